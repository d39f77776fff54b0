/*
 * Gson target for the left category list: each keyed entry has a name, a code and an image URL.
 */
package com.lanrilin.beans;

import java.util.HashMap;

public class ClassifyLeftBean {

	public HashMap<String, LeftTitleInfo> data;
	public String msg;
	public String status;

	public static class LeftTitleInfo {
		public String names;
		public String code;
		public String imgUrl;
	}
}
