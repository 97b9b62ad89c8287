package com.zenvora.formulaehelper.app;

/**
 * Base of the builds that may show banners; the home screen adds them (SectionContainerFragment).
 */
public abstract class BannerActivity extends AbstractNavigationActivity {
}
