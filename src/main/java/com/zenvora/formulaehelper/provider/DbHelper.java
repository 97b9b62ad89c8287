/*
 * Opens the SQLite database that holds the subsection table, at schema version 2. When the
 * database is first created, and on each upgrade, it drops and recreates that table, so an upgrade
 * discards the stored rows.
 */
package com.zenvora.formulaehelper.provider;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Helper to open or create the database
 *
 */
public class DbHelper extends SQLiteOpenHelper {

	public DbHelper(Context context) {
		// Raising this version number above the installed one makes onUpgrade run the next time
		// the database is opened.
		super(context, "formulaehelper.db", null, 2);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.v("formulae_helper", "Populating new database");
		
		try {
			createDB(db);
		} catch (SQLException ex) {
			Log.e("formulae_helper", "couldn't create table in database");
			// The exception is rethrown after logging so that opening the database fails instead
			// of going on without the table.
			throw ex;
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.w("formulae_helper", "Upgrading database from " + oldVersion + " to " + newVersion);

		try {
			createDB(db);
		} catch (SQLException ex) {
			Log.e("formulae_helper", "couldn't create table in database");
			throw ex;
		}
	}

	private void createDB(SQLiteDatabase db){
		db.execSQL("DROP TABLE IF EXISTS subsection");
		db.execSQL("CREATE TABLE subsection (_id INTEGER PRIMARY KEY AUTOINCREMENT,id_section INTEGER,id_sub_section INTEGER,id_res_title INTEGER,id_res_description INTEGER,id_res_image INTEGER,url_resource TEXT);");
	}
}
