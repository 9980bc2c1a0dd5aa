/*
 * Holds the string fields for one social network login, which the wrapper reads and writes
 * directly.
 */
package com.velvara.velvara.object;

import lombok.Data;

import org.parceler.Parcel;

@Parcel
@Data
public class SocialNetworkParam {
    String provider;

    String uid;

    String name;

    String username;

    String link;

    String token;

    String secret;

    String linkedInSiteUrl;

    String id;

    String email;
}
