/*
 * The row position is fixed when the row is drawn, while the product id is looked up in the
 * current collectionMap only on click and then passed to deleteCollection.
 */
package com.lanrilin.ui;

import android.view.View;

class DeleteWishClickListener implements View.OnClickListener {
    final CollectionAdapter outer;
    private final int position;

    DeleteWishClickListener(CollectionAdapter adapter, int position) {
        this.outer = adapter;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.outer.outer.deleteCollection(this.outer.outer.collectionMap.get(String.valueOf(this.position)).productId);
    }
}
