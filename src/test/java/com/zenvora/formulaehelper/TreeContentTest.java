/*
 * Builds small trees through TreeBuilder and InMemoryTreeStateManager, then checks the manager's
 * visible order, child flags, levels and its collapse and expand behaviour. It then walks the tab
 * sections of both the free and the purchased content. In each section the structure array, the
 * SubSection list and the English asset pages must agree row by row. Robolectric's application
 * supplies both the section titles used as failure labels and the assets being checked.
 */
package com.zenvora.formulaehelper;

import static org.junit.Assert.*;

import com.zenvora.formulaehelper.app.StaticContentFree;
import com.zenvora.formulaehelper.app.StaticContentPurchased;
import com.zenvora.formulaehelper.customview.treeview.InMemoryTreeStateManager;
import com.zenvora.formulaehelper.customview.treeview.TreeBuilder;
import com.zenvora.formulaehelper.customview.treeview.TreeStateManager;
import com.zenvora.formulaehelper.model.Section;
import com.zenvora.formulaehelper.model.SubSection;
import com.zenvora.formulaehelper.utils.AssetUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** The rules the home trees rest on: tree building and the sections' structure arrays. */
@RunWith(RobolectricTestRunner.class)
public class TreeContentTest {

	@Test
	public void treeBuilderNestsNodesUnderTheLastNodeOneLevelUp() {
		TreeStateManager<Long> manager = new InMemoryTreeStateManager<Long>();
		TreeBuilder<Long> builder = new TreeBuilder<Long>(manager);
		// Levels are given in display order, and each node hangs under the nearest earlier node
		// one level up: 1 and 2 go under root 0, 4 under root 3, 5 under 4, and 6 starts a new
		// root.
		int[] levels = { 0, 1, 1, 0, 1, 2, 0 };
		for (int i = 0; i < levels.length; i++) {
			builder.sequentiallyAddNextNode((long) i, levels[i]);
		}
		// All seven nodes must be visible straight after building, including level-2 node 5, so
		// nodes are added expanded.
		assertEquals(Arrays.asList(0L, 1L, 2L, 3L, 4L, 5L, 6L), manager.getVisibleList());
		assertTrue(manager.getNodeInfo(3L).isWithChildren());
		assertFalse(manager.getNodeInfo(6L).isWithChildren());
		assertEquals(2, manager.getNodeInfo(5L).getLevel());

		manager.collapseChildren(3L);
		// Collapsing 3 must hide its whole subtree, 4 and 5, while the other roots and their
		// children stay in place.
		assertEquals(Arrays.asList(0L, 1L, 2L, 3L, 6L), manager.getVisibleList());
		manager.expandDirectChildren(3L);
		// A size of seven means 5 reappears as well, so expanding only 3's direct children shows 4
		// still open.
		assertEquals(7, manager.getVisibleList().size());
		try {
			// The last node added is root 6 at level 0, so a level-2 node would skip a level and
			// must be refused.
			builder.sequentiallyAddNextNode(7L, 2);
			fail("a level-2 node right after a root has no parent");
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test
	public void everySectionsStructureMatchesItsEntriesAndPages() {
		for (List<Section> build : Arrays.asList(StaticContentFree.getTabSections(),
				StaticContentPurchased.getTabSections())) {
			// Both builds must offer the same six tab sections.
			assertEquals(6, build.size());
			for (Section section : build) {
				// The resolved title is used only as the assertion label.
				String name = RuntimeEnvironment.getApplication().getString(section.getIdResTitle());
				List<SubSection> entries = section.getChilds();
				assertEquals(name, entries.size(), section.getStructure().length);
				for (int i = 0; i < entries.size(); i++) {
					// A zero in the structure array marks a group header, and any other value
					// marks a page row.
					assertEquals(name + " row " + i, entries.get(i).isGroupItem(), section.getStructure()[i] == 0);
					// Sub-section ids must equal their position in the list.
					assertEquals(i, entries.get(i).getIdSubSection());
					String url = entries.get(i).getUrlResource();
					// Group headers' URLs are not checked. Page URLs are format strings whose
					// placeholder takes a language code, here "en", and the result must name a
					// file in the assets.
					if (url != null && !entries.get(i).isGroupItem()) {
						assertTrue(url, AssetUtils.assetFileExists(RuntimeEnvironment.getApplication(), String.format(url, "en")));
					}
				}
			}
		}
	}
}
