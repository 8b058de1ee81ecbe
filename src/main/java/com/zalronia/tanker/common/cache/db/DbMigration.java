/*
 * Upgrades the app's Realm schema step by step from whatever version a stored database has. Each
 * step checks oldVersion and then increments it, so a version-0 database runs the first step and
 * then the second in the same call, while a version-1 database runs only the second; newVersion is
 * only logged.
 */
package com.zalronia.tanker.common.cache.db;

import com.zalronia.tanker.common.cache.db.model.CompanyAddress;
import com.zalronia.tanker.common.cache.db.model.HomeAddress;
import com.zalronia.tanker.utils.LogUtils;

import io.realm.DynamicRealm;
import io.realm.FieldAttribute;
import io.realm.RealmMigration;
import io.realm.RealmSchema;

/**
 * Realm数据库升级
 * Realm版本升级
 * 数据库版本升级
 */

public class DbMigration implements RealmMigration {

    @Override
    public void migrate(final DynamicRealm realm, long oldVersion, long newVersion) {
        LogUtils.error("TKRealmMigration", "migrate: ==========>oldVersion:" + oldVersion);
        LogUtils.error("TKRealmMigration", "migrate: ==========>newVersion:" + newVersion);
        RealmSchema schema = realm.getSchema();
        /**
         * 第一次迁移：在版本0升级到1的时候创建数据表
         *
         */
        if (oldVersion == 0) {
            //添加家的地址存储
            schema.create(HomeAddress.class.getSimpleName())
                    .addField("_id", long.class, FieldAttribute.PRIMARY_KEY)
                    .addField("name", String.class)
                    .addField("address", String.class)
                    .addField("longitude", double.class)
                    .addField("latitude", double.class);
            //添加公司的地址存储
            schema.create(CompanyAddress.class.getSimpleName())
                    .addField("_id", long.class, FieldAttribute.PRIMARY_KEY)
                    .addField("name", String.class)
                    .addField("address", String.class)
                    .addField("longitude", double.class)
                    .addField("latitude", double.class);
            oldVersion++;
        }

        /**
         * 在版本1升级到2的时候
         */
        if (oldVersion == 1) {
            // Adds an int logoType field to the existing SearchResult table.
            schema.get("SearchResult")
                    //新增的字段
                    .addField("logoType", int.class);

            // Incrementing here keeps the chain going for any step placed below.
            oldVersion++;

        }
    }
}
