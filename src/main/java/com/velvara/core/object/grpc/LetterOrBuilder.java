package com.velvara.core.object.grpc;

import com.google.protobuf.ByteString;

import java.util.List;

/**
 * Read-only view shared by Letter and Letter.Builder.
 */
public interface LetterOrBuilder extends
        com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>string _id = 1;</code>
     */
    String getId();
    /**
     * <code>string _id = 1;</code>
     */
    ByteString getIdBytes();
    /**
     * <code>string content = 2;</code>
     */
    String getContent();
    /**
     * <code>string content = 2;</code>
     */
    ByteString getContentBytes();
    /**
     * <code>Theme theme = 3;</code>
     */
    boolean hasTheme();
    /**
     * <code>Theme theme = 3;</code>
     */
    Theme getTheme();
    /**
     * <code>string date = 4;</code>
     */
    String getDate();
    /**
     * <code>string date = 4;</code>
     */
    ByteString getDateBytes();
    /**
     * <code>string uri = 5;</code>
     */
    String getUri();
    /**
     * <code>string uri = 5;</code>
     */
    ByteString getUriBytes();
    /**
     * <code>int32 comments_count = 6;</code>
     */
    int getCommentsCount();
    /**
     * <code>int32 like_count = 7;</code>
     */
    int getLikeCount();
    /**
     * <code>int32 pin_count = 8;</code>
     */
    int getPinCount();
    /**
     * <code>bool allow_public = 9;</code>
     */
    boolean getAllowPublic();
    /**
     * <code>string original_language = 10;</code>
     */
    String getOriginalLanguage();
    /**
     * <code>string original_language = 10;</code>
     */
    ByteString getOriginalLanguageBytes();
    /**
     * <code>FromLocation from_location = 11;</code>
     */
    boolean hasFromLocation();
    /**
     * <code>FromLocation from_location = 11;</code>
     */
    FromLocation getFromLocation();
    /**
     * <code>Stamp stamp = 12;</code>
     */
    boolean hasStamp();
    /**
     * <code>Stamp stamp = 12;</code>
     */
    Stamp getStamp();
    /**
     * <code>User author = 13;</code>
     */
    boolean hasAuthor();
    /**
     * <code>User author = 13;</code>
     */
    User getAuthor();
    /**
     * <code>Signature signature = 14;</code>
     */
    boolean hasSignature();
    /**
     * <code>Signature signature = 14;</code>
     */
    Signature getSignature();
    /**
     * <code>repeated Attachment attachments = 15;</code>
     */
    List<Attachment> getAttachmentsList();
    /**
     * <code>repeated Attachment attachments = 15;</code>
     */
    int getAttachmentsCount();
    /**
     * <code>repeated Attachment attachments = 15;</code>
     */
    Attachment getAttachments(int index);
}
