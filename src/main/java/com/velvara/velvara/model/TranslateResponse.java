/*
 * Carries a translation reply: content text, a message and a result flag, read through generated
 * getters.
 */
package com.velvara.velvara.model;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@EqualsAndHashCode
@ToString
public class TranslateResponse {
    private String content;
    private String message;
    private boolean result;
}
