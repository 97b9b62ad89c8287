/*
 * Shows one subsection's page in a full-screen dialog, with a button that adds it to or removes it
 * from the favourites store. newInstance stores the parent section id with the subsection fields.
 * onCreate reads them from the arguments and asks SubSectionDao whether that pair is already
 * saved. onCreateView loads the localized page. After the first page finishes, a timer waits 1500
 * ms, then hides the progress bar and shows the page and, unless read-only, the button. The timer
 * field is shared by onPageFinished, the UI runnable and onDestroyView.
 */
package com.zenvora.formulaehelper.fragments;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import com.zenvora.formulaehelper.R;
import com.zenvora.formulaehelper.app.FHapp;
import com.zenvora.formulaehelper.model.SubSection;
import com.zenvora.formulaehelper.provider.SubSectionDao;
import com.zenvora.formulaehelper.utils.LocalizationUtils;

import java.util.Timer;
import java.util.TimerTask;

public class ContentFragmentDialog extends DialogFragment {

  private int contentParentId;
  private int contentId;
  private int contentTitle;
  private int contentDescr;
  private int contentImage;
  private String contentUrl;
  /**
   * True when the store holds this parent and subsection pair; the button click flips it.
   */
  private boolean isFavorites = false;
  private boolean onlyRead = false;

  private static final String ARG_CONTENT_PARENT_ID = "arg_content_parent_id";
  private static final String ARG_CONTENT_ID = "arg_content_id";
  private static final String ARG_CONTENT_TITLE = "arg_content_title";
  private static final String ARG_CONTENT_DESCR = "arg_content_descr";
  private static final String ARG_CONTENT_IMAGE = "arg_content_image";
  private static final String ARG_CONTENT_URL = "arg_content_url";
  private static final String ARG_ONLY_READ = "arg_only_read";

  /**
   * Use this factory method to create a new instance of
   * this fragment using the provided parameters.
   *
   * @return A new instance of fragment ContentFragmentDialog.
   */
  public static ContentFragmentDialog newInstance(int sectionId, SubSection subSection, boolean onlyRead) {
    ContentFragmentDialog f = new ContentFragmentDialog();

    Bundle args = new Bundle();
    args.putInt(ARG_CONTENT_PARENT_ID, sectionId);
    args.putInt(ARG_CONTENT_ID, subSection.getIdSubSection());
    args.putInt(ARG_CONTENT_TITLE, subSection.getIdResTitle());
    args.putInt(ARG_CONTENT_DESCR, subSection.getIdResDescription());
    args.putInt(ARG_CONTENT_IMAGE, subSection.getIdResImage());
    args.putString(ARG_CONTENT_URL, subSection.getUrlResource());
    args.putBoolean(ARG_ONLY_READ, onlyRead);
    f.setArguments(args);

    return f;
  }

  public ContentFragmentDialog() {}

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Values come from the arguments only, because Android restores a fragment's arguments when it
    // is recreated.
    contentParentId = getArguments().getInt(ARG_CONTENT_PARENT_ID);
    contentId = getArguments().getInt(ARG_CONTENT_ID);
    contentTitle = getArguments().getInt(ARG_CONTENT_TITLE);
    contentDescr = getArguments().getInt(ARG_CONTENT_DESCR);
    contentImage = getArguments().getInt(ARG_CONTENT_IMAGE);
    contentUrl = getArguments().getString(ARG_CONTENT_URL);
    onlyRead = getArguments().getBoolean(ARG_ONLY_READ);

    // A non-null result means this pair is already a favourite, so the button starts as a delete
    // icon.
    SubSection subSection = SubSectionDao.getSubsectionById(FHapp.getInstance().getContentResolver(), contentParentId, contentId);
    if (subSection != null) {
      isFavorites = true;
    }

    // A full-screen theme with no title bar, set before the dialog is created.
    setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_dialog_content, container, false);
    final View progressBar = v.findViewById(R.id.progressBar);
    final ImageButton btn = (ImageButton) v.findViewById(R.id.btnAddRemoveToFavorites);

    final WebView contentWebView = (WebView) v.findViewById(R.id.contentWebView);
    contentWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
    contentWebView.getSettings().setAllowFileAccess(true);
    contentWebView.getSettings().setJavaScriptEnabled(true);
    // Unlike ContentFragment, zoom support and the app cache are turned on here.
    contentWebView.getSettings().setSupportZoom(true);
    contentWebView.getSettings().setBuiltInZoomControls(false);
    contentWebView.getSettings().setAppCacheEnabled(true);
    contentWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
    contentWebView.setWebChromeClient(new WebChromeClient(){
      @Override
      public boolean onConsoleMessage(ConsoleMessage cm) {
        Log.d("formulae_helper", cm.message() + " -- From line "
            + cm.lineNumber());

        return super.onConsoleMessage(cm);
      }
    });
    contentWebView.setWebViewClient(new WebViewClient() {

      boolean loaded = false;

      @Override
      public boolean shouldOverrideUrlLoading(WebView webview, String url) {
        webview.loadUrl(url);
        return true;
      }

      @Override
      public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        // onPageFinished can run more than once, for example after a followed link. The null check
        // lets only one reveal wait at a time until the runnable clears the field.
        if (timer == null) {
          timer = new Timer();
          // The timer task runs off the UI thread, so the view changes are posted with
          // runOnUiThread. They are skipped once the fragment has no activity.
          timer.schedule(new TimerTask() {
            @Override
            public void run() {
              if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                  @Override
                  public void run() {
                    // In read-only mode the favourites button stays gone.
                    btn.setVisibility(onlyRead ? View.GONE : View.VISIBLE);
                    progressBar.setVisibility(View.GONE);
                    contentWebView.setVisibility(View.VISIBLE);
                    // Clearing the field lets a later page finish schedule another reveal.
                    timer = null;
                  }
                });
              }
            }
          }, 1500);
        }
      }

      @Override
      public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
        // Logs each resource URL the page requests.
        Log.d("formulae_helper", url);
      }
    });
    // Uses the WebView's own context for localization.
    contentWebView.loadUrl(LocalizationUtils.getLocalizedUrl(this.contentUrl, contentWebView.getContext()));

    btn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Deletes or adds the pair in the store, flips the flag, and then updates the icon to
        // match.
        if (isFavorites) {
          SubSectionDao.deletePattern(FHapp.getInstance().getContentResolver(), contentParentId, contentId);
          isFavorites = false;
        } else {
          // Rebuilds a SubSection from the stored fields and saves it under contentParentId.
          SubSectionDao.addSubSection(FHapp.getInstance().getContentResolver(), contentParentId, new SubSection(contentId, contentTitle, contentDescr, contentImage, contentUrl));
          isFavorites = true;
        }
        checkBtn(btn);
      }
    });
    // Sets the first icon from the lookup done in onCreate.
    this.checkBtn(btn);

    return v;
  }

  /**
   * Non-null while a reveal is waiting to run.
   */
  private Timer timer;

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Cancels a pending reveal, so its thread does not outlive these views.
    if (timer != null) {
      timer.cancel();
      timer = null;
    }
    onDetach();
  }

  private void checkBtn(ImageButton btn) {
    // A delete icon marks a favourite, and an add icon marks an item that is not one.
    if (isFavorites) {
      btn.setImageResource(android.R.drawable.ic_delete);
    } else {
      btn.setImageResource(android.R.drawable.ic_input_add);
    }
  }
}
