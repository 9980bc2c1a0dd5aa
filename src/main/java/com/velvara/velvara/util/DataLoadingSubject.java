package com.velvara.velvara.util;

/**
 * Something that loads data in pages and can tell whether a load is running, so a scroll listener
 * does not ask for the next page twice.
 */
public interface DataLoadingSubject {
    boolean isDataLoading();
}
