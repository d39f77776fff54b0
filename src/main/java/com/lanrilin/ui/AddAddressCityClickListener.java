/*
 * Handles a tap in AddAddressFragment's city list by writing the chosen city's name, code and
 * index into that fragment's fields.
 */
package com.lanrilin.ui;

import android.view.View;
import android.widget.AdapterView;

class AddAddressCityClickListener implements AdapterView.OnItemClickListener {

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Tapping the selected city again is ignored. Otherwise its name, code and index are stored
		// for RegionConfirmListener.
		if (position != fragment.cityIndex) {
			fragment.cityText = fragment.cities.get(position).getName();
			fragment.city = fragment.cities.get(position).getCode();
			fragment.cityIndex = position;
			// Redraws the city list so it reflects the new cityIndex.
			fragment.cityAdapter.notifyDataSetChanged();
		}
	}

	AddAddressCityClickListener(AddAddressFragment fragment) {

		this.fragment = fragment;
	}

	final AddAddressFragment fragment;
}
