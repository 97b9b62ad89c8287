/*
 * Covers opening a page and everything about favourites: the star in a page's menu and in the
 * tablet tree, the grouped favourites screen, removal by swipe, by a confirmed button below API 14
 * and by clear all, the tablet pane that pages through favourites, the English fallback for page
 * files and the provider's URIs. Favourites are rows stored through SubSectionDao, keyed by a
 * section number and a subsection id taken from the static content. The tests read the favourites
 * screen by row position, where each expanded group header is followed by its favourites.
 */
package com.zenvora.formulaehelper;

import static com.zenvora.formulaehelper.HomeNavigationTest.launch;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.zenvora.formulaehelper.adapters.SimpleStandardAdapter;
import com.zenvora.formulaehelper.app.FHapp;
import com.zenvora.formulaehelper.app.StaticContentPurchased;
import com.zenvora.formulaehelper.enums.NavigationEnum;
import com.zenvora.formulaehelper.fragments.SectionContainerFragment;
import com.zenvora.formulaehelper.model.SubSection;
import com.zenvora.formulaehelper.provider.SubSectionContract;
import com.zenvora.formulaehelper.provider.SubSectionDao;
import com.zenvora.formulaehelper.utils.LocalizationUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

/** Opening a page, favourites and the favourites screen. */
@RunWith(RobolectricTestRunner.class)
public class PagesFavouritesTest {

	/**
	 * Returns child index of a section in the static content; the same numbering gives the rows of
	 * the home tree, so entry(0, 3) is the item on row 3 of the first section.
	 */
	private static SubSection entry(int section, int index) {
		return StaticContentPurchased.getTabSections().get(section).getChilds().get(index);
	}

	@Before
	public void reset() {
		FHapp.setPagePosition(0);
		// Both fields are static on SimpleStandardAdapter and keep whatever an earlier test
		// selected, so they go back to the first section's row 1.
		SimpleStandardAdapter.selectedTabPosition = 0;
		SimpleStandardAdapter.selectedItemPosition = 1;
	}

	/**
	 * Robolectric only records the intent of a started activity, so the page is built from that
	 * intent here; idling lets it load before it is returned.
	 */
	private static ContentActivity open(Intent intent) {
		ContentActivity page = Robolectric.buildActivity(ContentActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return page;
	}

	@Test
	public void entryOpensItsPageAndItsMenuItemTogglesTheFavourite() {
		MainActivity home = launch(MainActivity.class);
		ListView tree = home.findViewById(R.id.mainTreeView);
		// On a phone, row 2 of algebra starts ContentActivity with the section as title, the entry
		// as subtitle and page 1.1.2 in its web view.
		shadowOf(tree).performItemClick(2);
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(ContentActivity.class.getName(), intent.getComponent().getClassName());

		ContentActivity page = open(intent);
		assertEquals(home.getString(R.string.tab_algebra_cheat_sheet), page.getActionBar().getTitle());
		assertEquals(home.getString(R.string.acs_bpaf_exponent_properties), page.getActionBar().getSubtitle());
		WebView web = page.findViewById(R.id.contentWebView);
		assertEquals("file:///android_asset/html/en/1.1.2.html", shadowOf(web).getLastLoadedUrl());

		// Menu item 0 toggles the favourite: the first click stores the entry under section 0, the
		// section of the current tab, and the second removes it, leaving the table empty.
		shadowOf(page).clickMenuItem(0);
		SubSection stored = SubSectionDao.getSubsectionById(page.getContentResolver(), 0, entry(0, 2).getIdSubSection());
		assertNotNull("added under the section of the tab", stored);
		shadowOf(page).clickMenuItem(0);
		assertTrue(SubSectionDao.getSubSection(page.getContentResolver()).isEmpty());

		shadowOf(page).clickMenuItem(android.R.id.home);
		assertTrue("Up leaves the page", page.isFinishing());
	}

	@Test
	public void favouritesScreenGroupsBySectionAndOpensTheTappedPage() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity home = controller.get();
		ContentResolver resolver = home.getContentResolver();
		// added out of section order: the list shows algebra first, and page numbers follow the list
		SubSectionDao.addSubSection(resolver, 2, entry(2, 1));
		SubSectionDao.addSubSection(resolver, 0, entry(0, 1));
		home.forceSelect(NavigationEnum.FAVORITES.getPosition());
		shadowOf(Looper.getMainLooper()).idle();

		ExpandableListView list = home.findViewById(R.id.favoritesListView);
		// Two groups, algebra before geometry, although geometry's favourite was added first.
		assertEquals(2, list.getExpandableListAdapter().getGroupCount());
		assertEquals(home.getString(R.string.tab_algebra_cheat_sheet), list.getExpandableListAdapter().getGroup(0));
		assertEquals(home.getString(R.string.tab_geometry_cheat_sheet), list.getExpandableListAdapter().getGroup(1));

		list.getChildAt(3).performClick(); // group 1 (geometry), its first favourite
		// Rows run header, favourite, header, favourite, so row 3 is geometry's favourite and row
		// 1 algebra's.
		String geometry = home.getString(entry(2, 1).getIdResTitle());
		assertEquals(geometry, open(shadowOf(home).getNextStartedActivity()).getActionBar().getSubtitle());

		// removing a page opened from the favourites closes it; back on the list, its one row
		// opens its own page
		list.getChildAt(1).performClick();
		// Menu item 0 on a page opened from the favourites removes the favourite and finishes the
		// page.
		ContentActivity page = open(shadowOf(home).getNextStartedActivity());
		shadowOf(page).clickMenuItem(0);
		assertTrue(page.isFinishing());
		assertNull(SubSectionDao.getSubsectionById(resolver, 0, entry(0, 1).getIdSubSection()));
		// After pause and resume the list holds only geometry, so row 1 is now geometry's
		// favourite.
		controller.pause().resume();
		shadowOf(Looper.getMainLooper()).idle();
		list.getChildAt(1).performClick();
		assertEquals(geometry, open(shadowOf(home).getNextStartedActivity()).getActionBar().getSubtitle());
	}

