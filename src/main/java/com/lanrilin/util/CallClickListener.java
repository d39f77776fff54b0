/*
 * Dialog button handler that starts an ACTION_CALL intent for a fixed tel: number. This dials at
 * once without further input and needs the CALL_PHONE permission.
 */
package com.lanrilin.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/** 拨打确认 */
class CallClickListener implements DialogInterface.OnClickListener{
	private final Context context;
	
	CallClickListener(Context context){
		this.context = context;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		context.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:000000000000")));
	}
}
