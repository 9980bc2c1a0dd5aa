/*
 * Plain holder of six strings, an int and a boolean; Lombok @Data generates its accessors,
 * equality and toString.
 */
package com.velvara.velvara.object;

import lombok.Data;

@Data
public class SearchWriter{
    private String _id;
    private String name;
    private String uri;
    private String avatarUri;
    private String country;
    private String category;
    private int poBoxNumber;
    private boolean inAddressBook;
}
