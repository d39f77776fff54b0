package com.lanrilin.ui;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holder for the views of one product row; nothing in it sets them.
 */
class ProductItemHolder {
	ImageView imageView;
	TextView titleView;
	TextView dateView;
	TextView statusView;
	TextView priceView;
	TextView totalView;
	TextView countView;
	EditText inputView;
}
