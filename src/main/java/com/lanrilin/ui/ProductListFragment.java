/*
 * Shows a searchable, sortable product grid that loads one page at a time. A keyword or category
 * code arrives through the constructor and is kept in the arguments. createContentView reads it
 * back, wires the buttons and the sort group, and builds the grid, while initViews requests page
 * 1. Each fetch fills sharedParams and runs a task on a new thread, which posts results to
 * handler; the handler replaces or extends products and refreshes adapter. Sorting, the search
 * button and load-more all go through loadProducts with the shared keyword, searchType, sortOrder
 * and page.
 */
package com.lanrilin.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lanrilin.R;
import com.lanrilin.base.BaseFragment;
import com.lanrilin.beans.ProductListBean.ProductListInfo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

public class ProductListFragment extends BaseFragment implements View.OnClickListener {

	private ImageButton backButton;
	private ImageButton viewTypeButton;
	private ImageButton searchButton;
	private EditText searchText;
	private RadioGroup sortGroup;
	/** 默认排序 按钮 */
	private RadioButton defaultSortButton;
	/** 销量sort按钮 */
	private RadioButton salesSortButton;
	/** 价格sort按钮 */
	private RadioButton priceSortButton;
	PullToRefreshGridView refreshGridView;
	private GridView gridView;
	ProductGridAdapter adapter;
	/**
	 * Always 1 or 2. ProductGridAdapter picks the row layout from it, and onClick toggles it.
	 */
	int columnCount = 1;
	/**
	 * Set by the tasks from each successful response; LoadMoreListener stops loading once page
	 * passes it.
	 */
	int totalPages = 0;
	/**
	 * Filled by handler on the main thread; the adapter and the item click listener read it by
	 * position.
	 */
	List<ProductListInfo> products = new ArrayList<ProductListInfo>();
	Handler handler = new ProductListHandler(this);
	/** 搜索类型:关键字 */
	private static int TYPE_SEARCH = 1;
	/** 搜索类型:分类码 */
	private static int TYPE_CODE = 0;
	String keyword;
	/**
	 * Empty for the default order, otherwise one of sasc, sdesc, pasc or pdesc as set by
	 * SortCheckedListener. It is sent as the sort parameter.
	 */
	String sortOrder = "";
	/** 当前页数 */
	int page = 1;
	/** 上个页面传的关键字 */
	private String initialKeyword;
	/** 搜索类型 */
	int searchType;
	/** SortCheckedListener has run for the current tap on a sort button */
	boolean sortChanged;

	/** The system makes the fragment anew with this when it restores the screen; what the list shows comes back from the arguments. */
	public ProductListFragment() {
	}

	public ProductListFragment(String keyword, int searchType, String initialKeyword) {
		this.keyword = keyword;
		this.searchType = searchType;
		this.initialKeyword = initialKeyword;
		// createContentView reads these three keys back and overwrites the fields, so the
		// arguments are what the screen actually uses.
		setArguments(new Bundle());
		getArguments().putString("keyword", keyword);
		getArguments().putInt("searchType", searchType);
		getArguments().putString("initialKeyword", initialKeyword);
	}

	private void setupGridView() {
		refreshGridView = (PullToRefreshGridView) rootView.findViewById(R.id.v2_product_refreshGv);
		// Pulling works only from the top; further pages come from LoadMoreListener rather than a
		// pull from the end.
		refreshGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		refreshGridView.setOnRefreshListener(new ProductListRefreshListener(this));
		refreshGridView.setOnLastItemVisibleListener(new LoadMoreListener(this));
		gridView = refreshGridView.getRefreshableView();
		gridView.setNumColumns(columnCount);
		gridView.setHorizontalSpacing(1);
		gridView.setVerticalSpacing(1);
		adapter = new ProductGridAdapter(this);
		refreshGridView.setAdapter(adapter);
		refreshGridView.setOnItemClickListener(new ProductItemClickListener(this));
		TextView emptyView = new TextView(context);
		// MATCH_PARENT in both directions, so the centred empty-list text fills the grid.
		emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		emptyView.setGravity(Gravity.CENTER);
		emptyView.setText("这里很空，下拉刷新试试");
		refreshGridView.setEmptyView(emptyView);
	}

	@Override
	public boolean onBackPressed() {
		return false;
	}

