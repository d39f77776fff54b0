/*
 * Runs on a worker thread started from OwnInfoModifyFragment. Status 0 shows the server's msg as
 * an error tip and status 1 shows it as a success tip. A reply Gson turns into null shows the
 * load-error tip, and no network shows the network tip.
 */
package com.lanrilin.ui;

import com.lanrilin.beans.CommonBean;
import com.lanrilin.dao.Applications;
import com.lanrilin.util.NetworkUtils;
import com.lanrilin.util.PreferenceUtils;

/**
 * Saves the profile fields in sharedParams (service updateUser). On success the new values are
 * stored where the profile screens read them, and "ownInfo" tells them to reread.
 */
class ProfileSaveTask implements Runnable {
	final OwnInfoModifyFragment owner;

	ProfileSaveTask(OwnInfoModifyFragment ownInfoModifyFragment) {
		owner = ownInfoModifyFragment;
	}

	@Override
	public void run() {
		if (NetworkUtils.isNetworkAvailable(owner.context)) {
			owner.responseText = Applications.requestApi("updateUser",
					owner.sharedParams);
			CommonBean result = OwnInfoModifyFragment.gson
					.fromJson(owner.responseText, CommonBean.class);
			if (result == null) {
				owner.sendLoadErrorMessage();
			} else {
				if (result.status.contentEquals("0")) {
					owner.sendResultMessage(result.msg);
				} else if (result.status.contentEquals("1")) {
					// 修改成功
					owner.showSuccessMessage(result.msg);
					// The value sent as realName is saved under the nickName key. Each key is
					// rewritten from what was sent, whether or not it changed.
					PreferenceUtils.putString(owner.context, "nickName",
							(String) owner.sharedParams.get("realName"));
					PreferenceUtils.putString(owner.context, "phoneNum",
							(String) owner.sharedParams.get("phoneNum"));
					PreferenceUtils.putString(owner.context, "qq",
							(String) owner.sharedParams.get("qq"));
					PreferenceUtils.putString(owner.context, "email",
							(String) owner.sharedParams.get("email"));
					// Sent after the values are saved, so screens that reread on "ownInfo" get the
					// new ones.
					owner.sendBroadcastAction(owner.context, "ownInfo");
				}
			}

		} else {
			owner.sendNetFailedMessage();
		}

	}
}
