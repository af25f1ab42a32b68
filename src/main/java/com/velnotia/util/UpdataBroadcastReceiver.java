package com.velnotia.util;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

/**
 * 新版本下载完成后打开安装界面。
 * PublicMySetActivity 把下载任务的 id 存在 SharedPreferences "downloadcomplete" 的 "refernece" 里，
 * 并在开始下载后发一个显式广播过来：此时开始监听 DOWNLOAD_COMPLETE；收到该 id 的下载完成广播后安装。
 */
public class UpdataBroadcastReceiver extends BroadcastReceiver {
    private static UpdataBroadcastReceiver listening;// 正在监听下载完成的实例

    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences sPreferences = context.getSharedPreferences("downloadcomplete", 0);
        long refernece = sPreferences.getLong("refernece", -1);
        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (id != -1 && id == refernece) {
                stopListening(context);
                install(context, id);
            }
        } else if (refernece != -1) {
            // 开始下载：已下载完就直接安装，否则等下载完成的广播
            if (getStatus(context, refernece) == DownloadManager.STATUS_SUCCESSFUL) {
                install(context, refernece);
            } else if (listening == null) {
                listening = new UpdataBroadcastReceiver();
                context.getApplicationContext().registerReceiver(listening,
                        new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
    }

    private static void stopListening(Context context) {
        if (listening != null) {
            try {
                context.getApplicationContext().unregisterReceiver(listening);
            } catch (Exception e) {
                e.printStackTrace();
            }
            listening = null;
        }
    }

    private static int getStatus(Context context, long id) {
        Cursor c = null;
        try {
            DownloadManager dManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            c = dManager.query(new DownloadManager.Query().setFilterById(id));
            if (c != null && c.moveToFirst()) {
                return c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) c.close();
        }
        return -1;
    }

    /**
     * 下载好的 apk 的地址
     */
    private static Uri getApkUri(Context context, long id) {
        Cursor c = null;
        try {
            DownloadManager dManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            c = dManager.query(new DownloadManager.Query().setFilterById(id));
            if (c != null && c.moveToFirst()) {
                int index = c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI);
                if (index >= 0 && c.getString(index) != null) {
                    return Uri.parse(c.getString(index));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) c.close();
        }
        // 下载时指定的保存位置
        return Uri.fromFile(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "美聘.apk"));
    }

    private static void install(Context context, long id) {
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setDataAndType(getApkUri(context, id), "application/vnd.android.package-archive");
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(install);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
