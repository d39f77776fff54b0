/*
 * Runnable started by RegisterActivity.sendVerifyCode. It posts the shared requestParams to the
 * sendSms API and maps the VerifyBean status to feedback carrying the server's msg: "0" uses
 * showSmileMessage, "1" uses showSuccessMessage and "2" uses sendResultMessage. A null parse gives
 * a load error, and no network gives a network-failure message.
 */
package com.lanrilin.activity;

import com.lanrilin.beans.VerifyBean;
import com.lanrilin.dao.Applications;
import com.lanrilin.util.NetworkUtils;

class RegisterSmsTask implements Runnable
{
  final RegisterActivity activity;
  
  RegisterSmsTask(RegisterActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void run()
  {
    // 判断网络状态
    if (NetworkUtils.isNetworkAvailable(activity.appContext))
    {
      // 访问网络，获取返回字符串
      activity.responseText = Applications.requestApi("sendSms", activity.requestParams);
      // Gson returns null for a null or empty response, which the next check reports as a load
      // error.
      VerifyBean myBean =
          RegisterActivity.gson.fromJson(activity.responseText, VerifyBean.class);
      
      if (myBean == null)
      {
        activity.sendLoadErrorMessage();
      }
      else
      {
        // 重复请求
        if (myBean.status.equals("0"))
        {
          activity.showSmileMessage(myBean.msg);
          // 发送成功
        }
        else if (myBean.status.equals("1"))
        {
          activity.showSuccessMessage(myBean.msg);
          // 发送失败
        }
        else if (myBean.status.equals("2"))
        {
          activity.sendResultMessage(myBean.msg);
        }
      }
      // 网络访问失败
    }
    else
    {
      activity.sendNetFailedMessage();
    }
  }
  
}
