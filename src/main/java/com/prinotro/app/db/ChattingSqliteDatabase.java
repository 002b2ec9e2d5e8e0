/*
 * Defines the chat table at schema version 1 through SQLiteOpenHelper, whose onCreate runs only
 * when the database file is first created.
 */
package com.prinotro.app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ChattingSqliteDatabase extends SQLiteOpenHelper {

	public ChattingSqliteDatabase(Context context, String name) {
		super(context, name, null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// As INTEGER PRIMARY KEY, id aliases the rowid, so it fills itself on insert.
		String sql = "create table prinotro(id Integer primary key,content nvarchar(100) not null,type nvarchar(4) not null," +
				"tag nvarchar(10) not null,name nvarchar(20) not null,remarks nvarchar(20) not null)";
		db.execSQL(sql);
	}

	/**
	 * While the version stays 1 there is nothing to migrate.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

}
