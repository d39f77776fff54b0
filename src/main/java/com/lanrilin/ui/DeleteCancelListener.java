/*
 * The delete dialog's cancel button, which only closes the dialog and deletes nothing.
 */
package com.lanrilin.ui;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener {
	final DeleteClickListener owner;
	DeleteCancelListener(DeleteClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
	
}
