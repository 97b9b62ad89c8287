/*
 * Home screen of the free build, which offers the full upgrade through in-app billing. onCreate
 * reads the purchase flag from the default preferences to choose the tab sections, and it starts
 * an IabHelper when nothing has been bought. The activate dialog gathers buy, restore, store link
 * and close controls. Buying goes from clickActivateButton through a network check to
 * onBuyButtonClicked, which queries the inventory and then either launches the purchase flow or
 * calls commitPurchase at once. commitPurchase stores the flag, disables this launcher component,
 * enables MainActivityFreeToFull and relaunches with IS_JUST_ACTIVATED.
 */
package com.zenvora.formulaehelper;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.vending.billing.util.IabHelper;
import com.android.vending.billing.util.IabResult;
import com.android.vending.billing.util.Inventory;
import com.android.vending.billing.util.Purchase;
import com.zenvora.formulaehelper.app.BannerActivity;
import com.zenvora.formulaehelper.app.FHapp;
import com.zenvora.formulaehelper.app.GATracker;
import com.zenvora.formulaehelper.app.ParseTracker;
import com.zenvora.formulaehelper.app.StaticContentFree;
import com.zenvora.formulaehelper.app.StaticContentPurchased;
import com.zenvora.formulaehelper.utils.ParseUtil;
import com.facebook.AppEventsLogger;
import com.flurry.android.FlurryAgent;

import java.util.Arrays;

public class MainActivityFree extends BannerActivity {
    /**
     * Null until activate runs; onConfigurationChanged and commitPurchase check it before use.
     */
    Dialog activateDialog;
    /**
     * Created lazily by setupIABHelper; the listeners treat null as "ignore the result".
     */
    IabHelper mHelper;
    
    /**
     * Intent extra key that both this onCreate and MainActivityFreeToFull read to show the billing
     * success message.
     */
    static final String IS_JUST_ACTIVATED = "just_activated";

    private boolean isTablet = false;

    SharedPreferences prefs;
    SharedPreferences.Editor editor;
    Menu menu;
    InputMethodManager imm;

    public static final String FACEBOOK_APP_ID = "YOUR_FACEBOOK_APP_ID";
    /**
     * Points to the most recently created instance; onDestroy clears it.
     */
    public static MainActivityFree instance;
    
    @Override
    public boolean isFree() {
	return true;
    }

    @Override
    public boolean isTrial() {
	return false;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {

	super.onCreate(savedInstanceState);

	instance = this;

	// Decides in initActivateDialogDimens whether the dialog gets the tablet landscape size.
	isTablet = getResources().getBoolean(R.bool.isTablet);
	Intent intent = getIntent();
	ParseUtil.openUrlFromPush(this, getIntent());
	
	imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

	prefs = PreferenceManager.getDefaultSharedPreferences(this);
	editor = prefs.edit();

	initContentView();
	// isPurchased reads prefs, so it must come after prefs is assigned above.
	if (isPurchased()) {
	    // PURCHASED VERSION
	    FHapp.setStaticContent(StaticContentPurchased.getTabSections());

	    if (getIntent().getBooleanExtra(IS_JUST_ACTIVATED, false)) {
		getActionBar().setIcon(R.drawable.ic_launcher_full);
		alert(getResources().getString(R.string.billing_success));
	    }

	} else {
	    // FREE VERSION
	    FHapp.setStaticContent(StaticContentFree.getTabSections());
	    setupIABHelper();

	}

	// The action is cleared on this Intent object so that later reads of getIntent() do not open
	// the dialog a second time.
	if ("com.zenvora.formulaehelper.free.MAIN".equals(intent.getAction())) {
	    intent.setAction(null);
	    activate();
	}

    }

    /**
     * isFailure is checked before purchase is touched, so getSku runs only for a successful
     * result. Tracking exceptions are swallowed so that they cannot stop commitPurchase from
     * running.
     */
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
	public void onIabPurchaseFinished(IabResult result, Purchase purchase) {

	    if (mHelper != null)
		if (result.isFailure()) {
		    alert(getResources().getString(R.string.billing_error));
		} else if (purchase.getSku().equals("com.zenvora.formulaehelper.full")) {
		    GATracker.setPurchasedSegment();
		    FlurryAgent.logEvent("Purchased");
		    try {
			GATracker.setTransaction("com.zenvora.formulaehelper.full",
				purchase.getOrderId());
			ParseTracker.actionPurchase();
		    } catch (Exception e) {

		    }
		    commitPurchase();
		}
	}
    };

