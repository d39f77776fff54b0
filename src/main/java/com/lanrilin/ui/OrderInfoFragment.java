package com.lanrilin.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrilin.R;
import com.lanrilin.base.BaseFragment;
import com.lanrilin.beans.OrderInfoBean;
import com.lanrilin.viewutils.MyListView;

import java.util.HashMap;
import java.util.Map;

/**
 * Detail page for a single order. It loads the order on a worker thread, then fills the header,
 * product list and price summary through the handler.
 */
public class OrderInfoFragment extends BaseFragment implements OnClickListener {

	private String orderId;

	/** The system makes the fragment anew with this when it restores the screen; the order id comes back from the arguments. */
	public OrderInfoFragment() {
	}

	/**
	 * orderId is the only parameter of the orderdetail request and is also passed to
	 * PayWayFragment.
	 */
	public OrderInfoFragment(String orderid) {
		this.orderId = orderid;
		setArguments(new Bundle());
		getArguments().putString("orderId", orderid);
	}

	/**
	 * 界面返回按键，返回按钮，再次购买按钮，订单号，收件人姓名，电话号码，地址，商品列表，商品总价，
	 * 商品优惠，应付金额，订单提交时间，底部栏
	 */
	private ImageButton backButton;
	private Button returnButton;
	
	Button buyAgainButton;
	TextView orderIdText;
	TextView contactNameText;
	TextView contactPhoneText;
	TextView addressText;
	private MyListView productList;
	TextView totalPriceText;
	TextView discountText;
	TextView finalPriceText;
	TextView orderTimeText;
	RelativeLayout bottomBar;

	/**
	 * 商品列表适配器
	 */
	OrderProductAdapter productAdapter;
	/**
	 * 商品列表数据
	 */
	Map<String, OrderInfoBean.ProductInfo> products = new HashMap<String, OrderInfoBean.ProductInfo>();
	
	/**
	 * 数据bean
	 */
	OrderInfoBean.OrderInfo orderInfo;
	
	/**
	 * 商品列表的填充
	 */
	private void setupProductList () {
		// The adapter is set while products is still the empty initial map, so the list stays
		// empty until the handler replaces it.
		productAdapter = new OrderProductAdapter(this);
		productList.setAdapter(productAdapter);
	}
	
	/**
	 * 子线程加载订单详情数据
	 */
	private void loadOrderDetail () {
		// Cleared so that only orderId is sent.
		sharedParams.clear();
		sharedParams.put("orderId", orderId);
		new Thread(new OrderDetailLoadTask(this)).start();
	}
	
	/**
	 * 用于选中产品holder
	 */
	OrderProductViewHolder currentHolder;
	
	/**
	 * handler收到值后填充数据或更新界面
	 */
	Handler handler = new OrderInfoHandler(this);

	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public View createContentView(LayoutInflater inflater) {
		rootView = inflater.inflate(R.layout.v3_orderinfo, null);
		orderId = getArguments().getString("orderId");

		// context must be set before initViews starts the loader, because the loader reads it on
		// its own thread.
		context = this.getActivity();

		backButton = (ImageButton) rootView.findViewById(R.id.v1_top_back);

		TextView titleText = (TextView) rootView
				.findViewById(R.id.v1_top_title);

		returnButton = (Button) rootView.findViewById(R.id.v3_orderinfo_return);
		buyAgainButton = (Button) rootView.findViewById(R.id.v3_orderinfo_buy_again);
		
		orderIdText = (TextView) rootView.findViewById(R.id.v3_orderinfo_orderid);
		contactNameText = (TextView) rootView.findViewById(R.id.v3_orderinfo_default_address_name);
		contactPhoneText = (TextView) rootView.findViewById(R.id.v3_orderinfo_default_address_phone);
		addressText = (TextView) rootView.findViewById(R.id.v3_orderinfo_default_address_text);
		productList = (MyListView) rootView
				.findViewById(R.id.v3_orderinfo_order_listview);
		totalPriceText = (TextView) rootView
				.findViewById(R.id.v3_orderinfo_product_total_price);
		discountText = (TextView) rootView.findViewById(R.id.v3_orderinfo_product_release);
		finalPriceText = (TextView) rootView
				.findViewById(R.id.v3_orderinfo_final_price);
		orderTimeText = (TextView) rootView.findViewById(R.id.v3_orderinfo_order_time);
		bottomBar = (RelativeLayout) rootView.findViewById(R.id.v3_orderinfo_bottom);
		
		titleText.setText(R.string.v3_orderinfo_title);

		// The return button is always hidden here, which is why onClick has no case for it.
		returnButton.setVisibility(View.GONE);

		backButton.setOnClickListener(this);
		returnButton.setOnClickListener(this);
		buyAgainButton.setOnClickListener(this);
		
		// Must run after productList is looked up above.
		setupProductList();
		
		return rootView;
	}

	@Override
	public void onActionReceived(String action) {

	}

	@Override
	public void initViews(Bundle savedInstanceState) {
		loadOrderDetail();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.v1_top_back:
			this.popBackStackAndShowTabs();
			break;
		case R.id.v3_orderinfo_buy_again:
			// The handler relabels this button 去付款 when orderStatus is 1. Either way, it opens
			// PayWayFragment for this order.
			switchFragment(this, new PayWayFragment(orderId), "PAY_WAY");
			break;
		default:
			break;
		}
	}
}
