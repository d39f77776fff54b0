/*
 * Shows the wallet page with a balance tab, a red bonus tab and a pull-to-refresh list of
 * transaction records. loadRecords fills sharedParams and starts RedBonusLoadTask on a new thread.
 * That task posts the parsed MyPurseBean to MyPurseHandler as message 0, and the handler stores
 * purseBean and calls setupList to attach a fresh adapter. Messages 1 and 2 restyle the tabs, and
 * mode holds the selected tab: 1 for balance, 2 for red bonus.
 */
package com.lanrilin.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lanrilin.R;
import com.lanrilin.base.BaseFragment;
import com.lanrilin.beans.MyPurseBean;
import com.lanrilin.util.DeviceUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * 我的钱包页面
 * 
 * 
 */
public class MyPurseFragment extends BaseFragment implements OnClickListener {
	/**
	 * 界面返回按钮，资金标签，红包标签，交易记录按钮，交易记录列表
	 */
	private ImageButton			backButton;
	/**
	 * Package-private so MyPurseHandler can restyle the tabs and inOutLabel directly.
	 */
	TextView					balanceTab;
	TextView					redBonusTab;
	private Button				recordButton;
	TextView					inOutLabel;
	private PullToRefreshListView	recordList;
	/**
	 * 交易记录适配器，交易记录项holder
	 */
	private PurseRecordAdapter	recordAdapter;
	/**
	 * PurseRecordAdapter.getView overwrites this with a new holder for every row it builds.
	 */
	PurseRecordHolder holder = null;
	/**
	 * mode：标签的当前选项
	 */
	private int					mode;

	/**
	 * 数据bean
	 */
	MyPurseBean					purseBean;

	/**
	 * 交易记录的交易记录列表填充数据
	 */
	final void setupList() {
		// Called from the handler once purseBean is set; the adapter reads purseBean directly.
		recordAdapter = new PurseRecordAdapter(this);
		recordList.setAdapter(recordAdapter);
		// Mode.BOTH allows pulling from either end, but both PurseRefreshListener callbacks are
		// empty.
		recordList.setMode(Mode.BOTH);
		recordList.setOnRefreshListener(new PurseRefreshListener(this));
	}

	/**
	 * 子线程加载交易记录列表
	 * 
	 * @param type
	 */
	private void loadRecords(int type) {
		// Cleared first so a flag from an earlier call does not carry over; a type other than 1 or
		// 2 then sends userId alone.
		sharedParams.clear();
		sharedParams.put("userId", DeviceUtils.getUuidToken(context));

		// The flag is the reverse of the tab number: balance (1) sends flag "2", red bonus (2)
		// sends flag "1".
		switch (type) {
		case 1:// 资金
			sharedParams.put("flag", "2");
			break;
		case 2:// 红包
			sharedParams.put("flag", "1");
			break;
		default:
			break;
		}

		// The request runs on a new thread, and its results come back through the handler.
		new Thread(new RedBonusLoadTask(this)).start();
	}

	/**
	 * handler收到值后填充数据或更新界面
	 */
	Handler	handler	= new MyPurseHandler(this);

	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public View createContentView(LayoutInflater inflater) {
		rootView = inflater.inflate(R.layout.v2_mypurse, null);
		context = this.getActivity();

		// 隐藏首页标签栏
		this.getActivity().findViewById(R.id.main_radio).setVisibility(View.GONE);

		backButton = (ImageButton) rootView.findViewById(R.id.v1_top_back);

		TextView titleText = (TextView) rootView.findViewById(R.id.v1_top_title);

		balanceTab = (TextView) rootView.findViewById(R.id.v2_mypurse_top1);
		redBonusTab = (TextView) rootView.findViewById(R.id.v2_mypurse_top2);

		recordButton = (Button) rootView.findViewById(R.id.v2_mypurse_record);

		inOutLabel = (TextView) rootView.findViewById(R.id.v2_mypurse_in_out);

		recordList = (PullToRefreshListView) rootView.findViewById(R.id.v2_mypurse_listview);

		titleText.setText(R.string.v2_mypurse_title);

		backButton.setOnClickListener(this);
		balanceTab.setOnClickListener(this);
		redBonusTab.setOnClickListener(this);
		recordButton.setOnClickListener(this);

		mode = 1;
		// Message 1 styles the balance tab as selected, to match mode 1.
		handler.sendEmptyMessage(1);

		return rootView;
	}

	@Override
	public void onActionReceived(String action) {
	}

	@Override
	public void initViews(Bundle savedInstanceState) {
		loadRecords(mode);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		sendBroadcastAction(context, "Cart");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.v1_top_back:
			this.popBackStackAndShowTabs();
			break;
		case R.id.v2_mypurse_top1:// 资金
			// A tab acts only when the other tab is selected, so clicking the current tab neither
			// reloads nor restyles.
			if (mode == 2) {
				mode = 1;
				loadRecords(mode);
				handler.sendEmptyMessage(1);
			}
			break;
		case R.id.v2_mypurse_top2:// 红包
			if (mode == 1) {
				mode = 2;
				loadRecords(mode);
				handler.sendEmptyMessage(2);
			}
			break;
		default:
			break;
		}
	}
}
