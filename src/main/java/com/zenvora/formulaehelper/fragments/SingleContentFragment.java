/*
 * Shows one subsection's page in a WebView, loaded from its localized URL, with a menu toggle that
 * adds the subsection to favorites or removes it through SubSectionDao. Its ids, resource ids and
 * URL travel in the arguments and are copied back into saved state under the same keys, so
 * onCreate reads whichever bundle it has in the same way. onCreate also asks the store whether the
 * subsection is already a favorite, which sets the starting icon. Analytics sessions and screen
 * tracking start in onStart and stop in onStop.
 */
package com.zenvora.formulaehelper.fragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zenvora.formulaehelper.R;
import com.zenvora.formulaehelper.app.FHapp;
import com.zenvora.formulaehelper.app.GATracker;
import com.zenvora.formulaehelper.model.SubSection;
import com.zenvora.formulaehelper.provider.SubSectionDao;
import com.zenvora.formulaehelper.utils.LocalizationUtils;
import com.flurry.android.FlurryAgent;

public class SingleContentFragment extends Fragment{

	/**
	 * Each key serves both as an argument key and as a saved-state key.
	 */
	private static final String ARG_FROM_FAVORITES = "arg_from_favorites";
	
	private static final String ARG_CONTENT_URL = "arg_content_url";

	private static final String ARG_CONTENT_IMAGE = "arg_content_image";

	private static final String ARG_CONTENT_DESCR = "arg_content_descr";

	private static final String ARG_CONTENT_TITLE = "arg_content_title";

	private static final String ARG_CONTENT_ID = "arg_content_id";
	
	private static final String ARG_PARENT_ID = "arg_parent_id";
	
	private static final String ARG_ONLY_READ = "arg_only_read";
	
	private Menu menu;

	/**
	 * Parent and content ids together identify the subsection in the favorites store.
	 */
	private int contentParentId;
	private int contentId;
	/**
	 * These three hold resource ids, not text.
	 */
	private int contentTitle;
	private int contentDescr;
	private int contentImage;
	private String contentUrl;
	
	private boolean onlyRead = false;
	private boolean isFavorites = false;
	/**
	 * Set when opened from the favorites screen; removing the favorite then closes the activity.
	 */
	private boolean isFormFavorites;
	
	public static  SingleContentFragment newInstance(int parentId, SubSection subSection,
			boolean onlyRead, boolean isFormFavorites) {
		
		Bundle args = new Bundle();
		args.putInt(ARG_PARENT_ID, parentId);
		args.putInt(ARG_CONTENT_ID, subSection.getIdSubSection());
		args.putInt(ARG_CONTENT_TITLE, subSection.getIdResTitle());
		args.putInt(ARG_CONTENT_DESCR, subSection.getIdResDescription());
		args.putInt(ARG_CONTENT_IMAGE, subSection.getIdResImage());
		args.putString(ARG_CONTENT_URL, subSection.getUrlResource());
		args.putBoolean(ARG_ONLY_READ, onlyRead);
		args.putBoolean(ARG_FROM_FAVORITES, isFormFavorites);
		
		 SingleContentFragment fragment = new  SingleContentFragment();
		fragment.setArguments(args);
		return fragment;
	}
	
	public void onStart() {
		super.onStart();
		
		FlurryAgent.onStartSession(getActivity(), "YOUR_FLURRY_API_KEY");
		
		// The screen name comes from the content URL; one longer than 30 characters loses its
		// first 30, so a 45-character URL gives its last 15.
		String screenName = getArguments().getString(ARG_CONTENT_URL);
		
		if (screenName.length() > 30) {
			screenName = screenName.substring(30);
		}

		GATracker.trackActivityStart(getActivity(), screenName);
	};
	
