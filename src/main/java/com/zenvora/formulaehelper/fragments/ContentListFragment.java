/*
 * Pages through subsections in a ViewPager, one ContentFragment per page. It keeps only items that
 * have a URL and are not group items. onViewCreated filters the list it receives and fills
 * positionsMap, which maps each pager index to that item's index in the list it read. changePage
 * uses the map in one direction, and the page-change callback uses it in the other. The action bar
 * subtitle follows the shown page. The listener is set only by the factory methods, so a fragment
 * that Android recreates has none.
 */
package com.zenvora.formulaehelper.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvora.formulaehelper.R;
import com.zenvora.formulaehelper.model.SubSection;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContentListFragment extends Fragment {

    /**
     * The {@link android.support.v4.view.ViewPager} that will display the object collection.
     */
    private ViewPager mPager;
    private static final String ARG_SELECTED_ITEM = "arg_selected_item";
    private static final String ARG_FAVORITES = "arg_favorites";
    private static final String ARG_SUBSECTION_LIST = "arg_subsection_list";

    private int contentId;
    /**
     * Passed to every page as both its read-only flag and its from-favourites flag.
     */
    private boolean isFavorites;
    private List<SubSection> subSectionList;
    private PagerAdapter mPagerAdapter;
    private OnPageContentListener listener;
    /**
     * Holds a pager index, not an index into the incoming list, once onViewCreated has run.
     */
    private int currentPosition;

    /**
     * Maps a pager index to an index in the list that was read.
     */
    private Map<Integer, Integer> positionsMap = new HashMap<>();

    /**
     * Like newInstance, but it sets the favourites flag so pages open read-only.
     */
    public static ContentListFragment newInstanceFromFavorites(List<SubSection> sectionsList, int selectedItem, OnPageContentListener listener) {
        ContentListFragment fragment = new ContentListFragment();
        fragment.listener = listener;
        Bundle args = new Bundle();
        args.putBoolean(ARG_FAVORITES, true);
        args.putSerializable(ARG_SUBSECTION_LIST, (Serializable) sectionsList);
        args.putInt(ARG_SELECTED_ITEM, selectedItem);
        fragment.setArguments(args);
        return fragment;
    }

    public static ContentListFragment newInstance(List<SubSection> sectionsList, int selectedItem, OnPageContentListener listener) {
        ContentListFragment fragment = new ContentListFragment();
        fragment.listener = listener;
        Bundle args = new Bundle();
        args.putSerializable(ARG_SUBSECTION_LIST, (Serializable) sectionsList);
        args.putInt(ARG_SELECTED_ITEM, selectedItem);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only fills the fields early; onViewCreated reads the same bundle again and rebuilds
        // them.
        if (savedInstanceState != null) {
            contentId = currentPosition = savedInstanceState.getInt(ARG_SELECTED_ITEM);
            isFavorites = savedInstanceState.getBoolean(ARG_FAVORITES);
            this.subSectionList = (List<SubSection>) savedInstanceState.getSerializable(ARG_SUBSECTION_LIST);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The null root means the layout's root layout parameters are not applied.
        return inflater.inflate(R.layout.fragment_content_list, null);
    }

    /**
     * Takes an index in the incoming list and scans the map for the pager index that points to it;
     * nothing happens if the item was filtered out.
     */
    public void changePage(int position) {
        for (Integer key : positionsMap.keySet()) {
            if (positionsMap.get(key) == position) {
                mPager.setCurrentItem(key, false);
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle extras;
        if (savedInstanceState != null) {
            extras = savedInstanceState;
        } else {
            extras = getArguments();
        }

        // Starts as the requested index; if that index is past the end of the list, it keeps this
        // value and the size check below catches it.
        contentId = currentPosition = extras.getInt(ARG_SELECTED_ITEM);
        isFavorites = extras.getBoolean(ARG_FAVORITES);
        List<SubSection> allSubSectionList = (List<SubSection>) extras.getSerializable(ARG_SUBSECTION_LIST);

        int allSubSectionListSize = allSubSectionList.size();
        subSectionList = new ArrayList<>();
        for (int position = 0; position < allSubSectionListSize; position++) {
            SubSection subSection = allSubSectionList.get(position);
            // Trace: list [group, B, no-URL C, D] with selected 3. B gets pager 0 (0→1). At index
            // 3 currentPosition becomes 1, then D is added (1→3). Selecting 2 instead also gives
            // 1, the next kept item.
            if (contentId == position) {
                currentPosition = subSectionList.size();
            }
            if (subSection.getUrlResource() != null && !subSection.isGroupItem()) {
                positionsMap.put(subSectionList.size(), position);
                subSectionList.add(subSection);
            }
        }

        // Instantiate a ViewPager and a PagerAdapter.
        mPager = (ViewPager) view.findViewById(R.id.view_pager);
        mPagerAdapter = new ScreenSlidePagerAdapter(getChildFragmentManager());
        mPager.setAdapter(mPagerAdapter);

        mPager.setCurrentItem(currentPosition, false);
        // If the index is out of range, for example because nothing was kept, the subtitle is
        // cleared instead of reading past the list.
        if (this.subSectionList.size() > currentPosition) {
            onSectionAttached(getString(this.subSectionList.get(currentPosition).getIdResTitle()));
        } else {
            onSectionAttached(null);
        }

        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                if (listener != null) {
                    // Converts the pager index back to an index in the list that was read.
                    listener.onPageChanged(positionsMap.get(position));
                }
                onSectionAttached(getString(ContentListFragment.this.subSectionList.get(position).getIdResTitle()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    public void onSectionAttached(String subtitle) {
        getActivity().getActionBar().setSubtitle(subtitle);
    }

    /**
     * A pager adapter that shows a ContentFragment for each subsection with content.
     */
    private class ScreenSlidePagerAdapter extends FragmentStatePagerAdapter {
        public ScreenSlidePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return ContentFragment.newInstance(subSectionList.get(position), isFavorites, isFavorites);
        }

        @Override
        public int getCount() {
            return subSectionList.size();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outBundle) {
        // Saves the pager index together with the filtered list, so the index still points to the
        // same item after a restore.
        outBundle.putInt(ARG_SELECTED_ITEM, currentPosition);
        outBundle.putBoolean(ARG_FAVORITES, isFavorites);
        outBundle.putSerializable(ARG_SUBSECTION_LIST, (Serializable) subSectionList);
        super.onSaveInstanceState(outBundle);
    }

    /**
     * Receives an index into the list the pager was given.
     */
    public interface OnPageContentListener {
        void onPageChanged(int position);
    }
}
