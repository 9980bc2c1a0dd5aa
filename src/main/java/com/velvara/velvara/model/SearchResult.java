/*
 * Groups one search response: matched letters and writers, each with its own total count.
 */
package com.velvara.velvara.model;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@Getter
@ToString
@EqualsAndHashCode
public class SearchResult {

    private List<SearchLetter> letters;
    private List<SearchWriter> writers;
    private int lettersTotalCount;
    private int usersTotalCount;
}
