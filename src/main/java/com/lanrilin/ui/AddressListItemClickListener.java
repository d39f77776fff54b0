/*
 * Tapping a row outside its buttons just pops the address screen off the back stack and shows the
 * tabs again.
 */
package com.lanrilin.ui;

import android.view.View;
import android.widget.AdapterView;

class AddressListItemClickListener implements AdapterView.OnItemClickListener {
	final AddressListFragment owner;
	AddressListItemClickListener(AddressListFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		owner.popBackStackAndShowTabs();
	}
}
