/*
 * Holds five typefaces loaded from bundled font assets in static fields, so all views share one
 * instance of each. initTypeface must run before any getter is used, because every getter returns
 * null until then.
 */
package com.zenvora.formulaehelper.utils;

import android.content.Context;
import android.graphics.Typeface;

public final class UiUtils {
    private static Typeface typefaceRoboRegular;
    private static Typeface typefaceRobotoBold;
    private static Typeface typefaceNeucha;
    private static Typeface typefaceOpenSansRegular;
    private static Typeface typefaceOpenSansSemibold;

    public static Typeface getTypefaceRoboRegular() {
        return typefaceRoboRegular;
    }

    public static Typeface getTypefaceRobotoBold() {
        return typefaceRobotoBold;
    }

    public static Typeface getTypefaceNeucha() {
        return typefaceNeucha;
    }

    public static Typeface getTypefaceOpenSansRegular() {
        return typefaceOpenSansRegular;
    }

    public static Typeface getTypefaceOpenSansSemibold() {
        return typefaceOpenSansSemibold;
    }

    /**
     * Uses the Context only for its AssetManager. Calling it again reloads all five files under
     * fonts/ and replaces the shared instances.
     */
    public static void initTypeface(Context context) {
        typefaceRoboRegular = Typeface.createFromAsset(context.getAssets(), "fonts/robotoregular.otf");
        typefaceRobotoBold = Typeface.createFromAsset(context.getAssets(), "fonts/RobotoBold.ttf");
        typefaceNeucha = Typeface.createFromAsset(context.getAssets(), "fonts/neucha.otf");
        typefaceOpenSansRegular = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Regular.ttf");
        typefaceOpenSansSemibold = Typeface.createFromAsset(context.getAssets(), "fonts/OpenSans-Semibold.ttf");
    }
}
