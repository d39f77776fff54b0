/*
 * For message 0, refills MyBhFragment's five text views from stored preferences on the handler's
 * thread. It uses "请登录" and "0" as defaults when a key is absent. Other message codes are ignored.
 */
package com.lanrilin.ui;

import android.os.Handler;
import android.os.Message;

import com.lanrilin.util.PreferenceUtils;

class MyBhHandler extends Handler {
	final MyBhFragment owner;

	MyBhHandler(MyBhFragment myBhFragment) {
		owner = myBhFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			owner.usernameText.setText("您好，"+ PreferenceUtils.getString(owner.context, "userName", "请登录"));
			owner.collectionCountText.setText(PreferenceUtils.getString(owner.context, "collect", "0"));
			owner.cartCountText.setText(PreferenceUtils.getString(owner.context, "shoppingCar", "0"));
			owner.balanceText.setText(PreferenceUtils.getString(owner.context, "blance", "0"));
			owner.sendMoneyText.setText(PreferenceUtils.getString(owner.context, "sendMoney", "0"));

			break;

		default:
			break;
		}
	}
}
