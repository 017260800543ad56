/*
 * Keeps two histories in an app-private SQLite file: recently used login phone numbers, and recent
 * transfer contacts with their avatar images, stored per signed-in user. Each database method
 * opens the file through the context, runs its statements and closes it again, using one static
 * handle shared by all instances. The two save methods first delete an existing entry with the
 * same key, read the list newest first, drop the oldest row when over the limit, then insert, so
 * the saved item gets the highest _id and is returned first. The create methods must have run
 * before the others, or the statements on the missing tables fail and are caught.
 */
package com.raltator.mobile.provide;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.raltator.mobile.data.WeiboMember;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import unnamed.UserPrefs;

public class Mysqlite {
    // 数据库名字
    private final String DB_NAME = "RaltaTorD.db";
    private final String PACKAGE_NAME = "com.raltator.mobile";
    /**
     * Cap for one user's transfer rows: a save that finds more than 39, say 40, deletes the oldest
     * first, leaving 39, and the insert brings the count back to 40.
     */
    private final int transferMaxLength = 39;
    /**
     * Cap for saved phone numbers: with 5 stored, 5 > 4 removes the oldest, and the insert brings
     * the count back to 5.
     */
    private final int loginPhoneMaxIndex = 4;
    // 用于打开数据库的上下文
    private Context context;
    // 数据库绝对路径的字符串
    public final String DATABASE_NAME = "/data"
            + Environment.getDataDirectory().getAbsolutePath() + "/"
            + PACKAGE_NAME + "/" + DB_NAME;

    /**
     * Only keeps the context; tables are made by the create methods. With a data directory of
     * /data, DATABASE_NAME resolves to /data/data/com.raltator.mobile/RaltaTorD.db.
     */
    public Mysqlite(Context context) {
        this.context = context;
    }

