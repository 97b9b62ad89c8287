/*
 * Pages through FHapp's static section list, one SectionFragment per entry, titled with the
 * section title in upper case. Every page reports to the same OnPageContentListener.
 */
package com.zenvora.formulaehelper.adapters;

import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.zenvora.formulaehelper.app.FHapp;
import com.zenvora.formulaehelper.fragments.ContentListFragment;
import com.zenvora.formulaehelper.fragments.SectionFragment;

/**
 * One SectionFragment page per entry in FHapp's static content.
 */
public class SectionFragmentAdapter extends FragmentStatePagerAdapter {
	private Resources res;
	private ContentListFragment.OnPageContentListener listener;

	public SectionFragmentAdapter(FragmentManager fm, Resources res,
			ContentListFragment.OnPageContentListener listener) {
		super(fm);
		this.res = res;
		this.listener = listener;
	}

	@Override
	public Fragment getItem(int position) {
		// The listener is passed here for new pages; instantiateItem sets it again on every page
		// anyway.
		return SectionFragment.newInstance(position, listener);
	}

	/**
	 * Pages that the fragment manager restored or retained skip getItem, so every page gets this
	 * adapter's listener here.
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		SectionFragment fragment = (SectionFragment) super.instantiateItem(container, position);
		fragment.setListener(listener);
		return fragment;
	}

	@Override
	public int getCount() {
		// The count is read from the static content on each call, so a change there needs
		// notifyDataSetChanged before the pager sees it.
		return FHapp.getStaticContent().size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Upper-casing uses the device's default locale.
		return res
				.getText(FHapp.getStaticContent().get(position).getIdResTitle())
				.toString().toUpperCase();
	}
}
