/*
 * Starts JPush requests to set or delete an alias and matches each asynchronous result back to the
 * request that caused it. handleAction records the request in pendingActions under its sequence
 * and then calls JPush. handleAliasResult looks up that same sequence, removes the entry, and logs
 * success or failure. The one shared instance owns this map, so a sequence must not be reused
 * while its request is still pending. The tag, check-tag and mobile-number handlers only log.
 */
package com.zalronia.tanker.common.push.support;

import android.content.Context;
import android.util.SparseArray;

import com.zalronia.tanker.common.push.bean.TagAliasBean;
import com.zalronia.tanker.utils.LogUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

/**
 * 极光别名操作：按 sequence 发起操作，结果由 TKPushAliasReceiver 回传
 */
public class PushAliasHandler {
    private static final String TAG = "PushAliasHandler";

    public static final int ACTION_SET = 2;
    public static final int ACTION_DELETE = 3;

    /**
     * This field is public and mutable; the methods here take the sequence as a parameter and
     * never read it.
     */
    public static int sequence = 1;

    private static final PushAliasHandler instance = new PushAliasHandler();

    /**
     * Requests waiting for their result, keyed by sequence. A second request with the same
     * sequence replaces the first, so the first one's result is logged against the second.
     */
    private final SparseArray<TagAliasBean> pendingActions = new SparseArray<>();

    private PushAliasHandler() {
    }

    public static PushAliasHandler getInstance() {
        return instance;
    }

    public void handleAction(Context context, int sequence, TagAliasBean tagAliasBean) {
        if (tagAliasBean == null || !tagAliasBean.isAliasAction()) {
            return;
        }
        // The request is stored first; an unknown action code removes it again in the default
        // branch, so nothing is left waiting for a result that never comes.
        pendingActions.put(sequence, tagAliasBean);
        switch (tagAliasBean.getAction()) {
            case ACTION_SET:
                JPushInterface.setAlias(context, sequence, tagAliasBean.getAlias());
                break;
            case ACTION_DELETE:
                JPushInterface.deleteAlias(context, sequence);
                break;
            default:
                pendingActions.remove(sequence);
                break;
        }
    }

    public void handleAliasResult(Context context, JPushMessage jPushMessage) {
        // An unknown sequence yields null, which the log lines print as 'null'.
        TagAliasBean tagAliasBean = pendingActions.get(jPushMessage.getSequence());
        pendingActions.remove(jPushMessage.getSequence());
        // An error code of 0 means success; any other value is logged as a failure, with its code.
        if (jPushMessage.getErrorCode() == 0) {
            LogUtils.info(TAG, "别名操作成功: " + tagAliasBean + ", alias=" + jPushMessage.getAlias());
        } else {
            LogUtils.error(TAG, "别名操作失败: " + tagAliasBean + ", errorCode=" + jPushMessage.getErrorCode());
        }
    }

    public void handleTagResult(Context context, JPushMessage jPushMessage) {
        LogUtils.info(TAG, "handleTagResult: " + jPushMessage);
    }

    public void handleCheckTagResult(Context context, JPushMessage jPushMessage) {
        LogUtils.info(TAG, "handleCheckTagResult: " + jPushMessage);
    }

    public void handleMobileNumberResult(Context context, JPushMessage jPushMessage) {
        LogUtils.info(TAG, "handleMobileNumberResult: " + jPushMessage);
    }
}
