/*
 * Base for animated banners: holds the context used for inflating and an optional listener that
 * subclasses notify as their animation cycles run, while each subclass supplies the view to place
 * in the banner container.
 */
package com.zenvora.formulaehelper.advertisement;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public abstract class AbstractBanner {

    private Context mContext;
    private BannerAnimationListener mBannerAnimationListener;

    public AbstractBanner(Context c) {
        mContext = c;
    }

    public Context getContext() {
        return mContext;
    }

    public LayoutInflater getLayoutInflater() {
        return (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Returns view that must be added into banner container
     */
    public abstract View getView();

    /**
     * Static, so it is hidden rather than overridden; a call through a subclass name uses that
     * subclass's version if it declares one.
     */
    public static boolean isAvailable() {
        return true;
    }

    public void setBannerAnimationListener(BannerAnimationListener bannerAnimationListener) {
        mBannerAnimationListener = bannerAnimationListener;
    }

    public BannerAnimationListener getBannerAnimationListener() {
        return mBannerAnimationListener;
    }

    public interface BannerAnimationListener {
        public void onBannerAnimationStart(int counter);
        public void onBannerAnimationEnd(int counter);
    }
}
