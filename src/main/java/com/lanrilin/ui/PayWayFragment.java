/*
 * createContentView reads orderNo from the arguments and hides the tab bar. initViews puts orderNo
 * into sharedParams and starts PayInfoTask, and PayWayHandler then stores payInfo and fills the
 * texts. A pay tap disables the button and starts PayTask, whose message either marks the button
 * paid or enables it again. The back button pops the back stack, and the tab bar returns when a
 * tab's first page is reached.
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
import com.lanrilin.beans.PayInfoBean;

/**
 * Payment screen for one order. It loads the pay information (service payInfo) on a worker thread
 * and shows it through handler; the pay button hands the order to the payment provider.
 */
public class PayWayFragment extends BaseFragment implements OnClickListener {

	/**
	 * Read back from the arguments in createContentView, so it also survives recreation through
	 * the no-argument constructor.
	 */
	private String orderNo;

	private ImageButton backButton;
	TextView orderNoText;
	TextView subjectText;
	TextView bodyText;
	TextView amountText;
	Button payButton;

	/**
	 * Filled by handler once loaded; the pay button does nothing before that.
	 */
	PayInfoBean.PayInfo payInfo;

	/**
	 * Handler() binds to the looper of the thread that creates the fragment. The messages from
	 * PayInfoTask and PayTask are handled there.
	 */
	Handler handler = new PayWayHandler(this);

	/** The system makes the fragment anew with this when it restores the screen; the order number comes back from the arguments. */
	public PayWayFragment() {
	}

	public PayWayFragment(String orderNo) {
		this.orderNo = orderNo;
		setArguments(new Bundle());
		getArguments().putString("orderNo", orderNo);
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public View createContentView(LayoutInflater inflater) {
		rootView = inflater.inflate(R.layout.v3_payway, null);
		orderNo = getArguments().getString("orderNo");
		context = getActivity();
		// Hidden while this page is shown; popBackStackAndShowTabs shows it again.
		getActivity().findViewById(R.id.main_radio).setVisibility(View.GONE);

		backButton = (ImageButton) rootView.findViewById(R.id.v1_top_back);
		((TextView) rootView.findViewById(R.id.v1_top_title)).setText("订单支付");
		orderNoText = (TextView) rootView.findViewById(R.id.v3_payway_orderno);
		subjectText = (TextView) rootView.findViewById(R.id.v3_payway_subject);
		bodyText = (TextView) rootView.findViewById(R.id.v3_payway_body);
		amountText = (TextView) rootView.findViewById(R.id.v3_payway_amount);
		payButton = (Button) rootView.findViewById(R.id.v3_payway_pay);

		orderNoText.setText("订单号：" + orderNo);

		backButton.setOnClickListener(this);
		payButton.setOnClickListener(this);
		return rootView;
	}

	@Override
	public void onActionReceived(String action) {

	}

	@Override
	public void initViews(Bundle savedInstanceState) {
		// Cleared first, so no key left over from an earlier request goes along with payInfo.
		sharedParams.clear();
		sharedParams.put("orderNo", orderNo);
		new Thread(new PayInfoTask(this)).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.v1_top_back:
			popBackStackAndShowTabs();
			break;
		case R.id.v3_payway_pay:
			if (payInfo != null) {
				// Disabled before the thread starts, so a second tap cannot start a second
				// payment; only message 2 enables it again.
				payButton.setEnabled(false);
				new Thread(new PayTask(this)).start();
			}
			break;
		default:
			break;
		}
	}
}
