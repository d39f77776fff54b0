package com.lanrilin.ui;

import android.view.View;

/**
 * Confirms the province and city picker; both must be chosen before the popup closes.
 */
class RegionConfirmListener implements View.OnClickListener {
    RegionConfirmListener(AddAddressFragment addAddressFragment) {
        fragment = addAddressFragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.provinceText == null || fragment.provinceText.contentEquals("")) {
            fragment.sendToastMessage("请选择正确的省");
        } else if (fragment.cityText == null || fragment.cityText.contentEquals("")) {
            fragment.sendToastMessage("请选择正确的市");
        } else {
            // The district name is the province followed directly by the city, with no separator;
            // for example, "A" and "B" give "AB". It is sent to handler as message 1.
            fragment.districtName = fragment.provinceText + fragment.cityText;
            fragment.pickerPopup.dismiss();
            fragment.pickerPopup.setFocusable(false);
            fragment.handler.obtainMessage(1, fragment.districtName).sendToTarget();
        }
    }

    final AddAddressFragment fragment;
}
