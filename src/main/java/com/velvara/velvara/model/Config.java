package com.velvara.velvara.model;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * Fields are filled only by deserialization. The class has no setters and no constructor of its
 * own.
 */
@Getter
@ToString
@EqualsAndHashCode
public class Config {
    private List<Ad> ads;
    private Settings settings;

    private List<String> letterLanguages;
    private List<String> popularTags;
    private List<String> letterCountryCodes;

    @Getter
    @ToString
    @EqualsAndHashCode
    public static class Settings {
        //Minimum time to be spent writing a letter before it can be sent
        private int globalMinimumWritingDuration;
    }
}
