/*
 * Swaps the main fragments in R.id.container and records the page position in FHapp, hides menu
 * items, checks whether any favourite subsections exist, and runs the rating flow. In rateApp a
 * rating of 4 or more opens the store page, while a lower one reveals a comment form whose OK
 * button starts SendFeedbackTask. The rating, header and comment reach the task from the dialog
 * listeners through static fields, so a later dialog overwrites what an earlier one stored.
 */
package com.zenvora.formulaehelper;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.RatingBar.OnRatingBarChangeListener;
import android.widget.Toast;

import com.zenvora.formulaehelper.app.FHapp;
import com.zenvora.formulaehelper.app.GATracker;
import com.zenvora.formulaehelper.enums.NavigationEnum;
import com.zenvora.formulaehelper.fragments.FavoritesFragment;
import com.zenvora.formulaehelper.fragments.SectionContainerFragment;
import com.zenvora.formulaehelper.provider.SubSectionDao;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * Static helpers shared by the main activities for navigation, the menu and the rating dialog.
 * rateApp hands its context to the feedback task, which keeps it only while it runs.
 */
public class MainPartial {

	/**
	 * Written by rateApp's listeners and read by SendFeedbackTask on its background thread; every
	 * rating dialog shares them.
	 */
	private static String ratingCommentHeader;
	private static String ratingComment;
	private static String rate;
	
	
    /**
     * Always puts a new FavoritesFragment in the container, tagged FAVORITES, on both tablets and
     * phones.
     */
    public static void NavigateFavourites(FragmentActivity activity){
    	// Still null at both checks below, so each branch creates a new instance and replaces the
    	// container's content.
    	Fragment frFavorites=null;
        FragmentTransaction ft = activity.getSupportFragmentManager()
                .beginTransaction();
        FHapp.setPagePosition(NavigationEnum.FAVORITES.getPosition());
        if (activity.getResources().getBoolean(R.bool.isTablet) && activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {    
 	        if (frFavorites == null) {
	            frFavorites = FavoritesFragment.newInstance();
	        }
            ft.replace(R.id.container, frFavorites,
                    NavigationEnum.FAVORITES.name());
	    } else {
	        if (frFavorites == null) {
	            frFavorites = FavoritesFragment.newInstance();
	            ft.replace(R.id.container, frFavorites,
	                    NavigationEnum.FAVORITES.name());
	        }
        }
        // commitAllowingStateLoss commits even after the activity's state is saved; the change can
        // then be lost if the activity is restored.
        ft.commitAllowingStateLoss();
    }	
	
    /**
     * Fragments are looked up by enum name.
     */
    public static void NavigateHome(FragmentActivity activity){
        Fragment frHome = activity.getSupportFragmentManager()
        	.findFragmentByTag(NavigationEnum.HOME.name());
        Fragment frFavorites = activity.getSupportFragmentManager()
        	.findFragmentByTag(NavigationEnum.FAVORITES.name());
        FragmentTransaction ft = activity.getSupportFragmentManager()
                .beginTransaction();
        FHapp.setPagePosition(NavigationEnum.HOME.getPosition());
        // Tablets always run a replace, reusing a HOME fragment found by its tag or creating one;
        // replace also removes whatever else is in the container.
        if (activity.getResources().getBoolean(R.bool.isTablet)) {
            if (frHome == null) {
            	frHome = SectionContainerFragment.newInstance(); 
            }            
            ft.replace(R.id.container, frHome,
                    NavigationEnum.HOME.name());
        } else {
	        // Phones add HOME only when it is absent and otherwise just show the existing one,
	        // then remove any FAVORITES fragment separately.
	        if (frHome == null) {
	            frHome = SectionContainerFragment.newInstance();
	            ft.replace(R.id.container, frHome,
	                    NavigationEnum.HOME.name());
	        } else {
	            ft.show(frHome);
	        }
	        if (frFavorites != null) {
	            ft.remove(frFavorites);
	        }        	
        }
        ft.commitAllowingStateLoss();
    }
    
    /**
     * A null menu is ignored; otherwise all four items must exist in it, because findItem results
     * are used without a check.
     */
    public static void HideMenu(Menu menu){
    	  if (menu != null) {
    		  menu.findItem(R.id.favourites).setVisible(false);
    		  menu.findItem(R.id.rate_app).setVisible(false);
    		  menu.findItem(R.id.about).setVisible(false);
    		  menu.findItem(R.id.exit).setVisible(false);
  	    }
    }
    
   @SuppressWarnings("unused")
private static void ShowMenu(Menu menu){
    	  if (menu != null) {
    		  menu.findItem(R.id.favourites).setVisible(true);
    		  menu.findItem(R.id.rate_app).setVisible(true);
    		  menu.findItem(R.id.about).setVisible(true);
    		  menu.findItem(R.id.exit).setVisible(true);
      	  }
    }   
        
	public static void rateApp(final Context context,final InputMethodManager imm  ) {
		final Dialog dialog = new Dialog(context);
		dialog.setContentView(R.layout.dialog_rate_app);
		dialog.setTitle(R.string.rate_app);
		// On tablets the dialog width comes from the shorter screen side, and context must be an
		// Activity for the cast; e.g. 1280 by 800 gives 800 / 1.5 = 533.
		if (context.getResources().getBoolean(R.bool.isTablet)) {
			DisplayMetrics displaymetrics = new DisplayMetrics();
			((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
			int smallerSide;
	        if (displaymetrics.widthPixels > displaymetrics.heightPixels) {
	        	smallerSide = displaymetrics.heightPixels;
	        } else {
	        	smallerSide = displaymetrics.widthPixels;
	        }
        WindowManager.LayoutParams param=dialog.getWindow().getAttributes();
        param.width=(int) (smallerSide / 1.5);
        dialog.getWindow().setAttributes(param);
    }
		
		GATracker.trackRateApp();
		
		final RatingBar bar = (RatingBar) dialog.findViewById(R.id.ratingBar);
		bar.setOnRatingBarChangeListener( new OnRatingBarChangeListener() { 
			@Override 
			public void onRatingChanged( RatingBar ratingbar, final float rating, boolean fromTouch ) {
				bar.setRating(rating);
				// The float rating is truncated for tracking, so 3.5 is logged as 3.
				GATracker.trackRateAppDone((long)bar.getRating());
				// The dialog is dismissed only if the store activity starts; on any exception the
				// toast shows and the dialog stays open.
				if (rating >= 4) {
					try	{
						Intent i = new Intent(Intent.ACTION_VIEW);
						i.setData(Uri.parse(MarketHelper.getApplicationPageUrl(context.getPackageName())));
						context.startActivity(i);
					    dialog.dismiss();
					} catch (Exception e) {
						Toast.makeText(context, "Couldn't launch the market", Toast.LENGTH_LONG).show();
					  }
				}
				else {
					// Below 4 the hidden comment section becomes visible and the keyboard is
					// brought up for the header field.
					dialog.findViewById(R.id.linearLayoutComment).setVisibility(View.VISIBLE);
					imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
					final EditText summary = (EditText)dialog.findViewById(R.id.editTextCommentHead);
					imm.showSoftInput(summary, 0);
					summary.requestFocus();
				}
				// Stored as text, e.g. 3.5 becomes "3.5"; the last rating change before OK is the
				// one that gets sent.
				rate=Float.toString(rating);
			}
		});
		
		Button button = (Button) dialog.findViewById(R.id.btnOk);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both fields are copied into the static fields before the task starts, because
				// the task reads them there and not from the dialog.
				ratingCommentHeader = ((EditText) dialog.findViewById(R.id.editTextCommentHead)).getText().toString();
				ratingComment = ((EditText) dialog.findViewById(R.id.editTextComment)).getText().toString();
				SendFeedbackTask sendFeedbackTask = new SendFeedbackTask(context);
			
				sendFeedbackTask.execute();
			
				dialog.dismiss();
			}
		});
		
		Button buttonCancel = (Button) dialog.findViewById(R.id.btnCancel);
		buttonCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			dialog.dismiss();
			}
		});
		
		dialog.show();
	}
	  
 
