/*
 * Asks the user to confirm deleting one address and hands the choice to DeleteConfirmListener or
 * DeleteCancelListener.
 */
package com.lanrilin.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.view.View;

import com.lanrilin.beans.AddressListBean.AddressInfo;

class DeleteClickListener implements View.OnClickListener {
	AddressInfo address;
	final AddressAdapter adapter;

	DeleteClickListener(final AddressAdapter adapter, AddressInfo address) {
		this.adapter = adapter;
		this.address = address;
	}

	/**
	 * Suppresses the lint API-level check for the Builder constructor that takes a theme.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this.adapter.owner.context, AlertDialog.THEME_HOLO_LIGHT);
		builder.setTitle("删除提示");
		builder.setMessage("确定删除该收货地址吗？");

		// 设置按钮
		builder.setPositiveButton("确定", new DeleteConfirmListener(this));
		builder.setNegativeButton("取消", new DeleteCancelListener(this));

		// 设置触摸以外无反应
		builder.setCancelable(false);
		builder.create().show();
	}
}
