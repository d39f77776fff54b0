/*
 * Runnable that loads the cart from the cartList API using the fragment's sharedParams and passes
 * the result to cartHandler. Status "0" shows a not-logged-in message. Status "1" sends message 0
 * with the data; if there is no data, it clears prices and sends empty message 1 for a zero total.
 * A null parse gives a load error, and no network gives a network-failure message.
 */
package com.lanrilin.ui;

import com.lanrilin.beans.CartListBean;
import com.lanrilin.dao.Applications;
import com.lanrilin.util.NetworkUtils;

class CartLoadTask implements Runnable
{
  
  final CartFragment fragment;
  
  CartLoadTask(CartFragment fragment)
  {
    this.fragment = fragment;
  }
  
  @Override
  public void run()
  {
    fragment.sendLoadingMessage(fragment.context);//提示正在加载购物车列表
    
    // 判断网络状态
    if (NetworkUtils.isNetworkAvailable(fragment.context))
    {
      // 访问网络，获取返回字符串
      fragment.responseText =
          Applications.requestApi("cartList", fragment.sharedParams);
      
      // The loading message is dismissed right after the request returns, before any result
      // message is shown.
      CartListBean myBean =
          CartFragment.gson.fromJson(fragment.responseText, CartListBean.class);
      
      // "正在加载"消失
      fragment.dismissLoading();
      
      // 数据错误
      if (myBean == null)
      {
        fragment.sendLoadErrorMessage();
      }
      else
      {
        // 未登录
        if (myBean.status.contentEquals("0"))
        {
          fragment.sendResultMessage("您没有登录帐号，无法查询购物车内容");
          // 请求成功
        }
        else if (myBean.status.contentEquals("1"))
        {
          if (myBean.data != null)
          {
            // 把数据交给handler处理
            fragment.cartHandler
                .obtainMessage(0, myBean.data)
                .sendToTarget();
          }
          else
          {
            fragment.sendResultMessage("您的进货车里面没有商品");
            // 没有商品，合计为0
            fragment.prices.clear();
            // prices is emptied before message 1 is queued, so the handler already finds it
            // cleared when that message is handled.
            fragment.cartHandler.sendEmptyMessage(1);
          }
        }
      }
      // 网络访问失败
    }
    else
    {
      fragment.sendNetFailedMessage();
    }
  }
  
}
