/*
 * Posts staged trial-expiry notifications and opens the app's store page when one of them is
 * tapped. Each start reads the days left from ParseTracker, posts at most one notice, and records
 * the stage in default shared preferences so each stage fires once; then it stops itself. At
 * expiry it also calls Alarm.cancelAlarm. A tapped notice restarts this service with
 * ACTION_OPEN_MARKET, which sends onStartCommand to openMarket instead of the day check.
 */
package com.zenvora.formulaehelper.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.IBinder;
import android.preference.PreferenceManager;

import com.zenvora.formulaehelper.MarketHelper;
import com.zenvora.formulaehelper.R;
import com.zenvora.formulaehelper.app.FHapp;
import com.zenvora.formulaehelper.app.ParseTracker;

import java.text.DateFormat;
import java.util.Locale;

/**
 * Simple Service to notify user about end of trial.
 */
public class TrialService extends Service {
    private static final String ACTION_OPEN_MARKET = "action_open_market";

    /**
     * Set in onCreate, which runs before onStartCommand, so the shared editor is ready for every
     * branch.
     */
    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    @Override
    public void onCreate() {
        super.onCreate();
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        editor = prefs.edit();
    }

    @Override
    public IBinder onBind(Intent arg) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent.getAction();
        // Intents carrying ACTION_OPEN_MARKET, as set on notices in addNotification, only open the
        // store and skip the trial check.
        if (ACTION_OPEN_MARKET.equals(action)) {
            openMarket();
        } else {
            long systime = System.currentTimeMillis();
            int daysLeft = ParseTracker.getDaysLeftToTrialEnd();
            // trial_notification holds the stage already shown: 0 or absent before any notice, 1
            // after the 8 to 14 day notice, and 2 after the 1 to 7 day notice. For example,
            // daysLeft 10 with stage 0 posts a notice and stores 1, and a later run at 5 days sees
            // 1, posts again and stores 2.
            if (daysLeft <= 14 && daysLeft > 7 && prefs.getInt("trial_notification", 0) == 0) {
                long expDate = systime + daysLeft * 24 * 60 * 60 * 1000;
                String text = getFormattedTrialNotificationString(expDate);
                addNotification(getString(R.string.app_name_trial), text, R.drawable.ic_launcher);
                editor.putInt("trial_notification", 1);
                editor.commit();
            } else if (daysLeft <= 7 && daysLeft > 0 && prefs.getInt("trial_notification", 1) == 1) {
                long expDate = systime + daysLeft * 24 * 60 * 60 * 1000;
                String text = getFormattedTrialNotificationString(expDate);
                addNotification(getString(R.string.app_name_trial), text, R.drawable.ic_launcher);
                editor.putInt("trial_notification", 2);
                editor.commit();
            } else if (daysLeft <= 0 && !prefs.getBoolean("trial_expired_notification", false)) {
                addNotification(getString(R.string.app_name), getString(R.string.trial_expired_notif), R.drawable.ic_launcher_full);
                editor.putBoolean("trial_expired_notification", true);
                editor.commit();
                Alarm alarm = new Alarm();
                alarm.cancelAlarm(this);
            }
        }
        // stopSelf with startId stops the service only if no newer start has arrived, and
        // START_NOT_STICKY keeps the system from restarting it on its own.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    private void addNotification(String title, String text, int icon) {
        Notification.Builder notificationBuilder = new Notification.Builder(this)
                .setContentTitle(title)
                .setContentText(text)
                .setSmallIcon(icon);

        //setup sound for notification
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        notificationBuilder.setSound(alarmSound);
        // Auto-cancel removes the notice once it is tapped, and every stage uses notification id
        // 1, so a newer notice replaces the one still showing.
        notificationBuilder.setAutoCancel(true);

        // Explicit intent back to this service to open the market page
        Intent resultIntent = new Intent(this, TrialService.class);
        // This action makes onStartCommand call openMarket when the notice is tapped.
        resultIntent.setAction(ACTION_OPEN_MARKET);

        PendingIntent resultPendingIntent = PendingIntent.getService(this, 0,
                resultIntent, 0);
        notificationBuilder.setContentIntent(resultPendingIntent);
        // Gets an instance of the NotificationManager service
        NotificationManager mNotifyMgr =
                (NotificationManager) getSystemService(this.NOTIFICATION_SERVICE);
        // Builds the notification and issues it.
        mNotifyMgr.notify(1, notificationBuilder.getNotification());
    }

    /**
     * Formats expDate as a long date in the resource configuration's locale and inserts it into
     * trial_expire_notification through String.format.
     */
    private String getFormattedTrialNotificationString(long expDate) {
        Locale locale = getResources().getConfiguration().locale;
        java.text.DateFormat df = java.text.DateFormat.getDateInstance(DateFormat.LONG, locale);
        String formattedDate = df.format(expDate);
        String text = String.format(getResources().getString(R.string.trial_expire_notification), formattedDate);
        return text;
    }

    /**
     * Launch intent to open Google Play items.
     */
    public void openMarket() {
        String packageApplicationName = "com.zenvora.formulaehelper";
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(MarketHelper.getApplicationPageUrl(packageApplicationName)));
            // NEW_TASK is needed because the activity is started from the application instance,
            // not from an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            FHapp.getInstance().startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            // Falls back to the HTTP page URL when no app handles the market URL.
            anfe.printStackTrace();
            // Google Play is not installed on the device. try open in browser.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(MarketHelper.getApplicationPageHttpUrl(packageApplicationName)));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            FHapp.getInstance().startActivity(intent);
        }
    }
}
