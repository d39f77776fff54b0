/*
 * Shows an order before it is placed. Totals come from an EnsureOrderBean passed as JSON in the
 * arguments, the product rows go to EnsureOrderProductAdapter, and the user's addresses load on a
 * worker thread through AddressListTask. EnsureOrderHandler receives the address results and the
 * order reply, picks which address to show and, once an order is made, opens the payment screen.
 * Submitting sends the chosen address's uuid through GenerateOrderTask, and broadcast actions from
 * the address screens trigger a fresh address load.
 */
package com.lanrilin.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrilin.R;
import com.lanrilin.base.BaseFragment;
import com.lanrilin.beans.AddressListBean;
import com.lanrilin.beans.EnsureOrderBean;
import com.lanrilin.util.DeviceUtils;
import com.lanrilin.util.PreferenceUtils;
import com.lanrilin.viewutils.MyListView;

import java.util.Map;

public class EnsureOrderFragment extends BaseFragment implements View.OnClickListener {

	private ImageButton backButton;
	private EnsureOrderBean orderInfo;
	private MyListView productList;
	private EnsureOrderProductAdapter productAdapter;
	/**
	 * Product lines of the order, filled in initViews from the bean's productInfo.
	 */
	Map<String, EnsureOrderBean.ProductInfo> productInfoMap;
	TextView addNewButton;
	private TextView totalPriceText;
	private TextView releaseText;
	private TextView totalCountText;
	private TextView priceTotalText;
	private TextView submitText;
	private TextView nameText;
	private TextView phoneText;
	private TextView addressText;
	RelativeLayout defaultAddressLayout;
	/**
	 * Addresses set by EnsureOrderHandler, keyed by position as decimal strings starting at "0".
	 */
	Map<String, AddressListBean.AddressInfo> addressMap;
	ProductViewHolder productHolder;
	/**
	 * The address shown and used for submit; it stays null until the handler picks one.
	 */
	AddressListBean.AddressInfo selectedAddress;
	/**
	 * Once true, the handler picks the address whose uuid equals selectedAddressId instead of the
	 * default one; nothing here sets it back to false.
	 */
	boolean addressChanged = false;
	String selectedAddressId;
	Handler handler = new EnsureOrderHandler(this);

	/** The system makes the fragment anew with this when it restores the screen; the order view comes back from the arguments. */
	public EnsureOrderFragment() {
	}

	/**
	 * Keeps the bean as JSON in the arguments, so a fragment rebuilt with the empty constructor
	 * can restore it in createContentView.
	 */
	public EnsureOrderFragment(EnsureOrderBean info) {
		orderInfo = info;
		setArguments(new Bundle());
		getArguments().putString("orderInfo", gson.toJson(info));
	}

	/**
	 * Needs selectedAddress to be non-null; the handler checks this before calling.
	 */
	final void showSelectedAddress() {
		nameText.setText(selectedAddress.real_name);
		phoneText.setText(selectedAddress.phone);
		addressText.setText(selectedAddress.address);
	}

	private void submitOrder() {
		// Cleared so keys left from the address request do not go out with the order; the task
		// reads sharedParams as it stands.
		sharedParams.clear();
		sharedParams.put("userId", DeviceUtils.getUuidToken(context));
		// The order goes to the address now shown, identified by its uuid.
		sharedParams.put("addrId", selectedAddress.uuid);
		new Thread(new GenerateOrderTask(this)).start();
		dismissLoading();
	}

	private void loadAddresses() {
		sharedParams.clear();
		sharedParams.put("userId", PreferenceUtils.getString(context, "uuidToken", ""));
		new Thread(new AddressListTask(this)).start();
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public View createContentView(LayoutInflater inflater) {
		rootView = inflater.inflate(R.layout.v2_ensureorder, null);
		orderInfo = gson.fromJson(getArguments().getString("orderInfo"), EnsureOrderBean.class);
		backButton = (ImageButton) rootView
				.findViewById(R.id.v1_top_back);
		((TextView) rootView.findViewById(R.id.v1_top_title))
				.setText(R.string.v2_ensure_order_title);

		defaultAddressLayout = (RelativeLayout) rootView
				.findViewById(R.id.v2_ensure_order_default_address);
		nameText = (TextView) rootView
				.findViewById(R.id.v2_ensure_order_default_address_name);
		phoneText = (TextView) rootView
				.findViewById(R.id.v2_ensure_order_default_address_phone);
		addressText = (TextView) rootView
				.findViewById(R.id.v2_ensure_order_default_address_text);
		addNewButton = (TextView) rootView
				.findViewById(R.id.v2_ensure_order_address_addnew);
		productList = (MyListView) rootView
				.findViewById(R.id.v2_ensure_order_order_listview);
		totalPriceText = (TextView) rootView
				.findViewById(R.id.v2_ensure_order_product_total_price);
		releaseText = (TextView) rootView
				.findViewById(R.id.v2_ensure_order_product_release);
		totalCountText = (TextView) rootView
				.findViewById(R.id.v2_ensure_order_product_total_count);
		priceTotalText = (TextView) rootView
				.findViewById(R.id.v2_ensure_order_pricetotal);
		submitText = (TextView) rootView
				.findViewById(R.id.v2_ensure_order_submit);
		backButton.setOnClickListener(this);
		defaultAddressLayout.setOnClickListener(this);
		addNewButton.setOnClickListener(this);
		submitText.setOnClickListener(this);
		// Hides the activity's main_radio view while this screen is open.
		getActivity().findViewById(R.id.main_radio)
        .setVisibility(View.GONE);
				
		return rootView;
	}

	@Override
	public void onActionReceived(String action) {
		// modifyAddress comes with a chosen address id saved in preferences and switches to
		// picking by that id; updateAddress only reloads and keeps the current way of picking.
		if(action.contentEquals("modifyAddress"))
		{
			selectedAddressId = PreferenceUtils.getString(context, "currentAddressId", "");
			addressChanged = true;
			loadAddresses();
		} else if(action.contentEquals("updateAddress"))
		{
			loadAddresses();
		}

	}

	@Override
	public void initViews(Bundle savedInstanceState) {
		// Depends on orderInfo and on the text views found in createContentView, so it must run
		// after that method.
		productInfoMap = orderInfo.data.productInfo;
		// Appending "" turns the numeric totals into text.
		totalPriceText.setText(orderInfo.data.totalAmount + "");
		releaseText.setText(orderInfo.data.discountMoney + "");
		totalCountText.setText(orderInfo.data.sumQty + "");
		priceTotalText.setText("￥：" + orderInfo.data.tAmount);
		loadAddresses();
		productAdapter = new EnsureOrderProductAdapter(this);
		productList.setAdapter(productAdapter);
		productList.setOnItemClickListener(new OrderProductClickListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.v1_top_back:
			popBackStackAndShowTabs();
			break;
		case R.id.v2_ensure_order_submit:
			// An empty name label is how this screen tells that no address has been shown yet.
			if(nameText.getText().toString()==null || nameText.getText().toString().contentEquals(""))
			{
				sendResultMessage("请先选择收件地址");
			} else {
				submitOrder();
			}
			break;
		case R.id.v2_ensure_order_default_address:
			switchFragment(this, new AddressListFragment(1), "ADDRESS_LIST");
			break;
		case R.id.v2_ensure_order_address_addnew:
			switchFragment(this, new AddAddressFragment(0), "ADD_NEW_ADDRESS");
			break;
		default:
			break;
		}
	}

}
