/*
 * Builds the pages of a view pager, one AboutPageFragment per string in the given array, each
 * receiving its string as the "link" argument.
 */
package com.zenvora.formulaehelper.adapters;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zenvora.formulaehelper.fragments.AboutPageFragment;

public class AboutFragmentAdapter extends FragmentStatePagerAdapter {
	String links[];

	public AboutFragmentAdapter(FragmentManager fm, String[] links) {
		super(fm);
		this.links = links;
	}

	@Override
	public Fragment getItem(int position) {
		AboutPageFragment fragment = new AboutPageFragment();

		Bundle data = new Bundle();
		// Position indexes the array directly, so the pager must not ask for more pages than
		// getCount reports.
		data.putString("link", links[position]);
		fragment.setArguments(data);

		return fragment;
	}

	@Override
	public int getCount() {
		return links.length;
	}

	@Override
	public float getPageWidth(int position) {
		// Each page fills 95% of the pager width, so a strip of the following page stays visible.
		return 0.95f;
	}
}
