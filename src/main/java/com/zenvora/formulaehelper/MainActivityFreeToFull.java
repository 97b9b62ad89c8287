/*
 * Home screen for a full version bought inside the free build; MainActivityFree.commitPurchase
 * enables it. It sets the purchased tab sections before building the content view, and it shows
 * the billing success message when launched with IS_JUST_ACTIVATED.
 */
package com.zenvora.formulaehelper;

import android.app.AlertDialog;
import android.os.Bundle;

import com.zenvora.formulaehelper.app.FHapp;
import com.zenvora.formulaehelper.app.NoBannerActivity;
import com.zenvora.formulaehelper.app.StaticContentPurchased;

public class MainActivityFreeToFull extends NoBannerActivity {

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
	super.onCreate(savedInstanceState);
	// Must run before initContentView, which builds the tabs from this content.
	FHapp.setStaticContent(StaticContentPurchased.getTabSections());
	initContentView();
	// the relaunch after a purchase (MainActivityFree.commitPurchase)
	if (getIntent().getBooleanExtra(MainActivityFree.IS_JUST_ACTIVATED, false)) {
	    new AlertDialog.Builder(this).setMessage(R.string.billing_success)
		    .setNeutralButton("OK", null).show();
	}

    }
}
