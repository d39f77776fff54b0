/*
 * Opens the province and city picker that AddressEditFragment.initPopup built, after hiding the
 * keyboard.
 */
package com.lanrilin.ui;

import android.view.Gravity;
import android.view.View;

import com.lanrilin.R;

class OpenPickerClickListener implements android.view.View.OnClickListener {
    final AddressEditFragment fragment;

    OpenPickerClickListener(AddressEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.hideKeyboard();
        // Each opening starts with no confirmed region text, while the province and city already
        // tapped stay selected.
        fragment.selectedRegion = "";
        try {
            fragment.popupWindow.setAnimationStyle(R.style.PopupAnimation);
            // The popup is anchored to the screen bottom. Failures while showing are printed, not
            // thrown.
            fragment.popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
            fragment.popupWindow.update();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
