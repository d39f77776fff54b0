/*
 * Receives fetched product pages on the main thread and puts them into the fragment's list.
 * Message 0 with arg1 0 replaces the list and scrolls back to the top; any other arg1 appends.
 */
package com.lanrilin.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.GridView;

import com.lanrilin.beans.ProductListBean.ProductListInfo;

import java.util.Map;

class ProductListHandler extends Handler {
	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			Map<String, ProductListInfo> infos = (Map<String, ProductListInfo>) msg.obj;
			if (msg.arg1 == 0) {
				owner.products.clear();
				((GridView) owner.refreshGridView.getRefreshableView()).smoothScrollToPosition(0);
			}
			// Entries are read by the keys 0 to size-1 as strings, which keeps the server's order.
			for (int i = 0; i < infos.size(); i++) {
				owner.products.add(infos.get(i + ""));
			}
			owner.adapter.notifyDataSetChanged();
			break;
		}
	}

	ProductListHandler(ProductListFragment productListFragment) {

		owner = productListFragment;
	}

	final ProductListFragment owner;
}
