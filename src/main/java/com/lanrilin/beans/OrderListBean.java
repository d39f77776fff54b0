/*
 * Holds an order-list response: status and message strings plus a map of orders. Each order
 * carries its own map of line items with product, color and size fields.
 */
package com.lanrilin.beans;

import java.util.Map;

public class OrderListBean {
	
	public Map<String,OrderAllInfo> data;	
    public String msg;
    public String status;
    
    /**
     * One order. orderData maps the keys from the response to that order's line items.
     */
    public class OrderAllInfo{
    	public String orderAmount;
    	public String orderId;
    	public String statusCode;
    	public String statusInfo;
    	public Map<String,OrderInfo> orderData;
    }
    
    public class OrderInfo{
    	public String amount;
    	public String color;
    	public String colorCode;
    	public String productId;
    	public String productImage;
    	public String productName;
        public String sizes;
        public String sizesCode;
    }
}
