/*
 * Handles the update dialog's later button by only dismissing the dialog; nothing is downloaded or
 * stored.
 */
package com.lanrilin.ui;

import android.content.DialogInterface;

class UpdateCancelListener implements DialogInterface.OnClickListener {
    final HomeFragment outer;

    UpdateCancelListener(HomeFragment homefragment) {
        this.outer = homefragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
