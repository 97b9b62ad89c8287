/*
 * Drives MainActivityTrial, TrialService, Alarm and BootUpReceiver under Robolectric and checks
 * what the user meets at each point of the trial. The daysLeft helper first lets a launch record
 * the start date, then rewrites the "trial_start" preference that ParseTracker reads, so each test
 * can place itself on any day. launch comes from HomeNavigationTest. Dialogs, alarms,
 * notifications and started activities are read back through Robolectric shadows. ShadowDialog is
 * reset between launches, so the latest dialog always belongs to the launch under test.
 */
package com.zenvora.formulaehelper;

import static com.zenvora.formulaehelper.HomeNavigationTest.launch;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.zenvora.formulaehelper.app.ParseTracker;
import com.zenvora.formulaehelper.services.Alarm;
import com.zenvora.formulaehelper.services.BootUpReceiver;
import com.zenvora.formulaehelper.services.TrialService;
import com.zenvora.formulaehelper.utils.ParseUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The trial's days, its dialogs, alarm and notices, and push URLs. */
@RunWith(RobolectricTestRunner.class)
public class TrialTest {

	/**
	 * Milliseconds in a day. The long literal keeps the day arithmetic in daysLeft in long, since
	 * an int product would overflow past about 24 days.
	 */
	private static final long DAY = 24L * 60 * 60 * 1000;

	private static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Moves the trial's start back so that the given number of days is left. */
	private static void daysLeft(int days) {
		launch(MainActivityTrial.class).finish(); // the first launch records the start
		// The start goes back (TRIAL_LENGTH_DAYS - days) whole days plus one more minute. For
		// example, with 10 days left it lies TRIAL_LENGTH_DAYS - 10 days and a minute in the past,
		// and the assertion below requires ParseTracker to read that back as exactly 10.
		long start = System.currentTimeMillis() - (ParseTracker.TRIAL_LENGTH_DAYS - days) * DAY - 60 * 1000;
		// commit() writes synchronously, so the value is stored before ParseTracker is asked.
		PreferenceManager.getDefaultSharedPreferences(app()).edit().putLong("trial_start", start).commit();
		assertEquals(days, ParseTracker.getDaysLeftToTrialEnd());
		// Clears any dialog shown by the setup launch, so getLatestDialog reports only the test's
		// own launch.
		ShadowDialog.reset();
	}

	private static AlarmManager alarms() {
		return (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
	}

	@Test
	public void firstLaunchOpensTheContentAndSetsTheDailyAlarm() {
		MainActivityTrial activity = launch(MainActivityTrial.class);
		// With no stored start, the first launch begins the trial, so the full length is left.
		assertEquals(ParseTracker.TRIAL_LENGTH_DAYS, ParseTracker.getDaysLeftToTrialEnd());
		assertNotNull(activity.findViewById(R.id.pager));
		assertNull(ShadowDialog.getLatestDialog());
		// The launch must schedule a repeating alarm with a one-day interval.
		assertEquals(AlarmManager.INTERVAL_DAY, shadowOf(alarms()).getNextScheduledAlarm().getIntervalMs());
	}

	@Test
	public void ninetyDaysLeftShowsTheAlertOnce() {
		daysLeft(90);
		launch(MainActivityTrial.class);
		Dialog alert = ShadowDialog.getLatestDialog();
		assertNotNull(alert.findViewById(R.id.samsungLink));
		// Dismissing the alert must be remembered: the next launch at the same day count shows no
		// dialog.
		alert.findViewById(R.id.btnContinue).performClick();
		ShadowDialog.reset();
		launch(MainActivityTrial.class);
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void lastTwoWeeksAskToBuyOnEachLaunch() {
		// Ten days left falls in the last two weeks. There the buy dialog appears on every launch,
		// but unlike the expired case the pager still loads.
		daysLeft(10);
		MainActivityTrial activity = launch(MainActivityTrial.class);
		Dialog buy = ShadowDialog.getLatestDialog();
		assertTrue(buy.isShowing());
		buy.findViewById(R.id.fullLink).performClick();
		// The buy link must open the store page for the package name, as MarketHelper builds it.
		assertEquals(MarketHelper.getApplicationPageUrl("com.zenvora.formulaehelper"),
				shadowOf(activity).getNextStartedActivity().getDataString());
		assertNotNull("the content still opens", activity.findViewById(R.id.pager));
	}

	@Test
	public void expiredTrialBlocksEveryLaunch() {
		daysLeft(0);
		MainActivityTrial activity = launch(MainActivityTrial.class);
		Dialog expired = ShadowDialog.getLatestDialog();
		assertNotNull(expired.findViewById(R.id.btnInstallLite));
		assertNull("no content", activity.findViewById(R.id.pager));
		// An expired launch hides the About item as well as the content.
		assertFalse(shadowOf(activity).getOptionsMenu().findItem(R.id.about).isVisible());
		expired.findViewById(R.id.btnClose).performClick();
		assertTrue(activity.isFinishing());

		// even with a fresh start date the trial stays over
		PreferenceManager.getDefaultSharedPreferences(app()).edit().remove("trial_start").commit();
		ShadowDialog.reset();
		launch(MainActivityTrial.class);
		// With the start removed, a new start could be recorded, yet the launch still shows the
		// buy button. Expiry must therefore be kept apart from that preference.
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btnBuyFull));
	}

