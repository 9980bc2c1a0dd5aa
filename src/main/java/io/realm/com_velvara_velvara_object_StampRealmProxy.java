/*
 * Maps the Stamp model onto a Realm table: a managed Stamp is an instance of this subclass, and
 * its accessors read and write one table row using column keys held in StampColumnInfo. Static
 * entry points create or refresh rows from a JSONObject, a JsonReader stream or an unmanaged Stamp
 * (copyOrUpdate, copy, update). Others write rows directly through native table calls (insert,
 * insertOrUpdate), and createDetachedCopy turns a managed object back into an unmanaged copy. Each
 * of these paths passes the Stamp's Sponsor, unless already cached, to the Sponsor proxy's
 * matching method, and the cache maps let a shared or cyclic reference resolve to one row or copy.
 * A proxy gets its row and column info from the thread-local BaseRealm.objectContext, which
 * callers set before constructing it and clear afterwards.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.velvara.velvara.object.Sponsor;
import com.velvara.velvara.object.Stamp;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Managed form of Stamp: its realmGet$/realmSet$ accessors read and write the row held in
 * proxyState, using column keys from columnInfo. An instance is usable only after
 * realm$injectObjectContext has filled both fields. It is therefore created through the
 * package-private constructor while the thread-local object context is set, as newProxyInstance,
 * copyOrUpdate and the JSON update path do.
 */
