/*
 * Creates and versions the SQLite file behind DBManager. Version 1 holds three tables: a viewing
 * history and a favorites list with identical video columns, and a product history; each has an
 * autoincrement _id that DBManager uses to order rows newest first.
 */
package com.cyvovo.tv_sf.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {
	private final static String DATABASE_NAME = "cyvovo_tv.db"; 
	private final static int DATABASE_VERSION = 1;
	private final String VIDEO_RECORD_TABLE = "video_record";
	private final String PRODUCT_RECORD_TABLE = "product_record";
	private final String VIDEO_FAVORITE_TABLE = "video_favorite";

	public DBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		StringBuffer sql = new StringBuffer();
		// Column order matters: DBManager inserts positionally, with null for _id followed by ten
		// values in this order.
		sql.append("CREATE TABLE IF NOT EXISTS ").append(VIDEO_RECORD_TABLE).append(" (_id INTEGER PRIMARY KEY AUTOINCREMENT, vid VARCHAR, video VARCHAR, name VARCHAR(100), thumbnail VARCHAR, clicks VARCHAR, featured_first VARCHAR, favorites VARCHAR, description VARCHAR, type VARCHAR, qrc_url VARCHAR)");
		db.execSQL(sql.toString());
		
		sql = new StringBuffer();
		sql.append("CREATE TABLE IF NOT EXISTS ").append(VIDEO_FAVORITE_TABLE).append(" (_id INTEGER PRIMARY KEY AUTOINCREMENT, vid VARCHAR, video VARCHAR, name VARCHAR(100), thumbnail VARCHAR, clicks VARCHAR, featured_first VARCHAR, favorites VARCHAR, description VARCHAR, type VARCHAR, qrc_url VARCHAR)");
		db.execSQL(sql.toString());
		
		sql = new StringBuffer();
		// Product rows take null for _id plus five values in this order.
		sql.append("CREATE TABLE IF NOT EXISTS ").append(PRODUCT_RECORD_TABLE).append(" (_id INTEGER PRIMARY KEY AUTOINCREMENT, pid VARCHAR, name VARCHAR, price VARCHAR, cyvovoPrice VARCHAR, image_url VARCHAR)");
		db.execSQL(sql.toString());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Runs only when a version above 1 is opened; it drops the two history tables and leaves
		// video_favorite in place.
		db.execSQL("DROP TABLE IF EXISTS  " + VIDEO_RECORD_TABLE);
		db.execSQL("DROP TABLE IF EXISTS  " + PRODUCT_RECORD_TABLE);
	}
}