    /**
     * Creates the helper only once. startSetup completes asynchronously, and a failed setup only
     * shows an alert, leaving mHelper set.
     */
    private void setupIABHelper() {
	// compute your public key and store it in base64EncodedPublicKey
	String base64EncodedPublicKey = "YOUR_BASE64_PUBLIC_KEY";

	if (mHelper == null) {
	    mHelper = new IabHelper(this, base64EncodedPublicKey);
	    mHelper.enableDebugLogging(false);
	    mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
		public void onIabSetupFinished(IabResult result) {

		    if (!result.isSuccess()) {
			alert(getResources().getString(R.string.billing_set_error));
		    } else {
			if (mHelper == null)
			    return;
		    }
		}
	    });
	}
    }

    @Override
    protected void onNewIntent(Intent newIntent) {
	super.onNewIntent(newIntent);
    }

    /**
     * The purchase flow started with RC_REQUEST returns here; handleActivityResult returns true
     * for results that belong to the helper.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	// Pass on the activity result to the helper for handling
	if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
	    // not handled, so handle it ourselves (here's where you'd
	    // perform any handling of activity results not related to in-app
	    // billing...
	    super.onActivityResult(requestCode, resultCode, data);
	}
    }

    /**
     * Writes the flag that isPurchased reads, so later launches take the purchased branch. It then
     * swaps the enabled launcher components; DONT_KILL_APP keeps the process alive so the relaunch
     * below can start. The launch intent is looked up after the swap and carries IS_JUST_ACTIVATED
     * so the success message is shown.
     */
    private void commitPurchase() {
	editor.putBoolean("com.zenvora.formulaehelper.full", true).commit();

	// Make the purchase in readable prefs
	setPurchasedToWorldSharedPrefs();

	FHapp.setStaticContent(StaticContentFree.getTabSections());

	invalidateOptionsMenu();

	if (activateDialog != null)
	    activateDialog.dismiss();

	getPackageManager().setComponentEnabledSetting(getComponentName(),
		PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
		PackageManager.DONT_KILL_APP);
	getPackageManager().setComponentEnabledSetting(
		new ComponentName(this, MainActivityFreeToFull.class),
		PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
		PackageManager.DONT_KILL_APP);
	Intent i = getBaseContext().getPackageManager()
		.getLaunchIntentForPackage(getBaseContext().getPackageName());
	i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

	i.putExtra(IS_JUST_ACTIVATED, true);
	startActivity(i);
    }

    /**
     * Request code passed to launchPurchaseFlow and matched by mHelper in onActivityResult.
     */
    final static int RC_REQUEST = 60062;

    /**
     * The inventory is queried first, so an already-owned SKU is committed without a second
     * charge. Any exception is swallowed, which leaves the dialog open with no message.
     */
    public void onBuyButtonClicked() {
	if (mHelper == null) {
	    Log.v("INAPP", "Setup IAB Helper (true)");
	    setupIABHelper();
	}

	if (mHelper != null) {
	    Log.v("INAPP", "Launching purchase flow");

	    try{
	Inventory inv = mHelper.queryInventory(true,
		Arrays.asList(new String[] { "com.zenvora.formulaehelper.full" }));

	if (!inv.hasPurchase("com.zenvora.formulaehelper.full"))
	    mHelper.launchPurchaseFlow(this, "com.zenvora.formulaehelper.full",
		    "inapp", RC_REQUEST, mPurchaseFinishedListener,
		    "");
	else
	    commitPurchase();
	} catch (Exception e) {
		
	}
	}
    }

    /**
     * Replacing the content view replaces the dialog's views, so the listeners must be attached
     * again and the window resized.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
	if (activateDialog != null) {
	    if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
		activateDialog.setContentView(R.layout.dialog_activate_land);
	    } else {
		activateDialog.setContentView(R.layout.dialog_activate);

	    }
	    initDialogControls();
	    initActivateDialogDimens();
	}
	super.onConfigurationChanged(newConfig);
    }

    /**
     * Stores "isPurchased" in a separate "readable_prefs" file opened in world-readable mode, so
     * other packages can read the state.
     */
    private void setPurchasedToWorldSharedPrefs() {
	SharedPreferences sharedPrefs = getSharedPreferences(
		"readable_prefs", Context.MODE_WORLD_READABLE);
	sharedPrefs.edit().putBoolean("isPurchased", true).commit();
    }

    /**
     * Builds a fresh dialog on each call. requestWindowFeature must come before setContentView,
     * because Android rejects window features requested after content is set.
     */
    @Override
    public void activate() {
    	GATracker.trackActivateDialogShown();
    	FlurryAgent.logEvent("ActivateDialog");
		activateDialog = new Dialog(this);

		{
		    activateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		}

		activateDialog.setCancelable(true);

		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

		    // Set the custom layout
		    activateDialog.setContentView(R.layout.dialog_activate_land);
		} else {

		    // Set the custom layout
		    activateDialog.setContentView(R.layout.dialog_activate);

		}
		
		activateDialog.findViewById(R.id.fullLink).setOnClickListener(
				new View.OnClickListener() {

				    @Override
				    public void onClick(View v) {
				    goToMarket("com.zenvora.formulaehelper");

				    }
				});

		activateDialog.findViewById(R.id.btn_restore).setOnClickListener(
				new View.OnClickListener() {

				    @Override
				    public void onClick(View v) {
					restorePurchase();

				    }
				});

		initDialogControls();
		activateDialog.show();

		// The size is applied after show() so that it acts on the window as displayed.
		initActivateDialogDimens();
	    }
    
    /**
     * Phones and tablets in portrait use full width and wrap height. Tablets in landscape use a
     * box based on the screen height: with heightPixels at 1200 the window is 1200 by 800.
     */
    private void initActivateDialogDimens() {
    if (activateDialog != null) {
		Window window = activateDialog.getWindow();
		if (!isTablet)
		    window.setLayout(
			    ViewGroup.LayoutParams.MATCH_PARENT,
			    ViewGroup.LayoutParams.WRAP_CONTENT);
		else {
		    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

			DisplayMetrics displaymetrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(
				displaymetrics);

			window.setLayout(displaymetrics.heightPixels,
				(int) (displaymetrics.heightPixels / 1.5));
		    } else {
			window.setLayout(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		    }

		}
	    }
}

    /**
     * Converts 10 dp to pixels, rounding: a density of 2.0 gives 20.5, which becomes 20. ba1 and
     * ba2 share the same touch and click handlers, so they act as one button.
     */
    private void initDialogControls() {

		final float scale = getResources().getDisplayMetrics().density;
		final int paddingPx = (int) (10 * scale + 0.5f);
	
		final ImageView ba1 = (ImageView) activateDialog
			.findViewById(R.id.ba1);
		final TextView ba2 = (TextView) activateDialog.findViewById(R.id.ba2);
	
		ba1.setOnTouchListener(new View.OnTouchListener() {
		    @Override
		    public boolean onTouch(View v, MotionEvent event) {
			return touchActivateButton(event, ba1, ba2, paddingPx);
		    }
		});
	
		ba1.setOnClickListener(new View.OnClickListener() {
	
		    @Override
		    public void onClick(View v) {
		    	FlurryAgent.logEvent("BuyButtonClicked");
		    	clickActivateButton();
		    }
		});
	
		ba2.setOnTouchListener(new View.OnTouchListener() {
		    @Override
		    public boolean onTouch(View v, MotionEvent event) {
			return touchActivateButton(event, ba1, ba2, paddingPx);
		    }
		});
	
		ba2.setOnClickListener(new View.OnClickListener() {
	
		    @Override
		    public void onClick(View v) {
	
		    	FlurryAgent.logEvent("BuyButtonClicked");
		    	clickActivateButton();
	
		    }
		});
	
		activateDialog.findViewById(R.id.closeDialog).setOnClickListener(
			new View.OnClickListener() {
	
			    @Override
			    public void onClick(View v) {
	
				activateDialog.dismiss();
	
			    }
			});
	
	    }

    /**
     * When there is no helper this only starts setup, so the user must tap restore again once
     * setup has finished.
     */
    public void restorePurchase() {
	Log.d("INAPP","Check Network");
	if (isNetworkAvailable()) {
	    if (mHelper == null) {
		setupIABHelper();
	    } else {
		Log.d("INAPP","Query Inventory");
		try {
		Inventory inv = mHelper.queryInventory(true,
			Arrays.asList(new String[] { "com.zenvora.formulaehelper.full" }));

		if (inv.hasPurchase("com.zenvora.formulaehelper.full"))
		    commitPurchase();
		} catch (Exception e) {

		}
	    }
	} else {
	    alert(getResources().getString(R.string.no_internet));
	}
    }

    public void clickActivateButton() {
    	GATracker.trackActivateDialog();
    	ParseTracker.actionPriceCheck();
    	if (isNetworkAvailable()) {
    		onBuyButtonClicked();
    	} else {
    		alert(getResources().getString(R.string.no_internet));
    	}
    }

    /**
     * The padding is set again because setBackgroundResource replaces the view's padding with the
     * drawable's padding. Returning false lets the click listener still fire.
     */
    private boolean touchActivateButton(MotionEvent event, ImageView ba1,
    	    TextView ba2, int paddingPx) {
    	if (event.getAction() == MotionEvent.ACTION_DOWN) {
    	    ba1.setImageResource(R.drawable.btn_activate1_pressed);
    	    ba2.setBackgroundResource(R.drawable.btn_activate2_pressed);
    	    ba2.setPadding(paddingPx, 0, paddingPx, 0);
    	} else if (event.getAction() == MotionEvent.ACTION_UP) {
    	    ba1.setImageResource(R.drawable.btn_activate1);
    	    ba2.setBackgroundResource(R.drawable.btn_activate2);
    	    ba2.setPadding(paddingPx, 0, paddingPx, 0);

    	}
    	return false;
        }
    
    void alert(String message) {
	AlertDialog.Builder bld = new AlertDialog.Builder(this);
	bld.setMessage(message);
	bld.setNeutralButton("OK", null);
	bld.create().show();
    }

    /**
     * True whenever an active network exists; it does not test whether the network can reach the
     * store.
     */
    private boolean isNetworkAvailable() {
	ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
	NetworkInfo activeNetworkInfo = connectivityManager
		.getActiveNetworkInfo();
	return activeNetworkInfo != null;
    }

    @Override
    protected void onStart() {
	super.onStart();
	FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	GATracker.trackActivityStart(this,"Home");
    }

    @Override
    protected void onStop() {
	super.onStop();
	FlurryAgent.onEndSession(this);
	GATracker.trackActivityStop(this);
    }

    @Override
    protected void onDestroy() {
	super.onDestroy();
	// Drops the static reference, unless a newer instance has already taken its place.
	if (instance == this) {
	    instance = null;
	}
    }

    @Override
    public void onResume() {
	super.onResume();
	// Logs 'install' and 'app activate' App Events.
	AppEventsLogger.activateApp(getApplicationContext(), FACEBOOK_APP_ID);
    }
    
    @Override
    public boolean isPurchased() {
	return prefs.getBoolean("com.zenvora.formulaehelper.full", false);
    }
    
    /**
     * Tries the store URL first and falls back to the HTTP URL when no app can handle it.
     */
    private void goToMarket(String pkg) {
	try {

	    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(MarketHelper.getApplicationPageUrl(pkg)));

	    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
		    | Intent.FLAG_ACTIVITY_NEW_TASK);

	    startActivity(intent);

	} catch (ActivityNotFoundException anfe) {
	    anfe.printStackTrace();

	    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(MarketHelper.getApplicationPageHttpUrl(pkg)));
	    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    startActivity(intent);

	}

    }

}
