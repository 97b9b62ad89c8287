package com.zenvora.formulaehelper.model;

import android.database.Cursor;

import com.zenvora.formulaehelper.provider.SubSectionContract;

import java.io.Serializable;

/**
 * basic structure of a SubSection of a Section
 */
public class SubSection implements Serializable{
	
	/**
	 * isGroupItem compares against this value, so changing it changes which items count as groups,
	 * and stored rows carrying the old value stop matching.
	 */
	private static final String DEFAULT_URL_RESOURCE = "http://www.appmaker.example"; // no article web page for groups
	private int idSection;// id List of Section subsection is part of
	private int idSubSection;// unique id of subsection in Section
	private int idResTitle;
	private int idResDescription;
	private int idResImage;
	private String urlResource = DEFAULT_URL_RESOURCE;
	private String groupName;

	/**
	 * idSection and idSubSection stay 0 until set, for example by SubSectionContainer.add; the URL
	 * stays the default, so this builds a group item.
	 */
	public SubSection(int idResTitle, int idResDescription, int idResImage) {
		super();
		this.idResTitle = idResTitle;
		this.idResDescription = idResDescription;
		this.idResImage = idResImage;
	}

	public SubSection(int idSubSection, int idResTitle, int idResDescription,
			int idResImage, String urlResource) {
		super();
		this.idSubSection = idSubSection;
		this.idResTitle = idResTitle;
		this.idResDescription = idResDescription;
		this.idResImage = idResImage;
		this.urlResource = urlResource;
	}

	/**
	 * idSubSection stays 0 here until set, for example by SubSectionContainer.add.
	 */
	public SubSection(int idResTitle, int idResDescription, int idResImage,
			String urlResource) {
		super();
		this.idResTitle = idResTitle;
		this.idResDescription = idResDescription;
		this.idResImage = idResImage;
		this.urlResource = urlResource;
	}
	/**
	 * builds a SubSection from the current row of the cursor
	 * @param c
	 */
	public SubSection(Cursor c){
		// getColumnIndexOrThrow throws IllegalArgumentException if a column is missing from the
		// cursor. groupName is not read and stays null.
		idSection = c.getInt(c.getColumnIndexOrThrow(SubSectionContract.Columns.ID_SECTION));
		idSubSection = c.getInt(c.getColumnIndexOrThrow(SubSectionContract.Columns.ID_SUB_SECTION));
		idResTitle = c.getInt(c.getColumnIndexOrThrow(SubSectionContract.Columns.ID_RES_TITLE));
		idResDescription = c.getInt(c.getColumnIndexOrThrow(SubSectionContract.Columns.ID_RES_DESCRIPTION));
		idResImage = c.getInt(c.getColumnIndexOrThrow(SubSectionContract.Columns.ID_RES_IMAGE));
		// A NULL url_resource gives null here, so isGroupItem returns false for that row.
		urlResource = c.getString(c.getColumnIndexOrThrow(SubSectionContract.Columns.URL_RESOURCE));
	}
	/**
	 * @return the idSection
	 */
	public int getIdSection() {
		return idSection;
	}
	/**
	 * @param idSection the idSection to set
	 */
	public void setIdSection(int idSection) {
		this.idSection = idSection;
	}
	/**
	 * @return the idSubSection
	 */
	public int getIdSubSection() {
		return idSubSection;
	}
	/**
	 * @param idSubSection the idSubSection to set
	 */
	public void setIdSubSection(int idSubSection) {
		this.idSubSection = idSubSection;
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
	 * @return the urlResource
	 */
	public String getUrlResource() {
		return urlResource;
	}
	/**
	 * @param urlResource the urlResource to set
	 */
	public void setUrlResource(String urlResource) {
		this.urlResource = urlResource;
	}
	/**
	 * @param string the groupName to set
	 */
	public void setGroupName(String string) {
		this.groupName = string;		
	}
	/**
	 * @return the groupName
	 */
	public String getGroupName() {
		return groupName;
	}
	/**
	 * @return true when the url resource is the default one
	 */
	public boolean isGroupItem() {
		// The constant comes first, so a null urlResource yields false instead of throwing.
		return DEFAULT_URL_RESOURCE.equals(urlResource);
	}
}
