package com.zenvora.formulaehelper.customview.treeview;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a tree from its nodes given in order with their levels: a node's parent is the last
 * node added one level above it.
 */
public class TreeBuilder<T> {

	private final TreeStateManager<T> manager;
	private final List<T> lastAtLevel = new ArrayList<T>();

	public TreeBuilder(TreeStateManager<T> manager) {
		this.manager = manager;
	}

	public void sequentiallyAddNextNode(T id, int level) {
		if (level > lastAtLevel.size()) {
			throw new IllegalArgumentException("Node " + id + " at level " + level
					+ " has no parent at level " + (level - 1));
		}
		manager.addNode(level == 0 ? null : lastAtLevel.get(level - 1), id);
		lastAtLevel.subList(level, lastAtLevel.size()).clear();
		lastAtLevel.add(id);
	}
}