	@Test
	public void swipeRemovesAFavouriteAndTheLastOneLeadsHome() {
		MainActivity home = launch(MainActivity.class);
		SubSectionDao.addSubSection(home.getContentResolver(), 0, entry(0, 1));
		home.forceSelect(NavigationEnum.FAVORITES.getPosition());
		shadowOf(Looper.getMainLooper()).idle();
		ExpandableListView list = home.findViewById(R.id.favoritesListView);
		View row = list.getChildAt(1);

		// A 10-pixel drag springs back and keeps the favourite; a drag over 80% of the row's width
		// removes it, and since it was the last one the container goes back to the section tree.
		swipe(row, 0, 10);
		assertEquals("a short drag springs back", 1, SubSectionDao.getSubSection(home.getContentResolver()).size());
		swipe(row, 0, row.getWidth() * 0.8f);
		assertTrue(SubSectionDao.getSubSection(home.getContentResolver()).isEmpty());
		assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SectionContainerFragment);
	}

	/**
	 * Fakes a horizontal drag at y = 10: down at from, a move halfway at t + 300 ms, a move to
	 * "to" and an up at t + 600 ms. Idling one second of looper time lets any animation or delayed
	 * removal finish before the caller checks.
	 */
	private static void swipe(View row, float from, float to) {
		long t = SystemClock.uptimeMillis();
		row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 10, 0));
		row.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_MOVE, (from + to) / 2, 10, 0));
		row.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_MOVE, to, 10, 0));
		row.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, to, 10, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void belowApi14ARowIsDeletedByItsButtonAfterConfirmation() {
		MainActivity home = launch(MainActivity.class);
		SubSectionDao.addSubSection(home.getContentResolver(), 0, entry(0, 1));
		int sdk = Build.VERSION.SDK_INT;
		// SDK_INT reads 13 only while the favourites screen is built and the row's delete button
		// clicked, so the screen takes its pre-14 behaviour; finally restores the real value even
		// if a step throws.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 13);
		try {
			home.forceSelect(NavigationEnum.FAVORITES.getPosition());
			shadowOf(Looper.getMainLooper()).idle();
			ExpandableListView list = home.findViewById(R.id.favoritesListView);
			list.getChildAt(1).findViewById(R.id.imageButtonDeleteItem).performClick();
		} finally {
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
		}
		// The button first asks for confirmation; only the positive answer deletes, and with the
		// last favourite gone the container returns home.
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(home.getString(R.string.msg_delete_from_favorites), shadowOf(confirm).getMessage());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(SubSectionDao.getSubSection(home.getContentResolver()).isEmpty());
		assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SectionContainerFragment);
	}

	@Test
	public void clearAllEmptiesFavouritesAndReturnsHome() {
		MainActivity home = launch(MainActivity.class);
		SubSectionDao.addSubSection(home.getContentResolver(), 0, entry(0, 1));
		SubSectionDao.addSubSection(home.getContentResolver(), 1, entry(1, 1));
		home.forceSelect(NavigationEnum.FAVORITES.getPosition());
		shadowOf(Looper.getMainLooper()).idle();
		// clear_all is visible only while favourites are shown.
		assertTrue(shadowOf(home).getOptionsMenu().findItem(R.id.clear_all).isVisible());

		shadowOf(home).clickMenuItem(R.id.clear_all);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(SubSectionDao.getSubSection(home.getContentResolver()).isEmpty());
		assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SectionContainerFragment);
		// With the table empty the home menu hides the favourites item again.
		assertFalse(shadowOf(home).getOptionsMenu().findItem(R.id.favourites).isVisible());
	}

	@Test
	@Config(qualifiers = "sw800dp-w1280dp-h800dp-land-mdpi")
	public void tabletLandscapeShowsThePageBesideTheTreeAndStarsIt() {
		MainActivity home = launch(MainActivity.class);
		ListView tree = home.findViewById(R.id.mainTreeView);
		// In tablet landscape the click fills the content pane in place, so no activity starts and
		// the action bar subtitle takes the entry's title.
		shadowOf(tree).performItemClick(3);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull("no new screen", shadowOf(home).getNextStartedActivity());
		WebView pane = home.findViewById(R.id.content).findViewById(R.id.contentWebView);
		assertEquals("file:///android_asset/html/en/1.1.5.html", shadowOf(pane).getLastLoadedUrl());
		assertEquals(home.getString(R.string.acs_bpaf_properties_of_absolute_value), home.getActionBar().getSubtitle());

		// Tapping the star on row 3 stores entry(0, 3) under section 0.
		CheckBox star = tree.getChildAt(3).findViewById(R.id.cb_favorite);
		star.performClick();
		assertNotNull(SubSectionDao.getSubsectionById(home.getContentResolver(), 0, entry(0, 3).getIdSubSection()));

		// an entry's row recycled for a header shows no star
		View header = tree.getAdapter().getView(0, tree.getChildAt(3), tree);
		assertEquals(View.GONE, header.findViewById(R.id.cb_favorite).getVisibility());
	}

	@Test
	@Config(qualifiers = "sw800dp-w1280dp-h800dp-land-mdpi")
	public void tabletLandscapeFavouritesPageThroughTheTappedFavourite() {
		MainActivity home = launch(MainActivity.class);
		SubSectionDao.addSubSection(home.getContentResolver(), 0, entry(0, 1));
		SubSectionDao.addSubSection(home.getContentResolver(), 0, entry(0, 2));
		home.forceSelect(NavigationEnum.FAVORITES.getPosition());
		shadowOf(Looper.getMainLooper()).idle();
		// Beside the list, the tablet favourites screen holds a pager with one page per favourite.
		ViewPager pager = home.findViewById(R.id.content_list).findViewById(R.id.view_pager);
		assertEquals(2, pager.getAdapter().getCount());

		ExpandableListView list = home.findViewById(R.id.favoritesListView);
		// Row 2 is the second favourite of the one group, so the pager moves to item 1 without
		// starting a screen.
		list.getChildAt(2).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull("no new screen", shadowOf(home).getNextStartedActivity());
		assertEquals(1, pager.getCurrentItem());

		// a favourite swiped away leaves the pane too
		swipe(list.getChildAt(2), 0, list.getChildAt(2).getWidth() * 0.8f);
		// Looked up again so the count comes from whatever pager the pane holds after the removal.
		pager = home.findViewById(R.id.content_list).findViewById(R.id.view_pager);
		assertEquals(1, pager.getAdapter().getCount());
	}

	@Test
	@Config(qualifiers = "sw800dp-w1280dp-h800dp-land-mdpi")
	public void tabletFavouritesOpenAgainAfterTheSelectedGroupWasRemoved() {
		MainActivity home = launch(MainActivity.class);
		ContentResolver resolver = home.getContentResolver();
		// One favourite in each of sections 0 to 2 gives three groups, so row 5 is the favourite
		// of group 2.
		for (int section = 0; section < 3; section++) {
			SubSectionDao.addSubSection(resolver, section, entry(section, 1));
		}
		home.forceSelect(NavigationEnum.FAVORITES.getPosition());
		shadowOf(Looper.getMainLooper()).idle();
		((ExpandableListView) home.findViewById(R.id.favoritesListView)).getChildAt(5).performClick(); // group 2
		home.forceSelect(NavigationEnum.HOME.getPosition());
		shadowOf(Looper.getMainLooper()).idle();
		// Removing groups 1 and 2 while home is shown leaves group 2 as the last one selected;
		// reopening the favourites must still show the single remaining favourite at item 0.
		SubSectionDao.deletePattern(resolver, 1, entry(1, 1).getIdSubSection());
		SubSectionDao.deletePattern(resolver, 2, entry(2, 1).getIdSubSection());

		home.forceSelect(NavigationEnum.FAVORITES.getPosition());
		shadowOf(Looper.getMainLooper()).idle();
		ViewPager pager = home.findViewById(R.id.content_list).findViewById(R.id.view_pager);
		assertEquals(1, pager.getAdapter().getCount());
		assertEquals(0, pager.getCurrentItem());
	}

	@Test
	@Config(qualifiers = "de")
	public void pageFallsBackToEnglishWithoutALocalizedFile() {
		// With the de qualifier and no German file for this page, %s becomes en.
		assertEquals("file:///android_asset/html/en/1.1.1.html",
				LocalizationUtils.getLocalizedUrl("file:///android_asset/html/%s/1.1.1.html", RuntimeEnvironment.getApplication()));
	}

	@Test
	public void providerServesTheContractsUris() {
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		// The base URI and a favourite URI with one segment give the list type; two segments give
		// the item type.
		assertEquals(SubSectionContract.CONTENT_TYPE_LIST, resolver.getType(SubSectionContract.CONTENT_URI));
		assertEquals(SubSectionContract.CONTENT_TYPE_LIST, resolver.getType(SubSectionContract.buildFavoriteUri("1")));
		assertEquals(SubSectionContract.CONTENT_TYPE_ITEM, resolver.getType(SubSectionContract.buildFavoriteUri("1", "2")));
		// addSubSection answers the new row's id, so two inserts in a row differ by one.
		int first = SubSectionDao.addSubSection(resolver, 1, entry(1, 1));
		int second = SubSectionDao.addSubSection(resolver, 1, entry(1, 2));
		assertEquals("insert answers the new row's id", first + 1, second);
		SubSection changed = SubSectionDao.getSubsectionById(resolver, 1, entry(1, 1).getIdSubSection());
		changed.setUrlResource("file:///android_asset/html/%s/2.1.2.html");
		// updateSubSection answers the number of changed rows, here 1, and the query by section
		// then returns the new URL.
		assertEquals(1, SubSectionDao.updateSubSection(resolver, changed));
		List<SubSection> section = SubSectionDao.getSubsectionById(resolver, 1);
		assertEquals("file:///android_asset/html/%s/2.1.2.html", section.get(0).getUrlResource());
		try {
			// A path the provider does not match must raise IllegalArgumentException.
			resolver.query(SubSectionContract.CONTENT_URI.buildUpon().appendPath("other").build(), null, null, null, null);
			fail("unknown URI");
		} catch (IllegalArgumentException expected) {
		}
	}
}
