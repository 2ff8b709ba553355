/*
 * Downloads an APK in the background while showing progress in a notification. onStartCommand
 * reads the URL, app name and package name from the intent and picks a target file named by the
 * URL's md5Hex. It posts a start notification and starts a DownloadTask thread, which uses
 * downloadToFile. While the service exists it registers a PackageInstalledReceiver for
 * package-added broadcasts and unregisters it in onDestroy. The fields are shared state filled in
 * onStartCommand and read by the download code.
 */
package com.myapp.points;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;

import com.myapp.jfq.download.OfferReporter;
import com.myapp.jfq.offer.OfferApi;
import com.myapp.jfq.offer.OfferConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadService extends Service {
    private PackageInstalledReceiver receiver;
    File downloadDir = null;
    File downloadFile = null;
    NotificationManager notificationManager = null;
    Notification notification = null;
    Intent intent = null;
    PendingIntent pendingIntent = null;
    String downloadUrl = null;
    String appName = null;
    String packageName = null;
    /**
     * The handler is created with the service instance and bound to the thread that constructs the
     * service.
     */
    Handler handler = new DownloadHandler(this);

    /**
     * The package is listed in AppConfig.downloadingSet for the whole transfer. The method returns
     * the number of bytes written, or 0 if anything fails; in that case the partial file is
     * deleted. The finally block still closes the streams and clears the entry, and an IOException
     * from close propagates to the caller.
     */
    public final long downloadToFile(String url, File file, String packageName) throws IOException {
        AppConfig.downloadingSet.add(packageName);
        HttpURLConnection connection = null;
        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        long totalSize = 0;
        try {
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestProperty("User-Agent", "PacificHttpClient");
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(20000);
                // This is -1 when the server sends no length. Then the percentage stays 0 and no
                // progress notifications are posted.
                int contentLength = connection.getContentLength();
                // Only 404 is checked here. Other error statuses make getInputStream throw, which
                // also ends in the catch.
                if (connection.getResponseCode() == 404) {
                    throw new Exception("fail!");
                }
                inputStream = connection.getInputStream();
                // The file is opened without append, so a repeated download of the same URL
                // overwrites the earlier file.
                fileOutputStream = new FileOutputStream(file, false);
                byte[] buffer = new byte[4096];
                int readSize = 0;
                int progress = 0;
                while (true) {
                    readSize = inputStream.read(buffer);
                    if (readSize <= 0) {
                        break;
                    }
                    fileOutputStream.write(buffer, 0, readSize);
                    totalSize += readSize;
                    // The multiplication is done in long before dividing, so large files do not
                    // overflow.
                    int downloadProcess = contentLength > 0 ? (int) ((100 * totalSize) / contentLength) : 0;
                    // update the notification about every 10 percent, when the length is known
                    if (contentLength > 0 && (progress == 0 || downloadProcess - 10 > progress)) {
                        // For a 1000-byte file, the first read notifies at once and sets progress
                        // to 10. The next notice needs more than 20%, then more than 30%, and so
                        // on. Because progress rises only by 10 per notice, a large jump leaves it
                        // behind and later reads catch up.
                        progress += 10;
                        this.pendingIntent = PendingIntent.getActivity(this, 0, this.intent, PendingIntent.FLAG_IMMUTABLE);
                        this.notification.icon = android.R.drawable.star_on;
                        this.notification.setLatestEventInfo(this, "正在下载", (int) (100 * totalSize / contentLength) + "%", this.pendingIntent);
                        // Id 0 is shared with the start notification, so progress replaces it
                        // rather than stacking.
                        this.notificationManager.notify(0, this.notification);
                    }
                }
            } catch (Exception e) {
                file.delete();
                return 0;
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            if (inputStream != null) {
                inputStream.close();
            }
            if (fileOutputStream != null) {
                fileOutputStream.close();
            }
            AppConfig.downloadingSet.remove(packageName);
        }
        return totalSize;
    }

    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onCreate() {
        super.onCreate();
        this.receiver = new PackageInstalledReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.PACKAGE_ADDED");
        // Package-added broadcasts carry a package: URI, so without this data scheme the filter
        // would not match them.
        filter.addDataScheme("package");
        registerReceiver(this.receiver, filter);
    }

    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(this.receiver);
        OfferReporter.release(this);
    }

    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            this.downloadUrl = intent.getStringExtra("downloadurl");
            this.appName = intent.getStringExtra("app_name");
            this.packageName = intent.getStringExtra("packagename");
            if (this.downloadUrl == null) {
                // Without a download URL nothing is started. A null intent throws here and lands
                // in the catch, which also returns 0.
                return 0;
            }
            // downloadFile is set only when external storage is mounted. Otherwise it keeps its
            // previous value.
            if ("mounted".equals(Environment.getExternalStorageState())) {
                this.downloadDir = new File(OfferConfig.storageDir);
                this.downloadFile = new File(OfferConfig.storageDir + OfferApi.md5Hex(this.downloadUrl) + ".apk");
            }
            this.notificationManager = (NotificationManager) getSystemService("notification");
            this.notification = new Notification();
            this.intent = new Intent();
            this.pendingIntent = PendingIntent.getActivity(this, 0, this.intent, PendingIntent.FLAG_IMMUTABLE);
            this.notification.icon = android.R.drawable.star_on;
            this.notification.setLatestEventInfo(this, this.appName, "开始下载", this.pendingIntent);
            this.notificationManager.notify(0, this.notification);
            new Thread(new DownloadTask(this)).start();
            return super.onStartCommand(intent, flags, startId);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}
