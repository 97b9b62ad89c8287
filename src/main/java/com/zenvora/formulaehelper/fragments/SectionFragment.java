/*
 * Builds the subsection tree of one section from its structure array and shows it in a
 * TreeViewList. Two adapters share one tree state manager and one selection set, and only one is
 * attached at a time. The listener given to newInstance goes to the simple adapter, so taps in the
 * tree reach the host. Outside page changes come in through selectPage. The tree state and adapter
 * type are saved under keys that carry the tab position, so several section fragments can share
 * one bundle without clashing.
 */
package com.zenvora.formulaehelper.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvora.formulaehelper.R;
import com.zenvora.formulaehelper.adapters.FancyColouredVariousSizesAdapter;
import com.zenvora.formulaehelper.adapters.SimpleStandardAdapter;
import com.zenvora.formulaehelper.app.FHapp;
import com.zenvora.formulaehelper.customview.treeview.InMemoryTreeStateManager;
import com.zenvora.formulaehelper.customview.treeview.TreeBuilder;
import com.zenvora.formulaehelper.customview.treeview.TreeStateManager;
import com.zenvora.formulaehelper.customview.treeview.TreeViewList;
import com.zenvora.formulaehelper.model.SubSection;

import java.io.Serializable;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Fragment that shows the subsections of a section as a TreeView
 * 
 */
public final class SectionFragment extends Fragment {

	/**
	 * Number of tree levels handed to both adapters.
	 */
	private static final int LEVEL_NUMBER = 4;
	/**
	 * Serializable so the chosen type can go into the saved-state bundle.
	 */
	private static enum TreeType implements Serializable {
		SIMPLE, FANCY
	}

	

	private static final String ARG_POSITION_TAB_SECTION = "position_tab_section";

	/**
	 * The listener is held in a field, not in arguments, so the pager's adapter hands it on again
	 * through setListener. positionTabSection indexes FHapp.getStaticContent() and is kept in the
	 * arguments, so a fragment the system recreates shows the same section.
	 */
	public static SectionFragment newInstance(int positionTabSection, ContentListFragment.OnPageContentListener listener) {
		SectionFragment fragment = new SectionFragment();
		fragment.listener = listener;
		// Asks the framework to keep this instance, and with it the listener field, across
		// activity recreation.
		fragment.setRetainInstance(true);
		fragment.positionTabSection = positionTabSection;
		Bundle args = new Bundle();
		args.putInt(ARG_POSITION_TAB_SECTION, positionTabSection);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Before onCreateView only the field is set, and the adapter takes it when it is built; after
	 * that the adapter is updated too.
	 */
	public void setListener(ContentListFragment.OnPageContentListener listener) {
		this.listener = listener;
		if (simpleAdapter != null) {
			simpleAdapter.setListener(listener);
		}
	}

	private ContentListFragment.OnPageContentListener listener;

	private int positionTabSection;

	/**
	 * Selected node ids, shared by both adapters so a switch of adapter keeps the selection.
	 */
	private final Set<Long> selected = new HashSet<Long>();

	private TreeViewList treeView;

	private TreeType treeType;
	private boolean collapsible;

	/**
	 * Node ids are indexes into structureSubSection and listSubSection.
	 */
	private TreeStateManager<Long> manager = null;

	/**
	 * One entry per node in list order, each fed to TreeBuilder as that node's level.
	 */
	private int[] structureSubSection;

	private List<SubSection> listSubSection;

	private FancyColouredVariousSizesAdapter fancyAdapter;

	private SimpleStandardAdapter simpleAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.main_demo, container, false);
		positionTabSection = getArguments().getInt(ARG_POSITION_TAB_SECTION);

		structureSubSection = FHapp.getStaticContent()
				.get(positionTabSection).getStructure();
		listSubSection = FHapp.getStaticContent().get(positionTabSection)
				.getChilds();

		// On a fresh start the tree is built without expanding any node.
		if (savedInstanceState == null) {
			manager = new InMemoryTreeStateManager<Long>();
			final TreeBuilder<Long> treeBuilder = new TreeBuilder<Long>(manager);

			for (int i = 0; i < structureSubSection.length; i++) {
				treeBuilder.sequentiallyAddNextNode((long) i,
						structureSubSection[i]);
			}

			Log.d("formulae_helper", manager.toString());

			treeType = TreeType.SIMPLE;
		} else {
			// Keys carry the tab position and must match those written in onSaveInstanceState.
			manager = (TreeStateManager<Long>) savedInstanceState
					.getSerializable("treeManager" + positionTabSection);
			treeType = (TreeType) savedInstanceState
					.getSerializable("treeType" + positionTabSection);
		}

		// If the bundle held no manager, the tree is rebuilt and the direct children of each node
		// are expanded as it goes.
		if (manager == null) {
			manager = new InMemoryTreeStateManager<Long>();
			final TreeBuilder<Long> treeBuilder = new TreeBuilder<Long>(manager);

			for (int i = 0; i < structureSubSection.length; i++) {
				treeBuilder.sequentiallyAddNextNode((long) i,
						structureSubSection[i]);
				manager.expandDirectChildren((long) i);
			}

			Log.d("formulae_helper", manager.toString());

			treeType = TreeType.SIMPLE;
		}

		treeView = (TreeViewList) rootView.findViewById(R.id.mainTreeView);

		// Both adapters are built on every view creation; setTreeAdapter decides which is shown.
		fancyAdapter = new FancyColouredVariousSizesAdapter(getActivity(),
				selected, manager, LEVEL_NUMBER, positionTabSection,
				listSubSection);
		
		simpleAdapter = new SimpleStandardAdapter(
				getActivity(), selected, manager, LEVEL_NUMBER, positionTabSection, listSubSection, listener);

		setTreeAdapter(treeType);
		setCollapsible(false);
		
		return rootView;
	}

	/**
	 * Marks the page under the globally selected tab and redraws the list; before the view exists
	 * it does nothing.
	 */
	public void selectPage(int page) {
		if (simpleAdapter != null) {
			simpleAdapter.setSelected(SimpleStandardAdapter.selectedTabPosition, page);
			simpleAdapter.notifyDataSetChanged();
			simpleAdapter.refresh();
		}
	}

	@Deprecated
	private int getCountOfFreeItems(int positionTabSection2) {
		switch (positionTabSection2) {
		case 2:
		case 3:
		case 4:
			return 2;

		default:
			return 100;
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putSerializable("treeManager" + positionTabSection, manager);
		outState.putSerializable("treeType" + positionTabSection, treeType);
		outState.putBoolean("collapsible" + positionTabSection, collapsible);
		super.onSaveInstanceState(outState);
	}

	/**
	 * A null type falls back to the simple adapter, as does any unmatched value.
	 */
	protected final void setTreeAdapter(final TreeType newTreeType) {
		this.treeType = newTreeType;
		if (this.treeType != null) {
			switch (newTreeType) {

			case SIMPLE:
				treeView.setAdapter(simpleAdapter);
				break;
			case FANCY:
				treeView.setAdapter(fancyAdapter);
				break;
			default:
				treeView.setAdapter(simpleAdapter);
				break;
			}
		} else {
			treeView.setAdapter(simpleAdapter);
		}
	}

	protected final void setCollapsible(final boolean newCollapsible) {
		this.collapsible = newCollapsible;
		treeView.setCollapsible(this.collapsible);
	}
}
