/*
 * Holds a product-detail response: status, message and one ProductDetailInfo. Its maps of colors,
 * images, hot items and sizes sit beside a single Product record. Every nested class only holds
 * fields and has no logic. Map keys are whatever strings the response carries.
 */
package com.lanrilin.beans;

import java.util.Map;

public class ProductDetailBean {
	
	public ProductDetailInfo data;	
    public String msg;
    public String status;
    
    public class ProductDetailInfo{
    	public Map<String,ProductColor> productColor;
    	public Map<String,ProductImages> productImages;
    	public Map<String,ShowHot> showHot;
    	public Map<String,ProductSizes> productSizes;
    	public Product product;
    }
    
    /**
     * Core product record. reviews, sales and starNumber are whole counts, while batchOne,
     * batchTwo and batchThree are floats. description maps keys to entries holding height, url and
     * width strings.
     */
    public class Product{
    	public int reviews;
    	public String sleeve;
    	public String papulaElement;
    	public String fabric;
    	public String productModels;
    	public String tsInfo;
    	public int sales;
    	public int starNumber;
    	public String yhInfo;
    	public String productStyle;
    	public String imagesPathz;
    	public float batchOne;
    	public float batchTwo;
    	public float batchThree;
    	public String listingYear;
    	public String productNmae;
    	public String pattern;
    	public Map<String,Description> description;
    }
    
    public class Description{
    	public String height;
    	public String url;
    	public String width;
    }
    
    public class ProductColor{
    	public String code;
    	public String name;
    	public String pic;
    }
    
    public class ProductImages{
    	public String imagePath;
    	public String productId;
    }
    
    public class ProductSizes{
    	public String code;
    	/**
    	 * Kept per size as an int, unlike the string fields around it.
    	 */
    	public int inventory;
    	public String name;
    }
    
    public class ShowHot{  
    	public String productBatch;
    	public String productId;
    	public String productImage;
    	public String productName;
    }
}
