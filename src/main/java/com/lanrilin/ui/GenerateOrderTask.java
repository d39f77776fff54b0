/*
 * Places the order on a worker thread: it sends the fragment's sharedParams to the orderplay API
 * and reads the JSON reply as a GenerateOrderBean.
 */
package com.lanrilin.ui;

import com.lanrilin.beans.GenerateOrderBean;
import com.lanrilin.dao.Applications;
import com.lanrilin.util.NetworkUtils;

class GenerateOrderTask implements Runnable {
    final EnsureOrderFragment fragment;

    GenerateOrderTask(EnsureOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Runs on its own thread. Results reach the UI through message helpers or handler.
        if(NetworkUtils.isNetworkAvailable(fragment.context)) {
        	fragment.responseText = Applications.requestApi("orderplay", fragment.sharedParams);
            GenerateOrderBean generateorderbean = EnsureOrderFragment.gson.fromJson(fragment.responseText, GenerateOrderBean.class);
            // A null bean, as from an empty reply, is reported as a load error.
            if(generateorderbean == null)
            {
            	fragment.sendLoadErrorMessage();
            } else {
            	// Status "0" shows the server's message; "1" passes the order number to the
            	// handler as message 0; any other status does nothing.
            	if(generateorderbean.status.contentEquals("0"))
            	{
            		fragment.sendResultMessage(generateorderbean.msg);
            	} else if(generateorderbean.status.contentEquals("1"))
            	{
            	   	fragment.handler.obtainMessage(0, generateorderbean.data.orderNo).sendToTarget();
            	}
            }
        } else {
        	fragment.sendNetFailedMessage();
        }
    }
}
