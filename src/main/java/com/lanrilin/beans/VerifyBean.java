/*
 * Holds a verification response whose data carries a single msgCode string.
 */
package com.lanrilin.beans;

public class VerifyBean {

	public VerifyData data;
	public String msg;
	public String status;

	public class VerifyData {
		public String msgCode;
	}
}
