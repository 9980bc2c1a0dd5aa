package com.velvara.core.object.grpc;

/**
 * Read-only view shared by Theme and Theme.Builder, so code that only reads these four fields can
 * accept either one.
 */
public interface ThemeOrBuilder extends
        com.google.protobuf.MessageLiteOrBuilder {

    /**
     * <code>string _id = 1;</code>
     */
    String getId();
    /**
     * <code>string _id = 1;</code>
     */
    com.google.protobuf.ByteString
    getIdBytes();

    /**
     * <code>Paper paper = 2;</code>
     */
    boolean hasPaper();
    /**
     * <code>Paper paper = 2;</code>
     */
    Paper getPaper();

    /**
     * <code>Font font = 3;</code>
     */
    boolean hasFont();
    /**
     * <code>Font font = 3;</code>
     */
    Font getFont();

    /**
     * <pre>
     * ink color
     * </pre>
     *
     * <code>string ink_color_code = 4;</code>
     */
    String getInkColorCode();
    /**
     * <pre>
     * ink color
     * </pre>
     *
     * <code>string ink_color_code = 4;</code>
     */
    com.google.protobuf.ByteString
    getInkColorCodeBytes();
}
