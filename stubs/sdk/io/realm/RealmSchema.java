// Stand-in for Realm's io.realm.RealmSchema: the stored classes of one database.
package io.realm;

import java.util.LinkedHashMap;
import java.util.Map;

public class RealmSchema {
    private final Map<String, RealmObjectSchema> classes = new LinkedHashMap<>();

    public RealmObjectSchema create(String className) {
        if (classes.containsKey(className)) {
            throw new IllegalArgumentException("Class already exists: " + className);
        }
        RealmObjectSchema schema = new RealmObjectSchema(className);
        classes.put(className, schema);
        return schema;
    }

    /** Returns null when the class is not in the schema, as Realm does. */
    public RealmObjectSchema get(String className) {
        return classes.get(className);
    }
}
