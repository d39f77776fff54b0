/*
 * Handles a tap on a province row: records its name and code on AddressEditFragment, clears the
 * city choice and refills the shown cities for that province.
 */
package com.lanrilin.ui;

import android.view.View;
import android.widget.AdapterView;

import com.lanrilin.util.StringHolder;

class ProvinceClickListener implements AdapterView.OnItemClickListener {

	final AddressEditFragment fragment;

	ProvinceClickListener(AddressEditFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Tapping the row already selected changes nothing, so the chosen city survives.
		if (position != fragment.selectedProvinceIndex) {
			fragment.selectedProvince = fragment.provinces.get(position).getName();
			fragment.selectedCity = "";
			fragment.selectedCityIndex = -1;
			// Cleared in place because the city adapter holds this same list.
			fragment.cities.clear();
			String provinceId = fragment.provinces.get(position)
					.getKey();
			// A city belongs to this province when their keys are equal.
			for (int j = 0; j < fragment.allCities.size(); j++) {
				if (fragment.allCities.get(j).getKey().contentEquals(provinceId)) {
					fragment.cities.add(fragment.allCities.get(j));
				}
			}
			fragment.country = fragment.provinces.get(position).getCode();
			fragment.selectedProvinceIndex = position;
			fragment.provinceAdapter.notifyDataSetChanged();
			fragment.cityAdapter.notifyDataSetChanged();
		}
	}
}
