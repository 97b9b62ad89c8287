package com.zenvora.formulaehelper.app;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

/**
 * Installation events and the trial's day count. The trial starts on the first launch and its
 * start is kept in the preferences.
 */
public final class ParseTracker {

	private static final String TAG = "ParseTracker";
	private static final String PREF_TRIAL_START = "trial_start";
	public static final int TRIAL_LENGTH_DAYS = 120;
	private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

	public interface UpdateTrialInstallationCallback {
		void done(boolean needToCheckForUpdateVersion);
	}

	/**
	 * Records the trial's start on the first call, then reports back.
	 */
	public static void updateTrialInstallation(UpdateTrialInstallationCallback callback) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(FHapp.getInstance());
		if (!prefs.contains(PREF_TRIAL_START)) {
			prefs.edit().putLong(PREF_TRIAL_START, System.currentTimeMillis()).commit();
		}
		Log.i(TAG, "trial installation updated");
		callback.done(false);
	}

	/**
	 * Whole days left from the recorded start: TRIAL_LENGTH_DAYS on the first day, 0 or below once
	 * the trial is over.
	 */
	public static int getDaysLeftToTrialEnd() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(FHapp.getInstance());
		long start = prefs.getLong(PREF_TRIAL_START, System.currentTimeMillis());
		return TRIAL_LENGTH_DAYS - (int) ((System.currentTimeMillis() - start) / DAY_MILLIS);
	}

	public static void actionPurchase() {
		Log.i(TAG, "action: purchase");
	}

	public static void actionPriceCheck() {
		Log.i(TAG, "action: price check");
	}
}
