package com.zenvora.formulaehelper.helpers;

/**
 * Builds market page links; implementations decide the store and the URL format.
 */
public interface AbstractMarketHelper {
	/**
	 * @param applicationPackName
	 * @return a string designing the url of the application page on the market
	 */
	public String getApplicationPageUrl(String applicationPackName);
	/**
	 * @return a string designing the url of the developer page on the market
	 */
	public String getDeveloperPageUrl();
}
