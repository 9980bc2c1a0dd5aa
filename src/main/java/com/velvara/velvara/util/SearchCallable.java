package com.velvara.velvara.util;

import com.velvara.velvara.global.VelvaraApplication;
import com.velvara.velvara.object.SearchLetter;
import com.velvara.velvara.object.SearchWriter;

import java.util.List;
import java.util.concurrent.Callable;

import lombok.Builder;

/**
 * One page of a search, run off the main thread (the search screen submits these to its
 * executor). call() blocks on the server and throws RetrofitError when the request fails.
 */
public class SearchCallable {

    @Builder
    public static class Letter implements Callable<List<SearchLetter>> {
        private final String query;
        private final int page;

        @Override
        public List<SearchLetter> call() {
            return VelvaraApplication.getInstance().getRestClient().searchLetters(query, page);
        }
    }

    @Builder
    public static class Stamp implements Callable<List<com.velvara.velvara.object.Stamp>> {
        private final String query;
        private final int page;

        @Override
        public List<com.velvara.velvara.object.Stamp> call() {
            return VelvaraApplication.getInstance().getStampRestClient().searchStamps(query, page);
        }
    }

    @Builder
    public static class Writer implements Callable<List<SearchWriter>> {
        private final String query;
        private final int page;

        @Override
        public List<SearchWriter> call() {
            return VelvaraApplication.getInstance().getRestClient().searchWriters(query, page);
        }
    }
}
