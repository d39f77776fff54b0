/*
 * Shows the user's shipping addresses and lets them add, edit, delete, set a default or, in mode
 * 1, pick one. Loading runs on a worker thread that reads its parameters from the fragment's
 * shared map and hands the result back through AddressListHandler, which swaps the map and redraws
 * the list. Leaving in mode 1, by back key or back button, broadcasts "modifyAddress" and stores
 * the selected address id.
 */
package com.lanrilin.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrilin.R;
import com.lanrilin.base.BaseFragment;
import com.lanrilin.beans.AddressListBean.AddressInfo;
import com.lanrilin.util.PreferenceUtils;

import java.util.HashMap;
import java.util.Map;

public class AddressListFragment extends BaseFragment implements
		OnClickListener {
	int mode;
	/**
	 * Keyed by row position as a decimal string, and replaced whole by the handler after each
	 * load.
	 */
	Map<String, AddressInfo> addresses = new HashMap<String, AddressInfo>();
	Handler addressHandler = new AddressListHandler(this);
	
	AddressAdapter adapter;
	/**
	 * Set by the adapter while it binds the default row; empty until such a row is drawn.
	 */
	String selectedAddressId = "";
	
	// UI references.
	private ListView listView;
	private TextView addButton;
	private ImageButton backButton;
	
	/** The system makes the fragment anew with this when it restores the screen; the mode comes back from the arguments. */
	public AddressListFragment() {
	}

	public AddressListFragment(int mode) {
		super();
		this.mode = mode;
		setArguments(new Bundle());
		// setArguments has to come first, or getArguments would return null here.
		getArguments().putInt("mode", mode);
	}
	
	final void loadAddresses(){
		// Cleared first, as other actions leave their own keys in the shared map.
		sharedParams.clear();
		sharedParams.put("userId", PreferenceUtils.getString(context, "uuidToken", "")); //用户ID
		new Thread(new AddressListLoader(this)).start();
	}

	@Override
	public boolean onBackPressed() {
		if(mode==1) {
			this.sendBroadcastAction(context, "modifyAddress");
			PreferenceUtils.putString(context, "currentAddressId", selectedAddressId);
		}
		return false;
	}

	@Override
	public View createContentView(LayoutInflater inflater) {
		rootView = inflater.inflate(R.layout.v3_address_list, null);
		// Read back here so a fragment rebuilt through the no-argument constructor regains its
		// mode.
		mode = getArguments().getInt("mode");
		//初始化context
		context = this.getContext();
		
		//初始化控件
		backButton = (ImageButton)rootView.findViewById(R.id.v1_top_back);
		TextView titleView = (TextView)rootView.findViewById(R.id.v1_top_title);
		titleView.setText(R.string.v3_addresslist_title);
		addButton = (TextView)rootView.findViewById(R.id.v3_addresslist_addnew);
		listView = (ListView)rootView.findViewById(R.id.v3_addresslist_lv);
		
		adapter = new AddressAdapter(this);
		listView.setAdapter(adapter);

		//绑定监听器
		backButton.setOnClickListener(this);
		addButton.setOnClickListener(this);
		listView.setOnItemClickListener(new AddressListItemClickListener(this));
		return rootView;
	}
	
	@Override
	public void onActionReceived(String action) {
		// Raised after an address is added or edited elsewhere, so the list reloads.
		if(action.contentEquals("updateAddress")) {
			this.loadAddresses();
		}
	}

	@Override
	public void initViews(Bundle savedInstanceState) {
		loadAddresses();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.v1_top_back: {
			if(mode==1) {
				this.sendBroadcastAction(context, "modifyAddress");
				PreferenceUtils.putString(context, "currentAddressId", selectedAddressId);
			}
			popBackStackAndShowTabs();			
			break;
		}
		case R.id.v3_addresslist_addnew: {
			switchFragment(this, new AddAddressFragment(1), "ADD_NEW_ADDRESS");
			break;
		}
		default:
			break;
		}
	}
}
