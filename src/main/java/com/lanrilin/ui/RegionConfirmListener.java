package com.lanrilin.ui;

import android.view.View;

/**
 * Confirms the province and city picker; both must be chosen before the popup closes.
 */
class RegionConfirmListener implements View.OnClickListener {
    RegionConfirmListener(AddAddressFragment addAddressFragment) {
        dialog = addAddressFragment;
    }

    @Override
    public void onClick(View v) {
        if (dialog.provinceText == null || dialog.provinceText.contentEquals("")) {
            dialog.sendToastMessage("请选择正确的省");
        } else if (dialog.cityText == null || dialog.cityText.contentEquals("")) {
            dialog.sendToastMessage("请选择正确的市");
        } else {
            // The district name is the province followed directly by the city, with no separator;
            // for example, "A" and "B" give "AB". It is sent to handler as message 1.
            dialog.districtName = dialog.provinceText + dialog.cityText;
            dialog.pickerPopup.dismiss();
            dialog.pickerPopup.setFocusable(false);
            dialog.handler.obtainMessage(1, dialog.districtName).sendToTarget();
        }
    }

    final AddAddressFragment dialog;
}
