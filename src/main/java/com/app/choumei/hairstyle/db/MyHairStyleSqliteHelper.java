/*
 * Opens the version-1 "myhairstyle_2.db" database and creates the hairstyle table on first use; an
 * upgrade does nothing.
 */
package com.app.choumei.hairstyle.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MyHairStyleSqliteHelper extends SQLiteOpenHelper {

	public MyHairStyleSqliteHelper(Context context) {
		super(context, "myhairstyle_2.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// MyHairStyleDao.find reads imagkey and path by position (1 and 2), so this column order
		// must stay.
		db.execSQL("create table hairstyle(_id integer primary key autoincrement,imagkey varchar(20),path varchar(300))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
