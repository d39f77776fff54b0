/*
 * Builds one row per order for the order list and chooses the row layout from the order's numeric
 * status code: 1 shows a grid of product images through ProductImageAdapter, while 2 and 3 show a
 * list of items through OrderItemAdapter. Rows are looked up by position, as a string key, in the
 * fragment's order map; OrderListHandler replaces that map and then refreshes this adapter. The
 * paid amount is written into the chosen layout's price label.
 */
package com.lanrilin.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanrilin.R;
import com.lanrilin.viewutils.MyGridView;
import com.lanrilin.viewutils.MyListView;

public class OrderListAdapter extends BaseAdapter
{
	final OrderListFragment fragment;
	public OrderListAdapter(OrderListFragment orderlistfragment)
	{
		super();
		this.fragment=orderlistfragment;
	}
	public int getCount()
	{
		// The count follows orderMap, which is an empty map until a load succeeds, so the list
		// shows its empty view until then.
		return fragment.orderMap.size();
	}

	public Object getItem(int i)
	{
		return fragment.orderMap.get(String.valueOf(i));
	}

	public long getItemId(int i)
	{
		return i;
	}

	public View getView(int i, View view, ViewGroup viewgroup)
	{
		View row = null;
		TextView priceText=null;
		try{
			// Status is read from orderListBean.data and the child map from orderMap; after a load
			// both are the same map, set together by OrderListHandler. Position 2 reads key "2".
			switch (Integer.parseInt(fragment.orderListBean.data.get(String.valueOf(i)).statusCode))
			{
			case 1:
				view = View.inflate(fragment.context, R.layout.item_v2_orderlist_unpay, null);
				MyGridView unpaidGrid = (MyGridView)view.findViewById(R.id.item_v2_orderlist_unpay_gv);
				priceText = (TextView)view.findViewById(R.id.item_v2_orderlist_unpay_price);
				// The inner grid is kept from taking clicks, press state and focus, so a tap lands
				// on the outer row and reaches the fragment's item listener.
				unpaidGrid.setClickable(false);
				unpaidGrid.setPressed(false);
				unpaidGrid.setEnabled(false);
				unpaidGrid.setFocusable(false);
				unpaidGrid.setFocusableInTouchMode(false);
				unpaidGrid.setAdapter(new ProductImageAdapter(this,fragment.orderMap.get(String.valueOf(i)).orderData));


				row = view;
				break;


			case 2:
				view = View.inflate(fragment.context, R.layout.item_v2_orderlist_undelivery, null);
				MyListView undeliveredList = (MyListView)view.findViewById(R.id.item_v2_orderlist_undelivery_lv);
				priceText = (TextView)view.findViewById(R.id.item_v2_orderlist_undelivery_price);
				undeliveredList.setClickable(false);
				undeliveredList.setPressed(false);
				undeliveredList.setEnabled(false);
				undeliveredList.setFocusable(false);
				undeliveredList.setFocusableInTouchMode(false);

				undeliveredList.setAdapter(new OrderItemAdapter(this, fragment.orderMap.get(String.valueOf(i)).orderData));
				row = view;
				break;


			case 3:
				view = View.inflate(fragment.context, R.layout.item_v2_orderlist_unreceive, null);
				MyListView unreceivedList = (MyListView)view.findViewById(R.id.item_v2_orderlist_unreceive_lv);
				priceText = (TextView)view.findViewById(R.id.item_v2_orderlist_unreceive_price);

				unreceivedList.setClickable(false);
				unreceivedList.setPressed(false);
				unreceivedList.setEnabled(false);
				unreceivedList.setFocusable(false);
				unreceivedList.setFocusableInTouchMode(false);

				unreceivedList.setAdapter(new OrderItemAdapter(this,fragment.orderMap.get(String.valueOf(i)).orderData));
				row = view;
				break;


			// For an unknown statusCode the recycled view is returned unchanged, or an empty row when
			// none is given. priceText stays null, so the price step below ends in its catch.
			default:
				priceText=null;
				row=view != null ? view : new View(fragment.context);
				break;
			}

		}
		catch(Exception e)
		{
			// A missing order or a non-numeric statusCode ends here and returns the convertView
			// that was passed in, or an empty row.
			e.printStackTrace();
			return view != null ? view : new View(fragment.context);
		}
		// Reads orderAmount from orderMap; when that entry is missing, the exception is logged and
		// the built row is still returned without price text.
		try{
			priceText.setText("实付款：￥" + fragment.orderMap.get(String.valueOf(i)).orderAmount);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return row;
		}
		return row;
	}
}
