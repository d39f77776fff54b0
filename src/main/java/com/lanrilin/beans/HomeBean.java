/*
 * Gson target for the home screen reply. data holds four keyed maps: banner images, coming-soon
 * products, hot products and new products. indexBanner sits beside status and msg.
 */
package com.lanrilin.beans;

import java.util.HashMap;

public class HomeBean {

	public HomeInfo data;
	public String indexBanner;
	public String msg;
	public String status;

	public static class HomeInfo {
		public HashMap<String, BanImages> banImages;
		public HashMap<String, ComingSoon> comingSoon;
		public HashMap<String, ShowHot> showHot;
		public HashMap<String, ShowNew> showNew;
	}

	public static class BanImages {
		public String imgUrl;
	}

	/**
	 * ComingSoon, ShowHot and ShowNew have identical fields but remain separate types, one per
	 * map, so Gson fills each map with its own type.
	 */
	public static class ComingSoon {
		public String productBatch;
		public String productId;
		public String productImage;
		public String productName;
	}

	public static class ShowHot {
		public String productBatch;
		public String productId;
		public String productImage;
		public String productName;
	}

	public static class ShowNew {
		public String productBatch;
		public String productId;
		public String productImage;
		public String productName;
	}
}
