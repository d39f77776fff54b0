/*
 * Builds the home screen and drives its data. createContentView inflates the layout and wires the
 * buttons, pull-to-refresh and four grids, then initViews starts HomeDataTask and VersionCheckTask
 * on worker threads. Those tasks post to HomeHandler, which stores the section maps, calls
 * fillBanner and refreshes the adapters, or checks the server version and may show the update
 * dialog. fillBanner owns the single BannerAutoScrollThread, which is interrupted when replaced or
 * when the view is destroyed; confirming the update dialog runs ApkDownloadThread, which saves the
 * APK and calls installApk.
 */
package com.lanrilin.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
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
import com.lanrilin.beans.HomeBean;
import com.lanrilin.beans.VersionBean;
import com.lanrilin.util.DeviceUtils;
import com.lanrilin.util.ImageLoadListener;
import com.lanrilin.viewutils.MyGridView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描    述：首页fragment
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {

    // 控件界面
    private ImageButton searchButton, msgButton;
    private TextView searchText;
    ViewPager viewPager;
    /**
     * Holds one dot view per banner page. Its child count also sets how many pages
     * BannerAutoScrollThread cycles through and BannerPageChangeListener updates.
     */
    LinearLayout pointContainer;
    private MyGridView menuGridView, bzzxGridView, jpnzGridView, djrmGridView;
    ImageView indexBanner;
    PullToRefreshScrollView refreshView;
    HomeGridAdapter bzzxAdapter, jpnzAdapter, djrmAdapter;
    private MenuGridAdapter menuAdapter;
    private HomePagerAdapter bannerAdapter;

    // 数据相关
    VersionBean.VersionInfo versionInfo;
    HomeBean homeData;
    /**
     * fillBanner looks up banImages by the decimal string of each index. HomeHandler replaces all
     * four maps with those of every newly parsed HomeBean.
     */
    Map<String, HomeBean.BanImages> banImages = new HashMap<String, HomeBean.BanImages>();
    Map<String, HomeBean.ComingSoon> comingSoon = new HashMap<String, HomeBean.ComingSoon>();
    Map<String, HomeBean.ShowHot> showHot = new HashMap<String, HomeBean.ShowHot>();
    Map<String, HomeBean.ShowNew> showNew = new HashMap<String, HomeBean.ShowNew>();
    /**
     * Filled by fillBanner with one ImageView per banner. HomeHandler clears it before each
     * refill, so a refresh does not add a second set.
     */
    List<ImageView> bannerViews = new ArrayList<>();
    /**
     * Read by BannerAutoScrollThread under the HomeFragment class monitor. While false, that
     * thread waits on the same monitor instead of posting pages.
     */
    boolean autoPlay = true;
    /** 正在运行的自动切换线程，广告条重建或视图销毁时中断 */
    BannerAutoScrollThread bannerThread;

    // 数据处理
    Handler handler = new HomeHandler(this);
    String[] titles;

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * 布局view
     */
    @Override
    public View createContentView(LayoutInflater inflater) {
        rootView = inflater.inflate(R.layout.v1_home, null);
        refreshView = (PullToRefreshScrollView) rootView
                .findViewById(R.id.v1_home_refresh_sv);
        searchButton = (ImageButton) rootView
                .findViewById(R.id.v1_home_top_search_bt);
        searchText = (TextView) rootView
                .findViewById(R.id.v1_home_top_search_tv);
        msgButton = (ImageButton) rootView.findViewById(R.id.v1_home_top_msg);
        searchButton.setOnClickListener(this);
        msgButton.setOnClickListener(this);

        // 刷新监听
        refreshView.setOnRefreshListener(new HomeRefreshListener(this));

        viewPager = (ViewPager) rootView.findViewById(R.id.v1_home_viewpager);
        pointContainer = (LinearLayout) rootView
                .findViewById(R.id.v1_home_viewpager_point);
        menuAdapter = new MenuGridAdapter(this);
        menuGridView = (MyGridView) rootView.findViewById(R.id.v1_home_gridview);
        menuGridView.setAdapter(menuAdapter);
        // The listener index matches the grid: 0 for this menu, then 1 to 3 for the product grids,
        // the same number passed to each HomeGridAdapter.
        menuGridView.setOnItemClickListener(new HomeItemClickListener(this, 0));
        indexBanner = (ImageView) rootView.findViewById(R.id.v1_home_img_belowgv);
        // The banner below the menu is sized to the screen width at 1200:356. Multiplying before
        // dividing keeps integer precision: width 1080 gives 1080*356/1200 = 320 px.
        indexBanner.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DeviceUtils.getScreenWidth(context)
                * 356 / 1200));

        /************************
         * bzzx
         *******************/
        bzzxAdapter = new HomeGridAdapter(this, 1);
        bzzxGridView = (MyGridView) rootView.findViewById(R.id.v1_home_bzzx_gv);
        bzzxGridView.setAdapter(bzzxAdapter);
        bzzxGridView.setOnItemClickListener(new HomeItemClickListener(this, 1));

        /************************
         * jpnz
         *******************/
        jpnzAdapter = new HomeGridAdapter(this, 2);
        jpnzGridView = (MyGridView) rootView.findViewById(R.id.v1_home_jpnz_gv);
        jpnzGridView.setAdapter(jpnzAdapter);
        jpnzGridView.setOnItemClickListener(new HomeItemClickListener(this, 2));

        /************************
         * djrm
         *******************/
        djrmAdapter = new HomeGridAdapter(this, 3);
        djrmGridView = (MyGridView) rootView.findViewById(R.id.v1_home_djrm_gv);
        djrmGridView.setAdapter(djrmAdapter);
        djrmGridView.setOnItemClickListener(new HomeItemClickListener(this, 3));
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Stops the auto-scroll thread so it no longer posts page changes for a view that is gone.
        // Interrupting also ends it while it waits with autoPlay false.
        if (bannerThread != null)
            bannerThread.interrupt();
        super.onDestroyView();
    }

    /**
     * 数据加载
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        refreshData();
        loadVersion();
    }

    /**
     * 刷新数据
     */
    final void refreshData() {
        // Closes the pull-to-refresh indicator and starts a new HomeDataTask thread on every call,
        // both at first display and on each pull.
        refreshView.onRefreshComplete();
        new Thread(new HomeDataTask(this)).start();
    }

    /**
     * 填充banner
     */
    final void fillBanner() {
        // Banner height follows the screen width at 1023:324: width 1080 gives 1080*324/1023 = 342
        // px after integer division.
        viewPager.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                DeviceUtils.getScreenWidth(context) * 324 / 1023));
        viewPager.setFocusable(true);
        viewPager.setFocusableInTouchMode(true);
        viewPager.requestFocus();
        // 加载广告条的图片，以及添加广告条上的点
        for (int position = 0; position < banImages.size(); position++) {
            ImageView iv = new ImageView(context);
            // 设置图片平铺到整个iv控件
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageLoader.getInstance().loadImage(banImages.get(position + "").imgUrl, new ImageLoadListener(iv));
            showImage(banImages.get(position + "").imgUrl, iv);
            bannerViews.add(iv);

            // 添加点
            View pointView = new View(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, 15);
            params.leftMargin = 10;
            pointView.setLayoutParams(params);
            pointView.setBackgroundResource(R.drawable.bg);
            pointView.setEnabled(true);

            pointContainer.addView(pointView);
        }
        Log.i("test", "  ivs               " + bannerViews.size());
        // Dot 0 starts disabled to mark the first page. The check skips this when there are no
        // banner images.
        if (pointContainer.getChildCount() > 0) {
            pointContainer.getChildAt(0).setEnabled(false);
        }
        viewPager.removeAllViews();
        viewPager.setOffscreenPageLimit(0);
        bannerAdapter = new HomePagerAdapter(this);
        viewPager.setAdapter(bannerAdapter);
        viewPager.setOnPageChangeListener(new BannerPageChangeListener(this));
        // 先停掉上次加载的自动切换线程
        if (bannerThread != null)
            bannerThread.interrupt();
        // Started only after the dots exist, because the thread reads the dot count once when it
        // begins.
        bannerThread = new BannerAutoScrollThread(this);
        bannerThread.start();
    }

    /**
     * 加载版本号，判断是否更新
     */
    private void loadVersion() {
        // Runs on its own thread, in parallel with HomeDataTask.
        new Thread(new VersionCheckTask(this)).start();
    }

    /**
     * 是否更新
     */
    @SuppressLint("NewApi")
    public void showUpdateDialog(final VersionBean.VersionInfo versionInfo) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context,
                AlertDialog.THEME_HOLO_LIGHT);
        builder.setTitle("更新提示");
        builder.setMessage("版本已升级，是否更新版本？");
        builder.setPositiveButton("立刻升级", new UpdateConfirmListener(this, versionInfo));
        builder.setNegativeButton("下次再说", new UpdateCancelListener(this));
        // Back or an outside tap cannot close it. The user must pick upgrade, which starts the
        // download, or later, which only closes the dialog.
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * 收到Home通知时刷新菜单
     */
    @Override
    public void onActionReceived(String action) {
        // Re-renders the menu so item 0 reflects the current login state, which MenuGridAdapter
        // checks on every getView.
        if (action.contentEquals("Home")) {
            menuAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 下载最新版本
     */
    public void downloadApk(VersionBean.VersionInfo versionInfo) {
        new ApkDownloadThread(this, versionInfo).start();
    }

    public String fileNameOf(String url) {
        // Returns the text after the last slash, so "files/app/shop.apk" gives "shop.apk". With no
        // slash, lastIndexOf gives -1 and the whole string is returned.
        return url.substring(url.lastIndexOf("/") + 1);
    }

    public void installApk(String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        String fileName = fileNameOf(url);
        // Points at the same external-storage file ApkDownloadThread wrote, since both derive its
        // name with fileNameOf. The package-archive type routes the intent to the system
        // installer.
        intent.setDataAndType(
                Uri.fromFile(new File(Environment.getExternalStorageDirectory(),
                        fileName)),
                "application/vnd.android.package-archive");
        startActivity(intent);
    }

    /**
     * 按钮监听器
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.v1_home_top_search_bt:
                // An empty search box only shows a prompt; otherwise the entered text is passed on
                // to ProductListFragment.
                if (searchText.getText().toString().contentEquals("")) {
                    sendResultMessage("请输入搜索关键字");
                } else {
                	switchFragment(this, new ProductListFragment(searchText.getText().toString(), 1, searchText.getText().toString()), "PRODUCTLIST");
                }
                break;
            case R.id.v1_home_top_msg:
                DeviceUtils.showCallDialog(context);
                break;
            default:
                break;
        }
    }
    /**
     * Menu icons and titles are indexed by grid position, so both need exactly four entries to
     * match MenuGridAdapter.getCount.
     */
    int[] iconResIds = new int[]{
            R.drawable.v1_home_gv1, R.drawable.v1_home_gv2,
            R.drawable.v1_home_gv3, R.drawable.v1_home_gv4};
    {
        // Set in an instance initializer, which runs during construction together with the field
        // initializers.
        titles = new String[]{"注册/登录", "我的订单", "我的钱包", "联系客服"};
    }
    HomeGridViewHolder gridHolder = null;
}
