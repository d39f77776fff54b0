/*
 * Runs the typeSearch request with the fragment's sharedParams off the main thread and reports the
 * outcome as ProductListTask does. The difference is that a successful response with no data sends
 * nothing.
 */
package com.lanrilin.ui;

import com.lanrilin.beans.ProductListBean;
import com.lanrilin.dao.Applications;
import com.lanrilin.util.NetworkUtils;

class ProductSearchTask implements Runnable {
    @Override
    public void run() {
        owner.sendLoadingMessage(owner.context);
        if (NetworkUtils.isNetworkAvailable(owner.context)) {
            owner.responseText = Applications.requestApi("typeSearch", owner.sharedParams);
            // Loading is dismissed as soon as the request returns, before the response is parsed.
            owner.dismissLoading();
            ProductListBean bean = ProductListFragment.gson.fromJson(owner.responseText, ProductListBean.class);
            if (bean == null) {
                owner.sendLoadErrorMessage();
            } else if (bean.status.contentEquals("0")) {
                owner.sendResultMessage(bean.msg);
            } else if (bean.status.contentEquals("1")) {
                // totalPages is updated only when data arrived. Page 1 replaces the grid contents
                // and later pages append, chosen by the fragment's page field.
                if (bean.data != null && bean.data.size() != 0) {
                    owner.totalPages = bean.totalPage;
                    if (owner.page == 1) {
                        owner.handler.obtainMessage(0, 0, 0, bean.data).sendToTarget();
                    } else {
                        owner.handler.obtainMessage(0, 1, 0, bean.data).sendToTarget();
                    }
                }
            }
        } else {
            owner.sendNetFailedMessage();
        }
    }

    ProductSearchTask(ProductListFragment productListFragment) {

        owner = productListFragment;
    }

    final ProductListFragment owner;
}
