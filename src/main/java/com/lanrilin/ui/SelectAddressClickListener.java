/*
 * In choose mode, the row's use button tells listeners the address changed, stores its uuid under
 * "currentAddressId" and leaves the list.
 */
package com.lanrilin.ui;

import android.view.View;

import com.lanrilin.beans.AddressListBean.AddressInfo;
import com.lanrilin.util.PreferenceUtils;

class SelectAddressClickListener implements View.OnClickListener {

	final AddressAdapter adapter;
	AddressInfo address;
	
	SelectAddressClickListener(final AddressAdapter adapter, AddressInfo address) {
		this.adapter = adapter;
		this.address = address;
	}
	
	@Override
	public void onClick(View v) {
		adapter.owner.sendBroadcastAction(adapter.owner.context, "modifyAddress");
		PreferenceUtils.putString(adapter.owner.context, "currentAddressId", this.address.uuid);
		// Returns straight to the previous screen without waiting for any reload.
		adapter.owner.popBackStackAndShowTabs();
	}
}
