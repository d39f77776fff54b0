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
			owner.collectionCountText.setText(PreferenceUtils.getInt(owner.context, "collect", 0)+"");
			owner.cartCountText.setText(PreferenceUtils.getInt(owner.context, "shoppingCar", 0)+"");
			owner.balanceText.setText(PreferenceUtils.getFloat(owner.context, "blance", 0f)+"");
			owner.sendMoneyText.setText(PreferenceUtils.getFloat(owner.context, "sendMoney", 0f)+"");

			break;

		default:
			break;
		}
	}
}
