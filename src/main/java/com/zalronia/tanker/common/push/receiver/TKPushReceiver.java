/*
 * Handles JPush broadcasts by branching on the intent action. Most actions are only logged. A
 * custom message becomes a local notification that opens HomeActivity. An opened notification
 * whose parsed type is "2" launches WebActivity with the pushed URL. The notification helper is
 * rebuilt on every onReceive before any branch runs, and showNotification depends on it. Any
 * exception in the branches is caught and logged with the action and stack trace, for example a
 * null extras bundle being dereferenced.
 */
package com.zalronia.tanker.common.push.receiver;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.support.v4.app.NotificationCompat;

import com.zalronia.tanker.business.home.HomeActivity;
import com.zalronia.tanker.business.web.WebActivity;
import com.zalronia.tanker.common.push.bean.PushBean;
import com.zalronia.tanker.common.push.support.NotificationHelper;
import com.zalronia.tanker.common.push.support.PushBundleParser;
import com.zalronia.tanker.utils.AppUtils;
import com.zalronia.tanker.utils.LogUtils;

/**
 * 核心回掉receiver
 */
public class TKPushReceiver extends BroadcastReceiver {
    /**
     * Reassigned on each broadcast, so it is bound to the context of the most recent onReceive
     * call.
     */
    private NotificationHelper pushNotifier;
    /**
     * Holds only the last notification built, and is written and read within showNotification.
     */
    private NotificationCompat.Builder notificationBuilder;

    @Override
    public void onReceive(final Context context, Intent intent) {
        try {
            // Created before the branches so that showNotification, reached from the
            // custom-message branch, has a helper for this context.
            pushNotifier = new NotificationHelper(context);
            Bundle bundle = intent.getExtras();
            LogUtils.error("TKPushReceiver", "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + PushBundleParser.dumpBundle(bundle));

            // Calling equals on the literal means a null action falls through to the final else
            // instead of throwing.
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                LogUtils.error("TKPushReceiver", "[MyReceiver] 接收Registration Id : " + bundle.getString("cn.jpush.android.REGISTRATION_ID"));
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                LogUtils.error("TKPushReceiver", "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));

                saveExtras(context, bundle);

                // The title is a fixed literal and the custom message text becomes the
                // notification body.
                showNotification(context, "", "标题", bundle.getString("cn.jpush.android.MESSAGE"));
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                LogUtils.error("TKPushReceiver", "[MyReceiver] 接收到推送下来的通知");
                // Bundle.getInt returns 0 when the id key is absent.
                LogUtils.error("TKPushReceiver", "[MyReceiver] 接收到推送下来的通知的ID: " + bundle.getInt("cn.jpush.android.NOTIFICATION_ID"));
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                LogUtils.error("TKPushReceiver", "[MyReceiver] 用户点击打开了通知");
                PushBean pushBean = PushBundleParser.parsePushBean(bundle);

                // When the bundle cannot be parsed into a bean, the result is only logged and
                // nothing is opened.
                if (pushBean == null) {
                    LogUtils.error("TKPushReceiver", "onReceive: ==================推送参数=====>" + "null");
                } else {
                    LogUtils.error("TKPushReceiver", "onReceive: ==================推送参数=====>" + pushBean.toString());
                    // The null check comes before equals, and only type "2" leads to navigation;
                    // any other type is ignored.
                    if (pushBean.getType() != null) {
                        if (pushBean.getType().equals("2")) {
                            // 跳转到Web页
                            String url = pushBean.getUrl();
                            Intent webActivityIntent = new Intent(context, WebActivity.class);
                            // The whole push bundle is copied first, so the URL added afterwards
                            // overrides any extra with the same key.
                            webActivityIntent.putExtras(bundle);
                            // NEW_TASK is required to start an activity from a receiver's
                            // non-activity context, and CLEAR_TOP reuses an existing WebActivity
                            // by clearing the activities above it.
                            webActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            webActivityIntent.putExtra("WEB_INTENT_URL", url);
                            context.startActivity(webActivityIntent);
                        }
                    }
                }

            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                LogUtils.error("TKPushReceiver", "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // Defaults to false when the extra is missing.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                LogUtils.error("TKPushReceiver", "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                LogUtils.error("TKPushReceiver", "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e) {
            // Catching here keeps a failure in any branch from escaping onReceive.
            LogUtils.error("TKPushReceiver", "[MyReceiver] onReceive error - " + intent.getAction() + "\n" + Log.getStackTraceString(e));
        }
    }

    private void saveExtras(Context context, Bundle bundle) {
    }

    private void showNotification(Context context, String tag, String title, String content) {
        notificationBuilder = pushNotifier.buildNotification(title, content);

        //intent跳转
        Intent intent = new Intent(context, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // All these notifications use fixed request code 12 with FLAG_UPDATE_CURRENT, so they
        // share one PendingIntent. Since this intent carries no extras, every one of them opens
        // HomeActivity the same way.
        PendingIntent contentIntent = PendingIntent.getActivity(
                context, 12, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationBuilder.setContentIntent(contentIntent);

        // Each call takes its id from AppUtils.getUniqueTimeId(), so notifications stack instead
        // of replacing each other as long as those ids differ.
        pushNotifier.notify(AppUtils.getUniqueTimeId(), notificationBuilder);
    }


}
