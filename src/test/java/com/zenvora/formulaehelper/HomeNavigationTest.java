/*
 * Checks the home screen: the section pager with its tree of headers and entries, the tablet
 * layout after a system recreation, locked rows in the free build, the navigation list switching
 * between home and favourites, and the options menu. The shared launch helper takes an activity
 * through its whole start-up and drains the main looper, so work the activity posted has run
 * before any assertion.
 */
package com.zenvora.formulaehelper;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvora.formulaehelper.adapters.NavigationAdapter;
import com.zenvora.formulaehelper.app.FHapp;
import com.zenvora.formulaehelper.app.StaticContentPurchased;
import com.zenvora.formulaehelper.enums.NavigationEnum;
import com.zenvora.formulaehelper.fragments.FavoritesFragment;
import com.zenvora.formulaehelper.fragments.SectionContainerFragment;
import com.zenvora.formulaehelper.provider.SubSectionDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The home screen's section pager and trees, navigation and the main menu. */
@RunWith(RobolectricTestRunner.class)
public class HomeNavigationTest {

	@Before
	public void reset() {
		// FHapp keeps the page position in static state that would otherwise carry over from an
		// earlier test, so every test starts on the first section.
		FHapp.setPagePosition(0);
	}

	/**
	 * Package-visible so the other test classes reuse it; setup() runs create, start, resume and
	 * visible, and idle() then runs whatever those steps posted.
	 */
	static <T extends android.app.Activity> T launch(Class<T> activity) {
		T a = Robolectric.buildActivity(activity).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	@Test
	public void homeShowsSectionPagerWithGroupedTree() {
		MainActivity activity = launch(MainActivity.class);
		ViewPager pager = activity.findViewById(R.id.pager);
		// Six section pages, the first titled "ALGEBRA".
		assertEquals(6, pager.getAdapter().getCount());
		assertEquals("ALGEBRA", pager.getAdapter().getPageTitle(0));
		ListView tree = activity.findViewById(R.id.mainTreeView);
		// every header and entry of the first section is a visible row
		assertEquals(StaticContentPurchased.getTabSections().get(0).getChilds().size(), tree.getCount());
		// Row 0 is the first section's header and row 1 its first entry; only the left padding
		// tells the two kinds of row apart here.
		View header = tree.getChildAt(0);
		View entry = tree.getChildAt(1);
		assertEquals(activity.getString(R.string.acs_basic_properties_and_facts),
				((TextView) header.findViewById(R.id.demo_list_item_level)).getText());
		assertTrue("entries are indented below their header", entry.getPaddingLeft() > header.getPaddingLeft());
	}

	@Test
	@Config(qualifiers = "sw800dp-w1280dp-h800dp-land-mdpi")
	public void tabletHomeRecreatedByTheSystemKeepsItsSectionsAndPane() {
		// saveInstanceState fills the bundle as the system would before killing the activity; the
		// first instance is then taken fully down, so the second must rebuild everything from the
		// bundle alone.
		Bundle state = new Bundle();
		Robolectric.buildActivity(MainActivity.class).setup().saveInstanceState(state).pause().stop().destroy();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup(state).get();
		shadowOf(Looper.getMainLooper()).idle();
		ViewPager pager = activity.findViewById(R.id.pager);
		// instantiateItem hands back the fragment for page 1; its tree must show the second
		// section's first child title, which proves the restored pager still holds its sections.
		ListView trigonometry = ((Fragment) pager.getAdapter().instantiateItem(pager, 1)).getView().findViewById(R.id.mainTreeView);
		assertEquals(activity.getString(StaticContentPurchased.getTabSections().get(1).getChilds().get(0).getIdResTitle()),
				((TextView) trigonometry.getChildAt(0).findViewById(R.id.demo_list_item_level)).getText());

		// On this tablet configuration, row 3 of the first section loads page 1.1.5 into the pane
		// beside the tree.
		shadowOf((ListView) activity.findViewById(R.id.mainTreeView)).performItemClick(3);
		shadowOf(Looper.getMainLooper()).idle();
		WebView pane = activity.findViewById(R.id.content).findViewById(R.id.contentWebView);
		assertEquals("file:///android_asset/html/en/1.1.5.html", shadowOf(pane).getLastLoadedUrl());
	}

	@Test
	public void freeBuildLocksEntriesWithoutPage() {
		MainActivityFree activity = launch(MainActivityFree.class);
		ListView tree = activity.findViewById(R.id.mainTreeView);
		// "Progressions" (row 5) has no page in the free build; "Arithmetic operations" (row 1) has one
		assertEquals(View.VISIBLE, tree.getChildAt(5).findViewById(R.id.btnUnlock).getVisibility());
		assertEquals(View.GONE, tree.getChildAt(1).findViewById(R.id.btnUnlock).getVisibility());
	}

	@Test
	public void navigationSwitchesHomeAndFavourites() {
		MainActivity activity = launch(MainActivity.class);
		// A fresh adapter on two labels; its drop-down row for index 1 is grey while no favourite
		// is stored, and calling it again after an insert must give a different colour.
		NavigationAdapter adapter = new NavigationAdapter(activity, new String[] { "home", "fav" });
		TextView favourites = (TextView) adapter.getDropDownView(1, null, null);
		assertEquals("no favourites: greyed", Color.GRAY, favourites.getCurrentTextColor());

		// One favourite under section 0 is enough to lift the grey.
		SubSectionDao.addSubSection(activity.getContentResolver(), 0,
				StaticContentPurchased.getTabSections().get(0).getChilds().get(1));
		favourites = (TextView) adapter.getDropDownView(1, null, null);
		assertNotEquals(Color.GRAY, favourites.getCurrentTextColor());

		// forceSelect picks a navigation position as a user choice would; idling lets the fragment
		// change commit before the container is checked.
		activity.forceSelect(NavigationEnum.FAVORITES.getPosition());
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof FavoritesFragment);
		assertEquals(activity.getString(R.string.favourites), activity.getActionBar().getSubtitle());

		activity.forceSelect(NavigationEnum.HOME.getPosition());
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SectionContainerFragment);
	}

	@Test
	public void mainMenuItemsDoTheirJobs() {
		MainActivity activity = launch(MainActivity.class);
		Menu menu = shadowOf(activity).getOptionsMenu();
		// With no favourites stored the favourites item is hidden, while About stays visible.
		assertFalse("favourites hidden while there are none", menu.findItem(R.id.favourites).isVisible());
		assertTrue(menu.findItem(R.id.about).isVisible());

		shadowOf(activity).clickMenuItem(R.id.about);
		assertEquals(AboutActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// rate_app opens a dialog holding the rating bar; it is dismissed before Exit is tried.
		shadowOf(activity).clickMenuItem(R.id.rate_app);
		Dialog rate = ShadowDialog.getLatestDialog();
		assertTrue(rate.isShowing());
		assertNotNull(rate.findViewById(R.id.ratingBar));
		rate.dismiss();

		shadowOf(activity).clickMenuItem(R.id.exit);
		assertTrue(activity.isFinishing());
	}
}
