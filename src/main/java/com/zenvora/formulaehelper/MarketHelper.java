package com.zenvora.formulaehelper;

public final class MarketHelper {
    
    public static final String getApplicationPageUrl(String packageName) {
        String url = "market://details?id=" + packageName;
        return url;
    }
    
    public static final String getApplicationPageHttpUrl(String packageName) {
    	String url = "http://play.google.com/store/apps/details?id=" + packageName;
    	return url;
    }
    
    public static final String getDeveloperPageUrl() {
        String url = "market://search?q=pub:ExampleDev";
        return url;
    }
}
