/*
 * Picks which cross-promotion banners apply from the packages installed on the device and puts one
 * of them into a container. The list is built once when the shared instance is created, and
 * currentBanner is the index that every getter and setBanner work from. setBanner also hooks the
 * banner's animation listener, so after the banner reports its second finished cycle, the next
 * banner in the list replaces it in the same container.
 */
package com.zenvora.formulaehelper.advertisement;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AdHelper {

    private static AdHelper instance;
    private Context mContext;

    private List<AbstractBanner> bannersList;
    private int currentBanner = 0;

    public AdHelper(Context context) {
        mContext = context;
        bannersList = new ArrayList<AbstractBanner>();

        init();
        setRandomCurrentBanner();
    }

    /**
     * Created lazily on the first call; the context given then is kept, and contexts passed later
     * are ignored.
     */
    public static AdHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AdHelper(context);
        }

        return instance;
    }

    /**
     * At most two banners result, because the two Math helper banners need the lite package absent
     * and present respectively and so never both apply.
     */
    private void init() {
        if (!isPackageInstalled(AdStatic.FH_FULL_PKG_NAME, mContext)) {
            bannersList.add(new FHBanner(mContext));
        }
        if (MHLiteBanner.isAvailable() && !isPackageInstalled(AdStatic.MH_LITE_PKG_NAME, mContext) && !isPackageInstalled(AdStatic.MH_FULL_PKG_NAME, mContext)) {
            bannersList.add(new MHLiteBanner(mContext));
        }
        if (isPackageInstalled(AdStatic.MH_LITE_PKG_NAME, mContext) && !isPackageInstalled(AdStatic.MH_FULL_PKG_NAME, mContext)) {
            bannersList.add(new MHFullBanner(mContext));
        }

    }

    /**
     * Check if package installed in system
     */
    private boolean isPackageInstalled(String packagename, Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void setRandomCurrentBanner() {
        if (bannersList.size() > 0) {
            Random r = new Random();
            currentBanner = r.nextInt(bannersList.size());
        }
    }

    public AbstractBanner getRandomBanner() {
        if (bannersList.size() > 0) {
            // Each call draws a new index, so the returned banner also becomes the current one.
            setRandomCurrentBanner();
            return bannersList.get(currentBanner);
        }

        return null;
    }

    public View getRandomBannerView() {
        AbstractBanner bannerView = getRandomBanner();
        return bannerView != null ? bannerView.getView() : null;
    }

    public int getBannersCount() {
        return bannersList.size();
    }

    public AbstractBanner getNextBanner() {
        int count = getBannersCount();
        if (count > 0) {
            // Wraps round: with three banners, index 2 moves back to 0.
            if (currentBanner < count - 1) {
                currentBanner++;
            } else {
                currentBanner = 0;
            }

            return bannersList.get(currentBanner);
        }

        return null;
    }

    public AbstractBanner getCurrentBanner() {
        return getBannersCount() > 0 ? bannersList.get(currentBanner) : null;
    }

    public void setBanner(final ViewGroup bannerContainer) {
        setBanner(bannerContainer, null);
    }

    public void setBanner(final ViewGroup bannerContainer, OnAddBannerCallback callback) {
        AbstractBanner banner = getCurrentBanner();
        if (banner != null) {
            
            banner.setBannerAnimationListener(new AbstractBanner.BannerAnimationListener() {

                @Override
                public void onBannerAnimationStart(int counter) {
                }

                @Override
                public void onBannerAnimationEnd(int counter) {
                    if(counter==1) { // second loop from start screen appearing
                        // Advancing and calling setBanner again puts a fresh view of the next
                        // banner in the container; the re-entry uses the one-argument form, so the
                        // original callback is not called again.
                        getNextBanner();
                        setBanner(bannerContainer);
                    }
                }
            });
            View bannerView = banner.getView();
            if (bannerView != null) {
                bannerContainer.setVisibility(View.VISIBLE);
                bannerContainer.removeAllViews();
                bannerContainer.addView(bannerView);
            }

            // The callback runs even when the banner returned no view, and then receives null.
            if (callback != null) {
                callback.bannerAdded(bannerView);
            }
        }
    }

    public interface OnAddBannerCallback {
        void bannerAdded(View view);
    }

}
