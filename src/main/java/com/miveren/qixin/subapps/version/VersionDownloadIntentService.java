/*
 * Runs one download per intent on the IntentService worker thread, as a foreground service while
 * it runs. onHandleIntent reads the extras and puts up the notification. It skips the fetch when a
 * non-empty file for the version is already cached, then reports COMPLETED, or ERROR on an
 * IOException. download streams the body into the file and reports progress after each buffer.
 * notification builds both the first notification and each update under one id.
 */
package com.miveren.qixin.subapps.version;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.ResultReceiver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a new version of the app (extra downloadUrl) into the external cache folder as
 * partybuild-VERSION.apk, VERSION being the one fetched (extra currentVersion); a file already
 * there for it is not fetched again. The notification shows the title (extra title) and, unless
 * downloadSilently, the progress. The optional ResultReceiver (extra receiver) hears the progress,
 * the finished file or the failure.
 */
public class VersionDownloadIntentService extends IntentService {

    /**
     * One id serves startForeground and every progress update, so updates replace the foreground
     * notification instead of adding new ones.
     */
    private static final String CHANNEL = "version_download";
    private static final int NOTIFICATION_ID = 0x2002;

    public VersionDownloadIntentService() {
        super("VersionDownloadIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String url = intent.getStringExtra("downloadUrl");
        String title = intent.getStringExtra("title");
        boolean silently = intent.getBooleanExtra("downloadSilently", false);
        ResultReceiver receiver = intent.getParcelableExtra("receiver");
        // Silent mode passes null, so there is no progress bar; otherwise the bar starts at 0
        // percent. The service goes foreground before any network work starts.
        startForeground(NOTIFICATION_ID, notification(title, silently ? null : 0));
        // The name depends only on currentVersion, so a second request for the same version reuses
        // the file. A missing extra gives partybuild-null.apk.
        File apk = new File(getExternalCacheDir(), "partybuild-" + intent.getStringExtra("currentVersion") + ".apk");
        try {
            // A zero-length file counts as absent and is fetched again.
            if (!apk.isFile() || apk.length() == 0) {
                download(url, apk, receiver, title, silently);
            }
            send(receiver, ApkDownloadResultReceiver.COMPLETED, apk.getPath(), null);
        } catch (IOException e) {
            // Removes the partial file so the next request for this version downloads it again
            // instead of reusing a truncated package.
            apk.delete();
            send(receiver, ApkDownloadResultReceiver.ERROR, apk.getPath(), e);
        } finally {
            // Removes the notification whether the download succeeded or failed.
            stopForeground(true);
        }
    }

    private void download(String url, File apk, ResultReceiver receiver, String title, boolean silently) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Any status other than 200 fails the download, with a message such as "HTTP 404 "
        // followed by the url.
        if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
            String message = "HTTP " + connection.getResponseCode() + " " + url;
            connection.disconnect();
            throw new IOException(message);
        }
        // This is -1 when the server sends no length. Progress then still reaches the receiver
        // with total -1, but the notification bar is not updated.
        int total = connection.getContentLength();
        int soFar = 0;
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(apk)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                soFar += n;
                if (receiver != null) {
                    Bundle progress = new Bundle();
                    progress.putInt(ApkDownloadResultReceiver.SO_FAR, soFar);
                    progress.putInt(ApkDownloadResultReceiver.TOTAL, total);
                    receiver.send(ApkDownloadResultReceiver.PROGRESS, progress);
                }
                if (!silently && total > 0) {
                    // The percent is computed in long so the product cannot overflow int:
                    // 60,000,000 of 120,000,000 bytes gives 6,000,000,000 / 120,000,000 = 50.
                    getSystemService(NotificationManager.class).notify(NOTIFICATION_ID, notification(title, (int) (soFar * 100L / total)));
                }
            }
        } finally {
            // Runs after both streams close, on a read or write failure as well.
            connection.disconnect();
        }
    }

    /**
     * Does nothing without a receiver; error is null for COMPLETED.
     */
    private static void send(ResultReceiver receiver, int code, String path, Throwable error) {
        if (receiver != null) {
            Bundle data = new Bundle();
            data.putString(ApkDownloadResultReceiver.PATH, path);
            data.putSerializable(ApkDownloadResultReceiver.THROWABLE, error);
            receiver.send(code, data);
        }
    }

    /** The download's notification; percent null shows no progress. */
    private Notification notification(String title, Integer percent) {
        Notification.Builder builder;
        // Notification channels exist only from Android O. Creating an existing channel id again
        // does not duplicate it, so this runs for every notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getSystemService(NotificationManager.class).createNotificationChannel(
                    new NotificationChannel(CHANNEL, title == null ? CHANNEL : title, NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, CHANNEL);
        } else {
            builder = new Notification.Builder(this);
        }
        // The small icon is the application's icon.
        builder.setSmallIcon(getApplicationInfo().icon).setContentTitle(title);
        if (percent != null) {
            builder.setProgress(100, percent, false);
        }
        return builder.build();
    }
}
