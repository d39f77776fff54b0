/*
 * On the looper it was created on, message 0 replaces the fragment's address map with the loaded
 * one and redraws the list; other codes are ignored.
 */
package com.lanrilin.ui;

import android.os.Handler;
import android.os.Message;

import com.lanrilin.beans.AddressListBean.AddressInfo;

import java.util.Map;

class AddressListHandler extends Handler {
	final AddressListFragment owner;

	AddressListHandler(AddressListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0: {
			owner.addresses = (Map<String, AddressInfo>) msg.obj;
			owner.adapter.notifyDataSetChanged();
			break;
		}
		default:
			break;
		}
	}
}
