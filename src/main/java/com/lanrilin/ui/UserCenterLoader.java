package com.lanrilin.ui;

import com.lanrilin.beans.LoginBean;
import com.lanrilin.dao.Applications;
import com.lanrilin.util.NetworkUtils;
import com.lanrilin.util.PreferenceUtils;

/**
 * 子线程加载用户中心数据并保存到本地
 */
class UserCenterLoader implements Runnable {
	final MyBhFragment	fragment;

	UserCenterLoader(MyBhFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Runs off the UI thread, so results go back through the fragment's message helpers or
	 * handler instead of touching views here.
	 */
	@Override
	public void run() {
		if (NetworkUtils.isNetworkAvailable(fragment.context)) {// 网络畅通
			// The raw response is kept in responseText and then parsed; a null result from the
			// parser is treated as a JSON error.
			fragment.responseText = Applications.requestApi("userCenter", fragment.sharedParams);
			LoginBean loginBean = MyBhFragment.gson.fromJson(fragment.responseText, LoginBean.class);
			if (loginBean == null) {// json解析错误
				fragment.sendLoadErrorMessage();
			} else {
				// Status 0 shows the server's msg. A status other than 0 or 1 produces no message
				// at all.
				if (loginBean.status.equals("0")) {// 失败状态码
					fragment.sendResultMessage(loginBean.msg);
				} else if (loginBean.status.equals("1")) {// 成功状态码
					// All fields are written to preferences before handler is signalled, so
					// whatever reads them after message 0 sees the new values.
					PreferenceUtils.putString(fragment.context, "uuidToken", loginBean.data.uuidToken);

					PreferenceUtils.putString(fragment.context, "collect", loginBean.data.orderState.collect);
					PreferenceUtils.putString(fragment.context, "shoppingCar", loginBean.data.orderState.shoppingCar);

					PreferenceUtils.putString(fragment.context, "waitPay", loginBean.data.myOrder.waitPay);
					PreferenceUtils.putString(fragment.context, "waitDelivery", loginBean.data.myOrder.waitDelivery);
					PreferenceUtils.putString(fragment.context, "waitAssess", loginBean.data.myOrder.waitAssess);

					PreferenceUtils.putString(fragment.context, "blance", loginBean.data.myPurse.blance);
					PreferenceUtils.putString(fragment.context, "sendMoney", loginBean.data.myPurse.sendMoney);

					PreferenceUtils.putString(fragment.context, "userName", loginBean.data.userInfo.userName);
					PreferenceUtils.putString(fragment.context, "nickName", loginBean.data.userInfo.nickName);
					PreferenceUtils.putString(fragment.context, "dtlAddress", loginBean.data.userInfo.dtlAddress);
					PreferenceUtils.putString(fragment.context, "phoneNum", loginBean.data.userInfo.phoneNum);
					PreferenceUtils.putString(fragment.context, "email", loginBean.data.userInfo.email);
					PreferenceUtils.putString(fragment.context, "qq", loginBean.data.userInfo.qq);

					fragment.handler.sendEmptyMessage(0);
				}
			}
		} else {// 网络不通
			fragment.sendNetFailedMessage();
		}
	}

}
