/*
 * Runs the trial edition's main screen and decides, from the days left in the trial, whether to
 * open the app or lock it behind an expired dialog. onCreate asks ParseTracker to refresh the
 * trial installation and does all of the gating in that callback. While days remain, it may show a
 * one-time notice, shows the activation dialog in the last two weeks, re-arms the Alarm and builds
 * the content view; otherwise it shows the expired dialog and stores a finished flag. The
 * activation dialog's layout, press styling and buy path all work through the activateDialog
 * field, and onSaveInstanceState and onCreate carry its visibility across recreation.
 */
package com.zenvora.formulaehelper;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvora.formulaehelper.app.FHapp;
import com.zenvora.formulaehelper.app.NoBannerActivity;
import com.zenvora.formulaehelper.app.ParseTracker;
import com.zenvora.formulaehelper.app.StaticContentPurchased;
import com.zenvora.formulaehelper.services.Alarm;
import com.zenvora.formulaehelper.utils.ParseUtil;
import com.facebook.AppEventsLogger;

public class MainActivityTrial extends NoBannerActivity {

	/**
	 * Read from a resource flag in onCreate; only the activation dialog's sizing uses it.
	 */
	private boolean isTablet = false;
	public static final String FACEBOOK_APP_ID = "YOUR_FACEBOOK_APP_ID";
	private static final String GA_PROPERTY_ID = "UA-00000000-0";
	/**
	 * Nothing here clears this flag once it is true, so every later launch takes the expired
	 * branch even if the tracker reports days left.
	 */
	private static final String PREF_TRIAL_FINISHED = "pref_trial_finished";
	private static final String SCREEN_LABEL = "Main Activity";
	private static final String CAMPAIGN_SOURCE_PARAM = "utm_source";
	/**
	 * Holds the latest activation dialog; activate() replaces it on each call, and
	 * onSaveInstanceState checks whether it is showing.
	 */
	private Dialog activateDialog;
	SharedPreferences prefs;
	SharedPreferences.Editor editor;
	InputMethodManager imm;
	Menu menu;
	String rate;
	String ratingComment;
	String ratingCommentHeader;

	@Override
	public boolean isFree() {
		return true;
	}

