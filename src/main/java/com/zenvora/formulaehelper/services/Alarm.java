package com.zenvora.formulaehelper.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/**
 * The daily alarm that starts TrialService.
 */
public class Alarm {

	public void setAlarm(Context context) {
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmManager.setRepeating(AlarmManager.RTC, System.currentTimeMillis(),
				AlarmManager.INTERVAL_DAY, trialServiceIntent(context));
	}

	public void cancelAlarm(Context context) {
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmManager.cancel(trialServiceIntent(context));
	}

	private PendingIntent trialServiceIntent(Context context) {
		return PendingIntent.getService(context, 0, new Intent(context, TrialService.class), 0);
	}
}
