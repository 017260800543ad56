/*
 * Creates and versions the local SQLite database behind the user provider. It holds one table with
 * an autoincrement id, a user name and a password column, and the table and column names are
 * public so the provider and ProviderTool can build their URIs and queries from them.
 */
package com.raltator.mobile.provide;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DataBaseOpenHelper extends SQLiteOpenHelper {
    private final static String DBNAME = "raltator";
    /**
     * Raising this makes the framework call onUpgrade, which drops the table, so every stored row
     * is lost.
     */
    private final static int VERSION = 1;

    /**
     * Public and non-final; the provider reads it once when its URI matcher is built, so
     * reassigning it later would make URIs and matching disagree.
     */
    public static String TABLENAME = "userInfo";
    public static String USER_ID = "user_id";
    public static String USER_NAME = "user_name";
    public static String PASSWORD = "password";

    public DataBaseOpenHelper(Context context) {
        super(context, DBNAME, null, VERSION);
    }

    //在数据库第一次生成的时候会调用这个方法，一般我们在这个方法里边生成数据库表 
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table " + TABLENAME + "(" + USER_ID + " integer primary key autoincrement," + USER_NAME + " varchar(60)," + PASSWORD + " varchar(60))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops the table instead of migrating it: every stored account is discarded, then
        // onCreate rebuilds an empty table.
        db.execSQL("drop table if exists " + TABLENAME);
        onCreate(db);
    }

}
