/*
 * Adapts one of HomeFragment's three product collections to a grid, chosen by viewType: 1 for
 * comingSoon, 2 for showHot and 3 for showNew. The collections are read live from the fragment on
 * every call. Entries are looked up by the position converted to a string, so they must be stored
 * under the keys "0", "1" and so on up to size minus one. getView reuses rows through a
 * HomeGridViewHolder kept in each view's tag, and also stores it in the fragment's gridHolder
 * field.
 */
package com.lanrilin.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanrilin.R;
import com.lanrilin.beans.HomeBean.ComingSoon;
import com.lanrilin.beans.HomeBean.ShowHot;
import com.lanrilin.beans.HomeBean.ShowNew;
import com.lanrilin.util.DeviceUtils;

class HomeGridAdapter extends BaseAdapter {
	/**
	 * Any value other than 1, 2 or 3 makes getCount return 0 and getItem return null, so the grid
	 * stays empty.
	 */
	int viewType;
	final HomeFragment home;

	/**
	 * The second argument becomes viewType. HomeItemClickListener uses the same 1 to 3 numbering
	 * to pick the collection on click.
	 */
	public HomeGridAdapter(HomeFragment homeFragment, int waitPay) {
		home = homeFragment;
		this.viewType = waitPay;
	}

	@Override
	public int getCount() {
		int count = 0;
		switch (this.viewType) {
		case 1:
			count = home.comingSoon.size();
			break;
		case 2:
			count = home.showHot.size();
			break;
		case 3:
			count = home.showNew.size();
			break;
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		Object item = null;
		switch (this.viewType) {
		case 1:
			// Keys are strings, so position 2 is looked up as "2".
			item = home.comingSoon.get(position+"");
			break;
		case 2:
			item = home.showHot.get(position+"");
			break;
		case 3:
			item = home.showNew.get(position+"");
			break;
		}
		return item;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			// Only a freshly inflated row builds a holder, and the holder goes into the view's tag
			// so a recycled view skips the findViewById calls. The fragment's shared gridHolder
			// field is overwritten on every call and points at whichever row was bound last.
			home.gridHolder = new HomeGridViewHolder(home);
			view = View.inflate(home.context, R.layout.item_v1_home_product_gridview, null);
			// 配置ViewHolder
			home.gridHolder.image = (ImageView) view.findViewById(R.id.item_v1_home_product_iv);
			home.gridHolder.name = (TextView) view.findViewById(R.id.item_v1_home_product_name);
			home.gridHolder.price = (TextView) view.findViewById(R.id.item_v1_home_product_price);
			// 设置layoutparams，宽为屏幕宽，高为：屏幕宽度*330/500
			home.gridHolder.image.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DeviceUtils.getScreenWidth(home.context) *330/500));

			view.setTag(home.gridHolder);
		} else {
			home.gridHolder = (HomeGridViewHolder) view.getTag();
		}
		// Binding runs on every call, fresh or recycled, so a reused row never keeps the previous
		// item's image or text.
		switch (this.viewType) {
		case 1:
			ComingSoon comingItem = home.comingSoon.get(position+"");
			ImageLoader.getInstance().displayImage(comingItem.productImage, home.gridHolder.image);
			home.gridHolder.name.setText(comingItem.productName);
			home.gridHolder.price.setText("批发价：￥" + comingItem.productBatch);
			break;
		case 2:
			ShowHot hotItem = home.showHot.get(position+"");
			ImageLoader.getInstance().displayImage(hotItem.productImage, home.gridHolder.image);
			home.gridHolder.name.setText(hotItem.productName);
			home.gridHolder.price.setText("批发价：￥" + hotItem.productBatch);
			break;
		case 3:
			ShowNew newItem = home.showNew.get(position+"");
			ImageLoader.getInstance().displayImage(newItem.productImage, home.gridHolder.image);
			home.gridHolder.name.setText(newItem.productName);
			home.gridHolder.price.setText("批发价：￥" + newItem.productBatch);
			break;
		}
		return view;
	}

}
