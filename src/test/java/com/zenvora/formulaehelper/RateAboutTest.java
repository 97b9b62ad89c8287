/*
 * Tests the rating dialog and the about screen. The rate helper opens the dialog through
 * MainPartial.rateApp and sets the stars, which picks the path: three stars reveal a comment form
 * whose send reaches a local FeedbackServer on port 80, and five stars open the store page and
 * close the dialog. The about test checks that its pager holds one page per entry of
 * AboutActivity.LINKS.
 */
package com.zenvora.formulaehelper;

import static com.zenvora.formulaehelper.HomeNavigationTest.launch;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RatingBar;

import com.sun.net.httpserver.HttpServer;

import feedback.FeedbackServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** Rating the app and the about pages. */
@RunWith(RobolectricTestRunner.class)
public class RateAboutTest {

	private static Dialog rate(MainActivity activity, float stars) {
		MainPartial.rateApp(activity, (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE));
		Dialog dialog = ShadowDialog.getLatestDialog();
		((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(stars);
		return dialog;
	}

	@Test
	public void lowRatingSendsTheCommentToTheFeedbackServer() throws Exception {
		LinkedBlockingQueue<Map<String, String>> forms = new LinkedBlockingQueue<>();
		// Every form the server receives goes into this queue, so the test thread can wait for it
		// with a timeout.
		HttpServer server = FeedbackServer.start(80, forms::add);
		try {
			MainActivity activity = launch(MainActivity.class);
			Dialog dialog = rate(activity, 3);
			assertEquals(View.VISIBLE, dialog.findViewById(R.id.linearLayoutComment).getVisibility());
			((EditText) dialog.findViewById(R.id.editTextCommentHead)).setText("Trigonometry");
			((EditText) dialog.findViewById(R.id.editTextComment)).setText("More identities, please");
			dialog.findViewById(R.id.btnOk).performClick();

			// The form arrives on the server's thread, so the wait is bounded at 10 seconds and
			// null means it never came.
			Map<String, String> form = forms.poll(10, TimeUnit.SECONDS);
			assertNotNull("the form reached the server", form);
			assertEquals("3.0", form.get("rate"));
			assertEquals("Trigonometry", form.get("ratingCommentHeader"));
			assertEquals("More identities, please", form.get("ratingComment"));
			assertEquals(activity.getPackageName(), form.get("package"));
			// The confirmation toast follows the send asynchronously, so the loop sleeps 100 ms
			// and idles the looper up to 50 times, about 5 seconds.
			for (int i = 0; i < 50 && !activity.getString(R.string.rating_finished).equals(ShadowToast.getTextOfLatestToast()); i++) {
				Thread.sleep(100);
				shadowOf(Looper.getMainLooper()).idle();
			}
			assertEquals(activity.getString(R.string.rating_finished), ShadowToast.getTextOfLatestToast());
		} finally {
			// Stopping with no delay frees the port even when an assertion failed.
			server.stop(0);
		}
	}

	@Test
	public void highRatingOpensTheStorePage() {
		MainActivity activity = launch(MainActivity.class);
		Dialog dialog = rate(activity, 5);
		// At five stars the store intent starts right after setRating, with no button press.
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(MarketHelper.getApplicationPageUrl(activity.getPackageName()), store.getDataString());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void aboutShowsItsPagesInAPager() {
		AboutActivity about = launch(AboutActivity.class);
		ViewPager pager = about.findViewById(R.id.view_pager);
		assertEquals(AboutActivity.LINKS.length, pager.getAdapter().getCount());
		// Moving to page 1 creates its fragment, whose view is the WebView itself.
		pager.setCurrentItem(1);
		shadowOf(Looper.getMainLooper()).idle();
		WebView page = (WebView) about.getSupportFragmentManager().getFragments().get(1).getView();
		assertEquals(AboutActivity.LINKS[1], shadowOf(page).getLastLoadedUrl());
	}
}
