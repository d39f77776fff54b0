/*
 * Accepts the picker only when a province name and a city name have both been chosen by taps, and
 * shows a toast for the first one missing.
 */
package com.lanrilin.ui;

import android.view.View;

class ConfirmPickerClickListener implements android.view.View.OnClickListener {
    final AddressEditFragment fragment;

    ConfirmPickerClickListener(AddressEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.selectedProvince == null || fragment.selectedProvince.contentEquals("")) {
            fragment.sendToastMessage("请选择正确的省");
            return;
        }
        if (fragment.selectedCity == null || fragment.selectedCity.contentEquals("")) {
            fragment.sendToastMessage("请选择正确的市");
            return;
        } else {
            // Joins the two names with no separator, then closes the picker and hands the text to
            // the handler as message 1, which puts it in districtView.
            fragment.selectedRegion = fragment.selectedProvince + fragment.selectedCity;
            fragment.popupWindow.dismiss();
            fragment.popupWindow.setFocusable(false);
            // The text reaches districtView through the handler, which clears selectedRegion first.
            fragment.handler.obtainMessage(1, fragment.selectedRegion).sendToTarget();
            return;
        }
    }
}
