/*
 * Fills the image grid of an unpaid order's row. OrderListAdapter hands it that order's item map,
 * keyed "0", "1", ... by position. Each cell shows only the item's product image via ImageLoader,
 * using the context of the owning adapter's fragment.
 */
package com.lanrilin.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanrilin.R;
import com.lanrilin.beans.OrderListBean.OrderInfo;

import java.util.Map;

class ProductImageAdapter extends BaseAdapter
{
	private Map<String, OrderInfo> orderInfoMap;
	final OrderListAdapter adapter;
	ProductImageAdapter(OrderListAdapter orderlistadapter,Map map)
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
		// A new cell is inflated on every call; the recycled view is ignored.
		View cell = View.inflate(adapter.fragment.context, R.layout.item_v2_orderlist_item_gridview, null);
		ImageView productImage = (ImageView)cell.findViewById(R.id.item_v2_orderlist_item_gv_iv);
		ImageLoader.getInstance().displayImage(orderInfoMap.get(String.valueOf(i)).productImage, productImage);
		return cell;
	}


}