	@Override
	public View createContentView(LayoutInflater inflater) {
		rootView = inflater.inflate(R.layout.v2_productlist, null);
		keyword = getArguments().getString("keyword");
		searchType = getArguments().getInt("searchType");
		initialKeyword = getArguments().getString("initialKeyword");
		backButton = (ImageButton) rootView.findViewById(R.id.v2_product_back);
		viewTypeButton = (ImageButton) rootView.findViewById(R.id.v2_product_viewType);
		searchButton = (ImageButton) rootView.findViewById(R.id.v2_product_search_bt);
		searchText = (EditText) rootView.findViewById(R.id.v2_product_search_text);
		searchText.setText(initialKeyword);
		backButton.setOnClickListener(this);
		viewTypeButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		sortGroup = (RadioGroup) rootView.findViewById(R.id.v2_product_rg);
		defaultSortButton = (RadioButton) rootView.findViewById(R.id.v2_product_rb1);
		salesSortButton = (RadioButton) rootView.findViewById(R.id.v2_product_rb2);
		priceSortButton = (RadioButton) rootView.findViewById(R.id.v2_product_rb3);
		// The button is checked before the change listener is attached, so this does not start a
		// load.
		defaultSortButton.setChecked(true);
		sortGroup.setOnCheckedChangeListener(new SortCheckedListener(this));
		salesSortButton.setOnClickListener(this);
		priceSortButton.setOnClickListener(this);
		setupGridView();
		getActivity().findViewById(R.id.main_radio).setVisibility(View.GONE);
		return rootView;
	}

	@Override
	public void onActionReceived(String action) {

	}

	public void searchProducts(String keyword, int searchType, String page) {
		// Cleared first so that no key from the previous request, such as code, is sent along.
		sharedParams.clear();
		sharedParams.put("searchPage", page);
		sharedParams.put("searchKey", keyword);
		new Thread(new ProductSearchTask(this)).start();
		// Called right after the thread starts, so the pull indicator closes without waiting for
		// the response.
		refreshGridView.onRefreshComplete();
	}

	public void loadProducts(String keyword, int searchType, String order, String page) {
		sharedParams.clear();
		sharedParams.put("searchPage", page);
		sharedParams.put("sort", order);
		// A keyword search sends the text as searchKey with an empty code, and a category search
		// sends it as code. Any other searchType sends neither.
		if (searchType == TYPE_SEARCH) {
			sharedParams.put("code", "");
			sharedParams.put("searchKey", keyword);
		} else if (searchType == TYPE_CODE) {
			sharedParams.put("code", keyword);
		}
		new Thread(new ProductListTask(this)).start();
		refreshGridView.onRefreshComplete();

	}

	@Override
	public void initViews(Bundle savedInstanceState) {
		// Keyword searches fetch page 1 through loadProducts, and category codes fetch it through
		// searchProducts.
		if (searchType == TYPE_SEARCH) {
			loadProducts(keyword, searchType, sortOrder, "1");
		} else if (searchType == TYPE_CODE) {
			searchProducts(keyword, searchType, "1");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.v2_product_back:
			popBackStackAndShowTabs();
			break;
		case R.id.v2_product_viewType:
			// Toggles between 1 and 2; notifyDataSetChanged then makes the adapter inflate every
			// row again with the other layout.
			if (columnCount == 1) {
				columnCount = 2;
				gridView.setVerticalSpacing(1);
			} else {
				columnCount = 1;
			}
			gridView.setNumColumns(columnCount);
			adapter.notifyDataSetChanged();

			break;
		case R.id.v2_product_search_bt:
			searchType = TYPE_SEARCH;
			keyword = searchText.getText().toString();
			// The fields are reset to a fresh keyword search in default order before the text is
			// checked, so an empty query still clears the previous keyword and sort.
			page = 1;
			sortOrder = "";
			defaultSortButton.setChecked(true);
			if (searchText.getText().toString().contentEquals("")) {
				showSmileMessage("请输入搜索关键字");
			} else {
				loadProducts(searchText.getText().toString(), searchType, sortOrder, "1");
			}
			break;
		case R.id.v2_product_rb2:
		case R.id.v2_product_rb3:
			// A tap on the button already checked changes nothing in the group, so it reaches
			// SortCheckedListener from here, which reverses the order.
			if (!sortChanged) {
				new SortCheckedListener(this).onCheckedChanged(sortGroup, v.getId());
			}
			// Cleared after every tap so the next tap starts unset. When a tap changed the group,
			// the listener already ran and set the flag, so the branch above was skipped.
			sortChanged = false;
			break;
		}
	}
}
