/*
 * Hands a URL to the system DownloadManager and saves the file under the app's external Downloads
 * folder. The URL's last path segment serves as the file name and the notification title, and a
 * toast reports whether queueing worked.
 */
package com.lormedex.feizao.common;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.lormedex.feizao.R;

import tv.guojiang.core.util.ToastUtils;

/**
 * 下载文件（如安装包）：交给系统下载管理，通知栏显示进度，完成后点通知打开。
 */
public class DownloadHelper {

    private final Context context;

    public DownloadHelper(Context context) {
        // The application context is held so that the helper doesn't keep an activity alive.
        this.context = context.getApplicationContext();
    }

    /** Starts downloading url into the app's download folder. */
    public void download(String url) {
        Uri uri = Uri.parse(url);
        String name = uri.getLastPathSegment();
        // A URL ending in "/" has no last segment, so a timestamped name is used.
        if (TextUtils.isEmpty(name)) {
            name = "download_" + System.currentTimeMillis();
        }
        DownloadManager.Request request = new DownloadManager.Request(uri)
                .setTitle(name)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, name);
        // The package-archive type lets the completed notification open the installer.
        if (name.endsWith(".apk")) {
            request.setMimeType("application/vnd.android.package-archive");
        }
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        try {
            manager.enqueue(request);
            ToastUtils.showToast(R.string.common_download_started);
        } catch (RuntimeException e) {
            ToastUtils.showToast(R.string.common_download_failed);
        }
    }
}
