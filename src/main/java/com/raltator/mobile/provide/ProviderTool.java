/*
 * Wraps ContentResolver calls against the user provider's table URI to list, delete and insert
 * saved accounts. insertUser first deletes, through deleteUser, every row that has the same name,
 * so each name ends up with one row holding the latest password. allUser returns rows with the
 * highest id first.
 */
package com.raltator.mobile.provide;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.raltator.mobile.data.AccountInfo;

import java.util.ArrayList;

public class ProviderTool {
    private ContentResolver contentResolver;

    public ProviderTool(Context context) {
        super();
        contentResolver = context.getContentResolver();
    }

    /**
     * 查询所有用户记录
     */
    public ArrayList<AccountInfo.Account> allUser() {
        ArrayList<AccountInfo.Account> accounts = new ArrayList<AccountInfo.Account>();
        AccountInfo.Account account = null;
        // Matches the provider's whole-table pattern; the authority in this string must stay equal
        // to UserContentProvider.authority.
        Uri uri = Uri.parse("content://com.raltator.mobile.provider.userprovider/" + DataBaseOpenHelper.TABLENAME);
        // Descending id order puts the most recently inserted accounts first, because ids come
        // from autoincrement.
        Cursor cursor = contentResolver.query(uri, new String[]{DataBaseOpenHelper.USER_ID, DataBaseOpenHelper.USER_NAME, DataBaseOpenHelper.PASSWORD},
                null, null, DataBaseOpenHelper.USER_ID + " COLLATE LOCALIZED DESC");
        while (cursor.moveToNext()) {
            account = new AccountInfo.Account();
            // Column indexes follow the projection order above: 0 is the id, 1 the name, 2 the
            // password.
            account.id = cursor.getInt(0);
            account.account = cursor.getString(1);
            account.password = cursor.getString(2);
            accounts.add(account);
        }
        cursor.close();
        return accounts;
    }

    /**
     * 删除用户记录
     */
    public int deleteUser(int id) {
        // Appending the id sends the call down the provider's single-row branch, e.g.
        // .../userInfo/5 removes only id 5; the return value is the number of rows removed.
        Uri deleteUri = Uri.parse("content://com.raltator.mobile.provider.userprovider/" + DataBaseOpenHelper.TABLENAME + "/" + id);
        return contentResolver.delete(deleteUri, null, null);
    }

    /**
     * 添加用户记录
     */
    public void insertUser(String account, String password) {
        Uri uri = Uri.parse("content://com.raltator.mobile.provider.userprovider/" + DataBaseOpenHelper.TABLENAME);
        Cursor cursor = contentResolver.query(uri, new String[]{DataBaseOpenHelper.USER_ID, DataBaseOpenHelper.USER_NAME, DataBaseOpenHelper.PASSWORD},
                DataBaseOpenHelper.USER_NAME + "=?", new String[]{account}, null);
        // Old rows with the same name are removed before the insert, so one entry per account
        // remains.
        while (cursor.moveToNext()) {
            deleteUser(cursor.getInt(0));
        }
        cursor.close();
        ContentValues values = new ContentValues();
        values.put(DataBaseOpenHelper.USER_NAME, account);
        values.put(DataBaseOpenHelper.PASSWORD, password);
        // The new row gets a fresh, higher id, so the re-saved account comes first in allUser.
        contentResolver.insert(uri, values);
    }
}
