/*
 * Builds the rows of a tree list of subsections for one tab, and turns taps on those rows into
 * navigation, favorite toggling or an unlock prompt. Each tree node id is used directly as an
 * index into the subsection list, so ids must stay within that list's range. A row tap goes
 * through handleItemClick to the row's hidden checkbox. Its listeners record the choice in the
 * static selection fields and then either notify the page listener (tablet in landscape) or start
 * the content screen. The static selection fields are shared by every instance, so one row across
 * all tabs counts as selected.
 */
package com.zenvora.formulaehelper.adapters;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvora.formulaehelper.ContentActivity;
import com.zenvora.formulaehelper.MainActivityFree;
import com.zenvora.formulaehelper.R;
import com.zenvora.formulaehelper.app.FHapp;
import com.zenvora.formulaehelper.customview.treeview.AbstractTreeViewAdapter;
import com.zenvora.formulaehelper.customview.treeview.TreeNodeInfo;
import com.zenvora.formulaehelper.customview.treeview.TreeStateManager;
import com.zenvora.formulaehelper.fragments.ContentListFragment;
import com.zenvora.formulaehelper.model.SubSection;
import com.zenvora.formulaehelper.provider.SubSectionDao;
import com.zenvora.formulaehelper.utils.UiUtils;

import java.util.List;
import java.util.Set;

public class SimpleStandardAdapter extends AbstractTreeViewAdapter<Long> {
    /**
     * Static, so the selection outlives any single adapter and is shared across tabs; with these
     * defaults, row 1 of tab 0 counts as selected before any click.
     */
    public static int selectedTabPosition = 0;
    public static int selectedItemPosition = 1;

    private final int positionTabSection;
    /**
     * Ids of checked leaf rows; the set is held by reference, so the caller that passed it sees
     * every add and remove made here.
     */
    private final Set<Long> selected;
    private final Resources res;
    private final List<SubSection> listSubSection;
    private ContentListFragment.OnPageContentListener listener;
    private boolean isTablet = false;

    public SimpleStandardAdapter(Activity activity,
                                 Set<Long> selected,
                                 TreeStateManager<Long> treeStateManager,
                                 int numberOfLevels,
                                 int positionTabSection,
                                 List<SubSection> listSubSection,
                                 ContentListFragment.OnPageContentListener listener) {
        super(activity, treeStateManager, numberOfLevels);
        this.selected = selected;
        this.res = activity.getResources();
        this.positionTabSection = positionTabSection;
        this.listSubSection = listSubSection;
        this.listener = listener;

        // Read once here, whereas orientation is read from the current configuration on each bind
        // and each click.
        isTablet = res.getBoolean(R.bool.isTablet);
    }

