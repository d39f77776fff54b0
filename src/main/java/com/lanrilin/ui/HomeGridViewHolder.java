/*
 * Caches one grid row's image, name and price views; HomeGridAdapter keeps it in the row's tag.
 */
package com.lanrilin.ui;

import android.widget.ImageView;
import android.widget.TextView;

class HomeGridViewHolder {
	ImageView image;
	TextView name;
	TextView price;
	final HomeFragment home;

	HomeGridViewHolder(HomeFragment homeFragment) {
		home = homeFragment;
	}
}
