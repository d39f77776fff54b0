/*
 * Holds the image, name and price views of one showHotMap row so ShowHotAdapter can reuse them
 * from the row's tag.
 */
package com.lanrilin.ui;

import android.widget.ImageView;
import android.widget.TextView;

class ShowHotViewHolder {
    ShowHotViewHolder(ProductDetailFragment productDetailFragment) {
        page = productDetailFragment;
    }

    ImageView image;

    TextView name;

    TextView price;

    final ProductDetailFragment page;
}
