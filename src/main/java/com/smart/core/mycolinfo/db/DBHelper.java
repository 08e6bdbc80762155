/*
 * Opens and versions the app's SQLite database and defines its four tables: two tables of news
 * ids, a click log with time strings, and the channel table used by ChannelDao. It can be built
 * directly from a context, as ChannelDao does, or through getInstance, which also opens a shared
 * static writable database. The news and click methods work through that static database, so they
 * need getInstance to have run and close not to have been called since.
 */
package com.smart.core.mycolinfo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.smart.page.base.MyApplication;

public class DBHelper extends SQLiteOpenHelper {

	private static DBHelper mInstance;
	private static SQLiteDatabase db;
	private static final String DATABASE_NAME = "heishuidb1.db";
	/**
	 * Raising this value makes onUpgrade run on the next open, which discards all stored rows.
	 */
	private static final int DATABASE_VERSION = 3;

	private static final String NEWS_TABLE_NAME = "news_table";
	private static final String NEWS_ID = "news_id";

	public static final String XWM_NEWS = "xwm_news";

	private static final String CLICK_TABLE_NAME = "click_table";
	private static final String CLICK_TIME = "click_time";
	private static final String _ID = "_id";

	// TABLE_CHANNEL 表
	public static final String TABLE_CHANNEL = "channel";
	public static final String NAME = "name";
	public static final String ID = "id";
	public static final String ORDERID = "orderId";
	public static final String SELECTED = "selected";
	public static final String TYPE = "type";
	public static final String CONTENT = "content";
	public static final String STYLE = "style";
	public static final String HASBANNER = "hasbanner";

	public DBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS " + NEWS_TABLE_NAME + " ("
				+ _ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + NEWS_ID
				+ " INTEGER)");

		db.execSQL("CREATE TABLE IF NOT EXISTS " + XWM_NEWS + " (" + _ID
				+ " INTEGER PRIMARY KEY AUTOINCREMENT, " + NEWS_ID + " INTEGER)");

		db.execSQL("CREATE TABLE IF NOT EXISTS " + CLICK_TABLE_NAME + " (" + _ID
				+ " INTEGER PRIMARY KEY AUTOINCREMENT, " + NEWS_ID + " INTEGER,"
				+ CLICK_TIME + " NVARCHAR(100))");
		// Defines the channel table. Its AUTOINCREMENT _id is tracked in sqlite_sequence, and its
		// column names are the public constants that ChannelDao and ChannelManage use as map keys.
		db.execSQL("create table if not exists " + TABLE_CHANNEL
				+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT, " + ID + " INTEGER , "
				+ NAME + " TEXT , " + ORDERID + " INTEGER , "
				+ // 排序
				STYLE + " INTEGER , " + // 风格
				CONTENT + " TEXT , " + TYPE + " INTEGER , "
				+ HASBANNER + " INTEGER , " + SELECTED + " SELECTED)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// There is no migration: all four tables are dropped, so old rows are lost, and then
		// onCreate rebuilds them empty.
		db.execSQL("DROP TABLE IF EXISTS " + NEWS_TABLE_NAME);
		db.execSQL("DROP TABLE IF EXISTS " + XWM_NEWS);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_CHANNEL);
		db.execSQL("DROP TABLE IF EXISTS " + CLICK_TABLE_NAME);
		onCreate(db);
	}
	
	/**
	 * The second null test inside the lock keeps two threads that both passed the first test from
	 * each creating an instance. The static db is opened only here.
	 */
	public static DBHelper getInstance() {
		if (mInstance == null) {
			synchronized (DBHelper.class) {
				if (mInstance == null) {
					mInstance = new DBHelper(MyApplication.getInstance());
					db = mInstance.getWritableDatabase();
				}
			}
		}
		return mInstance;
	}

	public boolean isExistNews(int newsid) {
		Cursor c = null;
		try {
			// newsid is an int, so it adds only a number to the SQL. Returns true when at least
			// one row matches, while a query error is printed and gives false.
			c = db.rawQuery("SELECT * FROM " + NEWS_TABLE_NAME + " WHERE "
					+ NEWS_ID + "=" + newsid, null);
			if (c.getCount() >= 1) {
				c.close();
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (c != null) {
			c.close();
		}
		return false;
	}

	public boolean isExistXWMNews(int newsid) {
		Cursor c = null;
		try {
			c = db.rawQuery("SELECT * FROM " + XWM_NEWS + " WHERE " + NEWS_ID
					+ "=" + newsid, null);
			if (c.getCount() >= 1) {
				c.close();
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (c != null) {
			c.close();
		}
		return false;
	}
	
	/**
	 * Runs the same check against the click table, where any earlier click for the id counts,
	 * whatever its time.
	 */
	public boolean isClick(int newsid) {
		Cursor c = null;
		try {
			c = db.rawQuery("SELECT * FROM " + CLICK_TABLE_NAME + " WHERE "
					+ NEWS_ID + "=" + newsid, null);
			if (c.getCount() >= 1) {
				c.close();
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (c != null) {
			c.close();
		}
		return false;
	}
	
	public boolean addNews(int newsid) {
		ContentValues cv = new ContentValues();
		cv.put(NEWS_ID, newsid);
		// insert returns the new row id, or -1 on failure, so only a positive id counts as
		// success.
		long row = db.insert(NEWS_TABLE_NAME, _ID, cv);
		return (row > 0) ? true : false;
	}

	public boolean addXWMNews(int newsid) {
		ContentValues cv = new ContentValues();
		cv.put(NEWS_ID, newsid);
		long row = db.insert(XWM_NEWS, _ID, cv);
		return (row > 0) ? true : false;
	}

	public boolean addClick(int newsid, String time) {
		ContentValues cv = new ContentValues();
		cv.put(NEWS_ID, newsid);
		cv.put(CLICK_TIME, time);
		long row = db.insert(CLICK_TABLE_NAME, _ID, cv);
		return (row > 0) ? true : false;
	}

	@Override
	public void close() {
		// Closes the shared static database and clears the singleton, so the next getInstance
		// builds a new helper and reopens it.
		if (db != null && db.isOpen()) {
			db.close();
			db = null;
		}
		mInstance = null;
	}
}
