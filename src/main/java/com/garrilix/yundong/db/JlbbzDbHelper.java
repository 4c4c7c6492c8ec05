/*
 * Opens the app's single SQLite database, named jlbbz, at schema version 1, and hands the same
 * SQLiteOpenHelper to every DAO through getInstance. Its create and upgrade callbacks do nothing,
 * because each DAO creates its own table with CREATE TABLE IF NOT EXISTS when it is first built.
 */
package com.garrilix.yundong.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.garrilix.yundong.Utils.AppApplication;

public class JlbbzDbHelper extends SQLiteOpenHelper {

    private final static String DB_NAME = "jlbbz";
    private final static int DB_VERSION = 1;

    private static JlbbzDbHelper instance;

    public static synchronized JlbbzDbHelper getInstance() {
        if (null == instance) {
            instance = new JlbbzDbHelper();
        }
        return instance;
    }

    private JlbbzDbHelper() {
        // Calls getApplicationContext on what AppApplication.getApp() returns, so that call must
        // return non-null by the time the first getInstance runs.
        super(AppApplication.getApp().getApplicationContext(), DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    //判断表是否存在
    public boolean isTableExist(String tableName, SQLiteDatabase db) {
        boolean result = false;
        if (tableName == null) {
            return false;
        }
        Cursor cursor = null;
        try {
            // sqlite_master is SQLite's catalog of schema objects. count(1) returns one row with 0
            // or 1, and the name is trimmed first, so " downInfo " matches downInfo. Any exception
            // leaves result false.
            String sql = "select count(1) from sqlite_master where type ='table' and name =?";
            cursor = db.rawQuery(sql, new String[] {tableName.trim()});
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    result = true;
                }
            }
            cursor.close();
        } catch (Exception e) {
        }

        return result;
    }
}
