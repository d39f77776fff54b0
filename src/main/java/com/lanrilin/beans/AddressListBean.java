/*
 * Gson target for the address list reply: status, msg and a keyed map of addresses.
 */
package com.lanrilin.beans;

import java.util.HashMap;

public class AddressListBean {

	public HashMap<String, AddressInfo> data;
	public String msg;
	public String status;

	public static class AddressInfo {
		public String uuid;
		public String real_name;
		public String phone;
		public String country;
		public String city;
		public String address;
		public String default_shipping;
	}
}
