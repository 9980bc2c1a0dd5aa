/*
 * Routes each Realm operation that needs a concrete model type to the proxy class for one fixed
 * set of model classes. The static set and the schema map list the classes this module holds.
 * Every other method turns its input into a Class value, walks an if-else chain of equality tests,
 * and forwards its arguments unchanged to a static method of the one proxy that matches. A class
 * that no branch names ends in the exception built by getMissingProxyClassException. No instance
 * state is kept; only newInstance touches shared state, the per-thread object context, which it
 * sets before building a proxy and clears afterwards.
 */
package io.realm;

import android.util.JsonReader;

import com.velvara.velvara.object.Actions;
import com.velvara.velvara.object.Ad;
import com.velvara.velvara.object.Comment;
import com.velvara.velvara.object.FeedCategory;
import com.velvara.velvara.object.Font;
import com.velvara.velvara.object.Image;
import com.velvara.velvara.object.ImageAttachment;
import com.velvara.velvara.object.IosImage;
import com.velvara.velvara.object.KeyValue;
import com.velvara.velvara.object.Letter;
import com.velvara.velvara.object.LetterCampaign;
import com.velvara.velvara.object.LetterCenter;
import com.velvara.velvara.object.LetterRequest;
import com.velvara.velvara.object.Location;
import com.velvara.velvara.object.Notification;
import com.velvara.velvara.object.NotificationCenter;
import com.velvara.velvara.object.NotificationStatus;
import com.velvara.velvara.object.Paper;
import com.velvara.velvara.object.PaperImage;
import com.velvara.velvara.object.PriceTier;
import com.velvara.velvara.object.Purchase;
import com.velvara.velvara.object.RealmString;
import com.velvara.velvara.object.Response;
import com.velvara.velvara.object.SavedState;
import com.velvara.velvara.object.ShortUser;
import com.velvara.velvara.object.Signature;
import com.velvara.velvara.object.Sponsor;
import com.velvara.velvara.object.Stamp;
import com.velvara.velvara.object.StampCollection;
import com.velvara.velvara.object.StripeCustomer;
import com.velvara.velvara.object.Theme;
import com.velvara.velvara.object.User;
import com.velvara.velvara.object.UserPremium;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The RealmModule annotation marks this mediator as the module serving the model classes listed
 * below. The class is package-private and has no instance fields, so every method works only from
 * its arguments, the static class set and, in newInstance, the per-thread context; two instances
 * therefore answer every call the same way. Adding a model class means editing the static set, the
 * schema map and every if-else chain, because each method reaches proxies only through its own
 * explicit branches and has no fallback lookup.
 */
@RealmModule
class DefaultRealmModuleMediator extends RealmProxyMediator {

    /**
     * Shared set of the 33 model classes this module accepts, built once when the class is
     * initialised and never replaced. It is wrapped read-only, so getModelClasses can hand out the
     * same object on every call without copying it; an add or remove through that reference throws
     * UnsupportedOperationException instead of changing what the module serves. Membership uses
     * Class equality, so the runtime class of a managed object is not itself a member; only the
     * model class, such as User.class, is.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // The initial capacity 33 matches the number of add calls below. HashSet passes it to its
        // backing HashMap, which rounds the table up to 64 buckets; with the default load factor
        // 0.75 the resize threshold is 64 × 0.75 = 48, so all 33 entries fit without a rehash. Up
        // to 48 classes would still fit without one; a 49th would trigger a single resize during
        // this block, with no change in behaviour.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>(33);
        // The order of these add calls has no effect on lookups: a HashSet keeps no insertion
        // order, so iterating MODEL_CLASSES yields hash order, not this sequence. Adding the same
        // class twice would leave the set unchanged, since add returns false for a duplicate, and
        // the set would then hold fewer entries than there are add lines.
        modelClasses.add(Signature.class);
        modelClasses.add(PaperImage.class);
        modelClasses.add(Image.class);
        modelClasses.add(Actions.class);
        modelClasses.add(Letter.class);
        modelClasses.add(FeedCategory.class);
        modelClasses.add(Response.class);
        modelClasses.add(PriceTier.class);
        modelClasses.add(LetterCampaign.class);
        modelClasses.add(Purchase.class);
        modelClasses.add(NotificationCenter.class);
        modelClasses.add(ShortUser.class);
        modelClasses.add(Notification.class);
        modelClasses.add(ImageAttachment.class);
        modelClasses.add(NotificationStatus.class);
        modelClasses.add(SavedState.class);
        modelClasses.add(User.class);
        modelClasses.add(RealmString.class);
        modelClasses.add(Font.class);
        modelClasses.add(UserPremium.class);
        modelClasses.add(Paper.class);
        modelClasses.add(Comment.class);
        modelClasses.add(StripeCustomer.class);
        modelClasses.add(StampCollection.class);
        modelClasses.add(Location.class);
        modelClasses.add(LetterCenter.class);
        modelClasses.add(Stamp.class);
        modelClasses.add(Theme.class);
        modelClasses.add(Ad.class);
        modelClasses.add(LetterRequest.class);
        modelClasses.add(KeyValue.class);
        modelClasses.add(Sponsor.class);
        modelClasses.add(IosImage.class);
        // Only the read-only view is stored; the writable local set goes out of scope when the
        // static block ends, so no reference remains through which the contents could change after
        // initialisation. Because the field is static final and assigned inside the static
        // initialiser, every thread sees it fully built once class initialisation has finished.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Collects, for each model class, the schema description its proxy expects the database to
     * hold. Each value comes from that proxy's own static getExpectedObjectSchemaInfo, so this
     * method decides nothing about columns itself. A fresh HashMap is built on every call, so the
     * caller owns the result and may change it without affecting later calls or the shared
     * MODEL_CLASSES set.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // Sized like the class set: a requested capacity of 33 becomes 64 buckets with a threshold
        // of 48, so the 33 puts below cause no resize. The keys put here are the same 33 classes
        // added to MODEL_CLASSES; nothing in this class compares the two lists, so keeping them in
        // step is left to whoever edits them.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(33);
        // put replaces any earlier value for an equal key, so a class listed twice here would keep
        // only its last schema description and the map would hold fewer than 33 entries.
        infoMap.put(Signature.class, io.realm.com_velvara_velvara_object_SignatureRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(PaperImage.class, io.realm.com_velvara_velvara_object_PaperImageRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Image.class, io.realm.com_velvara_velvara_object_ImageRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Actions.class, io.realm.com_velvara_velvara_object_ActionsRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Letter.class, io.realm.com_velvara_velvara_object_LetterRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(FeedCategory.class, io.realm.com_velvara_velvara_object_FeedCategoryRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Response.class, io.realm.com_velvara_velvara_object_ResponseRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(PriceTier.class, io.realm.com_velvara_velvara_object_PriceTierRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(LetterCampaign.class, io.realm.com_velvara_velvara_object_LetterCampaignRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Purchase.class, io.realm.com_velvara_velvara_object_PurchaseRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(NotificationCenter.class, io.realm.com_velvara_velvara_object_NotificationCenterRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ShortUser.class, io.realm.com_velvara_velvara_object_ShortUserRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Notification.class, io.realm.com_velvara_velvara_object_NotificationRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(ImageAttachment.class, io.realm.com_velvara_velvara_object_ImageAttachmentRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(NotificationStatus.class, io.realm.com_velvara_velvara_object_NotificationStatusRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(SavedState.class, io.realm.com_velvara_velvara_object_SavedStateRealmProxy.getExpectedObjectSchemaInfo());
        // Each line pairs a model class key with the value from that same class's proxy. Every
        // proxy method returns the same OsObjectSchemaInfo type, so a line pairing a key with
        // another class's proxy would still compile and would give that key the other class's
        // schema description; only reading the two names side by side catches such a slip.
        infoMap.put(User.class, io.realm.com_velvara_velvara_object_UserRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(RealmString.class, io.realm.com_velvara_velvara_object_RealmStringRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Font.class, io.realm.com_velvara_velvara_object_FontRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(UserPremium.class, io.realm.com_velvara_velvara_object_UserPremiumRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Paper.class, io.realm.com_velvara_velvara_object_PaperRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Comment.class, io.realm.com_velvara_velvara_object_CommentRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(StripeCustomer.class, io.realm.com_velvara_velvara_object_StripeCustomerRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(StampCollection.class, io.realm.com_velvara_velvara_object_StampCollectionRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Location.class, io.realm.com_velvara_velvara_object_LocationRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(LetterCenter.class, io.realm.com_velvara_velvara_object_LetterCenterRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Stamp.class, io.realm.com_velvara_velvara_object_StampRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Theme.class, io.realm.com_velvara_velvara_object_ThemeRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Ad.class, io.realm.com_velvara_velvara_object_AdRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(LetterRequest.class, io.realm.com_velvara_velvara_object_LetterRequestRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(KeyValue.class, io.realm.com_velvara_velvara_object_KeyValueRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Sponsor.class, io.realm.com_velvara_velvara_object_SponsorRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(IosImage.class, io.realm.com_velvara_velvara_object_IosImageRealmProxy.getExpectedObjectSchemaInfo());
        // The returned map is the local instance built above and nothing in this class keeps a
        // reference to it, so repeated calls each make 33 proxy calls and produce independent
        // maps.
        return infoMap;
    }

    /**
     * Builds the column metadata for one model class by handing the caller's schemaInfo to that
     * class's proxy, which returns its own ColumnInfo subclass. copyOrUpdate below downcasts the
     * ColumnInfo it gets from the realm schema to the same proxy-specific type, so whatever column
     * info the schema holds for a class has to be of its own proxy's kind or that cast throws
     * ClassCastException.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // The inherited checkClass runs first, before any branch; whatever it does with the
        // argument happens ahead of the 33 equality tests, and only a class it lets through that
        // no branch names reaches the missing-proxy exception at the end.
        checkClass(clazz);

        // Class.equals compares identity, so only the exact model class matches. A subclass, or
        // the runtime class of a managed object, matches no branch; callers must pass the model
        // class itself, which is why the methods that start from an object step up to
        // getSuperclass when the object is a proxy.
        if (clazz.equals(Signature.class)) {
            // schemaInfo is passed to the proxy unchanged and never read here, so which tables or
            // columns it is asked for is decided entirely by the proxy; a null schemaInfo is not
            // checked at this level and reaches the proxy as null.
            return io.realm.com_velvara_velvara_object_SignatureRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(PaperImage.class)) {
            return io.realm.com_velvara_velvara_object_PaperImageRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Image.class)) {
            return io.realm.com_velvara_velvara_object_ImageRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Actions.class)) {
            return io.realm.com_velvara_velvara_object_ActionsRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Letter.class)) {
            return io.realm.com_velvara_velvara_object_LetterRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(FeedCategory.class)) {
            return io.realm.com_velvara_velvara_object_FeedCategoryRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Response.class)) {
            return io.realm.com_velvara_velvara_object_ResponseRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(PriceTier.class)) {
            return io.realm.com_velvara_velvara_object_PriceTierRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(LetterCampaign.class)) {
            return io.realm.com_velvara_velvara_object_LetterCampaignRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Purchase.class)) {
            return io.realm.com_velvara_velvara_object_PurchaseRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(NotificationCenter.class)) {
            return io.realm.com_velvara_velvara_object_NotificationCenterRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ShortUser.class)) {
            return io.realm.com_velvara_velvara_object_ShortUserRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Notification.class)) {
            return io.realm.com_velvara_velvara_object_NotificationRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(ImageAttachment.class)) {
            return io.realm.com_velvara_velvara_object_ImageAttachmentRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(NotificationStatus.class)) {
            return io.realm.com_velvara_velvara_object_NotificationStatusRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(SavedState.class)) {
            return io.realm.com_velvara_velvara_object_SavedStateRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(User.class)) {
            // Tests run top to bottom and stop at the first match, so cost grows with a class's
            // position: User is the 17th test, so a User lookup makes 17 equals calls, the last
            // class in the chain takes 33, and a class matching nothing makes all 33 before
            // reaching the else.
            return io.realm.com_velvara_velvara_object_UserRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(RealmString.class)) {
            return io.realm.com_velvara_velvara_object_RealmStringRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Font.class)) {
            return io.realm.com_velvara_velvara_object_FontRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(UserPremium.class)) {
            return io.realm.com_velvara_velvara_object_UserPremiumRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Paper.class)) {
            return io.realm.com_velvara_velvara_object_PaperRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Comment.class)) {
            return io.realm.com_velvara_velvara_object_CommentRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(StripeCustomer.class)) {
            return io.realm.com_velvara_velvara_object_StripeCustomerRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(StampCollection.class)) {
            return io.realm.com_velvara_velvara_object_StampCollectionRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Location.class)) {
            return io.realm.com_velvara_velvara_object_LocationRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(LetterCenter.class)) {
            return io.realm.com_velvara_velvara_object_LetterCenterRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Stamp.class)) {
            return io.realm.com_velvara_velvara_object_StampRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Theme.class)) {
            return io.realm.com_velvara_velvara_object_ThemeRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Ad.class)) {
            return io.realm.com_velvara_velvara_object_AdRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(LetterRequest.class)) {
            return io.realm.com_velvara_velvara_object_LetterRequestRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(KeyValue.class)) {
            return io.realm.com_velvara_velvara_object_KeyValueRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Sponsor.class)) {
            return io.realm.com_velvara_velvara_object_SponsorRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(IosImage.class)) {
            return io.realm.com_velvara_velvara_object_IosImageRealmProxy.createColumnInfo(schemaInfo);
        } else {
            // getMissingProxyClassException returns the exception rather than throwing it, which
            // is why the call sits inside a throw; ending this path in a throw is also what lets a
            // method with a non-void return type compile without a return after the chain.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Gives the name under which a model class is known, as a fixed string per class rather than a
     * value computed from the Class object at run time. In each branch the literal equals the
     * class's simple name, for example User.class yields "User". Because the literal is returned
     * exactly as written, renaming a model class in Java without editing its literal here keeps
     * the old name in the result.
     */
    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        // The same inherited check as in createColumnInfo runs before any literal is chosen; if it
        // throws, no name is returned.
        checkClass(clazz);

