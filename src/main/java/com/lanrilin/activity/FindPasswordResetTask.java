/*
 * Runnable started by FindPasswordActivity.resetPassword. It posts the shared requestParams to the
 * updatePwd API and parses the reply as a CommonBean. Status "0" shows the server message, and "1"
 * shows success and closes the screen. A reply that parses to null gives a load error, and no
 * network gives a network-failure message. Any other status produces no feedback.
 */
package com.lanrilin.activity;

import com.lanrilin.beans.CommonBean;
import com.lanrilin.dao.Applications;
import com.lanrilin.util.NetworkUtils;

class FindPasswordResetTask implements Runnable
{
  
  final FindPasswordActivity activity;
  
  FindPasswordResetTask(FindPasswordActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void run()
  {
    // The loading indicator is shown before the network check, so it also appears when the device
    // is offline.
    activity.showLoading(activity.appContext);
    
    // 判断网络状态
    if (NetworkUtils.isNetworkAvailable(activity.appContext))
    {
      // 访问网络，获取返回字符串
      activity.responseText = Applications.requestApi("updatePwd",
          activity.requestParams);
      CommonBean myBean =
          FindPasswordActivity.gson.fromJson(activity.responseText, CommonBean.class);
      
      if (myBean == null)
      {
        activity.sendLoadErrorMessage();
      }
      else
      {
        // 修改失败
        if (myBean.status.equals("0"))
        {
          activity.sendResultMessage(myBean.msg);
          // 修改成功
        }
        else if (myBean.status.equals("1"))
        {
          activity.showSuccessMessage(myBean.msg);
          activity.finish();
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
