/*
 * Single shared OrmLite helper for the local SQLite database, created lazily from the application
 * context. When the database file is first created, it creates tables for the group, contact and
 * hospital bean classes. onUpgrade does nothing, so raising DATABASE_VERSION alone changes no
 * schema.
 */
package com.org.bestcandy.candydoctor.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.org.bestcandy.candydoctor.ui.homepage.bean.HospitalBean;
import com.org.bestcandy.candydoctor.ui.patient.bean.ContactData;
import com.org.bestcandy.candydoctor.ui.patient.bean.GroupData;

import java.sql.SQLException;

/**
 * 本地数据库：患者分组、联系人和医院
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

	private static final String DATABASE_NAME = "candydoctor.db";
	private static final int DATABASE_VERSION = 1;
	private static DatabaseHelper instance;

	private DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	public static synchronized DatabaseHelper getHelper(Context context) {
		if (instance == null) {
			// The application context is held so the singleton does not keep an activity alive.
			instance = new DatabaseHelper(context.getApplicationContext());
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			TableUtils.createTable(connectionSource, GroupData.class);
			TableUtils.createTable(connectionSource, ContactData.class);
			TableUtils.createTable(connectionSource, HospitalBean.class);
		} catch (SQLException e) {
			// Rethrown unchecked because onCreate cannot declare SQLException; a failed table
			// creation aborts database creation.
			throw new IllegalStateException(e);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
	}
}
