package com.zenvora.formulaehelper.customview.treeview;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the nodes in memory in tree order. A node's children are shown until it is collapsed.
 */
public class InMemoryTreeStateManager<T> implements TreeStateManager<T> {

	private static final long serialVersionUID = 1L;

	private final List<T> order = new ArrayList<T>();
	private final Map<T, T> parents = new HashMap<T, T>();
	private final Map<T, Integer> childCounts = new HashMap<T, Integer>();
	private final Map<T, Boolean> expanded = new HashMap<T, Boolean>();

	@Override
	public void addNode(T parent, T id) {
		int index = order.size();
		if (parent != null) {
			// after the parent's last descendant
			index = order.indexOf(parent) + 1;
			while (index < order.size() && getLevel(order.get(index)) > getLevel(parent)) {
				index++;
			}
			childCounts.put(parent, childCounts.get(parent) + 1);
		}
		order.add(index, id);
		parents.put(id, parent);
		childCounts.put(id, 0);
		expanded.put(id, true);
	}

	private int getLevel(T id) {
		int level = 0;
		for (T parent = parents.get(id); parent != null; parent = parents.get(parent)) {
			level++;
		}
		return level;
	}

	@Override
	public TreeNodeInfo<T> getNodeInfo(T id) {
		if (!parents.containsKey(id)) {
			throw new IllegalArgumentException("No node " + id);
		}
		return new TreeNodeInfo<T>(id, getLevel(id), childCounts.get(id) > 0, expanded.get(id));
	}

	@Override
	public void expandDirectChildren(T id) {
		getNodeInfo(id);
		expanded.put(id, true);
	}

	@Override
	public void collapseChildren(T id) {
		getNodeInfo(id);
		expanded.put(id, false);
	}

	@Override
	public List<T> getVisibleList() {
		List<T> visible = new ArrayList<T>();
		for (T id : order) {
			boolean shown = true;
			for (T parent = parents.get(id); parent != null && shown; parent = parents.get(parent)) {
				shown = expanded.get(parent);
			}
			if (shown) {
				visible.add(id);
			}
		}
		return visible;
	}

	@Override
	public String toString() {
		return "InMemoryTreeStateManager" + getVisibleList() + " of " + order.size() + " nodes";
	}
}
