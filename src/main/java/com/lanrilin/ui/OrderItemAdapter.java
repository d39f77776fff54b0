/*
 * Lists the items of one order inside an order-list row. OrderListAdapter builds it with that
 * order's item map, whose string keys "0", "1", ... must match row positions. Each row shows the
 * item's image, loaded by ImageLoader, along with its name and its colour and size.
 */
package com.lanrilin.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanrilin.R;
import com.lanrilin.beans.OrderListBean.OrderInfo;

import java.util.Map;

class OrderItemAdapter extends BaseAdapter
{
	private Map<String, OrderInfo> orderInfoMap;
	final OrderListAdapter adapter;
	public OrderItemAdapter(OrderListAdapter orderlistadapter,Map map)
	{
		super();
		this.adapter=orderlistadapter;
		this.orderInfoMap=map;
	}
	public int getCount()
	{
		return orderInfoMap.size();
	}

	public Object getItem(int i)
	{
		return orderInfoMap.get(String.valueOf(i));
	}

	public long getItemId(int i)
	{
		return i;
	}

	public View getView(int i, View view, ViewGroup viewgroup)
	{
		// A new row is inflated on every call and the recycled view is not reused; the context
		// comes from the fragment reached through the owning OrderListAdapter.
		View row = View.inflate(adapter.fragment.context, R.layout.item_v2_orderlist_item_listview, null);
		ImageView productImage = (ImageView)row.findViewById(R.id.item_v2_orderlist_item_iv);
		TextView nameText = (TextView)row.findViewById(R.id.item_v2_orderlist_item_name);
		TextView sizeColorText = (TextView)row.findViewById(R.id.item_v2_orderlist_item_size_color);
		ImageLoader.getInstance().displayImage(orderInfoMap.get(String.valueOf(i)).productImage, productImage);
		nameText.setText(orderInfoMap.get(String.valueOf(i)).productName);
		sizeColorText.setText("颜色：" + orderInfoMap.get(String.valueOf(i)).color + " 尺寸" + orderInfoMap.get(String.valueOf(i)).sizes);
		return row;
	}

}
