/*
 * Context wrapper that registers two notification channels on Android 8.0 and later, then builds
 * and posts notifications. The constructor creates the "default" and "second" channels.
 * buildNotification always targets "default", and notify posts any built notification through a
 * NotificationManager that is fetched once and cached.
 */
package com.zalronia.tanker.common.push.support;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.zalronia.tanker.R;

/**
 * 消息通知工具类
 */

public class NotificationHelper extends ContextWrapper {

    private NotificationManager notificationManager;

    public NotificationHelper(Context context) {
        super(context);

        // Channels exist only from API 26. On older versions NotificationCompat ignores the
        // channel id given to the builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 通知渠道的id
            String id = "default";
            // 用户可以看到的通知渠道的名字.
            String name = "com.zalronia.tanker.notification_default_channel";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel notificationChannel = new NotificationChannel(id, name, importance);
            // 设置通知出现时的闪光灯（如果 android 设备支持的话）
            notificationChannel.setLightColor(Color.GREEN);
            // Private visibility hides this channel's content on a secure lock screen, while the
            // second channel shows its content in full.
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            // 最后在notificationmanager中创建该通知渠道

            getNotificationManager().createNotificationChannel(notificationChannel);

            String id2 = "second";
            // 用户可以看到的通知渠道的名字.
            String name2 = "com.zalronia.tanker.notification_secondary_channel";
            // High importance lets notifications on this channel make sound and appear as
            // heads-up. buildNotification never uses this channel.
            int importance2 = NotificationManager.IMPORTANCE_HIGH;//重要非常高的通知渠道
            NotificationChannel notificationChannel2 = new NotificationChannel(id2, name2, importance2);
            // 设置通知出现时的闪光灯（如果 android 设备支持的话）
            notificationChannel2.setLightColor(Color.BLUE);
            notificationChannel2.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

            // 最后在notificationmanager中创建该通知渠道

            getNotificationManager().createNotificationChannel(notificationChannel2);
        }

    }

    /**
     * 创建通知
     */
    public NotificationCompat.Builder buildNotification(String title, String body) {
            // Auto-cancel removes the notification when the user taps it.
            return new NotificationCompat.Builder(getApplicationContext(), "default")
                    .setContentTitle(title)
                    .setContentText(body)
                    .setSmallIcon(getIconRes())
                    .setAutoCancel(true);

    }

    /**
     * The id identifies the notification, so posting again with the same id replaces the earlier
     * one.
     */
    public void notify(int id, NotificationCompat.Builder notification) {
            getNotificationManager().notify(id, notification.build());
    }


    /**
     * 获取图标资源
     */
    private int getIconRes() {
        return R.drawable.ic_logo;
    }

    /**
     * 获取通知管理器
     */
    private NotificationManager getNotificationManager() {
        // The manager is cached after the first lookup, so the constructor and later notify calls
        // share one instance.
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }


}
