/*
 * Feeds the address list's ListView from the fragment's position-keyed map, building each row,
 * wiring its buttons to per-address listeners and marking the default address. Each lookup turns
 * the row position into a decimal string key, so the map must hold keys "0" up to size-1 with no
 * gaps. Rows are recycled through an AddressViewHolder kept in the view's tag, and all listeners
 * are rebound on every call so a reused row acts on the address it now shows.
 */
package com.lanrilin.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrilin.R;

public class AddressAdapter extends BaseAdapter {
	final AddressListFragment owner;

	public AddressAdapter(AddressListFragment owner) {
		this.owner = owner;
	}

	@Override
	public int getCount() {
		// The count is the map size, which matches the keys only while they run from "0" without
		// gaps.
		return this.owner.addresses.size();
	}

	@Override
	public Object getItem(int position) {
		// Position 2 is looked up as key "2"; a key that is not there yields null.
		return this.owner.addresses.get(position + "");
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AddressViewHolder holder;
		// Only a fresh row is inflated and searched for its child views; a recycled row takes them
		// from its tag.
		if (convertView == null) {
			holder = new AddressViewHolder(owner);
			convertView = View.inflate(this.owner.context, R.layout.item_v3_addresslist, null);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.item_v3_addresslist_name);
			holder.phoneText = (TextView) convertView
					.findViewById(R.id.item_v3_addresslist_phone);
			holder.addressText = (TextView) convertView
					.findViewById(R.id.item_v3_addresslist_text);
			holder.useButton = (Button) convertView
					.findViewById(R.id.item_v3_addresslist_use);
			holder.chooseButton = (ImageButton) convertView
					.findViewById(R.id.item_v3_addresslist_choose_iv);
			holder.chooseText = (TextView) convertView
					.findViewById(R.id.item_v3_addresslist_choose_tv);
			holder.editIcon = (ImageView) convertView
					.findViewById(R.id.item_v3_addresslist_edit_iv);
			holder.editText = (TextView) convertView
					.findViewById(R.id.item_v3_addresslist_edit_tv);
			holder.deleteIcon = (ImageView) convertView
					.findViewById(R.id.item_v3_addresslist_delete_iv);
			holder.deleteText = (TextView) convertView
					.findViewById(R.id.item_v3_addresslist_delete_tv);
			convertView.setTag(holder);
		} else {
			holder = (AddressViewHolder) convertView.getTag();
		}
		
		// Mode 1 lets the use button pick this address for the calling screen; mode 2 hides the
		// button.
		if(owner.mode==1) {
			holder.useButton.setOnClickListener(new SelectAddressClickListener(this, this.owner.addresses.get(position+"")));
		} else if(owner.mode==2) {
			holder.useButton.setVisibility(View.GONE);
		}
		// The check icon and its label both set the default, just as the edit and delete icons
		// each share one action with their label.
		holder.chooseButton.setOnClickListener(new SetDefaultClickListener(this, this.owner.addresses.get(position+"")));
		holder.chooseText.setOnClickListener(new SetDefaultClickListener(this, this.owner.addresses.get(position+"")));
		holder.editIcon.setOnClickListener(new EditAddressClickListener(this, this.owner.addresses.get(position+"")));
		holder.editText.setOnClickListener(new EditAddressClickListener(this, this.owner.addresses.get(position+"")));
		holder.deleteIcon.setOnClickListener(new DeleteClickListener(this, this.owner.addresses.get(position+"")));
		holder.deleteText.setOnClickListener(new DeleteClickListener(this, this.owner.addresses.get(position+"")));

		//设置界面
		holder.addressText.setText(this.owner.addresses.get(position+"").address);
		holder.nameText.setText(this.owner.addresses.get(position+"").real_name);
		holder.phoneText.setText(this.owner.addresses.get(position+"").phone);
		// Binding the default row also records its uuid, so the fragment's selected id follows
		// whichever default row was drawn last.
		if(this.owner.addresses.get(position+"").default_shipping.contentEquals("1")) {
			holder.chooseButton.setImageResource(R.drawable.v1_box_check);
			this.owner.selectedAddressId = this.owner.addresses.get(position+"").uuid;
		} else {
			holder.chooseButton.setImageResource(R.drawable.v1_box_uncheck);
		}
		return convertView;
	}
}