    /**
     * Null is allowed: showContentDialog checks for it before calling the page listener.
     */
    public void setListener(ContentListFragment.OnPageContentListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the selected set in line with the checkbox; the row's tree id is read back from the
     * tag that updateView puts on the box.
     */
    private final CompoundButton.OnCheckedChangeListener onCheckedChange = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            Long id = (Long) buttonView.getTag();
            changeSelected(isChecked, id);
        }
    };

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Long id = (Long) v.getTag();
            // Must run before showContentDialog, because it writes the static selectedItemPosition
            // that both launch calls pass on; for id 4 the content screen opens at position 4.
            setSelected(positionTabSection, id.intValue());
            // Rebinds the rows so isItemSelected moves the highlight to the clicked row.
            SimpleStandardAdapter.this.notifyDataSetChanged();
            refresh();
            showContentDialog(id.intValue());
        }

        private void showContentDialog(int id) {
            SubSection subSection = listSubSection.get(id);

            // Only a tablet in landscape keeps the content on the same screen, reporting the
            // position to the listener and showing the title as subtitle; phones and portrait
            // tablets open a separate content activity titled after this tab's section.
            if (isTablet) {
                // if landscape
                if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    selectedItemPosition = id;
                    if (listener != null) {
                        listener.onPageChanged(id);
                    }

                    getActivity().getActionBar().setSubtitle(subSection.getIdResTitle());
                } else  {
                    ContentActivity.launch(getActivity(),
                            getActivity().getString(FHapp.getStaticContent().get(getTabSection()).getIdResTitle()),
                            listSubSection,
                            selectedItemPosition);
                }
            } else {
                ContentActivity.launch(getActivity(),
                        getActivity().getString(FHapp.getStaticContent().get(getTabSection()).getIdResTitle()),
                        listSubSection,
                        selectedItemPosition);
            }
        }
    };

    /**
     * Runs after the checkbox has toggled, so isChecked is the new state. Unchecked removes this
     * subsection from the stored favorites for this tab, and checked stores a fresh copy of it.
     * The options menu is then invalidated so it is rebuilt against the changed store.
     */
    private View.OnClickListener favoriteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Long id = (Long) v.getTag();
            SubSection subSection = listSubSection.get(id.intValue());

            boolean isChecked = ((CheckBox)v).isChecked();
            if (!isChecked) {
                SubSectionDao.deletePattern(
                        FHapp.getInstance().getContentResolver(),
                        positionTabSection,
                        subSection.getIdSubSection());
            } else {
                SubSectionDao.addSubSection(
                        FHapp.getInstance().getContentResolver(),
                        positionTabSection,
                        new SubSection(
                                subSection.getIdSubSection(),
                                subSection.getIdResTitle(),
                                subSection.getIdResDescription(),
                                subSection.getIdResImage(),
                                subSection.getUrlResource()));
            }

            getActivity().invalidateOptionsMenu();
        }
    };

    private View.OnClickListener unlockClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Does nothing unless the host is the free main activity.
            if (getActivity() instanceof MainActivityFree) {
                ((MainActivityFree) getActivity()).activate();
            }
        }
    };

    private void changeSelected(boolean isChecked, Long id) {
        if (isChecked) {
            selected.add(id);
        } else {
            selected.remove(id);
        }
    }

    @Override
    public View getNewChildView(TreeNodeInfo<Long> treeNodeInfo) {
        LinearLayout viewLayout =
                (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.tree_list_item, null);
        return updateView(viewLayout, treeNodeInfo);
    }

    @Override
    public LinearLayout updateView(View view, TreeNodeInfo<Long> treeNodeInfo) {
        final LinearLayout viewLayout = (LinearLayout) view;

        final ImageView sectionIcon = (ImageView) viewLayout.findViewById(R.id.sectionIcon);
        final TextView levelView = (TextView) viewLayout.findViewById(R.id.demo_list_item_level);
        final TextView descriptionView = (TextView) viewLayout.findViewById(R.id.demo_list_item_description);
        final CheckBox box = (CheckBox) viewLayout.findViewById(R.id.demo_list_checkbox);
        final CheckBox cbFavorite = (CheckBox) viewLayout.findViewById(R.id.cb_favorite);
        final View btnUnlock = viewLayout.findViewById(R.id.btnUnlock);

        // The tree id doubles as the list index, e.g. node id 3 binds listSubSection.get(3).
        final SubSection subSection = listSubSection.get(treeNodeInfo.getId().intValue());

        // Icon is shown only for child items that have an image
        sectionIcon.setVisibility(treeNodeInfo.getLevel() != 0 ? View.VISIBLE : View.GONE);
        if (subSection.getIdResImage() != 0) {
            sectionIcon.setImageResource(subSection.getIdResImage());
        } else {
            sectionIcon.setVisibility(View.GONE);
        }
        levelView.setText(res.getString(subSection.getIdResTitle()));
        descriptionView.setText(res.getString(subSection.getIdResTitle()));

        // Set typeface
        levelView.setTypeface(UiUtils.getTypefaceRoboRegular());
        descriptionView.setTypeface(UiUtils.getTypefaceRoboRegular());
        // Set text color and size
        switch (treeNodeInfo.getLevel()) {
            case 0:
                // Root rows have no favorite box, also when the row was recycled from a child.
                cbFavorite.setVisibility(View.GONE);
                levelView.setTextColor(res.getColor(R.color.text_group_item_color));
                // getDimension already returns pixels scaled for the display, so the size is
                // applied in PX units to avoid scaling it twice.
                levelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.tree_item_root_textsize));
                break;
            default:
                // Apply text color of child item
                levelView.setTextColor(res.getColor(R.color.text_item_color));
                levelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimension(R.dimen.tree_item_textsize));

                if (isTablet) {
                    // if landscape
                    if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        cbFavorite.setVisibility(View.VISIBLE);
                        // Reset first because the row may be recycled from another subsection; it
                        // is checked again only if the store holds this subsection for this tab.
                        cbFavorite.setChecked(false);
                        SubSection favSubSection = SubSectionDao.getSubsectionById(
                                getActivity().getContentResolver(),
                                positionTabSection,
                                subSection.getIdSubSection());
                        if (favSubSection != null) {
                            cbFavorite.setChecked(true);
                        }
                        // The tag lets favoriteClickListener find the subsection behind the row.
                        cbFavorite.setTag(treeNodeInfo.getId());
                        cbFavorite.setOnClickListener(favoriteClickListener);
                    }
                }
                break;
        }

        // Both checkbox listeners read the row id back from this tag.
        box.setTag(treeNodeInfo.getId());
        if (treeNodeInfo.isWithChildren()) {
            box.setVisibility(View.GONE);
        } else {
            box.setVisibility(View.GONE);
            box.setChecked(selected.contains(treeNodeInfo.getId()));
        }

        // A subsection with a null or empty URL resource is treated as locked: the unlock button
        // shows, favorites are hidden, and both the row checkbox and the button route to unlock
        // instead of opening content.
        if (!TextUtils.isEmpty(subSection.getUrlResource())) {
            btnUnlock.setVisibility(View.GONE);
            box.setOnCheckedChangeListener(onCheckedChange);
            box.setOnClickListener(onClickListener);
        } else {
            btnUnlock.setVisibility(View.VISIBLE);
            cbFavorite.setVisibility(View.GONE);
            box.setOnClickListener(unlockClickListener);
            btnUnlock.setOnClickListener(unlockClickListener);
        }

        return viewLayout;
    }

    @Override
    public boolean isItemSelected(int tabSection, Long id) {
        // Example: after a click on row 5 of tab 2, only tabSection 2 with id 5 returns true, in
        // every adapter.
        return (selectedTabPosition == tabSection && selectedItemPosition == id.intValue());
    }

    @Override
    public int getTabSection() {
        return positionTabSection;
    }

    public void setSelected(int tabPosition, int itemPosition) {
        selectedTabPosition = tabPosition;
        selectedItemPosition = itemPosition;
    }

    @Override
    public void handleItemClick(View view, Object id) {
        final Long longId = (Long) id;
        final TreeNodeInfo<Long> info = getManager().getNodeInfo(longId);
        // Only leaf rows react. Clicking the checkbox from code toggles it, which on unlocked rows
        // updates the selected set through onCheckedChange, and then fires its click listener, so
        // a row tap acts like a tap on the hidden box.
        if (!info.isWithChildren()) {
            final ViewGroup vg = (ViewGroup) view;
            final CheckBox cb = (CheckBox) vg.findViewById(R.id.demo_list_checkbox);
            cb.performClick();
        }
    }

    private IndicatorClickCallback indicatorClickCallback;

    public void setIndicatorClickCallback(IndicatorClickCallback indicatorClickCallback) {
        this.indicatorClickCallback = indicatorClickCallback;
    }

    @Override
    public long getItemId(int position) {
        // Returns the tree node id for the row, so list item ids follow the nodes rather than
        // their positions.
        return getTreeId(position);
    }

    public interface IndicatorClickCallback {
        public void indicatorClicked();
    }

}
