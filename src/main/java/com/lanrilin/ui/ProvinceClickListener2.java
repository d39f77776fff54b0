package com.lanrilin.ui;

import android.view.View;
import android.widget.AdapterView;

class ProvinceClickListener2 implements AdapterView.OnItemClickListener {
	ProvinceClickListener2(AddAddressFragment addAddressFragment) {
		dialog = addAddressFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Tapping the province that is already selected does nothing, so the chosen city is kept.
		if (position != dialog.provinceIndex) {
			dialog.provinceText = dialog.provinces.get(position).getFirst();
			// A new province clears the city choice. The city list is then refilled with every
			// region whose code equals the province's code.
			dialog.cityText = "";
			dialog.cityIndex = -1;
			dialog.cities.clear();
			String code = dialog.provinces.get(position).getFourth();
			for (int i = 0; i < dialog.allRegions.size(); i++) {
				if (dialog.allRegions.get(i).getFourth().contentEquals(code)) {
					dialog.cities.add(dialog.allRegions.get(i));
				}
			}
			dialog.province = dialog.provinces.get(position).getSecond();
			dialog.provinceIndex = position;
			// Both lists are refreshed so the new highlight and the new cities both show.
			dialog.provinceAdapter.notifyDataSetChanged();
			dialog.cityAdapter.notifyDataSetChanged();
		}
	}

	final AddAddressFragment dialog;
}
