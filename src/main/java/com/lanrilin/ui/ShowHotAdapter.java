/*
 * Shows the products in the detail page's showHotMap as rows of image, name and price, using the
 * one-column product list row layout.
 */
package com.lanrilin.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanrilin.R;

public class ShowHotAdapter extends BaseAdapter {
    public ShowHotAdapter(ProductDetailFragment page) {

        this.page = page;
    }

    @Override
    public int getCount() {
        // Entries are keyed by position as a string, so the keys 0 to size-1 must all be present.
        return page.showHotMap.size();
    }

    @Override
    public Object getItem(int position) {
        return page.showHotMap.get(String.valueOf(position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only fresh views are inflated and given a holder; recycled views bring their holder in
        // the tag. The holder is also written to page.recommendHolder, which ends up holding the last bound
        // row.
        if (convertView == null) {
            page.recommendHolder = new ShowHotViewHolder(page);
            // Uses the same layout and view ids as a one-column row of ProductGridAdapter.
            convertView = View.inflate(page.context, R.layout.item_v2_productlist_gridview1, null);
            page.recommendHolder.image = (ImageView) convertView.findViewById(R.id.item_v2_productlist1_iv);
            page.recommendHolder.name = (TextView) convertView.findViewById(R.id.item_v2_productlist1_name);
            page.recommendHolder.price = (TextView) convertView.findViewById(R.id.item_v2_productlist1_price);
            convertView.setTag(page.recommendHolder);
        } else
            page.recommendHolder = (ShowHotViewHolder) convertView.getTag();
        // Each field is read from the entry for this position. The image loads asynchronously into
        // the row's image view through the shared ImageLoader, and the price gets a yuan sign and
        // a space in front.
        ImageLoader.getInstance().displayImage(page.showHotMap.get(String.valueOf(position)).productImage, page.recommendHolder.image);
        page.recommendHolder.name.setText(page.showHotMap.get(String.valueOf(position)).productName);
        page.recommendHolder.price.setText("￥ " + page.showHotMap.get(String.valueOf(position)).productBatch);
        return convertView;
    }

    final ProductDetailFragment page;
}
