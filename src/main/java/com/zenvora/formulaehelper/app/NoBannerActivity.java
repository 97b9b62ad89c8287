package com.zenvora.formulaehelper.app;

/**
 * Base of the builds that never show banners.
 */
public abstract class NoBannerActivity extends AbstractNavigationActivity {
}
