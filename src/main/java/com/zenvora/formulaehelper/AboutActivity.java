package com.zenvora.formulaehelper;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.zenvora.formulaehelper.adapters.AboutFragmentAdapter;

/**
 * The about pages in a pager, one page per link.
 */
public class AboutActivity extends FragmentActivity {

	static final String[] LINKS = { "file:///android_asset/about/about.html",
			"file:///android_asset/about/contacts.html" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_content_list);
		ViewPager pager = (ViewPager) findViewById(R.id.view_pager);
		pager.setAdapter(new AboutFragmentAdapter(getSupportFragmentManager(), LINKS));
	}
}
