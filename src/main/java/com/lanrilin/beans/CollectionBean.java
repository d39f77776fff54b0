/*
 * Gson target for the saved-items reply: a keyed map of products, each with id, image, name and
 * batch.
 */
package com.lanrilin.beans;

import java.util.HashMap;

public class CollectionBean {

	public HashMap<String, CollectionInfo> data;
	public String msg;
	public String status;

	public static class CollectionInfo {
		public String productId;
		public String productImage;
		public String productName;
		public String productBatch;
	}
}
