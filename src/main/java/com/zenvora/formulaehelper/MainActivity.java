package com.zenvora.formulaehelper;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.inputmethod.InputMethodManager;

import com.zenvora.formulaehelper.app.FHapp;
import com.zenvora.formulaehelper.app.NoBannerActivity;
import com.zenvora.formulaehelper.app.StaticContentPurchased;
import com.zenvora.formulaehelper.utils.ParseUtil;
import com.google.android.vending.licensing.AESObfuscator;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.google.android.vending.licensing.Policy;
import com.google.android.vending.licensing.ServerManagedPolicy;

import java.util.Calendar;

public class MainActivity extends NoBannerActivity {

    /**
     * Created only in onCreate when a check is due, so it can be null; onDestroy tests for that.
     */
    private LicenseChecker mChecker;
    /**
     * Created by the first doCheck and shown again on every retry, so only one progress dialog
     * ever exists.
     */
    private ProgressDialog mDialog;

    private Menu menu;

    /**
     * Created by the first doCheck on the main thread; the denial and error callbacks post their
     * dialogs through it so the dialogs run on that thread.
     */
    private Handler mHandler;
    private String rate;
    private String ratingCommentHeader;
    private String ratingComment;
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    private InputMethodManager imm;

    private static final String BASE64_PUBLIC_KEY = "YOUR_BASE64_PUBLIC_KEY";
    public static final String FACEBOOK_APP_ID = "YOUR_FACEBOOK_APP_ID";
    private static final byte[] SALT = { 0, 0, 0, 0, 0, 0, 0,
	    0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

    private LicenseCheckerCallback mLicenseCheckerCallback = null;

    /**
     * Used only for the first denial that is neither RETRY nor NOT_LICENSED. It sets "timetocheck"
     * to the current time plus 30 minutes, so a launch 15 minutes later skips the check in
     * onCreate. Its dialog then closes the activity.
     */
    private void prorogueLicenseCheck() {
	showCheckLicenseProrogueDialog(R.string.prorogue_license_title,
		R.string.prorogue_license_body);
	editor.putBoolean("prorogued", true);
	Calendar rightNow = Calendar.getInstance();
	rightNow.add(Calendar.MINUTE, 30);
	editor.putLong("timetocheck", rightNow.getTimeInMillis());
	editor.commit();
    }

    /**
     * The dialog cannot be cancelled, so OK, which finishes the activity, is the only way out.
     */
    public void showCheckLicenseProrogueDialog(int idTitle, int idBody) {

    	new AlertDialog.Builder(this).setTitle(idTitle).setMessage(idBody)
  		.setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
                })
    		.setCancelable(false).show();

    }

    @Override
    public void onDestroy() {
	super.onDestroy();
	// Lets the checker release its connection to the licensing service when the activity goes
	// away.
	if (mChecker != null)
	    mChecker.onDestroy();
    }

    /**
     * Needs mChecker and mLicenseCheckerCallback to be set first. It is called from onCreate and
     * again from the OK button of the failure dialog.
     */
    private void doCheck() {

	if (mDialog == null) {
	    
		mHandler = new Handler();
	    mDialog = ProgressDialog.show(this,
		    getString(R.string.wait_license_title),
		    getString(R.string.wait_license_body));
	    mDialog.setCancelable(false);
	    
	} else {
	    
		mDialog.show();
	    
	}

	 mChecker.checkAccess(mLicenseCheckerCallback);

    }

    private class MyLicenseCheckerCallback implements LicenseCheckerCallback {
	/**
	 * Stores "licensed" as true, so the condition in onCreate skips every later check on this
	 * device.
	 */
	public void allow(int reason) {
	    if (isFinishing()) {

		// Don't update UI if Activity is finishing.

	    } else {

		Log.w("Licensing", "Allow");
		// Should allow user access.

		editor.putBoolean("licensed", true).commit();

		if (mDialog != null)
		    mDialog.dismiss();

	    }
	}

	public void dontAllow(final int reason) {
	    if (isFinishing()) {
		// Don't update UI if Activity is finishing.

	    } else {

		Log.w("Licensing", "Dont Allow");

		if (mDialog != null)
		    mDialog.dismiss();

		final int fReason = reason;

		mHandler.post(new Runnable() {
		    public void run() {

			// RETRY and NOT_LICENSED each get a dialog offering retry or exit. Any other reason
			// postpones the check the first time; because "prorogued" is never cleared here, every
			// later such denial shows the error dialog instead.
			if (fReason == Policy.RETRY) {

			    showCheckLicenseFailedDialog(
				    R.string.license_error_title,
				    R.string.license_error_body);

			} else if (fReason == Policy.NOT_LICENSED) {

			    showCheckLicenseFailedDialog(
				    R.string.unlicensed_dialog_title,
				    R.string.unlicensed_dialog_body);

			} else {

			    if (!prefs.getBoolean("prorogued", false))
				prorogueLicenseCheck();
			    else
			    	showCheckLicenseFailedDialog(
				    R.string.license_error_title,
				    R.string.license_error_body);

			}
		    }

		});
	    }
	}

	/**
	 * OK runs doCheck again, which brings the progress dialog back before querying. Cancel
	 * finishes the activity.
	 */
	public void showCheckLicenseFailedDialog(int idTitle, int idBody) {

    	new AlertDialog.Builder(MainActivity.this).setTitle(idTitle).setMessage(idBody)
    		.setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                	doCheck();
                }
                    })
                    .setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
        		    .setCancelable(false).show();

    }

	/**
	 * Every error code leads to the same retryable error dialog; the code itself only goes to the
	 * log.
	 */
	public void applicationError(int errorCode) {
	    if (isFinishing()) {

		// Don't update UI if Activity is finishing.

	    } else {

		Log.w("Licensing", "Error: " + errorCode);

		if (mDialog != null)
		    mDialog.dismiss();

		mHandler.post(new Runnable() {
		    public void run() {
			showCheckLicenseFailedDialog(
				R.string.license_error_title,
				R.string.license_error_body);

		    }
		});
	    }
	}

    }

    @Override
    public boolean isFree() {
	return false;
    }

    @Override
    public boolean isTrial() {
	return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	Intent intent = getIntent();
	ParseUtil.openUrlFromPush(this, intent);
	// The purchased tab sections are set before super.onCreate and initContentView run.
	FHapp.setStaticContent(StaticContentPurchased.getTabSections());
	super.onCreate(savedInstanceState);

	initContentView();

	imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

	prefs = PreferenceManager.getDefaultSharedPreferences(this);

	editor = prefs.edit();

	// A check runs only when no grant is stored and the postponement time has passed.
	// "timetocheck" defaults to 0, so the first launch always checks.
	if (!prefs.getBoolean("licensed", false)
		&& prefs.getLong("timetocheck", 0) < System
			.currentTimeMillis()) {

	    String deviceId = Settings.Secure.getString(getContentResolver(),
		    Settings.Secure.ANDROID_ID);
	    Log.d("License", "mLicenseCheckerCallback is null = "
		    + (mLicenseCheckerCallback == null));

	    if (mLicenseCheckerCallback == null) {
		mLicenseCheckerCallback = new MyLicenseCheckerCallback();

		mChecker = new LicenseChecker(
			getBaseContext(),
			new ServerManagedPolicy(this, new AESObfuscator(SALT,
				getPackageName(), deviceId)), BASE64_PUBLIC_KEY);

		doCheck();

	    }

	}

    }

}
