/*
 * Reads and writes the activitygift table, where each row stores an index string and a status that
 * starts at 0 and is set to 1 once marked read. Each method gets its own database from the helper.
 * The lookups load the whole table into maps keyed by the index string.
 */
package com.app.choumei.hairstyle.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.app.choumei.hairstyle.db.ActivityGiftSqliteHelper;

import java.util.HashMap;

public class ActivityGiftDao {

	private ActivityGiftSqliteHelper helper;
	private final String DBName = "activitygift";
	private final String __ID = "_id";
	private final String INDEX = "myindex";
	private final String STATUS = "status";

	public ActivityGiftDao(Context context) {
		helper = new ActivityGiftSqliteHelper(context);
	}

	/**
	 * Inserts one row per string, each with status 0; one ContentValues is reused because both
	 * keys are overwritten on every pass. Duplicate strings become separate rows.
	 */
	public void add(String[] indexs) {
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		for (String s : indexs) {
			values.put(INDEX, s);
			values.put(STATUS, 0);
			db.insert(DBName, null, values);
		}
		db.close();
	}

	/**
	 * Works as an upsert by id: if no row has this id, a new row is inserted and gets the next
	 * autoincrement id, not necessarily the one passed in; otherwise that row's index is replaced.
	 * In both cases status is reset to 0.
	 */
	public void updateIndex(int id, String index) {
		SQLiteDatabase db = helper.getWritableDatabase();
		String[] colums = { __ID, INDEX, STATUS };
		String selection = __ID + "=?";
		String[] selectionArgs = { String.valueOf(id) };
		Cursor cursor = db.query(DBName, colums, selection, selectionArgs, null, null, null);
		if (cursor.getCount() == 0) {
			ContentValues values = new ContentValues();
			values.put(INDEX, index);
			values.put(STATUS, 0);
			db.insert(DBName, null, values);
		} else {
			ContentValues values = new ContentValues();
			values.put(INDEX, index);
			values.put(STATUS, 0);
			String whereClause = __ID + "=?";
			String[] whereArgs = { String.valueOf(id) };
			db.update(DBName, values, whereClause, whereArgs);
		}
		cursor.close();
		db.close();
	}

	/**
	 * 已读
	 */
	public void updateStatusToRead(String index) {
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put(STATUS, 1);
		// Matches on the index text, so every row holding that index is marked read.
		String whereClause = INDEX + "=?";
		String[] whereArgs = { index };
		db.update(DBName, values, whereClause, whereArgs);
	}

	public HashMap<String, Integer> findIndexAndId() {
		HashMap<String, Integer> infos = new HashMap<String, Integer>();
		SQLiteDatabase db = helper.getWritableDatabase();
		Cursor cursor = db.rawQuery("select * from activitygift ", null);
		while (cursor.moveToNext()) {
			// Columns are read by position in the order the table was created: 0 is _id, 1 is
			// myindex, 2 is status. If two rows share an index, the row read later overwrites the
			// earlier one in the map.
			String myindex = cursor.getString(1);
			int id = cursor.getInt(0);
			infos.put(myindex, id);
		}
		cursor.close();
		db.close();
		return infos;
	}

	public HashMap<String, Integer> findIndexAndStatus() {
		HashMap<String, Integer> infos = new HashMap<String, Integer>();
		SQLiteDatabase db = helper.getWritableDatabase();
		Cursor cursor = db.rawQuery("select * from activitygift ", null);
		while (cursor.moveToNext()) {
			String myindex = cursor.getString(1);
			int status = cursor.getInt(2);
			infos.put(myindex, status);
		}
		cursor.close();
		db.close();
		return infos;
	}

	/**
	 * Counts rows by loading the whole table and reading the cursor's size.
	 */
	public int getRecordCount() {
		SQLiteDatabase db = helper.getWritableDatabase();
		Cursor cursor = db.rawQuery("select * from activitygift ", null);
		int length = cursor.getCount();
		cursor.close();
		db.close();
		return length;
	}

}
