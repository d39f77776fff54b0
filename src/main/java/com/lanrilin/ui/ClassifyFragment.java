/*
 * Drives the category screen from first load to tap. initViews calls loadLeftCategories, whose
 * worker task posts the parsed top level to ClassifyHandler; the handler installs that map, marks
 * row 0 and calls loadRightCategories with that row's code, whose task posts the subcategory map
 * back the same way. Both loads pass request values through the shared sharedParams map and write
 * responseText and the bean fields from worker threads, while the adapters read leftTitles and
 * rightItems on the UI thread. Tapping a subcategory or searching opens ProductListFragment under
 * the "PRODUCT_LIST" tag.
 */
package com.lanrilin.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanrilin.R;
import com.lanrilin.base.BaseFragment;
import com.lanrilin.beans.ClassifyLeftBean;
import com.lanrilin.beans.ClassifyLeftBean.LeftTitleInfo;
import com.lanrilin.beans.ClassifyRightBean;
import com.lanrilin.beans.ClassifyRightBean.RightItemInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Two-pane category screen: a list of top-level categories and a grid of subcategories for the
 * selected one. Both are fed from maps keyed by the row position as a string ("0", "1", ...),
 * loaded on worker threads and applied through the handler.
 */
public class ClassifyFragment extends BaseFragment {
	private ImageButton searchButton;
	EditText searchEditText;
	LinearLayout emptyLayout;
	LinearLayout contentLayout;
	private ListView leftListView;
	GridView rightGridView;
	ImageView adImageView;
	LeftCategoryAdapter leftAdapter;
	RightCategoryAdapter rightAdapter;
	LayoutInflater layoutInflater;
	
	/**
	 * The left row painted white while the rest are gray; the click listener compares against it
	 * so that tapping the row already shown does not reload the grid.
	 */
	int selectedIndex = 0;
	/**
	 * Goes to ProductListFragment along with a subcategory code, while typeKeyword goes along with
	 * typed search text, so the list is told which kind of value its first argument holds.
	 */
	static int typeCode = 0;
	static int typeKeyword = 1;
	
	ClassifyLeftBean leftData;
	ClassifyRightBean rightData;
	/**
	 * ClassifyHandler replaces this map with each loaded bean's data rather than editing it, so an
	 * adapter has to be notified after every swap.
	 */
	Map<String, LeftTitleInfo> leftTitles;
	Map<String, RightItemInfo> rightItems;
	Handler handler = new ClassifyHandler(this);
	
