/*
 * Records a tapped city's name for display and its code for submission on AddressEditFragment,
 * then refreshes the city list so the new row is highlighted.
 */
package com.lanrilin.ui;

import android.view.View;
import android.widget.AdapterView;

class CityClickListener implements AdapterView.OnItemClickListener {

	final AddressEditFragment fragment;

	CityClickListener(AddressEditFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes the current, filtered cities list; tapping the row already selected
		// does nothing.
		if (position != fragment.selectedCityIndex) {
			fragment.selectedCity = fragment.cities.get(position).getName();
			fragment.city = fragment.cities.get(position).getCode();
			fragment.selectedCityIndex = position;
			fragment.cityAdapter.notifyDataSetChanged();
		}
	}
}
