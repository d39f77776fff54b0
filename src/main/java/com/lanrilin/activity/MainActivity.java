/*
 * Host screen with four bottom tabs whose fragments are swapped into a single FrameLayout.
 * initViews builds the fragment list in Home, Classify, Cart, MyBh order, which must match the
 * indices TabCheckListener assigns, and then checks the home tab to show the first page. On the
 * back key, the fragment supplied through setSelectedFragment gets the first chance. Next the
 * fragment back stack is popped, and once that stack is empty a two-press exit applies, using
 * backPressCount and BackPressResetTask.
 */
package com.lanrilin.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.lanrilin.R;
import com.lanrilin.base.BaseActivity;
import com.lanrilin.base.BaseFragment;
import com.lanrilin.callback.BackHandledInterface;
import com.lanrilin.ui.CartFragment;
import com.lanrilin.ui.ClassifyFragment;
import com.lanrilin.ui.HomeFragment;
import com.lanrilin.ui.MyBhFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用主页面（底部四个tab，fragment承载）
 */
public class MainActivity extends BaseActivity implements
    BackHandledInterface
{
  
  /**
   * Index into fragments of the tab being shown, from 0 to 3; TabCheckListener writes it.
   */
  protected int currentTab = 0;
  
  List<Fragment> fragments;
  
  FrameLayout contentLayout;
  
  private RadioGroup tabGroup;
  
  /**
   * Resolves items by index from fragments, which is filled in initViews before any tab check uses
   * the adapter.
   */
  FragmentPagerAdapter pagerAdapter = new MainPagerAdapter(this, getSupportFragmentManager());
  
  /**
   * Back presses at the root since the last reset: 0 means the next press shows the hint, and 1
   * means the next press exits.
   */
  int backPressCount = 0;
  
  private BaseFragment selectedFragment;
  
  // Home/Classify/Cart/Mybh
  private void initViews()
  {
    contentLayout = (FrameLayout) findViewById(R.id.layout_content);
    
    tabGroup = (RadioGroup) findViewById(R.id.main_radio);
    fragments = new ArrayList<Fragment>();
    fragments.add(new HomeFragment());
    fragments.add(new ClassifyFragment());
    fragments.add(new CartFragment());
    fragments.add(new MyBhFragment());
    // 添加监听
    tabGroup.setOnCheckedChangeListener(new TabCheckListener(this));
    //设置默认首页
    tabGroup.check(R.id.main_rb_home);
  }
  
  @Override
  public void setSelectedFragment(BaseFragment selectedFragment)
  {
    this.selectedFragment = selectedFragment;
  }
  
  @Override
  public void onBackPressed()
  {
    Log.i("test",
        "getSupportFragmentManager().getBackStackEntryCount()   "
            + this.getSupportFragmentManager().getBackStackEntryCount());
    
    Log.i("test", "dianjil   " + 0);
    // 返回键拦截
    if (!selectedFragment.onBackPressed())
    {
      if (this.getSupportFragmentManager().getBackStackEntryCount() > 0)
      {
        // Popping the last entry returns to a tab root, so the tab bar is made visible again.
        if (getSupportFragmentManager().getBackStackEntryCount() == 1)
        {
          tabGroup.setVisibility(View.VISIBLE);
        }
        this.getSupportFragmentManager().popBackStack();
      }
      else
      {
        // Post-increment: the first press reads 0 and shows the hint, and a second press within
        // 3000 ms reads 1 and finishes. BackPressResetTask puts the count back to 0 once the delay
        // ends.
        switch (backPressCount++)
        {
          case 0:
            Toast.makeText(MainActivity.this, "再按一次将退出示例商城",
                Toast.LENGTH_LONG).show();
            tabGroup.postDelayed(new BackPressResetTask(this),
                3000);
            break;
          case 1:
            finish();
          default:
            break;
        }
      }
    }
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.fragment_main);
    initViews();
  }
  
  @Override
  protected void onDestroy()
  {
    super.onDestroy();
  }
  
}
