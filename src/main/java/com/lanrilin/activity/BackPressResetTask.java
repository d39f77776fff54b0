/*
 * Clears MainActivity's back-press counter, so the next back press at the root again counts as the
 * first one.
 */
package com.lanrilin.activity;

import java.util.TimerTask;

class BackPressResetTask extends TimerTask
{
  
  final MainActivity activity;
  
  BackPressResetTask(MainActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void run()
  {
    activity.backPressCount = 0;// 还原
  }
}
