/*
 * Shows a banner whose three text lines animate in a repeating sequence, and opens the app page
 * for a fixed package when the banner or its button is tapped. The animations and click handler
 * are created in the constructor, but the text views exist only after getView inflates the layout,
 * so getView must run before any animation step. Each step's end listener schedules the next after
 * a delay, forming an endless text1 → text2 → text3 → text1 loop. At the start and end of each
 * pass the optional banner animation listener receives a pass number, which getView resets.
 */
package com.zenvora.formulaehelper.advertisement;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvora.formulaehelper.MarketHelper;
import com.zenvora.formulaehelper.R;
import com.zenvora.formulaehelper.app.FHapp;
import com.zenvora.formulaehelper.utils.UiUtils;
import com.flurry.android.FlurryAgent;

public class MHLiteBanner extends AbstractBanner {
	
	private View view;
	private View.OnClickListener clickListener;
	
	private Animation text1Animation;
	private Animation text2Animation;
	private Animation text3Animation;
	
	private TextView text1;
	private TextView text2;
	private TextView text3;
	
	/**
	 * Pass number: text1's start reports it as is, and the end report after text3 passes it and
	 * then increments it, so passes 0, 1, 2… each report one number for start and end.
	 */
	private int counter = 0;
	
	public MHLiteBanner(Context context) {
		super(context);
		init();
	}
	
	public static boolean isAvailable() {
		// Returns true with no condition.
		return true;
	}
	
	private void init() {
		Resources res = getContext().getResources();
		// One banner height in pixels, the distance the second and third lines travel while
		// sliding in.
		float textHeight = res.getDimension(R.dimen.banner_height);
		
		// Scales text1 from nothing to full size around its centre in one second.
		text1Animation = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		text1Animation.setDuration(1000);
		text1Animation.setAnimationListener(new Text1AnimationListener());
		
		// Start offset of minus one height: text2 enters from above.
		text2Animation = new TranslateAnimation(0, 0, -textHeight, 0);
		text2Animation.setDuration(1000);
		text2Animation.setAnimationListener(new Text2AnimationListener());
		
		// Start offset of plus one height: text3 enters from below.
		text3Animation = new TranslateAnimation(0, 0, textHeight, 0);
		text3Animation.setDuration(1000);
		text3Animation.setAnimationListener(new Text3AnimationListener());
		
		clickListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String pkgName = AdStatic.MH_LITE_PKG_NAME;
				FlurryAgent.logEvent("MHBannerClicked");
				try {
					// Opens the store-scheme URL first; only an ActivityNotFoundException leads to
					// the web URL fallback.
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(MarketHelper.getApplicationPageUrl(pkgName)));
					getContext().startActivity(browserIntent);
				} catch (ActivityNotFoundException anfe) {
					anfe.printStackTrace();
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(MarketHelper.getApplicationPageHttpUrl(pkgName)));
						getContext().startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(FHapp.getInstance(), "Please, install Yandex Store", Toast.LENGTH_SHORT).show();
					}
				}
			}
		};
	}

	public View getView() {
		// Numbering restarts at zero for every newly built view.
		counter = 0;
		view = getLayoutInflater().inflate(R.layout.banner_mhlite, null);
		
		text1 = (TextView) view.findViewById(R.id.text1);
		text2 = (TextView) view.findViewById(R.id.text2);
		text3 = (TextView) view.findViewById(R.id.text3);
		// The button gets the same listener as the whole view below, so both tap targets lead to
		// the same page.
		View button = view.findViewById(R.id.button);
		
		UiUtils.initTypeface(getContext());
		Typeface typefaceOpenSans = UiUtils.getTypefaceOpenSansSemibold();
		
		text1.setTypeface(typefaceOpenSans);
		text2.setTypeface(typefaceOpenSans);
		text3.setTypeface(typefaceOpenSans);
		
		view.setOnClickListener(clickListener);
		button.setOnClickListener(clickListener);
		
		// Clears leftover animations on the fresh views, then starts the loop with text1.
		clearAnimations();
		animateText1();
		
		return view;
	}
	
	/**
	 * Stops the animation on all three lines; used before the loop starts and again when it wraps
	 * back to text1.
	 */
	private void clearAnimations() {
		text1.clearAnimation();
		text2.clearAnimation();
		text3.clearAnimation();
	}
	
	private void animateText1() {
		text1.setVisibility(View.VISIBLE);
		text2.setVisibility(View.GONE);
		text3.setVisibility(View.GONE);
		
		text1.clearAnimation();
		text1.startAnimation(text1Animation);
	}
	
	/**
	 * Switches to text2 alone, hiding the others, then restarts its slide-in from the top.
	 */
	private void animateText2() {
		text1.setVisibility(View.GONE);
		text2.setVisibility(View.VISIBLE);
		text3.setVisibility(View.GONE);
		
		text2.clearAnimation();
		text2.startAnimation(text2Animation);
	}
	
	private void animateText3() {
		text1.setVisibility(View.GONE);
		text2.setVisibility(View.GONE);
		text3.setVisibility(View.VISIBLE);
		
		text3.clearAnimation();
		text3.startAnimation(text3Animation);
	}
	
	private class Text3AnimationListener implements Animation.AnimationListener {

		public void onAnimationEnd(Animation animation) {
			// After a two-second hold on text3 the pass ends: the listener gets the pass number,
			// then the loop starts over with text1, 17 seconds after the pass began.
			text3.postDelayed(new Runnable() {
				
				public void run() {
					BannerAnimationListener listener = getBannerAnimationListener();
					if (listener != null) {
						listener.onBannerAnimationEnd(counter++);
					}
					
					clearAnimations();
					animateText1();
				}
				
			}, 2000);
		}

		public void onAnimationRepeat(Animation animation) {}

		public void onAnimationStart(Animation animation) {}
		
	}
	
	private class Text2AnimationListener implements Animation.AnimationListener {

		public void onAnimationEnd(Animation animation) {
			text2.postDelayed(new Runnable() {
				
				public void run() {
					animateText3();
				}
				
			}, 2000);
		}

		public void onAnimationRepeat(Animation animation) {}

		public void onAnimationStart(Animation animation) {}
		
	}
	
	private class Text1AnimationListener implements Animation.AnimationListener {

		public void onAnimationEnd(Animation animation) {
			// Keeps text1 visible for ten seconds before moving on to text2.
			text1.postDelayed(new Runnable() {
				
				public void run() {
					animateText2();
				}
				
			}, 10000);
		}

		public void onAnimationRepeat(Animation animation) {}

		/**
		 * Reports the start of a pass with the current number, which the end of the same pass
		 * reports again.
		 */
		public void onAnimationStart(Animation animation) {
			BannerAnimationListener listener = getBannerAnimationListener();
			if (listener != null) {
				listener.onBannerAnimationStart(counter);
			}
		}
		
	}

}
