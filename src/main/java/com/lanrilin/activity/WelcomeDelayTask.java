/*
 * Runnable meant for a background thread. It waits three seconds, then opens MainActivity and
 * closes the welcome screen so that back does not return to it.
 */
package com.lanrilin.activity;

import android.content.Intent;
import android.os.SystemClock;

class WelcomeDelayTask implements Runnable
{
  
  final WelcomeActivity activity;
  
  WelcomeDelayTask(WelcomeActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void run()
  {
    // 睡眠3秒钟
    SystemClock.sleep(3 * 1000);
    // 跳转到MainActivity
    Intent intent = new Intent(activity, MainActivity.class);
    activity.startActivity(intent);
    activity.finish();
  }
}
