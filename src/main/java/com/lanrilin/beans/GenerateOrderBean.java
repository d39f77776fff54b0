/*
 * Gson target for the order-creation reply; data carries only the new orderNo.
 */
package com.lanrilin.beans;

public class GenerateOrderBean {

	public GenerateOrderInfo data;
	public String msg;
	public String status;

	public static class GenerateOrderInfo {
		public String orderNo;
	}
}
