package com.zenvora.formulaehelper.app;

import android.app.ActionBar;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;

import com.zenvora.formulaehelper.AboutActivity;
import com.zenvora.formulaehelper.MainPartial;
import com.zenvora.formulaehelper.R;
import com.zenvora.formulaehelper.adapters.NavigationAdapter;
import com.zenvora.formulaehelper.enums.NavigationEnum;

/**
 * Base of the main activities: the action bar's list navigation (home, favourites) and the main
 * menu. The menu stays hidden until initContentView has run.
 */
public abstract class AbstractNavigationActivity extends FragmentActivity implements
		ActionBar.OnNavigationListener {

	private boolean contentViewSet = false;

	public abstract boolean isFree();

	public abstract boolean isTrial();

	/**
	 * Every build but the free one shows the purchased content; the free build overrides this.
	 */
	public boolean isPurchased() {
		return !isFree();
	}

	/**
	 * Opens the buy dialog in the builds that have one.
	 */
	public void activate() {
	}

	public void initContentView() {
		setContentView(R.layout.activity_main);
		contentViewSet = true;
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
		actionBar.setListNavigationCallbacks(new NavigationAdapter(actionBar.getThemedContext(),
				new String[] { getString(R.string.app_name), getString(R.string.favourites) }), this);
		invalidateOptionsMenu();
	}

	@Override
	public boolean onNavigationItemSelected(int position, long itemId) {
		if (position == NavigationEnum.FAVORITES.getPosition()) {
			MainPartial.NavigateFavourites(this);
		} else {
			getActionBar().setSubtitle(null);
			MainPartial.NavigateHome(this);
		}
		return true;
	}

	public void forceSelect(int position) {
		getActionBar().setSelectedNavigationItem(position);
	}

	public void onSectionAttached(String title) {
		getActionBar().setSubtitle(title);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// favourites may have changed on another screen
		invalidateOptionsMenu();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		if (contentViewSet) {
			menu.findItem(R.id.favourites).setVisible(!MainPartial.isFavoritesEmpty());
		} else {
			MainPartial.HideMenu(menu);
		}
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.favourites) {
			forceSelect(NavigationEnum.FAVORITES.getPosition());
		} else if (id == R.id.rate_app) {
			MainPartial.rateApp(this, (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
		} else if (id == R.id.about) {
			startActivity(new Intent(this, AboutActivity.class));
		} else if (id == R.id.exit) {
			finish();
		} else {
			return super.onOptionsItemSelected(item);
		}
		return true;
	}
}
