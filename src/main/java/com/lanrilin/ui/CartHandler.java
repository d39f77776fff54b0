/*
 * Applies worker-thread results to the cart screen on the main thread: message 0 brings a new
 * cart, 1 redraws and retotals, 2 shows a total and 3 opens the order confirmation.
 */
package com.lanrilin.ui;

import android.os.Handler;
import android.os.Message;

import com.lanrilin.beans.CartListBean.CartInfo;
import com.lanrilin.beans.EnsureOrderBean;

import java.util.Map;

class CartHandler extends Handler {
	final CartFragment owner;

	CartHandler(CartFragment owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0: {
			this.owner.cartItems = (Map<String, CartInfo>) msg.obj;
			this.owner.quantities.clear();
			this.owner.prices.clear();
			this.owner.productIds.clear();
			// A null cart leaves all three lists empty, so the total becomes 0.
			if (this.owner.cartItems != null) {
				for (int i = 0; i < this.owner.cartItems.size(); i++) {
					int order = this.owner.cartItems.get(i + "").unitQty;
					this.owner.quantities.add(order);
					// Unit price follows quantity tiers: 0 to 4 uses batchThree, 5 to 19 batchTwo,
					// 20 and up batchOne; 6 items at a batchTwo of 2.5 give 15.0.
					if (order >= 0 && order < 5) {
						this.owner.prices
								.add(this.owner.cartItems.get(i + "").batchThree
										* order);
					} else if (order >= 5 && order < 20) {
						this.owner.prices
								.add(this.owner.cartItems.get(i + "").batchTwo
										* order);
					} else if (order >= 20) {
						this.owner.prices
								.add(this.owner.cartItems.get(i + "").batchOne
										* order);
					}
					this.owner.productIds.add(this.owner.cartItems.get(i + "").productId);
				}
			}
			this.owner.adapter.notifyDataSetChanged();
			this.owner.refreshTotal();
			break;
		}
		case 1: {
			this.owner.adapter.notifyDataSetChanged();
			this.owner.refreshTotal();
			break;
		}
		case 2: {
			// msg.obj is the boxed float from refreshTotal, shown as plain text such as "42.5".
			this.owner.totalText.setText(msg.obj + "");
			break;
		}
		// 确认订单
		case 3: {
			EnsureOrderBean bean = (EnsureOrderBean) msg.obj;
			this.owner.switchFragment(this.owner, new EnsureOrderFragment(bean), "ENSURE_ORDER");
			break;
		}
		default:
			break;
		}
	}
}
