/*
 * On confirm, fills the address fragment's shared map with the user token and this address's uuid,
 * then starts DeleteTask on a new thread to call the delete API.
 */
package com.lanrilin.ui;

import android.content.DialogInterface;

import com.lanrilin.util.PreferenceUtils;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
	final DeleteClickListener owner;

	DeleteConfirmListener(DeleteClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.owner.adapter.owner.sharedParams.clear();
		this.owner.adapter.owner.sharedParams.put("userId", PreferenceUtils.getString(this.owner.adapter.owner.context, "uuidToken", ""));
		this.owner.adapter.owner.sharedParams.put("addrId", this.owner.address.uuid);
		new Thread(new DeleteTask(this)).start();
	}
}
