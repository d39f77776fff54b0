/*
 * Gson target for the right-hand category items: each keyed entry has a name, a code and an icon.
 */
package com.lanrilin.beans;

import java.util.HashMap;

public class ClassifyRightBean {

	public HashMap<String, RightItemInfo> data;
	public String msg;
	public String status;

	public static class RightItemInfo {
		public String names;
		public String code;
		public String icon;
	}
}
