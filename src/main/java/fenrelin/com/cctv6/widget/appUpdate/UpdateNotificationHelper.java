/*
 * Posts and cancels the system notifications for an update download through `NotificationManager`.
 * Three fixed ids are used: 1 for progress, 2 for the tap-to-install success and 3 for failure.
 * Every show method goes through `notifyWithIntent` or `notifyWithProgress` into `notifyInternal`,
 * which builds one `NotificationCompat` notification and creates the channel on Android O and
 * later. Posting again with the same id replaces the earlier notification, which is how the
 * progress updates in place.
 */
package fenrelin.com.cctv6.widget.appUpdate;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import java.util.Locale;

import fenrelin.com.cctv6.R;
import fenrelin.com.cctv6.receiver.DismissNotificationReceiver;
import fenrelin.com.cctv6.ui.activitys.MainActivity;
import fenrelin.com.cctv6.utils.AppSettings;
import fenrelin.com.cctv6.utils.DeviceUtils;
import fenrelin.com.cctv6.utils.Logger;

public class UpdateNotificationHelper {
    private Context context;
    private NotificationManager notificationManager;

    public static UpdateNotificationHelper create(Context context) {
        return new UpdateNotificationHelper(context);
    }

    private UpdateNotificationHelper(Context context) {
        this.context = context;
        notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Example: 1,572,864 of 10,485,760 bytes gives "15.0%". The bar's max and progress are the
     * byte counts cast to int.
     */
    public void showProgress(ApkDownloader.DownloadProgress progress) {
        String format = String.format(Locale.CHINA, "%.1f", progress.getBytesRead() / (float) progress.getContentLength() * 100) + "%";
        final String title = "电影频道客户端已下载" + format;

        int max = (int) progress.getContentLength();
        int process = (int) progress.getBytesRead();

        // `importantMax` true makes `createChannel` use `IMPORTANCE_LOW` for progress updates.
        notifyWithProgress(1,
                Notification.FLAG_AUTO_CANCEL, title, null, max, process, null, true);
    }

    public void dismissDownloadNotification() {
        logMessage("dismissDownloadNotification");
        notificationManager.cancel(1);
    }

    public void dismissErrorNotification() {
        logMessage("dismissErrorNotification");
        notificationManager.cancel(3);
    }

    public void dismissSuccessNotification() {
        notificationManager.cancel(2);
    }

    public void showSuccessNotification() {
        logMessage("showSuccessNotification");
        final String title = "点击安装";
        notifyWithIntent(2,
                Notification.FLAG_AUTO_CANCEL, title, "电影频道客户端下载完成", buildMainIntent(2), false);
    }

    /**
     * Also clears the cached `DownloadInfo` in `AppSettings`, so the next attempt downloads from
     * scratch.
     */
    public void showErrorNotification() {
        logMessage("showErrorNotification");
        AppSettings.setDownloadUpdateApkInfo(null);
        final String title = "电影频道客户端下载失败";
        // The empty text means no content line is set. Tapping sends a broadcast carrying id 3.
        notifyWithIntent(3,
                Notification.FLAG_AUTO_CANCEL, title, "", buildDismissIntent(3), false);
    }

    private void notifyWithIntent(int id, int flag, String title, String text,
                                  PendingIntent contentIntent, boolean importantMax) {
        notifyWithProgress(id, flag, title, text, 0, 0, contentIntent, importantMax);
    }

    private void notifyWithProgress(int id, int flag, String title, String text,
                                    int max, int progress, PendingIntent contentIntent,
                                    boolean importantMax) {
        notifyInternal(id, flag, null, title, text, max, progress, contentIntent, importantMax);
    }

    /**
     * The shown callers always pass a null tag, so the id-only `notify` overload is used.
     */
    private void notifyInternal(int id, int flag, String tag, String title,
                                String text, int max, int progress, PendingIntent contentIntent,
                                boolean importantMax) {
        NotificationCompat.Builder builder;

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            createChannel(importantMax);
            builder = new NotificationCompat.Builder(context, "update_channel_notify"); // must with notification channel
        } else {
            builder = new NotificationCompat.Builder(context);
        }
        // 构建builder
        builder.setSmallIcon(R.mipmap.ic_small);
        builder.setLargeIcon(loadLargeIcon(context, R.mipmap.ic_launcher));
        builder.setAutoCancel(true);
        builder.setOngoing(false);
        if (!TextUtils.isEmpty(title)) {
            builder.setContentTitle(title);
        }
        if (!TextUtils.isEmpty(text)) {
            builder.setContentText(text);
        }
        // A max of 0, as `notifyWithIntent` passes, means no progress bar.
        if (max != 0) {
            builder.setProgress(max, progress, false);
        }
        if (contentIntent != null) {
            builder.setContentIntent(contentIntent);
        }
        Notification notification = builder.build();
        // The flags are ORed in after `build()`, so `FLAG_ONGOING_EVENT` is added on top of
        // `setOngoing(false)` whenever `DeviceUtils.needsOngoingFlag()` is true.
        if (DeviceUtils.needsOngoingFlag()) {
            notification.flags |= flag | Notification.FLAG_ONGOING_EVENT;
        } else {
            notification.flags |= flag;
        }
        if (TextUtils.isEmpty(tag)) {
            notificationManager.notify(id, notification);
        } else {
            notificationManager.notify(tag, id, notification);
        }
    }

    /**
     * 点击通知返回主页面
     */
    private PendingIntent buildMainIntent(int id) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The notification id doubles as the request code, which keeps one `PendingIntent` per id.
        // `FLAG_UPDATE_CURRENT` refreshes an existing one's extras.
        return PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private PendingIntent buildDismissIntent(int id) {
        // `DismissNotificationReceiver` builds the intent with the id, and the same id is the
        // request code.
        Intent intent = DismissNotificationReceiver.createIntent(context, id);
        return PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * 创建通知渠道
     */
    @TargetApi(Build.VERSION_CODES.O)
    private void createChannel(boolean highNotify) {
        // true gives `IMPORTANCE_LOW` (progress) and false gives `IMPORTANCE_HIGH` (success and
        // error). Both use the same channel id.
        int importance = highNotify ? NotificationManager.IMPORTANCE_LOW : NotificationManager.IMPORTANCE_HIGH;
        NotificationChannel channel = new NotificationChannel("update_channel_notify", "更新通知", importance);
        notificationManager.createNotificationChannel(channel);
    }

    private static void logMessage(String msg) {
        Logger.logError("UpdateNotificationManager:" + msg);
    }

    /**
     * Decodes the resource again on every call; the result is not cached.
     */
    public static Bitmap loadLargeIcon(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

}
