package com.zenvora.formulaehelper.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receiver that re-schedules the trial alarm when it is triggered.
 */
public class BootUpReceiver extends BroadcastReceiver {
    private Alarm alarm = new Alarm();

    @Override
    public void onReceive(Context context, Intent intent) {
        // Re-arms the alarm on every broadcast received here; the intent's action is not checked.
        alarm.setAlarm(context);
    }
}
