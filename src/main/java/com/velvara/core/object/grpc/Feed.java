/*
 * Defines Feed, an immutable lite protocol-buffer message that carries two int64 paging counters,
 * seven text fields, an int64 price, two flags and three repeated sub-message lists of Letter,
 * User and Stamp. Callers never mutate a Feed directly; they go through Feed.Builder, whose public
 * setters call copyOnWrite and then the matching private mutator on the wrapped instance. writeTo
 * and the memoized getSerializedSize both skip any field that holds its default value. Parsing
 * enters through the static parseFrom methods and ends in the MERGE_FROM_STREAM branch of
 * dynamicMethod. One frozen DEFAULT_INSTANCE is the template for parsing, for new builders and for
 * the values the clear methods restore.
 */
package com.velvara.core.object.grpc;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Parser;

import java.util.Collections;
import java.util.List;

/**
 * Scalar getters read the private fields directly, and every setter on this class is private, so
 * outside code can change a Feed only by way of Builder. The lite runtime reaches the per-message
 * logic through dynamicMethod at the end of the class.
 */
public  final class Feed extends
        GeneratedMessageLite<Feed, Feed.Builder> implements
        // @@protoc_insertion_point(message_implements:Feed)
        FeedOrBuilder {
    /**
     * Gives every string an empty value and every list the shared empty list. After this no field
     * is ever null, which is why writeTo, getSerializedSize and the VISIT branch call isEmpty and
     * size without any null checks. DEFAULT_INSTANCE is built by this constructor, so these are
     * also the values that each clear method restores.
     */
    private Feed() {
        Id_ = "";
        name_ = "";
        caption_ = "";
        objectType_ = "";
        objectsUri_ = "";
        filterName_ = "";
        filterValue_ = "";
        letters_ = emptyProtobufList();
        users_ = emptyProtobufList();
        stamps_ = emptyProtobufList();
    }
    /**
     * No setter shown here writes this field; the only place it changes is the VISIT branch of
     * dynamicMethod, where a merge ORs in the other message's bits.
     */
    private int bitField0_;
    /**
     * Each constant equals the number that writeTo passes for its field. Keep them in step with
     * the wire tags in MERGE_FROM_STREAM if a field is ever renumbered.
     */
    public static final int _ID_FIELD_NUMBER = 1;
    /**
     * Holds the text of field 1; an empty string here means the field is left out of the encoded
     * bytes.
     */
    private String Id_;
    /**
     * <code>optional string _id = 1;</code>
     */
    public  String getId() {
        // Returns the stored String as is, with no conversion; the empty string is what comes back
        // both when the field was cleared and when it never appeared in the parsed input.
        return Id_;
    }
    /**
     * <code>optional string _id = 1;</code>
     */
    public  com.google.protobuf.ByteString
    getIdBytes() {
        // Encodes the string to UTF-8 on every call and returns a new ByteString each time, so
        // callers that need the bytes repeatedly should keep the result rather than call this in a
        // loop.
        return com.google.protobuf.ByteString.copyFromUtf8(Id_);
    }
    /**
     * <code>optional string _id = 1;</code>
     */
    private void setId(
            String value) {
        // Null is rejected here rather than stored, because every later use (isEmpty in writeTo,
        // the VISIT merge) assumes a non-null string; use clearId to go back to empty.
        if (value == null) {
            throw new NullPointerException();
        }

        Id_ = value;
    }
    /**
     * <code>optional string _id = 1;</code>
     */
    private void clearId() {

        // Resets to the default instance's value, which the private constructor set to the empty
        // string, so a cleared id is not written by writeTo.
        Id_ = getDefaultInstance().getId();
    }
    /**
     * <code>optional string _id = 1;</code>
     */
    private void setIdBytes(
            com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Rejects bytes that are not valid UTF-8 before the field is touched, so a failed call
        // leaves the previous value in place.
        checkByteStringIsUtf8(value);

        // Decodes the checked bytes once here, so the field always holds a Java String and getId
        // never has to decode.
        Id_ = value.toStringUtf8();
    }

    public static final int TOTAL_PAGES_FIELD_NUMBER = 2;
    /**
     * No range check is applied; any long is accepted. Zero means "unset" for encoding purposes,
     * so a real total of 0 and an absent total look the same to a reader.
     */
    private long totalPages_;
    /**
     * <code>optional int64 totalPages = 2;</code>
     */
    public  long getTotalPages() {
        return totalPages_;
    }
    /**
     * <code>optional int64 totalPages = 2;</code>
     */
    private void setTotalPages(long value) {

        // A negative value is stored and encoded as an int64 varint, which takes ten bytes on the
        // wire, while small positive values such as 3 take one byte.
        totalPages_ = value;
    }
    /**
     * <code>optional int64 totalPages = 2;</code>
     */
    private void clearTotalPages() {

        // Zero is the value writeTo skips, so after this call field 2 is not emitted at all.
        totalPages_ = 0L;
    }

    public static final int CURRENT_PAGE_FIELD_NUMBER = 3;
    /**
     * Same encoding rules as totalPages_: int64, no bounds check, and 0 is never written. Nothing
     * in this class relates the two counters, for example by checking that currentPage is no
     * larger than totalPages.
     */
    private long currentPage_;
    /**
     * <code>optional int64 currentPage = 3;</code>
     */
    public  long getCurrentPage() {
        return currentPage_;
    }
    /**
     * <code>optional int64 currentPage = 3;</code>
     */
    private void setCurrentPage(long value) {

        // Stores the value unchecked; any ordering between the two page counters is left to the
        // code that fills the builder.
        currentPage_ = value;
    }
    /**
     * <code>optional int64 currentPage = 3;</code>
     */
    private void clearCurrentPage() {

        currentPage_ = 0L;
    }

    public static final int NAME_FIELD_NUMBER = 4;
    /**
     * Follows the same rules as Id_: never null, empty means not encoded, set either from a String
     * or from UTF-8 checked bytes.
     */
    private String name_;
    /**
     * <code>optional string name = 4;</code>
     */
    public  String getName() {
        return name_;
    }
    /**
     * <code>optional string name = 4;</code>
     */
    public  com.google.protobuf.ByteString
    getNameBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(name_);
    }
    /**
     * <code>optional string name = 4;</code>
     */
    private void setName(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        // Only reached after the null check above, which keeps the never-null invariant that
        // writeTo relies on.
        name_ = value;
    }
    /**
     * <code>optional string name = 4;</code>
     */
    private void clearName() {

        // Restores the empty string taken from DEFAULT_INSTANCE; an empty name is left out of the
        // encoded bytes.
        name_ = getDefaultInstance().getName();
    }
    /**
     * <code>optional string name = 4;</code>
     */
    private void setNameBytes(
            com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);

        name_ = value.toStringUtf8();
    }

    public static final int CAPTION_FIELD_NUMBER = 5;
    /**
     * Text field 5, with the same never-null and empty-means-absent rules as the other strings.
     */
    private String caption_;
    /**
     * <code>optional string caption = 5;</code>
     */
    public  String getCaption() {
        return caption_;
    }
    /**
     * <code>optional string caption = 5;</code>
     */
    public  com.google.protobuf.ByteString
    getCaptionBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(caption_);
    }
    /**
     * <code>optional string caption = 5;</code>
     */
    private void setCaption(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        caption_ = value;
    }
    /**
     * <code>optional string caption = 5;</code>
     */
    private void clearCaption() {

        // Goes back to the default instance's empty caption rather than to null, so isEmpty checks
        // elsewhere stay valid.
        caption_ = getDefaultInstance().getCaption();
    }
    /**
     * <code>optional string caption = 5;</code>
     */
    private void setCaptionBytes(
            com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);

        caption_ = value.toStringUtf8();
    }

    public static final int OBJECT_TYPE_FIELD_NUMBER = 6;
    /**
     * Text field 6. Its declared name in the schema comments is ObjectType while the Java field
     * uses objectType_; only the number 6 matters on the wire.
     */
    private String objectType_;
    /**
     * <code>optional string ObjectType = 6;</code>
     */
    public  String getObjectType() {
        return objectType_;
    }
    /**
     * <code>optional string ObjectType = 6;</code>
     */
    public  com.google.protobuf.ByteString
    getObjectTypeBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(objectType_);
    }
    /**
     * <code>optional string ObjectType = 6;</code>
     */
    private void setObjectType(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        // Any non-null string is accepted, including one that is empty, which has the same effect
        // as clearObjectType.
        objectType_ = value;
    }
    /**
     * <code>optional string ObjectType = 6;</code>
     */
    private void clearObjectType() {

        objectType_ = getDefaultInstance().getObjectType();
    }
    /**
     * <code>optional string ObjectType = 6;</code>
     */
    private void setObjectTypeBytes(
            com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);

        objectType_ = value.toStringUtf8();
    }

    public static final int OBJECTS_URI_FIELD_NUMBER = 7;
    /**
     * Text field 7; its content is not parsed or validated here, so any string that passes the
     * null check or the UTF-8 check is kept as is.
     */
    private String objectsUri_;
    /**
     * <code>optional string objectsUri = 7;</code>
     */
    public  String getObjectsUri() {
        return objectsUri_;
    }
    /**
     * <code>optional string objectsUri = 7;</code>
     */
    public  com.google.protobuf.ByteString
    getObjectsUriBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(objectsUri_);
    }
    /**
     * <code>optional string objectsUri = 7;</code>
     */
    private void setObjectsUri(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        // Stored without any format check; this class treats the value as opaque text.
        objectsUri_ = value;
    }
    /**
     * <code>optional string objectsUri = 7;</code>
     */
    private void clearObjectsUri() {

        objectsUri_ = getDefaultInstance().getObjectsUri();
    }
    /**
     * <code>optional string objectsUri = 7;</code>
     */
    private void setObjectsUriBytes(
            com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);

        objectsUri_ = value.toStringUtf8();
    }

    public static final int PRICE_FIELD_NUMBER = 8;
    /**
     * Field 8, an int64 with no unit conversion done here. Because 0 is skipped in writeTo and
     * getSerializedSize, a price of zero and a missing price cannot be told apart after a round
     * trip.
     */
    private long price_;
    /**
     * <code>optional int64 price = 8;</code>
     */
    public  long getPrice() {
        return price_;
    }
    /**
     * <code>optional int64 price = 8;</code>
     */
    private void setPrice(long value) {

        // Negative values are accepted and kept; nothing here restricts the sign.
        price_ = value;
    }
    /**
     * <code>optional int64 price = 8;</code>
     */
    private void clearPrice() {

        price_ = 0L;
    }

    public static final int FILTER_NAME_FIELD_NUMBER = 9;
    /**
     * Field 9, with the same string rules as the other text fields; it is read and written on its
     * own and nothing here links it to filterValue_.
     */
    private String filterName_;
    /**
     * <code>optional string filter_name = 9;</code>
     */
    public  String getFilterName() {
        return filterName_;
    }
    /**
     * <code>optional string filter_name = 9;</code>
     */
    public  com.google.protobuf.ByteString
    getFilterNameBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(filterName_);
    }
    /**
     * <code>optional string filter_name = 9;</code>
     */
    private void setFilterName(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        // Stored independently of filterValue_; setting one does not check, clear or require the
        // other.
        filterName_ = value;
    }
    /**
     * <code>optional string filter_name = 9;</code>
     */
    private void clearFilterName() {

        filterName_ = getDefaultInstance().getFilterName();
    }
    /**
     * <code>optional string filter_name = 9;</code>
     */
    private void setFilterNameBytes(
            com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);

        filterName_ = value.toStringUtf8();
    }

    public static final int FILTER_VALUE_FIELD_NUMBER = 10;
    /**
     * Field 10, a free-form string that can be non-empty even when filterName_ is empty.
     */
    private String filterValue_;
    /**
     * <code>optional string filter_value = 10;</code>
     */
    public  String getFilterValue() {
        return filterValue_;
    }
    /**
     * <code>optional string filter_value = 10;</code>
     */
    public  com.google.protobuf.ByteString
    getFilterValueBytes() {
        return com.google.protobuf.ByteString.copyFromUtf8(filterValue_);
    }
    /**
     * <code>optional string filter_value = 10;</code>
     */
    private void setFilterValue(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        filterValue_ = value;
    }
    /**
     * <code>optional string filter_value = 10;</code>
     */
    private void clearFilterValue() {

        filterValue_ = getDefaultInstance().getFilterValue();
    }
    /**
     * <code>optional string filter_value = 10;</code>
     */
    private void setFilterValueBytes(
            com.google.protobuf.ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);

        filterValue_ = value.toStringUtf8();
    }

    public static final int PREMIUM_FIELD_NUMBER = 11;
    /**
     * Field 11. Only true is written to the wire, so false is both the default and what a reader
     * sees when the flag was never set.
     */
    private boolean premium_;
    /**
     * <code>optional bool premium = 11;</code>
     */
    public  boolean getPremium() {
        return premium_;
    }
    /**
     * <code>optional bool premium = 11;</code>
     */
    private void setPremium(boolean value) {

        // Setting false gives the same encoded bytes as clearPremium, since writeTo emits this
        // field only when it is true.
        premium_ = value;
    }
    /**
     * <code>optional bool premium = 11;</code>
     */
    private void clearPremium() {

        premium_ = false;
    }

    public static final int LETTERS_FIELD_NUMBER = 12;
    /**
     * Starts as the shared empty list from emptyProtobufList and is swapped for a private mutable
     * copy by ensureLettersIsMutable on the first write. MAKE_IMMUTABLE freezes whatever list is
     * in place at that point.
     */
    private com.google.protobuf.Internal.ProtobufList<Letter> letters_;
    /**
     * <code>repeated .Letter letters = 12;</code>
     */
    public  List<Letter> getLettersList() {
        // Hands out the backing list itself rather than a copy or a view. The Builder's version
        // wraps it in Collections.unmodifiableList before returning it.
        return letters_;
    }
    /**
     * <code>repeated .Letter letters = 12;</code>
     */
    public  List<? extends LetterOrBuilder>
    getLettersOrBuilderList() {
        // Returns the same list object as getLettersList, typed by the OrBuilder interface, so
        // both views see the same elements.
        return letters_;
    }
    /**
     * <code>repeated .Letter letters = 12;</code>
     */
    public  int getLettersCount() {
        // Zero for a new or cleared message, because the field then holds the empty list and is
        // never null.
        return letters_.size();
    }
    /**
     * <code>repeated .Letter letters = 12;</code>
     */
    public  Letter getLetters(int index) {
        // Delegates to List.get, so an index outside 0 to getLettersCount() minus 1 raises
        // IndexOutOfBoundsException.
        return letters_.get(index);
    }
    /**
     * <code>repeated .Letter letters = 12;</code>
     */
    public  LetterOrBuilder getLettersOrBuilder(
            int index) {
        return letters_.get(index);
    }
    /**
     * Copy-before-write guard for letters_. The default and cleared states share an immutable
     * empty list, and a frozen message's list is also unmodifiable, so every mutator below calls
     * this first; skipping it would make add or set fail on such a list.
     */
    private void ensureLettersIsMutable() {
        if (!letters_.isModifiable()) {
            letters_ =
                    GeneratedMessageLite.mutableCopy(letters_);
        }
    }

    /**
     * <code>repeated .Letter letters = 12;</code>
     */
    private void setLetters(
            int index, Letter value) {
        // Null elements are refused before the list is copied, so a failed call leaves letters_
        // untouched.
        if (value == null) {
            throw new NullPointerException();
        }
        ensureLettersIsMutable();
        // Replaces an existing slot; index must already be in range because List.set cannot grow
        // the list.
        letters_.set(index, value);
    }
    /**
     * <code>repeated .Letter letters = 12;</code>
     */
    private void setLetters(
            int index, Letter.Builder builderForValue) {
        // There is no explicit null check in this overload; a null builder fails with a
        // NullPointerException at build(), after the list has already been made mutable.
        ensureLettersIsMutable();
        letters_.set(index, builderForValue.build());
    }
    /**
     * <code>repeated .Letter letters = 12;</code>
     */
    private void addLetters(Letter value) {
        // The null check comes before ensureLettersIsMutable, so a rejected element leaves the
        // list unchanged.
        if (value == null) {
            throw new NullPointerException();
        }
        ensureLettersIsMutable();
        letters_.add(value);
    }
    /**
     * <code>repeated .Letter letters = 12;</code>
     */
    private void addLetters(
            int index, Letter value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureLettersIsMutable();
        // Inserting at index equal to the current size appends; any larger index raises
        // IndexOutOfBoundsException from List.add.
        letters_.add(index, value);
    }
    /**
     * <code>repeated .Letter letters = 12;</code>
     */
    private void addLetters(
            Letter.Builder builderForValue) {
        ensureLettersIsMutable();
        // Stores the result of build(), a finished Letter, so later changes to the same builder do
        // not reach this list.
        letters_.add(builderForValue.build());
    }
    /**
     * <code>repeated .Letter letters = 12;</code>
     */
    private void addLetters(
            int index, Letter.Builder builderForValue) {
        ensureLettersIsMutable();
        letters_.add(index, builderForValue.build());
    }
    /**
     * <code>repeated .Letter letters = 12;</code>
     */
    private void addAllLetters(
            Iterable<? extends Letter> values) {
        // The list is made mutable first and then filled through the runtime's addAll helper,
        // which appends the values in iteration order after the existing elements.
        ensureLettersIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(
                values, letters_);
    }
    /**
     * <code>repeated .Letter letters = 12;</code>
     */
    private void clearLetters() {
        // Swaps in the shared empty list instead of clearing in place, so a list that might be
        // immutable is never written to; the next add copies it again through
        // ensureLettersIsMutable.
        letters_ = emptyProtobufList();
    }
    /**
     * <code>repeated .Letter letters = 12;</code>
     */
    private void removeLetters(int index) {
        // The guard runs even when index is out of range, so a failing remove may still have
        // replaced letters_ with a mutable copy holding the same elements.
        ensureLettersIsMutable();
        letters_.remove(index);
    }

    public static final int USERS_FIELD_NUMBER = 13;
    /**
     * Repeated field 13, handled exactly like letters_: it starts as the shared empty list and is
     * copied on the first write by ensureUsersIsMutable.
     */
    private com.google.protobuf.Internal.ProtobufList<User> users_;
    /**
     * <code>repeated .User users = 13;</code>
     */
    public  List<User> getUsersList() {
        // Returns the backing list directly; only the Builder's getter wraps it in an unmodifiable
        // view.
        return users_;
    }
    /**
     * <code>repeated .User users = 13;</code>
     */
    public  List<? extends UserOrBuilder>
    getUsersOrBuilderList() {
        return users_;
    }
    /**
     * <code>repeated .User users = 13;</code>
     */
    public  int getUsersCount() {
        return users_.size();
    }
    /**
     * <code>repeated .User users = 13;</code>
     */
    public  User getUsers(int index) {
        return users_.get(index);
    }
    /**
     * <code>repeated .User users = 13;</code>
     */
    public  UserOrBuilder getUsersOrBuilder(
            int index) {
        return users_.get(index);
    }
    /**
     * Same copy-before-write rule as ensureLettersIsMutable, applied to users_; every users
     * mutator below depends on it.
     */
    private void ensureUsersIsMutable() {
        if (!users_.isModifiable()) {
            users_ =
                    GeneratedMessageLite.mutableCopy(users_);
        }
    }

    /**
     * <code>repeated .User users = 13;</code>
     */
    private void setUsers(
            int index, User value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureUsersIsMutable();
        // Overwrites the element at index; the list does not grow, so index must be below
        // getUsersCount().
        users_.set(index, value);
    }
    /**
     * <code>repeated .User users = 13;</code>
     */
    private void setUsers(
            int index, User.Builder builderForValue) {
        ensureUsersIsMutable();
        users_.set(index, builderForValue.build());
    }
    /**
     * <code>repeated .User users = 13;</code>
     */
    private void addUsers(User value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureUsersIsMutable();
        users_.add(value);
    }
    /**
     * <code>repeated .User users = 13;</code>
     */
    private void addUsers(
            int index, User value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureUsersIsMutable();
        users_.add(index, value);
    }
    /**
     * <code>repeated .User users = 13;</code>
     */
    private void addUsers(
            User.Builder builderForValue) {
        ensureUsersIsMutable();
        users_.add(builderForValue.build());
    }
    /**
     * <code>repeated .User users = 13;</code>
     */
    private void addUsers(
            int index, User.Builder builderForValue) {
        ensureUsersIsMutable();
        users_.add(index, builderForValue.build());
    }
    /**
     * <code>repeated .User users = 13;</code>
     */
    private void addAllUsers(
            Iterable<? extends User> values) {
        ensureUsersIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(
                values, users_);
    }
    /**
     * <code>repeated .User users = 13;</code>
     */
    private void clearUsers() {
        // Drops back to the shared empty list; later mutators copy it before writing.
        users_ = emptyProtobufList();
    }
    /**
     * <code>repeated .User users = 13;</code>
     */
    private void removeUsers(int index) {
        ensureUsersIsMutable();
        // List.remove shifts later elements left by one, so the indexes of all following users
        // drop by one.
        users_.remove(index);
    }

    public static final int STAMPS_FIELD_NUMBER = 14;
    /**
     * Repeated field 14, with the same lifecycle as the other two lists: shared empty list, copy
     * on first write, frozen by MAKE_IMMUTABLE.
     */
    private com.google.protobuf.Internal.ProtobufList<Stamp> stamps_;
    /**
     * <code>repeated .Stamp stamps = 14;</code>
     */
    public  List<Stamp> getStampsList() {
        return stamps_;
    }
    /**
     * <code>repeated .Stamp stamps = 14;</code>
     */
    public  List<? extends StampOrBuilder>
    getStampsOrBuilderList() {
        return stamps_;
    }
    /**
     * <code>repeated .Stamp stamps = 14;</code>
     */
    public  int getStampsCount() {
        return stamps_.size();
    }
    /**
     * <code>repeated .Stamp stamps = 14;</code>
     */
    public  Stamp getStamps(int index) {
        return stamps_.get(index);
    }
    /**
     * <code>repeated .Stamp stamps = 14;</code>
     */
    public  StampOrBuilder getStampsOrBuilder(
            int index) {
        return stamps_.get(index);
    }
    /**
     * Copy-before-write guard for stamps_, needed for the same reasons as ensureLettersIsMutable.
     */
    private void ensureStampsIsMutable() {
        if (!stamps_.isModifiable()) {
            stamps_ =
                    GeneratedMessageLite.mutableCopy(stamps_);
        }
    }

    /**
     * <code>repeated .Stamp stamps = 14;</code>
     */
    private void setStamps(
            int index, Stamp value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureStampsIsMutable();
        stamps_.set(index, value);
    }
    /**
     * <code>repeated .Stamp stamps = 14;</code>
     */
    private void setStamps(
            int index, Stamp.Builder builderForValue) {
        ensureStampsIsMutable();
        stamps_.set(index, builderForValue.build());
    }
    /**
     * <code>repeated .Stamp stamps = 14;</code>
     */
    private void addStamps(Stamp value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureStampsIsMutable();
        stamps_.add(value);
    }
    /**
     * <code>repeated .Stamp stamps = 14;</code>
     */
    private void addStamps(
            int index, Stamp value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureStampsIsMutable();
        stamps_.add(index, value);
    }
    /**
     * <code>repeated .Stamp stamps = 14;</code>
     */
    private void addStamps(
            Stamp.Builder builderForValue) {
        ensureStampsIsMutable();
        stamps_.add(builderForValue.build());
    }
    /**
     * <code>repeated .Stamp stamps = 14;</code>
     */
    private void addStamps(
            int index, Stamp.Builder builderForValue) {
        ensureStampsIsMutable();
        stamps_.add(index, builderForValue.build());
    }
    /**
     * <code>repeated .Stamp stamps = 14;</code>
     */
    private void addAllStamps(
            Iterable<? extends Stamp> values) {
        ensureStampsIsMutable();
        // Appends after the existing stamps rather than replacing them; call clearStamps first to
        // replace the whole list.
        com.google.protobuf.AbstractMessageLite.addAll(
                values, stamps_);
    }
    /**
     * <code>repeated .Stamp stamps = 14;</code>
     */
    private void clearStamps() {
        stamps_ = emptyProtobufList();
    }
    /**
     * <code>repeated .Stamp stamps = 14;</code>
     */
    private void removeStamps(int index) {
        ensureStampsIsMutable();
        stamps_.remove(index);
    }

    public static final int OBJECTS_LOADED_FIELD_NUMBER = 15;
    /**
     * Field 15, written only when true, so a reader cannot tell an explicit false from an absent
     * field.
     */
    private boolean objectsLoaded_;
    /**
     * <code>optional bool objectsLoaded = 15;</code>
     */
    public  boolean getObjectsLoaded() {
        return objectsLoaded_;
    }
    /**
     * <code>optional bool objectsLoaded = 15;</code>
     */
    private void setObjectsLoaded(boolean value) {

        objectsLoaded_ = value;
    }
    /**
     * <code>optional bool objectsLoaded = 15;</code>
     */
    private void clearObjectsLoaded() {

        objectsLoaded_ = false;
    }

    // @@protoc_insertion_point(other_methods_scope)

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
            throws java.io.IOException {
        // Emits fields in ascending field-number order and skips each one at its default value (""
        // , 0, false, empty list). For example, a Feed with only _id "a1" and totalPages 3 writes
        // tag 10, length 2, the two bytes of "a1", then tag 16 and the varint 3.
        if (!Id_.isEmpty()) {
            // Goes through the getter rather than the field, so the value written is exactly what
            // getId returns.
            output.writeString(1, getId());
        }
        if (totalPages_ != 0L) {
            output.writeInt64(2, totalPages_);
        }
        if (currentPage_ != 0L) {
            output.writeInt64(3, currentPage_);
        }
        if (!name_.isEmpty()) {
            output.writeString(4, getName());
        }
        if (!caption_.isEmpty()) {
            output.writeString(5, getCaption());
        }
        if (!objectType_.isEmpty()) {
            output.writeString(6, getObjectType());
        }
        if (!objectsUri_.isEmpty()) {
            output.writeString(7, getObjectsUri());
        }
        if (price_ != 0L) {
            output.writeInt64(8, price_);
        }
        if (!filterName_.isEmpty()) {
            output.writeString(9, getFilterName());
        }
        if (!filterValue_.isEmpty()) {
            output.writeString(10, getFilterValue());
        }
        // Writes only a true flag, which keeps the output in step with getSerializedSize's
        // identical condition.
        if (premium_ != false) {
            output.writeBool(11, premium_);
        }
        // Each Letter is written as its own occurrence of field 12, each with its own length
        // prefix; an empty list writes nothing, and the element order is kept.
        for (int i = 0; i < letters_.size(); i++) {
            output.writeMessage(12, letters_.get(i));
        }
        for (int i = 0; i < users_.size(); i++) {
            output.writeMessage(13, users_.get(i));
        }
        for (int i = 0; i < stamps_.size(); i++) {
            output.writeMessage(14, stamps_.get(i));
        }
        // Written last because 15 is the highest field number; a reader's parse loop accepts
        // fields in any order, so this affects only the exact bytes produced.
        if (objectsLoaded_ != false) {
            output.writeBool(15, objectsLoaded_);
        }
    }

    @Override
    public int getSerializedSize() {
        // memoizedSerializedSize comes from the runtime base class; -1 means not yet computed, and
        // any other value is returned at once without walking the fields again.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        // Each condition below mirrors one in writeTo, so the computed size matches the bytes
        // writeTo produces. Changing one method without the other would make that size wrong.
        size = 0;
        if (!Id_.isEmpty()) {
            // computeStringSize counts the tag, the length varint and the UTF-8 bytes: for field 1
            // holding "a1" that is 1 + 1 + 2 = 4 bytes.
            size += com.google.protobuf.CodedOutputStream
                    .computeStringSize(1, getId());
        }
        if (totalPages_ != 0L) {
            // For field 2 holding 3 the size is 1 tag byte plus 1 varint byte, so together with
            // the id example the total comes to 6.
            size += com.google.protobuf.CodedOutputStream
                    .computeInt64Size(2, totalPages_);
        }
        if (currentPage_ != 0L) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt64Size(3, currentPage_);
        }
        if (!name_.isEmpty()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeStringSize(4, getName());
        }
        if (!caption_.isEmpty()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeStringSize(5, getCaption());
        }
        if (!objectType_.isEmpty()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeStringSize(6, getObjectType());
        }
        if (!objectsUri_.isEmpty()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeStringSize(7, getObjectsUri());
        }
        if (price_ != 0L) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt64Size(8, price_);
        }
        if (!filterName_.isEmpty()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeStringSize(9, getFilterName());
        }
        if (!filterValue_.isEmpty()) {
            size += com.google.protobuf.CodedOutputStream
                    .computeStringSize(10, getFilterValue());
        }
        if (premium_ != false) {
            size += com.google.protobuf.CodedOutputStream
                    .computeBoolSize(11, premium_);
        }
        // computeMessageSize includes each Letter's own serialized size plus its tag and length
        // prefix, so nested messages add to this total once per element.
        for (int i = 0; i < letters_.size(); i++) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(12, letters_.get(i));
        }
        for (int i = 0; i < users_.size(); i++) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(13, users_.get(i));
        }
        for (int i = 0; i < stamps_.size(); i++) {
            size += com.google.protobuf.CodedOutputStream
                    .computeMessageSize(14, stamps_.get(i));
        }
        if (objectsLoaded_ != false) {
            size += com.google.protobuf.CodedOutputStream
                    .computeBoolSize(15, objectsLoaded_);
        }
        // Caches the result, so later calls cost nothing. The cached value holds only while the
        // fields stay unchanged, which is why all changes go through Builder.copyOnWrite.
        memoizedSerializedSize = size;
        return size;
    }

    public static Feed parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        // Every parseFrom overload passes DEFAULT_INSTANCE as the template; the runtime creates a
        // fresh instance through NEW_MUTABLE_INSTANCE and fills it through MERGE_FROM_STREAM.
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static Feed parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        // The extension registry is passed through to nested readMessage calls for Letter, User
        // and Stamp.
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static Feed parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }
    public static Feed parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    /**
     * Reads the stream until its end as one message, so the stream must hold exactly one Feed; use
     * parseDelimitedFrom when several are written back to back.
     */
    public static Feed parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static Feed parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Feed parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        // Expects a varint length prefix before the message bytes, which lets several Feeds share
        // one stream.
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static Feed parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static Feed parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
        // Reads from an already open CodedInputStream until it signals the end of input or a field
        // that ends a group.
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }
    public static Feed parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        // toBuilder on the frozen default instance yields a Builder through the NEW_BUILDER branch
        // of dynamicMethod; the cast is needed because the runtime returns the base builder type.
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(Feed prototype) {
        // Starts from the defaults and merges in prototype, so every non-default field of
        // prototype is copied into the new builder.
        return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code Feed}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    Feed, Builder>
            implements
            // @@protoc_insertion_point(builder_implements:Feed)
            FeedOrBuilder {
        /**
         * Wraps DEFAULT_INSTANCE as its starting message; the first mutating call copies it
         * through copyOnWrite, so the shared default is never changed.
         */
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>optional string _id = 1;</code>
         */
        @Override
        public String getId() {
            // Getters read straight from the wrapped instance and need no copy, since they do not
            // change it.
            return instance.getId();
        }
        /**
         * <code>optional string _id = 1;</code>
         */
        @Override
        public com.google.protobuf.ByteString
        getIdBytes() {
            return instance.getIdBytes();
        }
        /**
         * <code>optional string _id = 1;</code>
         */
        public Builder setId(
                String value) {
            // copyOnWrite must come before the private setter: it gives the builder its own copy
            // when the current instance is shared or already built, so earlier results of build()
            // keep their values.
            copyOnWrite();
            instance.setId(value);
            // Returning this allows chained calls such as newBuilder().setId(x).setTotalPages(3).
            return this;
        }
        /**
         * <code>optional string _id = 1;</code>
         */
        public Builder clearId() {
            copyOnWrite();
            instance.clearId();
            return this;
        }
        /**
         * <code>optional string _id = 1;</code>
         */
        public Builder setIdBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            // UTF-8 validation happens inside the private setter, after copyOnWrite, so bad bytes
            // throw but leave the copied instance's field as it was.
            instance.setIdBytes(value);
            return this;
        }

        /**
         * <code>optional int64 totalPages = 2;</code>
         */
        @Override
        public long getTotalPages() {
            return instance.getTotalPages();
        }
        /**
         * <code>optional int64 totalPages = 2;</code>
         */
        public Builder setTotalPages(long value) {
            copyOnWrite();
            // Any long is passed on without checks; see setTotalPages on the message for how
            // negatives are encoded.
            instance.setTotalPages(value);
            return this;
        }
        /**
         * <code>optional int64 totalPages = 2;</code>
         */
        public Builder clearTotalPages() {
            copyOnWrite();
            instance.clearTotalPages();
            return this;
        }

        /**
         * <code>optional int64 currentPage = 3;</code>
         */
        @Override
        public long getCurrentPage() {
            return instance.getCurrentPage();
        }
        /**
         * <code>optional int64 currentPage = 3;</code>
         */
        public Builder setCurrentPage(long value) {
            copyOnWrite();
            instance.setCurrentPage(value);
            return this;
        }
        /**
         * <code>optional int64 currentPage = 3;</code>
         */
        public Builder clearCurrentPage() {
            copyOnWrite();
            instance.clearCurrentPage();
            return this;
        }

        /**
         * <code>optional string name = 4;</code>
         */
        @Override
        public String getName() {
            return instance.getName();
        }
        /**
         * <code>optional string name = 4;</code>
         */
        @Override
        public com.google.protobuf.ByteString
        getNameBytes() {
            return instance.getNameBytes();
        }
        /**
         * <code>optional string name = 4;</code>
         */
        public Builder setName(
                String value) {
            copyOnWrite();
            instance.setName(value);
            return this;
        }
        /**
         * <code>optional string name = 4;</code>
         */
        public Builder clearName() {
            copyOnWrite();
            instance.clearName();
            return this;
        }
        /**
         * <code>optional string name = 4;</code>
         */
        public Builder setNameBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setNameBytes(value);
            return this;
        }

        /**
         * <code>optional string caption = 5;</code>
         */
        @Override
        public String getCaption() {
            return instance.getCaption();
        }
        /**
         * <code>optional string caption = 5;</code>
         */
        @Override
        public com.google.protobuf.ByteString
        getCaptionBytes() {
            return instance.getCaptionBytes();
        }
        /**
         * <code>optional string caption = 5;</code>
         */
        public Builder setCaption(
                String value) {
            copyOnWrite();
            instance.setCaption(value);
            return this;
        }
        /**
         * <code>optional string caption = 5;</code>
         */
        public Builder clearCaption() {
            copyOnWrite();
            instance.clearCaption();
            return this;
        }
        /**
         * <code>optional string caption = 5;</code>
         */
        public Builder setCaptionBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setCaptionBytes(value);
            return this;
        }

        /**
         * <code>optional string ObjectType = 6;</code>
         */
        @Override
        public String getObjectType() {
            return instance.getObjectType();
        }
        /**
         * <code>optional string ObjectType = 6;</code>
         */
        @Override
        public com.google.protobuf.ByteString
        getObjectTypeBytes() {
            return instance.getObjectTypeBytes();
        }
        /**
         * <code>optional string ObjectType = 6;</code>
         */
        public Builder setObjectType(
                String value) {
            copyOnWrite();
            instance.setObjectType(value);
            return this;
        }
        /**
         * <code>optional string ObjectType = 6;</code>
         */
        public Builder clearObjectType() {
            copyOnWrite();
            instance.clearObjectType();
            return this;
        }
        /**
         * <code>optional string ObjectType = 6;</code>
         */
        public Builder setObjectTypeBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setObjectTypeBytes(value);
            return this;
        }

        /**
         * <code>optional string objectsUri = 7;</code>
         */
        @Override
        public String getObjectsUri() {
            return instance.getObjectsUri();
        }
        /**
         * <code>optional string objectsUri = 7;</code>
         */
        @Override
        public com.google.protobuf.ByteString
        getObjectsUriBytes() {
            return instance.getObjectsUriBytes();
        }
        /**
         * <code>optional string objectsUri = 7;</code>
         */
        public Builder setObjectsUri(
                String value) {
            copyOnWrite();
            instance.setObjectsUri(value);
            return this;
        }
        /**
         * <code>optional string objectsUri = 7;</code>
         */
        public Builder clearObjectsUri() {
            copyOnWrite();
            instance.clearObjectsUri();
            return this;
        }
        /**
         * <code>optional string objectsUri = 7;</code>
         */
        public Builder setObjectsUriBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setObjectsUriBytes(value);
            return this;
        }

        /**
         * <code>optional int64 price = 8;</code>
         */
        @Override
        public long getPrice() {
            return instance.getPrice();
        }
        /**
         * <code>optional int64 price = 8;</code>
         */
        public Builder setPrice(long value) {
            copyOnWrite();
            instance.setPrice(value);
            return this;
        }
        /**
         * <code>optional int64 price = 8;</code>
         */
        public Builder clearPrice() {
            copyOnWrite();
            instance.clearPrice();
            return this;
        }

        /**
         * <code>optional string filter_name = 9;</code>
         */
        @Override
        public String getFilterName() {
            return instance.getFilterName();
        }
        /**
         * <code>optional string filter_name = 9;</code>
         */
        @Override
        public com.google.protobuf.ByteString
        getFilterNameBytes() {
            return instance.getFilterNameBytes();
        }
        /**
         * <code>optional string filter_name = 9;</code>
         */
        public Builder setFilterName(
                String value) {
            copyOnWrite();
            instance.setFilterName(value);
            return this;
        }
        /**
         * <code>optional string filter_name = 9;</code>
         */
        public Builder clearFilterName() {
            copyOnWrite();
            instance.clearFilterName();
            return this;
        }
        /**
         * <code>optional string filter_name = 9;</code>
         */
        public Builder setFilterNameBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setFilterNameBytes(value);
            return this;
        }

        /**
         * <code>optional string filter_value = 10;</code>
         */
        @Override
        public String getFilterValue() {
            return instance.getFilterValue();
        }
        /**
         * <code>optional string filter_value = 10;</code>
         */
        @Override
        public com.google.protobuf.ByteString
        getFilterValueBytes() {
            return instance.getFilterValueBytes();
        }
        /**
         * <code>optional string filter_value = 10;</code>
         */
        public Builder setFilterValue(
                String value) {
            copyOnWrite();
            instance.setFilterValue(value);
            return this;
        }
        /**
         * <code>optional string filter_value = 10;</code>
         */
        public Builder clearFilterValue() {
            copyOnWrite();
            instance.clearFilterValue();
            return this;
        }
        /**
         * <code>optional string filter_value = 10;</code>
         */
        public Builder setFilterValueBytes(
                com.google.protobuf.ByteString value) {
            copyOnWrite();
            instance.setFilterValueBytes(value);
            return this;
        }

        /**
         * <code>optional bool premium = 11;</code>
         */
        @Override
        public boolean getPremium() {
            return instance.getPremium();
        }
        /**
         * <code>optional bool premium = 11;</code>
         */
        public Builder setPremium(boolean value) {
            copyOnWrite();
            // Setting false here has the same encoded effect as clearPremium.
            instance.setPremium(value);
            return this;
        }
        /**
         * <code>optional bool premium = 11;</code>
         */
        public Builder clearPremium() {
            copyOnWrite();
            instance.clearPremium();
            return this;
        }

        /**
         * <code>repeated .Letter letters = 12;</code>
         */
        @Override
        public List<Letter> getLettersList() {
            // Wraps the instance's list so callers cannot add to it directly and bypass
            // copyOnWrite; the view is live, so later builder changes show through it.
            return Collections.unmodifiableList(
                    instance.getLettersList());
        }
        /**
         * <code>repeated .Letter letters = 12;</code>
         */
        @Override
        public int getLettersCount() {
            // Reads the size from the current instance without copying it.
            return instance.getLettersCount();
        }/**
         * <code>repeated .Letter letters = 12;</code>
         */
        @Override
        public Letter getLetters(int index) {
            return instance.getLetters(index);
        }
        /**
         * <code>repeated .Letter letters = 12;</code>
         */
        public Builder setLetters(
                int index, Letter value) {
            // Null values and bad indexes are checked by the private setter after copyOnWrite, so
            // such a failure still leaves the builder holding its own copy.
            copyOnWrite();
            instance.setLetters(index, value);
            return this;
        }
        /**
         * <code>repeated .Letter letters = 12;</code>
         */
        public Builder setLetters(
                int index, Letter.Builder builderForValue) {
            copyOnWrite();
            // The Letter.Builder is built at this point; later changes to that builder do not
            // reach this Feed.Builder.
            instance.setLetters(index, builderForValue);
            return this;
        }
        /**
         * <code>repeated .Letter letters = 12;</code>
         */
        public Builder addLetters(Letter value) {
            copyOnWrite();
            instance.addLetters(value);
            return this;
        }
        /**
         * <code>repeated .Letter letters = 12;</code>
         */
        public Builder addLetters(
                int index, Letter value) {
            copyOnWrite();
            instance.addLetters(index, value);
            return this;
        }
        /**
         * <code>repeated .Letter letters = 12;</code>
         */
        public Builder addLetters(
                Letter.Builder builderForValue) {
            copyOnWrite();
            instance.addLetters(builderForValue);
            return this;
        }
        /**
         * <code>repeated .Letter letters = 12;</code>
         */
        public Builder addLetters(
                int index, Letter.Builder builderForValue) {
            copyOnWrite();
            instance.addLetters(index, builderForValue);
            return this;
        }
        /**
         * <code>repeated .Letter letters = 12;</code>
         */
        public Builder addAllLetters(
                Iterable<? extends Letter> values) {
            // Appends rather than replaces; combine with clearLetters to replace the whole list.
            copyOnWrite();
            instance.addAllLetters(values);
            return this;
        }
        /**
         * <code>repeated .Letter letters = 12;</code>
         */
        public Builder clearLetters() {
            copyOnWrite();
            instance.clearLetters();
            return this;
        }
        /**
         * <code>repeated .Letter letters = 12;</code>
         */
        public Builder removeLetters(int index) {
            copyOnWrite();
            instance.removeLetters(index);
            return this;
        }

        /**
         * <code>repeated .User users = 13;</code>
         */
        @Override
        public List<User> getUsersList() {
            // Same live, read-only view as getLettersList, here over users.
            return Collections.unmodifiableList(
                    instance.getUsersList());
        }
        /**
         * <code>repeated .User users = 13;</code>
         */
        @Override
        public int getUsersCount() {
            return instance.getUsersCount();
        }/**
         * <code>repeated .User users = 13;</code>
         */
        @Override
        public User getUsers(int index) {
            return instance.getUsers(index);
        }
        /**
         * <code>repeated .User users = 13;</code>
         */
        public Builder setUsers(
                int index, User value) {
            copyOnWrite();
            instance.setUsers(index, value);
            return this;
        }
        /**
         * <code>repeated .User users = 13;</code>
         */
        public Builder setUsers(
                int index, User.Builder builderForValue) {
            copyOnWrite();
            instance.setUsers(index, builderForValue);
            return this;
        }
        /**
         * <code>repeated .User users = 13;</code>
         */
        public Builder addUsers(User value) {
            copyOnWrite();
            instance.addUsers(value);
            return this;
        }
        /**
         * <code>repeated .User users = 13;</code>
         */
        public Builder addUsers(
                int index, User value) {
            copyOnWrite();
            instance.addUsers(index, value);
            return this;
        }
        /**
         * <code>repeated .User users = 13;</code>
         */
        public Builder addUsers(
                User.Builder builderForValue) {
            copyOnWrite();
            instance.addUsers(builderForValue);
            return this;
        }
        /**
         * <code>repeated .User users = 13;</code>
         */
        public Builder addUsers(
                int index, User.Builder builderForValue) {
            copyOnWrite();
            instance.addUsers(index, builderForValue);
            return this;
        }
        /**
         * <code>repeated .User users = 13;</code>
         */
        public Builder addAllUsers(
                Iterable<? extends User> values) {
            copyOnWrite();
            instance.addAllUsers(values);
            return this;
        }
        /**
         * <code>repeated .User users = 13;</code>
         */
        public Builder clearUsers() {
            copyOnWrite();
            instance.clearUsers();
            return this;
        }
        /**
         * <code>repeated .User users = 13;</code>
         */
        public Builder removeUsers(int index) {
            // The index is checked by List.remove inside the private method, after the copy has
            // been made.
            copyOnWrite();
            instance.removeUsers(index);
            return this;
        }

        /**
         * <code>repeated .Stamp stamps = 14;</code>
         */
        @Override
        public List<Stamp> getStampsList() {
            // Read-only live view over the stamps list, matching the other two list getters.
            return Collections.unmodifiableList(
                    instance.getStampsList());
        }
        /**
         * <code>repeated .Stamp stamps = 14;</code>
         */
        @Override
        public int getStampsCount() {
            return instance.getStampsCount();
        }/**
         * <code>repeated .Stamp stamps = 14;</code>
         */
        @Override
        public Stamp getStamps(int index) {
            return instance.getStamps(index);
        }
        /**
         * <code>repeated .Stamp stamps = 14;</code>
         */
        public Builder setStamps(
                int index, Stamp value) {
            copyOnWrite();
            instance.setStamps(index, value);
            return this;
        }
        /**
         * <code>repeated .Stamp stamps = 14;</code>
         */
        public Builder setStamps(
                int index, Stamp.Builder builderForValue) {
            copyOnWrite();
            instance.setStamps(index, builderForValue);
            return this;
        }
        /**
         * <code>repeated .Stamp stamps = 14;</code>
         */
        public Builder addStamps(Stamp value) {
            copyOnWrite();
            instance.addStamps(value);
            return this;
        }
        /**
         * <code>repeated .Stamp stamps = 14;</code>
         */
        public Builder addStamps(
                int index, Stamp value) {
            copyOnWrite();
            instance.addStamps(index, value);
            return this;
        }
        /**
         * <code>repeated .Stamp stamps = 14;</code>
         */
        public Builder addStamps(
                Stamp.Builder builderForValue) {
            copyOnWrite();
            instance.addStamps(builderForValue);
            return this;
        }
        /**
         * <code>repeated .Stamp stamps = 14;</code>
         */
        public Builder addStamps(
                int index, Stamp.Builder builderForValue) {
            copyOnWrite();
            instance.addStamps(index, builderForValue);
            return this;
        }
        /**
         * <code>repeated .Stamp stamps = 14;</code>
         */
        public Builder addAllStamps(
                Iterable<? extends Stamp> values) {
            copyOnWrite();
            instance.addAllStamps(values);
            return this;
        }
        /**
         * <code>repeated .Stamp stamps = 14;</code>
         */
        public Builder clearStamps() {
            copyOnWrite();
            instance.clearStamps();
            return this;
        }
        /**
         * <code>repeated .Stamp stamps = 14;</code>
         */
        public Builder removeStamps(int index) {
            copyOnWrite();
            instance.removeStamps(index);
            return this;
        }

        /**
         * <code>optional bool objectsLoaded = 15;</code>
         */
        @Override
        public boolean getObjectsLoaded() {
            return instance.getObjectsLoaded();
        }
        /**
         * <code>optional bool objectsLoaded = 15;</code>
         */
        public Builder setObjectsLoaded(boolean value) {
            copyOnWrite();
            instance.setObjectsLoaded(value);
            return this;
        }
        /**
         * <code>optional bool objectsLoaded = 15;</code>
         */
        public Builder clearObjectsLoaded() {
            copyOnWrite();
            instance.clearObjectsLoaded();
            return this;
        }

        // @@protoc_insertion_point(builder_scope:Feed)
    }
      /**
       * Single entry point that the lite runtime uses for per-message work; each MethodToInvoke
       * value chooses one branch, and any value not handled falls to the
       * UnsupportedOperationException at the end.
       */
      @Override
    protected final Object dynamicMethod(
              MethodToInvoke method,
              Object arg0, Object arg1) {
        switch (method) {
          case NEW_MUTABLE_INSTANCE: {
            // A fresh instance with all defaults, used as the target when parsing or building.
            return new Feed();
          }
          case IS_INITIALIZED: {
            // Returns a non-null value whatever the field contents, since this message has no
            // required fields to check.
            return DEFAULT_INSTANCE;
          }
          case MAKE_IMMUTABLE: {
            // Freezes only the three lists; the other fields are Strings, primitives and booleans,
            // which the setters replace rather than change in place.
            letters_.makeImmutable();
            users_.makeImmutable();
            stamps_.makeImmutable();
            return null;
          }
          case NEW_BUILDER: {
            return new Builder();
          }
          case VISIT: {
            // arg0 is the visitor that drives the operation and arg1 is the message being visited
            // against; each field is combined through the visitor's result in place of this one's
            // value.
            Visitor visitor = (Visitor) arg0;
            Feed other = (Feed) arg1;
            // The two booleans tell the visitor whether each side counts as set; for a merge, a
            // non-empty other.Id_ replaces this one and an empty one keeps the current value.
            Id_ = visitor.visitString(!Id_.isEmpty(), Id_, !other.Id_.isEmpty(), other.Id_);
            totalPages_ = visitor.visitLong(totalPages_ != 0L, totalPages_, other.totalPages_ != 0L, other.totalPages_);
            currentPage_ = visitor.visitLong(currentPage_ != 0L, currentPage_, other.currentPage_ != 0L, other.currentPage_);
            name_ = visitor.visitString(!name_.isEmpty(), name_, !other.name_.isEmpty(), other.name_);
            caption_ = visitor.visitString(!caption_.isEmpty(), caption_, !other.caption_.isEmpty(), other.caption_);
            objectType_ = visitor.visitString(!objectType_.isEmpty(), objectType_, !other.objectType_.isEmpty(), other.objectType_);
            objectsUri_ = visitor.visitString(!objectsUri_.isEmpty(), objectsUri_, !other.objectsUri_.isEmpty(), other.objectsUri_);
            price_ = visitor.visitLong(price_ != 0L, price_, other.price_ != 0L, other.price_);
            filterName_ = visitor.visitString(!filterName_.isEmpty(), filterName_, !other.filterName_.isEmpty(), other.filterName_);
            filterValue_ = visitor.visitString(!filterValue_.isEmpty(), filterValue_, !other.filterValue_.isEmpty(), other.filterValue_);
            // Here the "is set" flags are the boolean values themselves, so a false in other never
            // overrides a true in this message during a merge.
            premium_ = visitor.visitBoolean(premium_, premium_, other.premium_, other.premium_);
            // Lists go through visitList, which decides from the visitor how this message's
            // elements and other's elements combine.
            letters_= visitor.visitList(letters_, other.letters_);
            users_= visitor.visitList(users_, other.users_);
            stamps_= visitor.visitList(stamps_, other.stamps_);
            objectsLoaded_ = visitor.visitBoolean(objectsLoaded_, objectsLoaded_, other.objectsLoaded_, other.objectsLoaded_);
            // The bit field is combined only for a merge; other visitors leave it unchanged.
            if (visitor == MergeFromVisitor.INSTANCE) {
              bitField0_ |= other.bitField0_;
            }
            // Returns this message, now holding the combined values.
            return this;
          }
          case MERGE_FROM_STREAM: {
            com.google.protobuf.CodedInputStream input =
                (com.google.protobuf.CodedInputStream) arg0;
            com.google.protobuf.ExtensionRegistryLite extensionRegistry =
                (com.google.protobuf.ExtensionRegistryLite) arg1;
            try {
              boolean done = false;
              while (!done) {
                // Each tag is the field number shifted left three bits, ORed with the wire type:
                // 10 is field 1 with type 2 (length-delimited), 16 is field 2 with type 0
                // (varint).
                int tag = input.readTag();
                switch (tag) {
                  // readTag returns 0 at the end of input, which ends the loop normally.
                  case 0:
                    done = true;
                    break;
                  // Unknown fields are skipped, not kept. skipField returns false on an end-group
                  // tag, which also stops the loop. Java matches cases by value, so placing
                  // default here does not affect the other cases.
                  default: {
                    if (!input.skipField(tag)) {
                      done = true;
                    }
                    break;
                  }
                  case 10: {
                    // readStringRequireUtf8 throws InvalidProtocolBufferException on invalid
                    // UTF-8, so a parsed string field always holds valid text.
                    String s = input.readStringRequireUtf8();

                    // A later occurrence of tag 10 overwrites an earlier one, so the last value in
                    // the input wins for every scalar field.
                    Id_ = s;
                    break;
                  }
                  case 16: {
                    // Tag 16 is field 2 as a varint; readInt64 accepts the ten-byte form that
                    // negative values use.
                    totalPages_ = input.readInt64();
                    break;
                  }
                  case 24: {
                    currentPage_ = input.readInt64();
                    break;
                  }
                  case 34: {
                    String s = input.readStringRequireUtf8();

                    name_ = s;
                    break;
                  }
                  case 42: {
                    String s = input.readStringRequireUtf8();

                    caption_ = s;
                    break;
                  }
                  case 50: {
                    String s = input.readStringRequireUtf8();

                    objectType_ = s;
                    break;
                  }
                  case 58: {
                    String s = input.readStringRequireUtf8();

                    objectsUri_ = s;
                    break;
                  }
                  case 64: {
                    price_ = input.readInt64();
                    break;
                  }
                  case 74: {
                    String s = input.readStringRequireUtf8();

                    filterName_ = s;
                    break;
                  }
                  case 82: {
                    String s = input.readStringRequireUtf8();

                    filterValue_ = s;
                    break;
                  }
                  case 88: {
                      // Tag 88 is field 11 (11 shifted left 3 is 88) with wire type 0.
                      premium_ = input.readBool();
                      break;
                  }
                  case 98: {
                      // A parsed message may still hold the shared empty list, so it is copied
                      // before the first append; this mirrors ensureLettersIsMutable.
                      if (!letters_.isModifiable()) {
                          letters_ =
                                  GeneratedMessageLite.mutableCopy(letters_);
                      }
                      // Tag 98 is field 12 with wire type 2 (96 + 2). Each occurrence appends one
                      // Letter, so elements keep the order in which they appear in the input.
                      letters_.add(
                              input.readMessage(Letter.parser(), extensionRegistry));
                      break;
                  }
                  case 106: {
                      if (!users_.isModifiable()) {
                          users_ =
                                  GeneratedMessageLite.mutableCopy(users_);
                      }
                      // Tag 106 is field 13, length-delimited; each occurrence adds one User
                      // parsed with the same extension registry.
                      users_.add(
                              input.readMessage(User.parser(), extensionRegistry));
                      break;
                  }
                  case 114: {
                      if (!stamps_.isModifiable()) {
                          stamps_ =
                                  GeneratedMessageLite.mutableCopy(stamps_);
                      }
                      // Tag 114 is field 14, length-delimited; each occurrence adds one Stamp.
                      stamps_.add(
                              input.readMessage(Stamp.parser(), extensionRegistry));
                      break;
                  }
                  case 120: {
                      // Tag 120 is field 15 (15 times 8) with varint wire type.
                      objectsLoaded_ = input.readBool();
                      break;
                  }
                }
              }
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
              // Attaches this partly filled message to the exception and rethrows it wrapped in an
              // unchecked RuntimeException, so the caller can see which fields were read before
              // the failure.
              throw new RuntimeException(e.setUnfinishedMessage(this));
            } catch (java.io.IOException e) {
              // Other I/O failures are turned into InvalidProtocolBufferException carrying the
              // same text, then wrapped the same way.
              throw new RuntimeException(
                  new com.google.protobuf.InvalidProtocolBufferException(
                      e.getMessage()).setUnfinishedMessage(this));
            }
          }
          // When the parse loop ends normally, control runs on past the try into this case, so
          // MERGE_FROM_STREAM returns DEFAULT_INSTANCE, not the filled message.
          case GET_DEFAULT_INSTANCE: {
            return DEFAULT_INSTANCE;
          }
          case GET_PARSER: {
            // Double-checked locking on Feed.class: the first check skips the lock once the parser
            // exists, and the second check inside the lock stops two threads from each creating
            // one.
            if (PARSER == null) {    synchronized (Feed.class) {
                if (PARSER == null) {
                  // The parser keeps DEFAULT_INSTANCE as its template, so it can build new
                  // instances and parse into them through this same method.
                  PARSER = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                }
              }
            }
            return PARSER;
          }
        }
        // Reached only for MethodToInvoke values that none of the cases above handle.
        throw new UnsupportedOperationException();
      }


    // @@protoc_insertion_point(class_scope:Feed)
    private static final Feed DEFAULT_INSTANCE;
    static {
        // Runs once when the class loads and is built by the same private constructor, so its
        // fields hold the defaults that the clear methods restore.
        DEFAULT_INSTANCE = new Feed();
        // Freezes the shared default so that builders which wrap it, and lists copied from it,
        // cannot change it.
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Returns the single shared frozen instance, never a new one; all its fields hold their
     * defaults and its lists are empty.
     */
    public static Feed getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * volatile is needed for the double-checked locking in GET_PARSER: it guarantees that a thread
     * reading a non-null PARSER also sees the parser fully built.
     */
    private static volatile Parser<Feed> PARSER;

    public static Parser<Feed> parser() {
        // Asks the default instance for its parser, which on the first call creates PARSER through
        // the GET_PARSER branch and afterwards returns the same object.
        return DEFAULT_INSTANCE.getParserForType();
    }
}
