/*
 * Stores and reloads a map from integer image keys to file paths in the hairstyle table. add
 * inserts one row per map entry without removing the rows already there, delete empties the table,
 * and find rebuilds the map from every row.
 */
package com.app.choumei.hairstyle.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.app.choumei.hairstyle.db.MyHairStyleSqliteHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class MyHairStyleDao {

	MyHairStyleSqliteHelper helper = null;

	public MyHairStyleDao(Context context) {
		helper = new MyHairStyleSqliteHelper(context);
	}

	/**
	 * 往数据库插入数据 hashMap格式key=(Integer)imagkey,value=(String)path
	 */
	public void add(HashMap<Integer, String> hashMap) {
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		Set<Integer> keySet = hashMap.keySet();
		Iterator<Integer> iterator = keySet.iterator();
		// The same ContentValues is reused for each entry, and both keys are overwritten before
		// each insert.
		for (Iterator iterator2 = iterator; iterator2.hasNext();) {
			Integer k = (Integer) iterator2.next();
			String v = hashMap.get(k);
			values.put("imagkey", k);
			values.put("path", v);
			db.insert("hairstyle", null, values);
		}
		db.close();
	}

	public void delete() {
		SQLiteDatabase db = helper.getWritableDatabase();
		db.delete("hairstyle", null, null);
		db.close();
	}

	/**
	 * 查找数据
	 */
	public HashMap<Integer, String> find() {
		HashMap<Integer, String> map = new HashMap<Integer, String>();
		SQLiteDatabase db = helper.getWritableDatabase();
		Cursor cursor = db.rawQuery("select * from hairstyle ", null);
		while (cursor.moveToNext()) {
			// Position 1 is imagkey and 2 is path. If the same key was stored twice, the row read
			// later wins.
			int key = cursor.getInt(1);
			String values = cursor.getString(2);
			map.put(key, values);
		}
		cursor.close();
		db.close();
		return map;
	}
}
