/*
 * Shows one subsection's page in a WebView. newInstance packs the subsection's ids, resource ids
 * and URL into the arguments. onCreate reads them back, preferring the saved state, and
 * onSaveInstanceState writes the same keys, so a recreated fragment gets the same values.
 * onCreateView inflates the layout, then initContent loads the localized URL.
 */
package com.zenvora.formulaehelper.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.zenvora.formulaehelper.R;
import com.zenvora.formulaehelper.model.SubSection;
import com.zenvora.formulaehelper.utils.LocalizationUtils;

public class ContentFragment extends Fragment {

  private int contentId;
  private int contentTitle;
  private int contentDescr;
  private int contentImage;
  private String contentUrl;
  /**
   * Starts false and is overwritten in onCreate with the argument or saved value.
   */
  private boolean onlyRead = false;

  private static final String ARG_CONTENT_ID = "arg_content_id";
  private static final String ARG_CONTENT_TITLE = "arg_content_title";
  private static final String ARG_CONTENT_DESCR = "arg_content_descr";
  private static final String ARG_CONTENT_IMAGE = "arg_content_image";
  private static final String ARG_CONTENT_URL = "arg_content_url";
  private static final String ARG_ONLY_READ = "arg_only_read";
  private static final String ARG_FROM_FAVORITES = "arg_from_favorites";

  /**
   * Use this factory method to create a new instance of
   * this fragment using the provided parameters.
   *
   * @return A new instance of fragment ContentFragment.
   */
  public static ContentFragment newInstance(SubSection subSection, boolean onlyRead, boolean isFormFavorites) {
    Bundle args = new Bundle();
    args.putInt(ARG_CONTENT_ID, subSection.getIdSubSection());
    args.putInt(ARG_CONTENT_TITLE, subSection.getIdResTitle());
    args.putInt(ARG_CONTENT_DESCR, subSection.getIdResDescription());
    args.putInt(ARG_CONTENT_IMAGE, subSection.getIdResImage());
    // The URL may be null; initContent then leaves the WebView empty.
    args.putString(ARG_CONTENT_URL, subSection.getUrlResource());
    args.putBoolean(ARG_ONLY_READ, onlyRead);
    args.putBoolean(ARG_FROM_FAVORITES, isFormFavorites);

    ContentFragment fragment = new ContentFragment();
    fragment.setArguments(args);
    return fragment;
  }

  public ContentFragment() {
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    Bundle extras;
    // Saved state comes first because onSaveInstanceState wrote the same keys; on first creation
    // it is null, so the arguments are used.
    if (savedInstanceState != null) {
      extras = savedInstanceState;
    } else {
      extras = getArguments();
    }

    // A missing key reads back as 0, or null for the URL.
    contentId = extras.getInt(ARG_CONTENT_ID);
    contentTitle = extras.getInt(ARG_CONTENT_TITLE);
    contentDescr = extras.getInt(ARG_CONTENT_DESCR);
    contentImage = extras.getInt(ARG_CONTENT_IMAGE);
    contentUrl = extras.getString(ARG_CONTENT_URL);
    onlyRead = extras.getBoolean(ARG_ONLY_READ);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    // With a null root, the layout's own layout parameters are not applied; the caller attaches
    // the returned view.
    View view = inflater.inflate(R.layout.fragment_content, null);
    initContent(view);
    return view;
  }

  @Override
  public void onSaveInstanceState(Bundle outBundle) {
    // These keys must match the ones onCreate reads, or a recreated fragment gets zeros.
    outBundle.putInt(ARG_CONTENT_ID, contentId);
    outBundle.putInt(ARG_CONTENT_TITLE, contentTitle);
    outBundle.putInt(ARG_CONTENT_DESCR, contentDescr);
    outBundle.putInt(ARG_CONTENT_IMAGE, contentImage);
    outBundle.putString(ARG_CONTENT_URL, contentUrl);
    outBundle.putBoolean(ARG_ONLY_READ, onlyRead);
    super.onSaveInstanceState(outBundle);
  }

  private void initContent(View v) {

    // With no URL, the WebView is not set up and loads nothing.
    if (this.contentUrl != null) {
      final WebView contentWebView = (WebView) v.findViewById(R.id.contentWebView);
      contentWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
      // Allows file URLs and scripts in the loaded page; zoom, app cache and wide viewport stay
      // off.
      contentWebView.getSettings().setAllowFileAccess(true);
      contentWebView.getSettings().setJavaScriptEnabled(true);
      contentWebView.getSettings().setSupportZoom(false);
      contentWebView.getSettings().setBuiltInZoomControls(false);
      contentWebView.getSettings().setAppCacheEnabled(false);
      contentWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
      contentWebView.getSettings().setUseWideViewPort(false);

      // Sends the page's console output to the log with its line number, then keeps the default
      // handling.
      contentWebView.setWebChromeClient(new WebChromeClient(){
        @Override
        public boolean onConsoleMessage(ConsoleMessage cm) {
          Log.d("formulae_helper", cm.message() + " -- From line "
              + cm.lineNumber());

          return super.onConsoleMessage(cm);
        }
      });

      // The URL goes through LocalizationUtils first; getActivity is non-null here because the
      // fragment is attached while its view is built.
      contentWebView.loadUrl(LocalizationUtils.getLocalizedUrl(this.contentUrl, getActivity()));
    }
  }
}
