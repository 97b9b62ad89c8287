/*
 * Stand-in for the Facebook app-events logger: no analytics service is reachable, so each event
 * leaves a line in the log.
 */
package com.facebook;

import android.content.Context;
import android.util.Log;

public class AppEventsLogger {

	public static void activateApp(Context context, String applicationId) {
		Log.i("AppEventsLogger", "activate app " + applicationId);
	}
}
