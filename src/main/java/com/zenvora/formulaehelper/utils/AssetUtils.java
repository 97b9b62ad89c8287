package com.zenvora.formulaehelper.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;

public class AssetUtils {

    /**
     * Check whether assets file exists or not.
     *
     * @param context  Context.
     * @param filePath Path to file.
     * @return <b>true</b> If file with given path exists, otherwise <b>false</b>.
     */
    public static boolean assetFileExists(Context context, String filePath) {
        boolean result = false;

        AssetManager assetManager = context.getResources().getAssets();

        try {
            filePath = filePath.replace("file:///android_asset/", "");
            assetManager.open(filePath).close();
            result = true;
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        return result;
    }
}
