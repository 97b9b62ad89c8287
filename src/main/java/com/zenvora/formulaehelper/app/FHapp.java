package com.zenvora.formulaehelper.app;

import android.app.Application;

import com.zenvora.formulaehelper.model.Section;
import com.zenvora.formulaehelper.utils.UiUtils;

import java.util.List;

/**
 * Application object: holds the content of the running build and the shown navigation page.
 */
public class FHapp extends Application {

	private static FHapp instance;
	private static List<Section> staticContent;
	private static int pagePosition = 0;

	public static FHapp getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		UiUtils.initTypeface(this);
	}

	public static List<Section> getStaticContent() {
		return staticContent;
	}

	public static void setStaticContent(List<Section> content) {
		staticContent = content;
	}

	public static int getPagePosition() {
		return pagePosition;
	}

	public static void setPagePosition(int position) {
		pagePosition = position;
	}
}
