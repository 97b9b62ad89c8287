/*
 * Stand-in for the Flurry analytics agent: no analytics service is reachable, so each call leaves
 * a line in the log.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public final class FlurryAgent {

	private static final String TAG = "FlurryAgent";

	public static void logEvent(String eventId) {
		Log.i(TAG, "event " + eventId);
	}

	/**
	 * The API key is ignored; real Flurry reports under it.
	 */
	public static void onStartSession(Context context, String apiKey) {
		Log.i(TAG, "session start " + context.getClass().getSimpleName());
	}

	public static void onEndSession(Context context) {
		Log.i(TAG, "session end " + context.getClass().getSimpleName());
	}
}
