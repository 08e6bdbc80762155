/*
 * Reads and writes rows of the channel table for ChannelItem objects through a DBHelper built from
 * the given context. The insert, delete, update and query methods each open a database from the
 * helper, run one statement, and close it in finally. Their exceptions are caught and show up only
 * as a false result or an empty collection. Query results are maps from column name to string
 * value, with NULLs turned into empty strings, and ChannelManage parses them back into
 * ChannelItems. clearFeedTable empties the table and resets its AUTOINCREMENT counter.
 */
package com.smart.core.mycolinfo.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.smart.core.mycolinfo.bean.ChannelItem;
import com.smart.core.mycolinfo.db.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChannelDao implements ChannelDaoInface {
	
	private DBHelper helper = null;
	
	public ChannelDao( Context context) {
		helper = new DBHelper(context);
	}

	@Override
	public boolean addCache(ChannelItem channel) {
		
		SQLiteDatabase db = null;
		boolean added = false;
		try {

			db = helper.getWritableDatabase();

			ContentValues cv = new ContentValues();
			cv.put(DBHelper.NAME, channel.getName());
			cv.put(DBHelper.ID, channel.getId());
			cv.put(DBHelper.ORDERID, channel.getOrderId());
			cv.put(DBHelper.SELECTED, channel.getSelected());
			cv.put(DBHelper.TYPE, channel.getType());
			cv.put(DBHelper.CONTENT, channel.getContent());
			cv.put(DBHelper.STYLE, channel.getStyle());
			cv.put(DBHelper.HASBANNER, channel.getHasbanner());
			// insert returns -1 on failure, and an exception, for example while opening the
			// database, also leaves added false.
			long rowId = db.insert(DBHelper.TABLE_CHANNEL, null, cv);
			if (rowId != -1) {
				added = true;
			}
		} catch (Exception e) {
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return added;
		
	}

	@Override
	public boolean deleteCache(String whereClause, String[] whereArgs) {
		
		boolean bn = false;
		SQLiteDatabase db = null;
		try {

			db = helper.getWritableDatabase();
			// Returns true only if at least one row matched, so deleting nothing is reported as
			// false, the same as a failure.
			int ok = db.delete(DBHelper.TABLE_CHANNEL, whereClause, whereArgs);
			if (ok > 0) {
				bn = true;
			}
		} catch (Exception e) {
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return bn;
	}

	@Override
	public boolean updateCache(ContentValues values, String whereClause, String[] whereArgs) {
		
		boolean bn = false;
		SQLiteDatabase db = null;
		try {

			db = helper.getWritableDatabase();
			// As with delete, true means at least one row changed, and no match gives false.
			int ok = db.update(DBHelper.TABLE_CHANNEL, values, whereClause, whereArgs);
			if (ok > 0) {
				bn = true;
			}
		} catch (Exception e) {
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return bn;
	}

	@Override
	public Map<String, String> viewCache(String whereClause, String[] whereArgs) {
		
		Map<String, String> map = new HashMap<String, String>();
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {

			db = helper.getReadableDatabase();
			// Runs a query with distinct=true. Every matching row writes into one map, so with
			// several rows each column holds the last row's value, and no match gives an empty
			// map.
			cursor = db.query(true, DBHelper.TABLE_CHANNEL, null, whereClause, whereArgs, null, null, null, null);
			int cols_len = cursor.getColumnCount();
			while (cursor.moveToNext()) {

				for (int i = 0; i < cols_len; i++) {
					String cols_name = cursor.getColumnName(i);
					String cols_values = cursor.getString(cursor.getColumnIndex(cols_name));
					if (cols_values == null) {
						cols_values = "";
					}
					map.put(cols_name, cols_values);
				}
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return map;
	}

	@Override
	public List<Map<String, String>> listCache(String whereClause, String[] whereArgs) {
		
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try {

			db = helper.getReadableDatabase();
			// Builds one map per row, in the order SQLite returns them. No ORDER BY is given, so
			// orderId does not sort the result here.
			cursor = db.query(false, DBHelper.TABLE_CHANNEL, null, whereClause, whereArgs, null, null, null, null);
			int cols_len = cursor.getColumnCount();
			while (cursor.moveToNext()) {
				Map<String, String> map = new HashMap<String, String>();
				for (int i = 0; i < cols_len; i++) {
					String cols_name = cursor.getColumnName(i);
					String cols_values = cursor.getString(cursor.getColumnIndex(cols_name));
					if (cols_values == null) {
						cols_values = "";
					}
					map.put(cols_name, cols_values);
				}
				list.add(map);
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
		return list;
	}
	
	/**
	 * 清空表
	 */
	@Override
	public void clearFeedTable() {
		// Exceptions from execSQL are not caught here and reach the caller.
		String sql = "DELETE FROM " + DBHelper.TABLE_CHANNEL+";";
		helper.getWritableDatabase().execSQL(sql);
		revertSeq();
	}
	
	/**
	 * 清除主键自增
	 */
	private void revertSeq() {
		// sqlite_sequence holds the last AUTOINCREMENT value per table, so setting it to 0 makes
		// the next inserted _id 1 again.
		String sql = "update sqlite_sequence set seq=0 where name='" + DBHelper.TABLE_CHANNEL+"'";
		helper.getWritableDatabase().execSQL(sql);
	}
}
