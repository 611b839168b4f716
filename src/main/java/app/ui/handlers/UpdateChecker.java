package app.ui.handlers;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import calls.HttpCall;

import cn.com.landaza.zjsuin.MyZJSU;
import cn.com.landaza.zjsuin.R;

import compat.NotificationBuilder;
import compat.NotificationPermissionChecker;
import compat.PermissionRequester;

import http.HttpClient;
import http.HttpRequest;

/**
 * 检查更新时用到的运行类
 */
public final class UpdateChecker implements Runnable {
    public final MyZJSU activity;
    public final boolean openDirectly;

    public UpdateChecker(MyZJSU activity, boolean openDirectly) {
        this.activity = activity;
        this.openDirectly = openDirectly;
    }

    @Override
    public final void run() {
        final MyZJSU activity = this.activity;
        final boolean openDirectly = this.openDirectly;
        final int DEFAULT_VALUE = MyZJSU.DEFAULT_VALUE;
        try {
            HttpRequest.Builder requestBuilder = new HttpRequest.Builder();
            requestBuilder.url("https://updates.example/app/check.txt");
            requestBuilder.method("GET", null);
            HttpRequest request = requestBuilder.build();
            HttpClient client = new HttpClient();
            final String[] response = new HttpCall(client, request, false)
                    .execute().body.string().split("\n");
            if (Integer.parseInt(response[0].trim()) > 42) {
                Uri uri = Uri.parse(response[1]);
                activity.runOnUiThread(new ToastRunnable(activity,0));
                if (openDirectly) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } else {
                    if ((new NotificationPermissionChecker(activity)).isEnabled()) {
                        TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(activity);
                        taskStackBuilder.addParentStack(activity);
                        taskStackBuilder.addNextIntent(new Intent(Intent.ACTION_VIEW, uri));
                        PendingIntent pendingIntent = taskStackBuilder.getPendingIntent(0, 67108864);
                        NotificationBuilder builder = new NotificationBuilder(activity, activity.getString(R.string.updateNotification));
                        builder.notification.icon = R.mipmap.check;
                        // 设置标题。
                        CharSequence title = activity.getString(R.string.updateNotification);
                        if (title != null && title.length() > 5120) {
                            title = title.subSequence(0, 5120);
                        }
                        builder.title = title;
                        // 设置内容。
                        CharSequence text = activity.getString(R.string.newVersionFind);
                        if (text != null && text.length() > 5120) {
                            text = text.subSequence(0, 5120);
                        }
                        builder.text = text;
                        builder.contentIntent = pendingIntent;
                        builder.priority = 0;
                        builder.notification.flags |= 16;
                        NotificationManager notificationManager = activity.getSystemService(NotificationManager.class);
                        notificationManager.createNotificationChannel(new NotificationChannel(activity.getString(R.string.updateNotification), activity.getString(R.string.updateNotification), 3));
                        notificationManager.notify(3, builder.build());
                    } else if (Build.VERSION.SDK_INT >= 33) {
                        PermissionRequester.requestPermissions(activity, new String[]{
                                "android.permission.POST_NOTIFICATIONS"}, 3);
                    }
                }
            } else if (openDirectly) {
                activity.runOnUiThread(new androidx.activity.c_2(activity, 5));
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.runOnUiThread(new ToastRunnable(activity,1));
        }
    }
}
