/*
 * Makes a row's address the default by resending all its fields with defaultShipping set to "1"
 * through SetDefaultTask.
 */
package com.lanrilin.ui;

import android.view.View;

import com.lanrilin.beans.AddressListBean.AddressInfo;
import com.lanrilin.util.DeviceUtils;

class SetDefaultClickListener implements View.OnClickListener {
	AddressInfo address;
	final AddressAdapter adapter;
	
	SetDefaultClickListener(final AddressAdapter adapter, AddressInfo address) {
		this.adapter = adapter;
		this.address = address;
	}
	
	@Override
	public void onClick(View view) {
		// Cleared first so keys from other requests don't go out with this one.
		this.adapter.owner.sharedParams.clear();
		this.adapter.owner.sharedParams.put("addrId", this.address.uuid); //地址id
		this.adapter.owner.sharedParams.put("userId", DeviceUtils.getUuidToken(this.adapter.owner.context)); //用户id
		this.adapter.owner.sharedParams.put("realName", this.address.real_name); //真实姓名
		this.adapter.owner.sharedParams.put("phone", this.address.phone); //电话
		this.adapter.owner.sharedParams.put("country", this.address.country); //国家
		this.adapter.owner.sharedParams.put("city", this.address.city); //城市
		this.adapter.owner.sharedParams.put("address", this.address.address); //真实地址
		this.adapter.owner.sharedParams.put("defaultShipping", "1"); //设为默认
		// The task copies the map in its constructor, which runs here on the main thread before
		// the thread starts.
		new Thread(new SetDefaultTask(this)).start();
	}

}
