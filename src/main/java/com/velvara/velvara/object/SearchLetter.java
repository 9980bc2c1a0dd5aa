/*
 * Plain holder of nine string fields, with Lombok @Data generating accessors, equals, hashCode and
 * toString.
 */
package com.velvara.velvara.object;

import lombok.Data;

@Data
public class SearchLetter{
    private String _id;
    private String author;
    private String category;
    private String date;
    private String themeUri;
    private String uri;
    private String type;
    private String createdAt;
    private String content;
}