	private static Notification runTrialService(String action) {
		// A null action takes the default notice path. startCommand(0, 1) passes flags 0 and start
		// id 1, and the notice is read back under notification id 1.
		Robolectric.buildService(TrialService.class, new Intent(action)).create().startCommand(0, 1);
		return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotification(1);
	}

	@Test
	public void trialServicePostsNoticesAndTheirTapOpensTheStore() {
		daysLeft(10);
		Notification notice = runTrialService(null);
		assertEquals(app().getString(R.string.app_name_trial), shadowOf(notice).getContentTitle());
		assertTrue(shadowOf(notice).getContentText().toString().startsWith("Your trial ends on "));

		daysLeft(0);
		// The alarm is set first so that the check after the run shows the expired path cancelling
		// it, rather than an alarm that never existed.
		new Alarm().setAlarm(app());
		notice = runTrialService(null);
		assertEquals(app().getString(R.string.trial_expired_notif), shadowOf(notice).getContentText());
		assertNull("the alarm is cancelled", shadowOf(alarms()).getNextScheduledAlarm());

		// This action opens the store from a notice tap. The started activity is recorded on the
		// application's shadow, not on an activity's.
		runTrialService("action_open_market");
		assertEquals(MarketHelper.getApplicationPageUrl("com.zenvora.formulaehelper"),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
	}

	@Test
	public void bootReArmsTheAlarm() {
		// A boot broadcast alone must schedule the alarm again, with no launch before it.
		new BootUpReceiver().onReceive(app(), new Intent(Intent.ACTION_BOOT_COMPLETED));
		assertNotNull(shadowOf(alarms()).getNextScheduledAlarm());
	}

	@Test
	public void pushPayloadWithUrlOpensIt() {
		Intent push = new Intent(app(), MainActivityTrial.class)
				.putExtra(ParseUtil.EXTRA_PUSH_DATA, "{\"alert\":\"New pages\",\"url\":\"http://example.com/news\"}");
		// setup() runs create, start and resume, and by then the payload's url must have been
		// opened with ACTION_VIEW.
		MainActivityTrial activity = Robolectric.buildActivity(MainActivityTrial.class, push).setup().get();
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("http://example.com/news", opened.getDataString());

		// A payload without a url must start nothing.
		Intent plain = new Intent(app(), MainActivityTrial.class).putExtra(ParseUtil.EXTRA_PUSH_DATA, "{\"alert\":\"Hi\"}");
		activity = Robolectric.buildActivity(MainActivityTrial.class, plain).setup().get();
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
