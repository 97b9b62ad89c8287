/*
 * Stand-in for the in-app billing helper (no store can be reached here). It answers as the store
 * would for a user who has paid nothing: setup succeeds, the inventory holds no purchase and a
 * purchase flow ends in a failed result. Only a test's own call to setOwnedForTesting marks items
 * owned.
 */
package com.android.vending.billing.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class IabHelper {

	public static final int BILLING_RESPONSE_RESULT_OK = 0;
	public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;

	private static final Set<String> ownedSkus = new HashSet<String>();
	private boolean debugLogging;

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}

	/**
	 * Ignores the context and the key, whereas the real helper keeps the key to verify purchase
	 * signatures.
	 */
	public IabHelper(Context context, String base64PublicKey) {
	}

	/** For tests only: the store then reports these items, and no others, as bought. */
	public static void setOwnedForTesting(String... skus) {
		ownedSkus.clear();
		ownedSkus.addAll(Arrays.asList(skus));
	}

	public void enableDebugLogging(boolean enable) {
		debugLogging = enable;
	}

	public void startSetup(OnIabSetupFinishedListener listener) {
		// Reports success before returning, whereas the real helper reports only after binding the
		// billing service.
		listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
	}

	public Inventory queryInventory(boolean querySkuDetails, List<String> moreSkus) {
		Inventory inventory = new Inventory();
		for (String sku : ownedSkus) {
			inventory.addPurchase(new Purchase(sku, "stand-in order " + sku));
		}
		return inventory;
	}

	public void launchPurchaseFlow(Activity activity, String sku, String itemType, int requestCode,
			OnIabPurchaseFinishedListener listener, String extraData) {
		if (debugLogging) {
			Log.d("IabHelper", "purchase flow for " + sku + ": no store");
		}
		listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE,
				"Billing is not available."), null);
	}

	/** No purchase flow is ever left pending, so no result is this helper's. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		return false;
	}
}
