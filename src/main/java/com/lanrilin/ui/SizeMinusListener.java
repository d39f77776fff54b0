/*
 * Lowers one size's quantity by one when its minus button is tapped, then recomputes the totals.
 */
package com.lanrilin.ui;

import android.view.View;

class SizeMinusListener implements View.OnClickListener {
    private final int position;

    SizeMinusListener(ProductSizeAdapter productSizeAdapter, int i) {
        super();
        this.adapter = productSizeAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        int tempQuantity = Integer.parseInt(this.adapter.page.quantityTexts.get(this.position).getText().toString());
        // Quantities never go below 0. At 0 nothing changes and updateTotal is not called; at 3
        // the field becomes 2.
        if (tempQuantity != 0) {
            this.adapter.page.quantityTexts.get(this.position).setText(String.valueOf(--tempQuantity));
            adapter.updateTotal();
        }
    }

    final ProductSizeAdapter adapter;
}
