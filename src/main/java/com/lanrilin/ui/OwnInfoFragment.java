/*
 * Shows the signed-in user's profile fields, read from PreferenceUtils, and routes taps on each
 * row to an editing screen. The nickname, phone, QQ and email rows open OwnInfoModifyFragment with
 * types 1 to 4, matching that fragment's own numbering. The address row opens AddressListFragment
 * and the safety row opens ChangePasswordFragment. The text is filled when the view is built,
 * again in initViews, and again whenever the action "ownInfo" is received.
 */
package com.lanrilin.ui;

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
import com.lanrilin.util.PreferenceUtils;

public class OwnInfoFragment extends BaseFragment implements OnClickListener
{
	private ImageButton backButton;
	/**
	 * OwnInfoHandler ignores every message it gets.
	 */
	private Handler handler = new OwnInfoHandler(this);

	private TextView usernameText;//用户名
	private TextView nicknameText;//昵称
	private TextView phoneText;//手机号
	private TextView qqText;//QQ
	private TextView emailText;//E-mail
	private RelativeLayout nicknameRow;//昵称一行
	private RelativeLayout phoneRow;//手机号一行
	private RelativeLayout qqRow;//QQ一行
	private RelativeLayout emailRow;//E-mail一行
	private RelativeLayout addressRow;//地址一行
	private RelativeLayout safetyRow;//账号安全一行

	@Override
	public boolean onBackPressed()
	{
		return false;
	}
	@Override
	public View createContentView(LayoutInflater inflater) {
		rootView = inflater.inflate(R.layout.v2_owninfo, null);
		context = getActivity();
		getActivity().findViewById(R.id.main_radio)
		.setVisibility(View.GONE);
		backButton = (ImageButton) rootView.findViewById(R.id.v1_top_back);

		TextView title = (TextView) rootView.findViewById(R.id.v1_top_title);
		title.setText(R.string.v2_owninfo_title);

		usernameText = (TextView) rootView.findViewById(R.id.v2_owninfo_username);
		nicknameText = (TextView) rootView.findViewById(R.id.v2_owninfo_nickname);
		phoneText = (TextView) rootView.findViewById(R.id.v2_owninfo_phone);
		qqText = (TextView) rootView.findViewById(R.id.v2_owninfo_QQ);
		emailText = (TextView) rootView.findViewById(R.id.v2_owninfo_email);

		nicknameRow = (RelativeLayout) rootView.findViewById(R.id.v2_owninfo_nickname_rl);
		phoneRow = (RelativeLayout) rootView.findViewById(R.id.v2_owninfo_phone_rl);
		qqRow = (RelativeLayout) rootView.findViewById(R.id.v2_owninfo_QQ_rl);
		emailRow = (RelativeLayout) rootView.findViewById(R.id.v2_owninfo_email_rl);
		addressRow = (RelativeLayout) rootView.findViewById(R.id.v2_owninfo_address_rl);
		safetyRow = (RelativeLayout) rootView.findViewById(R.id.v2_owninfo_safety_rl);

		// Every clickable row and the back button share this fragment as listener, and onClick
		// tells them apart by view id.
		backButton.setOnClickListener(this);
		nicknameRow.setOnClickListener(this);
		phoneRow.setOnClickListener(this);
		qqRow.setOnClickListener(this);
		emailRow.setOnClickListener(this);
		addressRow.setOnClickListener(this);
		safetyRow.setOnClickListener(this);

		//赋值
		usernameText.setText(PreferenceUtils.getString(context, "userName", "未登录"));
		nicknameText.setText(PreferenceUtils.getString(context, "nickName", ""));
		phoneText.setText(PreferenceUtils.getString(context, "phoneNum", ""));
		qqText.setText(PreferenceUtils.getString(context, "qq", ""));
		emailText.setText(PreferenceUtils.getString(context, "email", ""));


		return rootView;
	}

	@Override
	public void onActionReceived(String action) {
		// Only the "ownInfo" action reloads the fields from preferences; other actions are
		// ignored.
		if (action.contentEquals("ownInfo")) {
			loadUserInfo();
		}
	}

	@Override
	public void initViews(Bundle savedInstanceState) {
		loadUserInfo();
	}



	/**
	 * Re-reads the same five preference keys as createContentView, so the text views must already
	 * have been found before it runs.
	 */
	private void loadUserInfo()
	{
		usernameText.setText(PreferenceUtils.getString(context, "userName", "未登录"));
		nicknameText.setText(PreferenceUtils.getString(context, "nickName", ""));
		phoneText.setText(PreferenceUtils.getString(context, "phoneNum", ""));
		qqText.setText(PreferenceUtils.getString(context, "qq", ""));
		emailText.setText(PreferenceUtils.getString(context, "email", ""));
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.v1_top_back:
			popBackStackAndShowTabs();
			break;
		case R.id.v2_owninfo_nickname_rl:
			// The number passed decides which field OwnInfoModifyFragment edits and which
			// preference it prefills from: 1 nickName, 2 phoneNum, 3 qq, 4 email.
			switchFragment(this, new OwnInfoModifyFragment(1),
					"OWN_INFO_MODIFY");
			break;
		case R.id.v2_owninfo_phone_rl:
			switchFragment(this, new OwnInfoModifyFragment(2),
					"OWN_INFO_MODIFY");
			break;
		case R.id.v2_owninfo_QQ_rl:
			switchFragment(this, new OwnInfoModifyFragment(3),
					"OWN_INFO_MODIFY");
			break;
		case R.id.v2_owninfo_email_rl:
			switchFragment(this, new OwnInfoModifyFragment(4),
					"OWN_INFO_MODIFY");
			break;
		case R.id.v2_owninfo_address_rl:
			switchFragment(this,new AddressListFragment(2),"ADDRESS");
			break;
		case R.id.v2_owninfo_safety_rl:
			switchFragment(this,new ChangePasswordFragment(),"ADDRESS");
			break;
		default:
			break;
		}
	}


}
