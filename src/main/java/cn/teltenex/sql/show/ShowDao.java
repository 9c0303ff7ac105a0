/*
 * Local SQLite store for show photo records. The constructor opens or creates show.db and creates
 * the table if it is missing. ShowRecord objects are turned into rows through values(). SQLite
 * assigns photo_id; update and delete find rows by it, and query returns one show's records in
 * photo_id order, one page at a time.
 */
package cn.teltenex.sql.show;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import cn.teltenex.doug.bean.ShowRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * 逗逗秀记录的本地存取（数据库 show.db，表 show_record）
 */
public class ShowDao {

	private static final String TABLE = "show_record";

	private SQLiteDatabase db;

	public ShowDao(Context context) {
		db = context.openOrCreateDatabase("show.db", Context.MODE_PRIVATE, null);
		// CREATE TABLE IF NOT EXISTS makes building this class again harmless, but it does not
		// change the columns of an existing table.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (photo_id INTEGER PRIMARY KEY AUTOINCREMENT, show_id INTEGER, url TEXT, state INTEGER, times INTEGER, date_time INTEGER)");
	}

	public long count() {
		return DatabaseUtils.queryNumEntries(db, TABLE);
	}

	public long insert(ShowRecord record) {
		// Returns the new row id, or -1 if the insert fails.
		return db.insert(TABLE, null, values(record));
	}

	public void insertAll(List<ShowRecord> records) {
		// The whole batch is one transaction. If anything throws inside the loop,
		// setTransactionSuccessful is skipped and endTransaction rolls back every row.
		db.beginTransaction();
		try {
			for (ShowRecord record : records) {
				insert(record);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/** 按 photo_id 顺序取某个秀的记录，从 offset 起最多 limit 条 */
	public List<ShowRecord> query(int showId, int offset, int limit) {
		List<ShowRecord> records = new ArrayList<ShowRecord>();
		// All arguments are bound as strings, and SQLite converts them for LIMIT and OFFSET. With
		// offset 20 and limit 10, the query returns that show's rows 21 to 30.
		Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE + " WHERE show_id=? ORDER BY photo_id LIMIT ? OFFSET ?",
				new String[] { String.valueOf(showId), String.valueOf(limit), String.valueOf(offset) });
		while (cursor.moveToNext()) {
			ShowRecord record = new ShowRecord();
			record.setPhotoId(cursor.getLong(cursor.getColumnIndex("photo_id")));
			record.setShowId(cursor.getInt(cursor.getColumnIndex("show_id")));
			record.setUrl(cursor.getString(cursor.getColumnIndex("url")));
			record.setState(cursor.getInt(cursor.getColumnIndex("state")));
			record.setTimes(cursor.getInt(cursor.getColumnIndex("times")));
			record.setDateTime(cursor.getLong(cursor.getColumnIndex("date_time")));
			records.add(record);
		}
		cursor.close();
		return records;
	}

	public int update(ShowRecord record) {
		return db.update(TABLE, values(record), "photo_id=?", new String[] { String.valueOf(record.getPhotoId()) });
	}

	/**
	 * where is raw SQL passed straight to delete. A null where removes every row. Returns the
	 * number of rows removed.
	 */
	public int delete(String where) {
		return db.delete(TABLE, where, null);
	}

	public int delete(long photoId) {
		return db.delete(TABLE, "photo_id=?", new String[] { String.valueOf(photoId) });
	}

	/**
	 * photo_id is left out, so insert gets an autoincrement key and update never changes a row's
	 * key.
	 */
	private ContentValues values(ShowRecord record) {
		ContentValues values = new ContentValues();
		values.put("show_id", record.getShowId());
		values.put("url", record.getUrl());
		values.put("state", record.getState());
		values.put("times", record.getTimes());
		values.put("date_time", record.getDateTime());
		return values;
	}
}
