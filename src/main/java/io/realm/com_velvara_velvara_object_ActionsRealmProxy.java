/*
 * Backs the Actions model with a Realm table of nine string columns, one per property, and moves
 * values between that table, plain Actions objects and JSON. ActionsColumnInfo looks up each
 * property's column index in the live schema. A managed instance gets those indices, its Realm and
 * its row through the thread-local object context. newProxyInstance fills that context just before
 * construction and clears it right after. The realmGet$/realmSet$ accessors then read and write
 * the row directly. copy, insert and insertOrUpdate fill a new row from a source object's getters,
 * and createDetachedCopy goes the other way, into an unmanaged Actions; the copy and bulk-insert
 * paths check a caller-supplied cache so that an object repeated within one call is written once.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class com_velvara_velvara_object_ActionsRealmProxy extends com.velvara.velvara.object.Actions
    implements RealmObjectProxy, com_velvara_velvara_object_ActionsRealmProxyInterface {

    /**
     * Holds the table column index of each Actions property, found by name in the object schema,
     * so the accessors index the row directly instead of looking columns up on every call.
     */
    static final class ActionsColumnInfo extends ColumnInfo {
        long moveToShoeboxIndex;
        long moveToFridgeIndex;
        long requestPublicIndex;
        long createReadingTimeLogIndex;
        long unlikeUriIndex;
        long likeUriIndex;
        long unpinUriIndex;
        long pinUriIndex;
        long translateIndex;
        /**
         * Highest column index the schema reports. copy hands it to OsObjectBuilder together with
         * the table when it builds a new row.
         */
        long maxColumnIndexValue;

        /**
         * Looks up all nine indices in the "Actions" object schema by property name. The names
         * here must match those in createExpectedObjectSchemaInfo, since each lookup is a string
         * match.
         */
        ActionsColumnInfo(OsSchemaInfo schemaInfo) {
            // Nine is the number of columns registered by the addColumnDetails calls below.
            super(9);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Actions");
            this.moveToShoeboxIndex = addColumnDetails("moveToShoebox", "moveToShoebox", objectSchemaInfo);
            this.moveToFridgeIndex = addColumnDetails("moveToFridge", "moveToFridge", objectSchemaInfo);
            this.requestPublicIndex = addColumnDetails("requestPublic", "requestPublic", objectSchemaInfo);
            this.createReadingTimeLogIndex = addColumnDetails("createReadingTimeLog", "createReadingTimeLog", objectSchemaInfo);
            this.unlikeUriIndex = addColumnDetails("unlikeUri", "unlikeUri", objectSchemaInfo);
            this.likeUriIndex = addColumnDetails("likeUri", "likeUri", objectSchemaInfo);
            this.unpinUriIndex = addColumnDetails("unpinUri", "unpinUri", objectSchemaInfo);
            this.pinUriIndex = addColumnDetails("pinUri", "pinUri", objectSchemaInfo);
            this.translateIndex = addColumnDetails("translate", "translate", objectSchemaInfo);
            // Read from the same object schema, after the nine index lookups.
            this.maxColumnIndexValue = objectSchemaInfo.getMaxColumnIndex();
        }

        /**
         * Copy constructor: the base class takes the mutability flag, then copy(src, this)
         * duplicates every index field onto the new instance.
         */
        ActionsColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            // Produces a copy with the requested mutability, going through the copy constructor
            // above.
            return new ActionsColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both casts assume ActionsColumnInfo. Any other ColumnInfo subtype throws
            // ClassCastException here.
            final ActionsColumnInfo src = (ActionsColumnInfo) rawSrc;
            final ActionsColumnInfo dst = (ActionsColumnInfo) rawDst;
            dst.moveToShoeboxIndex = src.moveToShoeboxIndex;
            dst.moveToFridgeIndex = src.moveToFridgeIndex;
            dst.requestPublicIndex = src.requestPublicIndex;
            dst.createReadingTimeLogIndex = src.createReadingTimeLogIndex;
            dst.unlikeUriIndex = src.unlikeUriIndex;
            dst.likeUriIndex = src.likeUriIndex;
            dst.unpinUriIndex = src.unpinUriIndex;
            dst.pinUriIndex = src.pinUriIndex;
            dst.translateIndex = src.translateIndex;
            dst.maxColumnIndexValue = src.maxColumnIndexValue;
        }
    }

    /**
     * Built once when the class is initialized. getExpectedObjectSchemaInfo returns this same
     * object unchanged.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Column indices for this proxy. It stays null until realm$injectObjectContext runs, and every
     * accessor dereferences it.
     */
    private ActionsColumnInfo columnInfo;
    /**
     * Per-instance Realm, row and construction state. It is also null until injection, so nothing
     * may touch it before realm$injectObjectContext has run.
     */
    private ProxyState<com.velvara.velvara.object.Actions> proxyState;

    /**
     * The constructor dereferences proxyState, so it must run with the object context already set,
     * as newProxyInstance arranges. Marking construction finished moves the setters from their
     * under-construction branch to the normal row writes.
     */
    com_velvara_velvara_object_ActionsRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Idempotent: once proxyState exists, later calls return at once and keep the original
        // Realm, row and column info.
        if (this.proxyState != null) {
            return;
        }
        // Reads the thread-local context that newProxyInstance sets. Injection therefore has to
        // happen on the same thread, between that method's set and clear calls.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast requires the context to carry an ActionsColumnInfo. newProxyInstance supplies
        // it from realm.getSchema().getColumnInfo(Actions.class).
        this.columnInfo = (ActionsColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<com.velvara.velvara.object.Actions>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // This flag decides whether setter calls made while the object is still under construction
        // reach the row at all.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        // The excluded-field list is stored on the proxy state along with the other context
        // values.
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public String realmGet$moveToShoebox() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.moveToShoeboxIndex);
    }

    /**
     * Writes in one of two ways. While the object is under construction, the write goes through
     * the row's Table by row index, and only if the context accepted default values. Once
     * construction has finished, the Realm is validated and the Row itself is written. In both
     * ways a null value clears the column with setNull rather than being passed to setString.
     */
    public void realmSet$moveToShoebox(String value) {
        if (proxyState.isUnderConstruction()) {
            // newProxyInstance sets this flag to false, so assignments made while the proxy is
            // being constructed are dropped here and the existing row keeps its stored value.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // The row is taken from proxyState, which injection filled before construction began.
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                // Each branch returns right after its write, so a null value never reaches the
                // setString call below.
                row.getTable().setNull(columnInfo.moveToShoeboxIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.moveToShoeboxIndex, row.getIndex(), value, true);
            return;
        }
        // This point is reached only after construction. The validity check comes before any
        // write, so a write against an unusable Realm fails before touching the row.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.moveToShoeboxIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.moveToShoeboxIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$moveToFridge() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.moveToFridgeIndex);
    }

    /**
     * Same two-way write as realmSet$moveToShoebox, aimed at the moveToFridge column. Null clears
     * the column in both branches.
     */
    public void realmSet$moveToFridge(String value) {
        if (proxyState.isUnderConstruction()) {
            // The write is dropped while the proxy is under construction with default values
            // refused.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.moveToFridgeIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.moveToFridgeIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.moveToFridgeIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.moveToFridgeIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$requestPublic() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.requestPublicIndex);
    }

    /**
     * Same two-way write as the other setters, on the requestPublic column. Under construction it
     * is written through the Table, and only when defaults are accepted.
     */
    public void realmSet$requestPublic(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.requestPublicIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.requestPublicIndex, row.getIndex(), value, true);
            return;
        }
        // Validation runs only on the post-construction path; the construction branch has already
        // returned above.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.requestPublicIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.requestPublicIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$createReadingTimeLog() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.createReadingTimeLogIndex);
    }

    /**
     * Same pattern, on the createReadingTimeLog column. A null argument becomes setNull, never
     * setString.
     */
    public void realmSet$createReadingTimeLog(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.createReadingTimeLogIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.createReadingTimeLogIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.createReadingTimeLogIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.createReadingTimeLogIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$unlikeUri() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.unlikeUriIndex);
    }

    /**
     * Same two-way write, on the unlikeUri column.
     */
    public void realmSet$unlikeUri(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.unlikeUriIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.unlikeUriIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.unlikeUriIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.unlikeUriIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$likeUri() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.likeUriIndex);
    }

    /**
     * Same two-way write, on the likeUri column.
     */
    public void realmSet$likeUri(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.likeUriIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.likeUriIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.likeUriIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.likeUriIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$unpinUri() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.unpinUriIndex);
    }

    /**
     * Same two-way write, on the unpinUri column.
     */
    public void realmSet$unpinUri(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.unpinUriIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.unpinUriIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.unpinUriIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.unpinUriIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$pinUri() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.pinUriIndex);
    }

    /**
     * Same two-way write, on the pinUri column.
     */
    public void realmSet$pinUri(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.pinUriIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.pinUriIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.pinUriIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.pinUriIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$translate() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.translateIndex);
    }

    /**
     * Same two-way write, on the translate column.
     */
    public void realmSet$translate(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.translateIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.translateIndex, row.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.translateIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.translateIndex, value);
    }

    /**
     * Declares the schema this proxy expects: an "Actions" class whose count of nine matches the
     * nine addPersistedProperty calls, each of type STRING with the same three false flags. The
     * names here are the ones ActionsColumnInfo looks up.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Actions", 9, 0);
        builder.addPersistedProperty("moveToShoebox", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("moveToFridge", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("requestPublic", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("createReadingTimeLog", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("unlikeUri", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("likeUri", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("unpinUri", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("pinUri", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("translate", RealmFieldType.STRING, false, false, false);
        // build() yields the object that the static expectedObjectSchemaInfo field keeps for the
        // life of the class.
        return builder.build();
    }

    /**
     * Returns the shared instance built at class initialization, not a fresh build.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds a fresh ActionsColumnInfo from the given schema, so its indices come from that schema
     * rather than from the expected one.
     */
    public static ActionsColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ActionsColumnInfo(schemaInfo);
    }

    /**
     * Returns the same "Actions" name used as the schema class name and in ClassNameHelper.
     * Changing one of them without the others makes the name lookups disagree.
     */
    public static String getSimpleClassName() {
        return "Actions";
    }

    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "Actions";
    }

    /**
     * Creates the managed object first, then sets only the keys present in the JSON. A missing key
     * leaves the new row's column as it was created, an explicit JSON null writes null, and any
     * other value is read with getString. For example, {"likeUri":null,"pinUri":"x"} sets likeUri
     * to null and pinUri to "x" and leaves the other seven columns untouched.
     */
    public static com.velvara.velvara.object.Actions createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
            throws JSONException {
        // createObjectInternal receives true for accepting default values and an empty exclusion
        // list. The returned object is already managed, so the setters below take their normal
        // row-write path.
        final com.velvara.velvara.object.Actions obj =
            realm.createObjectInternal(com.velvara.velvara.object.Actions.class, true, Collections.<String> emptyList());
        final com_velvara_velvara_object_ActionsRealmProxyInterface objProxy =
            (com_velvara_velvara_object_ActionsRealmProxyInterface) obj;
        // has() is also true for a key mapped to JSON null, so isNull is what separates an
        // explicit null from a real value.
        if (json.has("moveToShoebox")) {
            if (json.isNull("moveToShoebox")) {
                objProxy.realmSet$moveToShoebox(null);
            } else {
                objProxy.realmSet$moveToShoebox((String) json.getString("moveToShoebox"));
            }
        }
        // The same present / null / value test repeats for each remaining property, in declaration
        // order.
        if (json.has("moveToFridge")) {
            if (json.isNull("moveToFridge")) {
                objProxy.realmSet$moveToFridge(null);
            } else {
                objProxy.realmSet$moveToFridge((String) json.getString("moveToFridge"));
            }
        }
        if (json.has("requestPublic")) {
            if (json.isNull("requestPublic")) {
                objProxy.realmSet$requestPublic(null);
            } else {
                objProxy.realmSet$requestPublic((String) json.getString("requestPublic"));
            }
        }
        if (json.has("createReadingTimeLog")) {
            if (json.isNull("createReadingTimeLog")) {
                objProxy.realmSet$createReadingTimeLog(null);
            } else {
                objProxy.realmSet$createReadingTimeLog((String) json.getString("createReadingTimeLog"));
            }
        }
        if (json.has("unlikeUri")) {
            if (json.isNull("unlikeUri")) {
                objProxy.realmSet$unlikeUri(null);
            } else {
                objProxy.realmSet$unlikeUri((String) json.getString("unlikeUri"));
            }
        }
        if (json.has("likeUri")) {
            if (json.isNull("likeUri")) {
                objProxy.realmSet$likeUri(null);
            } else {
                objProxy.realmSet$likeUri((String) json.getString("likeUri"));
            }
        }
        if (json.has("unpinUri")) {
            if (json.isNull("unpinUri")) {
                objProxy.realmSet$unpinUri(null);
            } else {
                objProxy.realmSet$unpinUri((String) json.getString("unpinUri"));
            }
        }
        if (json.has("pinUri")) {
            if (json.isNull("pinUri")) {
                objProxy.realmSet$pinUri(null);
            } else {
                objProxy.realmSet$pinUri((String) json.getString("pinUri"));
            }
        }
        if (json.has("translate")) {
            if (json.isNull("translate")) {
                objProxy.realmSet$translate(null);
            } else {
                objProxy.realmSet$translate((String) json.getString("translate"));
            }
        }
        // Returns the managed object whose row now holds the JSON values.
        return obj;
    }

    /**
     * Streams one JSON object into an unmanaged Actions and only then copies it into the Realm. If
     * reading throws partway through, this method has written nothing to the Realm.
     */
    @TargetApi(11)
    @SuppressWarnings("cast")
    public static com.velvara.velvara.object.Actions createUsingJsonStream(Realm realm, JsonReader reader)
            throws IOException {
        // A plain Actions, not yet attached to any Realm; copyToRealm at the end attaches a copy.
        final com.velvara.velvara.object.Actions obj = new com.velvara.velvara.object.Actions();
        final com_velvara_velvara_object_ActionsRealmProxyInterface objProxy =
            (com_velvara_velvara_object_ActionsRealmProxyInterface) obj;
        // The reader must be positioned at the start of an object, or beginObject throws.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("moveToShoebox")) {
                // peek detects a JSON null, which has to be consumed with skipValue before the
                // setter is given null; nextString does not accept a null token.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$moveToShoebox((String) reader.nextString());
                } else {
                    // skipValue runs before the setter so that the reader has moved past the null
                    // when the loop reads the next name.
                    reader.skipValue();
                    objProxy.realmSet$moveToShoebox(null);
                }
            } else if (name.equals("moveToFridge")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$moveToFridge((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$moveToFridge(null);
                }
            } else if (name.equals("requestPublic")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$requestPublic((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$requestPublic(null);
                }
            } else if (name.equals("createReadingTimeLog")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$createReadingTimeLog((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$createReadingTimeLog(null);
                }
            } else if (name.equals("unlikeUri")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$unlikeUri((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$unlikeUri(null);
                }
            } else if (name.equals("likeUri")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$likeUri((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$likeUri(null);
                }
            } else if (name.equals("unpinUri")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$unpinUri((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$unpinUri(null);
                }
            } else if (name.equals("pinUri")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$pinUri((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$pinUri(null);
                }
            } else if (name.equals("translate")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$translate((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$translate(null);
                }
            } else {
                // For an unrecognised name, the value is skipped, including whole nested objects
                // or arrays, so extra fields do not stop the parse.
                reader.skipValue();
            }
        }
        // hasNext has returned false here, so the next token is the closing brace that endObject
        // expects.
        reader.endObject();
        // The result is the managed copy made by copyToRealm, not obj. Later changes to obj do not
        // reach the Realm.
        return realm.copyToRealm(obj);
    }

    /**
     * Builds a proxy bound to an existing row. The context is set with default values refused and
     * no excluded fields, the constructor picks it up through injection, and clear() runs
     * afterwards so that the next construction on this thread cannot inherit this row.
     */
    private static com_velvara_velvara_object_ActionsRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // Column info comes from the Realm's schema, so the proxy uses the indices of the table it
        // is bound to.
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(com.velvara.velvara.object.Actions.class), false, Collections.<String>emptyList());
        io.realm.com_velvara_velvara_object_ActionsRealmProxy obj = new io.realm.com_velvara_velvara_object_ActionsRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Returns the object itself when a Realm at the same path already manages it, and refuses
     * objects managed on another thread. Otherwise it returns an earlier copy from the cache or
     * makes a new one with copy.
     */
    public static com.velvara.velvara.object.Actions copyOrUpdate(Realm realm, ActionsColumnInfo columnInfo, com.velvara.velvara.object.Actions object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy cachedRealmObject = (RealmObjectProxy)object;
            if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = ((RealmObjectProxy)cachedRealmObject).realmGet$proxyState().getRealm$realm();
                // The thread test comes before the path test, so even an object from the same file
                // is refused with IllegalArgumentException when its Realm runs on another thread.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Equal paths mean the same Realm file, so no copy is needed. A managed object
                // from a different file falls through and is copied.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // cache maps source objects to the proxies already created in this operation, keyed by the
        // source instance.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (com.velvara.velvara.object.Actions) cachedRealmObject;
        } else {
            return copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    /**
     * Copies every property of newObject into a new row and returns the proxy bound to that row.
     * The source is read through the proxy interface, so newObject must implement it. Because it
     * is read through getters, the source can be a plain Actions or a managed object from another
     * Realm.
     */
    public static com.velvara.velvara.object.Actions copy(Realm realm, ActionsColumnInfo columnInfo, com.velvara.velvara.object.Actions newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // The cache is checked again here because copy can be called directly, without going
        // through copyOrUpdate.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.velvara.velvara.object.Actions) cachedRealmObject;
        }

        com_velvara_velvara_object_ActionsRealmProxyInterface realmObjectSource = (com_velvara_velvara_object_ActionsRealmProxyInterface) newObject;

        Table table = realm.getTable(com.velvara.velvara.object.Actions.class);
        // Values are collected in the builder and written together when createNewObject runs,
        // together with the flags it was given, rather than through one call per column.
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.moveToShoeboxIndex, realmObjectSource.realmGet$moveToShoebox());
        // Each column is filled from the source getter, null values included, in the same order as
        // the schema declaration.
        builder.addString(columnInfo.moveToFridgeIndex, realmObjectSource.realmGet$moveToFridge());
        builder.addString(columnInfo.requestPublicIndex, realmObjectSource.realmGet$requestPublic());
        builder.addString(columnInfo.createReadingTimeLogIndex, realmObjectSource.realmGet$createReadingTimeLog());
        builder.addString(columnInfo.unlikeUriIndex, realmObjectSource.realmGet$unlikeUri());
        builder.addString(columnInfo.likeUriIndex, realmObjectSource.realmGet$likeUri());
        builder.addString(columnInfo.unpinUriIndex, realmObjectSource.realmGet$unpinUri());
        builder.addString(columnInfo.pinUriIndex, realmObjectSource.realmGet$pinUri());
        builder.addString(columnInfo.translateIndex, realmObjectSource.realmGet$translate());

        // Create the underlying object and cache it
        Row row = builder.createNewObject();
        // The row exists before the proxy is built, so newProxyInstance can bind the proxy to it.
        com_velvara_velvara_object_ActionsRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        // Caching the proxy lets any later lookup of the same source in this operation return it
        // instead of building a second row.
        cache.put(newObject, realmObjectCopy);

        return realmObjectCopy;
    }

    /**
     * Writes object into a new row and returns that row's index. An object already managed by a
     * Realm at the same path is not copied; its existing row index is returned instead. Null
     * properties are skipped, so those columns keep whatever the newly created row starts with.
     * This single-object form records into cache but does not check it beforehand.
     */
    public static long insert(Realm realm, com.velvara.velvara.object.Actions object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(com.velvara.velvara.object.Actions.class);
        // The native table pointer is fetched once and reused by every Table.nativeSetString call
        // below.
        long tableNativePtr = table.getNativePtr();
        // Column info is taken from the Realm's own schema, since this method is not handed one.
        ActionsColumnInfo columnInfo = (ActionsColumnInfo) realm.getSchema().getColumnInfo(com.velvara.velvara.object.Actions.class);
        long rowIndex = OsObject.createRow(table);
        // The new row is recorded in the cache before its columns are filled.
        cache.put(object, rowIndex);
        // For example, an Actions with only translate set gets a single nativeSetString call, on
        // the translate column.
        String realmGet$moveToShoebox = ((com_velvara_velvara_object_ActionsRealmProxyInterface) object).realmGet$moveToShoebox();
        if (realmGet$moveToShoebox != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.moveToShoeboxIndex, rowIndex, realmGet$moveToShoebox, false);
        }
        String realmGet$moveToFridge = ((com_velvara_velvara_object_ActionsRealmProxyInterface) object).realmGet$moveToFridge();
        if (realmGet$moveToFridge != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.moveToFridgeIndex, rowIndex, realmGet$moveToFridge, false);
        }
        String realmGet$requestPublic = ((com_velvara_velvara_object_ActionsRealmProxyInterface) object).realmGet$requestPublic();
        if (realmGet$requestPublic != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.requestPublicIndex, rowIndex, realmGet$requestPublic, false);
        }
        String realmGet$createReadingTimeLog = ((com_velvara_velvara_object_ActionsRealmProxyInterface) object).realmGet$createReadingTimeLog();
        if (realmGet$createReadingTimeLog != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.createReadingTimeLogIndex, rowIndex, realmGet$createReadingTimeLog, false);
        }
        String realmGet$unlikeUri = ((com_velvara_velvara_object_ActionsRealmProxyInterface) object).realmGet$unlikeUri();
        if (realmGet$unlikeUri != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.unlikeUriIndex, rowIndex, realmGet$unlikeUri, false);
        }
        String realmGet$likeUri = ((com_velvara_velvara_object_ActionsRealmProxyInterface) object).realmGet$likeUri();
        if (realmGet$likeUri != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.likeUriIndex, rowIndex, realmGet$likeUri, false);
        }
        String realmGet$unpinUri = ((com_velvara_velvara_object_ActionsRealmProxyInterface) object).realmGet$unpinUri();
        if (realmGet$unpinUri != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.unpinUriIndex, rowIndex, realmGet$unpinUri, false);
        }
        String realmGet$pinUri = ((com_velvara_velvara_object_ActionsRealmProxyInterface) object).realmGet$pinUri();
        if (realmGet$pinUri != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.pinUriIndex, rowIndex, realmGet$pinUri, false);
        }
        String realmGet$translate = ((com_velvara_velvara_object_ActionsRealmProxyInterface) object).realmGet$translate();
        if (realmGet$translate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.translateIndex, rowIndex, realmGet$translate, false);
        }
        return rowIndex;
    }

    /**
     * Performs the same per-object write as the single insert, but looks up the table, pointer and
     * column info once for the whole iterator. Objects already in cache are skipped, so an object
     * that appears twice produces one row. Managed objects from the same Realm path are recorded
     * with their existing row index and not copied.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(com.velvara.velvara.object.Actions.class);
        long tableNativePtr = table.getNativePtr();
        ActionsColumnInfo columnInfo = (ActionsColumnInfo) realm.getSchema().getColumnInfo(com.velvara.velvara.object.Actions.class);
        com.velvara.velvara.object.Actions object = null;
        while (objects.hasNext()) {
            // Each element is cast to Actions, so any other RealmModel in the iterator throws
            // ClassCastException.
            object = (com.velvara.velvara.object.Actions) objects.next();
            // The skip covers objects handled earlier in this loop as well as any the caller had
            // already placed in cache.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                continue;
            }
            // Only objects that pass both checks above get a new row.
            long rowIndex = OsObject.createRow(table);
            cache.put(object, rowIndex);
            String realmGet$moveToShoebox = ((com_velvara_velvara_object_ActionsRealmProxyInterface) object).realmGet$moveToShoebox();
            if (realmGet$moveToShoebox != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.moveToShoeboxIndex, rowIndex, realmGet$moveToShoebox, false);
            }
            String realmGet$moveToFridge = ((com_velvara_velvara_object_ActionsRealmProxyInterface) object).realmGet$moveToFridge();
            if (realmGet$moveToFridge != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.moveToFridgeIndex, rowIndex, realmGet$moveToFridge, false);
            }
            String realmGet$requestPublic = ((com_velvara_velvara_object_ActionsRealmProxyInterface) object).realmGet$requestPublic();
            if (realmGet$requestPublic != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.requestPublicIndex, rowIndex, realmGet$requestPublic, false);
            }
            String realmGet$createReadingTimeLog = ((com_velvara_velvara_object_ActionsRealmProxyInterface) object).realmGet$createReadingTimeLog();
            if (realmGet$createReadingTimeLog != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.createReadingTimeLogIndex, rowIndex, realmGet$createReadingTimeLog, false);
            }
            String realmGet$unlikeUri = ((com_velvara_velvara_object_ActionsRealmProxyInterface) object).realmGet$unlikeUri();
            if (realmGet$unlikeUri != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.unlikeUriIndex, rowIndex, realmGet$unlikeUri, false);
            }
            String realmGet$likeUri = ((com_velvara_velvara_object_ActionsRealmProxyInterface) object).realmGet$likeUri();
            if (realmGet$likeUri != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.likeUriIndex, rowIndex, realmGet$likeUri, false);
            }
            String realmGet$unpinUri = ((com_velvara_velvara_object_ActionsRealmProxyInterface) object).realmGet$unpinUri();
            if (realmGet$unpinUri != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.unpinUriIndex, rowIndex, realmGet$unpinUri, false);
            }
            String realmGet$pinUri = ((com_velvara_velvara_object_ActionsRealmProxyInterface) object).realmGet$pinUri();
            if (realmGet$pinUri != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.pinUriIndex, rowIndex, realmGet$pinUri, false);
            }
            String realmGet$translate = ((com_velvara_velvara_object_ActionsRealmProxyInterface) object).realmGet$translate();
            if (realmGet$translate != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.translateIndex, rowIndex, realmGet$translate, false);
            }
        }
    }

    /**
     * Works like the single insert, with a new row from OsObject.createRow and the same handling
     * of managed objects from the same Realm path. The difference is that a null property is
     * written as an explicit null instead of being skipped.
     */
    public static long insertOrUpdate(Realm realm, com.velvara.velvara.object.Actions object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(com.velvara.velvara.object.Actions.class);
        long tableNativePtr = table.getNativePtr();
        ActionsColumnInfo columnInfo = (ActionsColumnInfo) realm.getSchema().getColumnInfo(com.velvara.velvara.object.Actions.class);
        // The row index is cached before the columns are written, as in insert.
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        String realmGet$moveToShoebox = ((com_velvara_velvara_object_ActionsRealmProxyInterface) object).realmGet$moveToShoebox();
        if (realmGet$moveToShoebox != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.moveToShoeboxIndex, rowIndex, realmGet$moveToShoebox, false);
        } else {
            // This else branch, repeated for every column, is the only difference from insert:
            // every one of the nine columns is written, either with a value or with null.
            Table.nativeSetNull(tableNativePtr, columnInfo.moveToShoeboxIndex, rowIndex, false);
        }
        String realmGet$moveToFridge = ((com_velvara_velvara_object_ActionsRealmProxyInterface) object).realmGet$moveToFridge();
        if (realmGet$moveToFridge != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.moveToFridgeIndex, rowIndex, realmGet$moveToFridge, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.moveToFridgeIndex, rowIndex, false);
        }
        String realmGet$requestPublic = ((com_velvara_velvara_object_ActionsRealmProxyInterface) object).realmGet$requestPublic();
        if (realmGet$requestPublic != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.requestPublicIndex, rowIndex, realmGet$requestPublic, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.requestPublicIndex, rowIndex, false);
        }
        String realmGet$createReadingTimeLog = ((com_velvara_velvara_object_ActionsRealmProxyInterface) object).realmGet$createReadingTimeLog();
        if (realmGet$createReadingTimeLog != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.createReadingTimeLogIndex, rowIndex, realmGet$createReadingTimeLog, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.createReadingTimeLogIndex, rowIndex, false);
        }
        String realmGet$unlikeUri = ((com_velvara_velvara_object_ActionsRealmProxyInterface) object).realmGet$unlikeUri();
        if (realmGet$unlikeUri != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.unlikeUriIndex, rowIndex, realmGet$unlikeUri, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.unlikeUriIndex, rowIndex, false);
        }
        String realmGet$likeUri = ((com_velvara_velvara_object_ActionsRealmProxyInterface) object).realmGet$likeUri();
        if (realmGet$likeUri != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.likeUriIndex, rowIndex, realmGet$likeUri, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.likeUriIndex, rowIndex, false);
        }
        String realmGet$unpinUri = ((com_velvara_velvara_object_ActionsRealmProxyInterface) object).realmGet$unpinUri();
        if (realmGet$unpinUri != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.unpinUriIndex, rowIndex, realmGet$unpinUri, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.unpinUriIndex, rowIndex, false);
        }
        String realmGet$pinUri = ((com_velvara_velvara_object_ActionsRealmProxyInterface) object).realmGet$pinUri();
        if (realmGet$pinUri != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.pinUriIndex, rowIndex, realmGet$pinUri, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.pinUriIndex, rowIndex, false);
        }
        String realmGet$translate = ((com_velvara_velvara_object_ActionsRealmProxyInterface) object).realmGet$translate();
        if (realmGet$translate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.translateIndex, rowIndex, realmGet$translate, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.translateIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate, with the same one-time lookups and cache skips as the bulk
     * insert, plus an explicit nativeSetNull for each null property.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(com.velvara.velvara.object.Actions.class);
        long tableNativePtr = table.getNativePtr();
        ActionsColumnInfo columnInfo = (ActionsColumnInfo) realm.getSchema().getColumnInfo(com.velvara.velvara.object.Actions.class);
        com.velvara.velvara.object.Actions object = null;
        while (objects.hasNext()) {
            // The cast to Actions applies to every element, as in the bulk insert.
            object = (com.velvara.velvara.object.Actions) objects.next();
            // An object already in cache is passed over, so a duplicate in the iterator writes no
            // second row.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                continue;
            }
            // Only objects that are not cached and not managed by this Realm's path get a new row.
            long rowIndex = OsObject.createRow(table);
            cache.put(object, rowIndex);
            String realmGet$moveToShoebox = ((com_velvara_velvara_object_ActionsRealmProxyInterface) object).realmGet$moveToShoebox();
            if (realmGet$moveToShoebox != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.moveToShoeboxIndex, rowIndex, realmGet$moveToShoebox, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.moveToShoeboxIndex, rowIndex, false);
            }
            String realmGet$moveToFridge = ((com_velvara_velvara_object_ActionsRealmProxyInterface) object).realmGet$moveToFridge();
            if (realmGet$moveToFridge != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.moveToFridgeIndex, rowIndex, realmGet$moveToFridge, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.moveToFridgeIndex, rowIndex, false);
            }
            String realmGet$requestPublic = ((com_velvara_velvara_object_ActionsRealmProxyInterface) object).realmGet$requestPublic();
            if (realmGet$requestPublic != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.requestPublicIndex, rowIndex, realmGet$requestPublic, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.requestPublicIndex, rowIndex, false);
            }
            String realmGet$createReadingTimeLog = ((com_velvara_velvara_object_ActionsRealmProxyInterface) object).realmGet$createReadingTimeLog();
            if (realmGet$createReadingTimeLog != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.createReadingTimeLogIndex, rowIndex, realmGet$createReadingTimeLog, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.createReadingTimeLogIndex, rowIndex, false);
            }
            String realmGet$unlikeUri = ((com_velvara_velvara_object_ActionsRealmProxyInterface) object).realmGet$unlikeUri();
            if (realmGet$unlikeUri != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.unlikeUriIndex, rowIndex, realmGet$unlikeUri, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.unlikeUriIndex, rowIndex, false);
            }
            String realmGet$likeUri = ((com_velvara_velvara_object_ActionsRealmProxyInterface) object).realmGet$likeUri();
            if (realmGet$likeUri != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.likeUriIndex, rowIndex, realmGet$likeUri, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.likeUriIndex, rowIndex, false);
            }
            String realmGet$unpinUri = ((com_velvara_velvara_object_ActionsRealmProxyInterface) object).realmGet$unpinUri();
            if (realmGet$unpinUri != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.unpinUriIndex, rowIndex, realmGet$unpinUri, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.unpinUriIndex, rowIndex, false);
            }
            String realmGet$pinUri = ((com_velvara_velvara_object_ActionsRealmProxyInterface) object).realmGet$pinUri();
            if (realmGet$pinUri != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.pinUriIndex, rowIndex, realmGet$pinUri, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.pinUriIndex, rowIndex, false);
            }
            String realmGet$translate = ((com_velvara_velvara_object_ActionsRealmProxyInterface) object).realmGet$translate();
            if (realmGet$translate != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.translateIndex, rowIndex, realmGet$translate, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.translateIndex, rowIndex, false);
            }
        }
    }

    /**
     * Copies a managed Actions into a plain one, sharing the copy through cache during a single
     * detached-copy walk. It returns null when realmObject is null or currentDepth exceeds
     * maxDepth. For example, with maxDepth 0 a call at depth 0 copies the object and a call at
     * depth 1 returns null.
     */
    public static com.velvara.velvara.object.Actions createDetachedCopy(com.velvara.velvara.object.Actions realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        com.velvara.velvara.object.Actions unmanagedObject;
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (com.velvara.velvara.object.Actions)cachedObject.object;
            }
            // Example: a copy cached at minDepth 2 and met again at depth 1 fails the 1 >= 2 test,
            // so its fields are refilled here and minDepth drops to 1. Met at depth 3, the same
            // copy is returned unchanged.
            unmanagedObject = (com.velvara.velvara.object.Actions)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            unmanagedObject = new com.velvara.velvara.object.Actions();
            // The new copy is registered with the depth at which it was first reached, before its
            // fields are filled.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        com_velvara_velvara_object_ActionsRealmProxyInterface unmanagedCopy = (com_velvara_velvara_object_ActionsRealmProxyInterface) unmanagedObject;
        com_velvara_velvara_object_ActionsRealmProxyInterface realmSource = (com_velvara_velvara_object_ActionsRealmProxyInterface) realmObject;
        // Each getter reads the managed row, which checks the Realm's validity first, and the
        // value is passed to the copy's setter.
        unmanagedCopy.realmSet$moveToShoebox(realmSource.realmGet$moveToShoebox());
        unmanagedCopy.realmSet$moveToFridge(realmSource.realmGet$moveToFridge());
        unmanagedCopy.realmSet$requestPublic(realmSource.realmGet$requestPublic());
        unmanagedCopy.realmSet$createReadingTimeLog(realmSource.realmGet$createReadingTimeLog());
        unmanagedCopy.realmSet$unlikeUri(realmSource.realmGet$unlikeUri());
        unmanagedCopy.realmSet$likeUri(realmSource.realmGet$likeUri());
        unmanagedCopy.realmSet$unpinUri(realmSource.realmGet$unpinUri());
        unmanagedCopy.realmSet$pinUri(realmSource.realmGet$pinUri());
        unmanagedCopy.realmSet$translate(realmSource.realmGet$translate());

        // The copy is returned whether it is new or reused from the cache and refilled.
        return unmanagedObject;
    }

    /**
     * Returns "Invalid object" for an object that RealmObject.isValid rejects. Otherwise it builds
     * text such as Actions = proxy[{moveToShoebox:null},{moveToFridge:a},...,{translate:b}], with
     * null columns shown as the word null. Each getter whose value is not null runs twice, once
     * for the test and once for the text.
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Actions = proxy[");
        stringBuilder.append("{moveToShoebox:");
        stringBuilder.append(realmGet$moveToShoebox() != null ? realmGet$moveToShoebox() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{moveToFridge:");
        stringBuilder.append(realmGet$moveToFridge() != null ? realmGet$moveToFridge() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{requestPublic:");
        stringBuilder.append(realmGet$requestPublic() != null ? realmGet$requestPublic() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{createReadingTimeLog:");
        stringBuilder.append(realmGet$createReadingTimeLog() != null ? realmGet$createReadingTimeLog() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{unlikeUri:");
        stringBuilder.append(realmGet$unlikeUri() != null ? realmGet$unlikeUri() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{likeUri:");
        stringBuilder.append(realmGet$likeUri() != null ? realmGet$likeUri() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{unpinUri:");
        stringBuilder.append(realmGet$unpinUri() != null ? realmGet$unpinUri() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pinUri:");
        stringBuilder.append(realmGet$pinUri() != null ? realmGet$pinUri() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{translate:");
        stringBuilder.append(realmGet$translate() != null ? realmGet$translate() : "null");
        stringBuilder.append("}");
        // The closing bracket follows the last field with no trailing comma, since only the first
        // eight fields append one.
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the per-instance state that copyOrUpdate, insert and insertOrUpdate use to find the
     * owning Realm and the row index.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * The hash is built from the Realm path, table name and row index, the same three values that
     * equals compares. Equal proxies therefore get equal hashes, whatever their string contents.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into 32 bits by XOR-ing its two halves. For example, index 5
        // contributes 5, while 4294967297 (2^32+1) XORs to 4294967296, which casts to 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they point at the same Realm path, table name and row index, not
     * when their string values match. An object of another class, including a plain Actions, never
     * equals a proxy.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        com_velvara_velvara_object_ActionsRealmProxy aActions = (com_velvara_velvara_object_ActionsRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aActions.proxyState.getRealm$realm().getPath();
        // Null-safe comparison: two null paths count as a match, and one null path against a
        // non-null one does not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aActions.proxyState.getRow$realm().getTable().getName();
        // Table names are compared the same null-safe way.
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The final check compares row indices within the same file and table.
        if (proxyState.getRow$realm().getIndex() != aActions.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
