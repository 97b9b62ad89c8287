/*
 * A list of SubSections that stamps each one passed to add(SubSection) with its position, so the
 * ids run 0, 1, 2 in insertion order.
 */
package com.zenvora.formulaehelper.model;

import java.util.ArrayList;

public class SubSectionContainer extends ArrayList<SubSection> {

	private static final long serialVersionUID = -1388065389150353355L;

	@Override
	public boolean add(SubSection object) {
		object.setIdSubSection(size());
		return super.add(object);
	}

}
