package com.zenvora.formulaehelper.model;

import java.util.List;

/**
 * basic structure of a section, optional structure for SubSections of Groups
 */
public class Section {
	private int id;
	private int idResTitle;
	private int idResDescription;
	private int idResImage;
	/**
	 * childs and structure are kept as given, not copied, so later changes by the caller show
	 * here.
	 */
	private List<SubSection> childs;
	private int[] structure;

	/**
	 * Leaves every id at 0 and childs and structure null; callers must set them before use.
	 */
	public Section() {
		super();
	}

	public Section(int id, int idResTitle, int idResDescription,
			int idResImage, List<SubSection> childs, int[] structure) {
		super();
		this.id = id;
		this.idResTitle = idResTitle;
		this.idResDescription = idResDescription;
		this.idResImage = idResImage;
		this.childs = childs;
		this.structure = structure;
	}
	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}
	/**
	 * @param id the id to set
	 */
	public void setId(int id) {
		this.id = id;
	}
	/**
	 * @return the idResTitle
	 */
	public int getIdResTitle() {
		return idResTitle;
	}
	/**
	 * @param idResTitle the idResTitle to set
	 */
	public void setIdResTitle(int idResTitle) {
		this.idResTitle = idResTitle;
	}
	/**
	 * @return the idResDescription
	 */
	public int getIdResDescription() {
		return idResDescription;
	}
	/**
	 * @param idResDescription the idResDescription to set
	 */
	public void setIdResDescription(int idResDescription) {
		this.idResDescription = idResDescription;
	}
	/**
	 * @return the idResImage
	 */
	public int getIdResImage() {
		return idResImage;
	}
	/**
	 * @param idResImage the idResImage to set
	 */
	public void setIdResImage(int idResImage) {
		this.idResImage = idResImage;
	}
	/**
	 * @return the childs
	 */
	public List<SubSection> getChilds() {
		return childs;
	}
	/**
	 * @param childs the childs to set
	 */
	public void setChilds(List<SubSection> childs) {
		this.childs = childs;
	}
	/**
	 * @return the structure
	 */
	public int[] getStructure() {
		// Returns the array held by this section, so writing to it changes the section.
		return structure;
	}
	/**
	 * @param structure the structure to set
	 */
	public void setStructure(int[] structure) {
		this.structure = structure;
	}
}
