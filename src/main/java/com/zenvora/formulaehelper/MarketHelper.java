/*
 * Builds store addresses from a package name, in market-scheme and web forms, and also supplies
 * one fixed publisher search address.
 */
package com.zenvora.formulaehelper;

public final class MarketHelper {
    
    public static final String getApplicationPageUrl(String packageName) {
        return "market://details?id=" + packageName;
    }
    
    public static final String getApplicationPageHttpUrl(String packageName) {
    	return "http://play.google.com/store/apps/details?id=" + packageName;
    }
    
    public static final String getDeveloperPageUrl() {
        return "market://search?q=pub:ExampleDev";
    }
}
