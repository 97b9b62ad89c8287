package com.zenvora.formulaehelper.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Push messages: a launch intent may carry the push payload (JSON) with a URL to open.
 */
public final class ParseUtil {

	public static final String EXTRA_PUSH_DATA = "com.parse.Data";

	public static void openUrlFromPush(Activity activity, Intent intent) {
		String data = intent.getStringExtra(EXTRA_PUSH_DATA);
		if (data == null) {
			return;
		}
		try {
			String url = new JSONObject(data).optString("url");
			if (!TextUtils.isEmpty(url)) {
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			}
		} catch (JSONException e) {
			Log.w("ParseUtil", "push payload is not JSON: " + data);
		}
	}
}
