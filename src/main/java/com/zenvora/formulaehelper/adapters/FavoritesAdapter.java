/*
 * Feeds an expandable list of favourite subsections, grouped under the titles of their tab
 * sections and loaded once in the constructor through SubSectionDao. Tapping a child reports its
 * flat page index to the OnPageContentListener. Removing one, through a confirmation dialog on
 * older platforms or by swiping otherwise, deletes it from the store and from the in-memory maps,
 * then afterRemoval resyncs navigation. On a tablet in landscape the selected group and child live
 * in static fields, so a selection outlasts the adapter and is highlighted when rows are bound.
 */
package com.zenvora.formulaehelper.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvora.formulaehelper.MainPartial;
import com.zenvora.formulaehelper.R;
import com.zenvora.formulaehelper.app.AbstractNavigationActivity;
import com.zenvora.formulaehelper.app.FHapp;
import com.zenvora.formulaehelper.enums.NavigationEnum;
import com.zenvora.formulaehelper.fragments.ContentListFragment;
import com.zenvora.formulaehelper.model.Section;
import com.zenvora.formulaehelper.model.SubSection;
import com.zenvora.formulaehelper.provider.SubSectionDao;
import com.zenvora.formulaehelper.swipeView.SwipeDismissTouchListener;
import com.zenvora.formulaehelper.utils.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FavoritesAdapter extends BaseExpandableListAdapter {

	private Context context;
	/**
	 * Group titles in display order; each title is also the key into listItems for that group's
	 * children.
	 */
	private List<String> listGroups;
	private HashMap<String, List<SubSection>> listItems;
	/**
	 * Static, so every instance shares one selection and a newly built adapter starts from the old
	 * one; -1 in both means nothing is selected.
	 */
	private static int selectedGroupPosition = -1;
	private static int selectedChildPosition = -1;
	/**
	 * True only when the isTablet resource is set and the device is currently in landscape.
	 */
	private boolean isTablet = false;

	private ContentListFragment.OnPageContentListener listener;

	public FavoritesAdapter(Context context, List<Section> tabSections,
			ContentListFragment.OnPageContentListener listener) {
		this.listener = listener;
		listGroups = new ArrayList<String>();

		listItems = new HashMap<String, List<SubSection>>();
		for (int i = 0; i < tabSections.size(); i++) {
			// Section index i is passed as the id. Sections without favourites get no group, so
			// group positions need not match section indexes.
			List<SubSection> listFavorites = SubSectionDao.getSubsectionById(context.getContentResolver(), i);

			if (listFavorites != null && listFavorites.size() != 0) {
				String groupName = context.getResources().getString(
						tabSections.get(i).getIdResTitle());
				listGroups.add(groupName);

				for (int j = 0; j < listFavorites.size(); j++) {
					// Each item records its group title so removal can find its list again from
					// the item alone.
					listFavorites.get(j).setGroupName(groupName);
				}

				listItems.put(groupName, listFavorites);
			}
		}
		this.context = context;

		isTablet = context.getResources().getBoolean(R.bool.isTablet)
				&& context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
		if (isTablet) {
			if (listItems != null && listItems.size() > 0) {

				// The stored selection falls back to the first child of the first group when
				// nothing was selected or it lies past the current data, e.g. a saved child 4 in a
				// group now holding 3. The group bound is tested before getChildrenCount, so that
				// call gets an index inside the list.
				if ((selectedGroupPosition == -1 && selectedChildPosition == -1)
						|| selectedGroupPosition >= listGroups.size()
						|| selectedChildPosition >= getChildrenCount(selectedGroupPosition)) {

					selectedGroupPosition = 0;
					selectedChildPosition = 0;
				}
				// Opening here also reports the page to the listener, so the side pane shows the
				// selected favourite as soon as the list is built.
				openSubSection(selectedGroupPosition, selectedChildPosition);
			} else {
				selectedGroupPosition = -1;
				selectedChildPosition = -1;
			}
		}
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return listItems.get(listGroups.get(groupPosition)).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions, in line with hasStableIds returning false.
		return childPosition;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		final SubSection child = (SubSection) getChild(groupPosition,
				childPosition);

		// A recycled row keeps its earlier tag and listeners; each branch below sets them again
		// for the current child.
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(
					R.layout.itm_favorites_group_item, null);
		}

		final View itemWrapperView = convertView
				.findViewById(R.id.itm_group_item_wrapper);

		final ImageView iconView = (ImageView) convertView
				.findViewById(R.id.sectionIcon);
		// An icon id of 0 means no icon: the icon view is hidden and the row gets its own left
		// padding further down.
		if (child.getIdResImage() != 0) {
			iconView.setVisibility(View.VISIBLE);
			iconView.setImageResource(child.getIdResImage());
		} else {
			iconView.setVisibility(View.GONE);
		}

		TextView txtListChild = (TextView) convertView
				.findViewById(R.id.group_item_name);
		txtListChild.setText(child.getIdResTitle());
		txtListChild.setTypeface(UiUtils.getTypefaceRoboRegular());

		// Below Ice Cream Sandwich a delete button with a confirmation dialog is shown; from that
		// version on, a row is removed by swiping it away.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			convertView.findViewById(R.id.delete_buton_wrapper).setVisibility(
					View.VISIBLE);
			ImageButton removebutton = (ImageButton) convertView
					.findViewById(R.id.imageButtonDeleteItem);
			// The button carries its SubSection, so the click deletes the item the row was last
			// bound to.
			removebutton.setTag(child);
			removebutton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					final SubSection item = (SubSection) v.getTag();

					deleteFavorite(item);
				}
			});
			convertView.setTag(child);
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The positions are captured at bind time; a recycled view gets a new listener
					// with fresh positions on its next bind.
					openSubSection(groupPosition, childPosition);
				}
			});
		} else {
			convertView.setTag(child);
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					openSubSection(groupPosition, childPosition);

				}
			});

			convertView
					.setOnTouchListener(new SwipeDismissTouchListener(
							convertView,
							null,
							new SwipeDismissTouchListener.DismissCallbacks() {

								public boolean canDismiss(Object token) {
									return true;
								}

								public void onDismiss(View view, Object token) {
									SubSection item = (SubSection) view
											.getTag();

									// The item is dropped from the in-memory list before its store
									// row is deleted; afterRemoval then refreshes the list and
									// navigation.
									removeChild(item.getGroupName(), item);

									SubSectionDao.deletePattern(FHapp
											.getInstance().getContentResolver(),
											item.getIdSection(),
											item.getIdSubSection());

									afterRemoval();
								}
							}));
		}

		// Non-selected rows are reset to the normal background because the view may be recycled
		// from the selected row.
		if (isTablet) {
			if (groupPosition == selectedGroupPosition
					&& childPosition == selectedChildPosition) {
				itemWrapperView
						.setBackgroundResource(R.drawable.img_list_item_pressed);
			} else {
				itemWrapperView.setBackgroundResource(R.drawable.list_item);
			}
		}

		if (child.getIdResImage() == 0) {
			// Padding is in pixels: 15 when there is no icon, 12 on a tablet when there is one,
			// and none on a phone when there is one.
			itemWrapperView.setPadding(15, 0, 0, 0);
		} else if (isTablet) {
			itemWrapperView.setPadding(12, 0, 0, 0);
		} else {
			itemWrapperView.setPadding(0, 0, 0, 0);
		}

		return convertView;
	}

	private void openSubSection(int groupPosition, int childPosition) {
		setSelected(groupPosition, childPosition);
		notifyDataSetChanged();
		if (listener != null) {
			// The listener gets a single flat index across all groups, built by getPageCount.
			listener.onPageChanged(getPageCount(groupPosition, childPosition));
		}
	}

	// Flat page index: children of all preceding groups plus the child position
	private int getPageCount(int groupPosition, int childPosition) {
		// Example: with groups of 3 and 2 children, group 1 child 1 gives 3 + 1 = 4.
		int count = 0;

		if (groupPosition > 0) {
			for (int i = 0; i < groupPosition; i++) {
				count = count + getChildrenCount(i);
			}
		}
		count = count + childPosition;

		return count;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return listItems.get(listGroups.get(groupPosition)).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return listGroups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return listGroups.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		String group = (String) getGroup(groupPosition);
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.itm_favorites_group,
					null);
		}

		TextView lblListHeader = (TextView) convertView
				.findViewById(R.id.group_name);

		lblListHeader.setTypeface(UiUtils.getTypefaceRoboRegular());
		lblListHeader.setText(group);
		lblListHeader.setPadding(2, 0, 0, 0);

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	public void removeChild(String groupName, SubSection child) {
		// Removing the last child of a group drops the group from both structures, so its header
		// disappears too; otherwise only the matching child is removed from the list.
		if (listItems.get(groupName).size() == 1) {
			listItems.remove(groupName);
			listGroups.remove(groupName);
		} else {
			listItems.get(groupName).remove(child);
		}
	}

	/**
	 * Nothing is deleted unless the positive button is pressed; the store row goes first, then the
	 * in-memory item.
	 */
	private void deleteFavorite(final SubSection subSubsection) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(subSubsection.getIdResTitle());
		builder.setMessage(R.string.msg_delete_from_favorites);
		builder.setPositiveButton(R.string.btn_delete,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						SubSectionDao.deletePattern(FHapp.getInstance().getContentResolver(),
								subSubsection.getIdSection(), subSubsection.getIdSubSection());

						removeChild(subSubsection.getGroupName(), subSubsection);

						afterRemoval();
					}
				});
		builder.setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		AlertDialog alertDialog = builder.create();
		alertDialog.show();
	}

	/**
	 * Follows the removal of a favourite, by swipe or by the delete button.
	 */
	private void afterRemoval() {
		if (isTablet) {
			// Clearing the selection makes the next adapter built on a tablet fall back to the
			// first child through the constructor's reset.
			setSelected(-1, -1);
		}

		// When the last favourite is gone, navigation switches to the home page. The context must
		// be an AbstractNavigationActivity.
		if (listItems.size() == 0) {
			((AbstractNavigationActivity) context)
					.forceSelect(NavigationEnum.HOME.getPosition());
		} else if (isTablet) {
			// The side pane still holds the removed page, so the favourites are opened again with
			// a new pane.
			MainPartial.NavigateFavourites((AbstractNavigationActivity) context);
		}

		// The list is refreshed in every case, even when navigation has moved to the home page.
		notifyDataSetChanged();
	}

	private void setSelected(int groupPosition, int childPosition) {
		selectedGroupPosition = groupPosition;
		selectedChildPosition = childPosition;
		notifyDataSetChanged();
	}

	/**
	 * Inverts getPageCount. Example with groups of 3 and 2 children and page 4: count starts at 3,
	 * 3 <= 4 so count becomes 5 and number 2; the group is 1 and the child is 4 - (5 - 2) = 1.
	 * Needs at least one group, and page below the total child count.
	 */
	public void setSelected(int page) {
		int number = 1;
		int count = getChildrenCount(0);
		while (count <= page) {
			count = count + getChildrenCount(number);
			number++;
		}
		int groupPosition = number - 1;
		int childPosition = page
				- (count - getChildrenCount(groupPosition));

		setSelected(groupPosition, childPosition);
	}

}
