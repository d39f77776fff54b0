/*
 * Holds a payment-info response: status, message and one PayInfo with subject, body, float amount,
 * order number and notify URL.
 */
package com.lanrilin.beans;

public class PayInfoBean {
	
	public PayInfo data;	
    public String msg;
    public String status;
    
    public class PayInfo{    	
    	public String subject;
    	public String body;
    	public float tAmount;
    	public String orderNo;
    	public String notifyUrl;
    }
}
