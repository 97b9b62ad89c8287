package com.zenvora.formulaehelper.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

/**
 * The favourites table behind SubSectionContract.CONTENT_URI. The contract's favourite URIs come
 * with a selection that names their ids.
 */
public class SubSectionProvider extends ContentProvider {

	private static final int LIST = 1;
	private static final int SECTION = 2;
	private static final int ITEM = 3;
	private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

	static {
		String authority = SubSectionContract.CONTENT_URI.getAuthority();
		String table = SubSectionContract.TABLE_NAME;
		String section = table + "/" + SubSectionContract.Columns.ID_SECTION + "/#";
		MATCHER.addURI(authority, table, LIST);
		MATCHER.addURI(authority, section, SECTION);
		MATCHER.addURI(authority, section + "/" + SubSectionContract.Columns.ID_SUB_SECTION + "/#", ITEM);
	}

	private DbHelper dbHelper;

	@Override
	public boolean onCreate() {
		dbHelper = new DbHelper(getContext());
		return true;
	}

	@Override
	public String getType(Uri uri) {
		switch (match(uri)) {
		case ITEM:
			return SubSectionContract.CONTENT_TYPE_ITEM;
		default:
			return SubSectionContract.CONTENT_TYPE_LIST;
		}
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
			String sortOrder) {
		match(uri);
		Cursor cursor = dbHelper.getReadableDatabase().query(SubSectionContract.TABLE_NAME,
				projection, selection, selectionArgs, null, null, sortOrder);
		cursor.setNotificationUri(getContext().getContentResolver(), SubSectionContract.CONTENT_URI);
		return cursor;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		if (match(uri) != LIST) {
			throw new IllegalArgumentException("Insert only into " + SubSectionContract.CONTENT_URI);
		}
		long id = dbHelper.getWritableDatabase().insert(SubSectionContract.TABLE_NAME, null, values);
		if (id < 0) {
			return null;
		}
		notifyChange();
		return ContentUris.withAppendedId(SubSectionContract.CONTENT_URI, id);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		match(uri);
		int count = dbHelper.getWritableDatabase().update(SubSectionContract.TABLE_NAME, values,
				selection, selectionArgs);
		notifyChange();
		return count;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		match(uri);
		int count = dbHelper.getWritableDatabase().delete(SubSectionContract.TABLE_NAME, selection,
				selectionArgs);
		notifyChange();
		return count;
	}

	private static int match(Uri uri) {
		int match = MATCHER.match(uri);
		if (match == UriMatcher.NO_MATCH) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		return match;
	}

	private void notifyChange() {
		getContext().getContentResolver().notifyChange(SubSectionContract.CONTENT_URI, null);
	}
}
