/*
 * Caches the views of one EnsureOrderProductAdapter row, so a recycled row is rebound without
 * repeated findViewById lookups.
 */
package com.lanrilin.ui;

import android.widget.ImageView;
import android.widget.TextView;

class ProductViewHolder {
    ImageView arrowImage;
    final EnsureOrderFragment outer;
    TextView countText;
    TextView priceText;
    ImageView productImage;
    TextView productName;
    TextView sizeColor;

    ProductViewHolder(EnsureOrderFragment ensureorderfragment) {
        this.outer = ensureorderfragment;
    }
}
