/*
 * Renders CollectionFragment's collection map as rows, one per entry, looking each entry up by its
 * position as a string key. Each row shows the image, the name and the productBatch value, plus a
 * delete button that is visible only while the fragment is in edit mode and that hands the row's
 * position to DeleteWishClickListener.
 */
package com.lanrilin.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanrilin.R;

public class CollectionAdapter extends BaseAdapter {
    final CollectionFragment outer;

    public CollectionAdapter(CollectionFragment fragment) {
        this.outer = fragment;
    }

    @Override // android.widget.Adapter
    public int getCount() {
        // Counts every entry, so the keys must run from "0" to size-1 without gaps for getView to
        // find each one.
        return this.outer.collectionMap.size();
    }

    @Override // android.widget.Adapter
    public Object getItem(int position) {
        return this.outer.collectionMap.get(String.valueOf(position));
    }

    @Override // android.widget.Adapter
    public long getItemId(int position) {
        return position;
    }

    @Override // android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call, so the delete button's visibility always follows
        // the current editMode after notifyDataSetChanged.
        View view = View.inflate(this.outer.context, R.layout.item_v2_productlist_gridview1, null);
        ImageView iv = (ImageView) view.findViewById(R.id.item_v2_productlist1_iv);
        Button deleteButton = (Button) view.findViewById(R.id.item_v2_productlist1_delete);
        TextView nameView = (TextView) view.findViewById(R.id.item_v2_productlist1_name);
        TextView priceView = (TextView) view.findViewById(R.id.item_v2_productlist1_price);
        if (this.outer.editMode) {
            deleteButton.setVisibility(View.VISIBLE);
        } else {
            deleteButton.setVisibility(View.GONE);
        }
        ImageLoader.getInstance().displayImage(this.outer.collectionMap.get(String.valueOf(position)).productImage, iv);
        nameView.setText(this.outer.collectionMap.get(String.valueOf(position)).productName);
        priceView.setText(this.outer.collectionMap.get(String.valueOf(position)).productBatch);
        deleteButton.setOnClickListener(new DeleteWishClickListener(this, position));
        return view;
    }
}
