/*
 * Sends the edited address held in sharedParams to the addAddr API on a worker thread and reports
 * the reply.
 */
package com.lanrilin.ui;

import com.lanrilin.beans.CommonBean;
import com.lanrilin.dao.Applications;
import com.lanrilin.util.NetworkUtils;

/**
 * Runs on its own thread. UI changes go through the fragment's message helpers or through
 * handler.
 */
class SaveAddressTask implements Runnable {
    final AddressEditFragment fragment;

    SaveAddressTask(AddressEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The loading message is sent before the network check; dismissLoading is reached only
        // when the network is available.
        fragment.sendLoadingMessage(fragment.context);
        if(NetworkUtils.isNetworkAvailable(fragment.context)) {
        	fragment.responseText = Applications.requestApi("addAddr", fragment.sharedParams);
            CommonBean commonbean = AddressEditFragment.gson.fromJson(fragment.responseText, CommonBean.class);
            fragment.dismissLoading();
            if(commonbean == null)
            {
            	fragment.sendLoadErrorMessage();
            } else {
            	// Status "0" shows the server's message and keeps the editor open; any other
            	// status counts as success, and handler message 0 reloads the address lists and
            	// leaves the screen.
            	if(commonbean.status.contentEquals("0"))
            	{
            		fragment.sendResultMessage(commonbean.msg);
            	} else {
            		fragment.showSuccessMessage(commonbean.msg);
                    fragment.handler.obtainMessage(0, commonbean).sendToTarget();
            	}
            }
        } else {
        	fragment.sendNetFailedMessage();
        }
    }
}
