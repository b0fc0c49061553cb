/*
 * Opens the version-1 "salonSearchHistory.db" database and creates one table of search strings
 * keyed by an autoincrement id; the DAO orders by that id to tell newer entries from older ones.
 * An upgrade does nothing.
 */
package com.app.choumei.hairstyle.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 沙龙搜索记录数据库
 */
public class SalonSearchHistorySqliteHelper extends SQLiteOpenHelper {

	public SalonSearchHistorySqliteHelper(Context context) {
		super(context, "salonSearchHistory.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table salonsearchhistory(_id integer primary key autoincrement,content varchar(20))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
