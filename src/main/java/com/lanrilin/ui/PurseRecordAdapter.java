/*
 * Backs the transaction list with fragment.purseBean.data, a map keyed by row positions written as
 * strings, so position 0 reads key "0".
 */
package com.lanrilin.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanrilin.R;

/**
 * 交易记录适配器
 * 
 * 
 */
class PurseRecordAdapter extends BaseAdapter {

	/**
	 * 页面实例
	 */
	final MyPurseFragment	fragment;

	/**
	 * 交易记录适配器的构造方法
	 * 
	 * @param fragment
	 */
	PurseRecordAdapter(MyPurseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		// purseBean must be set before this adapter is attached; setupList runs only after
		// handler stores it.
		return fragment.purseBean.data.size();
	}

	@Override
	public Object getItem(int position) {
		return fragment.purseBean.data.get(position+"");
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every call builds a new row and holder, ignoring convertView, and leaves the latest
		// holder in fragment.holder.
		fragment.holder = new PurseRecordHolder(fragment);
		View vi = View.inflate(fragment.context, R.layout.item_v2_mypurse_listview, null);
		fragment.holder.timeText = (TextView) vi.findViewById(R.id.item_v2_mypurse_lv_time);
		fragment.holder.infoText = (TextView) vi.findViewById(R.id.item_v2_mypurse_lv_info);
		fragment.holder.moneyText = (TextView) vi.findViewById(R.id.item_v2_mypurse_lv_money);
		fragment.holder.timeText.setText(fragment.purseBean.data.get(position+"").dtCreated);
		fragment.holder.infoText.setText(fragment.purseBean.data.get(position+"").place);
		// The amount follows a yuan sign and a space, so a money of 20 shows as "￥ 20".
		fragment.holder.moneyText.setText("￥ " + fragment.purseBean.data.get(position+"").money);
		return vi;
	}
}