	class LeftCategoryAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// the map also holds the "banImage" entry
			return leftTitles.size()-1;
		}

		@Override
		public Object getItem(int position) {
			return leftTitles.get(position+"");
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView textView;
			
			// A recycled row keeps its TextView in the tag, so findViewById runs once per inflated
			// row.
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.item_v1_classify_left, null);
				textView = (TextView) convertView.findViewById(R.id.item_v1_classify_left_text);
				convertView.setTag(textView);
			} else {
				textView = (TextView) convertView.getTag();
			}
			
			// The background is set on every call, not only on inflation, because a recycled row
			// may still carry the highlight of another position.
			if (selectedIndex == position) {
				convertView.setBackgroundResource(R.color.white);
			} else {
				convertView.setBackgroundResource(R.color.background_center_gray);
			}
			
			textView.setText(leftTitles.get(position+"").names);
			
			return convertView;
		}
		
	}
	
	class LeftCategoryClickListener implements OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The highlight moves at once, while the grid is refilled asynchronously with the
			// tapped category's code and scrolled back to its top.
			if (position != selectedIndex) {
				selectedIndex  = position;
				leftAdapter.notifyDataSetChanged();
				loadRightCategories(leftTitles.get(position+"").code);
				rightGridView.smoothScrollToPosition(0);
			}
		}
		
	}
	
	class RightCategoryHolder {
		ImageView iconView;
		TextView nameView;
	}
	
	class RightCategoryAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return rightItems.size()-1;
		}

		@Override
		public Object getItem(int position) {
			return rightItems.get(position+"");
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			RightCategoryHolder holder;
			
			if (convertView == null) {
				holder = new RightCategoryHolder();
				convertView = layoutInflater.inflate(R.layout.item_v1_classify_right, null);
				holder.iconView = (ImageView) convertView.findViewById(R.id.item_v1_classify_right_iv);
				holder.nameView = (TextView) convertView.findViewById(R.id.item_v1_classify_right_text);
				convertView.setTag(holder);
			} else {
				holder = (RightCategoryHolder) convertView.getTag();
			}
			
			holder.nameView.setText(rightItems.get(position+"").names);
			ImageLoader.getInstance().displayImage(rightItems.get(position+"").icon, holder.iconView);

			return convertView;
		}
		
	}
	
	class RightCategoryClickListener implements OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Opens the product list for the tapped subcategory, passing its code with typeCode
			// and its name.
			switchFragment(ClassifyFragment.this,
					new ProductListFragment(rightItems.get(position+"").code, typeCode, rightItems.get(position+"").names),
					"PRODUCT_LIST");			
		}
		
	}
	
	class SearchClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			// Only a non-empty keyword opens the search, with the same text passed as both query
			// and name together with typeKeyword; an empty field shows a prompt instead.
			if (searchEditText.getText().toString() != null && !searchEditText.getText().toString().equals("")) {
				switchFragment(ClassifyFragment.this,
						new ProductListFragment(searchEditText.getText().toString(), typeKeyword, searchEditText.getText().toString()),
						"PRODUCT_LIST");
			} else {
				sendResultMessage("请输入搜索关键字");
			}
		}
		
	}
	
	class EmptyViewClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			// The empty view doubles as a retry button and restarts the whole chain from the
			// top-level categories.
			loadLeftCategories();
		}
		
	}
	
	class AdClickListener implements OnClickListener {

		@Override
		public void onClick(View v) {
		}
		
	}
	
	@Override
	public boolean onBackPressed() {
		return false;
	}
	
	@Override
	public View createContentView(LayoutInflater inflater) {
		rootView = inflater.inflate(R.layout.v1_classify, null);
		// context is taken from the activity here, before any load task reads it through the
		// fragment.
		context = getActivity();
		layoutInflater = LayoutInflater.from(context);
		
		searchButton = (ImageButton) rootView.findViewById(R.id.search_top_button);
		searchButton.setOnClickListener(new SearchClickListener());
		searchEditText = (EditText) rootView.findViewById(R.id.search_top_text);
		
		emptyLayout = (LinearLayout) rootView.findViewById(R.id.v1_classify_emptyview);
		contentLayout = (LinearLayout) rootView.findViewById(R.id.v1_classify_content);
		
		// Empty beans and maps are created before the adapters are attached, so the adapters have
		// maps to read before the first load returns.
		leftData = new ClassifyLeftBean();
		leftTitles = new HashMap<String, LeftTitleInfo>();
		rightData = new ClassifyRightBean();
		rightItems = new HashMap<String, RightItemInfo>();
		
		emptyLayout.setOnClickListener(new EmptyViewClickListener());
		
		leftAdapter = new LeftCategoryAdapter();
		leftListView = (ListView) rootView.findViewById(R.id.v1_classify_left);
		leftListView.setOnItemClickListener(new LeftCategoryClickListener());
		leftListView.setAdapter(leftAdapter);
		// The list and the grid share emptyLayout as their empty view, and ClassifyHandler also
		// swaps it against contentLayout after each load.
		leftListView.setEmptyView(emptyLayout);
		
		rightAdapter = new RightCategoryAdapter();
		rightGridView = (GridView) rootView.findViewById(R.id.v1_classify_right);
		rightGridView.setAdapter(rightAdapter);
		rightGridView.setOnItemClickListener(new RightCategoryClickListener());
		rightGridView.setEmptyView(emptyLayout);
		
		adImageView = (ImageView) rootView.findViewById(R.id.v1_classify_right_ad);
		adImageView.setOnClickListener(new AdClickListener());
		
		return rootView;
	}
	
	final void loadLeftCategories() {
		// Clears all shared request values and sends an empty code for the top-level list; the
		// same request is later sent with a category code for subcategories.
		sharedParams.clear();
		sharedParams.put("code", "");

		new Thread(new LoadLeftCategoriesTask(this)).start();
	}

	void loadRightCategories(String code) {
		// Only "code" is overwritten, without clearing, so any other entries left in sharedParams
		// go along with this request.
		sharedParams.put("code", code);

		new Thread(new LoadRightCategoriesTask(this)).start();
	}

	@Override
	public void initViews(Bundle savedInstanceState) {
		loadLeftCategories();
	}

	@Override
	public void onActionReceived(String action) {
	}
}
