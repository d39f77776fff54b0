/*
 * Sign-up screen taking a phone number, an SMS code, a password typed twice and an agreement box.
 * The verify button checks only the phone length and starts RegisterSmsTask; the register button
 * runs validateInput and then RegisterTask. Both refill the shared requestParams before starting
 * their worker thread. The task reads requestParams and appContext and reports back through this
 * activity. agreed starts true, and each tap on the box flips it together with the box image.
 */
package com.lanrilin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lanrilin.R;
import com.lanrilin.base.BaseActivity;
import com.lanrilin.util.DeviceUtils;
import com.lanrilin.viewutils.ToastUtils;

public class RegisterActivity extends BaseActivity implements
    View.OnClickListener
{
  
  private EditText phoneInput;
  
  private Button verifyButton;
  
  private EditText verifyCodeInput;
  
  private EditText password1Input, password2Input;
  
  private Button registerButton;
  
  private ImageButton agreeCheckBox;
  
  private TextView agreementLink;
  
  private TextView loginLink;
  
  /**
   * Whether the agreement box is ticked; validateInput rejects sign-up while it is false. Any
   * change to it must also change the box image.
   */
  private boolean agreed = true;
  
  /**
   * Set in onCreate before initViews. It is used for toasts, for the device-number default and by
   * the worker tasks.
   */
  Context appContext;
  
  private void initViews()
  {
    // 标题
    TextView mTitle = (TextView) findViewById(R.id.v1_top_title);
    mTitle.setText(R.string.register_title);
    
    // 顶部监听
    findViewById(R.id.v1_top_back).setOnClickListener(this);
    
    // 顶部登录
    loginLink = (TextView) findViewById(R.id.v1_top_right_tv);
    // Reuses the title bar's right-hand text view as a link to the login screen.
    loginLink.setText("登录");
    loginLink.setVisibility(View.VISIBLE);
    
    phoneInput = (EditText) findViewById(R.id.v2_register_name);
    
    verifyButton = (Button) findViewById(R.id.v2_login_verify);
    
    verifyCodeInput = (EditText) findViewById(R.id.v2_register_verifyCode);
    // 两次密码输入
    password1Input = (EditText) findViewById(R.id.v2_register_password1);
    password2Input = (EditText) findViewById(R.id.v2_register_password2);
    
    // 注册
    registerButton = (Button) findViewById(R.id.v2_register_confirm);
    // 跳转到协议
    agreeCheckBox = (ImageButton) findViewById(R.id.v1_register_xieyi_bt);
    agreementLink = (TextView) findViewById(R.id.v1_register_xieyi);
    
    // 用本地号码作为默认
    phoneInput.setText(DeviceUtils.getPhoneNumber(appContext));
    
    // 一系列监听器
    loginLink.setOnClickListener(this);
    verifyButton.setOnClickListener(this);
    
    registerButton.setOnClickListener(this);
    
    agreeCheckBox.setOnClickListener(this);
    agreementLink.setOnClickListener(this);
    
    // 同意协议
    agreeCheckBox.setBackgroundResource(R.drawable.v1_box_check);
    agreed = true;
    
  }
  
  /**
   * Clears the shared requestParams so keys from an earlier register call are not sent, then
   * requests a code with flag "1". FindPasswordActivity sends "2" to the same sendSms API.
   */
  private void sendVerifyCode()
  {
    // 添加参数
    requestParams.clear();
    requestParams.put("phoneNum", phoneInput.getText().toString());
    requestParams.put("flag", "1");
    
    new Thread(new RegisterSmsTask(this)).start();
  }
  
  /**
   * Sends the phone, the password and the code through RegisterTask. It is only reached after
   * validateInput passes, so the two passwords are equal and only the first one is sent.
   */
  private void register()
  {
    // 添加参数
    requestParams.clear();
    requestParams.put("phoneNum", phoneInput.getText().toString());
    requestParams.put("passWord", password1Input.getText().toString());
    // 验证码由服务器核对
    requestParams.put("msgCode", verifyCodeInput.getText().toString());
    // 联网
    new Thread(new RegisterTask(this)).start();
  }
  
  /**
   * Checks run in order, and the first failure toasts and returns: phone exactly 11 characters,
   * code exactly 6, password at least 6, both passwords equal, then agreement ticked. For example,
   * matching 6-character passwords with the box unticked fail only on the last check.
   */
  private boolean validateInput()
  {
    if (phoneInput.getText().length() != 11)
    {
      ToastUtils.showToast(appContext, R.drawable.dialog_tips_error,
          R.string.register_username_error);
      return false;
    }
    else if (verifyCodeInput.getText().length() != 6)
    {
      ToastUtils.showToast(appContext, R.drawable.dialog_tips_error,
          R.string.register_verifycode_error);
      return false;
    }
    else if (password1Input.getText().length() < 6)
    {
      ToastUtils.showToast(appContext, R.drawable.dialog_tips_error,
          R.string.register_password_error);
      return false;
    }
    else if (!TextUtils.equals(password1Input.getText().toString(),
        password2Input.getText().toString()))
    {
      ToastUtils.showToast(appContext, R.drawable.dialog_tips_error,
          R.string.register_password_error2);
      return false;
    }
    else if (!agreed)
    {
      ToastUtils.showToast(appContext, R.drawable.dialog_tips_error,
          R.string.register_agree_xieyi);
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
    // 后退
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
      case R.id.v1_top_right_tv://跳转到登录
        // Finishing after starting login means that pressing back from login does not return here.
        Intent cIntent = new Intent(appContext, LoginActivity.class);
        startActivity(cIntent);
        finish();
        break;
      case R.id.v2_login_verify://发送验证码
        // Only the phone length is checked before requesting a code; the code and password fields
        // may still be empty.
        if (phoneInput.getText().length() != 11)
        {
          sendResultMessage(getResources().getString(R.string.register_username_error));
        }
        else
        {
          sendVerifyCode();
        }
        break;
      case R.id.v2_register_confirm://注册
        if (validateInput())
        {
          register();
        }
        break;
      case R.id.v1_register_xieyi_bt://同意注册协议
        // Each tap flips agreed and its image together, then also opens XieYiActivity. The toggle
        // has already taken effect by the time that page appears.
        if (agreed)
        {
          agreeCheckBox.setBackgroundResource(R.drawable.v1_box_uncheck);
          agreed = false;
        }
        else
        {
          agreeCheckBox.setBackgroundResource(R.drawable.v1_box_check);
          agreed = true;
        }
        Intent intent = new Intent(this, XieYiActivity.class);
        startActivity(intent);
        break;
      case R.id.v1_register_xieyi:// 跳转到协议
        Intent intent1 = new Intent(this, XieYiActivity.class);
        startActivity(intent1);
        break;
    }
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.v2_register);
    // Must come before initViews, which reads it for the phone default.
    appContext = this.getApplicationContext();
    
    initViews();
  }
  
}
