/*
 * Wraps a SQLite database named "testData" at schema version 1, whose create and upgrade hooks do
 * nothing. Tables are created on demand through CreateTable or raw SQL instead. Most helpers fetch
 * the shared static connection, run one statement and then close it, so every call reopens the
 * database. getRegionData turns region rows into list items with a pinyin sort letter, and
 * getMenuType returns one column from the first matching row.
 */
package cn.teltenex.sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.teltenex.doug.ListData.travel_RegionData;
import cn.teltenex.sortlistview.CharacterParser;

import java.util.ArrayList;
import java.util.List;

public class MySQLite extends SQLiteOpenHelper {

	private Context context;

	/**
	 * Every column is TEXT, and IF NOT EXISTS lets CreateTable run repeatedly without error.
	 */
	public static final String doug_region = "CREATE TABLE IF NOT EXISTS region (id TEXT,parentid TEXT,name TEXT,listorder TEXT);";

	/**
	 * Static, so all instances share one handle; close on any instance nulls it for all of them.
	 */
	public static SQLiteDatabase db = null;

	public MySQLite(Context context) {
		super(context, "testData", null, 1);
		this.context = context;
	}

	/**
	 * Left empty, so a fresh database has no tables until CreateTable or raw DDL runs.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** 第一步：获取一个和数据库连接；对象 */
	public SQLiteDatabase getconnect() {
		// Opens the connection lazily and keeps reusing it until close resets the field.
		if (db == null) {
			db = getWritableDatabase();
		}
		return db;
	}

	/** 第三步：连接结束，关闭数据库的方法 */
	@Override
	public void close() {
		// The null check makes repeated close calls harmless, and resetting to null lets the next
		// getconnect reopen.
		if (db != null) {
			db.close();
			db = null;
		}
	}
	
	/** 关闭cursor游标 */
	public void closeCursor(Cursor cursor)
	{
		// A null cursor would throw here; an already closed cursor is skipped.
		if (!cursor.isClosed()) 
		{
			cursor.close();
		} 
	}

	/** 创建一个表 */
	public void CreateTable() {
		getconnect().execSQL(doug_region);
		close();
	}
	
	/** 插入一条数据 预处理*/
	public void addSQL(String sql,Object[] bindArgs)
	{
		System.out.println("--------插入一条---------");
		getconnect().execSQL(sql,bindArgs);
		close();
	}
	public void addSQL(String sql)
	{
		getconnect().execSQL(sql);
		close();
	}
	
	/** 修改一条数据   预处理*/
	public void Update(String sql,Object[] bindArgs)
	{
		getconnect().execSQL(sql,bindArgs);
		close();
	}
	
	/** 修改一条数据   */
	public void UpData(String Table,ContentValues theValue,String condition)
	{
		// whereArgs is null, so condition must carry its values literally.
		getconnect().update(Table, theValue, condition, null);
		close();
	}
	/**删除一条数据 预处理*/
	public void DeleteSQL(String sql,Object[] bindArgs)
	{
		getconnect().execSQL(sql,bindArgs);
		close();
	}
	/**删除一个表 ，如果没有表退不会报异常*/
	public void DeleteTable(String TableName)
	{
		// The table name is concatenated into the SQL; IF EXISTS means a missing table raises no
		// error.
		getconnect().execSQL("DROP TABLE IF EXISTS "+TableName+";");
		close();
	}
	/**把一个表中的某一条数据删除*/
	/**DELETE FROM table_name WHERE 列名称 = 值**/
	public void DeleteASingleData(String sql)
	{
		try
		{
			// Bypasses the shared handle and does not close it; any failure is only printed.
			SQLiteDatabase db = this.getWritableDatabase();
			db.execSQL(sql);
		}catch(Exception e)
		{
			System.out.println("删除表中数据抛出异常！！！");
		}
	}
	/**把一个表中的所有数据删除**/
	public void DeleteSingleTable(String formName)
	{
		try
		{
			SQLiteDatabase db = this.getWritableDatabase();
			db.execSQL("DELETE FROM "+formName+";");
		}catch(Exception e)
		{
			System.out.println("删除表中数据抛出异常！！！");
		}
	}
	/**查询是否某一个数据名包含在表中 */
	public boolean FindIn(String sql,String[] value)
	{
		boolean FindData= false;
		Cursor cursor = getconnect().rawQuery(sql, value);
		// The result is true as soon as one row matches.
		if (cursor.moveToFirst()) {
			FindData = true;
		} else {
			FindData= false;
		}
		closeCursor(cursor);
		close();
		return FindData;
	}

