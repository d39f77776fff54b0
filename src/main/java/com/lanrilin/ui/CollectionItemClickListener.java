/*
 * Opens ProductDetailFragment for a tapped saved product, but only outside edit mode, shifting the
 * position down by one before the lookup, so list position 1 reads key "0".
 */
package com.lanrilin.ui;

import android.view.View;
import android.widget.AdapterView;

class CollectionItemClickListener implements AdapterView.OnItemClickListener {
    final CollectionFragment outer;

    CollectionItemClickListener(CollectionFragment fragment) {
        this.outer = fragment;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (!this.outer.editMode) {
            CollectionFragment collectionFragment = this.outer;
            // the pull-to-refresh header takes position 0
            collectionFragment.switchFragment(collectionFragment, new ProductDetailFragment(this.outer.collectionMap.get(String.valueOf(position - 1)).productId), "PRODUCT_DETAIL");
        }
    }
}
