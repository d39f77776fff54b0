/*
 * Runnable started by LoginActivity.login. It posts the shared requestParams to the userCenter API
 * and parses the reply into activity.loginBean. Status "0" shows the server message. Status "1"
 * copies the token, order counts, purse values and profile fields into preferences, shows success,
 * broadcasts "Home" and "MyBh", and finishes the login screen. A null parse gives a load error,
 * and no network gives a network-failure message.
 */
package com.lanrilin.activity;

import com.lanrilin.beans.LoginBean;
import com.lanrilin.dao.Applications;
import com.lanrilin.util.NetworkUtils;
import com.lanrilin.util.PreferenceUtils;

class LoginTask implements Runnable
{
  
  final LoginActivity activity;
  
  LoginTask(LoginActivity activity)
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
      activity.responseText =
          Applications.requestApi("userCenter", activity.requestParams);
      
      activity.loginBean = LoginActivity.gson.fromJson(activity.responseText,
          LoginBean.class);
      
      if (activity.loginBean == null)
      {
        activity.sendLoadErrorMessage();
      }
      else
      {
        // 登录失败
        if (activity.loginBean.status.equals("0"))
        {
          activity.sendResultMessage(activity.loginBean.msg);
          // 登录成功
        }
        else if (activity.loginBean.status.equals("1"))
        {
          // These key names are what other code must use to read the login data back. Each value
          // is stored as the string received. data, orderState, myOrder, myPurse and userInfo are
          // all dereferenced, so a success reply has to contain every one of them.
          PreferenceUtils.putString(activity.appContext, "uuidToken",
              activity.loginBean.data.uuidToken);
          PreferenceUtils.putString(activity.appContext, "collect",
              activity.loginBean.data.orderState.collect);
          PreferenceUtils.putString(activity.appContext, "shoppingCar",
              activity.loginBean.data.orderState.shoppingCar);
          PreferenceUtils.putString(activity.appContext, "waitPay",
              activity.loginBean.data.myOrder.waitPay);
          PreferenceUtils.putString(activity.appContext, "waitDelivery",
              activity.loginBean.data.myOrder.waitDelivery);
          PreferenceUtils.putString(activity.appContext, "waitAssess",
              activity.loginBean.data.myOrder.waitAssess);
          PreferenceUtils.putString(activity.appContext, "blance",
              activity.loginBean.data.myPurse.blance);
          PreferenceUtils.putString(activity.appContext, "sendMoney",
              activity.loginBean.data.myPurse.sendMoney);
          PreferenceUtils.putString(activity.appContext, "userName",
              activity.loginBean.data.userInfo.userName);
          PreferenceUtils.putString(activity.appContext, "nickName",
              activity.loginBean.data.userInfo.nickName);
          PreferenceUtils.putString(activity.appContext, "dtlAddress",
              activity.loginBean.data.userInfo.dtlAddress);
          PreferenceUtils.putString(activity.appContext, "phoneNum",
              activity.loginBean.data.userInfo.phoneNum);
          PreferenceUtils.putString(activity.appContext, "email",
              activity.loginBean.data.userInfo.email);
          PreferenceUtils.putString(activity.appContext, "qq",
              activity.loginBean.data.userInfo.qq);
          // The "Home" and "MyBh" broadcasts come after all the preference writes; keep that
          // order, because receivers may read the stored keys.
          activity.showSuccessMessage(activity.loginBean.msg);
          
          activity.sendBroadcastAction("Home");
          activity.sendBroadcastAction("MyBh");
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
