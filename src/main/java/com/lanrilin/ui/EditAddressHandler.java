package com.lanrilin.ui;

import android.os.Handler;
import android.os.Message;

/**
 * what 0 has the address lists reload and closes the editor after a successful save. what 1
 * carries the chosen region text as a String.
 */
class EditAddressHandler extends Handler {
    final AddressEditFragment fragment;

    EditAddressHandler(AddressEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
        case 0:
            fragment.sendBroadcastAction(fragment.context, "updateAddress");
            fragment.popBackStackAndShowTabs();
            break;
        case 1:
            fragment.districtView.setText((String) message.obj);
            break;
        default:
            break;
        }
    }
}
