/*
 * Applies results from AddAddressFragment's background work on the handler's thread: message 0
 * broadcasts "updateAddress" and pops back to the tabbed screen, message 1 puts its string into
 * the district view, and other codes are ignored.
 */
package com.lanrilin.ui;

import android.os.Handler;
import android.os.Message;

class AddressHandler extends Handler {
    final AddAddressFragment outer;

    AddressHandler(AddAddressFragment fragment) {
        this.outer = fragment;
    }

    @Override // android.os.Handler
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                this.outer.sendBroadcastAction(this.outer.context, "updateAddress");
                this.outer.popBackStackAndShowTabs();
                return;
            case 1:
                this.outer.districtView.setText((String) msg.obj);
                return;
            default:
                return;
        }
    }
}
