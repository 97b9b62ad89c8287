/*
 * Shows saved favourites in an expandable list grouped by the static sections, with a menu item
 * that clears them all. On a tablet in landscape, a ContentListFragment pages beside the list: a
 * selection calls its changePage, and a swipe highlights the matching row. On other layouts a
 * selection opens ContentActivity. The list adapter is rebuilt on every resume. The fragment
 * passes itself to FavoritesAdapter as the OnPageContentListener.
 */
package com.zenvora.formulaehelper.fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.zenvora.formulaehelper.ContentActivity;
import com.zenvora.formulaehelper.R;
import com.zenvora.formulaehelper.adapters.FavoritesAdapter;
import com.zenvora.formulaehelper.app.AbstractNavigationActivity;
import com.zenvora.formulaehelper.app.FHapp;
import com.zenvora.formulaehelper.enums.NavigationEnum;
import com.zenvora.formulaehelper.model.Section;
import com.zenvora.formulaehelper.model.SubSection;
import com.zenvora.formulaehelper.provider.SubSectionDao;

import java.util.List;

public class FavoritesFragment extends Fragment implements ContentListFragment.OnPageContentListener {

  private List<Section> sectionList;
  private List<SubSection> subsectionList;
  private FavoritesAdapter listAdapter;
  private ExpandableListView listView;
  private MenuItem menuItemClearAll;
  private ContentListFragment contentListFragment;

  public static FavoritesFragment newInstance() {
    return new FavoritesFragment();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without this, onCreateOptionsMenu is not called and the clear-all item never appears.
    this.setHasOptionsMenu(true);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Read once per view creation for the side pane; onPageChanged reads it again for
    // ContentActivity.
    subsectionList = SubSectionDao.getSubSection(FHapp.getInstance().getContentResolver());
    View view;
    // This tablet-landscape test appears again in onViewCreated and onPageChanged, and together
    // they decide between one pane and two.
    if (getResources().getBoolean(R.bool.isTablet) && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
      view = inflater.inflate(R.layout.fragment_favorites_tablet, container, false);
    } else {
      view = inflater.inflate(R.layout.fragment_favorites, container, false);
    }
    listView = (ExpandableListView) view.findViewById(R.id.favoritesListView);
    return view;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    if (getResources().getBoolean(R.bool.isTablet) && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
      // Starts at item 0; swiping pages calls setSelected so the list highlight follows the shown
      // page.
      contentListFragment = ContentListFragment.newInstance(subsectionList, 0, new ContentListFragment.OnPageContentListener() {
        @Override
        public void onPageChanged(int position) {
          listAdapter.setSelected(position);
        }
      });
      // Tagged by class name; committing with state loss allowed avoids an exception if the state
      // was already saved.
      getChildFragmentManager()
          .beginTransaction()
          .replace(R.id.content_list, contentListFragment, ContentListFragment.class.getName())
          .commitAllowingStateLoss();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // The adapter is set first, because the menu check reads the list's row count and expandAll
    // uses the adapter's group count.
    initListView();
    initMenuVisibility();
    expandAll();
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    super.onCreateOptionsMenu(menu, inflater);
    // Inflates only when the item is missing, so repeated menu builds do not add it twice.
    if (menu.findItem(R.id.clear_all) == null) {
      inflater.inflate(R.menu.favourites, menu);
    }
    menuItemClearAll = menu.findItem(R.id.clear_all);

    // The menu and onResume can come in either order, so both call this; it does nothing while the
    // item or the list is null.
    initMenuVisibility();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == R.id.clear_all) {
      clearFavourites();
      // Hides the item right after the store is emptied.
      item.setVisible(false);
    }
    return super.onOptionsItemSelected(item);
  }

  private void initListView() {
    sectionList = FHapp.getStaticContent();
    listAdapter = new FavoritesAdapter(getActivity(), sectionList, this);
    listView.setAdapter(listAdapter);
  }

  private void expandAll() {
    for (int i = 0; i < listAdapter.getGroupCount(); i++) {
      listView.expandGroup(i);
    }
  }

  private void initMenuVisibility() {
    if (menuItemClearAll != null && listView != null) {
      if (listView.getCount() > 0) {
        menuItemClearAll.setVisible(true);
      } else {
        menuItemClearAll.setVisible(false);
      }
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ((AbstractNavigationActivity)this.getActivity()).onSectionAttached(getString(R.string.favourites));
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data){
  }

  private void clearFavourites() {
    // Removes every stored favourite, refreshes the list, and then moves navigation to the HOME
    // position, 0.
    SubSectionDao.deleteAll(FHapp.getInstance().getContentResolver());
    listAdapter.notifyDataSetChanged();
    ((AbstractNavigationActivity)this.getActivity()).forceSelect(NavigationEnum.HOME.getPosition());
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Rebuilds the host menu so the clear-all item leaves with this fragment.
    getActivity().supportInvalidateOptionsMenu();
  }

  @Override
  public void onPageChanged(int position) {
    if (getResources().getBoolean(R.bool.isTablet) && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
      // The pane exists only if onViewCreated ran under the same condition, so null is checked.
      if (contentListFragment != null) {
        contentListFragment.changePage(position);
      }
    } else {
      // Read again, so the list matches the adapter after favourites were removed here or in
      // the opened page.
      subsectionList = SubSectionDao.getSubSection(FHapp.getInstance().getContentResolver());
      // Position is taken as an index into the freshly read list.
      ContentActivity.launch(getActivity(), getString(R.string.favourites), subsectionList, position);
    }
  }
}
