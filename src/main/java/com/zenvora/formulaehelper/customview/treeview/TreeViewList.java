package com.zenvora.formulaehelper.customview.treeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * List of a tree's rows. A click on a row goes to the adapter's handleItemClick; when the tree is
 * collapsible it first folds or unfolds a row that has children.
 */
public class TreeViewList extends ListView {

	private AbstractTreeViewAdapter<?> treeAdapter;
	private boolean collapsible;

	public TreeViewList(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Object treeId = view.getTag();
				if (collapsible) {
					toggle(treeAdapter, treeId);
				}
				treeAdapter.handleItemClick(view, treeId);
			}
		});
	}

	public void setAdapter(AbstractTreeViewAdapter<?> adapter) {
		treeAdapter = adapter;
		super.setAdapter(adapter);
	}

	public void setCollapsible(boolean collapsible) {
		this.collapsible = collapsible;
	}

	@SuppressWarnings("unchecked")
	private static <T> void toggle(AbstractTreeViewAdapter<T> adapter, Object id) {
		TreeNodeInfo<T> info = adapter.getManager().getNodeInfo((T) id);
		if (info.isWithChildren()) {
			if (info.isExpanded()) {
				adapter.getManager().collapseChildren(info.getId());
			} else {
				adapter.getManager().expandDirectChildren(info.getId());
			}
			adapter.refresh();
		}
	}
}
