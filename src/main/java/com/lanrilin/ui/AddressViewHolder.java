/*
 * Caches one address row's child views so a recycled row skips the findViewById lookups; the
 * adapter fills it once per inflated row and keeps it in the row's tag.
 */
package com.lanrilin.ui;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

class AddressViewHolder {
	final AddressListFragment owner;
	/* 定义控件 */
	TextView nameText;
	TextView phoneText;
	TextView addressText;
	Button useButton;

	ImageButton chooseButton;
	TextView chooseText;
	ImageView editIcon;
	TextView editText;
	ImageView deleteIcon;
	TextView deleteText;
	
	AddressViewHolder(AddressListFragment owner) {
		this.owner = owner;
	}
}
