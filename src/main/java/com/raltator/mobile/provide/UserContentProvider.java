/*
 * Exposes the userInfo table through a ContentProvider that accepts two URI forms: the table path
 * for all rows and table/<number> for a single row. Each operation matches the URI, opens the
 * database through the helper created in onCreate, and then either passes the caller's selection
 * straight through or adds an id condition parsed from the URI. A URI that fits neither form
 * throws IllegalArgumentException, with a localized message followed by the URI.
 */
package com.raltator.mobile.provide;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import com.raltator.mobile.App;
import com.raltator.mobile.R;

public class UserContentProvider extends ContentProvider {
    /**
     * Null until onCreate runs; every operation relies on the system calling onCreate first.
     */
    private DataBaseOpenHelper dbHelper = null;
    public final static String authority = "com.raltator.mobile.provider.userprovider";

    /**
     * Static and filled once in the static block; an unknown URI yields NO_MATCH and falls through
     * to the default branches.
     */
    private static UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    private static final int ALLUSER = 1;
    private static final int USER = 2;

    static {
        uriMatcher.addURI(authority, DataBaseOpenHelper.TABLENAME, ALLUSER);
        // # matches digits only, so table/abc gives NO_MATCH and is rejected.
        uriMatcher.addURI(authority, DataBaseOpenHelper.TABLENAME + "/#", USER);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int count;
        String where;
        switch (uriMatcher.match(uri)) {
            case ALLUSER:
                // For the whole-table URI, a null selection deletes every row.
                count = db.delete(DataBaseOpenHelper.TABLENAME, selection, selectionArgs);
                break;
            case USER:
                // If the caller gave a selection, the id test is ANDed onto it, e.g. "user_name=?"
                // on .../userInfo/7 becomes "user_name=? and user_id=?".
                long person_id = ContentUris.parseId(uri);
                where = TextUtils.isEmpty(selection) ? DataBaseOpenHelper.USER_ID + "=?" : selection + " and " + DataBaseOpenHelper.USER_ID + "=?";
                String[] wherearg = { String.valueOf(person_id) };
                // The id must be the last argument so it binds to the trailing placeholder: args
                // ["bob"] with id 7 become ["bob","7"]; with a selection but null args, only the
                // id is bound.
                if (!TextUtils.isEmpty(selection) && selectionArgs != null) {
                    wherearg = new String[selectionArgs.length + 1];
                    for (int i = 0; i < selectionArgs.length; i++) {
                        wherearg[i] = selectionArgs[i];
                    }
                    wherearg[selectionArgs.length] = String.valueOf(person_id);
                }
                count = db.delete(DataBaseOpenHelper.TABLENAME, where, wherearg);
                break;
            default:
                throw new IllegalArgumentException(App.getInstance().getResources().getString(R.string.parameter_error) + uri);
        }
        return count;
    }

    /**
     * Gives the dir type for the table URI and the item type for a single-row URI, matching the
     * two match codes.
     */
    @Override
    public String getType(Uri uri) {
        switch (uriMatcher.match(uri)) {
            case ALLUSER:
                return "vnd.android.cursor.dir/personprovider.userInfo";
            case USER:
                return "vnd.android.cursor.item/personprovider.userInfo";
            default:
                throw new IllegalArgumentException(App.getInstance().getResources().getString(R.string.parameter_error) + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        switch (uriMatcher.match(uri)) {
            case ALLUSER:
                // USER_NAME is passed as the null-column hack, so an empty ContentValues still
                // inserts a row; the returned URI carries the new row id.
                long person_id = db.insert(DataBaseOpenHelper.TABLENAME, DataBaseOpenHelper.USER_NAME, values);
                return ContentUris.withAppendedId(uri, person_id);//返回一个Uri 
            case USER:
                // A single-row URI also inserts; its trailing id is ignored and replaced by the
                // new row id, e.g. .../userInfo/3 may return .../userInfo/12.
                long personid = db.insert(DataBaseOpenHelper.TABLENAME, DataBaseOpenHelper.USER_NAME, values);
                String path = uri.toString();
                return Uri.parse(path.substring(0, path.lastIndexOf("/") + 1) + personid);
            default:
                throw new IllegalArgumentException(App.getInstance().getResources().getString(R.string.parameter_error) + uri);
        }
    }

    @Override
    public boolean onCreate() {
        // Only builds the helper; the database file is opened lazily on the first
        // getWritableDatabase call.
        dbHelper = new DataBaseOpenHelper(this.getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The writable handle also serves reads.
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        switch (uriMatcher.match(uri)) {
            case ALLUSER:
                // The caller owns the returned cursor and must close it, as ProviderTool does.
                return db.query(DataBaseOpenHelper.TABLENAME, projection, selection, selectionArgs, null, null, sortOrder);
            case USER:
                // Same rule as delete: the id from the URI is always bound as the last argument.
                long id = ContentUris.parseId(uri);
                String where = TextUtils.isEmpty(selection) ? DataBaseOpenHelper.USER_ID + "=?" : selection + " and " + DataBaseOpenHelper.USER_ID + "=?";
                String[] wherearg = { String.valueOf(id) };
                if (!TextUtils.isEmpty(selection) && selectionArgs != null) {
                    wherearg = new String[selectionArgs.length + 1];
                    for (int i = 0; i < selectionArgs.length; i++) {
                        wherearg[i] = selectionArgs[i];
                    }
                    wherearg[selectionArgs.length] = String.valueOf(id);
                }
                return db.query(DataBaseOpenHelper.TABLENAME, projection, where, wherearg, null, null, sortOrder);
            default:
                throw new IllegalArgumentException(App.getInstance().getResources().getString(R.string.parameter_error) + uri);
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        int num;
        String where;
        switch (uriMatcher.match(uri)) {
            case ALLUSER:
                // With a null selection, every row gets the given values.
                num = db.update(DataBaseOpenHelper.TABLENAME, values, selection, selectionArgs);
                break;
            case USER:
                // Builds the same where clause and argument list as delete and query.
                long id = ContentUris.parseId(uri);
                where = TextUtils.isEmpty(selection) ? DataBaseOpenHelper.USER_ID + "=?" : selection + " and " + DataBaseOpenHelper.USER_ID + "=?";
                String[] wherearg = { String.valueOf(id) };
                if (!TextUtils.isEmpty(selection) && selectionArgs != null) {
                    wherearg = new String[selectionArgs.length + 1];
                    for (int i = 0; i < selectionArgs.length; i++) {
                        wherearg[i] = selectionArgs[i];
                    }
                    wherearg[selectionArgs.length] = String.valueOf(id);
                }
                num = db.update(DataBaseOpenHelper.TABLENAME, values, where, wherearg);
                break;
            default:
                throw new IllegalArgumentException(App.getInstance().getResources().getString(R.string.parameter_error) + uri);
        }
        // Number of rows changed; 0 when no row has that id.
        return num;
    }
}
