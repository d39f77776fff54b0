package com.lanrilin.ui;

import android.view.View;

class PopupDismissListener implements View.OnClickListener {
	
	final AddAddressFragment popup;
	
	PopupDismissListener(AddAddressFragment popup) {
		this.popup = popup;
	}
	
	@Override
	public void onClick(View v) {
		// Clears the district choice before closing, so dismissing the picker leaves no district
		// selected.
		popup.districtName = "";
		popup.pickerPopup.dismiss();
		popup.pickerPopup.setFocusable(false);
	}
}
