/*
 * Closes the picker without confirming and clears only the region text; the province and city
 * codes already tapped stay set and are the ones submitted.
 */
package com.lanrilin.ui;

import android.view.View;

class ClosePickerClickListener implements android.view.View.OnClickListener {
    final AddressEditFragment fragment;

    ClosePickerClickListener(AddressEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.selectedRegion = "";
        fragment.popupWindow.dismiss();
        fragment.popupWindow.setFocusable(false);
    }
}
