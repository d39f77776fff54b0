package com.lanrilin.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.m;
import android.support.v4.app.u;

class MainPagerAdapter extends u
{
  
  final MainActivity activity;
  
  MainPagerAdapter(MainActivity activity, m fm)
  {
    super(fm);
    this.activity = activity;
  }
  
  @Override
  public Fragment a(int position)
  {
    return activity.fragments.get(position);
  }
  
  @Override
  public int b()
  {
    return activity.fragments.size();
  }
}
