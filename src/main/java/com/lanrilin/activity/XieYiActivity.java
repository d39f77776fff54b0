/*
 * Shows the agreement page bundled in the app's assets, inside a WebView that is built in code and
 * used as the whole content view.
 */
package com.lanrilin.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.lanrilin.base.BaseActivity;

/*
 * 用来显示协议信息（assets目录下）
 */
public class XieYiActivity extends BaseActivity
{
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    
    // 加载协议信息
    WebView wv = new WebView(context);
    // View padding is given in pixels, not dp.
    wv.setPadding(10, 5, 10, 5);
    wv.loadUrl("file:///android_asset/BaoHuaXieYi.html");
    setContentView(wv);
  }
  
}
