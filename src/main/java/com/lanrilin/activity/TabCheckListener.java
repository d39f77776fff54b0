/*
 * Maps the checked tab id to MainActivity.currentTab and shows the matching fragment in
 * contentLayout through the pager adapter. An unknown id leaves currentTab unchanged, so the
 * previous tab's fragment is shown again.
 */
package com.lanrilin.activity;

import android.util.Log;
import android.widget.RadioGroup;

import com.lanrilin.R;
import com.lanrilin.base.BaseFragment;

class TabCheckListener implements RadioGroup.OnCheckedChangeListener
{
  
  final MainActivity activity;
  
  TabCheckListener(MainActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onCheckedChanged(RadioGroup group, int checkedId)
  {
    switch (checkedId)
    {
      case R.id.main_rb_home:// 首页
        activity.currentTab = 0;
        break;
      case R.id.main_rb_classify:// 商品分类
        activity.currentTab = 1;
        break;
      case R.id.main_rb_cart:// 进货车
        activity.currentTab = 2;
        break;
      case R.id.main_rb_mybh:// 我的
        activity.currentTab = 3;
        break;
    }
    // 取出当前tab对应的fragment并放入内容区
    BaseFragment currentFragment =
        (BaseFragment) activity.pagerAdapter.instantiateItem(activity.contentLayout,
            activity.currentTab);
    if (activity.currentTab == 2)
    {
      Log.i("test", "更新 ");
    }
    // setPrimaryItem marks the fragment as the current one, and finishUpdate commits the
    // transaction that instantiateItem opened. instantiateItem adds the fragment the first time
    // and attaches the existing one later. The position passed here is always 0.
    activity.pagerAdapter.setPrimaryItem(activity.contentLayout, 0, currentFragment);
    activity.pagerAdapter.finishUpdate(activity.contentLayout);
  }
}
