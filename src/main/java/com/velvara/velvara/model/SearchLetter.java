/*
 * Holds one letter hit from a search (author, category, dates, URIs, type, content), exposed only
 * through Lombok getters.
 */
package com.velvara.velvara.model;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
@EqualsAndHashCode(callSuper = true)
public class SearchLetter extends MongoDocument {

    private String author;
    private String category;
    private String date;
    private String themeUri;
    private String uri;
    private String type;
    private String createdAt;
    private String content;

}
