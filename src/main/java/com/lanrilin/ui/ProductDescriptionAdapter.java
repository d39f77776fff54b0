/*
 * Shows a product's description as a list of images. Each row is a new center-cropped ImageView,
 * and the shared ImageLoader fetches its picture from the URL of the description entry at that
 * position.
 */
package com.lanrilin.ui;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class ProductDescriptionAdapter extends BaseAdapter {

    public ProductDescriptionAdapter(ProductDetailFragment page) {

        this.page = page;
    }

    @Override
    public int getCount() {
        return page.product.description.size();
    }

    @Override
    public Object getItem(int position) {
        // Description entries are keyed by their position as a string, so the keys 0 to size-1
        // must all be present.
        return page.product.description.get(position + "");
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView iv = new ImageView(page.context);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader.getInstance().displayImage(page.product.description.get(position + "").url, iv);
        Log.i("test", "product.description.get(position+).urlv " + page.product.description.get(position + "").url);
        return iv;
    }

    final ProductDetailFragment page;

}
