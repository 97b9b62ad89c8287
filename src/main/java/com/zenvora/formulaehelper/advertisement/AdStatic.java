package com.zenvora.formulaehelper.advertisement;

/**
 * Package names that AdHelper checks to decide which banners to offer.
 */
public class AdStatic {

    /**
     * Formulae helper full package
     */
    public static final String FH_FULL_PKG_NAME = "com.zenvora.formulaehelper";

    /**
     * Math helper lite package
     */
    public static final String MH_LITE_PKG_NAME = "math.helper.lite";

    /**
     * Math helper full package
     */
    public static final String MH_FULL_PKG_NAME = "math.helper";

}
