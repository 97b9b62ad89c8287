/*
 * Reads and writes SubSection rows through a ContentResolver, taking URIs, column names and query
 * helpers from SubSectionContract. An insert copies each field of a SubSection under a given
 * section id. Deletes and lookups address rows by the pair of section id and subsection id. Each
 * read closes its cursor in a finally block and builds SubSection objects with the Cursor
 * constructor. The list readers return an empty list rather than null, while the single-row reader
 * returns null when nothing is found.
 */
package com.zenvora.formulaehelper.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.zenvora.formulaehelper.model.SubSection;

import java.util.ArrayList;
import java.util.List;

public class SubSectionDao {
	/**
	 * The section id comes from the argument, not from subsection.getIdSection(), so the object's
	 * own idSection is not stored.
	 */
	public static int addSubSection(ContentResolver contentResolver, int idSection, SubSection subsection) {
        Uri uri = SubSectionContract.CONTENT_URI;
        ContentValues values = new ContentValues();
        values.put(SubSectionContract.Columns.ID_SECTION, idSection);
        values.put(SubSectionContract.Columns.ID_SUB_SECTION, subsection.getIdSubSection());
        values.put(SubSectionContract.Columns.ID_RES_TITLE, subsection.getIdResTitle());
        values.put(SubSectionContract.Columns.ID_RES_DESCRIPTION, subsection.getIdResDescription());
        values.put(SubSectionContract.Columns.ID_RES_IMAGE, subsection.getIdResImage());
        values.put(SubSectionContract.Columns.URL_RESOURCE, subsection.getUrlResource());

        uri = contentResolver.insert(uri, values);
        
        // The new row id is read from the last path segment of the returned URI, e.g.
        // CONTENT_URI/12 gives 12, and a null URI gives -1; a non-numeric segment would throw
        // NumberFormatException.
        return uri != null ? Integer.valueOf(uri.getLastPathSegment()) : -1;
    }
	
	/**
	 * Removes only the rows where both ids match, so subsections with the same number in other
	 * sections are kept.
	 */
	public static void deletePattern(ContentResolver contentResolver, int idSection, int subsectionId) {
        Uri uri = SubSectionContract.CONTENT_URI;
        String[] selectArg = {String.valueOf(idSection), String.valueOf(subsectionId)};

        contentResolver.delete(uri, SubSectionContract.Columns.ID_SECTION+"=? AND "+SubSectionContract.Columns.ID_SUB_SECTION+"=?", selectArg);
    }
	
	/**
     * erase all subsections data
     * @param contentResolver
     */
    public static void deleteAll(ContentResolver contentResolver){
    	// A null selection matches every row in the table.
    	contentResolver.delete(SubSectionContract.CONTENT_URI, null, null);
    }
    
    public static List<SubSection> getSubSection(ContentResolver contentResolver){
    	List<SubSection> subSections = null;
    	Cursor cursor = SubSectionContract.getCursorSubSection(contentResolver);
    	if(cursor != null){
    		try {
    	    	// The list is sized to the row count and keeps the contract's SORT_ORDER, by
    	    	// section and then _id.
    	    	if(cursor.getCount() > 0){
    	    		subSections = new ArrayList<SubSection>(cursor.getCount());
    	    		cursor.moveToPosition(-1);// start before first result to prevent errors
    	    		while(cursor.moveToNext()){
    	    			SubSection item = new SubSection(cursor);
    	    			subSections.add(item);
    	    		}
    	    	}
    		} finally {
    			cursor.close();
    		}
    	}
    	if(subSections == null){
    		subSections = new ArrayList<SubSection>(0);
    	}
    	return subSections;
    }
    
    /**
     * Runs the full query only to test for rows; when it returns true, the cursor is still closed
     * because the return passes through finally.
     */
    public static boolean isHasSubsections(ContentResolver contentResolver){
    	Cursor cursor = SubSectionContract.getCursorSubSection(contentResolver);
    	if(cursor != null){
    		try {
    	    	if(cursor.getCount() > 0){
    	    		return true;
    	    	}
    		} finally {
    			cursor.close();
    		}
    	}
    	return false;
    }
    
    public static SubSection getSubsectionById(ContentResolver contentResolver, int sectionId, int subSectionId){
    	SubSection subSection = null;
    	Cursor cursor = SubSectionContract.getSubSectionById(contentResolver, sectionId, subSectionId);
    	if(cursor != null){
    		try {
    	    	if(cursor.getCount() > 0){
    	    		// If several rows share the id pair, only the first one is read.
    	    		cursor.moveToFirst();
    				subSection = new SubSection(cursor);
    	    	}
    		} finally {
    			cursor.close();
    		}
    	}
    	return subSection;
    }
    
    public static ArrayList<SubSection> getSubsectionById(ContentResolver contentResolver, int sectionId){
    	ArrayList<SubSection> subSections = null;
    	Cursor cursor = SubSectionContract.getSubSectionById(contentResolver, sectionId);
    	if(cursor != null){
    		try {
    	    	if(cursor.getCount() > 0){
    	    		subSections = new ArrayList<SubSection>(cursor.getCount());
    	    		cursor.moveToPosition(-1);// start before first result to prevent errors
    	    		while(cursor.moveToNext()){
    	    			SubSection item = new SubSection(cursor);
    	    			subSections.add(item);
    	    		}
    	    	}
    		} finally {
    			cursor.close();
    		}
    	}
    	if(subSections == null){
    		subSections = new ArrayList<SubSection>(0);
    	}
    	return subSections;
    }
    
    public static int updateSubSection(ContentResolver contentResolver, SubSection subSection){
    	return SubSectionContract.updateSubSection(contentResolver, subSection);
    }
}
