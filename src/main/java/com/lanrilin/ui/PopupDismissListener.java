/*
 * On click, resets the fragment's districtName to an empty string, then closes the picker popup
 * and makes it non-focusable.
 */
package com.lanrilin.ui;

import android.view.View;

class PopupDismissListener implements View.OnClickListener {
	
	final AddAddressFragment fragment;
	
	PopupDismissListener(AddAddressFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		fragment.districtName = "";
		fragment.pickerPopup.dismiss();
		fragment.pickerPopup.setFocusable(false);
	}
}
