/*
 * Singleton that sets or clears the device's push alias through PushAliasHandler. Each action
 * first increments the shared static sequence counter, then passes the new value with a
 * TagAliasBean, so every action gets its own sequence number.
 */
package com.zalronia.tanker.common.push;

import android.content.Context;

import com.zalronia.tanker.common.push.bean.TagAliasBean;
import com.zalronia.tanker.common.push.support.PushAliasHandler;

public class PushManager {

    private  static volatile PushManager instance;

    private final static Object lock = new Object();

    private PushManager(){}

    public static PushManager getInstance(){
        if(instance == null){
            synchronized (lock){
                if(instance == null){
                    instance = new PushManager();
                }
            }
        }
        return instance;
    }

    /**
     * A null or empty id is ignored and leaves the sequence unchanged.
     */
    public void addAlias(Context context,String id){
        if(id == null || "".equals(id)){
            return;
        }
        PushAliasHandler.sequence++;
        PushAliasHandler.getInstance().handleAction(context, PushAliasHandler.sequence,
                new TagAliasBean(2, null, id, true));
    }

    /**
     * Clearing uses an empty alias and has no guard, so it runs on every call.
     */
    public void cleanAlias(Context context){
        PushAliasHandler.sequence++;
        PushAliasHandler.getInstance().handleAction(context, PushAliasHandler.sequence,
                new TagAliasBean(3, null, "", true));

    }
}
