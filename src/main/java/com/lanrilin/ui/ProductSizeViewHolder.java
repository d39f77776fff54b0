/*
 * Holds the five views of one size row so ProductSizeAdapter can find them again through the row's
 * tag.
 */
package com.lanrilin.ui;

import android.widget.TextView;

class ProductSizeViewHolder {
    ProductSizeViewHolder(ProductDetailFragment productDetailFragment) {
        page = productDetailFragment;
    }

    TextView name;
    TextView inventory;
    TextView minus;
    TextView num;
    TextView plus;

    final ProductDetailFragment page;
}
