/*
 * Applies worker-thread results to EnsureOrderFragment on the handler's thread. Message 1 carries
 * the address map and chooses which address to show, message 2 means there are no addresses, and
 * message 0 follows a placed order.
 */
package com.lanrilin.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.lanrilin.beans.AddressListBean;

import java.util.Map;

class EnsureOrderHandler extends Handler {
    final EnsureOrderFragment fragment;

    EnsureOrderHandler(EnsureOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
        default:
        	break;
        // obj is the order number String. The cart reloads without the ordered lines, this screen is
        // popped, then the payment screen opens for that order.
        case 0:
        	fragment.sendBroadcastAction(fragment.context, "Cart");
        	fragment.popBackStackAndShowTabs();
            fragment.switchFragment(fragment, new PayWayFragment((String) message.obj), "PAY_WAY");
            break;
        case 1:
            // The sender must put a Map keyed "0", "1" and so on in obj; the cast is unchecked.
            fragment.addressMap = (Map<String, AddressListBean.AddressInfo>) message.obj;
            fragment.defaultAddressLayout.setVisibility(View.VISIBLE);
            fragment.addNewButton.setVisibility(View.GONE);
            // A single address is used whether or not it is marked as the default.
            if(fragment.addressMap.size() == 1)
            {
            	fragment.selectedAddress = fragment.addressMap.get("0");
            } else {
            	if(!fragment.addressChanged)
            	{
	            	// There is no break, so when several addresses are marked default the last one
	            	// wins; if none is, selectedAddress keeps its earlier value.
	            	for(int i = 0; i < fragment.addressMap.size(); i++)
	            	{
	            		if(fragment.addressMap.get(i+"").default_shipping.contentEquals("1"))
	            		{
	            			fragment.selectedAddress = fragment.addressMap.get(i+"");
	            		}
	            	}
            	} else {
            		// Matches the id saved on modifyAddress; as above, the last match wins, and no
            		// match leaves the previous choice in place.
            		for(int i = 0; i < fragment.addressMap.size(); i++)
	            	{
	            		if(fragment.addressMap.get(i+"").uuid.contentEquals(fragment.selectedAddressId))
	            		{
	            			fragment.selectedAddress = fragment.addressMap.get(i+"");
	            		}
	            	}
            	}
            }
            // With none chosen yet the block stays empty, and submitting asks for an address.
            if (fragment.selectedAddress != null)
            	fragment.showSelectedAddress();
            return;

        case 2:
            // With no addresses, the block is hidden and the add-new button is offered instead.
            fragment.defaultAddressLayout.setVisibility(View.GONE);
            fragment.addNewButton.setVisibility(View.VISIBLE);
            return;
        }
    }
}