	/** 获取数据列表 */

	public List<travel_RegionData> getRegionData(String sql, String[] bindArgs) {
		Cursor cursor = null;
		List<travel_RegionData> mRegionDatalist = new ArrayList<travel_RegionData>();
		try {
			travel_RegionData mRegionData;
			cursor = getconnect().rawQuery(sql, bindArgs);
			while (cursor.moveToNext()) {
				mRegionData = new travel_RegionData();
				mRegionData.setId(cursor.getString(cursor.getColumnIndex("id")));
				mRegionData.setParentid(cursor.getString(cursor.getColumnIndex("parentid")));
				mRegionData.setName(cursor.getString(cursor.getColumnIndex("name")));
				mRegionData.setListorder(cursor.getString(cursor.getColumnIndex("listorder")));
				//拼音设置
				CharacterParser characterParser = CharacterParser.getInstance(); 
				String pinyin = characterParser.getSelling(cursor.getString(cursor.getColumnIndex("name")));
				// Uppercases the first pinyin character, so "beijing" gives "B"; an empty pinyin
				// makes substring throw, and the catch below returns only the rows added so far.
				String sortString = pinyin.substring(0, 1).toUpperCase();
				// Any first character that is not an ASCII letter falls into the "#" group.
				if (sortString.matches("[A-Z]")) {
					mRegionData.setSortLetters(sortString.toUpperCase());
				}else {
					mRegionData.setSortLetters("#");
				}
				
				mRegionDatalist.add(mRegionData);
			}
			closeCursor(cursor);
			close();
		} catch (Exception e) {
			System.out.println("抛出异常=====" + e);
		}
		// If the query itself fails, an empty list is returned.
		return mRegionDatalist;
	}

	/** 记录设备 */
	public static String SqlData(String id, String parentId, String fieldName,
			Context mContext) {
		String TempContent = "";
		MySQLite sqlute = new MySQLite(mContext);
		// Reads from table T_device, which this class never creates; the result is "" when no row
		// matches.
		TempContent = sqlute.getMenuType("select * from T_device  where id = ? AND parentId=? ",
						new String[] { id, parentId }, fieldName);
		return TempContent;
	}

	/*** 根据唯一字段查询对应的字段 */
	public String SqlUniqueField(String wifi_id, String fieldName,
			Context mContext) {
		String TempContent = "";
		// Although this is an instance method, it builds a second helper on the same context.
		MySQLite sqlute = new MySQLite(mContext);
		TempContent = sqlute.getMenuType(
				"select * from T_device  where wifi_id = ? ",
				new String[] { wifi_id }, fieldName);
		return TempContent;
	}


	/**
	 * 查询SQL，返回第一行中指定字段的值
	 * 
	 * @param sql
	 * @param bindArgs
	 * @param getName
	 * @return
	 */
	public String getMenuType(String sql, String[] bindArgs, String getName) {
		String Content = "";
		Cursor cursor = null;
		try {
			cursor = getWritableDatabase().rawQuery(sql, bindArgs);
			if (cursor.moveToNext()) {
				// If getName is not a column, getColumnIndex returns -1 and getString throws; the
				// empty catch then leaves Content as "".
				Content = cursor.getString(cursor.getColumnIndex(getName));
			}
		} catch (Exception e) {
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			// Runs even after an exception, so the database is always closed before returning.
			getWritableDatabase().close();
		}
		return Content;
	}
}
