/*
 * Gson target for the login reply. data carries the session uuidToken together with nested groups:
 * the collect and cart values, order states, the two wallet amounts and the profile fields.
 */
package com.lanrilin.beans;

public class LoginBean {

	public LoginInfo data;
	public String msg;
	public String status;

	public static class LoginInfo {
		public String uuidToken;
		public OrderState orderState;
		public MyOrder myOrder;
		public MyPurse myPurse;
		public UserInfo userInfo;
	}

	public static class OrderState {
		public String collect;
		public String shoppingCar;
	}

	public static class MyOrder {
		public String waitPay;
		public String waitDelivery;
		public String waitAssess;
	}

	public static class MyPurse {
		/**
		 * Gson matches fields by name, so blance must keep the spelling of the reply's key.
		 */
		public String blance;
		public String sendMoney;
	}

	public static class UserInfo {
		public String userName;
		public String nickName;
		public String dtlAddress;
		public String phoneNum;
		public String email;
		public String qq;
	}
}
