/*
 * Builds a banner whose three text views show one at a time in a loop driven by animation
 * listeners and delayed posts. Each getView inflates a fresh layout, resets the cycle counter and
 * starts text1. text1 scales in, text2 slides down from above, text3 slides up from below, and
 * then the loop starts over. The registered banner listener receives the counter when text1 starts
 * and after each full cycle.
 */
package com.zenvora.formulaehelper.advertisement;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.zenvora.formulaehelper.R;

/**
 * Banner that cycles through three animated texts.
 *
 */
public class FHBanner extends AbstractBanner {
    private View view;
    private int counter = 0;

    private View text1;
    private View text2;
    private View text3;

    private Animation text1Animation;
    private Animation text2Animation;
    private Animation text3Animation;

    private View.OnClickListener clickListener;

    public FHBanner(Context c) {
        super(c);

        init();
    }

    private void init() {
        final Resources res = getContext().getResources();

        // Slide distance for text2 and text3, so each enters from exactly one banner height away.
        final float textHeight = res.getDimension(R.dimen.banner_height);

        // Grows from nothing to full size around the view's centre.
        text1Animation = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF, .5f);
        text1Animation.setDuration(1000);
        text1Animation.setAnimationListener(new Text1AnimationListener());

        text2Animation = new TranslateAnimation(0f, 0f, -textHeight, 0f);
        text2Animation.setDuration(1000);
        text2Animation.setAnimationListener(new Text2AnimationListener());

        text3Animation = new TranslateAnimation(0f, 0f, textHeight, 0f);
        text3Animation.setDuration(1000);
        text3Animation.setAnimationListener(new Text3AnimationListener());

        clickListener = new FHBannerClickListener();
    }

    @Override
    public View getView() {
        // Restarting at 0 means the end callbacks for this view report 0, 1, 2 and so on, which
        // AdHelper uses to switch banners after the second cycle.
        counter = 0;
        view = getLayoutInflater().inflate(R.layout.banner_fh, null);

        text1 = view.findViewById(R.id.text1);
        text2 = view.findViewById(R.id.text2);
        text3 = view.findViewById(R.id.text3);

        View button = view.findViewById(R.id.button);

        view.setOnClickListener(clickListener);
        button.setOnClickListener(clickListener);

        // Stops anything still running on the text views before the first step starts.
        clearAnimations();
        animateText1();
        return view;
    }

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

    private class Text1AnimationListener implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {
            BannerAnimationListener l = getBannerAnimationListener();
            if (l != null) {
                l.onBannerAnimationStart(counter);
            }
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // text1 stays on screen for 10 s after its 1 s entrance before text2 takes over; a
            // full cycle lasts 1 + 10 + 1 + 2 + 1 + 2 = 17 s, so the second end callback comes
            // about 34 s after getView.
            text1.postDelayed(new Runnable() {
                @Override
                public void run() {
                    animateText2();
                }
            }, 10000);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    private class Text2AnimationListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            text2.postDelayed(new Runnable() {
                @Override
                public void run() {
                    animateText3();

                }
            }, 2000);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    private class Text3AnimationListener implements Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            text3.postDelayed(new Runnable() {
                @Override
                public void run() {
                    BannerAnimationListener l = getBannerAnimationListener();
                    if (l != null) {
                        // Post-increment: the listener gets the number of cycles finished before
                        // this one, 0 on the first pass.
                        l.onBannerAnimationEnd(counter++);
                    }
                    // Clears and restarts from text1, which makes the loop endless.
                    clearAnimations();
                    animateText1();
                }
            }, 2000);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }


}
