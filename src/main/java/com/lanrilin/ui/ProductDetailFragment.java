/*
 * Shows one product's detail screen. createContentView binds the views and bottom menu, and
 * initViews calls loadDetail, which runs DetailLoader on a thread; DetailHandler then fills the
 * fields and builds the carousel and lists. Most fields are package-private because the helper
 * classes read and write them directly. sharedParams is reused by the detail, cart and wishlist
 * requests, so each request sets its own keys first. A CarouselThread auto-advances the image
 * pager until setupCarousel replaces it or the view is destroyed.
 */
package com.lanrilin.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanrilin.R;
import com.lanrilin.base.BaseFragment;
import com.lanrilin.beans.ProductDetailBean;
import com.lanrilin.util.DeviceUtils;
import com.lanrilin.util.ImageLoadListener;
import com.lanrilin.util.PreferenceUtils;
import com.lanrilin.viewutils.MyGridView;
import com.lanrilin.viewutils.MyListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class ProductDetailFragment extends BaseFragment implements View.OnClickListener{

	private ImageButton backButton;
	private TextView addButton;
	/**
	 * Views and data below are package-private so the adapters, listeners and tasks in this
	 * package can reach them without accessors.
	 */
	ViewPager imagePager;
    LinearLayout pointContainer;
    TextView productNameText;
    TextView price1Text;
    TextView price2Text;
    TextView price3Text;
    TextView yhInfoText;
    TextView tsInfoText;
	ImageView starImage;
    TextView soldNumText;
    TextView reviewNumText;
    MyGridView colorGrid;
    MyListView sizeList;
    TextView sum1Text;
    TextView sum2Text;
    TextView priceUnitText;
    TextView priceTotalText;
    TextView configNameText;
    TextView configProductIdText;
    TextView configYmjText;
    TextView configStyleText;
	ImageView configSizeImage;
    private MyGridView bottomGrid;
    
    MyListView recommendList;
    MyListView productPicList;
    
    PullToRefreshScrollView refreshScrollView;
    private CarouselPagerAdapter pagerAdapter;
    ProductSizeAdapter sizeAdapter;
    ColorAdapter colorAdapter;
    ShowHotAdapter recommendAdapter;
    
    /**
     * These stay null until DetailHandler handles the first successful load. Code that reads them,
     * such as addToCart, depends on a finished load.
     */
    ProductDetailBean.ProductDetailInfo detailInfo;
    ProductDetailBean.Product product;
    Map<String, ProductDetailBean.ProductColor> productColors;
    Map<String, ProductDetailBean.ProductImages> productImages;
    Map<String, ProductDetailBean.ProductSizes> productSizes;
    Map<String, ProductDetailBean.ShowHot> showHotMap;
    /**
     * The no-argument Handler constructor binds to the looper of the thread that constructs the
     * fragment. Messages sent by worker threads are handled there.
     */
    Handler handler = new DetailHandler(this);
    
    /**
     * -1 means no color is chosen yet. ColorItemClickListener sets it to the tapped grid position.
     */
    int selectedColor = -1; 
    /**
     * Holds one ImageView per carousel page, indexed by page. CarouselPagerAdapter attaches and
     * detaches views from this list.
     */
    List<ImageView> pageViews = new ArrayList<ImageView>();
    /**
     * Read by the carousel thread under its lock. While it is false, the thread waits instead of
     * posting page changes.
     */
    boolean carouselRunning = true;
    /** The running auto-scroll thread, interrupted when the carousel is rebuilt or the view destroyed */
    CarouselThread carouselThread;
    ProductSizeViewHolder sizeHolder = null;
    //尺码行的减号按钮
    List<TextView> minusButtons = new ArrayList<TextView>();
    //尺码行的数量文本
    final List<TextView> quantityTexts = new ArrayList<TextView>();
    //尺码行的加号按钮
    List<TextView> plusButtons = new ArrayList<TextView>();
    //选择尺码数量
    int selectedCount = 0;
    
    ShowHotViewHolder recommendHolder = null;
    
    /**
     * Parallel lists rebuilt on every addToCart call. Entry color*sizeCount+size holds one color
     * and size pair and its quantity.
     */
    List<String> qtyList = new ArrayList<String>();
    List<String> colorCodes = new ArrayList<String>();
    List<String> sizeCodes = new ArrayList<String>();
    
    /**
     * Set by the one-argument constructor, and read back from the arguments in createContentView.
     */
    String productId;
    
    /** The system makes the fragment anew with this when it restores the screen; the product id comes back from the arguments. */
    public ProductDetailFragment() {
    }

    /**
     * The id is also stored in the arguments bundle, so a fragment recreated through the empty
     * constructor finds it in createContentView.
     */
    public ProductDetailFragment(String productId) {
    	this.productId = productId;
    	setArguments(new Bundle());
    	getArguments().putString("productId", productId);
    }
    
    @Override
    public void onDestroyView() {
    	// Interrupting stops the thread at its next check. If the thread is waiting, the wait
    	// throws InterruptedException and the thread returns.
    	if (carouselThread != null)
    		carouselThread.interrupt();
    	super.onDestroyView();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.v3_productdetail, null);
        // Requires arguments holding productId, which the one-argument constructor provides.
        productId = getArguments().getString("productId");
        backButton = (ImageButton) rootView.findViewById(R.id.v1_top_back);
        ((TextView)rootView.findViewById(R.id.v1_top_title)).setText(R.string.v3_productdetail_title);
        imagePager = (ViewPager)rootView.findViewById(R.id.v3_productdetail_pic_viewpager);
        pointContainer = (LinearLayout)rootView.findViewById(R.id.v3_productdetail_pic_viewpager_point);
        productNameText = (TextView)rootView.findViewById(R.id.v3_productdetail_productName);
        price1Text = (TextView)rootView.findViewById(R.id.v3_productdetail_price1_money);
        price2Text = (TextView)rootView.findViewById(R.id.v3_productdetail_price2_money);
        price3Text = (TextView)rootView.findViewById(R.id.v3_productdetail_price3_money);
        yhInfoText = (TextView)rootView.findViewById(R.id.v3_productdetail_yhInfo);
        tsInfoText = (TextView)rootView.findViewById(R.id.v3_productdetail_tsInfo);
        starImage = (ImageView)rootView.findViewById(R.id.v3_productdetail_star);
        
        soldNumText = (TextView)rootView.findViewById(R.id.v3_productdetail_soldNum);
        reviewNumText = (TextView)rootView.findViewById(R.id.v3_productdetail_reviewNum);
        colorGrid = (MyGridView)rootView.findViewById(R.id.v3_productdetail_color_gv);
        
        sizeList = (MyListView)rootView.findViewById(R.id.v3_productdetail_size_lv);
        sum1Text = (TextView)rootView.findViewById(R.id.v3_productdetail_sum1);
        sum2Text = (TextView)rootView.findViewById(R.id.v3_productdetail_sum2);
        priceUnitText = (TextView)rootView.findViewById(R.id.v3_productdetail_price_unit);
        priceTotalText = (TextView)rootView.findViewById(R.id.v3_productdetail_price_total);
        
        configNameText = (TextView)rootView.findViewById(R.id.v3_productdetail_config_name);
        configProductIdText = (TextView)rootView.findViewById(R.id.v3_productdetail_config_productId);
        configYmjText = (TextView)rootView.findViewById(R.id.v3_productdetail_config_ymj);
        configStyleText = (TextView)rootView.findViewById(R.id.v3_productdetail_config_style);
        configSizeImage = (ImageView)rootView.findViewById(R.id.v3_productdetail_config_size);
        
        recommendList = (MyListView)rootView.findViewById(R.id.v3_productdetail_recommend_lv);
        productPicList = (MyListView)rootView.findViewById(R.id.v3_productdetail_productPic_lv);
        
        bottomGrid = (MyGridView)rootView.findViewById(R.id.v3_productdetail_bottom_gv);
        addButton = (TextView)rootView.findViewById(R.id.v3_productdetail_bottom_add);
        bottomGrid.setAdapter(new BottomMenuAdapter(this));
        
        bottomGrid.setOnItemClickListener(new BottomItemClickListener(this));
        backButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        // Hides the host activity's main_radio view while this screen is shown.
        getActivity().findViewById(R.id.main_radio).setVisibility(View.GONE);
        refreshScrollView = (PullToRefreshScrollView)rootView.findViewById(R.id.v3_productdetail_content_sv);
        // Only a pull from the top triggers a refresh, which reloads through
        // DetailRefreshListener.
        refreshScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        refreshScrollView.setOnRefreshListener(new DetailRefreshListener(this));
        return rootView;
    }

	@Override
	public void onActionReceived(String action) {}

	@Override
	public void initViews(Bundle savedInstanceState) {
		// This is the first load; later loads come from pull-to-refresh.
		loadDetail(productId);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.v1_top_back:
			popBackStackAndShowTabs();
			break;
		case R.id.v3_productdetail_bottom_add:
			// The checks run in order: at least one size quantity chosen, then login, then the
			// request.
			if (selectedCount == 0) {
				showSmileMessage(getResources().getString(R.string.v3_productdetail_unchoose));
			} else if (!isLoggedIn()) {
				showLoginPrompt(context);
			} else {
				addToCart();
				// This broadcast goes out as soon as the request thread starts, before any reply.
				// AddToCartTask broadcasts "Cart" again when the reply succeeds.
				sendBroadcastAction(context, "Cart");
			}
			break;
		default:
			break;
		}
	}
	
	//创建轮播图
    final void setupCarousel()  
    {  
    	// Old pages and dots are cleared first, so a refresh replaces the carousel instead of
    	// appending to it.
    	pageViews.clear();  
        pointContainer.removeAllViews(); 
        // The pager height is set to the screen width, which makes the image area square.
        imagePager.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DeviceUtils.getScreenWidth(context))); 
        imagePager.setFocusable(true);  
        imagePager.setFocusableInTouchMode(true);  
        imagePager.requestFocus(); 
        
        // Images are keyed "0" to n-1. Each image gets a 15x15 dot with a 10-pixel left margin, so
        // page count and dot count always match.
        for (int i = 0; i < productImages.size(); i++)  
        {  
            ImageView imgView = new ImageView(context);
            imgView.setScaleType(ImageView.ScaleType.FIT_XY);
            // The image loads asynchronously. The page shows its bitmap once the ImageLoadListener
            // built around imgView receives it.
            ImageLoader.getInstance().loadImage(productImages.get(i + "").imagePath, new ImageLoadListener(imgView));
            pageViews.add(imgView);  
            View point = new View(context);  
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(15, 15);  
            layoutParams.leftMargin = 10;  
            point.setLayoutParams(layoutParams);  
            point.setBackgroundResource(R.drawable.bg);
            point.setEnabled(true); 
            pointContainer.addView(point);  
        }  
        // The guard covers a product with no images. Otherwise dot 0 is disabled to mark page 0,
        // as CarouselPageListener does for later pages.
        if(pointContainer.getChildCount() > 0 )  
        	pointContainer.getChildAt(0).setEnabled(false); 
        // Any views still attached from the previous adapter are removed before the new adapter
        // adds pages.
        imagePager.removeAllViews();    
        // ViewPager raises any limit below 1 to 1, so one page on each side is still kept.
        imagePager.setOffscreenPageLimit(0);  
        pagerAdapter = new CarouselPagerAdapter(this);
        imagePager.setAdapter(pagerAdapter);  
        imagePager.setOnPageChangeListener(new CarouselPageListener(this));
        // The auto-scroll thread of an earlier load stops before this load's starts.
        if (carouselThread != null)
        	carouselThread.interrupt();
        carouselThread = new CarouselThread(this);
        carouselThread.start();
    }
    
    /**
     * Sends a quantity for every color and size pair, but only the selected color's row carries
     * the entered quantities. Example: with 2 colors, 3 sizes and selectedColor 1, six entries are
     * built. Indexes 3 to 5 take quantityTexts 0 to 2, giving qty "0,0,0,2,1,0" when the texts
     * read 2, 1 and 0.
     */
    private void addToCart() {
    	qtyList.clear();
		colorCodes.clear();
		sizeCodes.clear();
		for (int i = 0; i < productColors.size(); i++) {
			for (int j = 0; j < productSizes.size(); j++) {
				qtyList.add("0");
				colorCodes.add(productColors.get(i + "").code);
				sizeCodes.add(productSizes.get(j + "").code);
			}
		}
		
		// This requires selectedColor between 0 and colors-1, and quantityTexts holding at least
		// one view per size.
		for (int i = selectedColor * productSizes.size(); i < (selectedColor + 1) * productSizes.size(); i++) {
			qtyList.set(i, quantityTexts.get(i - selectedColor * productSizes.size()).getText().toString());
		}
		
		String paramsColor = "";
		String paramsSizes = "";
		String paramsQty = "";
		for (int i = 0; i < productColors.size() * productSizes.size(); i++) {
			paramsColor += colorCodes.get(i).toString() + ",";
			paramsSizes += sizeCodes.get(i).toString() + ",";
			paramsQty += qtyList.get(i).toString() + ",";
		}
		
		// The shared map is cleared because the detail and wishlist requests also write to it.
		sharedParams.clear();
        // userId comes from the stored "uuidToken" preference, while addToWishlist takes it from
        // DeviceUtils.getUuidToken.
        sharedParams.put("userId", PreferenceUtils.getString(context, "uuidToken", ""));
        sharedParams.put("productId", productId);
        // The substring drops the trailing comma. With no colors or no sizes the string is empty,
        // and substring(0, -1) throws StringIndexOutOfBoundsException.
        sharedParams.put("qty", paramsQty.substring(0, paramsQty.length() - 1).trim());
        sharedParams.put("color", paramsColor.substring(0, paramsColor.length() - 1).trim());
        sharedParams.put("sizes", paramsSizes.substring(0, paramsSizes.length() - 1).trim());
        // The request runs on its own thread. AddToCartTask reports the result and clears loading.
        new Thread(new AddToCartTask(this)).start();
	}
    
    /**
     * Sends only userId and productId. AddToWishTask shows loading and handles the reply.
     */
    final void addToWishlist() {
    	sharedParams.clear();
        sharedParams.put("userId", DeviceUtils.getUuidToken(context));
        sharedParams.put("productId", productId);
        new Thread(new AddToWishTask(this)).start();
    }
    
    /**
     * The request runs on its own thread and results arrive through handler; DetailLoader clears
     * the loading indicator and pull-to-refresh state once the reply is handled.
     */
    void loadDetail(String id) {
    	// Each call starts a new thread, so overlapping refreshes run at the same time and both
    	// write responseText.
    	new Thread(new DetailLoader(this, id)).start();
    }
}
