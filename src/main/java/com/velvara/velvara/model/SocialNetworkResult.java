package com.velvara.velvara.model;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * The server's answer to a failed LinkedIn sign-in. With code "USER_NOT_FOUND" it carries the
 * LinkedIn profile, so the account can be registered.
 */
@Getter
@ToString
@EqualsAndHashCode
public class SocialNetworkResult {
    private String code;
    private SocialNetworkParam linkedinUser;
}
