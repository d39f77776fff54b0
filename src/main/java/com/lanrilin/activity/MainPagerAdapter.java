/*
 * Serves MainActivity's tab fragments by index. TabCheckListener drives it directly through
 * instantiateItem, setPrimaryItem and finishUpdate.
 */
package com.lanrilin.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class MainPagerAdapter extends FragmentPagerAdapter
{
  
  final MainActivity activity;
  
  MainPagerAdapter(MainActivity activity, FragmentManager fm)
  {
    super(fm);
    this.activity = activity;
  }
  
  @Override
  public Fragment getItem(int position)
  {
    return activity.fragments.get(position);
  }
  
  @Override
  public int getCount()
  {
    return activity.fragments.size();
  }
}
