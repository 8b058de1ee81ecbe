package com.zalronia.tanker.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Realm 查询结果转换
 */
public class RealmUtils {

    /**
     * Copies the objects into a new ArrayList, so callers may add, remove or clear items.
     */
    public static <E> List<E> toList(List<E> items) {
        List<E> list = new ArrayList<>();
        if (items != null) {
            list.addAll(items);
        }
        return list;
    }
}
