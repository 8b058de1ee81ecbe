/*
 * Describes one alias or tag request: the action code, the tags, the alias, and whether it is an
 * alias request. PushAliasHandler acts only when that flag is true.
 */
package com.zalronia.tanker.common.push.bean;

import java.util.Set;

/**
 * 一次别名/标签操作：action 2 设置别名，3 删除别名
 */
public class TagAliasBean {
    private int action;
    private Set<String> tags;
    private String alias;
    private boolean isAliasAction;

    public TagAliasBean(int action, Set<String> tags, String alias, boolean isAliasAction) {
        this.action = action;
        // The set is kept exactly as passed in; no getter exposes it, so only toString reads it.
        this.tags = tags;
        this.alias = alias;
        this.isAliasAction = isAliasAction;
    }

    public int getAction() {
        return action;
    }

    public String getAlias() {
        return alias;
    }

    public boolean isAliasAction() {
        return isAliasAction;
    }

    @Override
    public String toString() {
        return "TagAliasBean{action=" + action + ", tags=" + tags + ", alias='" + alias + "', isAliasAction=" + isAliasAction + "}";
    }
}
