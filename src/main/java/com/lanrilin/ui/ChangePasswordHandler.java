/*
 * Receives the task's success signal on the handler's thread: message 0 pops the password screen
 * and restores the tabs, and other codes are ignored.
 */
package com.lanrilin.ui;

import android.os.Handler;
import android.os.Message;

class ChangePasswordHandler extends Handler {
	final ChangePasswordFragment owner;

	ChangePasswordHandler(ChangePasswordFragment changePasswordFragment) {
		owner = changePasswordFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			owner.popBackStackAndShowTabs();
			break;

		default:
			break;
		}
	}

}
