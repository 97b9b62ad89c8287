/*
 * Returns the language code of the default locale, e.g. "fr".
 */
package com.zenvora.formulaehelper.helpers;

import java.util.Locale;

public class LocaleHelper {
	public static String getLocaleCode(){
		return Locale.getDefault().getLanguage();
	}
}
