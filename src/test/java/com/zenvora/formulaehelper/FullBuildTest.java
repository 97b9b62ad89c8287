/*
 * Drives MainActivity's licence check under Robolectric. Creating the activity shows a progress
 * dialog, and idling the main looper lets the check answer, after which a refusal dialog offers to
 * check again or to leave. The second test stores a "timetocheck" time so that no check starts at
 * all.
 */
package com.zenvora.formulaehelper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The full build's licence check, whose stand-in always refuses. */
@RunWith(RobolectricTestRunner.class)
public class FullBuildTest {

	@Test
	public void unlicensedCopyIsAskedToRetryOrLeave() {
		// Only create() runs here, so the progress dialog can be caught while it still shows,
		// before the looper is idled.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
		Dialog waiting = ShadowDialog.getLatestDialog();
		assertTrue(waiting instanceof ProgressDialog && waiting.isShowing());

		// Idling runs the queued answer of the check, which dismisses the waiting dialog and shows
		// the refusal.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(waiting.isShowing());
		AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
		MainActivity activity = controller.get();
		assertEquals(activity.getString(R.string.unlicensed_dialog_title), shadowOf(refused).getTitle());

		// The positive button starts the check again, so after idling the latest alert must be a
		// new instance rather than the refused one.
		refused.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
		assertNotSame("OK checks again", refused, again);
		again.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue("Cancel closes the app", activity.isFinishing());
	}

	@Test
	public void checkWithinTheProrogueWindowDoesNotRun() {
		// A check time 30 * 60 * 1000 = 1,800,000 ms ahead lies inside the window, so setup must
		// show no dialog at all; commit() writes synchronously, so the value is stored before the
		// activity reads it.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putLong("timetocheck", System.currentTimeMillis() + 30 * 60 * 1000).commit();
		Robolectric.buildActivity(MainActivity.class).setup();
		assertNull(ShadowDialog.getLatestDialog());
	}
}
