/*
 * Gson target for the wallet records: each keyed record has a creation time, a place and an amount
 * string.
 */
package com.lanrilin.beans;

import java.util.HashMap;

public class MyPurseBean {

	public HashMap<String, RecordInfo> data;
	public String msg;
	public String status;

	public static class RecordInfo {
		public String dtCreated;
		public String place;
		public String money;
	}
}
