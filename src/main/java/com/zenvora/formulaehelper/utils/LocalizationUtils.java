package com.zenvora.formulaehelper.utils;

import android.content.Context;

public final class LocalizationUtils {

    private static String getDefaultLocale() {
        return "en";
    }

    /**
     * Construct url to localized html asset file using the context's locale.
     *
     * @param url Url in form like <i>"file:///android_asset/bravais_%s.html"</i>.
     * @return Url with localized html asset file.
     */
    public static String getLocalizedUrl(String url, Context context) {
        // Only the language code is used: "de" gives bravais_de.html, and the region is ignored.
        String language = context.getResources().getConfiguration().locale.getLanguage();
        // Check is there an asset file for the current locale
        if (AssetUtils.assetFileExists(context, String.format(url, language))) {
            url = String.format(url, language);
        } else {
            // Falls back to the "en" file, whose existence is not checked.
            url = String.format(url, getDefaultLocale());
        }
        return url;
    }
}
