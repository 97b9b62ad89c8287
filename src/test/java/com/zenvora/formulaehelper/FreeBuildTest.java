package com.zenvora.formulaehelper;

import static com.zenvora.formulaehelper.HomeNavigationTest.launch;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.vending.billing.util.IabHelper;
import com.zenvora.formulaehelper.advertisement.AdHelper;
import com.zenvora.formulaehelper.advertisement.AdStatic;
import com.zenvora.formulaehelper.advertisement.FHBanner;
import com.zenvora.formulaehelper.advertisement.MHFullBanner;
import com.zenvora.formulaehelper.advertisement.MHLiteBanner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The free build's unlock, buy, restore and banners, and analytics traces. */
@RunWith(RobolectricTestRunner.class)
public class FreeBuildTest {

	private static final String FULL = "com.zenvora.formulaehelper.full";

	@After
	public void unpaid() {
		IabHelper.setOwnedForTesting();
	}

	private static Dialog unlock(MainActivityFree activity) {
		ListView tree = activity.findViewById(R.id.mainTreeView);
		tree.getChildAt(5).findViewById(R.id.btnUnlock).performClick();
		return ShadowDialog.getLatestDialog();
	}

	private static String alertMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void unlockOpensTheActivateDialogAndBuyingEndsUnpaid() {
		MainActivityFree activity = launch(MainActivityFree.class);
		Dialog dialog = unlock(activity);
		assertTrue(dialog.isShowing());
		ImageView ba1 = dialog.findViewById(R.id.ba1);
		long t = SystemClock.uptimeMillis();
		ba1.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertEquals(R.drawable.btn_activate1_pressed, shadowOf(ba1.getDrawable()).getCreatedFromResId());
		ba1.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(R.drawable.btn_activate1, shadowOf(ba1.getDrawable()).getCreatedFromResId());
		assertEquals(activity.getString(R.string.billing_error), alertMessage());
		assertTrue(ShadowLog.getLogsForTag("GATracker").stream().anyMatch(l -> l.msg.contains("activate dialog: buy")));
		assertTrue(ShadowLog.getLogsForTag("FlurryAgent").stream().anyMatch(l -> l.msg.contains("BuyButtonClicked")));

		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		dialog.findViewById(R.id.ba2).performClick();
		assertEquals(activity.getString(R.string.no_internet), alertMessage());
		dialog.findViewById(R.id.closeDialog).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void restoreCommitsAnOwnedPurchaseAndTheRelaunchShowsFullContent() {
		MainActivityFree activity = launch(MainActivityFree.class);
		Dialog dialog = unlock(activity);
		dialog.findViewById(R.id.btn_restore).performClick();
		assertFalse("nothing owned, nothing changes", activity.isPurchased());

		IabHelper.setOwnedForTesting(FULL);
		dialog.findViewById(R.id.btn_restore).performClick();
		assertTrue(activity.isPurchased());
		assertTrue(activity.getSharedPreferences("readable_prefs", Context.MODE_PRIVATE).getBoolean("isPurchased", false));
		PackageManager pm = activity.getPackageManager();
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
				pm.getComponentEnabledSetting(new ComponentName(activity, MainActivityFree.class)));
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
				pm.getComponentEnabledSetting(new ComponentName(activity, MainActivityFreeToFull.class)));
		Intent relaunch = shadowOf(activity).getNextStartedActivity();
		assertTrue(relaunch.getBooleanExtra(MainActivityFree.IS_JUST_ACTIVATED, false));

		assertEquals(MainActivityFreeToFull.class.getName(), relaunch.getComponent().getClassName());
		MainActivityFreeToFull full = Robolectric.buildActivity(MainActivityFreeToFull.class, relaunch).setup().get();
		assertEquals(activity.getString(R.string.billing_success), alertMessage());
		ListView tree = full.findViewById(R.id.mainTreeView);
		assertEquals("purchased content: no locked entries", View.GONE,
				tree.getChildAt(5).findViewById(R.id.btnUnlock).getVisibility());
	}

	@Test
	public void purchasedFreeBuildShowsSuccessAndNoBanner() {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean(FULL, true).commit();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivityFree.class)
				.putExtra(MainActivityFree.IS_JUST_ACTIVATED, true);
		MainActivityFree activity = Robolectric.buildActivity(MainActivityFree.class, intent).setup().get();
		assertEquals(activity.getString(R.string.billing_success), alertMessage());
		assertEquals(View.GONE, activity.findViewById(R.id.bannerContainer).getVisibility());
	}

	@Test
	public void freeMainActionOpensTheActivateDialog() {
		Intent intent = new Intent("com.zenvora.formulaehelper.free.MAIN");
		MainActivityFree activity = Robolectric.buildActivity(MainActivityFree.class, intent).setup().get();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertNotNull(dialog.findViewById(R.id.btn_restore));
		assertNull("the action is used once", activity.getIntent().getAction());
	}

	@Test
	public void adHelperPicksBannersByInstalledPackages() {
		Context context = RuntimeEnvironment.getApplication();
		AdHelper none = new AdHelper(context);
		assertEquals(2, none.getBannersCount());
		assertTrue(banners(none, FHBanner.class, MHLiteBanner.class));

		install(AdStatic.MH_LITE_PKG_NAME);
		AdHelper lite = new AdHelper(context);
		assertTrue(banners(lite, FHBanner.class, MHFullBanner.class));

		install(AdStatic.FH_FULL_PKG_NAME);
		install(AdStatic.MH_FULL_PKG_NAME);
		assertEquals(0, new AdHelper(context).getBannersCount());
	}

	private static boolean banners(AdHelper helper, Class<?>... kinds) {
		boolean all = helper.getBannersCount() == kinds.length;
		for (Class<?> kind : kinds) {
			boolean found = false;
			for (int i = 0; i < helper.getBannersCount(); i++) {
				found |= kind.isInstance(helper.getNextBanner());
			}
			all &= found;
		}
		return all;
	}

	private static void install(String pkg) {
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	@Test
	public void bannerCaptionsAnimateAndTheBannerRotatesAfterTwoLoops() {
		MainActivityFree activity = launch(MainActivityFree.class);
		ViewGroup container = activity.findViewById(R.id.bannerContainer);
		assertEquals(View.VISIBLE, container.getVisibility());
		View banner = container.getChildAt(0);
		assertEquals(View.VISIBLE, banner.findViewById(R.id.text1).getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(12));
		assertEquals(View.VISIBLE, banner.findViewById(R.id.text2).getVisibility());
		assertEquals(View.GONE, banner.findViewById(R.id.text1).getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(24));
		assertNotSame("a new banner after the second loop", banner, container.getChildAt(0));
	}

	@Test
	public void bannerClicksBuyOrOpenTheStore() {
		MainActivityFree activity = launch(MainActivityFree.class);
		new FHBanner(activity).getView().performClick();
		assertEquals(activity.getString(R.string.billing_error), alertMessage());

		new MHLiteBanner(activity).getView().findViewById(R.id.button).performClick();
		assertEquals(MarketHelper.getApplicationPageUrl(AdStatic.MH_LITE_PKG_NAME),
				shadowOf(activity).getNextStartedActivity().getDataString());

		// no store app and no browser: a hint instead of a crash
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		new MHFullBanner(activity).getView().performClick();
		assertEquals("Please, install Yandex Store", ShadowToast.getTextOfLatestToast());
	}
}
