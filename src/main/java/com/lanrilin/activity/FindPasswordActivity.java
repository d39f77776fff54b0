/*
 * Screen for resetting a forgotten password with a phone number and an SMS code. The verify button
 * checks only the phone length before sendVerifyCode, while the confirm button runs validateInput
 * and then resetPassword. Both senders refill the shared requestParams inherited from BaseActivity
 * and start a worker thread, FindPasswordSmsTask or FindPasswordResetTask. That task reads those
 * params and appContext and reports the outcome back through this activity.
 */
package com.lanrilin.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrilin.R;
import com.lanrilin.base.BaseActivity;
import com.lanrilin.util.DeviceUtils;
import com.lanrilin.viewutils.ToastUtils;

public class FindPasswordActivity extends BaseActivity implements
    View.OnClickListener
{
  
  private EditText phoneInput;
  
  private Button verifyButton;
  
  private EditText verifyCodeInput;
  
  private EditText password1Input, password2Input;
  
  private Button confirmButton;
  
  /**
   * Application context, set in onCreate before initViews. The worker tasks read it for the
   * network check and the loading indicator.
   */
  Context appContext;
  
  private void initViews()
  {
    // 标题
    TextView mTitle = (TextView) findViewById(R.id.v1_top_title);
    mTitle.setText(R.string.findpsw_title);
    
    findViewById(R.id.v1_top_back).setOnClickListener(this);
    
    // 一系列输入框
    phoneInput = (EditText) findViewById(R.id.v2_findpsw_name);
    
    verifyButton = (Button) findViewById(R.id.v2_findpsw_verify);
    
    verifyCodeInput = (EditText) findViewById(R.id.v2_findpsw_verifyCode);
    password1Input = (EditText) findViewById(R.id.v2_findpsw_password1);
    password2Input = (EditText) findViewById(R.id.v2_findpsw_password2);
    
    confirmButton = (Button) findViewById(R.id.v2_findpsw_confirm);
    
    // 用本地号码作为默认
    phoneInput.setText(DeviceUtils.getPhoneNumber(appContext));
    
    // 一系列监听器
    verifyButton.setOnClickListener(this);
    
    confirmButton.setOnClickListener(this);
    
  }
  
  /**
   * Requests an SMS code for the typed number. requestParams is cleared first so that keys such as
   * passWord or msgCode left by an earlier resetPassword are not sent. Here flag is "2", while
   * resetPassword sends "1".
   */
  private void sendVerifyCode()
  {
    // 添加参数
    requestParams.clear();
    requestParams.put("phoneNum", phoneInput.getText().toString());
    requestParams.put("flag", "2");
    
    // The task reads requestParams when it runs, so every put must come before start().
    new Thread(new FindPasswordSmsTask(this)).start();
  }
  
  /**
   * Sends the phone, the new password and the code through FindPasswordResetTask. It is only
   * reached after validateInput passes, so the two passwords are equal and only the first one is
   * sent.
   */
  private void resetPassword()
  {
    // 添加参数
    requestParams.clear();
    requestParams.put("phoneNum", phoneInput.getText().toString());
    requestParams.put("flag", "1");
    requestParams.put("passWord", password1Input.getText().toString());
    // 验证码由服务器核对
    requestParams.put("msgCode", verifyCodeInput.getText().toString());
    
    new Thread(new FindPasswordResetTask(this)).start();
  }
  
  /**
   * Checks run in order, and only the first failure is toasted: phone exactly 11 characters, code
   * exactly 6, password at least 6, then both passwords equal. For example, an 11-character phone
   * with a 5-character code fails on the code check, and the passwords are never looked at.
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
      case R.id.v2_findpsw_verify://发送验证码
        // Only the phone length is checked before asking for a code, so the other fields may still
        // be empty here.
        if (phoneInput.getText().length() != 11)
        {
          sendResultMessage(getResources().getString(R.string.register_username_error));
        }
        else
        {//访问网络，发送验证码
          sendVerifyCode();
        }
        break;
      case R.id.v2_findpsw_confirm://修改密码
        if (validateInput())
        {
          resetPassword();
        }
        break;
    }
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.v3_findpassword);
    // Must come before initViews, which uses it to read the device number.
    appContext = this.getApplicationContext();
    
    initViews();
  }
  
}
