package com.zenvora.formulaehelper;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.zenvora.formulaehelper.adapters.SimpleStandardAdapter;
import com.zenvora.formulaehelper.app.FHapp;
import com.zenvora.formulaehelper.enums.NavigationEnum;
import com.zenvora.formulaehelper.fragments.SingleContentFragment;
import com.zenvora.formulaehelper.model.SubSection;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one page of a list: the list's title, the page's title as subtitle, and Up.
 */
public class ContentActivity extends FragmentActivity {

	private static final String EXTRA_TITLE = "extra_title";
	private static final String EXTRA_LIST = "extra_list";
	private static final String EXTRA_POSITION = "extra_position";
	private static final String EXTRA_FROM_FAVORITES = "extra_from_favorites";

	/**
	 * A page opened while the favourites page is shown belongs to the favourites list.
	 */
	public static void launch(Activity activity, String title, List<SubSection> list, int position) {
		Intent intent = new Intent(activity, ContentActivity.class);
		intent.putExtra(EXTRA_TITLE, title);
		intent.putExtra(EXTRA_LIST, new ArrayList<SubSection>(list));
		intent.putExtra(EXTRA_POSITION, position);
		intent.putExtra(EXTRA_FROM_FAVORITES,
				FHapp.getPagePosition() == NavigationEnum.FAVORITES.getPosition());
		activity.startActivity(intent);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		List<SubSection> list = (List<SubSection>) intent.getSerializableExtra(EXTRA_LIST);
		SubSection subSection = list.get(intent.getIntExtra(EXTRA_POSITION, 0));
		boolean fromFavorites = intent.getBooleanExtra(EXTRA_FROM_FAVORITES, false);

		ActionBar actionBar = getActionBar();
		actionBar.setTitle(intent.getStringExtra(EXTRA_TITLE));
		actionBar.setSubtitle(subSection.getIdResTitle());
		actionBar.setDisplayHomeAsUpEnabled(true);

		if (savedInstanceState == null) {
			// a favourite keeps its stored section; a tree entry belongs to the selected tab
			int parentId = fromFavorites ? subSection.getIdSection()
					: SimpleStandardAdapter.selectedTabPosition;
			getSupportFragmentManager().beginTransaction()
					.add(android.R.id.content,
							SingleContentFragment.newInstance(parentId, subSection, false, fromFavorites))
					.commit();
		}
	}
}
