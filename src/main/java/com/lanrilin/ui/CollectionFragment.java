/*
 * Shows the user's saved products in a pull-to-refresh list, with an edit mode that reveals a
 * delete button on each row. initViews and every pull start LoadCollectionTask, and a delete
 * starts DeleteWishTask, which reloads the list on success; both tasks read request values that
 * are put into sharedParams just before their thread starts. Results come back through
 * CollectionHandler, which swaps collectionMap and refreshes the adapter.
 */
package com.lanrilin.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lanrilin.R;
import com.lanrilin.base.BaseFragment;
import com.lanrilin.beans.CollectionBean.CollectionInfo;
import com.lanrilin.util.DeviceUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.HashMap;
import java.util.Map;

public class CollectionFragment extends BaseFragment implements View.OnClickListener {
    CollectionAdapter adapter;
    boolean editMode;
    private TextView editButton;
    private ImageButton backButton;
    private PullToRefreshListView listView;
    Handler handler = new CollectionHandler(this);
    /**
     * Starts empty, so the adapter reports zero rows and the empty view shows until the first load
     * arrives.
     */
    Map<String, CollectionInfo> collectionMap = new HashMap<>();

    final void loadCollection() {
        // Clearing first drops any productId left over from a delete, so the list request carries
        // only the userId.
        this.sharedParams.clear();
        this.sharedParams.put("userId", DeviceUtils.getUuidToken(this.context));
        new Thread(new LoadCollectionTask(this)).start();
        this.listView.onRefreshComplete();
    }

    private void initListView() {
        this.listView = (PullToRefreshListView) this.rootView.findViewById(R.id.v2_collection_refreshLv);
        // Pulling works only from the top, and each pull calls loadCollection through
        // CollectionRefreshListener.
        this.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        this.listView.setOnRefreshListener(new CollectionRefreshListener(this));
        this.adapter = new CollectionAdapter(this);
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(new CollectionItemClickListener(this));
        TextView emptyView = new TextView(this.context);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setText("这里很空，下拉刷新试试");
        this.listView.setEmptyView(emptyView);
    }

    void deleteCollection(String productId) {
        // Fills userId and productId for DeleteWishTask, which reads sharedParams on its own
        // thread.
        this.sharedParams.clear();
        this.sharedParams.put("userId", DeviceUtils.getUuidToken(this.context));
        this.sharedParams.put("productId", productId);
        new Thread(new DeleteWishTask(this)).start();
    }

    @Override // com.lanrilin.base.BaseFragment
    public boolean onBackPressed() {
        return false;
    }

    @Override // com.lanrilin.base.BaseFragment
    public View createContentView(LayoutInflater inflater) {
        this.rootView = inflater.inflate(R.layout.v2_collection, null);
        this.backButton = (ImageButton) this.rootView.findViewById(R.id.v1_top_back);
        ((TextView) this.rootView.findViewById(R.id.v1_top_title)).setText(R.string.v2_collection_title);
        this.editButton = (TextView) this.rootView.findViewById(R.id.v1_top_right_tv);
        this.editButton.setText("编辑");
        this.editButton.setVisibility(View.VISIBLE);
        this.editButton.setOnClickListener(this);
        this.backButton.setOnClickListener(this);
        this.editMode = false;
        // Hides the activity's tab bar while this screen is shown; the back button restores it
        // through popBackStackAndShowTabs.
        getActivity().findViewById(R.id.main_radio).setVisibility(View.GONE);
        initListView();
        return this.rootView;
    }

    @Override // com.lanrilin.base.BaseFragment
    public void onActionReceived(String action) {
    }

    @Override // com.lanrilin.base.BaseFragment
    public void initViews(Bundle savedInstanceState) {
        loadCollection();
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.v1_top_back:
                popBackStackAndShowTabs();
                return;
            case R.id.v1_top_right_tv:
                // Flips edit mode and the button label, then notifies the adapter so every row
                // redraws with its delete button shown or hidden; row taps are ignored while edit
                // mode is on.
                if (this.editMode) {
                    this.editMode = false;
                    this.editButton.setText("编辑");
                } else {
                    this.editMode = true;
                    this.editButton.setText("取消");
                }
                this.adapter.notifyDataSetChanged();
                return;
            default:
                return;
        }
    }
}
