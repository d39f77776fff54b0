package com.lanrilin.ui;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holder for the views of one cart row; CartAdapter.getView sets them.
 */
class ProductItemHolder {
	ImageView imageView;
	TextView nameView;
	TextView minusButton;
	TextView deleteButton;
	TextView sizeColorView;
	TextView plusButton;
	TextView subtotalView;
	EditText quantityInput;
}
