/*
 * Holds one page of a product-list response: a map of list entries plus totalPage, msg and status.
 */
package com.lanrilin.beans;

import java.util.Map;

public class ProductListBean{

	public Map<String,ProductListInfo> data;	
	public int totalPage;
    public String msg;
    public String status;
    
    public class ProductListInfo{    	
    	public String productBatch;
    	public String productId;
    	public String productImage;
    	public String productName;
    }
}
