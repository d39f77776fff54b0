/*
 * Lets a user change their password. The form is prefilled with the stored phone number. The
 * confirm button validates the fields on the UI thread, then submitPasswordChange copies them into
 * the shared sharedParams map and starts ChangePasswordTask on a new thread. That task reads
 * sharedParams, posts the request and, on success, signals the handler, whose message 0 pops this
 * fragment and restores the tabs. sharedParams must be filled before the thread starts, because
 * the task reads the same map with no other coordination.
 */
package com.lanrilin.ui;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lanrilin.R;
import com.lanrilin.base.BaseFragment;
import com.lanrilin.util.PreferenceUtils;
import com.lanrilin.viewutils.ToastUtils;

public class ChangePasswordFragment extends BaseFragment implements
		OnClickListener {
	private ImageButton backButton;
	private EditText phoneField;
	private EditText newPasswordField;
	private TextView confirmButton;
	private EditText oldPasswordField;
	private EditText confirmPasswordField;

	/**
	 * Created in a field initializer with no Looper argument, so it delivers on the looper of the
	 * thread that constructs the fragment. ChangePasswordTask sends it message 0 after a
	 * successful change.
	 */
	Handler handler = new ChangePasswordHandler(this);

	private void submitPasswordChange() {
		// Clearing first keeps keys left over from an earlier request out of this one. The flag
		// value "2" is passed through to the API unchanged.
		sharedParams.clear();
		sharedParams.put("phoneNum", phoneField.getText().toString());
		sharedParams.put("oldPassWord", oldPasswordField.getText().toString());
		sharedParams.put("passWord", newPasswordField.getText().toString());
		sharedParams.put("flag", "2");
		new Thread(new ChangePasswordTask(this)).start();
	};

	/**
	 * The checks run in order and stop at the first failure, showing exactly one error toast: the
	 * phone must be exactly 11 characters, the new password at least 6, and the new and confirm
	 * fields must be equal. For example, a 10-digit phone fails the first check and shows only
	 * that toast, even if the passwords also differ.
	 */
	private boolean validateInput() {
		boolean result = false;
		if (phoneField.getText().length() != 11) {
			ToastUtils.showToast(context,
					R.drawable.dialog_tips_error, R.string.register_username_error);
		} else if (newPasswordField.getText().length() < 6) {
			ToastUtils.showToast(context,
					R.drawable.dialog_tips_error, R.string.register_password_error);
		} else if (!TextUtils.equals(
				newPasswordField.getText().toString(),
				confirmPasswordField.getText().toString())) {
			ToastUtils.showToast(context,
					R.drawable.dialog_tips_error, R.string.register_password_error2);
		} else {
			result = true;
		}
		return result;
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public View createContentView(LayoutInflater inflater) {
		rootView = inflater.inflate(R.layout.v2_modifypassword, null);
		context = getActivity();

		// Hides the activity's main_radio tab group while this screen is shown.
		getActivity().findViewById(R.id.main_radio)
				.setVisibility(View.GONE);

		backButton = (ImageButton) rootView.findViewById(R.id.v1_top_back);
		((TextView) rootView.findViewById(R.id.v1_top_title))
				.setText(R.string.modifypsw_title);
		phoneField = (EditText) rootView.findViewById(R.id.v2_modifypsw_name);
		oldPasswordField = (EditText) rootView
				.findViewById(R.id.v2_modifypsw_oldpsw);
		newPasswordField = (EditText) rootView
				.findViewById(R.id.v2_modifypsw_password1);
		confirmPasswordField = (EditText) rootView
				.findViewById(R.id.v2_modifypsw_password2);
		confirmButton = (TextView) rootView.findViewById(R.id.v2_modifypsw_confirm);

		// 读取已登录号码
		phoneField.setText(PreferenceUtils.getString(context, "userName", ""));

		backButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);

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
		case R.id.v2_modifypsw_confirm:
			// Only a fully valid form reaches the network request; each failed check has already
			// shown its own toast.
			if (validateInput()) {
				submitPasswordChange();
			}
			break;
		default:
			break;
		}
	}
}
