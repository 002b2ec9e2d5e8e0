/*
 * Stores and reads chat messages in one SQLite table through a single static writable database,
 * opened lazily and shared by every call. Each public method opens the database through
 * iniSQLiteDatabase when needed, so callers only pass a Context. Rows map to ChattingMessage
 * through the id, content, type, tag, name and remarks columns. remarks is the filter for listing
 * and deleting, while tag is the grouping key for the summary query.
 */
package com.prinotro.app.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.prinotro.app.bean.ChattingMessage;

import java.util.ArrayList;
import java.util.List;

public class ChattingDBHelper {
	private static final String DATABASE_NAME 					= "PRINOTRO";
	private static final String DATABASE_TABLE_NAME 			= "prinotro";
	private static SQLiteDatabase db;

	
	private static void iniSQLiteDatabase(Context context){
		// The database is opened once and kept for the life of the process. The Context from the
		// first call builds the helper, and later Contexts are ignored.
		if (db == null) db = new ChattingSqliteDatabase(context, DATABASE_NAME).getWritableDatabase();
	}
	
	public static void insert(Context context,ChattingMessage chattingMessage){
		if (chattingMessage != null) {
			ContentValues contentValues = new ContentValues();
			contentValues.put("content", chattingMessage.getContent());
			contentValues.put("type", chattingMessage.getType());
			contentValues.put("tag", chattingMessage.getTag());
			contentValues.put("name", chattingMessage.getName());
			contentValues.put("remarks", chattingMessage.getRemarks());
			iniSQLiteDatabase(context);
			// id is left out, so SQLite assigns it through the INTEGER PRIMARY KEY. A null value
			// in any NOT NULL column makes insert fail and return -1.
			db.insert(DATABASE_TABLE_NAME, null, contentValues);
		}
	}
	
	public static List<ChattingMessage> getList(Context context,String remarks,int count){
		// Returns the newest rows first by id, at most count of them; count 20 gives the latest 20
		// for that remarks value. count is concatenated into the SQL, while remarks is bound as a
		// parameter.
		String sql = "select * from " + DATABASE_TABLE_NAME + " where remarks=?" + " order by id desc limit " + count;
		List<ChattingMessage> chattingMessages = new ArrayList<ChattingMessage>();
		iniSQLiteDatabase(context);
		Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(remarks)});
		if (cursor != null) {
			while (cursor.moveToNext()) {
				ChattingMessage chattingMessage = new ChattingMessage(cursor.getInt(cursor.getColumnIndex("id")), cursor.getString(cursor.getColumnIndex("content")),
						cursor.getString(cursor.getColumnIndex("type")), cursor.getString(cursor.getColumnIndex("tag")), 
						cursor.getString(cursor.getColumnIndex("name")), cursor.getString(cursor.getColumnIndex("remarks")));
				chattingMessages.add(chattingMessage);
			}
			cursor.close();
		}
		return chattingMessages;
	}
	
	public static void deleteMessages(Context context,String remarks){
		iniSQLiteDatabase(context);
		 db.delete(DATABASE_TABLE_NAME, "remarks=?", new String[]{remarks});
	}
	
	public static List<ChattingMessage> getListMessageByTag(Context context){
		// SQLite allows non-aggregated columns under GROUP BY. It returns one row per tag, with
		// column values taken from an arbitrary row of that group.
		String sql = "select * from " + DATABASE_TABLE_NAME + " group by tag"; /**group by 根据tag进行分组，后进行查询*/
		List<ChattingMessage> chattingMessages = new ArrayList<ChattingMessage>();
		iniSQLiteDatabase(context);
		Cursor cursor = db.rawQuery(sql, null);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				ChattingMessage chattingMessage = new ChattingMessage(cursor.getInt(cursor.getColumnIndex("id")), cursor.getString(cursor.getColumnIndex("content")),
						cursor.getString(cursor.getColumnIndex("type")), cursor.getString(cursor.getColumnIndex("tag")), 
						cursor.getString(cursor.getColumnIndex("name")), cursor.getString(cursor.getColumnIndex("remarks")));
				chattingMessages.add(chattingMessage);
			}
			cursor.close();
		}
		return chattingMessages;
	}
}
