/*
 * Accepts messages for MoreFragment but acts on none: code 0 and all others just break.
 */
package com.lanrilin.ui;

import android.os.Handler;
import android.os.Message;

class MoreHandler extends Handler {
	final MoreFragment owner;

	MoreHandler(MoreFragment moreFragment) {
		owner = moreFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			break;

		default:
			break;
		}
	}

}
