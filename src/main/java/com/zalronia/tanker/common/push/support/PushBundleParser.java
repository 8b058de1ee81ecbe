/*
 * Reads push-message Bundles. dumpBundle renders every entry as text for logging, and
 * parsePushBean copies four fields from the JSON extra into a PushBean. Both parse the extra entry
 * as a JSON object string. When that JSON is malformed, dumpBundle leaves it out and parsePushBean
 * returns null.
 */
package com.zalronia.tanker.common.push.support;

import android.os.Bundle;
import android.text.TextUtils;

import com.zalronia.tanker.common.push.bean.PushBean;
import com.zalronia.tanker.utils.LogUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description: 解析推送消息bundle
 */

public class PushBundleParser {

    public static String dumpBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        // Entries appear in the bundle's key-set order, each on its own line as "key:...,
        // value:...".
        for (String key : bundle.keySet()) {
            // The notification id is read as an int and the connection flag as a boolean. These
            // typed getters return 0 or false if the stored value has another type.
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // A missing or empty extra is logged and skipped, so it adds no line.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    LogUtils.info("PushParser", "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        // Each JSON field becomes its own line under the extra key; for example,
                        // {"type":"1"} gives "value: [type - 1]".
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    LogUtils.error("PushParser", "Get message extra JSON error!");
                }
            } else {
                // Other keys use the untyped get, so their values print through string
                // concatenation.
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }

    /**
     * 解析Bundle数据为Bean
     *
     * @param bundle Bundle数据
     */
    public static PushBean parsePushBean(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        PushBean pushBean = new PushBean();
        try {
            JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
            Iterator<String> it = json.keys();

            while (it.hasNext()) {
                String key = it.next();
                // Only type, content, url and flag are copied, and other keys are ignored.
                // optString turns a non-string value into its string form.
                if (key.equals("type")) {
                    pushBean.setType(json.optString(key));
                } else if (key.equals("content")) {
                    pushBean.setContent(json.optString(key));
                } else if (key.equals("url")) {
                    pushBean.setUrl(json.optString(key));
                }else if (key.equals("flag")){
                    pushBean.setFlag(json.optString(key));
                }
            }
        } catch (JSONException e) {
            LogUtils.error("PushParser", "Get message extra JSON error!");
            // Malformed JSON gives null, the same as a null bundle, rather than a partly filled
            // bean.
            return null;
        }
        return pushBean;
    }
}
