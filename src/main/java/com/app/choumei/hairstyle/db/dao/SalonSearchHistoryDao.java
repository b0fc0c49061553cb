/*
 * Keeps salon search history as rows of text, ordered by their autoincrement id. Callers can check
 * whether a term exists, add or remove a term, read the five newest, count rows and drop the
 * oldest. Nothing here stops duplicates or caps the count, so callers combine these calls, for
 * example find before add, or getTotal then deleteFrist. Each method opens and closes its own
 * database.
 */
package com.app.choumei.hairstyle.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.app.choumei.hairstyle.db.SalonSearchHistorySqliteHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 沙龙搜索记录数据库操作方法
 */
public class SalonSearchHistoryDao {

	private SalonSearchHistorySqliteHelper helper;

	public SalonSearchHistoryDao(Context context) {
		helper = new SalonSearchHistorySqliteHelper(context);
	}

	/**
	 * 添加搜索记录
	 */
	public void add(String searchHistory) {
		SQLiteDatabase db = helper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("content", searchHistory);
		// The helper created the table as "salonsearchhistory"; the name still matches because
		// SQLite table names are case-insensitive.
		db.insert("salonSearchHistory", null, values);
		db.close();
	}

	/**
	 * 删除一条记录
	 */
	public void delete(String searchHistory) {
		SQLiteDatabase db = helper.getWritableDatabase();
		// Removes every row with exactly this text, not just one.
		db.delete("salonSearchHistory", "content=?", new String[] { searchHistory });
		db.close();
	}

	/**
	 * 查找是否已有该记录
	 */
	public boolean find(String searchHistory) {
		boolean result = false;
		SQLiteDatabase db = helper.getWritableDatabase();
		Cursor cursor = db.query("salonSearchHistory", null, "content=?", new String[] { searchHistory }, null, null,
				null);
		// Any matching row sets the result to true; with no match it stays false.
		while (cursor.moveToNext()) {
			result = true;
		}
		cursor.close();
		db.close();
		return result;
	}

	/**
	 * 从新到旧获去前5条记录
	 */
	public List<String> findPart() {
		List<String> infos = new ArrayList<String>();
		SQLiteDatabase db = helper.getWritableDatabase();
		// Returns newest first by id; with fewer than five rows all of them come back, and an
		// empty table gives an empty list.
		Cursor cursor = db.rawQuery("select content from salonSearchHistory order by _id desc limit 5 ", null);
		while (cursor.moveToNext()) {
			infos.add(cursor.getString(0));
		}
		cursor.close();
		db.close();
		return infos;
	}

	/**
	 * 获去记录条数
	 */
	public int getTotal() {
		int total = 0;
		SQLiteDatabase db = helper.getWritableDatabase();
		Cursor cursor = db.rawQuery("select count(*) from salonSearchHistory", null);
		while (cursor.moveToNext()) {
			int count = cursor.getInt(0);
			total = count;
		}
		cursor.close();
		db.close();
		return total;
	}

	/**
	 * 删除最旧的一条记录
	 */
	public void deleteFrist() {
		SQLiteDatabase db = helper.getWritableDatabase();
		String frist = "";
		// Takes the text of the row with the lowest id and closes this database before calling
		// delete, which opens its own. Every row with that same text is removed, not only the
		// oldest.
		Cursor cursor = db.rawQuery("select content from salonSearchHistory order by _id limit 1", null);
		while (cursor.moveToNext()) {
			frist = cursor.getString(0);
		}
		cursor.close();
		db.close();
		delete(frist);
	}
}
