/*
 * Edits one profile field, chosen by type, and submits the whole profile to the server. The
 * constructor stores type in the arguments, and createContentView reads it back, then sets the
 * title, hint, prefilled value and keyboard for that field. Pressing the confirm text runs
 * validateInput and, if it passes, submitModify. submitModify builds sharedParams from the edited
 * value plus the other three fields from preferences, starts ProfileSaveTask and leaves the
 * screen.
 */
package com.lanrilin.ui;

import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lanrilin.R;
import com.lanrilin.base.BaseFragment;
import com.lanrilin.util.DeviceUtils;
import com.lanrilin.util.PreferenceUtils;

public class OwnInfoModifyFragment extends BaseFragment implements
OnClickListener {
	private ImageButton backButton;
	private TextView titleText;
	private TextView rightText;
	private TextView tipsText;

	EditText contentEdit;

	private Handler handler = new ProfileHandler(this);

	/**
	 * Same numbering OwnInfoFragment uses when it opens this screen; any other value gives an
	 * untitled screen whose confirm never submits.
	 */
	int type;//1=nickname;2=phone;3=qq;4=email

	/** The system makes the fragment anew with this when it restores the screen; the field comes back from the arguments. */
	public OwnInfoModifyFragment() {
	}

	public OwnInfoModifyFragment(int type) {
		super();
		this.type = type;
		// createContentView reads type only from here, so this key must stay in step with the one
		// read there.
		setArguments(new Bundle());
		getArguments().putInt("type", type);
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public View createContentView(LayoutInflater inflater) {

		rootView = inflater.inflate(R.layout.v3_owninfo_modify, null);
		// Takes type from the arguments rather than from the field, so the stored value is what
		// counts.
		type = getArguments().getInt("type");
		context = getActivity();
		getActivity().findViewById(R.id.main_radio)
		.setVisibility(View.GONE);
		backButton = (ImageButton) rootView.findViewById(R.id.v1_top_back);
		titleText = (TextView) rootView.findViewById(R.id.v1_top_title);
		rightText = (TextView) rootView.findViewById(R.id.v1_top_right_tv);
		rightText.setText("确定");
		rightText.setVisibility(View.VISIBLE);
		contentEdit = (EditText) rootView.findViewById(R.id.v3_owninfo_modify_content);
		tipsText =(TextView)rootView.findViewById(R.id.v3_owninfo_modify_tips);
		backButton.setOnClickListener(this);
		rightText.setOnClickListener(this);
		switch (type) {
		case 1:
			setupViews(R.string.v2_owninfo_modify_title_nickname,R.string.v2_owninfo_modify_title_nickname_tips,PreferenceUtils.getString(context, "nickName", ""));
			break;
		case 2 :
			setupViews(R.string.v2_owninfo_modify_title_phone, R.string.v2_owninfo_modify_title_phone_tips,PreferenceUtils.getString(context, "phoneNum", ""));
			// Phone entry gets a phone keypad and QQ a number keypad; nickname and email keep the
			// layout's input type.
			contentEdit.setInputType(InputType.TYPE_CLASS_PHONE);
			break;
		case 3:
			setupViews(R.string.v2_owninfo_modify_title_qq, R.string.v2_owninfo_modify_title_qq_tips,PreferenceUtils.getString(context, "qq", ""));
			contentEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
			break;
		case 4:
			setupViews(R.string.v2_owninfo_modify_title_email, R.string.v2_owninfo_modify_title_email_tips, PreferenceUtils.getString(context, "email", ""));
			break;
		default:
			break;
		}


		return rootView;
	}

	/**
	 * Takes string resource ids for the title and tips, plus the current stored value to prefill
	 * the editor.
	 */
	private void setupViews(int title,int tips,String content)
	{
		titleText.setText(getResources().getString(title));
		tipsText.setText(getResources().getString(tips));
		contentEdit.setText(content);
	}


	@Override
	public void onActionReceived(String action) {

	}


	@Override
	public void initViews(Bundle savedInstanceState) {

	}


	@Override
	public void onDestroyView() {
		super.onDestroyView();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.v1_top_back:
			popBackStackAndShowTabs();
			break;

		case R.id.v1_top_right_tv:
			if (validateInput()) {
				submitModify();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Returns true only when the text suits the field. Nickname and QQ must be non-empty, and a
	 * phone number must have exactly 11 characters, so a 10-character entry fails. An email is
	 * refused only when it is empty or exactly "@", so "a@b" and "abc" both pass. An unknown type
	 * returns false, so nothing is sent. Each refusal shows its message through sendResultMessage.
	 */
	private boolean validateInput() {
		boolean valid = false;
		switch (type) {
		case 1:
			if (contentEdit.getText().toString().length() == 0) {
				sendResultMessage("昵称不能为空");
				valid = false;

			} else {
				valid = true;

			}
			break;
		case 2:
			if(contentEdit.getText().toString().length() != 11)
			{
				sendResultMessage("请输入正确的11位手机号");
				valid = false;
			}
			else
			{
				valid = true;
			}
			break;
		case 3:
			if (contentEdit.getText().toString().length() == 0) {
				sendResultMessage("请输入正确的QQ号");
				valid = false;

			} else {
				valid = true;

			}
			break;
		case 4:
			if (contentEdit.getText().toString().length() == 0
			|| contentEdit.getText().toString().contentEquals("@")) {
				sendResultMessage("请输入正确的Email");
				valid = false;
			} else {
				valid = true;
			}
			break;

		default:
			break;
		}
		return valid;

	}

	private void submitModify() {
		// Clears leftover keys, then always sends all four profile fields: the edited one from the
		// editor and the other three from preferences, so the request carries a complete profile.
		// The nickname travels under the key realName.
		sharedParams.clear();
		sharedParams.put("userId", DeviceUtils.getUuidToken(context));
		switch (type) {
		case 1:
			sharedParams.put("realName", contentEdit.getText().toString());
			sharedParams.put("phoneNum", PreferenceUtils.getString(context, "phoneNum", ""));
			sharedParams.put("qq", PreferenceUtils.getString(context, "qq", ""));
			sharedParams.put("email",  PreferenceUtils.getString(context, "email", ""));
			break;
		case 2:
			sharedParams.put("realName", PreferenceUtils.getString(context, "nickName", ""));
			sharedParams.put("phoneNum", contentEdit.getText().toString());
			sharedParams.put("qq", PreferenceUtils.getString(context, "qq", ""));
			sharedParams.put("email",  PreferenceUtils.getString(context, "email", ""));

			break;
		case 3:
			sharedParams.put("realName", PreferenceUtils.getString(context, "nickName", ""));
			sharedParams.put("phoneNum", PreferenceUtils.getString(context, "phoneNum", ""));
			sharedParams.put("qq", contentEdit.getText().toString());
			sharedParams.put("email",  PreferenceUtils.getString(context, "email", ""));
			break;
		case 4:
			sharedParams.put("realName", PreferenceUtils.getString(context, "nickName", ""));
			sharedParams.put("phoneNum", PreferenceUtils.getString(context, "phoneNum", ""));
			sharedParams.put("qq", PreferenceUtils.getString(context, "qq", ""));
			sharedParams.put("email", contentEdit.getText().toString());
			break;
		default:
			break;
		}
		// The save runs on a worker thread and the screen is popped at once, without waiting for
		// the result.
		new Thread(new ProfileSaveTask(this)).start();
		popBackStackAndShowTabs();
	}
}
