/*
 * Handles system download-complete broadcasts for game downloads recorded in the DataStore. The
 * finished download's id is matched against the stored entries, and DownloadManager is queried for
 * that download's status and local URI. On success, a notification opens GameInstallActivity with
 * the APK path, and the entry is removed from the store. File URIs give the path directly, while
 * other URIs are resolved through a content query for the data column.
 */
package com.raltator.mobile.upgrade;

import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.CursorLoader;

import com.raltator.mobile.GameInstallActivity;
import com.raltator.mobile.R;
import com.raltator.mobile.data.GameDownload;

import unnamed.DataStore;
import unnamed.LogUtils;

public class DownLoadReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        LogUtils.logError("DownLoadReceiver", action);

        // Only the download-complete action is processed; any other action is just logged.
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
            try {
                final DataStore db = DataStore.getInstance(context);
                DownloadManager dmgr = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
                GameDownload gameDownload = db.getGameDownload();

                // The id defaults to 0 when absent, and Long.equals matches only a Long apkid of
                // equal value.
                Long extra = intent.getLongExtra(
                        DownloadManager.EXTRA_DOWNLOAD_ID, 0);

                DownloadManager.Query query = null;
                Cursor c = null;
                // The first matching entry ends the receiver through the return below.
                for (int i = 0; i < gameDownload.infos.size(); i++) {
                    if (extra.equals(gameDownload.infos.get(i).apkid)) {
                        query = new DownloadManager.Query();
                        query.setFilterById(extra);
                        c = dmgr.query(query);
                        if (c.moveToFirst()) {
                            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                            if (DownloadManager.STATUS_SUCCESSFUL == status) {
                                String uriString = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                                LogUtils.logError("uriString", "##" + uriString);
                                // notification id is derived from the download id
                                String apkid = String.valueOf(extra * 100);
                                int dot = apkid.indexOf(".");
                                if (dot > 0) {
                                    apkid = apkid.substring(0, dot);
                                }

                                // The notification id is the download id times 100, so download 7
                                // is shown as notification 700.
                                showCompleteNotification(context.getApplicationContext(), uriString, Integer.parseInt(apkid));
                                // Removing by index is safe here because the loop returns right
                                // after.
                                gameDownload.infos.remove(i);
                                db.setGameDownload(gameDownload);
                                db.save();
                            }
                        }
                        // The method returns whether or not the download succeeded, so an
                        // unsuccessful entry stays stored.
                        c.close();
                        return;
                    } else {
                        // Each non-matching entry causes the unchanged store to be saved before
                        // the next entry is checked.
                        db.setGameDownload(gameDownload);
                        db.save();
                    }
                }

            } catch (Exception e) {
                // Any exception from lookup, query or notification is logged and swallowed, so the
                // broadcast ends normally.
                LogUtils.logError("", "" + e);
            }
        }
    }

    /**
     * Calling loadInBackground directly runs the query on the caller's thread, and
     * getColumnIndexOrThrow throws if the data column is absent.
     */
    private String getPathFromUri(Uri uri, Context context) {
        int column_index = 0;
        String[] projection = { MediaStore.Images.Media.DATA };
        CursorLoader loader = new CursorLoader(context, uri, projection,
                null, null, null);
        Cursor cursor = loader.loadInBackground();
        column_index = cursor
                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String path = null;
        path = cursor.getString(column_index);
        cursor.close();
        return path;
    }

    private void showCompleteNotification(Context context, String uriString, int id) {
        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        long when = System.currentTimeMillis();
        Notification notification = new Notification(R.drawable.ic_launcher, null, when);

        notification.defaults = Notification.DEFAULT_SOUND;
        // Auto-cancel removes the notification once it is tapped.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        Intent intent = new Intent(context, GameInstallActivity.class);
        // A download to a public directory is reported as a file:// uri, which no provider answers.
        Uri uri = Uri.parse(uriString);
        String path = "file".equals(uri.getScheme()) ? uri.getPath() : getPathFromUri(uri, context);
        intent.putExtra("path", path);
        // The action makes intents for different files or ids unequal, so FLAG_UPDATE_CURRENT with
        // request code 0 does not overwrite another download's extras.
        intent.setAction(path + id);

        // The file name after the last slash becomes the title, so "/sdcard/Download/game.apk"
        // gives "game.apk".
        String notificationTitle = path.substring(path.lastIndexOf("/") + 1, path.length());

        PendingIntent mPendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        notification.setLatestEventInfo(context, "游戏下载", notificationTitle + "下载完成", mPendingIntent);
        // Reusing an id replaces that earlier notification instead of adding another.
        mNotificationManager.notify(id, notification);
    }
}
