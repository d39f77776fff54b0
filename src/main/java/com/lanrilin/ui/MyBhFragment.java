/*
 * User-centre tab. It shows the stored user name, collection and cart counts and two money
 * amounts, and links to the profile, collections, cart tab, orders, purse, settings and a call
 * dialog. loadUserInfo runs from initViews and again whenever a "MyBh" broadcast arrives, for
 * example after logout. When a uuidToken is stored, it starts UserCenterLoader on a background
 * thread with sharedParams. MyBhHandler's message 0 refills the views from stored preferences.
 * Most links require login and otherwise show the login prompt.
 */
package com.lanrilin.ui;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrilin.R;
import com.lanrilin.base.BaseFragment;
import com.lanrilin.util.DeviceUtils;
import com.lanrilin.util.PreferenceUtils;
import com.lanrilin.viewutils.MyGridView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class MyBhFragment extends BaseFragment implements OnClickListener {
	/**
	 * These fields are package-private so MyBhHandler can write to them directly.
	 */
	TextView usernameText;
	TextView collectionCountText;
	TextView cartCountText;
	TextView balanceText;
	TextView sendMoneyText;

	private MyGridView ownInfoGrid;

	private RelativeLayout ownInfoLayout;
	private LinearLayout collectionLayout;
	private LinearLayout cartLayout;
	private RelativeLayout allOrdersLayout;
	private RelativeLayout purseLayout;

	// 初始化刷新布局
	PullToRefreshScrollView refreshLayout;

	// 更新UI
	Handler handler = new MyBhHandler(this);

	/**
	 * An empty uuidToken means logged out: the five views are reset to placeholders and no request
	 * is made. Otherwise the token goes into sharedParams as userId before the loader thread
	 * starts, because the loader reads the same map. sharedParams is cleared first in both
	 * branches, so stale keys from another request are never sent. The text views must already be
	 * bound, since the logged-out branch writes to them.
	 */
	final void loadUserInfo() {
		// 读取已登录用户：凭登录时的uuidToken，不保存密码
		String uuidToken = PreferenceUtils.getString(context,
				"uuidToken", "");

		Log.i("test", "userNum " + uuidToken);

		sharedParams.clear();
		if (uuidToken.contentEquals("")) {
			sendResultMessage("您没有登录");
			usernameText.setText("您好,请登录");
			collectionCountText.setText("0");
			cartCountText.setText("0");
			balanceText.setText("0");
			sendMoneyText.setText("0");
		} else {
			sharedParams.put("userId", uuidToken);
			new Thread(new UserCenterLoader(this)).start();
		}

	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public View createContentView(LayoutInflater inflater) {
		rootView = inflater.inflate(R.layout.v1_mybh, null);
		TextView top_title = (TextView) rootView
				.findViewById(R.id.v1_top_title);
		top_title.setText(R.string.tab_mybh);

		ImageButton ib = (ImageButton) rootView.findViewById(R.id.v1_top_back);
		ib.setImageResource(R.drawable.v1_mybh_setting);
		ib.setOnClickListener(this);

		ImageButton setImgBtn = (ImageButton) rootView
				.findViewById(R.id.v1_top_right_iv);
		setImgBtn.setImageResource(R.drawable.v1_mybh_msg);
		setImgBtn.setOnClickListener(this);
		setImgBtn.setVisibility(View.VISIBLE);

		ownInfoLayout = (RelativeLayout) rootView
				.findViewById(R.id.v1_mybh_owninfo_rl);
		usernameText = (TextView) rootView.findViewById(R.id.v1_mybh_username);
		collectionLayout = (LinearLayout) rootView
				.findViewById(R.id.v1_mybh_collection_ll);
		cartLayout = (LinearLayout) rootView.findViewById(R.id.v1_mybh_cart_ll);

		collectionCountText = (TextView) rootView
				.findViewById(R.id.v1_mybh_collection_num);
		cartCountText = (TextView) rootView.findViewById(R.id.v1_mybh_cart_num);
		balanceText = (TextView) rootView.findViewById(R.id.v1_owninfo_cash1);
		sendMoneyText = (TextView) rootView.findViewById(R.id.v1_owninfo_cash2);

		allOrdersLayout = (RelativeLayout) rootView
				.findViewById(R.id.v1_mybh_see_all_orders_rl);
		purseLayout = (RelativeLayout) rootView
				.findViewById(R.id.v1_mybh_mypurse_rl);

		setImgBtn.setOnClickListener(this);
		ownInfoLayout.setOnClickListener(this);
		collectionLayout.setOnClickListener(this);
		cartLayout.setOnClickListener(this);
		allOrdersLayout.setOnClickListener(this);
		purseLayout.setOnClickListener(this);

		ownInfoGrid = (MyGridView) rootView.findViewById(R.id.v1_owninfo_gv);
		// In the order-status grid, a click at position p opens OrderListFragment(p + 1), leaving
		// 0 for the all-orders row below.
		ownInfoGrid.setAdapter(new OrderStatusAdapter(this));
		ownInfoGrid.setOnItemClickListener(new OrderListItemClickListener(this));

		refreshLayout = (PullToRefreshScrollView) rootView
				.findViewById(R.id.v1_mybh_sc);
		// Refresh is triggered only by pulling from the top; ScrollRefreshListener receives the
		// events.
		refreshLayout.setMode(Mode.PULL_FROM_START);
		refreshLayout.setOnRefreshListener(new ScrollRefreshListener(this));

		return rootView;
	}

	@Override
	public void onActionReceived(String intentType) {
		// Only the "MyBh" action triggers a reload. LogoutConfirmListener sends it after clearing
		// the login, so this screen switches to its logged-out placeholders.
		if (intentType.contentEquals("MyBh")) {
			loadUserInfo();
		}

	}

	@Override
	public void onShow() {
		super.onShow();
	}

	@Override
	public void initViews(Bundle savedInstanceState) {
		// The first load happens here; it relies on createContentView having already bound the
		// text views that loadUserInfo writes.
		loadUserInfo();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.v1_mybh_owninfo_rl:
			if (isLoggedIn()) {
				switchFragment(this, new OwnInfoFragment(), "OWNINFO");
			} else {
				showLoginPrompt(context);
			}
			break;
		case R.id.v1_mybh_collection_ll:
			if (isLoggedIn()) {
				switchFragment(this, new CollectionFragment(),
						"COLLECTION");
			} else {
				showLoginPrompt(context);
			}

			break;
		case R.id.v1_mybh_cart_ll:
			// The cart entry has no login check; it switches to the cart tab by checking a
			// main_radio button.
			RadioGroup rg = (RadioGroup) getActivity()
					.findViewById(R.id.main_radio);
			rg.check(R.id.main_rb_cart);

			break;
		case R.id.v1_mybh_see_all_orders_rl:
			if (isLoggedIn()) {
				switchFragment(this,
						new OrderListFragment(0), "ORDERLIST");
			} else {
				showLoginPrompt(context);
			}
			break;
		case R.id.v1_mybh_mypurse_rl:
			if (isLoggedIn()) {
				switchFragment(this,
						new MyPurseFragment(), "MYPURSE");
			} else {
				showLoginPrompt(context);
			}
			break;
		case R.id.v1_top_back:// 设置
			switchFragment(this, new MoreFragment(), "MORE");
			break;
		case R.id.v1_top_right_iv:// 消息
			// The message icon opens the same call dialog as the home menu's last entry.
			DeviceUtils.showCallDialog(context);
			break;
		default:
			break;
		}
	}
}
