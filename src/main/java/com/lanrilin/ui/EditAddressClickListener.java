/*
 * Opens AddressEditFragment for the address bound to the row when its edit icon or label is
 * tapped, replacing the list screen under the tag "EDIT_ADDRESS".
 */
package com.lanrilin.ui;

import android.view.View;

import com.lanrilin.beans.AddressListBean.AddressInfo;

class EditAddressClickListener implements View.OnClickListener {
	AddressInfo address;
	final AddressAdapter adapter;
	EditAddressClickListener(final AddressAdapter adapter, AddressInfo address) {
		this.adapter = adapter;
		this.address = address;
	}
	
	@Override
	public void onClick(View v) {
		adapter.owner.switchFragment(adapter.owner, new AddressEditFragment(this.address), "EDIT_ADDRESS");
	}

}
