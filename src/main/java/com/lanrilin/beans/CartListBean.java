/*
 * Gson target for the cart reply: status, msg and a keyed map of cart lines, each with product,
 * size, colour, quantity and three batch prices.
 */
package com.lanrilin.beans;

import java.util.HashMap;

public class CartListBean {

	public HashMap<String, CartInfo> data;
	public String msg;
	public String status;

	public static class CartInfo {
		public String shoppingId;
		public String productId;
		public String productImage;
		public String productName;
		public String sizes;
		public String color;
		public int unitQty;
		public float batchOne;
		public float batchTwo;
		public float batchThree;
	}
}
