/*
 * Lists region names as centered text rows for a picker, province names when mode is 1 and city
 * names otherwise, and highlights the row matching the owner's current index. It reads
 * provinceIndex or cityIndex from the fragment on every bind, so after the owner changes an index
 * the list must be redrawn for the grey highlight to move.
 */
package com.lanrilin.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanrilin.R;
import com.lanrilin.util.StringHolder;

import java.util.List;

public class OptionAdapter extends BaseAdapter {
	final AddAddressFragment owner;
	private Context context;
	private List<StringHolder> items;
	/**
	 * Holds the row last built by getView; each call sets it again.
	 */
	TextView itemView = null;
	private LayoutInflater inflater;
	private int mode;

	public OptionAdapter(AddAddressFragment owner, Context context, List items, int mode) {
		this.owner = owner;
		this.context = context;
		this.items = items;
		this.mode = mode;
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			itemView = new TextView(this.context);
		} else {
			itemView = (TextView) convertView;
		}
		// Text, size, padding and colour are set on every call because a recycled row may come
		// from any position.
		itemView.setText(items.get(position).getName());
		itemView.setTextSize(18);
		itemView.setGravity(Gravity.CENTER);
		itemView.setPadding(0, 20, 0, 20);
		itemView.setTextColor(Color.BLACK);
		if (this.mode == 1) {
			if (owner.provinceIndex == position) {
				itemView.setBackgroundResource(R.color.background_center_gray);
			} else {
				itemView.setBackgroundResource(R.color.white);
			}
		} else {
			if (owner.cityIndex == position) {
				itemView.setBackgroundResource(R.color.background_center_gray);
			} else {
				itemView.setBackgroundResource(R.color.white);
			}
		}
		return itemView;
	}
}
