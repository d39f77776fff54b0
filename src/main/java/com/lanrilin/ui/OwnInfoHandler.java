package com.lanrilin.ui;

import android.os.Handler;
import android.os.Message;

class OwnInfoHandler extends Handler
{
	final OwnInfoFragment fragment;
	OwnInfoHandler(OwnInfoFragment owninfofragment)
	{
		super();
		this.fragment=owninfofragment;
	}
	/**
	 * No what code is handled, so every message is dropped.
	 */
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		default:
			break;
		}
	}
}