/**
 * True when the DAO reports no subsections through the app's content resolver.
 */
public static boolean isFavoritesEmpty() {
	return 	!SubSectionDao.isHasSubsections(FHapp.getInstance().getContentResolver());
}  
 
 
/**
 * Posts the rating as a form to the feedback endpoint. onPreExecute and onPostExecute run on the
 * UI thread and use the context that rateApp handed on.
 */
private static class SendFeedbackTask extends AsyncTask<Object, String, Boolean> {
	/**
	 * An indeterminate progress dialog, shown in onPreExecute and dismissed in onPostExecute.
	 */
	ProgressDialog waitingDialog;
	private final Context context;

	SendFeedbackTask(Context context) {
		this.context = context;
	}
	
	@Override
	protected void onPreExecute() {
		waitingDialog = ProgressDialog.show(
			context,
			context.getResources().getString(R.string.sending_data), 
			context.getResources().getString(R.string.sending_statictic),
			true);
	}
	
	@Override
	protected void onPostExecute(Boolean result) {
		waitingDialog.dismiss();
		// toasts must be shown on the UI thread
		if (result) {
			Toast.makeText(context, context.getResources().getString(R.string.rating_finished), Toast.LENGTH_LONG).show(); 
		} else {
			Toast.makeText(context, context.getResources().getString(R.string.rating_failed), Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Posts rate, header, comment and the running package name as a URL-encoded form. Any
	 * exception returns false; otherwise it returns true without reading the response, so true
	 * means the request completed, not that the server accepted it.
	 */
	@Override
	protected Boolean doInBackground(Object... params){

		try{	
			HttpClient client = new DefaultHttpClient();  
			HttpPost post = new HttpPost("http://feedback.example/pr/feedback.php"); 
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
			
			nameValuePairs.add(new BasicNameValuePair("rate", rate));
			nameValuePairs.add(new BasicNameValuePair("ratingCommentHeader", ratingCommentHeader));
			nameValuePairs.add(new BasicNameValuePair("ratingComment", ratingComment));
			nameValuePairs.add(new BasicNameValuePair("package", context.getPackageName()));

			post.setEntity(new UrlEncodedFormEntity(nameValuePairs));
			client.execute(post);
			client.getConnectionManager().shutdown();
		} catch (Exception e) {
			return false;
		  }
		return true;
		
		}

	}
 
}