    /**
     * Returns whether the create statement ran; "if not exists" leaves an existing table and its
     * rows as they are on later calls.
     */
    public boolean createPhoneLoginHistory() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("create table if not exists phoneLoginHistory( ")
                .append(" _id integer primary KEY AUTOINCREMENT,")
                .append("phonmeNumber NVARCHAR(250) NOT NULL);");
        databaseCreation(buffer.toString());
        return databaseCreation(buffer.toString());
    }

    /**
     * uid is the contact and userUid the signed-in owner, so one device holds separate histories
     * per account; bitmap_values holds PNG bytes or null.
     */
    public boolean createTransferHistory() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("create table if not exists transferHistory( ")
                .append(" _id integer primary KEY AUTOINCREMENT,")
                .append(" uid NVARCHAR(250) NOT NULL,")
                .append(" userUid NVARCHAR(250) NOT NULL,")
                .append(" wbNickName NVARCHAR(250),")
                .append(" wbVerifiedType NVARCHAR(250),")
                .append(" bitmap_values BLOB);");
        return databaseCreation(buffer.toString());
    }

    // --------------------数据库创建---------------数据库语句插入-----------------
    public boolean databaseCreation(String sql) {
        // 数据库创建成功结果
        boolean succeeded = false;
        // Only SQLException is caught; SQLiteException from opening or executing is a subclass and
        // yields false, while other runtime exceptions pass through after the finally block.
        try {
            // 通过create体现出第一次建立数据库
            mySQLiteDataBase = context.openOrCreateDatabase(DATABASE_NAME,
                    Context.MODE_PRIVATE, null);
            // 开启事务处理
            mySQLiteDataBase.beginTransaction();
            // 执行传入的语句
            mySQLiteDataBase.execSQL(sql);
            // Reached only when execSQL did not throw, so endTransaction commits only a statement
            // that ran.
            mySQLiteDataBase.setTransactionSuccessful();
            succeeded = true;
        } catch (SQLException e) {
            succeeded = false;
            e.printStackTrace();
        } finally {
            // 结束事务,未标记成功时会回滚本事务的所有改变
            mySQLiteDataBase.endTransaction();
            // Closing after every call leaves the shared static handle pointing at a closed
            // database until the next method reopens it.
            mySQLiteDataBase.close();
        }
        return succeeded;
    }

    // 删除手机号码
    public void deletePhoneNumber(String number) {
        // Removes every row holding exactly this number; any error is swallowed and the database
        // is closed on both paths, so callers cannot tell whether a row was deleted.
        try {
            mySQLiteDataBase = context.openOrCreateDatabase(DATABASE_NAME,
                    Context.MODE_PRIVATE, null);
            String sql = "delete from phoneLoginHistory where phonmeNumber=?";
            Cursor cursor = mySQLiteDataBase.rawQuery(sql, new String[] { number });
            // 读取结果数以执行语句
            cursor.getCount();
            cursor.close();
            mySQLiteDataBase.close();
        } catch (Exception ex) {
            mySQLiteDataBase.close();
        }
    }

    // 删除联系人转账的历史记录
    public void deleteTransferHistoryId(String uid) {
        try {
            mySQLiteDataBase = context.openOrCreateDatabase(DATABASE_NAME,
                    Context.MODE_PRIVATE, null);
            // Matches the contact and the current user together, so the same contact in another
            // account's history on this device stays.
            String sql = "delete from transferHistory where uid=? and userUid=?";
            Cursor cursor = mySQLiteDataBase.rawQuery(sql, new String[] { uid, getUid() });
            // 读取结果数以执行语句
            cursor.getCount();
            cursor.close();
            mySQLiteDataBase.close();
        } catch (Exception ex) {
            mySQLiteDataBase.close();
        }
    }

    // -----------------------数据库查询----------------数据库语句查询--------------------
    // 查询手机号码
    public ArrayList<String> getPreservePhoneNumber() {
        ArrayList<String> phoneNumber = new ArrayList<String>();
        Cursor cursor = null;
        try {
            mySQLiteDataBase = context.openOrCreateDatabase(DATABASE_NAME,
                    Context.MODE_PRIVATE, null);

            // AUTOINCREMENT ids grow with each insert, so ordering by _id descending puts the most
            // recently saved number at index 0.
            cursor = mySQLiteDataBase.rawQuery(
                    "select * from phoneLoginHistory order by _id desc", null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    phoneNumber.add(cursor.getString(cursor
                            .getColumnIndex("phonmeNumber")));
                }
                cursor.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as a missing table, gives an empty list rather than the rows read
            // so far.
            return new ArrayList<String>();
        } finally {
            if (mySQLiteDataBase != null && mySQLiteDataBase.isOpen()) {
                mySQLiteDataBase.close();
            }
        }
        return phoneNumber;
    }

    // 获得联系人转账历史的记录
    public ArrayList<WeiboMember> getTransferHistory() {
        ArrayList<WeiboMember> weibomembers = new ArrayList<WeiboMember>();
        Cursor cursor = null;
        WeiboMember wMember;
        try {
            mySQLiteDataBase = context.openOrCreateDatabase(DATABASE_NAME,
                    Context.MODE_PRIVATE, null);

            cursor = mySQLiteDataBase
                    .rawQuery(
                            "select * from transferHistory where userUid = ? order by _id desc",
                            new String[] { getUid() });
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    wMember = new WeiboMember();
                    wMember.setUid(cursor.getString(cursor
                            .getColumnIndex("uid")));
                    wMember.setWbNickName(cursor.getString(cursor
                            .getColumnIndex("wbNickName")));
                    wMember.setWbVerifiedType(cursor.getString(cursor
                            .getColumnIndex("wbVerifiedType")));
                    byte[] in = cursor.getBlob(cursor
                            .getColumnIndex("bitmap_values"));
                    // Rows saved without an avatar have a null blob and leave the member's bitmap
                    // unset.
                    if (in != null) {
                        wMember.setBitmap(BitmapFactory.decodeByteArray(in, 0,
                                in.length));
                    }
                    weibomembers.add(wMember);
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<WeiboMember>();
        } finally {
            if (mySQLiteDataBase != null && mySQLiteDataBase.isOpen()) {
                mySQLiteDataBase.close();
            }
        }
        return weibomembers;
    }

    /**
     * The signed-in user's uid, or null when none is saved.
     */
    public String getUid() {
        return !"".equals(UserPrefs.getInstance(context).getUserUid()) ? UserPrefs.getInstance(context).getUserUid() : null;
    }

    // --------------------数据库插入------------数据库语处理
    // phone insert delete
    // 存入手机号码
    public void preservePhoneLogin(String phone) {
        try {
            // Deleting the same number first makes a repeated login move that number to the top
            // instead of storing it twice.
            deletePhoneNumber(phone);
            ArrayList<String> phones = getPreservePhoneNumber();
            int count = phones.size();
            // The count is taken after that delete, and the last list entry is the oldest because
            // the list comes back newest first.
            if (count > loginPhoneMaxIndex) {
                deletePhoneNumber(phones.get(count - 1));
            }
            // Reopened here because the helper calls above each open and close the same static
            // handle; a handle opened earlier would already be closed by them.
            mySQLiteDataBase = context.openOrCreateDatabase(DATABASE_NAME,
                    Context.MODE_PRIVATE, null);
            mySQLiteDataBase.beginTransaction();
            Object[] values = new Object[] { phone };
            mySQLiteDataBase.execSQL(
                    "INSERT INTO phoneLoginHistory(phonmeNumber) VALUES(?)",
                    values);
            mySQLiteDataBase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mySQLiteDataBase.endTransaction();
            mySQLiteDataBase.close();
        }
    }

    // 保存联系人转账历史记录
    public boolean transferHistory(WeiboMember wMember) {
        try {
            // Same order as preservePhoneLogin: remove this contact, trim the oldest row past the
            // cap, then insert the contact as newest.
            deleteTransferHistoryId(wMember.getUid());
            ArrayList<WeiboMember> m = getTransferHistory();
            int count = m.size();
            if (count > transferMaxLength) {
                deleteTransferHistoryId(m.get(count - 1).getUid());
            }
            mySQLiteDataBase = context.openOrCreateDatabase(DATABASE_NAME,
                    Context.MODE_PRIVATE, null);
            mySQLiteDataBase.beginTransaction();
            Object[] values;
            
            if (wMember != null && !wMember.equals("")) {
                byte[] array = null;
                // values[4] starts as null, so a member without a bitmap is stored with a null
                // blob, which getTransferHistory skips when decoding.
                values = new Object[] { wMember.getUid(), getUid(),
                        wMember.getWbNickName(), wMember.getWbVerifiedType(),
                        array };
                if (wMember.getBitmap() != null) {
                    ByteArrayOutputStream os = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality argument of 100 has no effect on the bytes.
                    wMember.getBitmap().compress(Bitmap.CompressFormat.PNG,
                            100, os);
                    array = os.toByteArray();
                    values[4] = array;
                }
                mySQLiteDataBase
                        .execSQL(
                                "INSERT INTO transferHistory(uid, userUid, wbNickName, wbVerifiedType,bitmap_values) "
                                        + "VALUES(?,?,?,?,?)", values);
                mySQLiteDataBase.setTransactionSuccessful();
                // The finally block still runs after this return, and its endTransaction commits
                // because the transaction was marked successful.
                return true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        } finally {
            mySQLiteDataBase.endTransaction();
            mySQLiteDataBase.close();
        }
        return true;
    }

    /**
     * 数据库操作对象，用来完成数据库的创建，查询，修改，删除等操作。
     */
    private static SQLiteDatabase mySQLiteDataBase;

}
