/*
 * Hosts a ViewPager of section pages and, on phones, an ad banner sized around it. The pager's
 * adapter gets this fragment as its page listener, so a page choice arrives in onPageChanged,
 * which puts a ContentFragment for that subsection into the content pane. On tablets a touch
 * listener adds a back-swipe rule, and the current page is kept in a static field between onPause
 * and onResume. The banner is set up only for an unpurchased free activity on a phone. Its layout
 * is recomputed when the banner view arrives and on every configuration change.
 */
package com.zenvora.formulaehelper.fragments;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.zenvora.formulaehelper.MainActivityFree;
import com.zenvora.formulaehelper.R;
import com.zenvora.formulaehelper.adapters.SectionFragmentAdapter;
import com.zenvora.formulaehelper.adapters.SimpleStandardAdapter;
import com.zenvora.formulaehelper.advertisement.AdHelper;
import com.zenvora.formulaehelper.app.FHapp;
import com.zenvora.formulaehelper.model.SubSection;

import java.util.List;

public class SectionContainerFragment extends Fragment implements ContentListFragment.OnPageContentListener {

	private ViewPager pager;

	private FrameLayout bannerContainer;

	private AdHelper adHelper;

	private View bannerView;

	private SectionFragmentAdapter adapter;

	/**
	 * Static, so the page outlives this instance and a new one can restore it; it is written in
	 * onPause and read in onResume, on tablets only.
	 */
	private static int currentPage = 0;

	private boolean isTablet = false;

	/**
	 * Last x, in pixels, seen during a move on the pager; reset to zero after each cancel.
	 */
	private float prevX = 0;

	public static SectionContainerFragment newInstance() {
		return new SectionContainerFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_section_container,
				container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		isTablet = getResources().getBoolean(R.bool.isTablet);

		// The activity's fragment manager and this listener go to the adapter, so page selections
		// come back through onPageChanged.
		adapter = new SectionFragmentAdapter(
				getActivity().getSupportFragmentManager(), getResources(), this);
		pager = (ViewPager) getView().findViewById(R.id.pager);
		pager.setAdapter(adapter);

		if (isTablet) {
			pager.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View view, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_CANCEL) {
						// On a cancelled gesture whose last move was past width/1.3 (beyond about
						// 769 px on a 1000 px pager), step back one page with animation; on page 0
						// nothing moves.
						if (prevX > pager.getWidth() / 1.3) {
							int currentItem = pager.getCurrentItem();
							if (currentItem > 0) {
								pager.setCurrentItem(currentItem - 1, true);
							}
						}
						prevX = 0;
					}

					if (event.getAction() == MotionEvent.ACTION_MOVE) {
						prevX = event.getX();
					}
					// Returning false leaves every event to the pager's own handling; the listener
					// only watches.
					return false;
				}
			});
		}

		bannerContainer = (FrameLayout) getView().findViewById(
				R.id.bannerContainer);

		// Only an unpurchased free activity on a phone gets a banner; in every other case
		// bannerView stays null and initDimensions does nothing.
		if (getActivity() instanceof MainActivityFree
				&& !((MainActivityFree) getActivity()).isPurchased()
				&& !isTablet) {
			adHelper = AdHelper.getInstance(getActivity());
			adHelper.setBanner(bannerContainer, new AdHelper.OnAddBannerCallback() {

				@Override
				public void bannerAdded(View view) {
					// The callback may pass null, so sizing runs only once a real view exists.
					bannerView = view;
					if (bannerView != null) {
						initDimensions(getResources().getConfiguration());
					}
				}
			});
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		initDimensions(newConfig);
	}

	private void initDimensions(Configuration config) {
		if (bannerView != null) {
			// The dimension is already in pixels, and converting with COMPLEX_UNIT_PX returns it
			// unchanged.
			float heightInPixels = TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_PX, getResources()
							.getDimension(R.dimen.banner_height),
					getActivity().getResources().getDisplayMetrics());
			boolean isTablet = getResources().getBoolean(R.bool.isTablet);
			// Phone in landscape: the pager gets no padding and the banner sits bottom-right, as
			// wide as the current display height. In portrait or on a tablet, the pager is padded
			// at the bottom by the banner height, so its content ends above a full-width bottom
			// banner.
			if (config.orientation != Configuration.ORIENTATION_PORTRAIT
					&& !isTablet) {
				pager.setPadding(0, 0, 0, 0);
				int height = getScreenHeight();
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
						height, (int) heightInPixels);
				lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				bannerContainer.setLayoutParams(lp);
			} else {
				pager.setPadding(0, 0, 0, (int) heightInPixels);
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT, (int) heightInPixels);
				lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				bannerContainer.setLayoutParams(lp);
			}
		}
	}

	@SuppressLint("NewApi")
	private int getScreenHeight() {
		int measuredHeight = 0;
		Point size = new Point();
		WindowManager w = getActivity().getWindowManager();

		// The newer path reads the height through getSize into a Point; the else branch uses the
		// older Display.getHeight.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			w.getDefaultDisplay().getSize(size);
			measuredHeight = size.y;
		} else {
			Display d = w.getDefaultDisplay();
			measuredHeight = d.getHeight();
		}
		return measuredHeight;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (isTablet) {
			pager.setCurrentItem(currentPage);
			// Shows content again for the item index kept in SimpleStandardAdapter, so the content
			// pane matches the stored selection after a resume.
			onPageChanged(SimpleStandardAdapter.selectedItemPosition);
		}
	}

	/**
	 * Shows the selected page in the content pane (tablets).
	 */
	@Override
	public void onPageChanged(int page) {
		// The page index is taken within the children of the globally selected tab, so it must be
		// below that list's size. Each call replaces the content pane without adding to the back
		// stack.
		List<SubSection> listSubSection = FHapp.getStaticContent()
				.get(SimpleStandardAdapter.selectedTabPosition).getChilds();
		SubSection subSection = listSubSection.get(page);

		ContentFragment fragm = ContentFragment.newInstance(subSection,
				false, false);
		getActivity().getSupportFragmentManager().beginTransaction()
				.replace(R.id.content, fragm).commit();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (isTablet) {
			currentPage = pager.getCurrentItem();
		}
	}
}