public class com_velvara_velvara_object_StampRealmProxy extends Stamp
    implements RealmObjectProxy, com_velvara_velvara_object_StampRealmProxyInterface {

    /**
     * Caches the column key of each Stamp property, resolved once by name from the schema, so that
     * accessors and importers can address columns by number. It is built either from an
     * OsSchemaInfo, which looks every key up, or from another instance, whose keys are copied
     * field by field.
     */
    static final class StampColumnInfo extends ColumnInfo {
        /**
         * Column key of the primary key; copyOrUpdate, insert, insertOrUpdate and the JSON
         * importer search this column to find an existing row for a given _id.
         */
        long _idIndex;
        /**
         * Column keys of the three boolean properties start here; the schema marks them required,
         * so these columns never hold null.
         */
        long enabledIndex;
        long isDefaultIndex;
        long purchasableIndex;
        /**
         * From here through bookIdIndex each key points at a nullable string column; viewCount,
         * selectionCount, clicks and engagements are stored as text too, not as numbers.
         */
        long nameIndex;
        long appUrlIndex;
        long webUrlIndex;
        long circulationDateIndex;
        long categoryIndex;
        long geoOriginIndex;
        long shareCopyIndex;
        long twitterShareIndex;
        long uriIndex;
        long apiUriIndex;
        long shortStampUriIndex;
        long viewCountIndex;
        long selectionCountIndex;
        long clicksIndex;
        long engagementsIndex;
        long bookNameIndex;
        long detailDescriptionIndex;
        long largeImageUrlIndex;
        long mediumImageUrlIndex;
        long smallImageUrlIndex;
        long thumbImageUrlIndex;
        long audioUrlIndex;
        long bookIdIndex;
        /**
         * Key of the link column to a Sponsor row; the link holds the target's row index, or is
         * empty when no Sponsor is set.
         */
        long sponsorIndex;
        /**
         * Highest column key reported by the schema, not a property key; copy and update pass it
         * to OsObjectBuilder to size the builder.
         */
        long maxColumnIndexValue;

        /**
         * Resolves each key by property name from the "Stamp" entry of the schema. The 28 passed
         * to super matches the 28 addColumnDetails calls below, so adding a property means raising
         * both.
         */
        StampColumnInfo(OsSchemaInfo schemaInfo) {
            super(28);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Stamp");
            // Each call passes the Java field name and the stored column name, identical here, and
            // returns the key the accessors later read.
            this._idIndex = addColumnDetails("_id", "_id", objectSchemaInfo);
            this.enabledIndex = addColumnDetails("enabled", "enabled", objectSchemaInfo);
            this.isDefaultIndex = addColumnDetails("isDefault", "isDefault", objectSchemaInfo);
            this.purchasableIndex = addColumnDetails("purchasable", "purchasable", objectSchemaInfo);
            this.nameIndex = addColumnDetails("name", "name", objectSchemaInfo);
            this.appUrlIndex = addColumnDetails("appUrl", "appUrl", objectSchemaInfo);
            this.webUrlIndex = addColumnDetails("webUrl", "webUrl", objectSchemaInfo);
            this.circulationDateIndex = addColumnDetails("circulationDate", "circulationDate", objectSchemaInfo);
            this.categoryIndex = addColumnDetails("category", "category", objectSchemaInfo);
            this.geoOriginIndex = addColumnDetails("geoOrigin", "geoOrigin", objectSchemaInfo);
            this.shareCopyIndex = addColumnDetails("shareCopy", "shareCopy", objectSchemaInfo);
            this.twitterShareIndex = addColumnDetails("twitterShare", "twitterShare", objectSchemaInfo);
            this.uriIndex = addColumnDetails("uri", "uri", objectSchemaInfo);
            this.apiUriIndex = addColumnDetails("apiUri", "apiUri", objectSchemaInfo);
            this.shortStampUriIndex = addColumnDetails("shortStampUri", "shortStampUri", objectSchemaInfo);
            this.viewCountIndex = addColumnDetails("viewCount", "viewCount", objectSchemaInfo);
            this.selectionCountIndex = addColumnDetails("selectionCount", "selectionCount", objectSchemaInfo);
            this.clicksIndex = addColumnDetails("clicks", "clicks", objectSchemaInfo);
            this.engagementsIndex = addColumnDetails("engagements", "engagements", objectSchemaInfo);
            this.bookNameIndex = addColumnDetails("bookName", "bookName", objectSchemaInfo);
            this.detailDescriptionIndex = addColumnDetails("detailDescription", "detailDescription", objectSchemaInfo);
            this.largeImageUrlIndex = addColumnDetails("largeImageUrl", "largeImageUrl", objectSchemaInfo);
            this.mediumImageUrlIndex = addColumnDetails("mediumImageUrl", "mediumImageUrl", objectSchemaInfo);
            this.smallImageUrlIndex = addColumnDetails("smallImageUrl", "smallImageUrl", objectSchemaInfo);
            this.thumbImageUrlIndex = addColumnDetails("thumbImageUrl", "thumbImageUrl", objectSchemaInfo);
            this.audioUrlIndex = addColumnDetails("audioUrl", "audioUrl", objectSchemaInfo);
            this.bookIdIndex = addColumnDetails("bookId", "bookId", objectSchemaInfo);
            this.sponsorIndex = addColumnDetails("sponsor", "sponsor", objectSchemaInfo);
            // Read after all properties are added, so it reflects the schema's complete column
            // set.
            this.maxColumnIndexValue = objectSchemaInfo.getMaxColumnIndex();
        }

        /**
         * Builds a copy of src with the given mutability; the superclass copies its own state, and
         * copy(src, this) then fills the Stamp-specific keys, which the superclass does not know
         * about.
         */
        StampColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new StampColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final StampColumnInfo src = (StampColumnInfo) rawSrc;
            final StampColumnInfo dst = (StampColumnInfo) rawDst;
            dst._idIndex = src._idIndex;
            dst.enabledIndex = src.enabledIndex;
            dst.isDefaultIndex = src.isDefaultIndex;
            dst.purchasableIndex = src.purchasableIndex;
            dst.nameIndex = src.nameIndex;
            dst.appUrlIndex = src.appUrlIndex;
            dst.webUrlIndex = src.webUrlIndex;
            dst.circulationDateIndex = src.circulationDateIndex;
            dst.categoryIndex = src.categoryIndex;
            dst.geoOriginIndex = src.geoOriginIndex;
            dst.shareCopyIndex = src.shareCopyIndex;
            dst.twitterShareIndex = src.twitterShareIndex;
            dst.uriIndex = src.uriIndex;
            dst.apiUriIndex = src.apiUriIndex;
            dst.shortStampUriIndex = src.shortStampUriIndex;
            dst.viewCountIndex = src.viewCountIndex;
            dst.selectionCountIndex = src.selectionCountIndex;
            dst.clicksIndex = src.clicksIndex;
            dst.engagementsIndex = src.engagementsIndex;
            dst.bookNameIndex = src.bookNameIndex;
            dst.detailDescriptionIndex = src.detailDescriptionIndex;
            dst.largeImageUrlIndex = src.largeImageUrlIndex;
            dst.mediumImageUrlIndex = src.mediumImageUrlIndex;
            dst.smallImageUrlIndex = src.smallImageUrlIndex;
            dst.thumbImageUrlIndex = src.thumbImageUrlIndex;
            dst.audioUrlIndex = src.audioUrlIndex;
            dst.bookIdIndex = src.bookIdIndex;
            dst.sponsorIndex = src.sponsorIndex;
            dst.maxColumnIndexValue = src.maxColumnIndexValue;
        }
    }

    /**
     * Built once when the class loads and handed out by getExpectedObjectSchemaInfo; it describes
     * the table layout this proxy expects.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Column keys of the Realm this object belongs to; set by realm$injectObjectContext and read
     * by every accessor.
     */
    private StampColumnInfo columnInfo;
    /**
     * Holds this object's Realm, row, default-value flag and excluded field names. It stays null
     * until realm$injectObjectContext runs, and that method uses the null to tell a fresh object
     * from one already set up.
     */
    private ProxyState<Stamp> proxyState;

    /**
     * Package-private: callers set BaseRealm.objectContext before calling new and clear it
     * afterwards. proxyState must already exist when this body runs, since setConstructionFinished
     * is called on it; once it has run, setters stop taking their under-construction branch.
     */
    com_velvara_velvara_object_StampRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        // Thread-local, so the Realm, row and column info must have been put there by a caller on
        // this same thread.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast assumes the context was set with the column info of the Stamp class, as every
        // shown caller does.
        this.columnInfo = (StampColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<Stamp>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // Decides whether setters called while the object is still under construction write into
        // the row; newProxyInstance and the lookup paths pass false, so those writes are dropped.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        // Names of fields the sponsor setter must skip during construction;
        // createOrUpdateUsingJsonObject puts "sponsor" here when the JSON will set that link
        // itself.
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public String realmGet$_id() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo._idIndex);
    }

    /**
     * The primary key is fixed once the row exists. While under construction the call is ignored,
     * because the row was created with its key already in place; after that, any call, even one
     * repeating the current value, throws RealmException.
     */
    public void realmSet$_id(String value) {
        if (proxyState.isUnderConstruction()) {
            return;
        }

        // Primary Key
        proxyState.getRealm$realm().checkIfValid();
        // Reached only on a finished object; the validity check above runs first, so a Realm
        // problem is reported ahead of the key error.
        throw new RealmException("Primary key field '_id' cannot be changed after object was created.");
    }

    /**
     * Reads the required boolean column; no null handling is needed, since the schema forbids null
     * there.
     */
    public boolean realmGet$enabled() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.enabledIndex);
    }

    /**
     * Works in two modes. During construction the value is written only if the context accepts
     * default values, and it goes through the table with the default flag set. Afterwards it is
     * written straight to the row after a validity check.
     */
    public void realmSet$enabled(boolean value) {
        if (proxyState.isUnderConstruction()) {
            // With acceptDefaultValue false, values set while the object is still being
            // constructed are discarded, so they cannot overwrite what the row already holds.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            // The row index addresses the row inside its table; the final true records the write
            // as a default value rather than an ordinary change.
            row.getTable().setBoolean(columnInfo.enabledIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        // Normal path for a finished object: the row writes the value directly.
        proxyState.getRow$realm().setBoolean(columnInfo.enabledIndex, value);
    }

    /**
     * Same pattern as enabled, reading the isDefault column.
     */
    public boolean realmGet$isDefault() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isDefaultIndex);
    }

    /**
     * Writes isDefault under the same construction and default-value rules as realmSet$enabled.
     */
    public void realmSet$isDefault(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isDefaultIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isDefaultIndex, value);
    }

    /**
     * Reads the required purchasable flag through the bound row.
     */
    public boolean realmGet$purchasable() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.purchasableIndex);
    }

    /**
     * Writes purchasable; while the object is under construction, the value is kept only when
     * default values are accepted.
     */
    public void realmSet$purchasable(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.purchasableIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.purchasableIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$name() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.nameIndex);
    }

    /**
     * Nullable string setter: null becomes a real null in the column, not an empty string, in both
     * the construction path and the normal path.
     */
    public void realmSet$name(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            // Construction path: setNull and setString carry the default flag true, so the value
            // is recorded as a default.
            if (value == null) {
                row.getTable().setNull(columnInfo.nameIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.nameIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        // Normal path: the row is written directly once the Realm has been checked.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.nameIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.nameIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$appUrl() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.appUrlIndex);
    }

    /**
     * Follows the same rules as realmSet$name: null clears the column, and during construction the
     * write happens only when default values are accepted.
     */
    public void realmSet$appUrl(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.appUrlIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.appUrlIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.appUrlIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.appUrlIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$webUrl() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.webUrlIndex);
    }

    /**
     * Stores any string, including an empty one, unchanged; null is written as a real null.
     */
    public void realmSet$webUrl(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.webUrlIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.webUrlIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.webUrlIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.webUrlIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$circulationDate() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.circulationDateIndex);
    }

    /**
     * Takes the date as a string; nothing here checks its format, so any text is stored as given.
     */
    public void realmSet$circulationDate(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.circulationDateIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.circulationDateIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.circulationDateIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.circulationDateIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$category() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.categoryIndex);
    }

    /**
     * Writes category; a call made during construction is dropped unless the object context
     * accepted default values.
     */
    public void realmSet$category(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.categoryIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.categoryIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.categoryIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.categoryIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$geoOrigin() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.geoOriginIndex);
    }

    /**
     * Writes geoOrigin; null becomes a database null, and a call during construction has no effect
     * when default values are refused.
     */
    public void realmSet$geoOrigin(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.geoOriginIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.geoOriginIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.geoOriginIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.geoOriginIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$shareCopy() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.shareCopyIndex);
    }

    /**
     * Uses the same null and construction handling as the other nullable string setters; only the
     * column key differs.
     */
    public void realmSet$shareCopy(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.shareCopyIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.shareCopyIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.shareCopyIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.shareCopyIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$twitterShare() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.twitterShareIndex);
    }

    /**
     * Writes twitterShare; an empty string is kept as empty, distinct from null.
     */
    public void realmSet$twitterShare(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.twitterShareIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.twitterShareIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.twitterShareIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.twitterShareIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$uri() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.uriIndex);
    }

    /**
     * Stores the uri text as given; malformed values are not rejected.
     */
    public void realmSet$uri(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.uriIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.uriIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.uriIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.uriIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$apiUri() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.apiUriIndex);
    }

    /**
     * Writes apiUri under the nullable string rules: null clears the column, and writes during
     * construction are recorded as defaults.
     */
    public void realmSet$apiUri(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.apiUriIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.apiUriIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.apiUriIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.apiUriIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$shortStampUri() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.shortStampUriIndex);
    }

    /**
     * Writes shortStampUri; a finished object writes immediately after the Realm check.
     */
    public void realmSet$shortStampUri(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.shortStampUriIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.shortStampUriIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.shortStampUriIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.shortStampUriIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$viewCount() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.viewCountIndex);
    }

    /**
     * Stores the text as given: "12" stays "12", and nothing checks that the value is numeric.
     */
    public void realmSet$viewCount(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.viewCountIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.viewCountIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.viewCountIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.viewCountIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$selectionCount() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.selectionCountIndex);
    }

    /**
     * Stores selectionCount as text; incrementing it means reading, parsing and writing back a
     * string.
     */
    public void realmSet$selectionCount(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.selectionCountIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.selectionCountIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.selectionCountIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.selectionCountIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$clicks() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.clicksIndex);
    }

    /**
     * Writes clicks as text; a value such as "1,000" is stored unchanged, since nothing parses it.
     */
    public void realmSet$clicks(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.clicksIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.clicksIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.clicksIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.clicksIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$engagements() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.engagementsIndex);
    }

    /**
     * Writes engagements; null clears the column rather than storing zero.
     */
    public void realmSet$engagements(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.engagementsIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.engagementsIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.engagementsIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.engagementsIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$bookName() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.bookNameIndex);
    }

    /**
     * Writes bookName independently of bookId; nothing keeps the two in step.
     */
    public void realmSet$bookName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.bookNameIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.bookNameIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.bookNameIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.bookNameIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$detailDescription() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.detailDescriptionIndex);
    }

    /**
     * Writes detailDescription under the shared nullable string rules.
     */
    public void realmSet$detailDescription(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.detailDescriptionIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.detailDescriptionIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.detailDescriptionIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.detailDescriptionIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$largeImageUrl() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.largeImageUrlIndex);
    }

    /**
     * Writes largeImageUrl only; the medium, small and thumb columns are not touched.
     */
    public void realmSet$largeImageUrl(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.largeImageUrlIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.largeImageUrlIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.largeImageUrlIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.largeImageUrlIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$mediumImageUrl() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.mediumImageUrlIndex);
    }

    /**
     * Writes mediumImageUrl; null is stored as a real null.
     */
    public void realmSet$mediumImageUrl(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.mediumImageUrlIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.mediumImageUrlIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.mediumImageUrlIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.mediumImageUrlIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$smallImageUrl() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.smallImageUrlIndex);
    }

    /**
     * Writes smallImageUrl; during construction the value applies only when default values are
     * accepted.
     */
    public void realmSet$smallImageUrl(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.smallImageUrlIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.smallImageUrlIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.smallImageUrlIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.smallImageUrlIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$thumbImageUrl() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.thumbImageUrlIndex);
    }

    /**
     * Writes thumbImageUrl with the same null and construction handling as the other image
     * columns.
     */
    public void realmSet$thumbImageUrl(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.thumbImageUrlIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.thumbImageUrlIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.thumbImageUrlIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.thumbImageUrlIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$audioUrl() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.audioUrlIndex);
    }

    /**
     * Writes audioUrl; a finished object must pass the Realm check before the write.
     */
    public void realmSet$audioUrl(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.audioUrlIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.audioUrlIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.audioUrlIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.audioUrlIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$bookId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.bookIdIndex);
    }

    /**
     * Writes only the string; nothing checks that a row with this id exists anywhere.
     */
    public void realmSet$bookId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.bookIdIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.bookIdIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.bookIdIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.bookIdIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public Sponsor realmGet$sponsor() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.sponsorIndex)) {
            return null;
        }
        return (Sponsor) proxyState.getRealm$realm().get(Sponsor.class, proxyState.getRow$realm().getLink(columnInfo.sponsorIndex), false, Collections.<String> emptyList());
    }

    /**
     * Sets or clears the Sponsor link. Under construction it honours acceptDefaultValue and the
     * excluded field list, and copies an unmanaged Sponsor into the Realm first. A finished object
     * requires a Sponsor that passes proxyState.checkValidObject.
     */
    public void realmSet$sponsor(Sponsor value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Skipped when the caller will set sponsor itself, as createOrUpdateUsingJsonObject
            // arranges, so the link is not written twice.
            if (proxyState.getExcludeFields$realm().contains("sponsor")) {
                return;
            }
            // An unmanaged Sponsor has no row to link to, so it is copied in first and the managed
            // copy is linked. The cast requires this object's Realm to be a Realm instance.
            if (value != null && !RealmObject.isManaged(value)) {
                value = ((Realm) proxyState.getRealm$realm()).copyToRealm((Sponsor) value);
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.sponsorIndex);
            } else {
                // Fails here if the Sponsor cannot be linked from this object's Realm.
                proxyState.checkValidObject(value);
                // The link stores the Sponsor's row index, read from the Sponsor's own proxy
                // state.
                row.getTable().setLink(columnInfo.sponsorIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        // Null removes the link; the Sponsor row itself stays in its table.
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.sponsorIndex);
        } else {
            // Unlike the construction path, no copy is made here, so an unmanaged Sponsor fails
            // checkValidObject.
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.sponsorIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
        }
    }

    /**
     * Describes the table Stamp expects: 28 persisted properties and 0 computed ones. Each
     * addPersistedProperty call gives the name and type, then the primary-key, indexed and
     * required flags. These must agree with StampColumnInfo and with what the accessors assume
     * about nulls.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Stamp", 28, 0);
        // _id is the primary key and indexed but not required, so a null key is allowed; the
        // lookups elsewhere handle that case with findFirstNull.
        builder.addPersistedProperty("_id", RealmFieldType.STRING, true, true, false);
        // Required booleans: the JSON paths reject null for these three, matching this flag.
        builder.addPersistedProperty("enabled", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("isDefault", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("purchasable", RealmFieldType.BOOLEAN, false, false, true);
        // The strings from here on are neither indexed nor required, which is why their setters
        // accept null.
        builder.addPersistedProperty("name", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("appUrl", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("webUrl", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("circulationDate", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("category", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("geoOrigin", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("shareCopy", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("twitterShare", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("uri", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("apiUri", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("shortStampUri", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("viewCount", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("selectionCount", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("clicks", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("engagements", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("bookName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("detailDescription", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("largeImageUrl", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("mediumImageUrl", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("smallImageUrl", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("thumbImageUrl", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("audioUrl", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("bookId", RealmFieldType.STRING, false, false, false);
        // A single-object link to the Sponsor table; an empty link is allowed.
        builder.addPersistedLinkProperty("sponsor", RealmFieldType.OBJECT, "Sponsor");
        return builder.build();
    }

    /**
     * Returns the one description built when the class loaded; every call gets the same object.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds column keys for the given schema; each call creates a new instance.
     */
    public static StampColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new StampColumnInfo(schemaInfo);
    }

    /**
     * Creates or updates a managed Stamp from a JSONObject. With update set, an existing row with
     * the same _id is reused; otherwise a new row is created, and that requires an _id key. Only
     * keys present in the JSON are written, so absent keys leave existing values or new-row
     * defaults as they are.
     */
    public static Stamp createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Field names the new object's constructor must not fill; handed to createObjectInternal.
        final List<String> excludeFields = new ArrayList<String>(1);
        com_velvara_velvara_object_StampRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(Stamp.class);
            // Column keys are taken from the Realm's schema here, since none are passed in.
            long pkColumnIndex = ((StampColumnInfo) realm.getSchema().getColumnInfo(Stamp.class))._idIndex;
            long rowIndex = Table.NO_MATCH;
            // A JSON null _id selects the row whose key is null. In org.json isNull is also true
            // when the key is absent altogether, so a missing _id searches for the null-key row as
            // well.
            if (json.isNull("_id")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                // Returns Table.NO_MATCH when no row has this key, leaving obj null.
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("_id"));
            }
            // Found: a proxy is bound to that row, with acceptDefaultValue false so that
            // construction-time values do not overwrite the stored row.
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(Stamp.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_velvara_velvara_object_StampRealmProxy();
                } finally {
                    // Cleared in finally, so a failing constructor does not leave the row bound in
                    // the thread-local context for the next object.
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched the key.
        if (obj == null) {
            // The sponsor is set from the JSON below, so the constructor is told to leave that
            // field alone.
            if (json.has("sponsor")) {
                excludeFields.add("sponsor");
            }
            // Without _id no row can be created. Unlike the lookup above, has() tells a missing
            // key from a JSON null, so an explicit null creates a row with a null key.
            if (json.has("_id")) {
                if (json.isNull("_id")) {
                    obj = (io.realm.com_velvara_velvara_object_StampRealmProxy) realm.createObjectInternal(Stamp.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.com_velvara_velvara_object_StampRealmProxy) realm.createObjectInternal(Stamp.class, json.getString("_id"), true, excludeFields);
                }
            } else {
                // Thrown only when a new object is needed; an update that matched a row never gets
                // here.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field '_id'.");
            }
        }

        // Every write below goes through the setters; by now construction has finished, so they
        // take the normal, non-default path.
        com_velvara_velvara_object_StampRealmProxyInterface objProxy = (com_velvara_velvara_object_StampRealmProxyInterface) obj;
        // Booleans: an absent key leaves the column alone, JSON null throws because the column is
        // required, and other values go through getBoolean, which also accepts the strings "true"
        // and "false".
        if (json.has("enabled")) {
            if (json.isNull("enabled")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'enabled' to null.");
            } else {
                objProxy.realmSet$enabled((boolean) json.getBoolean("enabled"));
            }
        }
        if (json.has("isDefault")) {
            if (json.isNull("isDefault")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isDefault' to null.");
            } else {
                objProxy.realmSet$isDefault((boolean) json.getBoolean("isDefault"));
            }
        }
        if (json.has("purchasable")) {
            if (json.isNull("purchasable")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'purchasable' to null.");
            } else {
                objProxy.realmSet$purchasable((boolean) json.getBoolean("purchasable"));
            }
        }
        // Strings: null clears the column. On Android getString turns non-string values into their
        // text, so the number 12 is stored as "12".
        if (json.has("name")) {
            if (json.isNull("name")) {
                objProxy.realmSet$name(null);
            } else {
                objProxy.realmSet$name((String) json.getString("name"));
            }
        }
        if (json.has("appUrl")) {
            if (json.isNull("appUrl")) {
                objProxy.realmSet$appUrl(null);
            } else {
                objProxy.realmSet$appUrl((String) json.getString("appUrl"));
            }
        }
        if (json.has("webUrl")) {
            if (json.isNull("webUrl")) {
                objProxy.realmSet$webUrl(null);
            } else {
                objProxy.realmSet$webUrl((String) json.getString("webUrl"));
            }
        }
        if (json.has("circulationDate")) {
            if (json.isNull("circulationDate")) {
                objProxy.realmSet$circulationDate(null);
            } else {
                objProxy.realmSet$circulationDate((String) json.getString("circulationDate"));
            }
        }
        if (json.has("category")) {
            if (json.isNull("category")) {
                objProxy.realmSet$category(null);
            } else {
                objProxy.realmSet$category((String) json.getString("category"));
            }
        }
        if (json.has("geoOrigin")) {
            if (json.isNull("geoOrigin")) {
                objProxy.realmSet$geoOrigin(null);
            } else {
                objProxy.realmSet$geoOrigin((String) json.getString("geoOrigin"));
            }
        }
        if (json.has("shareCopy")) {
            if (json.isNull("shareCopy")) {
                objProxy.realmSet$shareCopy(null);
            } else {
                objProxy.realmSet$shareCopy((String) json.getString("shareCopy"));
            }
        }
        if (json.has("twitterShare")) {
            if (json.isNull("twitterShare")) {
                objProxy.realmSet$twitterShare(null);
            } else {
                objProxy.realmSet$twitterShare((String) json.getString("twitterShare"));
            }
        }
        if (json.has("uri")) {
            if (json.isNull("uri")) {
                objProxy.realmSet$uri(null);
            } else {
                objProxy.realmSet$uri((String) json.getString("uri"));
            }
        }
        if (json.has("apiUri")) {
            if (json.isNull("apiUri")) {
                objProxy.realmSet$apiUri(null);
            } else {
                objProxy.realmSet$apiUri((String) json.getString("apiUri"));
            }
        }
        if (json.has("shortStampUri")) {
            if (json.isNull("shortStampUri")) {
                objProxy.realmSet$shortStampUri(null);
            } else {
                objProxy.realmSet$shortStampUri((String) json.getString("shortStampUri"));
            }
        }
        // A JSON number such as 42 arrives here as the text "42", matching the string column.
        if (json.has("viewCount")) {
            if (json.isNull("viewCount")) {
                objProxy.realmSet$viewCount(null);
            } else {
                objProxy.realmSet$viewCount((String) json.getString("viewCount"));
            }
        }
        if (json.has("selectionCount")) {
            if (json.isNull("selectionCount")) {
                objProxy.realmSet$selectionCount(null);
            } else {
                objProxy.realmSet$selectionCount((String) json.getString("selectionCount"));
            }
        }
        if (json.has("clicks")) {
            if (json.isNull("clicks")) {
                objProxy.realmSet$clicks(null);
            } else {
                objProxy.realmSet$clicks((String) json.getString("clicks"));
            }
        }
        if (json.has("engagements")) {
            if (json.isNull("engagements")) {
                objProxy.realmSet$engagements(null);
            } else {
                objProxy.realmSet$engagements((String) json.getString("engagements"));
            }
        }
        if (json.has("bookName")) {
            if (json.isNull("bookName")) {
                objProxy.realmSet$bookName(null);
            } else {
                objProxy.realmSet$bookName((String) json.getString("bookName"));
            }
        }
        if (json.has("detailDescription")) {
            if (json.isNull("detailDescription")) {
                objProxy.realmSet$detailDescription(null);
            } else {
                objProxy.realmSet$detailDescription((String) json.getString("detailDescription"));
            }
        }
        if (json.has("largeImageUrl")) {
            if (json.isNull("largeImageUrl")) {
                objProxy.realmSet$largeImageUrl(null);
            } else {
                objProxy.realmSet$largeImageUrl((String) json.getString("largeImageUrl"));
            }
        }
        if (json.has("mediumImageUrl")) {
            if (json.isNull("mediumImageUrl")) {
                objProxy.realmSet$mediumImageUrl(null);
            } else {
                objProxy.realmSet$mediumImageUrl((String) json.getString("mediumImageUrl"));
            }
        }
        if (json.has("smallImageUrl")) {
            if (json.isNull("smallImageUrl")) {
                objProxy.realmSet$smallImageUrl(null);
            } else {
                objProxy.realmSet$smallImageUrl((String) json.getString("smallImageUrl"));
            }
        }
        if (json.has("thumbImageUrl")) {
            if (json.isNull("thumbImageUrl")) {
                objProxy.realmSet$thumbImageUrl(null);
            } else {
                objProxy.realmSet$thumbImageUrl((String) json.getString("thumbImageUrl"));
            }
        }
        if (json.has("audioUrl")) {
            if (json.isNull("audioUrl")) {
                objProxy.realmSet$audioUrl(null);
            } else {
                objProxy.realmSet$audioUrl((String) json.getString("audioUrl"));
            }
        }
        if (json.has("bookId")) {
            if (json.isNull("bookId")) {
                objProxy.realmSet$bookId(null);
            } else {
                objProxy.realmSet$bookId((String) json.getString("bookId"));
            }
        }
        // The sponsor is built by the Sponsor proxy from the nested object with the same update
        // flag and then linked; JSON null removes the link instead.
        if (json.has("sponsor")) {
            if (json.isNull("sponsor")) {
                objProxy.realmSet$sponsor(null);
            } else {
                // getJSONObject throws JSONException when the value is not a JSON object.
                Sponsor sponsorObj = io.realm.com_velvara_velvara_object_SponsorRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("sponsor"), update);
                objProxy.realmSet$sponsor(sponsorObj);
            }
        }
        // Returns the managed proxy, whether new or reused.
        return obj;
    }

    /**
     * Reads one JSON object from the stream into an unmanaged Stamp, then copies it into the Realm
     * in one step. Unknown keys are skipped, and _id must appear. JsonReader needs API level 11,
     * which the annotation records.
     */
    @TargetApi(11)
    public static Stamp createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // A plain Stamp, not a proxy, so values collect in an unmanaged object until copyToRealm
        // at the end.
        Stamp obj = new Stamp();
        com_velvara_velvara_object_StampRealmProxyInterface objProxy = (com_velvara_velvara_object_StampRealmProxyInterface) obj;
        reader.beginObject();
        // Records whether _id appeared, even as null; it is checked only after the whole object
        // has been read.
        boolean hasPrimaryKey = false;
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("_id")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$_id((String) reader.nextString());
                } else {
                    // skipValue consumes the null token, so the reader stays positioned on the
                    // next name.
                    reader.skipValue();
                    objProxy.realmSet$_id(null);
                }
                hasPrimaryKey = true;
            } else if (name.equals("enabled")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    // The null token is consumed before throwing; the reader is left inside the
                    // object.
                    throw new IllegalArgumentException("Trying to set non-nullable field 'enabled' to null.");
                } else {
                    objProxy.realmSet$enabled((boolean) reader.nextBoolean());
                }
            } else if (name.equals("isDefault")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isDefault' to null.");
                } else {
                    objProxy.realmSet$isDefault((boolean) reader.nextBoolean());
                }
            } else if (name.equals("purchasable")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'purchasable' to null.");
                } else {
                    objProxy.realmSet$purchasable((boolean) reader.nextBoolean());
                }
            } else if (name.equals("name")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$name((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$name(null);
                }
            } else if (name.equals("appUrl")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$appUrl((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$appUrl(null);
                }
            } else if (name.equals("webUrl")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$webUrl((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$webUrl(null);
                }
            } else if (name.equals("circulationDate")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$circulationDate((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$circulationDate(null);
                }
            } else if (name.equals("category")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$category((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$category(null);
                }
            } else if (name.equals("geoOrigin")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$geoOrigin((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$geoOrigin(null);
                }
            } else if (name.equals("shareCopy")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$shareCopy((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$shareCopy(null);
                }
            } else if (name.equals("twitterShare")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$twitterShare((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$twitterShare(null);
                }
            } else if (name.equals("uri")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$uri((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$uri(null);
                }
            } else if (name.equals("apiUri")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$apiUri((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$apiUri(null);
                }
            } else if (name.equals("shortStampUri")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$shortStampUri((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$shortStampUri(null);
                }
            } else if (name.equals("viewCount")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$viewCount((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$viewCount(null);
                }
            } else if (name.equals("selectionCount")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$selectionCount((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$selectionCount(null);
                }
            } else if (name.equals("clicks")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$clicks((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$clicks(null);
                }
            } else if (name.equals("engagements")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$engagements((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$engagements(null);
                }
            } else if (name.equals("bookName")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$bookName((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$bookName(null);
                }
            } else if (name.equals("detailDescription")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$detailDescription((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$detailDescription(null);
                }
            } else if (name.equals("largeImageUrl")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$largeImageUrl((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$largeImageUrl(null);
                }
            } else if (name.equals("mediumImageUrl")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$mediumImageUrl((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$mediumImageUrl(null);
                }
            } else if (name.equals("smallImageUrl")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$smallImageUrl((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$smallImageUrl(null);
                }
            } else if (name.equals("thumbImageUrl")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$thumbImageUrl((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$thumbImageUrl(null);
                }
            } else if (name.equals("audioUrl")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$audioUrl((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$audioUrl(null);
                }
            } else if (name.equals("bookId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$bookId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$bookId(null);
                }
            } else if (name.equals("sponsor")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$sponsor(null);
                } else {
                    // Reads the nested object from the same reader through the Sponsor proxy and
                    // stores the result on the unmanaged Stamp.
                    Sponsor sponsorObj = io.realm.com_velvara_velvara_object_SponsorRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$sponsor(sponsorObj);
                }
            } else {
                // An unknown key is skipped together with its whole value, nested or not.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked only after endObject, so a missing key is reported after the whole object has
        // been consumed.
        if (!hasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field '_id'.");
        }
        // Copies the unmanaged Stamp, including its sponsor, into the Realm and returns the
        // managed copy; the Stamp built above stays unmanaged.
        return realm.copyToRealm(obj);
    }

    /**
     * Wraps an existing row in a proxy. The context is set only for the constructor call, with
     * default values off and no excluded fields.
     */
    private static com_velvara_velvara_object_StampRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(Stamp.class), false, Collections.<String> emptyList());
        io.realm.com_velvara_velvara_object_StampRealmProxy obj = new io.realm.com_velvara_velvara_object_StampRealmProxy();
        // Cleared right after construction, so the next object built on this thread does not pick
        // up this row.
        objectContext.clear();
        return obj;
    }

    /**
     * Returns a managed Stamp for object. A proxy already in this Realm comes back unchanged, and
     * one from another thread is rejected. With update set, a row with the same _id is reused and
     * overwritten through update; otherwise copy makes a new row. The cache maps sources to
     * results, so each source is copied once.
     */
    public static Stamp copyOrUpdate(Realm realm, StampColumnInfo columnInfo, Stamp object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // Realm objects are tied to their thread; copying from another thread's instance
                // throws here.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // The same file means the object already lives here, so no copy is made. A managed
                // object from a Realm at another path falls through and is copied like an
                // unmanaged one.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // A hit means this source was already handled earlier in the same copy, for example
        // through a link cycle.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Stamp) cachedRealmObject;
        }

        Stamp realmObject = null;
        // Starts as update and drops to false when no row matches, so a missing row falls back to
        // a plain copy.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(Stamp.class);
            long pkColumnIndex = columnInfo._idIndex;
            String value = ((com_velvara_velvara_object_StampRealmProxyInterface) object).realmGet$_id();
            long rowIndex = Table.NO_MATCH;
            // A null _id is matched against the row whose key is null.
            if (value == null) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, value);
            }
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    // Binds a proxy to the existing row, with default values off so that the
                    // constructor does not change the row before update writes the new values.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.com_velvara_velvara_object_StampRealmProxy();
                    // Cached before update runs, so a cycle back to this object reuses the proxy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // update overwrites the found row; copy creates a new row and still receives the update
        // flag, so linked Sponsors can be updated.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row from newObject's values. Every non-link column is gathered in an
     * OsObjectBuilder and written when the row is created; the sponsor link is set afterwards on
     * the new proxy.
     */
    public static Stamp copy(Realm realm, StampColumnInfo columnInfo, Stamp newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Returns the earlier result when the same source object reaches this method again.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Stamp) cachedRealmObject;
        }

        com_velvara_velvara_object_StampRealmProxyInterface realmObjectSource = (com_velvara_velvara_object_StampRealmProxyInterface) newObject;
        Table table = realm.getTable(Stamp.class);
        // maxColumnIndexValue sizes the builder, and flags carry the import options through to the
        // row write.
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo._idIndex, realmObjectSource.realmGet$_id());
        builder.addBoolean(columnInfo.enabledIndex, realmObjectSource.realmGet$enabled());
        builder.addBoolean(columnInfo.isDefaultIndex, realmObjectSource.realmGet$isDefault());
        builder.addBoolean(columnInfo.purchasableIndex, realmObjectSource.realmGet$purchasable());
        builder.addString(columnInfo.nameIndex, realmObjectSource.realmGet$name());
        builder.addString(columnInfo.appUrlIndex, realmObjectSource.realmGet$appUrl());
        builder.addString(columnInfo.webUrlIndex, realmObjectSource.realmGet$webUrl());
        builder.addString(columnInfo.circulationDateIndex, realmObjectSource.realmGet$circulationDate());
        builder.addString(columnInfo.categoryIndex, realmObjectSource.realmGet$category());
        builder.addString(columnInfo.geoOriginIndex, realmObjectSource.realmGet$geoOrigin());
        builder.addString(columnInfo.shareCopyIndex, realmObjectSource.realmGet$shareCopy());
        builder.addString(columnInfo.twitterShareIndex, realmObjectSource.realmGet$twitterShare());
        builder.addString(columnInfo.uriIndex, realmObjectSource.realmGet$uri());
        builder.addString(columnInfo.apiUriIndex, realmObjectSource.realmGet$apiUri());
        builder.addString(columnInfo.shortStampUriIndex, realmObjectSource.realmGet$shortStampUri());
        builder.addString(columnInfo.viewCountIndex, realmObjectSource.realmGet$viewCount());
        builder.addString(columnInfo.selectionCountIndex, realmObjectSource.realmGet$selectionCount());
        builder.addString(columnInfo.clicksIndex, realmObjectSource.realmGet$clicks());
        builder.addString(columnInfo.engagementsIndex, realmObjectSource.realmGet$engagements());
        builder.addString(columnInfo.bookNameIndex, realmObjectSource.realmGet$bookName());
        builder.addString(columnInfo.detailDescriptionIndex, realmObjectSource.realmGet$detailDescription());
        builder.addString(columnInfo.largeImageUrlIndex, realmObjectSource.realmGet$largeImageUrl());
        builder.addString(columnInfo.mediumImageUrlIndex, realmObjectSource.realmGet$mediumImageUrl());
        builder.addString(columnInfo.smallImageUrlIndex, realmObjectSource.realmGet$smallImageUrl());
        builder.addString(columnInfo.thumbImageUrlIndex, realmObjectSource.realmGet$thumbImageUrl());
        builder.addString(columnInfo.audioUrlIndex, realmObjectSource.realmGet$audioUrl());
        builder.addString(columnInfo.bookIdIndex, realmObjectSource.realmGet$bookId());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        Row row = builder.createNewObject();
        io.realm.com_velvara_velvara_object_StampRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        // Cached before the sponsor is followed, so a Sponsor that links back to this Stamp finds
        // the copy instead of recursing.
        cache.put(newObject, realmObjectCopy);

        // Finally add any object fields that needs to be updated recursively
        Sponsor sponsorObj = realmObjectSource.realmGet$sponsor();
        // A null sponsor clears the link through the normal setter, since construction has
        // finished.
        if (sponsorObj == null) {
            realmObjectCopy.realmSet$sponsor(null);
        } else {
            // Looked up by the source Sponsor; a hit means it was already copied in this call.
            Sponsor cachesponsor = (Sponsor) cache.get(sponsorObj);
            if (cachesponsor != null) {
                realmObjectCopy.realmSet$sponsor(cachesponsor);
            } else {
                io.realm.com_velvara_velvara_object_SponsorRealmProxy.SponsorColumnInfo sponsorColumnInfo = (io.realm.com_velvara_velvara_object_SponsorRealmProxy.SponsorColumnInfo) realm.getSchema().getColumnInfo(Sponsor.class);
                // Uses copyOrUpdate with the same update flag and cache, so a Sponsor already in
                // this Realm is linked as it is.
                Sponsor sponsor = io.realm.com_velvara_velvara_object_SponsorRealmProxy.copyOrUpdate(realm, sponsorColumnInfo, sponsorObj, update, cache, flags);
                realmObjectCopy.realmSet$sponsor(sponsor);
            }
        }

        return realmObjectCopy;
    }

    /**
     * Writes object as a new row without creating a proxy and returns its row index. A proxy
     * already in this Realm just returns its own index, and a duplicate _id throws. The cache maps
     * each object to its row index, so links to the same object reuse one row.
     */
    public static long insert(Realm realm, Stamp object, Map<RealmModel,Long> cache) {
        // Managed objects from this same file are not written again; objects from other files are
        // read through their accessors and inserted.
        if (object instanceof RealmObjectProxy
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(Stamp.class);
        // Native handle used by the static Table calls below, which write without going through a
        // proxy.
        long tableNativePtr = table.getNativePtr();
        StampColumnInfo columnInfo = (StampColumnInfo) realm.getSchema().getColumnInfo(Stamp.class);
        long pkColumnIndex = columnInfo._idIndex;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((com_velvara_velvara_object_StampRealmProxyInterface) object).realmGet$_id();
        // A null key looks for a row that already has a null _id.
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String)primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            // The new row is created with its key in place, so no later write touches the primary
            // key.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            // insert never overwrites: a second object with an existing _id, including a second
            // null one, throws.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Recorded before the link is followed, so a cycle resolves to this row.
        cache.put(object, rowIndex);
        // Booleans are written for every object; the final false marks these as ordinary writes,
        // not defaults.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.enabledIndex, rowIndex, ((com_velvara_velvara_object_StampRealmProxyInterface) object).realmGet$enabled(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isDefaultIndex, rowIndex, ((com_velvara_velvara_object_StampRealmProxyInterface) object).realmGet$isDefault(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.purchasableIndex, rowIndex, ((com_velvara_velvara_object_StampRealmProxyInterface) object).realmGet$purchasable(), false);
        String realmGet$name = ((com_velvara_velvara_object_StampRealmProxyInterface) object).realmGet$name();
        // Null strings are skipped rather than written, so on the new row the column keeps what it
        // was created with; insertOrUpdate, which may reuse an old row, writes nulls instead.
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
        }
        String realmGet$appUrl = ((com_velvara_velvara_object_StampRealmProxyInterface) object).realmGet$appUrl();
        if (realmGet$appUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.appUrlIndex, rowIndex, realmGet$appUrl, false);
        }
        String realmGet$webUrl = ((com_velvara_velvara_object_StampRealmProxyInterface) object).realmGet$webUrl();
        if (realmGet$webUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.webUrlIndex, rowIndex, realmGet$webUrl, false);
        }
        String realmGet$circulationDate = ((com_velvara_velvara_object_StampRealmProxyInterface) object).realmGet$circulationDate();
        if (realmGet$circulationDate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.circulationDateIndex, rowIndex, realmGet$circulationDate, false);
        }
        String realmGet$category = ((com_velvara_velvara_object_StampRealmProxyInterface) object).realmGet$category();
        if (realmGet$category != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.categoryIndex, rowIndex, realmGet$category, false);
        }
        String realmGet$geoOrigin = ((com_velvara_velvara_object_StampRealmProxyInterface) object).realmGet$geoOrigin();
        if (realmGet$geoOrigin != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.geoOriginIndex, rowIndex, realmGet$geoOrigin, false);
        }
        String realmGet$shareCopy = ((com_velvara_velvara_object_StampRealmProxyInterface) object).realmGet$shareCopy();
        if (realmGet$shareCopy != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.shareCopyIndex, rowIndex, realmGet$shareCopy, false);
        }
        String realmGet$twitterShare = ((com_velvara_velvara_object_StampRealmProxyInterface) object).realmGet$twitterShare();
        if (realmGet$twitterShare != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.twitterShareIndex, rowIndex, realmGet$twitterShare, false);
        }
        String realmGet$uri = ((com_velvara_velvara_object_StampRealmProxyInterface) object).realmGet$uri();
        if (realmGet$uri != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.uriIndex, rowIndex, realmGet$uri, false);
        }
        String realmGet$apiUri = ((com_velvara_velvara_object_StampRealmProxyInterface) object).realmGet$apiUri();
        if (realmGet$apiUri != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.apiUriIndex, rowIndex, realmGet$apiUri, false);
        }
        String realmGet$shortStampUri = ((com_velvara_velvara_object_StampRealmProxyInterface) object).realmGet$shortStampUri();
        if (realmGet$shortStampUri != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.shortStampUriIndex, rowIndex, realmGet$shortStampUri, false);
        }
        String realmGet$viewCount = ((com_velvara_velvara_object_StampRealmProxyInterface) object).realmGet$viewCount();
        if (realmGet$viewCount != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.viewCountIndex, rowIndex, realmGet$viewCount, false);
        }
        String realmGet$selectionCount = ((com_velvara_velvara_object_StampRealmProxyInterface) object).realmGet$selectionCount();
        if (realmGet$selectionCount != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.selectionCountIndex, rowIndex, realmGet$selectionCount, false);
        }
        String realmGet$clicks = ((com_velvara_velvara_object_StampRealmProxyInterface) object).realmGet$clicks();
        if (realmGet$clicks != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.clicksIndex, rowIndex, realmGet$clicks, false);
        }
        String realmGet$engagements = ((com_velvara_velvara_object_StampRealmProxyInterface) object).realmGet$engagements();
        if (realmGet$engagements != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.engagementsIndex, rowIndex, realmGet$engagements, false);
        }
        String realmGet$bookName = ((com_velvara_velvara_object_StampRealmProxyInterface) object).realmGet$bookName();
        if (realmGet$bookName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.bookNameIndex, rowIndex, realmGet$bookName, false);
        }
        String realmGet$detailDescription = ((com_velvara_velvara_object_StampRealmProxyInterface) object).realmGet$detailDescription();
        if (realmGet$detailDescription != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.detailDescriptionIndex, rowIndex, realmGet$detailDescription, false);
        }
        String realmGet$largeImageUrl = ((com_velvara_velvara_object_StampRealmProxyInterface) object).realmGet$largeImageUrl();
        if (realmGet$largeImageUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.largeImageUrlIndex, rowIndex, realmGet$largeImageUrl, false);
        }
        String realmGet$mediumImageUrl = ((com_velvara_velvara_object_StampRealmProxyInterface) object).realmGet$mediumImageUrl();
        if (realmGet$mediumImageUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mediumImageUrlIndex, rowIndex, realmGet$mediumImageUrl, false);
        }
        String realmGet$smallImageUrl = ((com_velvara_velvara_object_StampRealmProxyInterface) object).realmGet$smallImageUrl();
        if (realmGet$smallImageUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.smallImageUrlIndex, rowIndex, realmGet$smallImageUrl, false);
        }
        String realmGet$thumbImageUrl = ((com_velvara_velvara_object_StampRealmProxyInterface) object).realmGet$thumbImageUrl();
        if (realmGet$thumbImageUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.thumbImageUrlIndex, rowIndex, realmGet$thumbImageUrl, false);
        }
        String realmGet$audioUrl = ((com_velvara_velvara_object_StampRealmProxyInterface) object).realmGet$audioUrl();
        if (realmGet$audioUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.audioUrlIndex, rowIndex, realmGet$audioUrl, false);
        }
        String realmGet$bookId = ((com_velvara_velvara_object_StampRealmProxyInterface) object).realmGet$bookId();
        if (realmGet$bookId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.bookIdIndex, rowIndex, realmGet$bookId, false);
        }

        Sponsor sponsorObj = ((com_velvara_velvara_object_StampRealmProxyInterface) object).realmGet$sponsor();
        // A null sponsor leaves the new row's link empty.
        if (sponsorObj != null) {
            // A cache hit means the Sponsor was inserted earlier in this call, and its row is
            // reused.
            Long cachesponsor = cache.get(sponsorObj);
            if (cachesponsor == null) {
                // Otherwise the Sponsor proxy inserts it and returns the row index to link.
                cachesponsor = io.realm.com_velvara_velvara_object_SponsorRealmProxy.insert(realm, sponsorObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.sponsorIndex, rowIndex, cachesponsor, false);
        }
        return rowIndex;
    }

    /**
     * Inserts many Stamps with a single table and column-key lookup. Each object goes through the
     * same steps as the single insert; objects already in the cache are skipped, and managed
     * objects from this file are only recorded.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(Stamp.class);
        long tableNativePtr = table.getNativePtr();
        StampColumnInfo columnInfo = (StampColumnInfo) realm.getSchema().getColumnInfo(Stamp.class);
        long pkColumnIndex = columnInfo._idIndex;
        Stamp object = null;
        while (objects.hasNext()) {
            object = (Stamp) objects.next();
            // An object already in the cache, for example one repeated in the iterator, is not
            // inserted twice.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy
                    && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                    && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // The existing row index is recorded so that later links can use it.
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((com_velvara_velvara_object_StampRealmProxyInterface) object).realmGet$_id();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String)primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                } else {
                    // As in the single insert, a matching _id throws.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.enabledIndex, rowIndex, ((com_velvara_velvara_object_StampRealmProxyInterface) object).realmGet$enabled(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isDefaultIndex, rowIndex, ((com_velvara_velvara_object_StampRealmProxyInterface) object).realmGet$isDefault(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.purchasableIndex, rowIndex, ((com_velvara_velvara_object_StampRealmProxyInterface) object).realmGet$purchasable(), false);
                String realmGet$name = ((com_velvara_velvara_object_StampRealmProxyInterface) object).realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
                }
                String realmGet$appUrl = ((com_velvara_velvara_object_StampRealmProxyInterface) object).realmGet$appUrl();
                if (realmGet$appUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.appUrlIndex, rowIndex, realmGet$appUrl, false);
                }
                String realmGet$webUrl = ((com_velvara_velvara_object_StampRealmProxyInterface) object).realmGet$webUrl();
                if (realmGet$webUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.webUrlIndex, rowIndex, realmGet$webUrl, false);
                }
                String realmGet$circulationDate = ((com_velvara_velvara_object_StampRealmProxyInterface) object).realmGet$circulationDate();
                if (realmGet$circulationDate != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.circulationDateIndex, rowIndex, realmGet$circulationDate, false);
                }
                String realmGet$category = ((com_velvara_velvara_object_StampRealmProxyInterface) object).realmGet$category();
                if (realmGet$category != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.categoryIndex, rowIndex, realmGet$category, false);
                }
                String realmGet$geoOrigin = ((com_velvara_velvara_object_StampRealmProxyInterface) object).realmGet$geoOrigin();
                if (realmGet$geoOrigin != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.geoOriginIndex, rowIndex, realmGet$geoOrigin, false);
                }
                String realmGet$shareCopy = ((com_velvara_velvara_object_StampRealmProxyInterface) object).realmGet$shareCopy();
                if (realmGet$shareCopy != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.shareCopyIndex, rowIndex, realmGet$shareCopy, false);
                }
                String realmGet$twitterShare = ((com_velvara_velvara_object_StampRealmProxyInterface) object).realmGet$twitterShare();
                if (realmGet$twitterShare != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.twitterShareIndex, rowIndex, realmGet$twitterShare, false);
                }
                String realmGet$uri = ((com_velvara_velvara_object_StampRealmProxyInterface) object).realmGet$uri();
                if (realmGet$uri != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.uriIndex, rowIndex, realmGet$uri, false);
                }
                String realmGet$apiUri = ((com_velvara_velvara_object_StampRealmProxyInterface) object).realmGet$apiUri();
                if (realmGet$apiUri != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.apiUriIndex, rowIndex, realmGet$apiUri, false);
                }
                String realmGet$shortStampUri = ((com_velvara_velvara_object_StampRealmProxyInterface) object).realmGet$shortStampUri();
                if (realmGet$shortStampUri != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.shortStampUriIndex, rowIndex, realmGet$shortStampUri, false);
                }
                String realmGet$viewCount = ((com_velvara_velvara_object_StampRealmProxyInterface) object).realmGet$viewCount();
                if (realmGet$viewCount != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.viewCountIndex, rowIndex, realmGet$viewCount, false);
                }
                String realmGet$selectionCount = ((com_velvara_velvara_object_StampRealmProxyInterface) object).realmGet$selectionCount();
                if (realmGet$selectionCount != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.selectionCountIndex, rowIndex, realmGet$selectionCount, false);
                }
                String realmGet$clicks = ((com_velvara_velvara_object_StampRealmProxyInterface) object).realmGet$clicks();
                if (realmGet$clicks != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.clicksIndex, rowIndex, realmGet$clicks, false);
                }
                String realmGet$engagements = ((com_velvara_velvara_object_StampRealmProxyInterface) object).realmGet$engagements();
                if (realmGet$engagements != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.engagementsIndex, rowIndex, realmGet$engagements, false);
                }
                String realmGet$bookName = ((com_velvara_velvara_object_StampRealmProxyInterface) object).realmGet$bookName();
                if (realmGet$bookName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.bookNameIndex, rowIndex, realmGet$bookName, false);
                }
                String realmGet$detailDescription = ((com_velvara_velvara_object_StampRealmProxyInterface) object).realmGet$detailDescription();
                if (realmGet$detailDescription != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.detailDescriptionIndex, rowIndex, realmGet$detailDescription, false);
                }
                String realmGet$largeImageUrl = ((com_velvara_velvara_object_StampRealmProxyInterface) object).realmGet$largeImageUrl();
                if (realmGet$largeImageUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.largeImageUrlIndex, rowIndex, realmGet$largeImageUrl, false);
                }
                String realmGet$mediumImageUrl = ((com_velvara_velvara_object_StampRealmProxyInterface) object).realmGet$mediumImageUrl();
                if (realmGet$mediumImageUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mediumImageUrlIndex, rowIndex, realmGet$mediumImageUrl, false);
                }
                String realmGet$smallImageUrl = ((com_velvara_velvara_object_StampRealmProxyInterface) object).realmGet$smallImageUrl();
                if (realmGet$smallImageUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.smallImageUrlIndex, rowIndex, realmGet$smallImageUrl, false);
                }
                String realmGet$thumbImageUrl = ((com_velvara_velvara_object_StampRealmProxyInterface) object).realmGet$thumbImageUrl();
                if (realmGet$thumbImageUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.thumbImageUrlIndex, rowIndex, realmGet$thumbImageUrl, false);
                }
                String realmGet$audioUrl = ((com_velvara_velvara_object_StampRealmProxyInterface) object).realmGet$audioUrl();
                if (realmGet$audioUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.audioUrlIndex, rowIndex, realmGet$audioUrl, false);
                }
                String realmGet$bookId = ((com_velvara_velvara_object_StampRealmProxyInterface) object).realmGet$bookId();
                if (realmGet$bookId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.bookIdIndex, rowIndex, realmGet$bookId, false);
                }

                Sponsor sponsorObj = ((com_velvara_velvara_object_StampRealmProxyInterface) object).realmGet$sponsor();
                if (sponsorObj != null) {
                    Long cachesponsor = cache.get(sponsorObj);
                    if (cachesponsor == null) {
                        cachesponsor = io.realm.com_velvara_velvara_object_SponsorRealmProxy.insert(realm, sponsorObj, cache);
                    }
                    // The same link write as elsewhere, made through the Table object instead of
                    // the native pointer.
                    table.setLink(columnInfo.sponsorIndex, rowIndex, cachesponsor, false);
                }
            }
        }
    }

    /**
     * Like insert, but a row with the same _id is reused instead of throwing, and every column is
     * written, so the row ends up holding exactly object's values, nulls included.
     */
    public static long insertOrUpdate(Realm realm, Stamp object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
            && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(Stamp.class);
        long tableNativePtr = table.getNativePtr();
        StampColumnInfo columnInfo = (StampColumnInfo) realm.getSchema().getColumnInfo(Stamp.class);
        long pkColumnIndex = columnInfo._idIndex;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((com_velvara_velvara_object_StampRealmProxyInterface) object).realmGet$_id();
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String)primaryKeyValue);
        }
        // Only a missing key creates a row; otherwise the existing row is overwritten in place.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.enabledIndex, rowIndex, ((com_velvara_velvara_object_StampRealmProxyInterface) object).realmGet$enabled(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isDefaultIndex, rowIndex, ((com_velvara_velvara_object_StampRealmProxyInterface) object).realmGet$isDefault(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.purchasableIndex, rowIndex, ((com_velvara_velvara_object_StampRealmProxyInterface) object).realmGet$purchasable(), false);
        String realmGet$name = ((com_velvara_velvara_object_StampRealmProxyInterface) object).realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
        } else {
            // Null is written explicitly so that an old value in a reused row is cleared.
            Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex, false);
        }
        String realmGet$appUrl = ((com_velvara_velvara_object_StampRealmProxyInterface) object).realmGet$appUrl();
        if (realmGet$appUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.appUrlIndex, rowIndex, realmGet$appUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.appUrlIndex, rowIndex, false);
        }
        String realmGet$webUrl = ((com_velvara_velvara_object_StampRealmProxyInterface) object).realmGet$webUrl();
        if (realmGet$webUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.webUrlIndex, rowIndex, realmGet$webUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.webUrlIndex, rowIndex, false);
        }
        String realmGet$circulationDate = ((com_velvara_velvara_object_StampRealmProxyInterface) object).realmGet$circulationDate();
        if (realmGet$circulationDate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.circulationDateIndex, rowIndex, realmGet$circulationDate, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.circulationDateIndex, rowIndex, false);
        }
        String realmGet$category = ((com_velvara_velvara_object_StampRealmProxyInterface) object).realmGet$category();
        if (realmGet$category != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.categoryIndex, rowIndex, realmGet$category, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.categoryIndex, rowIndex, false);
        }
        String realmGet$geoOrigin = ((com_velvara_velvara_object_StampRealmProxyInterface) object).realmGet$geoOrigin();
        if (realmGet$geoOrigin != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.geoOriginIndex, rowIndex, realmGet$geoOrigin, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.geoOriginIndex, rowIndex, false);
        }
        String realmGet$shareCopy = ((com_velvara_velvara_object_StampRealmProxyInterface) object).realmGet$shareCopy();
        if (realmGet$shareCopy != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.shareCopyIndex, rowIndex, realmGet$shareCopy, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.shareCopyIndex, rowIndex, false);
        }
        String realmGet$twitterShare = ((com_velvara_velvara_object_StampRealmProxyInterface) object).realmGet$twitterShare();
        if (realmGet$twitterShare != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.twitterShareIndex, rowIndex, realmGet$twitterShare, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.twitterShareIndex, rowIndex, false);
        }
        String realmGet$uri = ((com_velvara_velvara_object_StampRealmProxyInterface) object).realmGet$uri();
        if (realmGet$uri != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.uriIndex, rowIndex, realmGet$uri, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.uriIndex, rowIndex, false);
        }
        String realmGet$apiUri = ((com_velvara_velvara_object_StampRealmProxyInterface) object).realmGet$apiUri();
        if (realmGet$apiUri != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.apiUriIndex, rowIndex, realmGet$apiUri, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.apiUriIndex, rowIndex, false);
        }
        String realmGet$shortStampUri = ((com_velvara_velvara_object_StampRealmProxyInterface) object).realmGet$shortStampUri();
        if (realmGet$shortStampUri != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.shortStampUriIndex, rowIndex, realmGet$shortStampUri, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.shortStampUriIndex, rowIndex, false);
        }
        String realmGet$viewCount = ((com_velvara_velvara_object_StampRealmProxyInterface) object).realmGet$viewCount();
        if (realmGet$viewCount != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.viewCountIndex, rowIndex, realmGet$viewCount, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.viewCountIndex, rowIndex, false);
        }
        String realmGet$selectionCount = ((com_velvara_velvara_object_StampRealmProxyInterface) object).realmGet$selectionCount();
        if (realmGet$selectionCount != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.selectionCountIndex, rowIndex, realmGet$selectionCount, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.selectionCountIndex, rowIndex, false);
        }
        String realmGet$clicks = ((com_velvara_velvara_object_StampRealmProxyInterface) object).realmGet$clicks();
        if (realmGet$clicks != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.clicksIndex, rowIndex, realmGet$clicks, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.clicksIndex, rowIndex, false);
        }
        String realmGet$engagements = ((com_velvara_velvara_object_StampRealmProxyInterface) object).realmGet$engagements();
        if (realmGet$engagements != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.engagementsIndex, rowIndex, realmGet$engagements, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.engagementsIndex, rowIndex, false);
        }
        String realmGet$bookName = ((com_velvara_velvara_object_StampRealmProxyInterface) object).realmGet$bookName();
        if (realmGet$bookName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.bookNameIndex, rowIndex, realmGet$bookName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.bookNameIndex, rowIndex, false);
        }
        String realmGet$detailDescription = ((com_velvara_velvara_object_StampRealmProxyInterface) object).realmGet$detailDescription();
        if (realmGet$detailDescription != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.detailDescriptionIndex, rowIndex, realmGet$detailDescription, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.detailDescriptionIndex, rowIndex, false);
        }
        String realmGet$largeImageUrl = ((com_velvara_velvara_object_StampRealmProxyInterface) object).realmGet$largeImageUrl();
        if (realmGet$largeImageUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.largeImageUrlIndex, rowIndex, realmGet$largeImageUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.largeImageUrlIndex, rowIndex, false);
        }
        String realmGet$mediumImageUrl = ((com_velvara_velvara_object_StampRealmProxyInterface) object).realmGet$mediumImageUrl();
        if (realmGet$mediumImageUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mediumImageUrlIndex, rowIndex, realmGet$mediumImageUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mediumImageUrlIndex, rowIndex, false);
        }
        String realmGet$smallImageUrl = ((com_velvara_velvara_object_StampRealmProxyInterface) object).realmGet$smallImageUrl();
        if (realmGet$smallImageUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.smallImageUrlIndex, rowIndex, realmGet$smallImageUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.smallImageUrlIndex, rowIndex, false);
        }
        String realmGet$thumbImageUrl = ((com_velvara_velvara_object_StampRealmProxyInterface) object).realmGet$thumbImageUrl();
        if (realmGet$thumbImageUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.thumbImageUrlIndex, rowIndex, realmGet$thumbImageUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.thumbImageUrlIndex, rowIndex, false);
        }
        String realmGet$audioUrl = ((com_velvara_velvara_object_StampRealmProxyInterface) object).realmGet$audioUrl();
        if (realmGet$audioUrl != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.audioUrlIndex, rowIndex, realmGet$audioUrl, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.audioUrlIndex, rowIndex, false);
        }
        String realmGet$bookId = ((com_velvara_velvara_object_StampRealmProxyInterface) object).realmGet$bookId();
        if (realmGet$bookId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.bookIdIndex, rowIndex, realmGet$bookId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.bookIdIndex, rowIndex, false);
        }

        Sponsor sponsorObj = ((com_velvara_velvara_object_StampRealmProxyInterface) object).realmGet$sponsor();
        if (sponsorObj != null) {
            Long cachesponsor = cache.get(sponsorObj);
            if (cachesponsor == null) {
                // The Sponsor is written with insertOrUpdate as well, keeping the same overwrite
                // behaviour along the link.
                cachesponsor = io.realm.com_velvara_velvara_object_SponsorRealmProxy.insertOrUpdate(realm, sponsorObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.sponsorIndex, rowIndex, cachesponsor, false);
        } else {
            // The link is cleared explicitly so that a link left on a reused row does not survive.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.sponsorIndex, rowIndex);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate: the same per-object writes, with cache hits skipped and managed
     * objects from this file only recorded.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(Stamp.class);
        long tableNativePtr = table.getNativePtr();
        StampColumnInfo columnInfo = (StampColumnInfo) realm.getSchema().getColumnInfo(Stamp.class);
        long pkColumnIndex = columnInfo._idIndex;
        Stamp object = null;
        while (objects.hasNext()) {
            object = (Stamp) objects.next();
            // Skips objects handled earlier in this call, whether repeated in the iterator or
            // reached through another path.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy
                    && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                    && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // Managed objects from this file keep their row; only the index is recorded.
                    cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((com_velvara_velvara_object_StampRealmProxyInterface) object).realmGet$_id();
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, (String)primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                }
                // Recorded before any link is followed, as in the single-object form.
                cache.put(object, rowIndex);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.enabledIndex, rowIndex, ((com_velvara_velvara_object_StampRealmProxyInterface) object).realmGet$enabled(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isDefaultIndex, rowIndex, ((com_velvara_velvara_object_StampRealmProxyInterface) object).realmGet$isDefault(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.purchasableIndex, rowIndex, ((com_velvara_velvara_object_StampRealmProxyInterface) object).realmGet$purchasable(), false);
                String realmGet$name = ((com_velvara_velvara_object_StampRealmProxyInterface) object).realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex, false);
                }
                String realmGet$appUrl = ((com_velvara_velvara_object_StampRealmProxyInterface) object).realmGet$appUrl();
                if (realmGet$appUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.appUrlIndex, rowIndex, realmGet$appUrl, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.appUrlIndex, rowIndex, false);
                }
                String realmGet$webUrl = ((com_velvara_velvara_object_StampRealmProxyInterface) object).realmGet$webUrl();
                if (realmGet$webUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.webUrlIndex, rowIndex, realmGet$webUrl, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.webUrlIndex, rowIndex, false);
                }
                String realmGet$circulationDate = ((com_velvara_velvara_object_StampRealmProxyInterface) object).realmGet$circulationDate();
                if (realmGet$circulationDate != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.circulationDateIndex, rowIndex, realmGet$circulationDate, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.circulationDateIndex, rowIndex, false);
                }
                String realmGet$category = ((com_velvara_velvara_object_StampRealmProxyInterface) object).realmGet$category();
                if (realmGet$category != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.categoryIndex, rowIndex, realmGet$category, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.categoryIndex, rowIndex, false);
                }
                String realmGet$geoOrigin = ((com_velvara_velvara_object_StampRealmProxyInterface) object).realmGet$geoOrigin();
                if (realmGet$geoOrigin != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.geoOriginIndex, rowIndex, realmGet$geoOrigin, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.geoOriginIndex, rowIndex, false);
                }
                String realmGet$shareCopy = ((com_velvara_velvara_object_StampRealmProxyInterface) object).realmGet$shareCopy();
                if (realmGet$shareCopy != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.shareCopyIndex, rowIndex, realmGet$shareCopy, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.shareCopyIndex, rowIndex, false);
                }
                String realmGet$twitterShare = ((com_velvara_velvara_object_StampRealmProxyInterface) object).realmGet$twitterShare();
                if (realmGet$twitterShare != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.twitterShareIndex, rowIndex, realmGet$twitterShare, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.twitterShareIndex, rowIndex, false);
                }
                String realmGet$uri = ((com_velvara_velvara_object_StampRealmProxyInterface) object).realmGet$uri();
                if (realmGet$uri != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.uriIndex, rowIndex, realmGet$uri, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.uriIndex, rowIndex, false);
                }
                String realmGet$apiUri = ((com_velvara_velvara_object_StampRealmProxyInterface) object).realmGet$apiUri();
                if (realmGet$apiUri != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.apiUriIndex, rowIndex, realmGet$apiUri, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.apiUriIndex, rowIndex, false);
                }
                String realmGet$shortStampUri = ((com_velvara_velvara_object_StampRealmProxyInterface) object).realmGet$shortStampUri();
                if (realmGet$shortStampUri != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.shortStampUriIndex, rowIndex, realmGet$shortStampUri, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.shortStampUriIndex, rowIndex, false);
                }
                String realmGet$viewCount = ((com_velvara_velvara_object_StampRealmProxyInterface) object).realmGet$viewCount();
                if (realmGet$viewCount != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.viewCountIndex, rowIndex, realmGet$viewCount, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.viewCountIndex, rowIndex, false);
                }
                String realmGet$selectionCount = ((com_velvara_velvara_object_StampRealmProxyInterface) object).realmGet$selectionCount();
                if (realmGet$selectionCount != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.selectionCountIndex, rowIndex, realmGet$selectionCount, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.selectionCountIndex, rowIndex, false);
                }
                String realmGet$clicks = ((com_velvara_velvara_object_StampRealmProxyInterface) object).realmGet$clicks();
                if (realmGet$clicks != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.clicksIndex, rowIndex, realmGet$clicks, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.clicksIndex, rowIndex, false);
                }
                String realmGet$engagements = ((com_velvara_velvara_object_StampRealmProxyInterface) object).realmGet$engagements();
                if (realmGet$engagements != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.engagementsIndex, rowIndex, realmGet$engagements, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.engagementsIndex, rowIndex, false);
                }
                String realmGet$bookName = ((com_velvara_velvara_object_StampRealmProxyInterface) object).realmGet$bookName();
                if (realmGet$bookName != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.bookNameIndex, rowIndex, realmGet$bookName, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.bookNameIndex, rowIndex, false);
                }
                String realmGet$detailDescription = ((com_velvara_velvara_object_StampRealmProxyInterface) object).realmGet$detailDescription();
                if (realmGet$detailDescription != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.detailDescriptionIndex, rowIndex, realmGet$detailDescription, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.detailDescriptionIndex, rowIndex, false);
                }
                String realmGet$largeImageUrl = ((com_velvara_velvara_object_StampRealmProxyInterface) object).realmGet$largeImageUrl();
                if (realmGet$largeImageUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.largeImageUrlIndex, rowIndex, realmGet$largeImageUrl, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.largeImageUrlIndex, rowIndex, false);
                }
                String realmGet$mediumImageUrl = ((com_velvara_velvara_object_StampRealmProxyInterface) object).realmGet$mediumImageUrl();
                if (realmGet$mediumImageUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mediumImageUrlIndex, rowIndex, realmGet$mediumImageUrl, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.mediumImageUrlIndex, rowIndex, false);
                }
                String realmGet$smallImageUrl = ((com_velvara_velvara_object_StampRealmProxyInterface) object).realmGet$smallImageUrl();
                if (realmGet$smallImageUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.smallImageUrlIndex, rowIndex, realmGet$smallImageUrl, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.smallImageUrlIndex, rowIndex, false);
                }
                String realmGet$thumbImageUrl = ((com_velvara_velvara_object_StampRealmProxyInterface) object).realmGet$thumbImageUrl();
                if (realmGet$thumbImageUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.thumbImageUrlIndex, rowIndex, realmGet$thumbImageUrl, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.thumbImageUrlIndex, rowIndex, false);
                }
                String realmGet$audioUrl = ((com_velvara_velvara_object_StampRealmProxyInterface) object).realmGet$audioUrl();
                if (realmGet$audioUrl != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.audioUrlIndex, rowIndex, realmGet$audioUrl, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.audioUrlIndex, rowIndex, false);
                }
                String realmGet$bookId = ((com_velvara_velvara_object_StampRealmProxyInterface) object).realmGet$bookId();
                if (realmGet$bookId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.bookIdIndex, rowIndex, realmGet$bookId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.bookIdIndex, rowIndex, false);
                }

                Sponsor sponsorObj = ((com_velvara_velvara_object_StampRealmProxyInterface) object).realmGet$sponsor();
                if (sponsorObj != null) {
                    Long cachesponsor = cache.get(sponsorObj);
                    if (cachesponsor == null) {
                        cachesponsor = io.realm.com_velvara_velvara_object_SponsorRealmProxy.insertOrUpdate(realm, sponsorObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.sponsorIndex, rowIndex, cachesponsor, false);
                } else {
                    // Clears any existing link on a reused row when the source has no sponsor.
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.sponsorIndex, rowIndex);
                }
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed Stamp, following links down to maxDepth. The cache
     * maps each managed object to its copy and the shallowest depth it was reached at, so a shared
     * object yields one copy and cycles end.
     */
    public static Stamp createDetachedCopy(Stamp realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Null input or a depth past the limit gives null. Example: with maxDepth 0 the Stamp at
        // depth 0 is copied, but its Sponsor, requested at depth 1, comes back null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Stamp unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new Stamp();
            // Cached before the fields are filled, so a link cycle back to this Stamp returns this
            // same copy.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Reached at the same or a deeper level than before, so the earlier copy already
                // went at least as deep.
                return (Stamp) cachedObject.object;
            }
            // Reached at a shallower level: the same copy is refilled and minDepth lowered, so
            // links cut off before can now be followed. Example: first seen at depth 2 with
            // maxDepth 2, its sponsor was null; reached again at depth 1, the sponsor at depth 2
            // is now copied.
            unmanagedObject = (Stamp) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_velvara_velvara_object_StampRealmProxyInterface unmanagedCopy = (com_velvara_velvara_object_StampRealmProxyInterface) unmanagedObject;
        com_velvara_velvara_object_StampRealmProxyInterface realmSource = (com_velvara_velvara_object_StampRealmProxyInterface) realmObject;
        // This calls Stamp's own setter on an unmanaged object, not the proxy's, so the
        // primary-key guard in realmSet$_id does not apply.
        unmanagedCopy.realmSet$_id(realmSource.realmGet$_id());
        unmanagedCopy.realmSet$enabled(realmSource.realmGet$enabled());
        unmanagedCopy.realmSet$isDefault(realmSource.realmGet$isDefault());
        unmanagedCopy.realmSet$purchasable(realmSource.realmGet$purchasable());
        unmanagedCopy.realmSet$name(realmSource.realmGet$name());
        unmanagedCopy.realmSet$appUrl(realmSource.realmGet$appUrl());
        unmanagedCopy.realmSet$webUrl(realmSource.realmGet$webUrl());
        unmanagedCopy.realmSet$circulationDate(realmSource.realmGet$circulationDate());
        unmanagedCopy.realmSet$category(realmSource.realmGet$category());
        unmanagedCopy.realmSet$geoOrigin(realmSource.realmGet$geoOrigin());
        unmanagedCopy.realmSet$shareCopy(realmSource.realmGet$shareCopy());
        unmanagedCopy.realmSet$twitterShare(realmSource.realmGet$twitterShare());
        unmanagedCopy.realmSet$uri(realmSource.realmGet$uri());
        unmanagedCopy.realmSet$apiUri(realmSource.realmGet$apiUri());
        unmanagedCopy.realmSet$shortStampUri(realmSource.realmGet$shortStampUri());
        unmanagedCopy.realmSet$viewCount(realmSource.realmGet$viewCount());
        unmanagedCopy.realmSet$selectionCount(realmSource.realmGet$selectionCount());
        unmanagedCopy.realmSet$clicks(realmSource.realmGet$clicks());
        unmanagedCopy.realmSet$engagements(realmSource.realmGet$engagements());
        unmanagedCopy.realmSet$bookName(realmSource.realmGet$bookName());
        unmanagedCopy.realmSet$detailDescription(realmSource.realmGet$detailDescription());
        unmanagedCopy.realmSet$largeImageUrl(realmSource.realmGet$largeImageUrl());
        unmanagedCopy.realmSet$mediumImageUrl(realmSource.realmGet$mediumImageUrl());
        unmanagedCopy.realmSet$smallImageUrl(realmSource.realmGet$smallImageUrl());
        unmanagedCopy.realmSet$thumbImageUrl(realmSource.realmGet$thumbImageUrl());
        unmanagedCopy.realmSet$audioUrl(realmSource.realmGet$audioUrl());
        unmanagedCopy.realmSet$bookId(realmSource.realmGet$bookId());

        // Deep copy of sponsor
        unmanagedCopy.realmSet$sponsor(io.realm.com_velvara_velvara_object_SponsorRealmProxy.createDetachedCopy(realmSource.realmGet$sponsor(), currentDepth + 1, maxDepth, cache));

        return unmanagedObject;
    }

    /**
     * Overwrites the existing row of realmObject with newObject's values, _id included, through
     * one OsObjectBuilder write, and returns realmObject itself. The caller passes a proxy already
     * bound to the row whose key matches.
     */
    static Stamp update(Realm realm, StampColumnInfo columnInfo, Stamp realmObject, Stamp newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        com_velvara_velvara_object_StampRealmProxyInterface realmObjectTarget = (com_velvara_velvara_object_StampRealmProxyInterface) realmObject;
        com_velvara_velvara_object_StampRealmProxyInterface realmObjectSource = (com_velvara_velvara_object_StampRealmProxyInterface) newObject;
        Table table = realm.getTable(Stamp.class);
        // Sized as in copy; the same flags decide how the builder writes.
        OsObjectBuilder builder = new OsObjectBuilder(table, columnInfo.maxColumnIndexValue, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo._idIndex, realmObjectSource.realmGet$_id());
        builder.addBoolean(columnInfo.enabledIndex, realmObjectSource.realmGet$enabled());
        builder.addBoolean(columnInfo.isDefaultIndex, realmObjectSource.realmGet$isDefault());
        builder.addBoolean(columnInfo.purchasableIndex, realmObjectSource.realmGet$purchasable());
        builder.addString(columnInfo.nameIndex, realmObjectSource.realmGet$name());
        builder.addString(columnInfo.appUrlIndex, realmObjectSource.realmGet$appUrl());
        builder.addString(columnInfo.webUrlIndex, realmObjectSource.realmGet$webUrl());
        builder.addString(columnInfo.circulationDateIndex, realmObjectSource.realmGet$circulationDate());
        builder.addString(columnInfo.categoryIndex, realmObjectSource.realmGet$category());
        builder.addString(columnInfo.geoOriginIndex, realmObjectSource.realmGet$geoOrigin());
        builder.addString(columnInfo.shareCopyIndex, realmObjectSource.realmGet$shareCopy());
        builder.addString(columnInfo.twitterShareIndex, realmObjectSource.realmGet$twitterShare());
        builder.addString(columnInfo.uriIndex, realmObjectSource.realmGet$uri());
        builder.addString(columnInfo.apiUriIndex, realmObjectSource.realmGet$apiUri());
        builder.addString(columnInfo.shortStampUriIndex, realmObjectSource.realmGet$shortStampUri());
        builder.addString(columnInfo.viewCountIndex, realmObjectSource.realmGet$viewCount());
        builder.addString(columnInfo.selectionCountIndex, realmObjectSource.realmGet$selectionCount());
        builder.addString(columnInfo.clicksIndex, realmObjectSource.realmGet$clicks());
        builder.addString(columnInfo.engagementsIndex, realmObjectSource.realmGet$engagements());
        builder.addString(columnInfo.bookNameIndex, realmObjectSource.realmGet$bookName());
        builder.addString(columnInfo.detailDescriptionIndex, realmObjectSource.realmGet$detailDescription());
        builder.addString(columnInfo.largeImageUrlIndex, realmObjectSource.realmGet$largeImageUrl());
        builder.addString(columnInfo.mediumImageUrlIndex, realmObjectSource.realmGet$mediumImageUrl());
        builder.addString(columnInfo.smallImageUrlIndex, realmObjectSource.realmGet$smallImageUrl());
        builder.addString(columnInfo.thumbImageUrlIndex, realmObjectSource.realmGet$thumbImageUrl());
        builder.addString(columnInfo.audioUrlIndex, realmObjectSource.realmGet$audioUrl());
        builder.addString(columnInfo.bookIdIndex, realmObjectSource.realmGet$bookId());

        Sponsor sponsorObj = realmObjectSource.realmGet$sponsor();
        if (sponsorObj == null) {
            // A null sponsor is queued as an empty link, so an earlier link is cleared.
            builder.addNull(columnInfo.sponsorIndex);
        } else {
            Sponsor cachesponsor = (Sponsor) cache.get(sponsorObj);
            if (cachesponsor != null) {
                // A Sponsor already copied in this call is linked without copying it again.
                builder.addObject(columnInfo.sponsorIndex, cachesponsor);
            } else {
                // Otherwise it is copied or updated with update true, since this whole call is an
                // update.
                builder.addObject(columnInfo.sponsorIndex, io.realm.com_velvara_velvara_object_SponsorRealmProxy.copyOrUpdate(realm, (io.realm.com_velvara_velvara_object_SponsorRealmProxy.SponsorColumnInfo) realm.getSchema().getColumnInfo(Sponsor.class), sponsorObj, true, cache, flags));
            }
        }

        // Writes all queued values into the existing row in one step.
        builder.updateExistingObject();
        return realmObject;
    }

    @Override
    public String toString() {
        // Checked first, because the getters below would fail on a deleted object or a closed
        // Realm.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Stamp = proxy[");
        stringBuilder.append("{_id:");
        stringBuilder.append(realmGet$_id() != null ? realmGet$_id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{enabled:");
        stringBuilder.append(realmGet$enabled());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isDefault:");
        stringBuilder.append(realmGet$isDefault());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{purchasable:");
        stringBuilder.append(realmGet$purchasable());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        stringBuilder.append(realmGet$name() != null ? realmGet$name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{appUrl:");
        stringBuilder.append(realmGet$appUrl() != null ? realmGet$appUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{webUrl:");
        stringBuilder.append(realmGet$webUrl() != null ? realmGet$webUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{circulationDate:");
        stringBuilder.append(realmGet$circulationDate() != null ? realmGet$circulationDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{category:");
        stringBuilder.append(realmGet$category() != null ? realmGet$category() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{geoOrigin:");
        stringBuilder.append(realmGet$geoOrigin() != null ? realmGet$geoOrigin() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{shareCopy:");
        stringBuilder.append(realmGet$shareCopy() != null ? realmGet$shareCopy() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{twitterShare:");
        stringBuilder.append(realmGet$twitterShare() != null ? realmGet$twitterShare() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{uri:");
        stringBuilder.append(realmGet$uri() != null ? realmGet$uri() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{apiUri:");
        stringBuilder.append(realmGet$apiUri() != null ? realmGet$apiUri() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{shortStampUri:");
        stringBuilder.append(realmGet$shortStampUri() != null ? realmGet$shortStampUri() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{viewCount:");
        stringBuilder.append(realmGet$viewCount() != null ? realmGet$viewCount() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{selectionCount:");
        stringBuilder.append(realmGet$selectionCount() != null ? realmGet$selectionCount() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{clicks:");
        stringBuilder.append(realmGet$clicks() != null ? realmGet$clicks() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{engagements:");
        stringBuilder.append(realmGet$engagements() != null ? realmGet$engagements() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{bookName:");
        stringBuilder.append(realmGet$bookName() != null ? realmGet$bookName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{detailDescription:");
        stringBuilder.append(realmGet$detailDescription() != null ? realmGet$detailDescription() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{largeImageUrl:");
        stringBuilder.append(realmGet$largeImageUrl() != null ? realmGet$largeImageUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mediumImageUrl:");
        stringBuilder.append(realmGet$mediumImageUrl() != null ? realmGet$mediumImageUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{smallImageUrl:");
        stringBuilder.append(realmGet$smallImageUrl() != null ? realmGet$smallImageUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{thumbImageUrl:");
        stringBuilder.append(realmGet$thumbImageUrl() != null ? realmGet$thumbImageUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{audioUrl:");
        stringBuilder.append(realmGet$audioUrl() != null ? realmGet$audioUrl() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{bookId:");
        stringBuilder.append(realmGet$bookId() != null ? realmGet$bookId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sponsor:");
        stringBuilder.append(realmGet$sponsor() != null ? "Sponsor" : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass rather than instanceof, so only this exact proxy class can match, and an
        // unmanaged Stamp never does.
        if (o == null || getClass() != o.getClass()) return false;

        com_velvara_velvara_object_StampRealmProxy aStamp = (com_velvara_velvara_object_StampRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aStamp.proxyState.getRealm$realm().getPath();
        // Compares paths with null on either side handled, so two null paths count as equal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aStamp.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Final test: the same file and table but different rows are unequal.
        if (proxyState.getRow$realm().getIndex() != aStamp.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

    /**
     * Returns the table name used for Stamp; it matches the name given to the schema builder.
     */
    public static String getSimpleClassName() {
        return "Stamp";
    }

    /**
     * Holds the same internal name as a compile-time constant.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "Stamp";
    }
}
