/*
 * Raises one size's quantity by one when its plus button is tapped, as long as a color has been
 * chosen.
 */
package com.lanrilin.ui;

import android.view.View;

class SizePlusListener implements View.OnClickListener {
    private final int position;

    SizePlusListener(ProductSizeAdapter productSizeAdapter, int i) {
        super();
        this.adapter = productSizeAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        int tempQuantity = Integer.parseInt(this.adapter.page.quantityTexts.get(this.position).getText().toString());
        // A selectedColor of -1 means no color is chosen, so the quantity stays and a prompt is
        // shown. updateTotal runs in both cases; for example, 2 becomes 3 and the totals follow.
        if (this.adapter.page.selectedColor == -1) {
            this.adapter.page.sendToastMessage("请先选择颜色");
        } else {
            this.adapter.page.quantityTexts.get(this.position).setText(String.valueOf(++tempQuantity));
        }
        adapter.updateTotal();
    }

    final ProductSizeAdapter adapter;
}
