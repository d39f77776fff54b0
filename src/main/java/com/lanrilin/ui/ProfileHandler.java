/*
 * Handler that keeps a reference to OwnInfoModifyFragment. It binds to the looper of the thread
 * that creates it.
 */
package com.lanrilin.ui;

import android.os.Handler;
import android.os.Message;

class ProfileHandler extends Handler
{
	final OwnInfoModifyFragment fragment;
	ProfileHandler(OwnInfoModifyFragment ownInfoModifyFragment)
	{
		super();
		this.fragment=ownInfoModifyFragment;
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
