/*
 * Gson target for the order confirmation reply: a keyed map of products plus total, discount, item
 * count and tAmount, all kept as strings.
 */
package com.lanrilin.beans;

import java.util.HashMap;

public class EnsureOrderBean {

	public EnsureOrderInfo data;
	public String msg;
	public String status;

	public static class EnsureOrderInfo {
		public HashMap<String, ProductInfo> productInfo;
		public String totalAmount;
		public String discountMoney;
		public String sumQty;
		public String tAmount;
	}

	public static class ProductInfo {
		public String productImage;
		public String productName;
		public String sizes;
		public String color;
		public String unitQty;
		public String amount;
	}
}
