/*
 * Shows the user's orders in a pull-to-refresh list, filtered by the status passed to the
 * constructor. initViews calls loadOrders, which fills sharedParams and starts OrderLoadTask on a
 * worker thread. The task posts the parsed OrderListBean as message 0 to handler, and
 * OrderListHandler swaps it into orderListBean and orderMap and refreshes adapter. Tapping a row
 * opens that order's details through OrderItemClickListener.
 */
package com.lanrilin.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lanrilin.R;
import com.lanrilin.base.BaseFragment;
import com.lanrilin.beans.OrderListBean;
import com.lanrilin.beans.OrderListBean.OrderAllInfo;
import com.lanrilin.util.DeviceUtils;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.HashMap;
import java.util.Map;

public class OrderListFragment extends BaseFragment implements OnClickListener
{

	private ImageButton backButton;
	Handler handler = new OrderListHandler(this);
	/**
	 * Starts empty so the adapter reports no rows before the first result arrives.
	 */
	Map<String, OrderAllInfo> orderMap = new HashMap<String, OrderAllInfo>();
	OrderListBean orderListBean = new OrderListBean();
	/**
	 * With 0 or any other value no status filter is sent; 1, 2 and 3 pick both the title and the
	 * filter sent with the request.
	 */
	private int orderStatus;
	private PullToRefreshListView listView;
	/**
	 * Set in initListView; OrderListHandler calls notifyDataSetChanged on it, so it must exist
	 * before a load result arrives.
	 */
	OrderListAdapter adapter;

	public OrderListFragment()
	{
		super();
	}

	@Override
	public boolean onBackPressed()
	{
		return false;
	}

	public OrderListFragment(int status)
	{
		super();
		this.orderStatus = status;
	}

	@Override
	public View createContentView(LayoutInflater inflater)
	{
		rootView = inflater.inflate(R.layout.v2_orderlist, null);
		context = getActivity();
		backButton = (ImageButton) rootView.findViewById(R.id.v1_top_back);
		backButton.setOnClickListener(this);

		TextView title = (TextView) rootView.findViewById(R.id.v1_top_title);
		switch (orderStatus)
		{
		case 0:
			title.setText(R.string.v2_orderlist_title0);
			break;
		case 1:
			title.setText(R.string.v2_orderlist_title1);
			break;
		case 2:
			title.setText(R.string.v2_orderlist_title2);
			break;
		case 3:
			title.setText(R.string.v2_orderlist_title3);
			break;

		default:
			break;
		}
		initListView();

		// Hides the activity's main_radio view while this screen is shown.
		getActivity().findViewById(R.id.main_radio)
		.setVisibility(View.GONE);
		return rootView;
	}

	@Override
	public void onActionReceived(String action)
	{
	}

	private void initListView()
	{
		listView = (PullToRefreshListView) rootView
				.findViewById(R.id.v2_orderlist_all_refreshLv);
		listView.setOnItemClickListener(new OrderItemClickListener(this));
		TextView emptyView =new TextView(context);
		ViewGroup.LayoutParams params=new android.view.ViewGroup.LayoutParams
		(android.view.ViewGroup.LayoutParams.FILL_PARENT,
				android.view.ViewGroup.LayoutParams.FILL_PARENT);
		emptyView.setLayoutParams(params);
		emptyView.setGravity(Gravity.CENTER);
		emptyView.setText("这里很空，下拉刷新试试");
		// Shown whenever the adapter count is zero, both before loading and after an empty result.
		listView.setEmptyView(emptyView);
		listView.getRefreshableView().setDividerHeight(10);
		adapter = new OrderListAdapter(this);
		listView.setAdapter(adapter);


		listView.setOnRefreshListener(new OrderRefreshListener(this));
		listView.setOnLastItemVisibleListener(new OrderLastItemListener(this));
	}

	@Override
	public void initViews(Bundle savedInstanceState)
	{
		loadOrders();
	}


	private void loadOrders()
	{
		// Cleared first so keys from an earlier request don't ride along; for example, status 2
		// sends userId and orderStatus=deliver.
		sharedParams.clear();
		sharedParams.put("userId", DeviceUtils.getUuidToken(context));
		switch (orderStatus)
		{
		case 1:
			sharedParams.put("orderStatus", "payment");
			break;
		case 2:
			sharedParams.put("orderStatus", "deliver");
			break;
		case 3:
			sharedParams.put("orderStatus", "receipt");

			break;

		default:
			break;
		}
		// The request runs on a worker thread. Its result comes back as message 0 on handler.
		new Thread(new OrderLoadTask(this)).start();
	}


	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.v1_top_back:
			popBackStackAndShowTabs();


			break;

		default:
			break;
		}

	}

}
