/*
 * On click, hides the keyboard, clears the fragment's districtName, and shows its picker popup at
 * the bottom of the window that holds the clicked view.
 */
package com.lanrilin.ui;

import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;

import com.lanrilin.R;

/**
 * 收起键盘并在底部弹出选择窗口
 */
class PopupShowClickListener implements OnClickListener
{
	final AddAddressFragment	fragment;

	PopupShowClickListener(AddAddressFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v)
	{
		fragment.hideKeyboard();
		fragment.districtName = "";
		// Any failure while showing the popup is printed and dropped.
		try
		{
			fragment.pickerPopup.setAnimationStyle(R.style.PopupAnimation);
			fragment.pickerPopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			fragment.pickerPopup.update();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
