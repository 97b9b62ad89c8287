/*
 * Backs the navigation spinner with the given titles. In the closed spinner the home position uses
 * a logo layout showing the app name and every other position a plain item layout. In the
 * drop-down, each title is drawn in the typeface from UiUtils, with the current page hidden and an
 * empty favourites entry greyed out.
 */
package com.zenvora.formulaehelper.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zenvora.formulaehelper.MainPartial;
import com.zenvora.formulaehelper.R;
import com.zenvora.formulaehelper.app.FHapp;
import com.zenvora.formulaehelper.enums.NavigationEnum;
import com.zenvora.formulaehelper.utils.UiUtils;

public class NavigationAdapter extends ArrayAdapter<String> {

	private LayoutInflater lInflater;

	public NavigationAdapter(Context context, String[] objects) {
		super(context, R.layout.layout_navigation_spinner_item, objects);
		lInflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		String value = getItem(position);
		View view;

		// The home row ignores its array entry and shows the app name.
		if (position == NavigationEnum.HOME.getPosition()) {
			// A new view is inflated on every call; convertView is never reused here.
			view = lInflater.inflate(R.layout.layout_navigation_spinner_logo, parent,
					false);
			value = getContext().getString(R.string.app_name);
		} else {
			view = lInflater.inflate(R.layout.layout_navigation_spinner_item, parent,
					false);
		}
		TextView text = (TextView) view.findViewById(R.id.text);
		text.setTypeface(UiUtils.getTypefaceRoboRegular());
		text.setText(value);
		return view;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {

		View dropDownView = lInflater.inflate(
				R.layout.layout_navigation_spinner_dropdown_item, parent, false);
		TextView text = (TextView) dropDownView.findViewById(R.id.text);
		text.setTypeface(UiUtils.getTypefaceRoboRegular());
		text.setText(getItem(position));


		// The entry for the page already shown becomes an empty View with no text.
		if (FHapp.getPagePosition() == position) {
			dropDownView = new View(getContext());
		} else if (position == NavigationEnum.FAVORITES.getPosition() && MainPartial.isFavoritesEmpty()) {
			text.setTextColor(Color.GRAY);
			dropDownView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// swallows the click so the empty favorites entry can't be chosen
				}
			});
		}

		return dropDownView;
	}
}
