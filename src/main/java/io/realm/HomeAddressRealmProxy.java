/*
 * Backs the HomeAddress model with a row of the class_HomeAddress table. Each accessor reads or
 * writes that row at a column index cached in the nested HomeAddressColumnInfo. Static helpers
 * create the schema and table, check an existing table against the five expected fields, and move
 * data between rows and JSON, plain objects (copy, copyOrUpdate, insert, insertOrUpdate) or
 * detached copies, matching stored rows by the long _id key. A proxy takes its columnInfo and
 * proxyState from the object context in BaseRealm.h, so code that binds a proxy to a found row
 * loads that context with objectContext.a(...), constructs the proxy, then calls objectContext.f()
 * in a finally block. The Map arguments of the copy and insert helpers record handled source
 * objects, so one source yields one result per operation.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.zalronia.tanker.common.cache.db.model.HomeAddress;

import io.realm.exceptions.RealmException;
import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.ColumnInfo;
import io.realm.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;
import io.realm.log.RealmLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeAddressRealmProxy extends HomeAddress
    implements RealmObjectProxy, HomeAddressRealmProxyInterface {

    /**
     * Caches the column index of each of the five HomeAddress fields for one table, so accessors
     * and native writes address columns by index rather than by name. The same indices also go
     * into a name-to-index map that is handed to the inherited a(Map).
     */
    static final class HomeAddressColumnInfo extends ColumnInfo
        implements Cloneable {

        /**
         * Set by the constructor or copied by a(ColumnInfo). Every getter, setter and native write
         * in the outer class reads these, so they must match the column layout of the table in
         * use.
         */
        public long idIndex;
        public long nameIndex;
        public long addressIndex;
        public long longitudeIndex;
        public long latitudeIndex;

        /**
         * Goes through getSelf, which casts super.b() to HomeAddressColumnInfo, so a
         * ClassCastException follows if super.b() yields any other ColumnInfo type.
         */
        @Override
        public ColumnInfo b() {
            return getSelf();
        }

        /**
         * Forwards to the same getSelf path as b(), so clone and b() return the same kind of
         * result.
         */
        @Override
        public Object clone() throws CloneNotSupportedException {
            return getSelf();
        }

        /**
         * Resolves each field name against the table in the order _id, name, address, longitude,
         * latitude. Each index is stored both in its field and in the map, which is sized for
         * those five entries and passed on in the last step.
         */
        HomeAddressColumnInfo(String path, Table table) {
            Map<String, Long> indicesMap = new HashMap<>(5);
            this.idIndex = a(path, table, "HomeAddress", "_id");
            indicesMap.put("_id", this.idIndex);
            this.nameIndex = a(path, table, "HomeAddress", "name");
            indicesMap.put("name", this.nameIndex);
            this.addressIndex = a(path, table, "HomeAddress", "address");
            indicesMap.put("address", this.addressIndex);
            this.longitudeIndex = a(path, table, "HomeAddress", "longitude");
            indicesMap.put("longitude", this.longitudeIndex);
            this.latitudeIndex = a(path, table, "HomeAddress", "latitude");
            indicesMap.put("latitude", this.latitudeIndex);
            a(indicesMap);
        }

        // Takes over the column indices of another instance.
        @Override
        public final void a(ColumnInfo other) {
            // The cast requires other to be a HomeAddressColumnInfo; any other ColumnInfo subclass
            // throws ClassCastException here, before any index changes.
            final HomeAddressRealmProxy.HomeAddressColumnInfo otherInfo = (HomeAddressRealmProxy.HomeAddressColumnInfo) other;
            this.idIndex = otherInfo.idIndex;
            this.nameIndex = otherInfo.nameIndex;
            this.addressIndex = otherInfo.addressIndex;
            this.longitudeIndex = otherInfo.longitudeIndex;
            this.latitudeIndex = otherInfo.latitudeIndex;
            // Ends by passing the other instance's c() to a, mirroring how the constructor ends
            // with a(indicesMap), so the map side follows the copied fields.
            a(otherInfo.c());
        }

        public final HomeAddressRealmProxy.HomeAddressColumnInfo getSelf() {
            return (HomeAddressRealmProxy.HomeAddressColumnInfo) super.b();
        }
    }
    /**
     * Field names in the same order as the columns created in initTable. The list is built in the
     * static block and wrapped as unmodifiable, so callers of getFieldNames cannot change it.
     */
    private static final List<String> FIELD_NAMES;
    /**
     * Set only by initProxyState from the object context. The accessors use it to find each column
     * and always create proxyState first, which sets this too.
     */
    private HomeAddressColumnInfo columnInfo;
    /**
     * Created lazily: every accessor tests it for null and calls initProxyState first, and the
     * constructor does the same, so it exists before any row access.
     */
    private ProxyState<HomeAddress> proxyState;

    @Override
    @SuppressWarnings("unused")
    public long realmGet$_id() {
        // Every getter follows this pattern: make sure proxyState exists, call e() on
        // proxyState.a(), then read the typed value straight from the bound row b() at the cached
        // column index.
        if (this.proxyState == null) {
            initProxyState();
        }
        this.proxyState.a().e();
        return this.proxyState.b().getLong(this.columnInfo.idIndex);
    }

    @Override
    @SuppressWarnings("unused")
    public void realmSet$_id(long value) {
        if (this.proxyState == null) {
            initProxyState();
        }
        // When proxyState.j() is true the call returns without writing anything. Otherwise it
        // always ends in the exception, so the key is supplied only as the creation argument of
        // realm.a(...) in copy and createOrUpdateUsingJsonObject.
        if (this.proxyState.j()) {
            return;
        }
        this.proxyState.a().e();
        throw new RealmException("Primary key field '_id' cannot be changed after object was created.");
    }

    @Override
    @SuppressWarnings("unused")
    public String realmGet$name() {
        if (this.proxyState == null) {
            initProxyState();
        }
        this.proxyState.a().e();
        return this.proxyState.b().getString(this.columnInfo.nameIndex);
    }

    @Override
    @SuppressWarnings("unused")
    public void realmSet$name(String value) {
        if (this.proxyState == null) {
            initProxyState();
        }
        // There are two write paths. When proxyState.j() is true, the value is written only if c()
        // is also true, through the Table's a(...) with this row's index and a trailing true,
        // using the overload without a value for null. Otherwise e() is called and the row's
        // setNull or setString stores the value. Null is accepted on both paths because the name
        // column is nullable.
        if (this.proxyState.j()) {
            if (this.proxyState.c()) {
                Row row = this.proxyState.b();
                if (value == null) {
                    row.getTable().a(this.columnInfo.nameIndex, row.getIndex(), true);
                } else {
                    row.getTable().a(this.columnInfo.nameIndex, row.getIndex(), value, true);
                }
            }
            return;
        }
        this.proxyState.a().e();
        if (value == null) {
            this.proxyState.b().setNull(this.columnInfo.nameIndex);
        } else {
            this.proxyState.b().setString(this.columnInfo.nameIndex, value);
        }
    }

    @Override
    @SuppressWarnings("unused")
    public String realmGet$address() {
        if (this.proxyState == null) {
            initProxyState();
        }
        this.proxyState.a().e();
        return this.proxyState.b().getString(this.columnInfo.addressIndex);
    }

    @Override
    @SuppressWarnings("unused")
    public void realmSet$address(String value) {
        if (this.proxyState == null) {
            initProxyState();
        }
        // Same two-path pattern as realmSet$name, applied to the address column; null is stored as
        // null.
        if (this.proxyState.j()) {
            if (this.proxyState.c()) {
                Row row = this.proxyState.b();
                if (value == null) {
                    row.getTable().a(this.columnInfo.addressIndex, row.getIndex(), true);
                } else {
                    row.getTable().a(this.columnInfo.addressIndex, row.getIndex(), value, true);
                }
            }
            return;
        }
        this.proxyState.a().e();
        if (value == null) {
            this.proxyState.b().setNull(this.columnInfo.addressIndex);
        } else {
            this.proxyState.b().setString(this.columnInfo.addressIndex, value);
        }
    }

    @Override
    @SuppressWarnings("unused")
    public double realmGet$longitude() {
        if (this.proxyState == null) {
            initProxyState();
        }
        this.proxyState.a().e();
        return this.proxyState.b().getDouble(this.columnInfo.longitudeIndex);
    }

    @Override
    @SuppressWarnings("unused")
    public void realmSet$longitude(double value) {
        if (this.proxyState == null) {
            initProxyState();
        }
        // Like the string setters but with no null branch, since a primitive double cannot be null
        // and the longitude column is non-nullable.
        if (this.proxyState.j()) {
            if (this.proxyState.c()) {
                Row row = this.proxyState.b();
                row.getTable().a(this.columnInfo.longitudeIndex, row.getIndex(), value, true);
            }
            return;
        }
        this.proxyState.a().e();
        this.proxyState.b().setDouble(this.columnInfo.longitudeIndex, value);
    }

    @Override
    @SuppressWarnings("unused")
    public double realmGet$latitude() {
        if (this.proxyState == null) {
            initProxyState();
        }
        this.proxyState.a().e();
        return this.proxyState.b().getDouble(this.columnInfo.latitudeIndex);
    }

    @Override
    @SuppressWarnings("unused")
    public void realmSet$latitude(double value) {
        if (this.proxyState == null) {
            initProxyState();
        }
        // Mirrors realmSet$longitude for the latitude column.
        if (this.proxyState.j()) {
            if (this.proxyState.c()) {
                Row row = this.proxyState.b();
                row.getTable().a(this.columnInfo.latitudeIndex, row.getIndex(), value, true);
            }
            return;
        }
        this.proxyState.a().e();
        this.proxyState.b().setDouble(this.columnInfo.latitudeIndex, value);
    }


    /**
     * The proxy reads its realm, row and column info from the object context inside
     * initProxyState. It is therefore bound correctly only when the caller loaded that context
     * just before, as createOrUpdateUsingJsonObject and copyOrUpdate do. k() is called once, after
     * binding.
     */
    HomeAddressRealmProxy() {
        if (proxyState == null) {
            initProxyState();
        }
        proxyState.k();
    }

    // Binds this proxy to the object context prepared for the current thread.
    private void initProxyState() {
        // If BaseRealm.h yields null here, the c() call on the next line throws
        // NullPointerException, so the context must be loaded before any proxy is constructed.
        BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) BaseRealm.h.get();
        columnInfo = (HomeAddressColumnInfo) objectContext.c();
        proxyState = new ProxyState<HomeAddress>(HomeAddress.class, this);
        // The four context values are handed to proxyState in the order a(), b(), d(), e();
        // columnInfo came from c() above.
        proxyState.a(objectContext.a());
        proxyState.a(objectContext.b());
        proxyState.a(objectContext.d());
        proxyState.a(objectContext.e());
    }

    /**
     * Adds the HomeAddress class with its five properties when the schema lacks it; otherwise it
     * returns the existing class without touching its properties.
     */
    public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema) {
        RealmObjectSchema realmObjectSchema;
        if (!realmSchema.c("HomeAddress")) {
            realmObjectSchema = realmSchema.b("HomeAddress");
            // All three flags are set for _id, none for the two strings, and only the last for the
            // doubles. This lines up with initTable, where only the strings are created nullable.
            realmObjectSchema.a(new Property("_id", RealmFieldType.INTEGER, true, true, true));
            realmObjectSchema.a(new Property("name", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("address", RealmFieldType.STRING, false, false, false));
            realmObjectSchema.a(new Property("longitude", RealmFieldType.DOUBLE, false, false, true));
            realmObjectSchema.a(new Property("latitude", RealmFieldType.DOUBLE, false, false, true));
        } else {
            realmObjectSchema = realmSchema.a("HomeAddress");
        }
        return realmObjectSchema;
    }

    /**
     * Creates the table and its five columns in FIELD_NAMES order only when the table does not
     * exist yet. An existing table is fetched with the same b call and returned without checking
     * its columns, which is left to validateTable.
     */
    public static Table initTable(SharedRealm sharedRealm) {
        Table table;
        if (!sharedRealm.a("class_HomeAddress")) {
            table = sharedRealm.b("class_HomeAddress");
            table.a(RealmFieldType.INTEGER, "_id", false);
            // The third argument is true only for the two string columns. This agrees with
            // validateTable, which requires name and address to be nullable and the doubles not.
            table.a(RealmFieldType.STRING, "name", true);
            table.a(RealmFieldType.STRING, "address", true);
            table.a(RealmFieldType.DOUBLE, "longitude", false);
            table.a(RealmFieldType.DOUBLE, "latitude", false);
            // Both calls run only on a freshly created table, after every column exists, so
            // looking up _id by name finds the new column.
            table.j(table.a("_id"));
            table.b("_id");
        } else {
            table = sharedRealm.b("class_HomeAddress");
        }
        return table;
    }

    /**
     * Compares the stored table with the five expected fields in a fixed order and throws
     * RealmMigrationNeededException at the first mismatch. The order sets which message a user
     * sees: class presence, column count, primary key, then each field's presence, type and
     * nullability. The column info is returned only when every check passes.
     */
    public static HomeAddressColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (!sharedRealm.a("class_HomeAddress")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "The 'HomeAddress' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.b("class_HomeAddress");
        long columnCount = table.e();
        // 5 is the number of entries in FIELD_NAMES. Fewer columns always fail; more are only
        // logged when allowExtraColumns is true. A count of 6 with that flag passes this step with
        // a warning, while a count of 4 throws.
        if (((long) 5) != columnCount) {
            if (columnCount < ((long) 5)) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Field count is less than expected - expected 5 but was " + columnCount);
            } else if (allowExtraColumns) {
                RealmLog.b("Field count is more than expected - expected 5 but was %1$d", Long.valueOf(columnCount));
            } else {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Field count is more than expected - expected 5 but was " + columnCount);
            }
        }
        Map columnTypes = new HashMap();
        // Name-to-type map over every column, extra ones included, so the per-field checks below
        // find columns by name whatever their position.
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.c(i), table.d(i));
        }
        // Built before the key checks, because the primary-key test compares table.g() with the
        // resolved idIndex.
        HomeAddressColumnInfo homeAddressColumnInfo = new HomeAddressColumnInfo(sharedRealm.i(), table);
        if (!table.h()) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Primary key not defined for field '_id' in existing Realm file. @PrimaryKey was added.");
        } else if (table.g() != homeAddressColumnInfo.idIndex) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Primary Key annotation definition was changed, from field " + table.c(table.g()) + " to field _id");
        } else if (!columnTypes.containsKey("_id")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field '_id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        } else if (columnTypes.get("_id") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'long' for field '_id' in existing Realm file.");
        } else if (!table.b(homeAddressColumnInfo.idIndex) || table.n(homeAddressColumnInfo.idIndex) == -1) {
            if (!table.l(table.a("_id"))) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Index not defined for field '_id' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
            } else if (!columnTypes.containsKey("name")) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'name' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            } else if (columnTypes.get("name") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'name' in existing Realm file.");
            } else if (!table.b(homeAddressColumnInfo.nameIndex)) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'name' is required. Either set @Required to field 'name' or migrate using RealmObjectSchema.setNullable().");
            } else if (!columnTypes.containsKey("address")) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'address' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            } else if (columnTypes.get("address") != RealmFieldType.STRING) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'address' in existing Realm file.");
            } else if (!table.b(homeAddressColumnInfo.addressIndex)) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'address' is required. Either set @Required to field 'address' or migrate using RealmObjectSchema.setNullable().");
            } else if (!columnTypes.containsKey("longitude")) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'longitude' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            } else if (columnTypes.get("longitude") != RealmFieldType.DOUBLE) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'double' for field 'longitude' in existing Realm file.");
            } else if (table.b(homeAddressColumnInfo.longitudeIndex)) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'longitude' does support null values in the existing Realm file. Use corresponding boxed type for field 'longitude' or migrate using RealmObjectSchema.setNullable().");
            } else if (!columnTypes.containsKey("latitude")) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'latitude' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
            } else if (columnTypes.get("latitude") != RealmFieldType.DOUBLE) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'double' for field 'latitude' in existing Realm file.");
            } else if (table.b(homeAddressColumnInfo.latitudeIndex)) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'latitude' does support null values in the existing Realm file. Use corresponding boxed type for field 'latitude' or migrate using RealmObjectSchema.setNullable().");
            } else {
                return homeAddressColumnInfo;
            }
        } else {
            throw new IllegalStateException("Cannot migrate an object with null value in field '_id'. Either maintain the same type for primary key field '_id', or remove the object with null value before migration.");
        }
    }

    public static String getTableName() {
        return "class_HomeAddress";
    }

    /**
     * Returns the same unmodifiable list instance on every call.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * With update true, looks for a row whose _id equals the JSON value and binds a proxy to it.
     * Otherwise, or when no row matches, it creates a new object keyed by _id. Only keys present
     * in the JSON are then written: for {"_id": 7, "name": null} and an existing row 7, name
     * becomes null while address, longitude and latitude keep their stored values.
     */
    @SuppressWarnings("cast")
    public static HomeAddress createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
        boolean update)
            throws JSONException {
        Object obj = null;
        List emptyList = Collections.emptyList();
        if (update) {
            Table table = realm.b(HomeAddress.class);
            long pkColumnIndex = table.g();
            // JSONObject.isNull is also true when the key is missing, so input without _id skips
            // this lookup and then fails below with the missing-key exception. A rowIndex of -1
            // stands for no match.
            long rowIndex = !json.isNull("_id") ? table.b(pkColumnIndex, json.getLong("_id")) : -1;
            if (rowIndex != -1) {
                // The context is loaded with the realm, table.g(rowIndex) for the found row, the
                // column info from realm.f_3 and an empty list just before the proxy is
                // constructed, because the constructor reads them from there. f() in the finally
                // runs even if construction throws.
                BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) BaseRealm.h.get();
                try {
                    objectContext.a(realm, table.g(rowIndex),
                        realm.f_3.a(HomeAddress.class), false, Collections.emptyList());
                    obj = new HomeAddressRealmProxy();
                } finally {
                    objectContext.f();
                }
            }
        }
        if (obj == null) {
            // A JSON null _id is passed on as a null key, while a missing _id key is rejected
            // outright.
            if (json.has("_id")) {
                if (json.isNull("_id")) {
                    obj = (HomeAddressRealmProxy) realm.a(HomeAddress.class, null, true,
                        emptyList);
                } else {
                    obj = (HomeAddressRealmProxy) realm.a(HomeAddress.class,
                        Long.valueOf(json.getLong("_id")), true, emptyList);
                }
            } else {
                throw new IllegalArgumentException(
                    "JSON object doesn't have the primary key field '_id'.");
            }
        }
        if (json.has("name")) {
            if (json.isNull("name")) {
                ((HomeAddressRealmProxyInterface) obj).realmSet$name(null);
            } else {
                ((HomeAddressRealmProxyInterface) obj).realmSet$name(json.getString("name"));
            }
        }
        if (json.has("address")) {
            if (json.isNull("address")) {
                ((HomeAddressRealmProxyInterface) obj).realmSet$address(null);
            } else {
                ((HomeAddressRealmProxyInterface) obj).realmSet$address(json.getString("address"));
            }
        }
        // longitude and latitude are primitive, so an explicit JSON null is rejected with an
        // exception rather than stored, while an absent key leaves the field untouched.
        if (json.has("longitude")) {
            if (json.isNull("longitude")) {
                throw new IllegalArgumentException(
                    "Trying to set non-nullable field 'longitude' to null.");
            }
            ((HomeAddressRealmProxyInterface) obj).realmSet$longitude(json.getDouble("longitude"));
        }
        if (json.has("latitude")) {
            if (json.isNull("latitude")) {
                throw new IllegalArgumentException(
                    "Trying to set non-nullable field 'latitude' to null.");
            }
            ((HomeAddressRealmProxyInterface) obj).realmSet$latitude(json.getDouble("latitude"));
        }
        return (HomeAddress) obj;
    }

    /**
     * Reads one JSON object into a new unmanaged HomeAddress, taking keys in whatever order they
     * arrive. The object is handed to realm.a only after the closing brace, and only if an _id key
     * was seen. For {"name":"Home","extra":1,"_id":3}, name is set, extra is skipped, _id becomes
     * 3, and the object is then passed to realm.a.
     */
    @TargetApi(11)
    public static HomeAddress createUsingJsonStream(Realm realm, JsonReader jsonReader)
            throws IOException {
        boolean hasPrimaryKey = false;
        HomeAddress homeAddress = new HomeAddress();
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            String nextName = jsonReader.nextName();
            if (nextName.equals("_id")) {
                // A null _id is consumed with skipValue and then rejected, unlike
                // createOrUpdateUsingJsonObject, which passes a null key on.
                if (jsonReader.peek() != JsonToken.NULL) {
                    ((HomeAddressRealmProxyInterface) homeAddress).realmSet$_id(jsonReader.nextLong());
                    hasPrimaryKey = true;
                } else {
                    jsonReader.skipValue();
                    throw new IllegalArgumentException(
                        "Trying to set non-nullable field '_id' to null.");
                }
            } else if (nextName.equals("name")) {
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.skipValue();
                    ((HomeAddressRealmProxyInterface) homeAddress).realmSet$name(null);
                } else {
                    ((HomeAddressRealmProxyInterface) homeAddress).realmSet$name(jsonReader.nextString());
                }
            } else if (nextName.equals("address")) {
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.skipValue();
                    ((HomeAddressRealmProxyInterface) homeAddress).realmSet$address(null);
                } else {
                    ((HomeAddressRealmProxyInterface) homeAddress).realmSet$address(jsonReader.nextString());
                }
            } else if (nextName.equals("longitude")) {
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.skipValue();
                    throw new IllegalArgumentException(
                        "Trying to set non-nullable field 'longitude' to null.");
                }
                ((HomeAddressRealmProxyInterface) homeAddress).realmSet$longitude(jsonReader.nextDouble());
            } else if (nextName.equals("latitude")) {
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.skipValue();
                    throw new IllegalArgumentException(
                        "Trying to set non-nullable field 'latitude' to null.");
                }
                ((HomeAddressRealmProxyInterface) homeAddress).realmSet$latitude(jsonReader.nextDouble());
            } else {
                // Unknown keys are skipped whole, so extra JSON fields never cause an error here.
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
        // hasPrimaryKey is set only by a non-null _id, so an object without _id reaches the
        // exception after endObject has consumed it.
        if (hasPrimaryKey) {
            return realm.a(homeAddress);
        }
        throw new IllegalArgumentException(
            "JSON object doesn't have the primary key field '_id'.");
    }

    /**
     * Returns an object managed by realm for the given model. It rejects a proxy whose realm has a
     * different c_3, returns a proxy from a realm with the same path f() unchanged, and returns
     * any result already recorded in map for this source. Otherwise it updates the existing row
     * with the same _id when update is true and such a row exists, and copies into a new row in
     * every other case.
     */
    @SuppressWarnings("cast")
    public static HomeAddress copyOrUpdate(Realm realm, HomeAddress homeAddress,
        boolean update, Map<RealmModel, RealmObjectProxy> map) {
        if ((homeAddress instanceof RealmObjectProxy)
            && ((RealmObjectProxy) homeAddress).realmGet$proxyState().a() != null
            && ((RealmObjectProxy) homeAddress).realmGet$proxyState().a().c_3
            != realm.c_3) {
            throw new IllegalArgumentException(
                "Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        } else if ((homeAddress instanceof RealmObjectProxy)
            && ((RealmObjectProxy) homeAddress).realmGet$proxyState().a() != null
            && ((RealmObjectProxy) homeAddress).realmGet$proxyState().a().f()
                .equals(realm.f())) {
            return homeAddress;
        } else {
            HomeAddressRealmProxy realmObjectProxy = null;
            BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) BaseRealm.h.get();
            // The map makes repeated copies of the same source within one operation return the
            // first result rather than creating another row.
            RealmObjectProxy cachedObject = map.get(homeAddress);
            if (cachedObject != null) {
                return (HomeAddress) cachedObject;
            }
            // Only an object whose primary key already exists is updated in place.
            boolean canUpdate = update;
            if (canUpdate) {
                Table table = realm.b(HomeAddress.class);
                // Looks up the row by the source's _id; -1 means no row has that key, which
                // switches this call to the copy path below.
                long rowIndex = table.b(table.g(),
                    ((HomeAddressRealmProxyInterface) homeAddress).realmGet$_id());
                if (rowIndex != -1) {
                    try {
                        objectContext.a(realm, table.g(rowIndex),
                            realm.f_3.a(HomeAddress.class), false,
                            Collections.emptyList());
                        realmObjectProxy = new HomeAddressRealmProxy();
                        // Recorded before update runs, so the map already points at this proxy
                        // while its fields are being overwritten.
                        map.put(homeAddress, (RealmObjectProxy) realmObjectProxy);
                    } finally {
                        objectContext.f();
                    }
                } else {
                    canUpdate = false;
                }
            }
            if (canUpdate) {
                homeAddress = update(realm,
                    realmObjectProxy, homeAddress, map);
            } else {
                homeAddress = copy(realm, homeAddress, update, map);
            }
            return homeAddress;
        }
    }

    /**
     * Creates a new managed object through realm.a with the source's _id as its key, then copies
     * name, address, longitude and latitude through the setters. _id is given only as the creation
     * key, since realmSet$_id throws unless proxyState.j() is true.
     */
    public static HomeAddress copy(Realm realm, HomeAddress homeAddress,
        boolean update, Map<RealmModel, RealmObjectProxy> map) {
        HomeAddress homeAddress2;
        RealmObjectProxy cachedObject = map
            .get(homeAddress);
        if (cachedObject != null) {
            return (HomeAddress) cachedObject;
        }
        homeAddress2 = realm.a(HomeAddress.class,
            Long.valueOf(((HomeAddressRealmProxyInterface) homeAddress).realmGet$_id()), false,
            Collections.emptyList());
        // Stored before the field copies, so a second lookup of the same source during this
        // operation returns this object.
        map.put(homeAddress,
            (RealmObjectProxy) homeAddress2);
        ((HomeAddressRealmProxyInterface) homeAddress2).realmSet$name(((HomeAddressRealmProxyInterface) homeAddress).realmGet$name());
        ((HomeAddressRealmProxyInterface) homeAddress2).realmSet$address(((HomeAddressRealmProxyInterface) homeAddress).realmGet$address());
        ((HomeAddressRealmProxyInterface) homeAddress2).realmSet$longitude(((HomeAddressRealmProxyInterface) homeAddress).realmGet$longitude());
        ((HomeAddressRealmProxyInterface) homeAddress2).realmSet$latitude(((HomeAddressRealmProxyInterface) homeAddress).realmGet$latitude());
        return homeAddress2;
    }

    /**
     * Writes one object through native table calls and returns its row index. A proxy already in a
     * realm with the same path is not written again; its current row index is returned. Otherwise
     * the row with the same _id is reused or created with that key, and the non-key fields are
     * set. A null name or address writes nothing to its column.
     */
    public static long insert(Realm realm, HomeAddress homeAddress, Map<RealmModel, Long> map) {
        if ((homeAddress instanceof RealmObjectProxy)
            && ((RealmObjectProxy) homeAddress).realmGet$proxyState().a() != null
            && ((RealmObjectProxy) homeAddress).realmGet$proxyState().a().f()
                .equals(realm.f())) {
            return ((RealmObjectProxy) homeAddress).realmGet$proxyState().b().getIndex();
        }
        Table table = realm.b(HomeAddress.class);
        long tableNativePtr = table.c();
        HomeAddressColumnInfo homeAddressColumnInfo = (HomeAddressColumnInfo) realm.f_3
            .a(HomeAddress.class);
        long pkColumnIndex = table.g();
        Long primaryKeyValue = Long.valueOf(((HomeAddressRealmProxyInterface) homeAddress).realmGet$_id());
        // Finds the first row whose key column holds this _id; -1 means there is none, and a new
        // row is then added with that key.
        long rowIndex = primaryKeyValue != null ? Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((HomeAddressRealmProxyInterface) homeAddress).realmGet$_id()) : -1;
        if (rowIndex == -1) {
            rowIndex = table.a(Long.valueOf(((HomeAddressRealmProxyInterface) homeAddress).realmGet$_id()), false);
        } else {
            // For a key that already exists, Table.b is given the key before the fields are
            // written; insertOrUpdate has no such step.
            Table.b(primaryKeyValue);
        }
        // Mapping the source to its row index lets callers that share this map, such as the
        // iterator form, skip the same object later.
        map.put(homeAddress,
            Long.valueOf(rowIndex));
        String stringValue = ((HomeAddressRealmProxyInterface) homeAddress).realmGet$name();
        if (stringValue != null) {
            Table.nativeSetString(tableNativePtr, homeAddressColumnInfo.nameIndex, rowIndex, stringValue, false);
        }
        stringValue = ((HomeAddressRealmProxyInterface) homeAddress).realmGet$address();
        if (stringValue != null) {
            Table.nativeSetString(tableNativePtr, homeAddressColumnInfo.addressIndex, rowIndex, stringValue, false);
        }
        // Both doubles are always written, since a primitive has no null to skip.
        Table.nativeSetDouble(tableNativePtr, homeAddressColumnInfo.longitudeIndex, rowIndex, ((HomeAddressRealmProxyInterface) homeAddress).realmGet$longitude(), false);
        Table.nativeSetDouble(tableNativePtr, homeAddressColumnInfo.latitudeIndex, rowIndex, ((HomeAddressRealmProxyInterface) homeAddress).realmGet$latitude(), false);
        return rowIndex;
    }

    /**
     * Same per-object logic as the single insert. The table, native pointer, column info and key
     * column are fetched once for the whole iterator, and objects already in map are skipped,
     * including repeats earlier in the same iterator.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> it, Map<RealmModel, Long> map) {
        Table table = realm.b(HomeAddress.class);
        long tableNativePtr = table.c();
        HomeAddressColumnInfo homeAddressColumnInfo = (HomeAddressColumnInfo) realm.f_3
            .a(HomeAddress.class);
        long pkColumnIndex = table.g();
        while (it.hasNext()) {
            HomeAddress homeAddress = (HomeAddress) it.next();
            if (!map.containsKey(homeAddress)) {
                long rowIndex;
                if ((homeAddress instanceof RealmObjectProxy)
                    && ((RealmObjectProxy) homeAddress).realmGet$proxyState().a() != null
                    && ((RealmObjectProxy) homeAddress).realmGet$proxyState().a()
                        .f().equals(realm.f())) {
                    // A proxy from a realm with the same path is only recorded with its existing
                    // row index; nothing is written for it.
                    map.put(homeAddress,
                        Long.valueOf(((RealmObjectProxy) homeAddress).realmGet$proxyState().b()
                            .getIndex()));
                } else {
                    rowIndex = -1;
                    Long primaryKeyValue = Long.valueOf(((HomeAddressRealmProxyInterface) homeAddress).realmGet$_id());
                    if (primaryKeyValue != null) {
                        rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((HomeAddressRealmProxyInterface) homeAddress).realmGet$_id());
                    }
                    if (rowIndex == -1) {
                        rowIndex = table
                            .a(Long.valueOf(((HomeAddressRealmProxyInterface) homeAddress).realmGet$_id()), false);
                    } else {
                        Table.b(primaryKeyValue);
                    }
                    map.put(homeAddress, Long.valueOf(rowIndex));
                    String stringValue = ((HomeAddressRealmProxyInterface) homeAddress).realmGet$name();
                    if (stringValue != null) {
                        Table.nativeSetString(tableNativePtr, homeAddressColumnInfo.nameIndex, rowIndex, stringValue, false);
                    }
                    stringValue = ((HomeAddressRealmProxyInterface) homeAddress).realmGet$address();
                    if (stringValue != null) {
                        Table.nativeSetString(tableNativePtr, homeAddressColumnInfo.addressIndex, rowIndex, stringValue, false);
                    }
                    Table.nativeSetDouble(tableNativePtr, homeAddressColumnInfo.longitudeIndex, rowIndex, ((HomeAddressRealmProxyInterface) homeAddress).realmGet$longitude(), false);
                    Table.nativeSetDouble(tableNativePtr, homeAddressColumnInfo.latitudeIndex, rowIndex, ((HomeAddressRealmProxyInterface) homeAddress).realmGet$latitude(), false);
                }
            }
        }
    }

    /**
     * Like insert, except that an existing row with the same _id is written without the extra
     * Table.b step, and a null name or address is stored as null through nativeSetNull. If row 7
     * holds name "Home" and the object's name is null, insert writes nothing to that column, while
     * this method clears it.
     */
    public static long insertOrUpdate(Realm realm, HomeAddress homeAddress, Map<RealmModel, Long> map) {
        if ((homeAddress instanceof RealmObjectProxy)
            && ((RealmObjectProxy) homeAddress).realmGet$proxyState().a() != null
            && ((RealmObjectProxy) homeAddress).realmGet$proxyState().a().f()
                .equals(realm.f())) {
            return ((RealmObjectProxy) homeAddress).realmGet$proxyState().b().getIndex();
        }
        Table table = realm.b(HomeAddress.class);
        long tableNativePtr = table.c();
        HomeAddressColumnInfo homeAddressColumnInfo = (HomeAddressColumnInfo) realm.f_3
            .a(HomeAddress.class);
        long pkColumnIndex = table.g();
        Long primaryKeyValue = Long.valueOf(((HomeAddressRealmProxyInterface) homeAddress).realmGet$_id());
        long rowIndex = primaryKeyValue != null ? Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((HomeAddressRealmProxyInterface) homeAddress).realmGet$_id()) : -1;
        if (rowIndex == -1) {
            rowIndex = table.a(Long.valueOf(((HomeAddressRealmProxyInterface) homeAddress).realmGet$_id()), false);
        }
        map.put(homeAddress,
            Long.valueOf(rowIndex));
        String stringValue = ((HomeAddressRealmProxyInterface) homeAddress).realmGet$name();
        if (stringValue != null) {
            Table.nativeSetString(tableNativePtr, homeAddressColumnInfo.nameIndex, rowIndex, stringValue, false);
        } else {
            // Explicit null, so any value stored earlier in the column is cleared, unlike insert,
            // which skips nulls.
            Table.nativeSetNull(tableNativePtr, homeAddressColumnInfo.nameIndex, rowIndex, false);
        }
        stringValue = ((HomeAddressRealmProxyInterface) homeAddress).realmGet$address();
        if (stringValue != null) {
            Table.nativeSetString(tableNativePtr, homeAddressColumnInfo.addressIndex, rowIndex, stringValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, homeAddressColumnInfo.addressIndex, rowIndex, false);
        }
        Table.nativeSetDouble(tableNativePtr, homeAddressColumnInfo.longitudeIndex, rowIndex, ((HomeAddressRealmProxyInterface) homeAddress).realmGet$longitude(), false);
        Table.nativeSetDouble(tableNativePtr, homeAddressColumnInfo.latitudeIndex, rowIndex, ((HomeAddressRealmProxyInterface) homeAddress).realmGet$latitude(), false);
        return rowIndex;
    }

    /**
     * Iterator form of insertOrUpdate: the table, pointer, column info and key column are fetched
     * once, and objects already in map are skipped.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> it, Map<RealmModel, Long> map) {
        Table table = realm.b(HomeAddress.class);
        long tableNativePtr = table.c();
        HomeAddressColumnInfo homeAddressColumnInfo = (HomeAddressColumnInfo) realm.f_3
            .a(HomeAddress.class);
        long pkColumnIndex = table.g();
        while (it.hasNext()) {
            HomeAddress homeAddress = (HomeAddress) it.next();
            if (!map.containsKey(homeAddress)) {
                long rowIndex;
                if ((homeAddress instanceof RealmObjectProxy)
                    && ((RealmObjectProxy) homeAddress).realmGet$proxyState().a() != null
                    && ((RealmObjectProxy) homeAddress).realmGet$proxyState().a()
                        .f().equals(realm.f())) {
                    map.put(homeAddress,
                        Long.valueOf(((RealmObjectProxy) homeAddress).realmGet$proxyState().b()
                            .getIndex()));
                } else {
                    rowIndex = -1;
                    if (Long.valueOf(((HomeAddressRealmProxyInterface) homeAddress).realmGet$_id()) != null) {
                        rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((HomeAddressRealmProxyInterface) homeAddress).realmGet$_id());
                    }
                    if (rowIndex == -1) {
                        rowIndex = table
                            .a(Long.valueOf(((HomeAddressRealmProxyInterface) homeAddress).realmGet$_id()), false);
                    }
                    map.put(homeAddress, Long.valueOf(rowIndex));
                    String stringValue = ((HomeAddressRealmProxyInterface) homeAddress).realmGet$name();
                    if (stringValue != null) {
                        Table.nativeSetString(tableNativePtr, homeAddressColumnInfo.nameIndex, rowIndex, stringValue, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, homeAddressColumnInfo.nameIndex, rowIndex, false);
                    }
                    stringValue = ((HomeAddressRealmProxyInterface) homeAddress).realmGet$address();
                    if (stringValue != null) {
                        Table.nativeSetString(tableNativePtr, homeAddressColumnInfo.addressIndex, rowIndex, stringValue, false);
                    } else {
                        Table.nativeSetNull(tableNativePtr, homeAddressColumnInfo.addressIndex, rowIndex, false);
                    }
                    Table.nativeSetDouble(tableNativePtr, homeAddressColumnInfo.longitudeIndex, rowIndex, ((HomeAddressRealmProxyInterface) homeAddress).realmGet$longitude(), false);
                    Table.nativeSetDouble(tableNativePtr, homeAddressColumnInfo.latitudeIndex, rowIndex, ((HomeAddressRealmProxyInterface) homeAddress).realmGet$latitude(), false);
                }
            }
        }
    }

    /**
     * Builds a plain HomeAddress holding the source's values, or returns null past maxDepth or for
     * null input. The map tracks, per source, the copy and the shallowest depth it was made at. A
     * copy cached at depth 2 is returned as it is when reached again at depth 3; when reached at
     * depth 1 it is refilled and its recorded depth lowered to 1.
     */
    public static HomeAddress createDetachedCopy(HomeAddress homeAddress, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> map) {
        HomeAddress homeAddress2;
        // With maxDepth 0, a call at depth 0 produces a copy and a call at depth 1 returns null.
        if (currentDepth > maxDepth || homeAddress == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = map.get(homeAddress);
        if (cachedObject != null) {
            if (currentDepth >= cachedObject.a) {
                return (HomeAddress) cachedObject.b;
            }
            homeAddress2 = (HomeAddress) cachedObject.b;
            cachedObject.a = currentDepth;
        } else {
            // A new copy is registered in map before its fields are filled, so the same source
            // reached again during this copy returns this object.
            homeAddress2 = new HomeAddress();
            map.put(homeAddress,
                new RealmObjectProxy.CacheData<RealmModel>(currentDepth, homeAddress2));
        }
        ((HomeAddressRealmProxyInterface) homeAddress2).realmSet$_id(((HomeAddressRealmProxyInterface) homeAddress).realmGet$_id());
        ((HomeAddressRealmProxyInterface) homeAddress2).realmSet$name(((HomeAddressRealmProxyInterface) homeAddress).realmGet$name());
        ((HomeAddressRealmProxyInterface) homeAddress2).realmSet$address(((HomeAddressRealmProxyInterface) homeAddress).realmGet$address());
        ((HomeAddressRealmProxyInterface) homeAddress2).realmSet$longitude(((HomeAddressRealmProxyInterface) homeAddress).realmGet$longitude());
        ((HomeAddressRealmProxyInterface) homeAddress2).realmSet$latitude(((HomeAddressRealmProxyInterface) homeAddress).realmGet$latitude());
        return homeAddress2;
    }

    /**
     * Overwrites the four non-key fields of the first object with those of the second and returns
     * the first. _id stays unchanged, since copyOrUpdate takes this path only after finding a row
     * with the same key.
     */
    static HomeAddress update(Realm realm, HomeAddress homeAddress,
        HomeAddress homeAddress2, Map<RealmModel, RealmObjectProxy> map) {
        ((HomeAddressRealmProxyInterface) homeAddress).realmSet$name(((HomeAddressRealmProxyInterface) homeAddress2).realmGet$name());
        ((HomeAddressRealmProxyInterface) homeAddress).realmSet$address(((HomeAddressRealmProxyInterface) homeAddress2).realmGet$address());
        ((HomeAddressRealmProxyInterface) homeAddress).realmSet$longitude(((HomeAddressRealmProxyInterface) homeAddress2).realmGet$longitude());
        ((HomeAddressRealmProxyInterface) homeAddress).realmSet$latitude(((HomeAddressRealmProxyInterface) homeAddress2).realmGet$latitude());
        return homeAddress;
    }

    @Override
    public ProxyState realmGet$proxyState() {
        // Returns the field as it is; it is non-null after construction, because the constructor
        // runs initProxyState.
        return this.proxyState;
    }

    static {
        // Fills FIELD_NAMES once at class load, in the same order as the table columns.
        List arrayList = new ArrayList();
        arrayList.add("_id");
        arrayList.add("name");
        arrayList.add("address");
        arrayList.add("longitude");
        arrayList.add("latitude");
        FIELD_NAMES = Collections.unmodifiableList(arrayList);
    }

    /**
     * Hashes the same three values that equals compares: realm path, table name and row index,
     * with the index folded to an int. With a null path, a null table name and row index 5: (0 +
     * 527) * 31 = 16337, then (16337 + 0) * 31 = 506447, then plus 5 gives 506452.
     */
    @Override
    public int hashCode() {
        String realmPath = this.proxyState.a().f();
        String tableName = this.proxyState.b().getTable().l();
        long index = this.proxyState.b().getIndex();
        return (((((realmPath != null ? realmPath.hashCode() : 0) + 527) * 31)
            + (tableName != null ? tableName.hashCode() : 0)) * 31)
            + ((int) (index ^ (index >>> 32)));
    }

    /**
     * Two proxies are equal when they have the same class, realm path, table name and row index.
     * Separate proxy instances for one row therefore compare equal, while a plain HomeAddress
     * never equals a proxy, because the classes differ.
     */
    @Override
    public boolean equals(Object obj) {
        boolean z = false;
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        HomeAddressRealmProxy homeAddressRealmProxy = (HomeAddressRealmProxy) obj;
        String path = this.proxyState.a().f();
        String otherPath = homeAddressRealmProxy.proxyState.a().f();
        // Null-aware comparison: two null paths count as equal, but a null and a non-null path do
        // not.
        if (path == null ? otherPath != null : !path.equals(otherPath)) {
            return false;
        }
        String tableName = this.proxyState.b().getTable().l();
        String otherTableName = homeAddressRealmProxy.proxyState.b().getTable().l();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) {
            return false;
        }
        if (this.proxyState.b().getIndex() == homeAddressRealmProxy.proxyState.b().getIndex()) {
            z = true;
        }
        return z;
    }
}
