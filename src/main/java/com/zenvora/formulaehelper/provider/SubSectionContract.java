/*
 * Gathers the subsection table's name, columns, MIME types, content URIs and default ordering, and
 * wraps the ContentResolver queries and updates that use them. URIs nest as
 * CONTENT_URI/id_section/<section>/id_sub_section/<sub>. Each lookup helper also sends matching
 * selection arguments, so the filter appears both in the path and in the WHERE clause. Callers
 * address rows by the pair of section id and subsection id, not by _id.
 */
package com.zenvora.formulaehelper.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.BaseColumns;

import com.zenvora.formulaehelper.model.SubSection;

import java.util.HashMap;
import java.util.Map;

public class SubSectionContract {
    public final static String TABLE_NAME = "subsection";
    /**SubSection table columns*/
    public class Columns implements BaseColumns {
        /**
         * Columns extends BaseColumns, so it inherits _ID alongside these names, which match the
         * columns created in DbHelper.
         */
        public static final String ID_SECTION = "id_section";
        public static final String ID_SUB_SECTION = "id_sub_section";
        public static final String ID_RES_TITLE = "id_res_title";
        public static final String ID_RES_DESCRIPTION = "id_res_description";
        public static final String ID_RES_IMAGE = "id_res_image";
        public static final String URL_RESOURCE = "url_resource";
    }
    /**Base of MIME of type for this data*/
    private static final String MIME_TYPE = "vnd.com.zenvora.formulaehelper.free.subsection";
    /**
     * Directory type, for cursors over many rows; CONTENT_TYPE_ITEM below is the single-row type.
     */
    public static final String CONTENT_TYPE_LIST = ContentResolver.CURSOR_DIR_BASE_TYPE + "/"+MIME_TYPE;
    public static final String CONTENT_TYPE_ITEM = ContentResolver.CURSOR_ITEM_BASE_TYPE + "/"+MIME_TYPE;
    /**Base content URI for TABLE*/
    public static final Uri CONTENT_URI = Uri.parse("content://com.zenvora.formulaehelper.free/"+TABLE_NAME);
    /**Elements table default ordering: by section, as the favourites list groups them*/
    public static final String SORT_ORDER = Columns.ID_SECTION + ", " + Columns._ID;
    /**Columns of a SubSection*/
    public static final String[] PROJECTION = new String[] {
    	Columns._ID,
    	Columns.ID_SECTION,
    	Columns.ID_SUB_SECTION,
    	Columns.ID_RES_TITLE,
    	Columns.ID_RES_DESCRIPTION,
    	Columns.ID_RES_IMAGE,
    	Columns.URL_RESOURCE
    };
    /**Map of projection columns*/
    public static final Map<String, String> PROJECTION_MAP = new HashMap<String, String>();
    /**Static inlitialization of resources*/
    static {
    	// An identity map: each exposed column name stands for the table column of the same name.
    	PROJECTION_MAP.put(Columns._ID, Columns._ID);
    	PROJECTION_MAP.put(Columns.ID_SECTION, Columns.ID_SECTION);
    	PROJECTION_MAP.put(Columns.ID_SUB_SECTION, Columns.ID_SUB_SECTION);
    	PROJECTION_MAP.put(Columns.ID_RES_TITLE, Columns.ID_RES_TITLE);
    	PROJECTION_MAP.put(Columns.ID_RES_DESCRIPTION, Columns.ID_RES_DESCRIPTION);
    	PROJECTION_MAP.put(Columns.ID_RES_IMAGE, Columns.ID_RES_IMAGE);
    	PROJECTION_MAP.put(Columns.URL_RESOURCE, Columns.URL_RESOURCE);
    }
    
    /**
     * @param sectionId
     * @param subSectionId
     * @return uri of a single subsection of a section
     */
    public static Uri buildFavoriteUri(String sectionId, String subSectionId) {
        // Example: sectionId "3" and subSectionId "7" give
        // CONTENT_URI/id_section/3/id_sub_section/7; appendPath encodes the ids, while the column
        // names are appended as already encoded.
        return CONTENT_URI.buildUpon().appendEncodedPath(Columns.ID_SECTION).appendPath(sectionId)
        		.appendEncodedPath(Columns.ID_SUB_SECTION).appendPath(subSectionId).build();
    }
    
    /**
     * @param sectionId
     * @return uri of the subsections of a section
     */
    public static Uri buildFavoriteUri(String sectionId) {
        // For "3" this gives CONTENT_URI/id_section/3, the path covering every subsection of that
        // section.
        return CONTENT_URI.buildUpon().appendEncodedPath(Columns.ID_SECTION).appendPath(sectionId).build();
    }
    
    public static Cursor getCursorSubSection(ContentResolver contentResolver){
    	// Rows come by section, then in insertion order (_id is an AUTOINCREMENT key), so list
    	// indexes match the favourites list's page numbers.
    	return contentResolver.query(CONTENT_URI, PROJECTION, null, null, SORT_ORDER);
    }
    
    public static Cursor getSubSectionById(ContentResolver contentResolver, int sectionId, int subSectionId){
    	// These bind to the two ? placeholders in order, section first, then subsection.
    	String[] selectArg = {String.valueOf(sectionId), String.valueOf(subSectionId)};
    	// No sort order is passed, so rows come in the provider's default order.
    	return contentResolver.query(buildFavoriteUri(String.valueOf(sectionId), String.valueOf(subSectionId)), PROJECTION, Columns.ID_SECTION+"=? AND "+Columns.ID_SUB_SECTION+"=?", selectArg, null);
    }
    
    public static Cursor getSubSectionById(ContentResolver contentResolver, int sectionId){
    	String[] selectArg = {String.valueOf(sectionId)};
    	// The same filter on the section alone, so the cursor can hold several rows.
    	return contentResolver.query(buildFavoriteUri(String.valueOf(sectionId)), PROJECTION, Columns.ID_SECTION+"=?", selectArg, null);
    }

    /**
     * Rewrites the title, description, image and URL of the row matching the object's section and
     * subsection ids, leaving the id columns unchanged, and returns the count of updated rows,
     * which is 0 when no row matches.
     */
    public static int updateSubSection(ContentResolver contentResolver,SubSection subsection){
    	String[] selectArg = {String.valueOf(subsection.getIdSection()), String.valueOf(subsection.getIdSubSection())};
        ContentValues cv = new ContentValues();
    	cv.put(Columns.ID_RES_TITLE, subsection.getIdResTitle());
    	cv.put(Columns.ID_RES_DESCRIPTION, subsection.getIdResDescription());
    	cv.put(Columns.ID_RES_IMAGE, subsection.getIdResImage());
    	cv.put(Columns.URL_RESOURCE, subsection.getUrlResource());
    	return contentResolver.update(CONTENT_URI, cv, Columns.ID_SECTION+"=? AND "+Columns.ID_SUB_SECTION+"=?", selectArg);
    }
}
