/*
 * Dialog button handler that just cancels the dialog it was clicked in.
 */
package com.lanrilin.util;

import android.content.DialogInterface;

/** 取消拨打 */
class CancelClickListener implements DialogInterface.OnClickListener{

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
