/*
 * Turns a sort button choice into a sort order and reloads page 1 of the product list with it. It
 * then sets sortChanged so the fragment's onClick knows this listener already ran for the tap.
 */
package com.lanrilin.ui;

import android.widget.RadioGroup;

import com.lanrilin.R;

/** 切换排序监听器 */
class SortCheckedListener implements RadioGroup.OnCheckedChangeListener {

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.v2_product_rb1:
			owner.sortOrder = "";
			break;
		case R.id.v2_product_rb2:
			// Sales and price each toggle between ascending and descending. Any other current
			// order, such as pasc when sales is chosen, starts at ascending.
			if (owner.sortOrder.contentEquals("sasc")) {
				owner.sortOrder = "sdesc";
			} else {
				owner.sortOrder = "sasc";
			}
			break;
		case R.id.v2_product_rb3:
			if (owner.sortOrder.contentEquals("pasc")) {
				owner.sortOrder = "pdesc";
			} else {
				owner.sortOrder = "pasc";
			}
			break;
		}
		owner.page = 1;
		owner.loadProducts(owner.keyword, owner.searchType, owner.sortOrder, "1");
		owner.sortChanged = true;
	}

	SortCheckedListener(ProductListFragment productListFragment) {

		owner = productListFragment;
	}

	final ProductListFragment owner;
}
