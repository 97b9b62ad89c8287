/*
 * Two-pane screen with a SectionFragment tree on the left and a ContentListFragment on the right,
 * both child fragments found again by tag. The tree's listener forwards page changes to
 * ContentListFragment.changePage. This fragment, as the content list's listener, forwards its
 * changes to SectionFragment.selectPage, so both panes stay on the same page. The content pane is
 * rebuilt on each resume from the globally selected tab and item.
 */
package com.zenvora.formulaehelper.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zenvora.formulaehelper.R;
import com.zenvora.formulaehelper.adapters.SimpleStandardAdapter;
import com.zenvora.formulaehelper.app.AbstractNavigationActivity;
import com.zenvora.formulaehelper.app.FHapp;
import com.zenvora.formulaehelper.enums.NavigationEnum;
import com.zenvora.formulaehelper.model.SubSection;

import java.util.List;

public class SubsectionListWithContentFragment extends Fragment implements ContentListFragment.OnPageContentListener{

	/**
	 * Argument key for the section index into FHapp.getStaticContent().
	 */
	private static final String PAGE_NUMBER = "page_number";

	public static SubsectionListWithContentFragment newInstance(int position) {
		SubsectionListWithContentFragment fragment = new SubsectionListWithContentFragment();

		Bundle args = new Bundle();
		args.putInt(PAGE_NUMBER, position);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(
				R.layout.fragment_subsection_list_with_content, container,
				false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		initSlidingPanelMenuWidth(view);

		// An existing tree fragment is reused by tag and keeps the listener it was created with; a
		// new one is made only when none is found.
		SectionFragment fragment = (SectionFragment) getChildFragmentManager()
				.findFragmentByTag(NavigationEnum.HOME.name());

		int position = getArguments().getInt(PAGE_NUMBER);

		FragmentTransaction ft = getChildFragmentManager().beginTransaction();

		if (fragment == null) {
			fragment = SectionFragment.newInstance(position, new ContentListFragment.OnPageContentListener() {
				
				@Override
				public void onPageChanged(int page) {
					ContentListFragment fragment = (ContentListFragment) getChildFragmentManager()
							.findFragmentByTag(ContentListFragment.class.getName());
					if(fragment != null) {
						fragment.changePage(page);
					}
				}
			});
		}

		ft.replace(R.id.sectionContainer, fragment,
				NavigationEnum.HOME.name());

		// Allows the commit to go through even after state has been saved.
		ft.commitAllowingStateLoss();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Uses the globally selected tab and item, so the item index must lie within that tab's
		// children. The class name tag is what the tree's listener searches for.
		List<SubSection> listSubSection = FHapp.getStaticContent()
				.get(SimpleStandardAdapter.selectedTabPosition).getChilds();
		SubSection subSection = listSubSection
				.get(SimpleStandardAdapter.selectedItemPosition);

		ContentListFragment fragm = ContentListFragment.newInstance(
				listSubSection, SimpleStandardAdapter.selectedItemPosition, this);
		getActivity().getActionBar().setSubtitle(subSection.getIdResTitle());

		getChildFragmentManager()
				.beginTransaction()
				.replace(R.id.content, fragm,
						ContentListFragment.class.getName()).commit();
	}

	private void initSlidingPanelMenuWidth(View rootView) {
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay()
				.getMetrics(displaymetrics);
		// The tree pane takes the screen width divided by 3.1, so a 1280 px wide screen gives 412
		// px.
		int menuWidth = (int) (displaymetrics.widthPixels / 3.1);
		View sectionContainer = rootView.findViewById(R.id.sectionContainer);
		sectionContainer.setLayoutParams(new LinearLayout.LayoutParams(menuWidth, LinearLayout.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		// Removes every menu item while this screen is shown.
		menu.clear();
	}

	@Override
	public void onAttach(Activity activity) {
		// Reports the section title to the host, which must be an AbstractNavigationActivity or
		// the cast fails.
		super.onAttach(activity);
		((AbstractNavigationActivity) activity)
				.onSectionAttached(getString(FHapp.getStaticContent()
						.get(getArguments().getInt(PAGE_NUMBER))
						.getIdResTitle()));
	}
	
	@Override
	public void onPageChanged(int page) {
		// Does nothing if the tree fragment is not yet in the child manager.
		SectionFragment fragment = (SectionFragment) getChildFragmentManager()
				.findFragmentByTag(NavigationEnum.HOME.name());
		if(fragment != null) {
			fragment.selectPage(page);
		}
	}
}
