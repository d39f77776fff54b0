/*
 * STAND-IN for the payment provider's client library (a billing service that is not rebuilt).
 * It is compiled with the app where the provider's library would be, takes no money and shows
 * no screen. It answers unpaid, unless a test has called setPaid(true): then it calls the
 * order's notifyUrl, as the provider's server would, so the shop server marks the order paid,
 * and answers paid.
 */
package com.lanrilin.stubs;

import java.net.HttpURLConnection;
import java.net.URL;

public class PayProvider {
	private static volatile boolean paid;

	/** For tests only: true makes pay() answer paid; false (the default) unpaid. */
	public static void setPaid(boolean value) {
		paid = value;
	}

	/**
	 * Pays an order; blocks (network), so call it off the main thread. Returns true when paid.
	 * The stand-in uses only notifyUrl.
	 */
	public static boolean pay(String orderNo, float amount, String notifyUrl) {
		if (!paid) {
			return false;
		}
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(notifyUrl).openConnection();
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(5000);
			int code = connection.getResponseCode();
			connection.disconnect();
			return code == HttpURLConnection.HTTP_OK;
		} catch (Exception e) {
			return false;
		}
	}
}