        if (clazz.equals(Signature.class)) {
            // Each branch returns a distinct literal, so two model classes never map to the same
            // name. A class added to this chain needs its own unique string, or it would share a
            // name with another class.
            return "Signature";
        } else if (clazz.equals(PaperImage.class)) {
            return "PaperImage";
        } else if (clazz.equals(Image.class)) {
            return "Image";
        } else if (clazz.equals(Actions.class)) {
            return "Actions";
        } else if (clazz.equals(Letter.class)) {
            return "Letter";
        } else if (clazz.equals(FeedCategory.class)) {
            return "FeedCategory";
        } else if (clazz.equals(Response.class)) {
            return "Response";
        } else if (clazz.equals(PriceTier.class)) {
            return "PriceTier";
        } else if (clazz.equals(LetterCampaign.class)) {
            return "LetterCampaign";
        } else if (clazz.equals(Purchase.class)) {
            return "Purchase";
        } else if (clazz.equals(NotificationCenter.class)) {
            return "NotificationCenter";
        } else if (clazz.equals(ShortUser.class)) {
            return "ShortUser";
        } else if (clazz.equals(Notification.class)) {
            return "Notification";
        } else if (clazz.equals(ImageAttachment.class)) {
            return "ImageAttachment";
        } else if (clazz.equals(NotificationStatus.class)) {
            return "NotificationStatus";
        } else if (clazz.equals(SavedState.class)) {
            return "SavedState";
        } else if (clazz.equals(User.class)) {
            // The value is the bare simple name with no package prefix, so the names returned by
            // this chain are unique only because the model class simple names themselves are
            // unique.
            return "User";
        } else if (clazz.equals(RealmString.class)) {
            return "RealmString";
        } else if (clazz.equals(Font.class)) {
            return "Font";
        } else if (clazz.equals(UserPremium.class)) {
            return "UserPremium";
        } else if (clazz.equals(Paper.class)) {
            return "Paper";
        } else if (clazz.equals(Comment.class)) {
            return "Comment";
        } else if (clazz.equals(StripeCustomer.class)) {
            return "StripeCustomer";
        } else if (clazz.equals(StampCollection.class)) {
            return "StampCollection";
        } else if (clazz.equals(Location.class)) {
            return "Location";
        } else if (clazz.equals(LetterCenter.class)) {
            return "LetterCenter";
        } else if (clazz.equals(Stamp.class)) {
            return "Stamp";
        } else if (clazz.equals(Theme.class)) {
            return "Theme";
        } else if (clazz.equals(Ad.class)) {
            return "Ad";
        } else if (clazz.equals(LetterRequest.class)) {
            return "LetterRequest";
        } else if (clazz.equals(KeyValue.class)) {
            return "KeyValue";
        } else if (clazz.equals(Sponsor.class)) {
            return "Sponsor";
        } else if (clazz.equals(IosImage.class)) {
            return "IosImage";
        } else {
            // A class that no branch names ends here whatever its simple name is; there is no
            // fallback such as clazz.getSimpleName().
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Builds a proxy object bound to a given row by passing the realm, row, column info, the
     * default-value flag and the excluded field names through a per-thread context instead of
     * constructor arguments. The proxies are built with no-argument constructors, so that context
     * is the only place they can learn which row they represent; the order set, construct, clear
     * is therefore required, and the finally block makes the clear happen on every path.
     */
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // BaseRealm.objectContext is a per-thread holder, so two threads building proxies at the
        // same moment each get their own context and never see each other's row or column info.
        // The context object is fetched once and reused for both set and clear.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // baseRealm arrives typed as Object and is cast here; if it is not a BaseRealm the
            // cast throws ClassCastException before set runs, and the finally block still clears
            // the context. excludeFields and acceptDefaultValue are handed over as given, without
            // any check at this level.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo , acceptDefaultValue, excludeFields);
            // checkClass runs after set and inside the try, so if it throws, finally still clears
            // the context instead of leaving it holding this row for the next call on the same
            // thread.
            checkClass(clazz);

            if (clazz.equals(Signature.class)) {
                // clazz.cast checks at run time that the new proxy is an instance of the requested
                // model class; each proxy here is paired with its own model class, so the cast
                // yields the object as type E. Returning from inside the try still runs the
                // finally block, so the context is cleared after the proxy is constructed and
                // before the caller receives it.
                return clazz.cast(new io.realm.com_velvara_velvara_object_SignatureRealmProxy());
            } else if (clazz.equals(PaperImage.class)) {
                return clazz.cast(new io.realm.com_velvara_velvara_object_PaperImageRealmProxy());
            } else if (clazz.equals(Image.class)) {
                return clazz.cast(new io.realm.com_velvara_velvara_object_ImageRealmProxy());
            } else if (clazz.equals(Actions.class)) {
                return clazz.cast(new io.realm.com_velvara_velvara_object_ActionsRealmProxy());
            } else if (clazz.equals(Letter.class)) {
                return clazz.cast(new io.realm.com_velvara_velvara_object_LetterRealmProxy());
            } else if (clazz.equals(FeedCategory.class)) {
                return clazz.cast(new io.realm.com_velvara_velvara_object_FeedCategoryRealmProxy());
            } else if (clazz.equals(Response.class)) {
                return clazz.cast(new io.realm.com_velvara_velvara_object_ResponseRealmProxy());
            } else if (clazz.equals(PriceTier.class)) {
                return clazz.cast(new io.realm.com_velvara_velvara_object_PriceTierRealmProxy());
            } else if (clazz.equals(LetterCampaign.class)) {
                return clazz.cast(new io.realm.com_velvara_velvara_object_LetterCampaignRealmProxy());
            } else if (clazz.equals(Purchase.class)) {
                return clazz.cast(new io.realm.com_velvara_velvara_object_PurchaseRealmProxy());
            } else if (clazz.equals(NotificationCenter.class)) {
                return clazz.cast(new io.realm.com_velvara_velvara_object_NotificationCenterRealmProxy());
            } else if (clazz.equals(ShortUser.class)) {
                return clazz.cast(new io.realm.com_velvara_velvara_object_ShortUserRealmProxy());
            } else if (clazz.equals(Notification.class)) {
                return clazz.cast(new io.realm.com_velvara_velvara_object_NotificationRealmProxy());
            } else if (clazz.equals(ImageAttachment.class)) {
                return clazz.cast(new io.realm.com_velvara_velvara_object_ImageAttachmentRealmProxy());
            } else if (clazz.equals(NotificationStatus.class)) {
                return clazz.cast(new io.realm.com_velvara_velvara_object_NotificationStatusRealmProxy());
            } else if (clazz.equals(SavedState.class)) {
                return clazz.cast(new io.realm.com_velvara_velvara_object_SavedStateRealmProxy());
            } else if (clazz.equals(User.class)) {
                // For User the object built is the User proxy, whose superclass is User; this is
                // the relation that copyOrUpdate, insert and createDetachedCopy rely on when they
                // step from an object's runtime class back to its model class with getSuperclass.
                return clazz.cast(new io.realm.com_velvara_velvara_object_UserRealmProxy());
            } else if (clazz.equals(RealmString.class)) {
                return clazz.cast(new io.realm.com_velvara_velvara_object_RealmStringRealmProxy());
            } else if (clazz.equals(Font.class)) {
                return clazz.cast(new io.realm.com_velvara_velvara_object_FontRealmProxy());
            } else if (clazz.equals(UserPremium.class)) {
                return clazz.cast(new io.realm.com_velvara_velvara_object_UserPremiumRealmProxy());
            } else if (clazz.equals(Paper.class)) {
                return clazz.cast(new io.realm.com_velvara_velvara_object_PaperRealmProxy());
            } else if (clazz.equals(Comment.class)) {
                return clazz.cast(new io.realm.com_velvara_velvara_object_CommentRealmProxy());
            } else if (clazz.equals(StripeCustomer.class)) {
                return clazz.cast(new io.realm.com_velvara_velvara_object_StripeCustomerRealmProxy());
            } else if (clazz.equals(StampCollection.class)) {
                return clazz.cast(new io.realm.com_velvara_velvara_object_StampCollectionRealmProxy());
            } else if (clazz.equals(Location.class)) {
                return clazz.cast(new io.realm.com_velvara_velvara_object_LocationRealmProxy());
            } else if (clazz.equals(LetterCenter.class)) {
                return clazz.cast(new io.realm.com_velvara_velvara_object_LetterCenterRealmProxy());
            } else if (clazz.equals(Stamp.class)) {
                return clazz.cast(new io.realm.com_velvara_velvara_object_StampRealmProxy());
            } else if (clazz.equals(Theme.class)) {
                return clazz.cast(new io.realm.com_velvara_velvara_object_ThemeRealmProxy());
            } else if (clazz.equals(Ad.class)) {
                return clazz.cast(new io.realm.com_velvara_velvara_object_AdRealmProxy());
            } else if (clazz.equals(LetterRequest.class)) {
                return clazz.cast(new io.realm.com_velvara_velvara_object_LetterRequestRealmProxy());
            } else if (clazz.equals(KeyValue.class)) {
                return clazz.cast(new io.realm.com_velvara_velvara_object_KeyValueRealmProxy());
            } else if (clazz.equals(Sponsor.class)) {
                return clazz.cast(new io.realm.com_velvara_velvara_object_SponsorRealmProxy());
            } else if (clazz.equals(IosImage.class)) {
                return clazz.cast(new io.realm.com_velvara_velvara_object_IosImageRealmProxy());
            } else {
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // clear runs after every return and every exception in the try, so the thread's
            // context is empty again once this method leaves; without it, code reading the context
            // later on the same thread would still find the previous row and column info set.
            objectContext.clear();
        }
    }

