package com.lanrilin.ui;

import android.view.View;
import android.widget.AdapterView;

class CityClickListener2 implements AdapterView.OnItemClickListener {

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Tapping the selected city again is ignored. Otherwise its name, id and index are stored
		// for RegionConfirmListener.
		if (position != dialog.cityIndex) {
			dialog.cityText = dialog.cities.get(position).getFirst();
			dialog.city = dialog.cities.get(position).getSecond();
			dialog.cityIndex = position;
			dialog.cityAdapter.notifyDataSetChanged();
		}
	}

	CityClickListener2(AddAddressFragment addAddressFragment) {

		dialog = addAddressFragment;
	}

	final AddAddressFragment dialog;
}