	@Override
	public void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(getActivity());
		GATracker.trackActivityStop(getActivity());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		Bundle args = null;
        // Saved state wins over the arguments; onSaveInstanceState writes the same keys.
        if (savedInstanceState != null) {
            args = savedInstanceState;
        } else {
            args = getArguments();
        }
        contentParentId = args.getInt(ARG_PARENT_ID);
        contentId = args.getInt(ARG_CONTENT_ID);
        contentTitle = args.getInt(ARG_CONTENT_TITLE);
        contentDescr = args.getInt(ARG_CONTENT_DESCR);
        contentImage = args.getInt(ARG_CONTENT_IMAGE);
        contentUrl = args.getString(ARG_CONTENT_URL);
        onlyRead = args.getBoolean(ARG_ONLY_READ);
        isFormFavorites = args.getBoolean(ARG_FROM_FAVORITES);
        
        // A hit in the favorites store means the subsection is already saved, so the first menu
        // icon offers removal; with no hit it stays false.
        SubSection subSection = SubSectionDao.getSubsectionById(
				FHapp.getInstance().getContentResolver(),
				contentParentId, contentId);
        if(subSection != null) {
        	isFavorites = true;
		}
	}
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_content, null);
		initContent(rootView);
		return rootView;
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putInt(ARG_PARENT_ID, contentParentId);
		outState.putInt(ARG_CONTENT_ID, contentId);
		outState.putInt(ARG_CONTENT_TITLE, contentTitle);
		outState.putInt(ARG_CONTENT_DESCR, contentDescr);
		outState.putInt(ARG_CONTENT_IMAGE, contentImage);
		outState.putString(ARG_CONTENT_URL, contentUrl);
		outState.putBoolean(ARG_ONLY_READ, onlyRead);
		outState.putBoolean(ARG_FROM_FAVORITES, isFormFavorites);
		super.onSaveInstanceState(outState);
	}

	/**
	 * Load text content into WebView
	 */
	@SuppressLint("SetJavaScriptEnabled") private void initContent(View rootView) {
		WebView webView = (WebView) rootView.findViewById(R.id.contentWebView);
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		// File access and JavaScript are on for the loaded page; zoom and the wide viewport are
		// off.
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(false);
		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setAppCacheEnabled(false);
		webView.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.NORMAL);
		
		webView.getSettings().setUseWideViewPort(false);
		
		// Sends the page's console messages, with their line numbers, to the log.
		webView.setWebChromeClient(new WebChromeClient() {
		  public boolean onConsoleMessage(ConsoleMessage cmsg) 
		  {
		    Log.d("formulae_helper", cmsg.message() + " -- From line "
		                         + cmsg.lineNumber());
		    return super.onConsoleMessage(cmsg);
		  }
		});
	
		webView.loadUrl(LocalizationUtils.getLocalizedUrl(contentUrl, this.getActivity()));
	}
	
	private int checkBtn() {
		// Picks the icon from the current state: the remove icon while it is a favorite, otherwise
		// the add icon.
		return (isFavorites) ? R.drawable.ic_favourite_remove
				: R.drawable.ic_favourite_add;
	}

	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		this.menu = menu;
		if(!onlyRead) {
			// Menu.add with only a title gives the item id 0, which is the case handled in
			// onOptionsItemSelected.
			menu.add("add in favorites").setIcon(checkBtn())
			.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		}
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();

		switch (itemId) {
		// Toggles the favorite in the store and in isFavorites. A removal made from the favorites
		// screen also finishes the activity.
		case 0: {
			if (isFavorites) {
				SubSectionDao
						.deletePattern(FHapp.getInstance()
								.getContentResolver(), contentParentId, contentId);
				isFavorites = false;
				
				if(isFormFavorites) {
					getActivity().finish();
				}
			} else {
				SubSectionDao.addSubSection(FHapp.getInstance()
						.getContentResolver(), contentParentId,
						new SubSection(contentId, contentTitle, contentDescr,
								contentImage, contentUrl));
				isFavorites = true;
			}

			// Relies on the menu kept in onCreateOptionsMenu to find the item again and swap its
			// icon.
			changeIconOption(itemId);
			break;
		}

		case android.R.id.home: {
			getActivity().onBackPressed();
			break;
		}
		}
		return super.onOptionsItemSelected(item);
	}
	
	private void changeIconOption(int id) {
		MenuItem item = menu.findItem(id);
		item.setIcon(checkBtn());
	}
}
