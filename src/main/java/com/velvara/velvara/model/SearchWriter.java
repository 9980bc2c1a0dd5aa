/*
 * Holds one writer hit from a search, with Lombok getters and a formatted PO box number.
 */
package com.velvara.velvara.model;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
@EqualsAndHashCode(callSuper = true)
public class SearchWriter extends MongoDocument {

    private String name;
    private String uri;
    private String avatarUri;
    private String country;
    private String category;
    private int poBoxNumber;
    private boolean inAddressBook;

    /**
     * Converts the int to a String and delegates formatting to User.getPoBoxNumberText; an unset
     * number arrives as "0".
     */
    public String getPoBoxNumberText() {
        return User.getPoBoxNumberText(String.valueOf(poBoxNumber));
    }
}
