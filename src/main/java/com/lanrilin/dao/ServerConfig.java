/*
 * Holds the server base URL, read from the shop.baseUrl system property or a built-in default.
 */
package com.lanrilin.dao;

/**
 * 与服务器相互通信所需要的配置
 *
 */
public class ServerConfig {
	
	public static String baseUrl = System.getProperty("shop.baseUrl", "http://www.shop.example");
}
