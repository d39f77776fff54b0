/*
 * Shows a full-screen splash image as the whole content view, then starts WelcomeDelayTask on a
 * new thread with this activity and leaves what follows to that task.
 */
package com.lanrilin.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import com.lanrilin.R;

/**
 * 欢迎页（启动页）：显示3秒后进入MainActivity
 */
public class WelcomeActivity extends Activity
{
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    ImageView welcomeImage = new ImageView(this);
    // CENTER_CROP keeps the image's proportions on any screen shape by cropping the overflow.
    welcomeImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
    welcomeImage.setImageResource(R.drawable.bg_default);
    setContentView(welcomeImage);
    
    new Thread(new WelcomeDelayTask(this)).start();
  }
  
}
