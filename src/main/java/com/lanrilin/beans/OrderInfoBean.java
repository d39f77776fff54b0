/*
 * Gson target for one order's detail: receiver, amounts as floats, date, status and a keyed map of
 * products.
 */
package com.lanrilin.beans;

import java.util.HashMap;

public class OrderInfoBean {

	public OrderInfo data;
	public String msg;
	public String status;

	public static class OrderInfo {
		public String orderNo;
		public String realName;
		public String phone;
		/**
		 * Gson maps the reply's key by this exact field name, so renaming ddress would leave it
		 * null.
		 */
		public String ddress;
		public float productAmount;
		public float orderAmount;
		public String orderDate;
		public String orderStatus;
		public HashMap<String, ProductInfo> productInfo;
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
