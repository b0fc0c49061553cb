/*
 * Opens the version-1 "activitygift.db" database and, when it is first created, makes the
 * activitygift table with an autoincrement id, an index string and an integer status. An upgrade
 * changes nothing.
 */
package com.app.choumei.hairstyle.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ActivityGiftSqliteHelper extends SQLiteOpenHelper {

	public ActivityGiftSqliteHelper(Context context) {
		super(context, "activitygift.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table activitygift(_id integer primary key autoincrement,myindex varchar(300),status integer)");

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
