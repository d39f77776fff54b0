/*
 * Settings screen opened from the user centre; it shows the app version and handles back and
 * logout. Logout opens a confirmation dialog whose positive button, LogoutConfirmListener, calls
 * clearLoginState and broadcasts "Home" and "MyBh" so those screens refresh. The negative button,
 * CancelDialogListener, only dismisses the dialog. Users who are not logged in get a message
 * instead of the dialog.
 */
package com.lanrilin.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanrilin.R;
import com.lanrilin.base.BaseFragment;
import com.lanrilin.util.DeviceUtils;
import com.lanrilin.util.PreferenceUtils;

public class MoreFragment extends BaseFragment implements OnClickListener {
	private ImageButton backButton;
	private RelativeLayout cacheLayout;
	private RelativeLayout versionLayout;

	private TextView cacheSizeText;
	private TextView versionText;
	private TextView exitText;
	private TextView downloadButton;

	/**
	 * MoreHandler acts on no message, so nothing sent here changes the screen.
	 */
	private Handler handler = new MoreHandler(this);

	/**
	 * Logs out by overwriting each stored field with an empty string or zero rather than removing
	 * it. MyBhFragment.loadUserInfo treats an empty uuidToken as logged out, so that key is the
	 * one that matters for the user centre. This runs from the dialog's positive button, on the UI
	 * thread, where the final toast can be shown.
	 */
	final void clearLoginState() {
		PreferenceUtils.putString(context, "uuidToken", "");
		PreferenceUtils.putString(context, "password", "");
		PreferenceUtils.putInt(context, "collect", 0);
		PreferenceUtils.putInt(context, "shoppingCar", 0);
		PreferenceUtils.putString(context, "waitPay", "");
		PreferenceUtils.putString(context, "waitDelivery", "");
		PreferenceUtils.putString(context, "waitAssess", "");
		PreferenceUtils.putFloat(context, "blance", 0f);
		PreferenceUtils.putFloat(context, "sendMoney", 0f);
		PreferenceUtils.putString(context, "userName", "");
		PreferenceUtils.putString(context, "nickName", "");
		PreferenceUtils.putString(context, "dtlAddress", "");
		PreferenceUtils.putString(context, "phoneNum", "");
		PreferenceUtils.putString(context, "email", "");
		PreferenceUtils.putString(context, "qq", "");
		
		showSuccessMessage("您已退出登录");
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public View createContentView(LayoutInflater inflater) {
		rootView = inflater.inflate(R.layout.v2_more, null);
		context = getActivity();

		// Hides the activity's main_radio tab group while this screen is shown.
		getActivity().findViewById(R.id.main_radio)
				.setVisibility(View.GONE);

		backButton = (ImageButton) rootView.findViewById(R.id.v1_top_back);
		((TextView) rootView.findViewById(R.id.v1_top_title))
				.setText(R.string.v2_more_title);
		downloadButton = (TextView) rootView.findViewById(R.id.v2_more_downloadimg);

		cacheSizeText = (TextView) rootView
				.findViewById(R.id.v2_more_clear_native_memory_capacity);
		versionText = (TextView) rootView.findViewById(R.id.v2_more_version);
		exitText = (TextView) rootView.findViewById(R.id.v2_more_exit);

		cacheLayout = (RelativeLayout) rootView
				.findViewById(R.id.v2_more_clear_native_memory_rl);
		versionLayout = (RelativeLayout) rootView
				.findViewById(R.id.v2_more_version_rl);

		backButton.setOnClickListener(this);
		downloadButton.setOnClickListener(this);
		cacheLayout.setOnClickListener(this);
		versionLayout.setOnClickListener(this);
		exitText.setOnClickListener(this);

		// The version text is set once, when the view is created.
		versionText.setText("版本号：" + DeviceUtils.getVersionName(context));

		return rootView;
	}

	@Override
	public void onActionReceived(String intentType) {

	}

	@Override
	public void initViews(Bundle savedInstanceState) {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.v1_top_back:
			popBackStackAndShowTabs();
			break;
		case R.id.v2_more_exit:
			if (isLoggedIn()) {
				AlertDialog.Builder builder = new AlertDialog.Builder(context,
						AlertDialog.THEME_HOLO_LIGHT);
				builder.setTitle("更新提示");
				builder.setMessage("确定退出登录吗？");
				builder.setPositiveButton("确定退出", new LogoutConfirmListener(this));
				builder.setNegativeButton("取消", new CancelDialogListener(this));
				// Because the dialog cannot be cancelled, it closes only through one of its two
				// buttons.
				builder.setCancelable(false);
				AlertDialog alertDialog = builder.create();
				alertDialog.show();
			} else {
				sendResultMessage("您没有登录");
			}
			
			break;
		default:
			break;
		}
	}
}
