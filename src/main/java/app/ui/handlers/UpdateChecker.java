/*
 * Fetches the URL stored under updateUrl in the settings preferences, or a default address. It
 * reads an integer from the first line and a link from the second, and compares the integer with
 * 42. A higher value shows a toast and then either opens the link at once or posts a notification
 * that opens it. If notifications are off, it requests notification permission on API 33 and up.
 * The call is blocking, so run has to execute off the main thread.
 */
package app.ui.handlers;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import cn.com.landaza.zjsuin.MyZJSU;
import cn.com.landaza.zjsuin.R;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 检查更新时用到的运行类
 */
public final class UpdateChecker implements Runnable {
    public final MyZJSU activity;
    /**
     * When true, the link opens immediately and an up-to-date result is also toasted; when false,
     * only a newer version produces output, as a notification.
     */
    public final boolean openDirectly;

    public UpdateChecker(MyZJSU activity, boolean openDirectly) {
        this.activity = activity;
        this.openDirectly = openDirectly;
    }

    @Override
    public final void run() {
        try {
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(activity.getSharedPreferences("settings", Context.MODE_PRIVATE).getString("updateUrl", "https://updates.example/app/check.txt"));
            requestBuilder.method("GET", null);
            Request request = requestBuilder.build();
            OkHttpClient client = new OkHttpClient();
            // A body such as "43" followed by a link line splits into the number and the link. A
            // non-numeric first line throws NumberFormatException, and a newer number with no
            // second line makes response[1] throw; both end in the network-error toast.
            final String[] response = client.newCall(request)
                    .execute().body().string().split("\n");
            // trim removes a trailing carriage return or spaces, so "43\r" still parses; 43 counts
            // as newer, while 42 or lower counts as up to date.
            if (Integer.parseInt(response[0].trim()) > 42) {
                Uri uri = Uri.parse(response[1]);
                activity.runOnUiThread(new ToastRunnable(activity,0));
                if (openDirectly) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } else {
                    if (NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
                        TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(activity);
                        taskStackBuilder.addParentStack(activity);
                        taskStackBuilder.addNextIntent(new Intent(Intent.ACTION_VIEW, uri));
                        PendingIntent pendingIntent = taskStackBuilder.getPendingIntent(0, PendingIntent.FLAG_IMMUTABLE);
                        // The same updateNotification string is used as channel id, channel name
                        // and title, and the channel is created before notify is called.
                        NotificationCompat.Builder builder = new NotificationCompat.Builder(activity, activity.getString(R.string.updateNotification));
                        builder.setSmallIcon(R.mipmap.check);
                        // 设置标题。
                        CharSequence title = activity.getString(R.string.updateNotification);
                        if (title != null && title.length() > 5120) {
                            title = title.subSequence(0, 5120);
                        }
                        builder.setContentTitle(title);
                        // 设置内容。
                        CharSequence text = activity.getString(R.string.newVersionFind);
                        if (text != null && text.length() > 5120) {
                            text = text.subSequence(0, 5120);
                        }
                        builder.setContentText(text);
                        builder.setContentIntent(pendingIntent);
                        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
                        builder.setAutoCancel(true);
                        NotificationManager notificationManager = activity.getSystemService(NotificationManager.class);
                        notificationManager.createNotificationChannel(new NotificationChannel(activity.getString(R.string.updateNotification), activity.getString(R.string.updateNotification), NotificationManager.IMPORTANCE_DEFAULT));
                        // The notification id is fixed at 3, so a repeated check replaces the
                        // earlier update notification instead of adding another.
                        notificationManager.notify(3, builder.build());
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        ActivityCompat.requestPermissions(activity, new String[]{
                                "android.permission.POST_NOTIFICATIONS"}, 3);
                    }
                }
            } else if (openDirectly) {
                activity.runOnUiThread(new ToastRunnable(activity, 2));
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.runOnUiThread(new ToastRunnable(activity,1));
        }
    }
}
