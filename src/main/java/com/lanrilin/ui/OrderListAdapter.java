package com.lanrilin.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanrilin.R;
import com.lanrilin.viewutils.MyGridView;
import com.lanrilin.viewutils.MyListView;

/**
 * Builds one row per order. The layout depends on statusCode: 1 is unpaid with a product image
 * grid, 2 is awaiting delivery and 3 is awaiting receipt, both with product lists.
 */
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
		// Each row is inflated fresh. The three layouts differ, so a recycled view could be of the
		// wrong kind.
		View view2 = null;
		TextView tm=null;
		try{
			switch (Integer.parseInt(fragment.orderListBean.data.get(String.valueOf(i)).statusCode))
			{
			case 1:
				view = View.inflate(fragment.context, R.layout.item_v2_orderlist_unpay, null);
				MyGridView mygridview = (MyGridView)view.findViewById(R.id.item_v2_orderlist_unpay_gv);
				TextView textview1 = (TextView)view.findViewById(R.id.item_v2_orderlist_unpay_price);
				// The nested grid is made inert so that taps reach the outer list's item click.
				mygridview.setClickable(false);
				mygridview.setPressed(false);
				mygridview.setEnabled(false);
				mygridview.setFocusable(false);
				mygridview.setFocusableInTouchMode(false);
				mygridview.setAdapter(new ProductImageAdapter(this,fragment.orderMap.get(String.valueOf(i)).orderData));


				tm=textview1;
				view2 = view;
				break;


			case 2:
				view = View.inflate(fragment.context, R.layout.item_v2_orderlist_undelivery, null);
				MyListView mylistview = (MyListView)view.findViewById(R.id.item_v2_orderlist_undelivery_lv);
				TextView textview2 = (TextView)view.findViewById(R.id.item_v2_orderlist_undelivery_price);
				mylistview.setClickable(false);
				mylistview.setPressed(false);
				mylistview.setEnabled(false);
				mylistview.setFocusable(false);
				mylistview.setFocusableInTouchMode(false);

				mylistview.setAdapter(new OrderItemAdapter(this, fragment.orderMap.get(String.valueOf(i)).orderData));
				tm = textview2;
				view2 = view;
				break;


			case 3:
				view = View.inflate(fragment.context, R.layout.item_v2_orderlist_unreceive, null);
				MyListView mylistview1 = (MyListView)view.findViewById(R.id.item_v2_orderlist_unreceive_lv);
				tm = (TextView)view.findViewById(R.id.item_v2_orderlist_unreceive_price);

				mylistview1.setClickable(false);
				mylistview1.setPressed(false);
				mylistview1.setEnabled(false);
				mylistview1.setFocusable(false);
				mylistview1.setFocusableInTouchMode(false);

				mylistview1.setAdapter(new OrderItemAdapter(this,fragment.orderMap.get(String.valueOf(i)).orderData));
				view2 = view;
				break;


			// For an unknown statusCode the recycled view is returned unchanged, or an empty row when
			// none is given. tm stays null, so the price step below ends in its catch.
			default:
				tm=null;
				view2=view != null ? view : new View(fragment.context);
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
		try{
			// An orderAmount of "59.00" shows as 实付款：￥59.00.
			tm.setText("实付款：￥" + fragment.orderMap.get(String.valueOf(i)).orderAmount);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return view2;
		}
		return view2;
	}
}
