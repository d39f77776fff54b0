/*
 * Requests one page of the product list with the fragment's sharedParams and reports the outcome.
 * It shows a loading notice first, then reports an error, the server's message or a no-products
 * message, or sends the page data to handler.
 */
package com.lanrilin.ui;

import com.lanrilin.beans.ProductListBean;
import com.lanrilin.dao.Applications;
import com.lanrilin.util.NetworkUtils;

/**
 * Fetches one page of the product list off the main thread and hands the results to handler.
 */
class ProductListTask implements Runnable {
    @Override
    public void run() {
        owner.sendLoadingMessage(owner.context);
        if (NetworkUtils.isNetworkAvailable(owner.context)) {
            owner.responseText = Applications.requestApi("prodectList", owner.sharedParams);
            owner.dismissLoading();
            ProductListBean bean = ProductListFragment.gson.fromJson(owner.responseText, ProductListBean.class);
            // A null result is reported as a load error, and status 0 shows the server's msg. Any
            // status other than 0 and 1 reports nothing.
            if (bean == null) {
                owner.sendLoadErrorMessage();
            } else if (bean.status.contentEquals("0")) {
                owner.sendResultMessage(bean.msg);
            } else if (bean.status.contentEquals("1")) {
                if (bean.data == null || bean.data.size() == 0) {
                    owner.sendResultMessage("没有该类别的商品");
                } else {
                    owner.totalPages = bean.totalPage;
                    // The choice follows the fragment's page field, not the page sent in
                    // sharedParams. Page 1 replaces the list (arg1 0), and later pages append
                    // (arg1 1).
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

    ProductListTask(ProductListFragment productListFragment) {

        owner = productListFragment;
    }

    final ProductListFragment owner;
}
