/*
 * Shows the shopping cart in a pull-to-refresh list, keeps a running total and sends the cart on
 * to be confirmed as an order. Cart rows come back from a worker thread to CartHandler, which
 * stores them keyed by position string and rebuilds three parallel lists, quantities, line prices
 * and product ids, all indexed by that same position. Each request goes through the shared
 * parameter map, which is cleared and refilled just before its worker thread starts. The edit
 * toggle only flips a flag and redraws, leaving the adapter to change the rows.
 */
package com.lanrilin.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrilin.R;
import com.lanrilin.base.BaseFragment;
import com.lanrilin.beans.CartListBean.CartInfo;
import com.lanrilin.util.DeviceUtils;
import com.lanrilin.util.PreferenceUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CartFragment extends BaseFragment implements OnClickListener {
	PullToRefreshListView listView;

	boolean editMode = false;

	Handler cartHandler = new CartHandler(this);
	CartAdapter adapter;
	/**
	 * Quantities, prices and product ids line up by row index with the keys of cartItems.
	 */
	List<Integer> quantities = new ArrayList<Integer>();
	/**
	 * Line totals, the tier unit price times quantity, not unit prices.
	 */
	List<Float> prices = new ArrayList<Float>();
	List<String> productIds = new ArrayList<String>();
	Map<String, CartInfo> cartItems = new HashMap<String, CartInfo>();
	List<TextView> minusButtons = new ArrayList<TextView>();
	final List<EditText> quantityInputs = new ArrayList<EditText>();
	List<TextView> plusButtons = new ArrayList<TextView>();
	List<TextView> subtotalViews = new ArrayList<TextView>();


	/**
	 * The total is recomputed at once from the prices still held from the last load, and again
	 * when the handler receives the new cart.
	 */
	final void reload() {
		this.cartItems = new HashMap<String, CartInfo>();
		this.sharedParams.clear();
		this.sharedParams.put("userId", DeviceUtils.getUuidToken(context));
		this.listView.onRefreshComplete();
		new Thread(new CartLoadTask(this)).start();
		refreshTotal();
	}

	TextView totalText;
	LayoutInflater layoutInflater;

	private void initListView() {
		this.listView = (PullToRefreshListView) rootView
				.findViewById(R.id.v1_cart_listview);

		// Shown in place of the list whenever the adapter reports no rows.
		ImageView emptyView = new ImageView(context);
		emptyView.setLayoutParams(new android.view.ViewGroup.LayoutParams(500,
				500));
		emptyView.setImageResource(R.drawable.v1_cart_null);
		emptyView.setPadding(0, 0, 0, 200);
		this.listView.setEmptyView(emptyView);

		// Pull from the top only; there is no loading more from the bottom.
		this.listView.setMode(Mode.PULL_FROM_START);
		this.listView.setOnRefreshListener(new CartRefreshListener(this));
		this.listView.setFocusable(false);
		this.adapter = new CartAdapter(this);
		this.listView.setAdapter(adapter);
	}

	/**
	 * Prices 12.5 and 30 give 42.5; an empty list gives 0.
	 */
	final void refreshTotal() {
		float total = 0;
		if (this.prices.size() != 0) {
			for (int i = 0; i < this.prices.size(); i++) {
				total += this.prices.get(i);
			}
		}
		// The sum is posted to the handler as message 2, which writes it into the total text.
		cartHandler.obtainMessage(2, total).sendToTarget();
	}

	// 提交订单
	private void submitOrder() {
		String shoppingIdString = "";
		String productIdString = "";
		String qtyString = "";
		// Each id and quantity is followed by a comma, so two items give "a,b," and the last
		// character is cut off below; onClick calls this only with a non-empty cart, which keeps
		// length()-1 from going negative.
		for (int i = 0; i < this.cartItems.size(); i++) {
			shoppingIdString += (this.cartItems.get(i + "").shoppingId + ",");
			productIdString += (this.cartItems.get(i + "").productId + ",");
			qtyString += (this.quantities.get(i) + ",");
		}
		this.sharedParams.clear();
		this.sharedParams.put("userId", PreferenceUtils.getString(context,
				"uuidToken", "")); // 用户ID
		this.sharedParams.put(
				"shoppingId",
				shoppingIdString.subSequence(0,
						shoppingIdString.length() - 1)); // 购物车条目id
		this.sharedParams.put("qty",
				qtyString.substring(0, qtyString.length() - 1)); // 商品数
		this.sharedParams.put(
				"productId",
				productIdString.subSequence(0,
						productIdString.length() - 1)); // 商品id
		new Thread(new OrderViewTask(this)).start();
	}

	void removeItem(int position, String shoppingId) {
		this.sharedParams.clear();
		this.sharedParams.put("userId", PreferenceUtils.getString(context,
				"uuidToken", "")); // 用户ID
		this.sharedParams.put("shoppingId", shoppingId); // 购物车条目id
		new Thread(new DeleteCartTask(this)).start();
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public View createContentView(LayoutInflater inflater) {
		rootView = inflater.inflate(R.layout.v1_cart, null);
		this.layoutInflater = LayoutInflater.from(this.context);
		TextView topTitle = ((TextView) (rootView
				.findViewById(R.id.v1_top_title)));
		topTitle.setText(R.string.cart_top_title);
		ImageButton backButton = (ImageButton) rootView
				.findViewById(R.id.v1_top_back);
		backButton.setVisibility(View.GONE);
		this.editToggle = (TextView) rootView
				.findViewById(R.id.v1_top_right_tv);
		this.editToggle.setText(R.string.cart_top_rignt);
		this.editToggle.setVisibility(View.VISIBLE);
		this.editToggle.setOnClickListener(this);

		this.totalText = (TextView) rootView
				.findViewById(R.id.v1_cart_price_total);
		this.submitButton = (TextView) rootView
				.findViewById(R.id.v1_cart_submit);
		this.submitButton.setOnClickListener(this);

		initListView();
		return rootView;
	}

	@Override
	public void onActionReceived(String action) {
		if (action.contentEquals("Cart")) {
			this.reload();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void initViews(Bundle savedInstanceState) {
		reload();
	}

	private TextView submitButton;
	private TextView editToggle;

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.v1_cart_submit: {
			// An empty cart only shows a notice, so submitOrder never runs with no items.
			if (this.cartItems.size() == 0) {
				sendResultMessage("您的进货车内容为空，无法结算。");
			} else {
				submitOrder();
			}
			break;
		}
		case R.id.v1_top_right_tv: {
			// Flips edit mode and redraws so the adapter can draw the rows for the new mode.
			if (!editMode) {
				editMode = true;
			} else {
				editMode = false;
			}
			this.adapter.notifyDataSetChanged();
		}
		default:
			break;
		}
	}
}
