/*
 * Stand-in for the in-app billing helper's purchase (see IabHelper).
 */
package com.android.vending.billing.util;

public class Purchase {

	private final String sku;
	private final String orderId;

	/**
	 * Takes the SKU and order id directly; the real class parses them from the store's purchase
	 * JSON.
	 */
	public Purchase(String sku, String orderId) {
		this.sku = sku;
		this.orderId = orderId;
	}

	public String getSku() {
		return sku;
	}

	public String getOrderId() {
		return orderId;
	}
}
