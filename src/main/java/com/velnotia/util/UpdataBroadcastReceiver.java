package com.velnotia.util;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

/**
 * 新版本下载完成后打开安装界面。
 * PublicMySetActivity 把下载任务的 id 存在 SharedPreferences "downloadcomplete" 的 "refernece" 里，
 * 并在开始下载后发一个显式广播过来：此时开始监听 DOWNLOAD_COMPLETE；收到该 id 的下载完成广播后安装。
 */
public class UpdataBroadcastReceiver extends BroadcastReceiver {
    private static UpdataBroadcastReceiver listening;// 正在监听下载完成的实例

    @Override
    public void onReceive(Context context, Intent intent) {
        long refernece = context.getSharedPreferences("downloadcomplete", 0).getLong("refernece", -1);
        if (!DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
            if (listening == null) {
                listening = new UpdataBroadcastReceiver();
                context.getApplicationContext().registerReceiver(listening,
                        new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        } else if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1) == refernece) {
            context.getApplicationContext().unregisterReceiver(listening);
            listening = null;
            DownloadManager dManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            Uri apk = dManager.getUriForDownloadedFile(refernece);
            if (apk != null) {
                Intent install = new Intent(Intent.ACTION_VIEW);
                install.setDataAndType(apk, "application/vnd.android.package-archive");
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.startActivity(install);
            }
        }
    }
}
