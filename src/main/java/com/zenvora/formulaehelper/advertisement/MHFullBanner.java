/*
 * Shows a promotional banner that cycles three lines of text in a loop and opens an app store page
 * when tapped. The constructor builds the three animations and the shared click handler once.
 * getView inflates a fresh layout, binds the text views and starts the first animation. Each
 * animation's end listener posts a delayed step that starts the next, so text1, text2 and text3
 * play in turn and then restart at text1. The start and end of each cycle are reported to the
 * banner animation listener when one is set.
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

public class MHFullBanner extends AbstractBanner {
	
	private View view;
	private View.OnClickListener clickListener;
	
	private Animation text1Animation;
	private Animation text2Animation;
	private Animation text3Animation;
	
	private TextView text1;
	private TextView text2;
	private TextView text3;
	
	/**
	 * Cycle number passed to the banner listener. It is reported unchanged at each text1 start and
	 * incremented after each end report, so the first cycle reports 0 for both start and end, and
	 * the second reports 1.
	 */
	private int counter = 0;
	
	public MHFullBanner(Context context) {
		super(context);
		init();
	}
	
	private void init() {
		Resources res = getContext().getResources();
		// Banner height in pixels, used as the slide distance so the second and third lines start
		// one full banner height away from their resting place.
		float textHeight = res.getDimension(R.dimen.banner_height);
		
		// Grows text1 from zero to full size about its own centre over one second.
		text1Animation = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		text1Animation.setDuration(1000);
		text1Animation.setAnimationListener(new Text1AnimationListener());
		
		// A negative start offset makes text2 slide down from one banner height above.
		text2Animation = new TranslateAnimation(0, 0, -textHeight, 0);
		text2Animation.setDuration(1000);
		text2Animation.setAnimationListener(new Text2AnimationListener());
		
		// A positive start offset makes text3 slide up from one banner height below.
		text3Animation = new TranslateAnimation(0, 0, textHeight, 0);
		text3Animation.setDuration(1000);
		text3Animation.setAnimationListener(new Text3AnimationListener());
		
		// Built once and attached to both the whole banner view and its button, so either tap does
		// the same thing.
		clickListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String pkgName = AdStatic.MH_FULL_PKG_NAME;
				FlurryAgent.logEvent("MHBannerClicked");
				try {
					// The store's own URL scheme is tried first; if no activity handles it, the
					// web URL below is tried instead.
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
		// Each new view restarts the cycle numbering from zero.
		counter = 0;
		// Inflated anew on every call, and the text view fields are replaced, so later animation
		// steps act on the most recently returned view.
		view = getLayoutInflater().inflate(R.layout.banner_mhfull, null);
		
		text1 = (TextView) view.findViewById(R.id.text1);
		text2 = (TextView) view.findViewById(R.id.text2);
		text3 = (TextView) view.findViewById(R.id.text3);
		View button = view.findViewById(R.id.button);
		
		UiUtils.initTypeface(getContext());
		Typeface typefaceNeucha = UiUtils.getTypefaceNeucha();
		
		text1.setTypeface(typefaceNeucha);
		text2.setTypeface(typefaceNeucha);
		text3.setTypeface(typefaceNeucha);
		
		view.setOnClickListener(clickListener);
		button.setOnClickListener(clickListener);
		
		// Stops any animation already on the new views before the loop begins at text1.
		clearAnimations();
		animateText1();
		
		return view;
	}
	
	private void clearAnimations() {
		text1.clearAnimation();
		text2.clearAnimation();
		text3.clearAnimation();
	}
	
	/**
	 * Shows only text1 and restarts its scale animation; the next two methods follow the same
	 * hide-all-but-one pattern for their own line.
	 */
	private void animateText1() {
		text1.setVisibility(View.VISIBLE);
		text2.setVisibility(View.GONE);
		text3.setVisibility(View.GONE);
		
		text1.clearAnimation();
		text1.startAnimation(text1Animation);
	}
	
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
			// Holds text3 for two seconds, then reports the finished cycle and loops back to
			// text1. One full cycle lasts 1 s + 10 s + 1 s + 2 s + 1 s + 2 s = 17 s.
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
			// text1 stays on screen ten seconds after growing in, much longer than the two-second
			// holds of the other lines.
			text1.postDelayed(new Runnable() {
				
				public void run() {
					animateText2();
				}
				
			}, 10000);
		}

		public void onAnimationRepeat(Animation animation) {}

		/**
		 * Fires at the start of each cycle with the current counter, before that cycle's end
		 * report increments it.
		 */
		public void onAnimationStart(Animation animation) {
			BannerAnimationListener listener = getBannerAnimationListener();
			if (listener != null) {
				listener.onBannerAnimationStart(counter);
			}
		}
		
	}

}
