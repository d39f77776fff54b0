/*
 * Lists region names for the picker as centered text rows, with one adapter for provinces and one
 * for cities. Each time a row is built it reads the selected index from AddressEditFragment and
 * grays out the chosen row.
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

public class RegionAdapter extends BaseAdapter {

	final AddressEditFragment fragment;
	private Context context;
	/**
	 * The caller's own list, not a copy, so in-place changes show after notifyDataSetChanged.
	 */
	private List<StringHolder> items;
	private LayoutInflater inflater;
	TextView currentView = null;
	/**
	 * 1 highlights by selectedProvinceIndex; any other value uses selectedCityIndex.
	 */
	private int viewType;

	public RegionAdapter(AddressEditFragment fragment, Context context,
			List itemList, int type) {
		this.fragment = fragment;
		this.context = context;
		items = itemList;
		inflater = LayoutInflater.from(this.context);
		viewType = type;
	}

	@Override
	public int getCount() {
		return items.size();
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
			// Reused rows are fully restyled below, since a reused row may still carry another
			// row's text and background.
			currentView = new TextView(context);
		} else {
			currentView = (TextView) convertView;
		}
		currentView.setText(items.get(position).getName());
		currentView.setTextSize(18.0f);
		currentView.setGravity(Gravity.CENTER);
		// Adds 20 pixels above and below each name.
		currentView.setPadding(0, 20, 0, 20);
		currentView.setTextColor(Color.BLACK);
		if (viewType == 1) {
			if (fragment.selectedProvinceIndex == position) {
				currentView.setBackgroundResource(R.color.background_center_gray);
			} else {
				currentView.setBackgroundResource(R.color.white);
			}
		} else {
			if (fragment.selectedCityIndex == position) {
				currentView.setBackgroundResource(R.color.background_center_gray);
			} else {
				currentView.setBackgroundResource(R.color.white);
			}
		}
		return currentView;
	}
}
