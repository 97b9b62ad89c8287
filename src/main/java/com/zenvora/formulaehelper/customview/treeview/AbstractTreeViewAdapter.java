package com.zenvora.formulaehelper.customview.treeview;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zenvora.formulaehelper.R;

/**
 * Adapter over the visible nodes of a tree: each row is indented by its level and the selected
 * row is highlighted. Subclasses build and fill the rows and handle their clicks.
 */
public abstract class AbstractTreeViewAdapter<T> extends BaseAdapter {

	private final Activity activity;
	private final TreeStateManager<T> treeStateManager;
	private final int indentWidth;

	/**
	 * @param numberOfLevels how deep the tree may go
	 */
	public AbstractTreeViewAdapter(Activity activity, TreeStateManager<T> treeStateManager,
			int numberOfLevels) {
		this.activity = activity;
		this.treeStateManager = treeStateManager;
		this.indentWidth = (int) (16 * activity.getResources().getDisplayMetrics().density);
	}

	public Activity getActivity() {
		return activity;
	}

	public TreeStateManager<T> getManager() {
		return treeStateManager;
	}

	public void refresh() {
		notifyDataSetChanged();
	}

	public T getTreeId(int position) {
		return treeStateManager.getVisibleList().get(position);
	}

	@Override
	public int getCount() {
		return treeStateManager.getVisibleList().size();
	}

	@Override
	public Object getItem(int position) {
		return getTreeId(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TreeNodeInfo<T> info = treeStateManager.getNodeInfo(getTreeId(position));
		View view = convertView == null ? getNewChildView(info) : updateView(convertView, info);
		view.setTag(info.getId());
		view.setPadding(indentWidth * (info.getLevel() + 1), view.getPaddingTop(),
				view.getPaddingRight(), view.getPaddingBottom());
		view.setBackgroundColor(isItemSelected(getTabSection(), info.getId())
				? activity.getResources().getColor(R.color.tree_item_selected) : Color.TRANSPARENT);
		return view;
	}

	public abstract View getNewChildView(TreeNodeInfo<T> treeNodeInfo);

	public abstract View updateView(View view, TreeNodeInfo<T> treeNodeInfo);

	public abstract void handleItemClick(View view, Object id);

	public abstract boolean isItemSelected(int tabSection, T id);

	public abstract int getTabSection();
}