	@Override
	public boolean isTrial() {
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();
		ParseUtil.openUrlFromPush(this, intent);
		super.onCreate(savedInstanceState);
		isTablet = getResources().getBoolean(R.bool.isTablet);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		editor = prefs.edit();
		FHapp.setStaticContent(StaticContentPurchased.getTabSections());

		ParseTracker
				.updateTrialInstallation(new ParseTracker.UpdateTrialInstallationCallback() {
					@Override
					public void done(boolean needToCheckForUpdateVersion) {
						int daysLeft = ParseTracker.getDaysLeftToTrialEnd();
						Log.v("MainActivityTrial", "days left = " + daysLeft);
						// The trial counts as live only while no finished flag is stored and days
						// remain; a daysLeft of 0 or below, or a stored flag, leads to the expired
						// dialog.
						if (!prefs.getBoolean(PREF_TRIAL_FINISHED, false) && daysLeft > 0) {
							// checking for trial alert
							if (daysLeft == 90 && !prefs.getBoolean("trial_alert_was_shown", false)) {
								final Dialog dialog = new Dialog(MainActivityTrial.this);
								dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
								dialog.setCancelable(true);
								dialog.setContentView(R.layout.trial_alert);
								// The link text is built as HTML so that part of it renders
								// underlined and coloured; tapping it closes the notice and opens
								// the full version's store page.
								TextView tvLink = (TextView)dialog.findViewById(R.id.samsungLink);
								String markup = getString(R.string.trial_alert_line_3) + " <font color=\"#28428b\"><u>" +
										getString(R.string.trial_alert_samsung_apps) + "</u></font>";
								tvLink.setText(Html.fromHtml(markup));
								tvLink.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View view) {
										dialog.dismiss();
										goToFullVersionOnMarket();
									}
								});
								dialog.findViewById(R.id.btnContinue).setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View view) {
										dialog.dismiss();
									}
								});
								dialog.show();
								editor.putBoolean("trial_alert_was_shown", true);
								editor.commit();
							}
							// Since daysLeft is above zero in this branch, this fires for 1 to 14
							// days left: 14 shows the activation dialog and 15 does not.
							if (daysLeft <= 14 && daysLeft >= 0) {
								activate();
							}
							// Re-armed on each launch during the trial: the existing alarm is
							// cancelled first, then set again.
							Alarm alarm = new Alarm();
							alarm.cancelAlarm(MainActivityTrial.this);
							alarm.setAlarm(MainActivityTrial.this);

							// initContentView runs only in this branch; the expired branch never
							// calls it.
							initContentView();

							// imm is assigned only for a live trial.
							imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						} else {
							// Expired path: neither back nor an outside touch can cancel the
							// dialog, so only Close dismisses it, and Close also finishes the
							// activity; the buy and lite buttons open store pages and leave the
							// dialog up.
							final Dialog dialog = new Dialog(MainActivityTrial.this);
							View.OnClickListener clickListener = new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									if (v.getId() == R.id.btnBuyFull) {
										goToFullVersionOnMarket();
									} else if (v.getId() == R.id.btnInstallLite) {
										// Package of the free lite edition, opened through
										// goToMarket with the same market-then-web fallback.
										String pkg = "com.zenvora.formulaehelper.free";
										goToMarket(pkg);
									} else if (v.getId() == R.id.btnClose) {
										dialog.dismiss();
										finish();
									}
								}
							};
							dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
							dialog.setCancelable(false);
							dialog.setCanceledOnTouchOutside(false);
							dialog.setContentView(R.layout.trial_expired_dialog);
							dialog.findViewById(R.id.btnBuyFull).setOnClickListener(clickListener);
							dialog.findViewById(R.id.btnInstallLite).setOnClickListener(clickListener);
							dialog.findViewById(R.id.btnClose).setOnClickListener(clickListener);
							dialog.show();
							// Stored after show() so that later launches go straight to this
							// dialog.
							editor.putBoolean(PREF_TRIAL_FINISHED, true);
							editor.commit();
						}
					}
				});

		// Restores the activation dialog if it was showing when state was saved; the key is
		// written in onSaveInstanceState.
		if (savedInstanceState != null) {
			if (savedInstanceState.getBoolean("activate"))
				activate();
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// Reports an app activation to the Facebook app-events logger on every resume.
		AppEventsLogger.activateApp(getApplicationContext(), FACEBOOK_APP_ID);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Only a showing dialog is recorded; a dismissed one leaves the key absent, which
		// getBoolean reads as false.
		if (activateDialog != null && activateDialog.isShowing())
			outState.putBoolean("activate", true);

		super.onSaveInstanceState(outState);
	}

	@Override
	public void activate() {
		// A new dialog on each call, with its layout picked from the current orientation, so
		// recreation after a rotation rebuilds it in the matching layout.
		activateDialog = new Dialog(this);
		activateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		activateDialog.setCancelable(true);
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			activateDialog.setContentView(R.layout.dialog_activate_land);
		} else {
			activateDialog.setContentView(R.layout.dialog_activate);
		}
		activateDialog.findViewById(R.id.fullLink).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				goToFullVersionOnMarket();
			}
		});
		// Must follow setContentView, because it looks up ba1, ba2 and closeDialog in the inflated
		// layout.
		initDialogControls();
		activateDialog.show();

		// Sizing runs after show(), and the dimensions it sets apply to the dialog's window.
		initActivateDialogDimens();
	}

	/**
	 * Phones and portrait tablets get full width with wrapped height; a landscape tablet gets a
	 * box sized from the screen height, e.g. heightPixels 800 gives 800 by 421, since 800 / 1.9 =
	 * 421.05 is truncated.
	 */
	private void initActivateDialogDimens() {
		if (activateDialog != null) {
			Window window = activateDialog.getWindow();
			if (!isTablet) {
				window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			} else {
				if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
					DisplayMetrics displaymetrics = new DisplayMetrics();
					getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
					window.setLayout(displaymetrics.heightPixels, (int) (displaymetrics.heightPixels / 1.9));
				} else {
					window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				}
			}
		}
	}

	private void goToMarket(String pkg) {
		try {
			// Tries the market scheme first; if no installed app can handle it, the
			// ActivityNotFoundException path opens the same page over http instead.
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(MarketHelper
					.getApplicationPageUrl(pkg)));
			// setFlags replaces any flags already on the intent, whereas onBuyButtonClicked adds
			// them; on a freshly built intent both give the same result.
			intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		} catch (ActivityNotFoundException anfe) {
			anfe.printStackTrace();
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(MarketHelper
					.getApplicationPageHttpUrl(pkg)));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
	}

	private void goToFullVersionOnMarket() {
		String pkg = "com.zenvora.formulaehelper";
		goToMarket(pkg);
	}

	private void initDialogControls() {
		// Converts 10 dp to pixels with rounding: density 1.5 gives (int)(15 + 0.5) = 15, and 2.0
		// gives 20.
		final float scale = getResources().getDisplayMetrics().density;
		final int paddingPx = (int) (10.0f * scale + 0.5f);
		final ImageView ba1 = (ImageView) activateDialog.findViewById(R.id.ba1);
		final TextView ba2 = (TextView) activateDialog.findViewById(R.id.ba2);
		// ba1 and ba2 act as one button: both share the same touch handler, which switches both to
		// pressed images, and the same click action.
		ba1.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return touchActivateButton(event, ba1, ba2, paddingPx);
			}
		});
		ba1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				clickActivateButton();
			}
		});
		ba2.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return touchActivateButton(event, ba1, ba2, paddingPx);
			}
		});
		ba2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				clickActivateButton();
			}
		});
		activateDialog.findViewById(R.id.closeDialog).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				activateDialog.dismiss();
			}
		});
	}

	private void clickActivateButton() {
		// Without a network the user gets the no_internet alert and no store page opens.
		if (isNetworkAvailable()) {
			onBuyButtonClicked();
		} else {
			alert(getResources().getString(R.string.no_internet));
		}
	}

	/**
	 * Swaps both views between pressed and normal drawables on down and up, and other actions
	 * change nothing. Returning false leaves the event unconsumed, so the view's click listener
	 * still fires.
	 */
	private boolean touchActivateButton(MotionEvent event, ImageView ba1, TextView ba2,
			int paddingPx) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			ba1.setImageResource(R.drawable.btn_activate1_pressed);
			ba2.setBackgroundResource(R.drawable.btn_activate2_pressed);
			// Padding is set again after each background change, since a new background drawable
			// can replace the view's padding.
			ba2.setPadding(paddingPx, 0, paddingPx, 0);
		} else
			if (event.getAction() == MotionEvent.ACTION_UP) {
			ba1.setImageResource(R.drawable.btn_activate1);
			ba2.setBackgroundResource(R.drawable.btn_activate2);
			ba2.setPadding(paddingPx, 0, paddingPx, 0);
		}
		return false;
	}

	void alert(String message) {
		AlertDialog.Builder bld = new AlertDialog.Builder(this);
		bld.setMessage(message);
		// With a null listener, the OK button only dismisses the alert.
		bld.setNeutralButton("OK", null);
		bld.create().show();
	}

	/**
	 * Treats the network as available whenever an active network record exists; its connected
	 * state is not checked.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null;
	}

	/**
	 * Always targets the full edition's package, not the running one, with the same
	 * market-then-http fallback as goToMarket.
	 */
	public void onBuyButtonClicked() {
		String pkg = "com.zenvora.formulaehelper";
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(MarketHelper
					.getApplicationPageUrl(pkg)));
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		} catch (ActivityNotFoundException anfe) {
			anfe.printStackTrace();
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(MarketHelper
					.getApplicationPageHttpUrl(pkg)));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
	}
}
