/*
 * Shows a cancelable loading dialog with a message. The constructor stores the text and allows the
 * back key to cancel. onCreate inflates the tips layout, ignores touches outside the dialog and
 * writes the stored text into its message view, so the text is fixed once shown.
 */
package com.lanrilin.viewutils;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.lanrilin.R;

public class LoadingDialog extends AlertDialog {

    private String message = null;

    private TextView messageView;

    public LoadingDialog(Context context, String message) {
        super(context);

        this.message = message;

        setCancelable(true);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.view_tips_loading);

        setCanceledOnTouchOutside(false);
        
        messageView = (TextView) findViewById(R.id.tips_loading_msg);
        
        messageView.setText(message);
    }
}
