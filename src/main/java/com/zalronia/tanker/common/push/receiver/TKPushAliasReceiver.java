/*
 * Forwards the results of JPush tag, tag-check, alias and mobile-number operations to the instance
 * returned by PushAliasHandler.getInstance(). Every override follows the same order: the handler
 * gets the message first, the callback name is logged at error level, and the superclass
 * implementation runs last.
 */
package com.zalronia.tanker.common.push.receiver;

import android.content.Context;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.zalronia.tanker.common.push.support.PushAliasHandler;
import com.zalronia.tanker.utils.LogUtils;

/**
 * JPush Alias|Tag|MobileNum 回调receiver
 */
public class TKPushAliasReceiver extends JPushMessageReceiver {
    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        // The handler runs before super, so any handling it does finishes before the base
        // JPushMessageReceiver sees the same message.
        PushAliasHandler.getInstance().handleTagResult(context, jPushMessage);
        LogUtils.error("TKPushAliasReceiver", "===================================>onTagOperatorResult===============================<");
        super.onTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        PushAliasHandler.getInstance().handleCheckTagResult(context, jPushMessage);
        LogUtils.error("TKPushAliasReceiver", "===================================>onCheckTagOperatorResult===============================<");
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        // Alias results take the same path as the tag results, through their own handler method.
        PushAliasHandler.getInstance().handleAliasResult(context, jPushMessage);
        LogUtils.error("TKPushAliasReceiver", "===================================>onAliasOperatorResult===============================<");
        super.onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        // Mobile-number results go to their own handler method too, keeping the four result kinds
        // apart.
        PushAliasHandler.getInstance().handleMobileNumberResult(context, jPushMessage);
        LogUtils.error("TKPushAliasReceiver", "===================================>onMobileNumberOperatorResult===============================<");
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }
}
