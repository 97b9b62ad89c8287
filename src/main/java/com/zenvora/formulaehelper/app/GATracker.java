package com.zenvora.formulaehelper.app;

import android.content.Context;
import android.util.Log;

/**
 * Analytics events. No analytics service is reachable, so each event leaves a line in the log.
 */
public final class GATracker {

	private static final String TAG = "GATracker";

	public static void setPurchasedSegment() {
		Log.i(TAG, "segment: purchased");
	}

	public static void setTransaction(String sku, String orderId) {
		Log.i(TAG, "transaction: " + sku + " order " + orderId);
	}

	public static void trackActivateDialogShown() {
		Log.i(TAG, "activate dialog shown");
	}

	public static void trackActivateDialog() {
		Log.i(TAG, "activate dialog: buy");
	}

	public static void trackActivityStart(Context context, String screenName) {
		Log.i(TAG, "screen start: " + screenName);
	}

	public static void trackActivityStop(Context context) {
		Log.i(TAG, "screen stop: " + context.getClass().getSimpleName());
	}

	public static void trackRateApp() {
		Log.i(TAG, "rate app");
	}

	public static void trackRateAppDone(long rating) {
		Log.i(TAG, "rate app done: " + rating);
	}
}
