/*
 * Handles a tap on a banner by logging an analytics event with Flurry and then asking the free
 * main activity's static instance to start activation.
 */
package com.zenvora.formulaehelper.advertisement;

import android.view.View;

import com.zenvora.formulaehelper.MainActivityFree;
import com.flurry.android.FlurryAgent;

/**
 * Listener for banners
 * 
 */
public class FHBannerClickListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {

		FlurryAgent.logEvent("BuyButtonOnBannerClicked");

		MainActivityFree.instance.clickActivateButton();
	}

}
