/*
 * Keeps three capped, most-recent-first lists in the database: video history, video favorites and
 * product history. Each add first removes any row with the same id, then evicts the oldest row if
 * the table already holds maxRecordsCount rows, then inserts, so a re-added item moves to the top.
 * Rows are read by autoincrement _id descending, so the newest insert comes first. One writable
 * database is opened in the constructor and held until closeDB.
 */
package com.cyvovo.tv_sf.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class DBManager {
	private DBHelper helper;
	private SQLiteDatabase db;
	private final String VIDEO_RECORD_TABLE = "video_record";
	private final String PRODUCT_RECORD_TABLE = "product_record";
	private final String VIDEO_FAVORITE_TABLE = "video_favorite";
	/**
	 * Cap per table. With 20 rows, adding a new id evicts the lowest _id and inserts, leaving 20;
	 * re-adding an existing id deletes it first, leaving 19, so nothing else is evicted.
	 */
	private int maxRecordsCount = 20;
	
	public DBManager(Context context) {
		helper = new DBHelper(context);
		// Opened once and shared by every method; after closeDB this instance's queries and writes
		// can no longer run.
		db = helper.getWritableDatabase();
	}
	
	public void addVideoRecord(VideoRecord videoRecord) {
		if(videoRecord != null) {
			db.beginTransaction();
			// The existence check runs in its own transaction, which ends at once since it only
			// reads.
			boolean isHasAdd = queryVideoById(videoRecord.vid);
			db.setTransactionSuccessful();
			db.endTransaction();
			if(isHasAdd) {
				db.beginTransaction();
				// Removes every row with this vid, not just one, so copies of the same video
				// cannot build up.
				deleteVideoRecord(videoRecord.vid);
				db.setTransactionSuccessful();
				db.endTransaction();
			}
			
			db.beginTransaction();
			// The cursor is closed in finally, after the transaction ends, even if reading the
			// count throws.
			Cursor c = queryVideoRecord();
			try {
				int count = c.getCount();
				// Only one row is evicted per add, which keeps the cap since each add inserts at
				// most one row.
				if(count >= maxRecordsCount) {
					c.moveToLast();//跳到最后一行，即消息最前面的一条
					int _id = c.getInt(c.getColumnIndex("_id"));
					deleteVideoRecordById(_id);
				}
			} finally {
				db.setTransactionSuccessful();
				db.endTransaction();
				c.close();
			}
			
			db.beginTransaction();
			try {
				// Positional insert: null lets SQLite assign the next _id, then ten fields in the
				// table's column order.
				db.execSQL("INSERT INTO " + VIDEO_RECORD_TABLE + " VALUES(null, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", new Object[]{videoRecord.vid, videoRecord.video, videoRecord.name, videoRecord.thumbnail, videoRecord.clicks, videoRecord.featured_first, videoRecord.favorites, videoRecord.description, videoRecord.type, videoRecord.qrc_url});
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		}
	}
	
	public void addVideoFavorite(VideoRecord videoRecord) {
		if(videoRecord != null) {
			db.beginTransaction();
			// Same sequence as addVideoRecord, against the favorites table.
			boolean isHasAdd = queryVideoFavoriteById(videoRecord.vid);
			db.setTransactionSuccessful();
			db.endTransaction();
			if(isHasAdd) {
				db.beginTransaction();
				deleteVideoFavorite(videoRecord.vid);
				db.setTransactionSuccessful();
				db.endTransaction();
			}
			
			db.beginTransaction();
			Cursor c = queryVideoFavorite();
			try {
				int count = c.getCount();
				if(count >= maxRecordsCount) {
					c.moveToLast();//跳到最后一行，即消息最前面的一条
					int _id = c.getInt(c.getColumnIndex("_id"));
					deleteVideoFavoriteById(_id);
					// Here the eviction transaction is marked successful only when a row was
					// deleted; otherwise it ends with no changes.
					db.setTransactionSuccessful();
				}
			} finally {
				db.endTransaction();
				c.close();
			}
			db.beginTransaction();
			try {
				db.execSQL("INSERT INTO " + VIDEO_FAVORITE_TABLE + " VALUES(null, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", new Object[]{videoRecord.vid, videoRecord.video, videoRecord.name, videoRecord.thumbnail, videoRecord.clicks, videoRecord.featured_first, videoRecord.favorites, videoRecord.description, videoRecord.type, videoRecord.qrc_url});
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		}
	}
	
	/**
	 * Private deletes by _id, used only to evict the oldest row during an add.
	 */
	private void deleteVideoRecordById(int _id) {
		db.delete(VIDEO_RECORD_TABLE, "_id = ?", new String[]{String.valueOf(_id)});
	}
	
	private void deleteVideoFavoriteById(int _id) {
		db.delete(VIDEO_FAVORITE_TABLE, "_id = ?", new String[]{String.valueOf(_id)});
	}
	
	private void deleteProductRecordById(int _id) {
		db.delete(PRODUCT_RECORD_TABLE, "_id = ?", new String[]{String.valueOf(_id)});
	}
	
	/**
	 * Public deletes by id; the add methods also use them to drop an earlier copy before
	 * reinserting.
	 */
	public void deleteVideoRecord(String vid) {
		db.delete(VIDEO_RECORD_TABLE, "vid = ?", new String[]{vid});
	}
	
	public void deleteVideoFavorite(String vid) {
		db.delete(VIDEO_FAVORITE_TABLE, "vid = ?", new String[]{vid});
	}
	
	public void deleteProductRecord(String pid) {
		db.delete(PRODUCT_RECORD_TABLE, "pid = ?", new String[]{pid});
	}
	
	public void addProduct(ProductRecord productRecord) {
		if(productRecord != null) {
			db.beginTransaction();
			// Same sequence for products, keyed by pid and inserting five fields.
			boolean isHasAdd = queryProductById(productRecord.pid);
			db.endTransaction();
			if(isHasAdd) {
				db.beginTransaction();
				deleteProductRecord(productRecord.pid);
				db.setTransactionSuccessful();
				db.endTransaction();
			}
			
			db.beginTransaction();
			Cursor c = queryProductRecord();
			try {
				int count = c.getCount();
				if(count >= maxRecordsCount) {
					c.moveToLast();//跳到最后一行，即消息最前面的一条
					int _id = c.getInt(c.getColumnIndex("_id"));
					deleteProductRecordById(_id);
					db.setTransactionSuccessful();
				}
			} finally {
				db.endTransaction();
				c.close();
			}
			
			db.beginTransaction();
			try {
				db.execSQL("INSERT INTO " + PRODUCT_RECORD_TABLE + " VALUES(null, ?, ?, ?, ?, ?)", new Object[]{productRecord.pid, productRecord.name, productRecord.price, productRecord.cyvovoPrice, productRecord.image_url});
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		}
	}
	
	/**
	 * Builds plain VideoRecord objects from the history cursor, newest first, and closes the
	 * cursor; an empty table yields an empty list.
	 */
	public ArrayList<VideoRecord> queryVideoRecords() {
		ArrayList<VideoRecord> records = new ArrayList<VideoRecord>();
		Cursor c = queryVideoRecord();
		while (c.moveToNext()){
			VideoRecord videoRecord = new VideoRecord();
			videoRecord.vid = c.getString(c.getColumnIndex("vid")); 
			videoRecord.video = c.getString(c.getColumnIndex("video")); 
			videoRecord.name = c.getString(c.getColumnIndex("name"));
			videoRecord.clicks = c.getString(c.getColumnIndex("clicks"));
			videoRecord.description = c.getString(c.getColumnIndex("description"));
			videoRecord.favorites = c.getString(c.getColumnIndex("favorites"));
			videoRecord.featured_first = c.getString(c.getColumnIndex("featured_first"));
			videoRecord.thumbnail = c.getString(c.getColumnIndex("thumbnail"));
			// thumbnail_android, thumbnail_ios and thumbnail_tv have no columns, so they stay null
			// in records read back.
			videoRecord.type = c.getString(c.getColumnIndex("type"));
			videoRecord.qrc_url = c.getString(c.getColumnIndex("qrc_url"));
			records.add(videoRecord);
		}
		c.close();
		return records;
	}
	
	public ArrayList<VideoRecord> queryVideoFavorites() {
		ArrayList<VideoRecord> records = new ArrayList<VideoRecord>();
		Cursor c = queryVideoFavorite();
		while (c.moveToNext()){
			VideoRecord videoRecord = new VideoRecord();
			videoRecord.vid = c.getString(c.getColumnIndex("vid")); 
			videoRecord.video = c.getString(c.getColumnIndex("video")); 
			videoRecord.name = c.getString(c.getColumnIndex("name"));
			videoRecord.clicks = c.getString(c.getColumnIndex("clicks"));
			videoRecord.description = c.getString(c.getColumnIndex("description"));
			videoRecord.favorites = c.getString(c.getColumnIndex("favorites"));
			videoRecord.featured_first = c.getString(c.getColumnIndex("featured_first"));
			videoRecord.thumbnail = c.getString(c.getColumnIndex("thumbnail"));
			videoRecord.type = c.getString(c.getColumnIndex("type"));
			videoRecord.qrc_url = c.getString(c.getColumnIndex("qrc_url"));
			records.add(videoRecord);
		}
		c.close();
		return records;
	}
	
	/**
	 * Maps product rows the same way, newest first.
	 */
	public ArrayList<ProductRecord> queryProductRecords() {
		ArrayList<ProductRecord> records = new ArrayList<ProductRecord>();
		Cursor c = queryProductRecord();
		while (c.moveToNext()){
			ProductRecord productRecord = new ProductRecord();
			productRecord.pid = c.getString(c.getColumnIndex("pid")); 
			productRecord.name = c.getString(c.getColumnIndex("name")); 
			productRecord.price = c.getString(c.getColumnIndex("price"));
			productRecord.cyvovoPrice = c.getString(c.getColumnIndex("cyvovoPrice"));
			productRecord.image_url = c.getString(c.getColumnIndex("image_url"));
			records.add(productRecord);
		}
		c.close();
		return records;
	}
	
	
	
	public Cursor queryVideoRecord() {
		// Returns an open cursor ordered by _id descending; the caller must close it.
		Cursor c = db.rawQuery("SELECT * FROM " + VIDEO_RECORD_TABLE + " ORDER BY _id  DESC", null);
		return c;
	}
	
	public Cursor queryVideoFavorite() {
		Cursor c = db.rawQuery("SELECT * FROM " + VIDEO_FAVORITE_TABLE + " ORDER BY _id  DESC", null);
		return c;
	}
	
	public Cursor queryProductRecord() {
		Cursor c = db.rawQuery("SELECT * FROM " + PRODUCT_RECORD_TABLE + " ORDER BY _id  DESC", null);
		return c;
	}
	
	public void closeDB() {
		db.close();
	}
	
	public void clearVideoRecord(){
		// A null where clause deletes every row; with AUTOINCREMENT, new _id values still continue
		// above the highest ever used.
		db.delete(VIDEO_RECORD_TABLE, null, null);
	}
	
	public void clearVideoFavorite(){
		db.delete(VIDEO_FAVORITE_TABLE, null, null);
	}
	
	public void clearProductRecord(){
		db.delete(PRODUCT_RECORD_TABLE, null, null);
	}
	
	public boolean queryVideoFavoriteById(String vid) {
		Cursor c = db.rawQuery("SELECT * FROM " + VIDEO_FAVORITE_TABLE + " WHERE vid = ?", new String[]{vid});
		boolean exists = false;
		// Only whether a first row exists matters, so the cursor is read at most once.
		if (c.moveToNext()){
			exists = true;
		}
		c.close();
		return exists;
	}
	
	public boolean queryProductById(String id) {
		Cursor c = db.rawQuery("SELECT * FROM " + PRODUCT_RECORD_TABLE + " WHERE pid = ?", new String[]{id});
		boolean exists = false;
		if (c.moveToNext()){
			exists = true;
		}
		c.close();
		return exists;
	}
	
	public boolean queryVideoById(String id) {
		Cursor c = db.rawQuery("SELECT * FROM " + VIDEO_RECORD_TABLE + " WHERE vid = ?", new String[]{id});
		boolean exists = false;
		if (c.moveToNext()){
			exists = true;
		}
		c.close();
		return exists;
	}
}
