/*
 * Negative-button listener for MoreFragment's logout dialog: it only dismisses the dialog and
 * leaves the stored login state untouched.
 */
package com.lanrilin.ui;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class CancelDialogListener implements OnClickListener {
	final MoreFragment owner;

	CancelDialogListener(MoreFragment moreFragment) {
		owner = moreFragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
