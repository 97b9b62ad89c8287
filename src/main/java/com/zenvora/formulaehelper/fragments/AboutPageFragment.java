package com.zenvora.formulaehelper.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zenvora.formulaehelper.R;

/**
 * One about page: the page given as the "link" argument.
 */
public class AboutPageFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		WebView webView = (WebView) inflater.inflate(R.layout.fragment_content, container, false);
		webView.loadUrl(getArguments().getString("link"));
		return webView;
	}
}