    /**
     * Returns the shared read-only set itself, not a copy, so every caller sees the same 33
     * classes and results of separate calls are the same object.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * Copies an object into the realm, or updates an existing row when update is true, by finding
     * its model class and handing the object to that class's proxy together with the column info
     * the realm's schema holds for that class. No checkClass call is made, so an unrecognised type
     * is caught only by the final else. A null obj fails with NullPointerException at getClass,
     * since instanceof is false for null, before any branch runs.
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // Worked example of the class lookup above: a managed Signature has the Signature proxy as
        // its runtime class, which implements RealmObjectProxy, so getSuperclass gives
        // Signature.class; an unmanaged new Signature() is not a proxy, so getClass already gives
        // Signature.class. Both reach this branch. The column info is read from realm.getSchema()
        // on every call and downcast to this proxy's own ColumnInfo type; a value of another type
        // fails that cast with ClassCastException.
        if (clazz.equals(Signature.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_SignatureRealmProxy.copyOrUpdate(realm, (io.realm.com_velvara_velvara_object_SignatureRealmProxy.SignatureColumnInfo) realm.getSchema().getColumnInfo(Signature.class), (Signature) obj, update, cache, flags));
        } else if (clazz.equals(PaperImage.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_PaperImageRealmProxy.copyOrUpdate(realm, (io.realm.com_velvara_velvara_object_PaperImageRealmProxy.PaperImageColumnInfo) realm.getSchema().getColumnInfo(PaperImage.class), (PaperImage) obj, update, cache, flags));
        } else if (clazz.equals(Image.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_ImageRealmProxy.copyOrUpdate(realm, (io.realm.com_velvara_velvara_object_ImageRealmProxy.ImageColumnInfo) realm.getSchema().getColumnInfo(Image.class), (Image) obj, update, cache, flags));
        } else if (clazz.equals(Actions.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_ActionsRealmProxy.copyOrUpdate(realm, (io.realm.com_velvara_velvara_object_ActionsRealmProxy.ActionsColumnInfo) realm.getSchema().getColumnInfo(Actions.class), (Actions) obj, update, cache, flags));
        } else if (clazz.equals(Letter.class)) {
            // update, cache and flags are passed on untouched; the cache map is the caller's own,
            // so whatever the proxy records there while handling this Letter and anything it
            // references stays visible to the caller for the rest of the same operation.
            return clazz.cast(io.realm.com_velvara_velvara_object_LetterRealmProxy.copyOrUpdate(realm, (io.realm.com_velvara_velvara_object_LetterRealmProxy.LetterColumnInfo) realm.getSchema().getColumnInfo(Letter.class), (Letter) obj, update, cache, flags));
        } else if (clazz.equals(FeedCategory.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_FeedCategoryRealmProxy.copyOrUpdate(realm, (io.realm.com_velvara_velvara_object_FeedCategoryRealmProxy.FeedCategoryColumnInfo) realm.getSchema().getColumnInfo(FeedCategory.class), (FeedCategory) obj, update, cache, flags));
        } else if (clazz.equals(Response.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_ResponseRealmProxy.copyOrUpdate(realm, (io.realm.com_velvara_velvara_object_ResponseRealmProxy.ResponseColumnInfo) realm.getSchema().getColumnInfo(Response.class), (Response) obj, update, cache, flags));
        } else if (clazz.equals(PriceTier.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_PriceTierRealmProxy.copyOrUpdate(realm, (io.realm.com_velvara_velvara_object_PriceTierRealmProxy.PriceTierColumnInfo) realm.getSchema().getColumnInfo(PriceTier.class), (PriceTier) obj, update, cache, flags));
        } else if (clazz.equals(LetterCampaign.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_LetterCampaignRealmProxy.copyOrUpdate(realm, (io.realm.com_velvara_velvara_object_LetterCampaignRealmProxy.LetterCampaignColumnInfo) realm.getSchema().getColumnInfo(LetterCampaign.class), (LetterCampaign) obj, update, cache, flags));
        } else if (clazz.equals(Purchase.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_PurchaseRealmProxy.copyOrUpdate(realm, (io.realm.com_velvara_velvara_object_PurchaseRealmProxy.PurchaseColumnInfo) realm.getSchema().getColumnInfo(Purchase.class), (Purchase) obj, update, cache, flags));
        } else if (clazz.equals(NotificationCenter.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_NotificationCenterRealmProxy.copyOrUpdate(realm, (io.realm.com_velvara_velvara_object_NotificationCenterRealmProxy.NotificationCenterColumnInfo) realm.getSchema().getColumnInfo(NotificationCenter.class), (NotificationCenter) obj, update, cache, flags));
        } else if (clazz.equals(ShortUser.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_ShortUserRealmProxy.copyOrUpdate(realm, (io.realm.com_velvara_velvara_object_ShortUserRealmProxy.ShortUserColumnInfo) realm.getSchema().getColumnInfo(ShortUser.class), (ShortUser) obj, update, cache, flags));
        } else if (clazz.equals(Notification.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_NotificationRealmProxy.copyOrUpdate(realm, (io.realm.com_velvara_velvara_object_NotificationRealmProxy.NotificationColumnInfo) realm.getSchema().getColumnInfo(Notification.class), (Notification) obj, update, cache, flags));
        } else if (clazz.equals(ImageAttachment.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_ImageAttachmentRealmProxy.copyOrUpdate(realm, (io.realm.com_velvara_velvara_object_ImageAttachmentRealmProxy.ImageAttachmentColumnInfo) realm.getSchema().getColumnInfo(ImageAttachment.class), (ImageAttachment) obj, update, cache, flags));
        } else if (clazz.equals(NotificationStatus.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_NotificationStatusRealmProxy.copyOrUpdate(realm, (io.realm.com_velvara_velvara_object_NotificationStatusRealmProxy.NotificationStatusColumnInfo) realm.getSchema().getColumnInfo(NotificationStatus.class), (NotificationStatus) obj, update, cache, flags));
        } else if (clazz.equals(SavedState.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_SavedStateRealmProxy.copyOrUpdate(realm, (io.realm.com_velvara_velvara_object_SavedStateRealmProxy.SavedStateColumnInfo) realm.getSchema().getColumnInfo(SavedState.class), (SavedState) obj, update, cache, flags));
        } else if (clazz.equals(User.class)) {
            // flags, the set of ImportFlag values, passes through unread just like update, so any
            // effect an import flag has comes from the User proxy and not from this routing.
            return clazz.cast(io.realm.com_velvara_velvara_object_UserRealmProxy.copyOrUpdate(realm, (io.realm.com_velvara_velvara_object_UserRealmProxy.UserColumnInfo) realm.getSchema().getColumnInfo(User.class), (User) obj, update, cache, flags));
        } else if (clazz.equals(RealmString.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_RealmStringRealmProxy.copyOrUpdate(realm, (io.realm.com_velvara_velvara_object_RealmStringRealmProxy.RealmStringColumnInfo) realm.getSchema().getColumnInfo(RealmString.class), (RealmString) obj, update, cache, flags));
        } else if (clazz.equals(Font.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_FontRealmProxy.copyOrUpdate(realm, (io.realm.com_velvara_velvara_object_FontRealmProxy.FontColumnInfo) realm.getSchema().getColumnInfo(Font.class), (Font) obj, update, cache, flags));
        } else if (clazz.equals(UserPremium.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_UserPremiumRealmProxy.copyOrUpdate(realm, (io.realm.com_velvara_velvara_object_UserPremiumRealmProxy.UserPremiumColumnInfo) realm.getSchema().getColumnInfo(UserPremium.class), (UserPremium) obj, update, cache, flags));
        } else if (clazz.equals(Paper.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_PaperRealmProxy.copyOrUpdate(realm, (io.realm.com_velvara_velvara_object_PaperRealmProxy.PaperColumnInfo) realm.getSchema().getColumnInfo(Paper.class), (Paper) obj, update, cache, flags));
        } else if (clazz.equals(Comment.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_CommentRealmProxy.copyOrUpdate(realm, (io.realm.com_velvara_velvara_object_CommentRealmProxy.CommentColumnInfo) realm.getSchema().getColumnInfo(Comment.class), (Comment) obj, update, cache, flags));
        } else if (clazz.equals(StripeCustomer.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_StripeCustomerRealmProxy.copyOrUpdate(realm, (io.realm.com_velvara_velvara_object_StripeCustomerRealmProxy.StripeCustomerColumnInfo) realm.getSchema().getColumnInfo(StripeCustomer.class), (StripeCustomer) obj, update, cache, flags));
        } else if (clazz.equals(StampCollection.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_StampCollectionRealmProxy.copyOrUpdate(realm, (io.realm.com_velvara_velvara_object_StampCollectionRealmProxy.StampCollectionColumnInfo) realm.getSchema().getColumnInfo(StampCollection.class), (StampCollection) obj, update, cache, flags));
        } else if (clazz.equals(Location.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_LocationRealmProxy.copyOrUpdate(realm, (io.realm.com_velvara_velvara_object_LocationRealmProxy.LocationColumnInfo) realm.getSchema().getColumnInfo(Location.class), (Location) obj, update, cache, flags));
        } else if (clazz.equals(LetterCenter.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_LetterCenterRealmProxy.copyOrUpdate(realm, (io.realm.com_velvara_velvara_object_LetterCenterRealmProxy.LetterCenterColumnInfo) realm.getSchema().getColumnInfo(LetterCenter.class), (LetterCenter) obj, update, cache, flags));
        } else if (clazz.equals(Stamp.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_StampRealmProxy.copyOrUpdate(realm, (io.realm.com_velvara_velvara_object_StampRealmProxy.StampColumnInfo) realm.getSchema().getColumnInfo(Stamp.class), (Stamp) obj, update, cache, flags));
        } else if (clazz.equals(Theme.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_ThemeRealmProxy.copyOrUpdate(realm, (io.realm.com_velvara_velvara_object_ThemeRealmProxy.ThemeColumnInfo) realm.getSchema().getColumnInfo(Theme.class), (Theme) obj, update, cache, flags));
        } else if (clazz.equals(Ad.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_AdRealmProxy.copyOrUpdate(realm, (io.realm.com_velvara_velvara_object_AdRealmProxy.AdColumnInfo) realm.getSchema().getColumnInfo(Ad.class), (Ad) obj, update, cache, flags));
        } else if (clazz.equals(LetterRequest.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_LetterRequestRealmProxy.copyOrUpdate(realm, (io.realm.com_velvara_velvara_object_LetterRequestRealmProxy.LetterRequestColumnInfo) realm.getSchema().getColumnInfo(LetterRequest.class), (LetterRequest) obj, update, cache, flags));
        } else if (clazz.equals(KeyValue.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_KeyValueRealmProxy.copyOrUpdate(realm, (io.realm.com_velvara_velvara_object_KeyValueRealmProxy.KeyValueColumnInfo) realm.getSchema().getColumnInfo(KeyValue.class), (KeyValue) obj, update, cache, flags));
        } else if (clazz.equals(Sponsor.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_SponsorRealmProxy.copyOrUpdate(realm, (io.realm.com_velvara_velvara_object_SponsorRealmProxy.SponsorColumnInfo) realm.getSchema().getColumnInfo(Sponsor.class), (Sponsor) obj, update, cache, flags));
        } else if (clazz.equals(IosImage.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_IosImageRealmProxy.copyOrUpdate(realm, (io.realm.com_velvara_velvara_object_IosImageRealmProxy.IosImageColumnInfo) realm.getSchema().getColumnInfo(IosImage.class), (IosImage) obj, update, cache, flags));
        } else {
            // Reached when the derived class matches no branch, for example an unmanaged instance
            // of a subclass of a model class: it is not a proxy, so getClass yields the subclass
            // itself, which equals none of the 33 classes.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Writes one object straight into the realm through its proxy's static insert, without
     * returning a managed object. The caller supplies the cache, a map from objects to Long
     * values, and that same map goes to the proxy, so all objects handled within one operation are
     * checked against one shared record. Like copyOrUpdate, this path makes no checkClass call and
     * relies on the else branch for unknown types.
     */
    @Override
    public void insert(Realm realm, RealmModel object, Map<RealmModel,Long> cache) {
        // This cast is correct because object is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

        // The class is derived as in copyOrUpdate: a proxy steps up to its superclass, anything
        // else uses its own class. The downcast that follows cannot fail once the equality test
        // has passed, because the object is then either exactly this class or a proxy whose
        // superclass is this class.
        if (clazz.equals(Signature.class)) {
            io.realm.com_velvara_velvara_object_SignatureRealmProxy.insert(realm, (Signature) object, cache);
        } else if (clazz.equals(PaperImage.class)) {
            io.realm.com_velvara_velvara_object_PaperImageRealmProxy.insert(realm, (PaperImage) object, cache);
        } else if (clazz.equals(Image.class)) {
            io.realm.com_velvara_velvara_object_ImageRealmProxy.insert(realm, (Image) object, cache);
        } else if (clazz.equals(Actions.class)) {
            io.realm.com_velvara_velvara_object_ActionsRealmProxy.insert(realm, (Actions) object, cache);
        } else if (clazz.equals(Letter.class)) {
            io.realm.com_velvara_velvara_object_LetterRealmProxy.insert(realm, (Letter) object, cache);
        } else if (clazz.equals(FeedCategory.class)) {
            io.realm.com_velvara_velvara_object_FeedCategoryRealmProxy.insert(realm, (FeedCategory) object, cache);
        } else if (clazz.equals(Response.class)) {
            io.realm.com_velvara_velvara_object_ResponseRealmProxy.insert(realm, (Response) object, cache);
        } else if (clazz.equals(PriceTier.class)) {
            io.realm.com_velvara_velvara_object_PriceTierRealmProxy.insert(realm, (PriceTier) object, cache);
        } else if (clazz.equals(LetterCampaign.class)) {
            io.realm.com_velvara_velvara_object_LetterCampaignRealmProxy.insert(realm, (LetterCampaign) object, cache);
        } else if (clazz.equals(Purchase.class)) {
            io.realm.com_velvara_velvara_object_PurchaseRealmProxy.insert(realm, (Purchase) object, cache);
        } else if (clazz.equals(NotificationCenter.class)) {
            io.realm.com_velvara_velvara_object_NotificationCenterRealmProxy.insert(realm, (NotificationCenter) object, cache);
        } else if (clazz.equals(ShortUser.class)) {
            io.realm.com_velvara_velvara_object_ShortUserRealmProxy.insert(realm, (ShortUser) object, cache);
        } else if (clazz.equals(Notification.class)) {
            io.realm.com_velvara_velvara_object_NotificationRealmProxy.insert(realm, (Notification) object, cache);
        } else if (clazz.equals(ImageAttachment.class)) {
            io.realm.com_velvara_velvara_object_ImageAttachmentRealmProxy.insert(realm, (ImageAttachment) object, cache);
        } else if (clazz.equals(NotificationStatus.class)) {
            io.realm.com_velvara_velvara_object_NotificationStatusRealmProxy.insert(realm, (NotificationStatus) object, cache);
        } else if (clazz.equals(SavedState.class)) {
            io.realm.com_velvara_velvara_object_SavedStateRealmProxy.insert(realm, (SavedState) object, cache);
        } else if (clazz.equals(User.class)) {
            // insert has no update parameter, so this path gives the proxy no way to ask for an
            // update of an existing row; insertOrUpdate below is the separate route that calls the
            // proxy's insertOrUpdate instead.
            io.realm.com_velvara_velvara_object_UserRealmProxy.insert(realm, (User) object, cache);
        } else if (clazz.equals(RealmString.class)) {
            io.realm.com_velvara_velvara_object_RealmStringRealmProxy.insert(realm, (RealmString) object, cache);
        } else if (clazz.equals(Font.class)) {
            io.realm.com_velvara_velvara_object_FontRealmProxy.insert(realm, (Font) object, cache);
        } else if (clazz.equals(UserPremium.class)) {
            io.realm.com_velvara_velvara_object_UserPremiumRealmProxy.insert(realm, (UserPremium) object, cache);
        } else if (clazz.equals(Paper.class)) {
            io.realm.com_velvara_velvara_object_PaperRealmProxy.insert(realm, (Paper) object, cache);
        } else if (clazz.equals(Comment.class)) {
            io.realm.com_velvara_velvara_object_CommentRealmProxy.insert(realm, (Comment) object, cache);
        } else if (clazz.equals(StripeCustomer.class)) {
            io.realm.com_velvara_velvara_object_StripeCustomerRealmProxy.insert(realm, (StripeCustomer) object, cache);
        } else if (clazz.equals(StampCollection.class)) {
            io.realm.com_velvara_velvara_object_StampCollectionRealmProxy.insert(realm, (StampCollection) object, cache);
        } else if (clazz.equals(Location.class)) {
            io.realm.com_velvara_velvara_object_LocationRealmProxy.insert(realm, (Location) object, cache);
        } else if (clazz.equals(LetterCenter.class)) {
            io.realm.com_velvara_velvara_object_LetterCenterRealmProxy.insert(realm, (LetterCenter) object, cache);
        } else if (clazz.equals(Stamp.class)) {
            io.realm.com_velvara_velvara_object_StampRealmProxy.insert(realm, (Stamp) object, cache);
        } else if (clazz.equals(Theme.class)) {
            io.realm.com_velvara_velvara_object_ThemeRealmProxy.insert(realm, (Theme) object, cache);
        } else if (clazz.equals(Ad.class)) {
            io.realm.com_velvara_velvara_object_AdRealmProxy.insert(realm, (Ad) object, cache);
        } else if (clazz.equals(LetterRequest.class)) {
            io.realm.com_velvara_velvara_object_LetterRequestRealmProxy.insert(realm, (LetterRequest) object, cache);
        } else if (clazz.equals(KeyValue.class)) {
            io.realm.com_velvara_velvara_object_KeyValueRealmProxy.insert(realm, (KeyValue) object, cache);
        } else if (clazz.equals(Sponsor.class)) {
            io.realm.com_velvara_velvara_object_SponsorRealmProxy.insert(realm, (Sponsor) object, cache);
        } else if (clazz.equals(IosImage.class)) {
            io.realm.com_velvara_velvara_object_IosImageRealmProxy.insert(realm, (IosImage) object, cache);
        } else {
            // Thrown before the proxy layer is reached, so for an unlisted class neither the realm
            // nor the caller's cache is touched by this call.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Writes a whole collection by choosing the proxy from the first element's class and then
     * letting that proxy consume the rest of the iterator. Only one class lookup is done for the
     * whole batch, so the collection is expected to hold instances of a single model class; later
     * elements are not examined here and go to the first element's proxy as they come.
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        // For an empty collection hasNext is false: the cache is created and dropped, and the
        // method returns without writing or throwing, even though no class was ever examined.
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object;
        // One cache map is made for the whole batch and passed to every proxy call; unlike the
        // single-object insert, the caller cannot supply it. It is sized from objects.size(), read
        // before iteration starts: for 10 objects HashMap rounds to 16 buckets with a resize
        // threshold of 12.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because object is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            // This first call handles only the element already taken from the iterator; the same
            // clazz then selects the bulk call below. If the first element's class is not listed,
            // the else throws before anything is written, and a null first element fails with
            // NullPointerException at getClass above.
            if (clazz.equals(Signature.class)) {
                io.realm.com_velvara_velvara_object_SignatureRealmProxy.insert(realm, (Signature) object, cache);
            } else if (clazz.equals(PaperImage.class)) {
                io.realm.com_velvara_velvara_object_PaperImageRealmProxy.insert(realm, (PaperImage) object, cache);
            } else if (clazz.equals(Image.class)) {
                io.realm.com_velvara_velvara_object_ImageRealmProxy.insert(realm, (Image) object, cache);
            } else if (clazz.equals(Actions.class)) {
                io.realm.com_velvara_velvara_object_ActionsRealmProxy.insert(realm, (Actions) object, cache);
            } else if (clazz.equals(Letter.class)) {
                io.realm.com_velvara_velvara_object_LetterRealmProxy.insert(realm, (Letter) object, cache);
            } else if (clazz.equals(FeedCategory.class)) {
                io.realm.com_velvara_velvara_object_FeedCategoryRealmProxy.insert(realm, (FeedCategory) object, cache);
            } else if (clazz.equals(Response.class)) {
                io.realm.com_velvara_velvara_object_ResponseRealmProxy.insert(realm, (Response) object, cache);
            } else if (clazz.equals(PriceTier.class)) {
                io.realm.com_velvara_velvara_object_PriceTierRealmProxy.insert(realm, (PriceTier) object, cache);
            } else if (clazz.equals(LetterCampaign.class)) {
                io.realm.com_velvara_velvara_object_LetterCampaignRealmProxy.insert(realm, (LetterCampaign) object, cache);
            } else if (clazz.equals(Purchase.class)) {
                io.realm.com_velvara_velvara_object_PurchaseRealmProxy.insert(realm, (Purchase) object, cache);
            } else if (clazz.equals(NotificationCenter.class)) {
                io.realm.com_velvara_velvara_object_NotificationCenterRealmProxy.insert(realm, (NotificationCenter) object, cache);
            } else if (clazz.equals(ShortUser.class)) {
                io.realm.com_velvara_velvara_object_ShortUserRealmProxy.insert(realm, (ShortUser) object, cache);
            } else if (clazz.equals(Notification.class)) {
                io.realm.com_velvara_velvara_object_NotificationRealmProxy.insert(realm, (Notification) object, cache);
            } else if (clazz.equals(ImageAttachment.class)) {
                io.realm.com_velvara_velvara_object_ImageAttachmentRealmProxy.insert(realm, (ImageAttachment) object, cache);
            } else if (clazz.equals(NotificationStatus.class)) {
                io.realm.com_velvara_velvara_object_NotificationStatusRealmProxy.insert(realm, (NotificationStatus) object, cache);
            } else if (clazz.equals(SavedState.class)) {
                io.realm.com_velvara_velvara_object_SavedStateRealmProxy.insert(realm, (SavedState) object, cache);
            } else if (clazz.equals(User.class)) {
                io.realm.com_velvara_velvara_object_UserRealmProxy.insert(realm, (User) object, cache);
            } else if (clazz.equals(RealmString.class)) {
                io.realm.com_velvara_velvara_object_RealmStringRealmProxy.insert(realm, (RealmString) object, cache);
            } else if (clazz.equals(Font.class)) {
                io.realm.com_velvara_velvara_object_FontRealmProxy.insert(realm, (Font) object, cache);
            } else if (clazz.equals(UserPremium.class)) {
                io.realm.com_velvara_velvara_object_UserPremiumRealmProxy.insert(realm, (UserPremium) object, cache);
            } else if (clazz.equals(Paper.class)) {
                io.realm.com_velvara_velvara_object_PaperRealmProxy.insert(realm, (Paper) object, cache);
            } else if (clazz.equals(Comment.class)) {
                io.realm.com_velvara_velvara_object_CommentRealmProxy.insert(realm, (Comment) object, cache);
            } else if (clazz.equals(StripeCustomer.class)) {
                io.realm.com_velvara_velvara_object_StripeCustomerRealmProxy.insert(realm, (StripeCustomer) object, cache);
            } else if (clazz.equals(StampCollection.class)) {
                io.realm.com_velvara_velvara_object_StampCollectionRealmProxy.insert(realm, (StampCollection) object, cache);
            } else if (clazz.equals(Location.class)) {
                io.realm.com_velvara_velvara_object_LocationRealmProxy.insert(realm, (Location) object, cache);
            } else if (clazz.equals(LetterCenter.class)) {
                io.realm.com_velvara_velvara_object_LetterCenterRealmProxy.insert(realm, (LetterCenter) object, cache);
            } else if (clazz.equals(Stamp.class)) {
                io.realm.com_velvara_velvara_object_StampRealmProxy.insert(realm, (Stamp) object, cache);
            } else if (clazz.equals(Theme.class)) {
                io.realm.com_velvara_velvara_object_ThemeRealmProxy.insert(realm, (Theme) object, cache);
            } else if (clazz.equals(Ad.class)) {
                io.realm.com_velvara_velvara_object_AdRealmProxy.insert(realm, (Ad) object, cache);
            } else if (clazz.equals(LetterRequest.class)) {
                io.realm.com_velvara_velvara_object_LetterRequestRealmProxy.insert(realm, (LetterRequest) object, cache);
            } else if (clazz.equals(KeyValue.class)) {
                io.realm.com_velvara_velvara_object_KeyValueRealmProxy.insert(realm, (KeyValue) object, cache);
            } else if (clazz.equals(Sponsor.class)) {
                io.realm.com_velvara_velvara_object_SponsorRealmProxy.insert(realm, (Sponsor) object, cache);
            } else if (clazz.equals(IosImage.class)) {
                io.realm.com_velvara_velvara_object_IosImageRealmProxy.insert(realm, (IosImage) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // Runs only when a second element exists. Example: a list of three Letter objects
            // sends the first to the single-object insert above and the iterator, now positioned
            // at the second, to the Letter proxy's iterator insert, from which the remaining two
            // can be read; a one-element list skips this block entirely.
            if (iterator.hasNext()) {
                if (clazz.equals(Signature.class)) {
                    // The proxy receives the iterator itself rather than a list, so it reads the
                    // remaining elements in the collection's own order and works with the cache
                    // the first call has already filled.
                    io.realm.com_velvara_velvara_object_SignatureRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(PaperImage.class)) {
                    io.realm.com_velvara_velvara_object_PaperImageRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Image.class)) {
                    io.realm.com_velvara_velvara_object_ImageRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Actions.class)) {
                    io.realm.com_velvara_velvara_object_ActionsRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Letter.class)) {
                    io.realm.com_velvara_velvara_object_LetterRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(FeedCategory.class)) {
                    io.realm.com_velvara_velvara_object_FeedCategoryRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Response.class)) {
                    io.realm.com_velvara_velvara_object_ResponseRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(PriceTier.class)) {
                    io.realm.com_velvara_velvara_object_PriceTierRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(LetterCampaign.class)) {
                    io.realm.com_velvara_velvara_object_LetterCampaignRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Purchase.class)) {
                    io.realm.com_velvara_velvara_object_PurchaseRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(NotificationCenter.class)) {
                    io.realm.com_velvara_velvara_object_NotificationCenterRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ShortUser.class)) {
                    io.realm.com_velvara_velvara_object_ShortUserRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Notification.class)) {
                    io.realm.com_velvara_velvara_object_NotificationRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(ImageAttachment.class)) {
                    io.realm.com_velvara_velvara_object_ImageAttachmentRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(NotificationStatus.class)) {
                    io.realm.com_velvara_velvara_object_NotificationStatusRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(SavedState.class)) {
                    io.realm.com_velvara_velvara_object_SavedStateRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(User.class)) {
                    io.realm.com_velvara_velvara_object_UserRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(RealmString.class)) {
                    io.realm.com_velvara_velvara_object_RealmStringRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Font.class)) {
                    io.realm.com_velvara_velvara_object_FontRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(UserPremium.class)) {
                    io.realm.com_velvara_velvara_object_UserPremiumRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Paper.class)) {
                    io.realm.com_velvara_velvara_object_PaperRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Comment.class)) {
                    io.realm.com_velvara_velvara_object_CommentRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(StripeCustomer.class)) {
                    io.realm.com_velvara_velvara_object_StripeCustomerRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(StampCollection.class)) {
                    io.realm.com_velvara_velvara_object_StampCollectionRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Location.class)) {
                    io.realm.com_velvara_velvara_object_LocationRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(LetterCenter.class)) {
                    io.realm.com_velvara_velvara_object_LetterCenterRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Stamp.class)) {
                    io.realm.com_velvara_velvara_object_StampRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Theme.class)) {
                    io.realm.com_velvara_velvara_object_ThemeRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Ad.class)) {
                    io.realm.com_velvara_velvara_object_AdRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(LetterRequest.class)) {
                    io.realm.com_velvara_velvara_object_LetterRequestRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(KeyValue.class)) {
                    io.realm.com_velvara_velvara_object_KeyValueRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Sponsor.class)) {
                    io.realm.com_velvara_velvara_object_SponsorRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(IosImage.class)) {
                    io.realm.com_velvara_velvara_object_IosImageRealmProxy.insert(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Single-object form of insertOrUpdate: like insert it writes through the proxy's static
     * method and returns nothing, but it calls the proxy's insertOrUpdate rather than its insert.
     * The caller's cache is passed straight through, and, as in insert, there is no checkClass
     * call, so only the final else catches an unlisted type.
     */
    @Override
    public void insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel,Long> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        // A managed Signature resolves through its proxy's superclass and an unmanaged one through
        // getClass, and both land here; a null obj ends in NullPointerException at getClass above,
        // exactly as in copyOrUpdate.
        if (clazz.equals(Signature.class)) {
            io.realm.com_velvara_velvara_object_SignatureRealmProxy.insertOrUpdate(realm, (Signature) obj, cache);
        } else if (clazz.equals(PaperImage.class)) {
            io.realm.com_velvara_velvara_object_PaperImageRealmProxy.insertOrUpdate(realm, (PaperImage) obj, cache);
        } else if (clazz.equals(Image.class)) {
            io.realm.com_velvara_velvara_object_ImageRealmProxy.insertOrUpdate(realm, (Image) obj, cache);
        } else if (clazz.equals(Actions.class)) {
            io.realm.com_velvara_velvara_object_ActionsRealmProxy.insertOrUpdate(realm, (Actions) obj, cache);
        } else if (clazz.equals(Letter.class)) {
            io.realm.com_velvara_velvara_object_LetterRealmProxy.insertOrUpdate(realm, (Letter) obj, cache);
        } else if (clazz.equals(FeedCategory.class)) {
            io.realm.com_velvara_velvara_object_FeedCategoryRealmProxy.insertOrUpdate(realm, (FeedCategory) obj, cache);
        } else if (clazz.equals(Response.class)) {
            io.realm.com_velvara_velvara_object_ResponseRealmProxy.insertOrUpdate(realm, (Response) obj, cache);
        } else if (clazz.equals(PriceTier.class)) {
            io.realm.com_velvara_velvara_object_PriceTierRealmProxy.insertOrUpdate(realm, (PriceTier) obj, cache);
        } else if (clazz.equals(LetterCampaign.class)) {
            io.realm.com_velvara_velvara_object_LetterCampaignRealmProxy.insertOrUpdate(realm, (LetterCampaign) obj, cache);
        } else if (clazz.equals(Purchase.class)) {
            io.realm.com_velvara_velvara_object_PurchaseRealmProxy.insertOrUpdate(realm, (Purchase) obj, cache);
        } else if (clazz.equals(NotificationCenter.class)) {
            io.realm.com_velvara_velvara_object_NotificationCenterRealmProxy.insertOrUpdate(realm, (NotificationCenter) obj, cache);
        } else if (clazz.equals(ShortUser.class)) {
            io.realm.com_velvara_velvara_object_ShortUserRealmProxy.insertOrUpdate(realm, (ShortUser) obj, cache);
        } else if (clazz.equals(Notification.class)) {
            io.realm.com_velvara_velvara_object_NotificationRealmProxy.insertOrUpdate(realm, (Notification) obj, cache);
        } else if (clazz.equals(ImageAttachment.class)) {
            io.realm.com_velvara_velvara_object_ImageAttachmentRealmProxy.insertOrUpdate(realm, (ImageAttachment) obj, cache);
        } else if (clazz.equals(NotificationStatus.class)) {
            io.realm.com_velvara_velvara_object_NotificationStatusRealmProxy.insertOrUpdate(realm, (NotificationStatus) obj, cache);
        } else if (clazz.equals(SavedState.class)) {
            io.realm.com_velvara_velvara_object_SavedStateRealmProxy.insertOrUpdate(realm, (SavedState) obj, cache);
        } else if (clazz.equals(User.class)) {
            // Nothing is returned on this path, so the caller receives no managed User for the
            // written row, unlike copyOrUpdate, which returns the proxy's result.
            io.realm.com_velvara_velvara_object_UserRealmProxy.insertOrUpdate(realm, (User) obj, cache);
        } else if (clazz.equals(RealmString.class)) {
            io.realm.com_velvara_velvara_object_RealmStringRealmProxy.insertOrUpdate(realm, (RealmString) obj, cache);
        } else if (clazz.equals(Font.class)) {
            io.realm.com_velvara_velvara_object_FontRealmProxy.insertOrUpdate(realm, (Font) obj, cache);
        } else if (clazz.equals(UserPremium.class)) {
            io.realm.com_velvara_velvara_object_UserPremiumRealmProxy.insertOrUpdate(realm, (UserPremium) obj, cache);
        } else if (clazz.equals(Paper.class)) {
            io.realm.com_velvara_velvara_object_PaperRealmProxy.insertOrUpdate(realm, (Paper) obj, cache);
        } else if (clazz.equals(Comment.class)) {
            io.realm.com_velvara_velvara_object_CommentRealmProxy.insertOrUpdate(realm, (Comment) obj, cache);
        } else if (clazz.equals(StripeCustomer.class)) {
            io.realm.com_velvara_velvara_object_StripeCustomerRealmProxy.insertOrUpdate(realm, (StripeCustomer) obj, cache);
        } else if (clazz.equals(StampCollection.class)) {
            io.realm.com_velvara_velvara_object_StampCollectionRealmProxy.insertOrUpdate(realm, (StampCollection) obj, cache);
        } else if (clazz.equals(Location.class)) {
            io.realm.com_velvara_velvara_object_LocationRealmProxy.insertOrUpdate(realm, (Location) obj, cache);
        } else if (clazz.equals(LetterCenter.class)) {
            io.realm.com_velvara_velvara_object_LetterCenterRealmProxy.insertOrUpdate(realm, (LetterCenter) obj, cache);
        } else if (clazz.equals(Stamp.class)) {
            io.realm.com_velvara_velvara_object_StampRealmProxy.insertOrUpdate(realm, (Stamp) obj, cache);
        } else if (clazz.equals(Theme.class)) {
            io.realm.com_velvara_velvara_object_ThemeRealmProxy.insertOrUpdate(realm, (Theme) obj, cache);
        } else if (clazz.equals(Ad.class)) {
            io.realm.com_velvara_velvara_object_AdRealmProxy.insertOrUpdate(realm, (Ad) obj, cache);
        } else if (clazz.equals(LetterRequest.class)) {
            io.realm.com_velvara_velvara_object_LetterRequestRealmProxy.insertOrUpdate(realm, (LetterRequest) obj, cache);
        } else if (clazz.equals(KeyValue.class)) {
            io.realm.com_velvara_velvara_object_KeyValueRealmProxy.insertOrUpdate(realm, (KeyValue) obj, cache);
        } else if (clazz.equals(Sponsor.class)) {
            io.realm.com_velvara_velvara_object_SponsorRealmProxy.insertOrUpdate(realm, (Sponsor) obj, cache);
        } else if (clazz.equals(IosImage.class)) {
            io.realm.com_velvara_velvara_object_IosImageRealmProxy.insertOrUpdate(realm, (IosImage) obj, cache);
        } else {
            // An unlisted class throws here before any proxy is called, so nothing is inserted or
            // updated for it and the caller's cache is left as it was.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Batch form of insertOrUpdate with the same two-stage shape as the batch insert: the first
     * element goes through the single-object method, the rest through the iterator overload of the
     * same proxy, all sharing one locally created cache. A collection holding more than one class
     * is routed entirely by its first element's class.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object;
        // The cache lives only for this call, so objects seen in one batch are not remembered by
        // the next; for an empty collection it is created and dropped with no other effect.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // This cast is correct because object is either
            // generated by RealmProxy or the original type extending directly from RealmObject
            @SuppressWarnings("unchecked") Class<RealmModel> clazz = (Class<RealmModel>) ((object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass());

            // If the first element is null, instanceof is false and getClass throws
            // NullPointerException before any branch, so nothing from the collection is written.
            if (clazz.equals(Signature.class)) {
                io.realm.com_velvara_velvara_object_SignatureRealmProxy.insertOrUpdate(realm, (Signature) object, cache);
            } else if (clazz.equals(PaperImage.class)) {
                io.realm.com_velvara_velvara_object_PaperImageRealmProxy.insertOrUpdate(realm, (PaperImage) object, cache);
            } else if (clazz.equals(Image.class)) {
                io.realm.com_velvara_velvara_object_ImageRealmProxy.insertOrUpdate(realm, (Image) object, cache);
            } else if (clazz.equals(Actions.class)) {
                io.realm.com_velvara_velvara_object_ActionsRealmProxy.insertOrUpdate(realm, (Actions) object, cache);
            } else if (clazz.equals(Letter.class)) {
                io.realm.com_velvara_velvara_object_LetterRealmProxy.insertOrUpdate(realm, (Letter) object, cache);
            } else if (clazz.equals(FeedCategory.class)) {
                io.realm.com_velvara_velvara_object_FeedCategoryRealmProxy.insertOrUpdate(realm, (FeedCategory) object, cache);
            } else if (clazz.equals(Response.class)) {
                io.realm.com_velvara_velvara_object_ResponseRealmProxy.insertOrUpdate(realm, (Response) object, cache);
            } else if (clazz.equals(PriceTier.class)) {
                io.realm.com_velvara_velvara_object_PriceTierRealmProxy.insertOrUpdate(realm, (PriceTier) object, cache);
            } else if (clazz.equals(LetterCampaign.class)) {
                io.realm.com_velvara_velvara_object_LetterCampaignRealmProxy.insertOrUpdate(realm, (LetterCampaign) object, cache);
            } else if (clazz.equals(Purchase.class)) {
                io.realm.com_velvara_velvara_object_PurchaseRealmProxy.insertOrUpdate(realm, (Purchase) object, cache);
            } else if (clazz.equals(NotificationCenter.class)) {
                io.realm.com_velvara_velvara_object_NotificationCenterRealmProxy.insertOrUpdate(realm, (NotificationCenter) object, cache);
            } else if (clazz.equals(ShortUser.class)) {
                io.realm.com_velvara_velvara_object_ShortUserRealmProxy.insertOrUpdate(realm, (ShortUser) object, cache);
            } else if (clazz.equals(Notification.class)) {
                io.realm.com_velvara_velvara_object_NotificationRealmProxy.insertOrUpdate(realm, (Notification) object, cache);
            } else if (clazz.equals(ImageAttachment.class)) {
                io.realm.com_velvara_velvara_object_ImageAttachmentRealmProxy.insertOrUpdate(realm, (ImageAttachment) object, cache);
            } else if (clazz.equals(NotificationStatus.class)) {
                io.realm.com_velvara_velvara_object_NotificationStatusRealmProxy.insertOrUpdate(realm, (NotificationStatus) object, cache);
            } else if (clazz.equals(SavedState.class)) {
                io.realm.com_velvara_velvara_object_SavedStateRealmProxy.insertOrUpdate(realm, (SavedState) object, cache);
            } else if (clazz.equals(User.class)) {
                io.realm.com_velvara_velvara_object_UserRealmProxy.insertOrUpdate(realm, (User) object, cache);
            } else if (clazz.equals(RealmString.class)) {
                io.realm.com_velvara_velvara_object_RealmStringRealmProxy.insertOrUpdate(realm, (RealmString) object, cache);
            } else if (clazz.equals(Font.class)) {
                io.realm.com_velvara_velvara_object_FontRealmProxy.insertOrUpdate(realm, (Font) object, cache);
            } else if (clazz.equals(UserPremium.class)) {
                io.realm.com_velvara_velvara_object_UserPremiumRealmProxy.insertOrUpdate(realm, (UserPremium) object, cache);
            } else if (clazz.equals(Paper.class)) {
                io.realm.com_velvara_velvara_object_PaperRealmProxy.insertOrUpdate(realm, (Paper) object, cache);
            } else if (clazz.equals(Comment.class)) {
                io.realm.com_velvara_velvara_object_CommentRealmProxy.insertOrUpdate(realm, (Comment) object, cache);
            } else if (clazz.equals(StripeCustomer.class)) {
                io.realm.com_velvara_velvara_object_StripeCustomerRealmProxy.insertOrUpdate(realm, (StripeCustomer) object, cache);
            } else if (clazz.equals(StampCollection.class)) {
                io.realm.com_velvara_velvara_object_StampCollectionRealmProxy.insertOrUpdate(realm, (StampCollection) object, cache);
            } else if (clazz.equals(Location.class)) {
                io.realm.com_velvara_velvara_object_LocationRealmProxy.insertOrUpdate(realm, (Location) object, cache);
            } else if (clazz.equals(LetterCenter.class)) {
                io.realm.com_velvara_velvara_object_LetterCenterRealmProxy.insertOrUpdate(realm, (LetterCenter) object, cache);
            } else if (clazz.equals(Stamp.class)) {
                io.realm.com_velvara_velvara_object_StampRealmProxy.insertOrUpdate(realm, (Stamp) object, cache);
            } else if (clazz.equals(Theme.class)) {
                io.realm.com_velvara_velvara_object_ThemeRealmProxy.insertOrUpdate(realm, (Theme) object, cache);
            } else if (clazz.equals(Ad.class)) {
                io.realm.com_velvara_velvara_object_AdRealmProxy.insertOrUpdate(realm, (Ad) object, cache);
            } else if (clazz.equals(LetterRequest.class)) {
                io.realm.com_velvara_velvara_object_LetterRequestRealmProxy.insertOrUpdate(realm, (LetterRequest) object, cache);
            } else if (clazz.equals(KeyValue.class)) {
                io.realm.com_velvara_velvara_object_KeyValueRealmProxy.insertOrUpdate(realm, (KeyValue) object, cache);
            } else if (clazz.equals(Sponsor.class)) {
                io.realm.com_velvara_velvara_object_SponsorRealmProxy.insertOrUpdate(realm, (Sponsor) object, cache);
            } else if (clazz.equals(IosImage.class)) {
                io.realm.com_velvara_velvara_object_IosImageRealmProxy.insertOrUpdate(realm, (IosImage) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // Skipped for a one-element collection. For two or more, the iterator has already
            // moved past the first element, so the proxy starts from the second and the first is
            // not written a second time.
            if (iterator.hasNext()) {
                if (clazz.equals(Signature.class)) {
                    // The iterator overload receives the same cache the first call used, so
                    // anything recorded for the first element is there when the remaining elements
                    // are processed.
                    io.realm.com_velvara_velvara_object_SignatureRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(PaperImage.class)) {
                    io.realm.com_velvara_velvara_object_PaperImageRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Image.class)) {
                    io.realm.com_velvara_velvara_object_ImageRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Actions.class)) {
                    io.realm.com_velvara_velvara_object_ActionsRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Letter.class)) {
                    io.realm.com_velvara_velvara_object_LetterRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(FeedCategory.class)) {
                    io.realm.com_velvara_velvara_object_FeedCategoryRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Response.class)) {
                    io.realm.com_velvara_velvara_object_ResponseRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(PriceTier.class)) {
                    io.realm.com_velvara_velvara_object_PriceTierRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(LetterCampaign.class)) {
                    io.realm.com_velvara_velvara_object_LetterCampaignRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Purchase.class)) {
                    io.realm.com_velvara_velvara_object_PurchaseRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(NotificationCenter.class)) {
                    io.realm.com_velvara_velvara_object_NotificationCenterRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ShortUser.class)) {
                    io.realm.com_velvara_velvara_object_ShortUserRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Notification.class)) {
                    io.realm.com_velvara_velvara_object_NotificationRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(ImageAttachment.class)) {
                    io.realm.com_velvara_velvara_object_ImageAttachmentRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(NotificationStatus.class)) {
                    io.realm.com_velvara_velvara_object_NotificationStatusRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(SavedState.class)) {
                    io.realm.com_velvara_velvara_object_SavedStateRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(User.class)) {
                    io.realm.com_velvara_velvara_object_UserRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(RealmString.class)) {
                    io.realm.com_velvara_velvara_object_RealmStringRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Font.class)) {
                    io.realm.com_velvara_velvara_object_FontRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(UserPremium.class)) {
                    io.realm.com_velvara_velvara_object_UserPremiumRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Paper.class)) {
                    io.realm.com_velvara_velvara_object_PaperRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Comment.class)) {
                    io.realm.com_velvara_velvara_object_CommentRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(StripeCustomer.class)) {
                    io.realm.com_velvara_velvara_object_StripeCustomerRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(StampCollection.class)) {
                    io.realm.com_velvara_velvara_object_StampCollectionRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Location.class)) {
                    io.realm.com_velvara_velvara_object_LocationRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(LetterCenter.class)) {
                    io.realm.com_velvara_velvara_object_LetterCenterRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Stamp.class)) {
                    io.realm.com_velvara_velvara_object_StampRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Theme.class)) {
                    io.realm.com_velvara_velvara_object_ThemeRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Ad.class)) {
                    io.realm.com_velvara_velvara_object_AdRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(LetterRequest.class)) {
                    io.realm.com_velvara_velvara_object_LetterRequestRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(KeyValue.class)) {
                    io.realm.com_velvara_velvara_object_KeyValueRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Sponsor.class)) {
                    io.realm.com_velvara_velvara_object_SponsorRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(IosImage.class)) {
                    io.realm.com_velvara_velvara_object_IosImageRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Builds or updates an object of the requested class from a JSONObject by passing the realm,
     * the JSON and the update flag to that class's proxy, then casting the result to E. A
     * JSONException from the proxy leaves this method unchanged, as the throws clause declares;
     * nothing here catches it.
     */
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Unlike the object-based methods, this one starts from a Class value, so it runs the
        // inherited checkClass before the chain, as createColumnInfo does.
        checkClass(clazz);

        // update is forwarded as is and json is never read at this level, so which keys are used
        // and whether an existing row is reused are decided by the proxy.
        if (clazz.equals(Signature.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_SignatureRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(PaperImage.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_PaperImageRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Image.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_ImageRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Actions.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_ActionsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Letter.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_LetterRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(FeedCategory.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_FeedCategoryRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Response.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_ResponseRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(PriceTier.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_PriceTierRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(LetterCampaign.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_LetterCampaignRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Purchase.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_PurchaseRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(NotificationCenter.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_NotificationCenterRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ShortUser.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_ShortUserRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Notification.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_NotificationRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(ImageAttachment.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_ImageAttachmentRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(NotificationStatus.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_NotificationStatusRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(SavedState.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_SavedStateRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(User.class)) {
            // The proxy's result goes through clazz.cast, so a result of the wrong type would
            // surface as ClassCastException here rather than later at the caller's use.
            return clazz.cast(io.realm.com_velvara_velvara_object_UserRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(RealmString.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_RealmStringRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Font.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_FontRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(UserPremium.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_UserPremiumRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Paper.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_PaperRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Comment.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_CommentRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(StripeCustomer.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_StripeCustomerRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(StampCollection.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_StampCollectionRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Location.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_LocationRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(LetterCenter.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_LetterCenterRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Stamp.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_StampRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Theme.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_ThemeRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Ad.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_AdRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(LetterRequest.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_LetterRequestRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(KeyValue.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_KeyValueRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Sponsor.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_SponsorRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(IosImage.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_IosImageRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            // An unmatched class throws before the JSON is handed to any proxy, so the JSONObject
            // is not read at all.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Reads one object of the requested class from a streaming JsonReader through that class's
     * proxy. The reader belongs to the caller and is advanced as the proxy parses from it; an
     * IOException from reading passes through unchanged.
     */
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException {
        // The check and the chain run before the reader is handed on, so a rejected or unmatched
        // class leaves the stream at the same position it had on entry.
        checkClass(clazz);

        // There is no update flag on this path, unlike createOrUpdateUsingJsonObject; the proxy's
        // createUsingJsonStream receives only the realm and the reader.
        if (clazz.equals(Signature.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_SignatureRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(PaperImage.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_PaperImageRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Image.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_ImageRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Actions.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_ActionsRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Letter.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_LetterRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(FeedCategory.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_FeedCategoryRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Response.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_ResponseRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(PriceTier.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_PriceTierRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(LetterCampaign.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_LetterCampaignRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Purchase.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_PurchaseRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(NotificationCenter.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_NotificationCenterRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ShortUser.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_ShortUserRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Notification.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_NotificationRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(ImageAttachment.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_ImageAttachmentRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(NotificationStatus.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_NotificationStatusRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(SavedState.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_SavedStateRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(User.class)) {
            // As in every branch of this method, the proxy's return value is cast to E, so for
            // User the caller gets back a User-typed result.
            return clazz.cast(io.realm.com_velvara_velvara_object_UserRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(RealmString.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_RealmStringRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Font.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_FontRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(UserPremium.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_UserPremiumRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Paper.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_PaperRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Comment.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_CommentRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(StripeCustomer.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_StripeCustomerRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(StampCollection.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_StampCollectionRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Location.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_LocationRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(LetterCenter.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_LetterCenterRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Stamp.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_StampRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Theme.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_ThemeRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Ad.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_AdRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(LetterRequest.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_LetterRequestRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(KeyValue.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_KeyValueRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Sponsor.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_SponsorRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(IosImage.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_IosImageRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Makes a copy of a managed object by handing it to its class's proxy with a starting depth of
     * 0 and the caller's maxDepth. The cache, keyed by source objects, is passed through so the
     * proxy can see copies already made within the same call.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // realmObject is expected to be a proxy, so its superclass is the model class
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        // The class comes from getSuperclass alone, with no instanceof test, so the argument has
        // to be a proxy. Example: a managed Font has the Font proxy as runtime class, whose
        // superclass Font.class matches the Font branch; an unmanaged new Font() yields the
        // superclass of Font instead, not Font.class, so it does not reach the Font branch. A null
        // realmObject fails with NullPointerException at getClass.
        if (clazz.equals(Signature.class)) {
            // The literal 0 marks the object passed in as the starting level; maxDepth is
            // forwarded unchanged for the proxy to use as it follows references.
            return clazz.cast(io.realm.com_velvara_velvara_object_SignatureRealmProxy.createDetachedCopy((Signature) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(PaperImage.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_PaperImageRealmProxy.createDetachedCopy((PaperImage) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Image.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_ImageRealmProxy.createDetachedCopy((Image) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Actions.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_ActionsRealmProxy.createDetachedCopy((Actions) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Letter.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_LetterRealmProxy.createDetachedCopy((Letter) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(FeedCategory.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_FeedCategoryRealmProxy.createDetachedCopy((FeedCategory) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Response.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_ResponseRealmProxy.createDetachedCopy((Response) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(PriceTier.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_PriceTierRealmProxy.createDetachedCopy((PriceTier) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(LetterCampaign.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_LetterCampaignRealmProxy.createDetachedCopy((LetterCampaign) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Purchase.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_PurchaseRealmProxy.createDetachedCopy((Purchase) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(NotificationCenter.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_NotificationCenterRealmProxy.createDetachedCopy((NotificationCenter) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ShortUser.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_ShortUserRealmProxy.createDetachedCopy((ShortUser) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Notification.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_NotificationRealmProxy.createDetachedCopy((Notification) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(ImageAttachment.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_ImageAttachmentRealmProxy.createDetachedCopy((ImageAttachment) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(NotificationStatus.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_NotificationStatusRealmProxy.createDetachedCopy((NotificationStatus) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(SavedState.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_SavedStateRealmProxy.createDetachedCopy((SavedState) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(User.class)) {
            // clazz came from the proxy's superclass, so E resolves to User here and the copy
            // returned by the User proxy is cast to that model type.
            return clazz.cast(io.realm.com_velvara_velvara_object_UserRealmProxy.createDetachedCopy((User) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(RealmString.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_RealmStringRealmProxy.createDetachedCopy((RealmString) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Font.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_FontRealmProxy.createDetachedCopy((Font) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(UserPremium.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_UserPremiumRealmProxy.createDetachedCopy((UserPremium) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Paper.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_PaperRealmProxy.createDetachedCopy((Paper) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Comment.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_CommentRealmProxy.createDetachedCopy((Comment) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(StripeCustomer.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_StripeCustomerRealmProxy.createDetachedCopy((StripeCustomer) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(StampCollection.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_StampCollectionRealmProxy.createDetachedCopy((StampCollection) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Location.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_LocationRealmProxy.createDetachedCopy((Location) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(LetterCenter.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_LetterCenterRealmProxy.createDetachedCopy((LetterCenter) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Stamp.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_StampRealmProxy.createDetachedCopy((Stamp) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Theme.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_ThemeRealmProxy.createDetachedCopy((Theme) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Ad.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_AdRealmProxy.createDetachedCopy((Ad) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(LetterRequest.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_LetterRequestRealmProxy.createDetachedCopy((LetterRequest) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(KeyValue.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_KeyValueRealmProxy.createDetachedCopy((KeyValue) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Sponsor.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_SponsorRealmProxy.createDetachedCopy((Sponsor) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(IosImage.class)) {
            return clazz.cast(io.realm.com_velvara_velvara_object_IosImageRealmProxy.createDetachedCopy((IosImage) realmObject, 0, maxDepth, cache));
        } else {
            // Also reached when realmObject was not a proxy and the class found by getSuperclass
            // is not one of the listed model classes.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Always answers true; the result depends on no argument or state, so every caller sees the
     * same answer.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }
}
