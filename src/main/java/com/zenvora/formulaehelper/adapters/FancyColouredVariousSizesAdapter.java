/*
 * Reuses the tree rows built by SimpleStandardAdapter, passing null as its last constructor
 * argument, then shrinks the description and level text by two units for every level of depth in
 * the tree.
 */
package com.zenvora.formulaehelper.adapters;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvora.formulaehelper.R;
import com.zenvora.formulaehelper.customview.treeview.TreeNodeInfo;
import com.zenvora.formulaehelper.customview.treeview.TreeStateManager;
import com.zenvora.formulaehelper.model.SubSection;

import java.util.List;
import java.util.Set;

public final class FancyColouredVariousSizesAdapter extends SimpleStandardAdapter {

	public FancyColouredVariousSizesAdapter(
			Activity activity,Set<Long> selected,
			TreeStateManager<Long> treeStateManager, int numberOfLevels,int positionTabSection,List<SubSection> listSubSection) {
		super(activity,selected, treeStateManager, numberOfLevels,positionTabSection,listSubSection,null);

	}

	@Override
	public LinearLayout updateView(View view,
			TreeNodeInfo<Long> treeNodeInfo) {
		// The parent binds the row; only the text sizes of the layout it returns are changed here.
		LinearLayout viewLayout = super.updateView(view, treeNodeInfo);
		final TextView descriptionView = (TextView) viewLayout
				.findViewById(R.id.demo_list_item_description);
		final TextView levelView = (TextView) viewLayout
				.findViewById(R.id.demo_list_item_level);
		// Size is 20 minus twice the node level, in scaled pixels: level 0 gives 20, level 3 gives
		// 14, level 10 gives 0.
		descriptionView
				.setTextSize(20 - treeNodeInfo.getLevel() * 2);
		levelView
				.setTextSize(20 - treeNodeInfo.getLevel() * 2);
		return viewLayout;
	}

}
