/*
 * Handles a tap in AddAddressFragment's province list. It records the province, resets the city
 * choice and rebuilds the fragment's cities list from allRegions. AddAddressCityClickListener then
 * picks from that rebuilt list.
 */
package com.lanrilin.ui;

import android.view.View;
import android.widget.AdapterView;

class AddAddressProvinceClickListener implements AdapterView.OnItemClickListener {
	AddAddressProvinceClickListener(AddAddressFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Tapping the province that is already selected does nothing, so the chosen city is kept.
		if (position != fragment.provinceIndex) {
			fragment.provinceText = fragment.provinces.get(position).getName();
			// A new province clears the city choice. The city list is then refilled with every
			// region whose key equals the province's key.
			fragment.cityText = "";
			// -1 matches no row, so the next city tap always counts as a change and is stored.
			fragment.cityIndex = -1;
			fragment.cities.clear();
			String key = fragment.provinces.get(position).getKey();
			for (int i = 0; i < fragment.allRegions.size(); i++) {
				// Example: a province whose key is "32" keeps every region whose key is "32"; with
				// no match, cities stays empty.
				if (fragment.allRegions.get(i).getKey().contentEquals(key)) {
					fragment.cities.add(fragment.allRegions.get(i));
				}
			}
			// The code is stored after cities is rebuilt, and provinceIndex last, so a second tap
			// on the same row is ignored from now on.
			fragment.province = fragment.provinces.get(position).getCode();
			fragment.provinceIndex = position;
			// Both lists are refreshed so the new highlight and the new cities both show.
			fragment.provinceAdapter.notifyDataSetChanged();
			fragment.cityAdapter.notifyDataSetChanged();
		}
	}

	final AddAddressFragment fragment;
}
