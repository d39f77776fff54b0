/*
 * Login screen that requires a non-empty phone and password, then hands them to LoginTask on a
 * worker thread. On success, LoginTask stores the profile and closes this screen. The register and
 * forgot-password links open their screens and finish this one, so pressing back there does not
 * come back here. loginBean, passwordInput and appContext are package-visible so that LoginTask
 * can use them.
 */
package com.lanrilin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrilin.R;
import com.lanrilin.base.BaseActivity;
import com.lanrilin.beans.LoginBean;
import com.lanrilin.util.DeviceUtils;
import com.lanrilin.viewutils.ToastUtils;

public class LoginActivity extends BaseActivity implements View.OnClickListener
{
  
  // 手机号码（帐号）
  private EditText usernameInput;
  
  // 密码
  EditText passwordInput;
  
  // 登录按钮
  private Button loginButton;
  
  // 快速注册
  private TextView registerLink;
  
  // 忘记密码
  private TextView forgetLink;
  
  /**
   * Parsed reply of the latest login attempt, written by LoginTask from its worker thread. It
   * stays null until a reply arrives, and becomes null again when a reply fails to parse.
   */
  LoginBean loginBean;
  
  /**
   * Set in onCreate before initViews. LoginTask reads it for the network check and for the
   * preference writes.
   */
  Context appContext;
  
  private void initViews()
  {
    // 标题
    TextView mTitle = (TextView) findViewById(R.id.v1_top_title);
    mTitle.setText(R.string.login_title);
    
    findViewById(R.id.v1_top_back).setOnClickListener(this);
    
    // 各种组件
    usernameInput = (EditText) findViewById(R.id.v2_login_username);
    passwordInput = (EditText) findViewById(R.id.v2_login_password);
    
    loginButton = (Button) findViewById(R.id.v2_login_confirm);
    registerLink = (TextView) findViewById(R.id.v2_login_fastregister);
    forgetLink = (TextView) findViewById(R.id.v2_login_forget);
    
    //默认本地号码
    usernameInput.setText(DeviceUtils.getPhoneNumber(getApplicationContext()));
    
    //一系列监听器
    loginButton.setOnClickListener(this);
    registerLink.setOnClickListener(this);
    forgetLink.setOnClickListener(this);
  }
  
  /**
   * Puts the phone and password into the shared requestParams, then starts LoginTask, which reads
   * those params when it runs.
   */
  private void login()
  {
    // 设置请求参数
    requestParams.put("phoneNum", usernameInput.getText().toString());
    requestParams.put("passWord", passwordInput.getText().toString());
    
    new Thread(new LoginTask(this)).start();
  }
  
  /**
   * Only checks for empty fields, in order: an empty phone toasts the username error and skips the
   * password check. There are no length rules here, unlike registration.
   */
  private boolean validateInput()
  {
    if (usernameInput.getText().length() == 0)
    {
      ToastUtils.showToast(appContext, R.drawable.dialog_tips_error,
          R.string.login_username_error);
      return false;
    }
    else if (passwordInput.getText().length() == 0)
    {
      ToastUtils.showToast(appContext, R.drawable.dialog_tips_error,
          R.string.login_password_error);
      return false;
    }
    else
    {
      return true;
    }
  }
  
  @Override
  public void onBackPressed()
  {
    //后退
    finish();
  }
  
  @Override
  public void onClick(View v)
  {
    switch (v.getId())
    {
      case R.id.v1_top_back://后退
        finish();
        break;
      case R.id.v2_login_confirm://登录
        if (validateInput())
        {
          login();
        }
        break;
      case R.id.v2_login_fastregister://跳转到注册
        // Finishing after starting the next screen removes login from the back stack.
        Intent intent = new Intent(this, RegisterActivity.class);
        startActivity(intent);
        finish();
        break;
      case R.id.v2_login_forget://跳转到忘记密码
        Intent intent1 = new Intent(this, FindPasswordActivity.class);
        startActivity(intent1);
        finish();
        break;
    }
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.v2_login);
    appContext = this.getApplicationContext();
    
    initViews();
  }
  
}
