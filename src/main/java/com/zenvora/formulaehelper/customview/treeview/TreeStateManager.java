package com.zenvora.formulaehelper.customview.treeview;

import java.io.Serializable;
import java.util.List;

/**
 * The tree's nodes and which of them are expanded. Kept in a Bundle across recreation.
 */
public interface TreeStateManager<T> extends Serializable {

	/**
	 * Adds a node as the last child of parent (null: a root node).
	 */
	void addNode(T parent, T id);

	TreeNodeInfo<T> getNodeInfo(T id);

	void expandDirectChildren(T id);

	void collapseChildren(T id);

	/**
	 * The ids of the rows to show, in tree order: every node whose ancestors are all expanded.
	 */
	List<T> getVisibleList();
}
