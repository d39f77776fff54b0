/*
 * Lists a product's sizes with a quantity field and minus and plus buttons for each, and turns the
 * chosen quantities into a total count and price. Each row's minus, quantity and plus views are
 * kept in three parallel lists on the detail fragment, indexed by size position. The click
 * listeners and updateTotal find quantities through those lists. Sizes come from productSizes,
 * keyed by position as a string.
 */
package com.lanrilin.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanrilin.R;

public class ProductSizeAdapter extends BaseAdapter {
    public ProductSizeAdapter(ProductDetailFragment productDetailFragment) {
        this.page = productDetailFragment;
        // Each load makes its size rows afresh.
        page.minusButtons.clear();
        page.quantityTexts.clear();
        page.plusButtons.clear();
    }

    @Override
    public int getCount() {
        return this.page.productSizes.size();
    }

    @Override
    public Object getItem(int i) {
        return this.page.productSizes.get(String.valueOf(i));
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The holder is also stored in page.sizeHolder, so that field holds the holder of whichever
        // row was bound last. Each size keeps the one row made for it, so its quantity field and
        // its place in the lists stay with it however often the list binds the position.
        if (i >= page.quantityTexts.size()) {
            // Relies on each new position being the next one. The add(i, ...) calls below need i
            // to equal the list size and throw IndexOutOfBoundsException if a position is skipped.
            page.sizeHolder = new ProductSizeViewHolder(page);
            view = View.inflate(page.context, R.layout.item_v3_productdetail_size_lv, null);
            page.sizeHolder.name = ((TextView) view.findViewById(R.id.item_v3_productdetail_size_name));
            page.sizeHolder.inventory = ((TextView) view.findViewById(R.id.item_v3_productdetail_size_inventory));
            page.sizeHolder.minus = ((TextView) view.findViewById(R.id.item_v3_productdetail_size_minus));
            page.sizeHolder.num = ((TextView) view.findViewById(R.id.item_v3_productdetail_size_num));
            page.sizeHolder.plus = ((TextView) view.findViewById(R.id.item_v3_productdetail_size_plus));
            view.setTag(page.sizeHolder);
            page.minusButtons.add(i, page.sizeHolder.minus);
            page.quantityTexts.add(i, page.sizeHolder.num);
            page.plusButtons.add(i, page.sizeHolder.plus);
            // The listeners capture the position, not the view, and reach the quantity through
            // quantityTexts.
            page.minusButtons.get(i).setOnClickListener(new SizeMinusListener(this, i));
            page.plusButtons.get(i).setOnClickListener(new SizePlusListener(this, i));
        } else {
            // A row that already exists is found again as the parent of its quantity view, which
            // needs that view to sit directly in the row's root layout; its holder comes from the
            // tag.
            view = (View) page.quantityTexts.get(i).getParent();
            page.sizeHolder = ((ProductSizeViewHolder) view.getTag());
        }
        page.sizeHolder.name.setText(this.page.productSizes.get(String.valueOf(i)).name);
        page.sizeHolder.inventory.setText(this.page.productSizes.get(String.valueOf(i)).inventory + "件可售");
        return view;
    }

    /**
     * Sums every size's quantity field, shows the count twice and picks the unit price by tier. 0
     * to 4 pieces use batchThree, 5 to 19 use batchTwo, and 20 or more use batchOne; the total is
     * the unit price times the count. For example, 3 + 4 = 7 pieces at a batchTwo of 12 gives 84.
     * Every size needs a quantity field, so every row must have been bound, and each field must
     * hold an integer.
     */
    final void updateTotal() {
        this.page.selectedCount = 0;
        for (int i = 0; i < this.page.productSizes.size(); i++) {
            this.page.selectedCount = (Integer.parseInt(this.page.quantityTexts.get(i).getText().toString()) + this.page.selectedCount);
        }
        this.page.sum1Text.setText(String.valueOf(this.page.selectedCount));
        this.page.sum2Text.setText(String.valueOf(this.page.selectedCount));
        if ((this.page.selectedCount >= 0) && (this.page.selectedCount < 5)) {
            this.page.priceUnitText.setText(String.valueOf(this.page.product.batchThree));
            this.page.priceTotalText.setText(String.valueOf(this.page.product.batchThree * this.page.selectedCount));
        } else if ((this.page.selectedCount >= 5) && (this.page.selectedCount < 20)) {
            this.page.priceUnitText.setText(String.valueOf(this.page.product.batchTwo));
            this.page.priceTotalText.setText(String.valueOf(this.page.product.batchTwo * this.page.selectedCount));
        } else if ((this.page.selectedCount >= 20)) {
            this.page.priceUnitText.setText(String.valueOf(this.page.product.batchOne));
            this.page.priceTotalText.setText(String.valueOf(this.page.product.batchOne * this.page.selectedCount));
        }
    }

    final ProductDetailFragment page;
}
