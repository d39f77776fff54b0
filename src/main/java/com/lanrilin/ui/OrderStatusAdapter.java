/*
 * Supplies three fixed order status cells (待付款, 待发货, 待收货) for MyBhFragment, pairing each position
 * with an icon from iconIds and a label from labels.
 */
package com.lanrilin.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrilin.R;

/**
 * 订单状态条目适配器
 * 
 * 
 */
class OrderStatusAdapter extends BaseAdapter {
	/**
	 * 用户中心页面实例
	 */
	final MyBhFragment	fragment;
	/**
	 * 所需图片资源IDs
	 */
	private int[]				iconIds	= new int[] { R.drawable.v1_mybh_order1, R.drawable.v1_mybh_order2,
			R.drawable.v1_mybh_order3								};
	/**
	 * 条目txt
	 */
	private String[]			labels	= new String[] { "待付款", "待发货", "待收货" };

	/**
	 * 加载器
	 */
	private LayoutInflater		inflater;

	/**
	 * 订单状态条目的构造方法
	 * 
	 * @param fragment
	 */
	public OrderStatusAdapter(MyBhFragment fragment) {
		this.fragment = fragment;
		// fragment.context must already be set when this adapter is built, because the inflater is
		// taken from it here.
		inflater = LayoutInflater.from(fragment.context);
	}

	@Override
	public int getCount() {
		// Fixed at 3 to match both arrays; a larger count would index past their ends.
		return 3;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each call inflates a new cell and ignores convertView.
		convertView = inflater.inflate(R.layout.item_v1_owninfo_order_gridview, null);
		ImageView iconView = (ImageView) convertView.findViewById(R.id.item_v1_owninfo_order_iv);
		TextView labelText = (TextView) convertView.findViewById(R.id.item_v1_owninfo_order_text);
		int id = iconIds[position];
		String text = labels[position];
		iconView.setImageResource(id);
		labelText.setText(text);
		return convertView;
	}
}
