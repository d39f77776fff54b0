/*
 * Supplies the four fixed entries of the home menu grid from HomeFragment's iconResIds and titles.
 * It inflates a fresh item view on every call rather than reusing convertView. Entry 0 shows a
 * different label once the user is logged in, so HomeFragment calls notifyDataSetChanged when the
 * "Home" action arrives.
 */
package com.lanrilin.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrilin.R;

class MenuGridAdapter extends BaseAdapter {
    final HomeFragment outer;

    MenuGridAdapter(HomeFragment homefragment) {
        outer = homefragment;
    }

    @Override
    public int getCount() {
        // Fixed at four to match the length of iconResIds and titles; a larger count would index
        // past them.
        return 4;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = View.inflate(outer.context, R.layout.item_v1_home_gridview,
                null);
        ImageView imageView = (ImageView) itemView
                .findViewById(R.id.item_v1_gridview_iv);
        TextView textView = (TextView) itemView
                .findViewById(R.id.item_v1_gridview_tv);
        imageView.setImageResource(outer.iconResIds[position]);
        if (position == 0 && outer.isLoggedIn()) {
            textView.setText("我的云禾");
        } else {
            textView.setText(outer.titles[position]);
        }
        return itemView;
    }
}
