/*
 * Positive button of the logout dialog. It clears every stored login field, then broadcasts "Home"
 * and "MyBh" so both screens reload; MyBhFragment then shows its logged-out placeholders.
 */
package com.lanrilin.ui;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class LogoutConfirmListener implements OnClickListener {
	final MoreFragment owner;

	LogoutConfirmListener(MoreFragment moreFragment) {
		owner = moreFragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.clearLoginState();
		owner.sendBroadcastAction(owner.context, "Home");
		owner.sendBroadcastAction(owner.context, "MyBh");
	}
}
