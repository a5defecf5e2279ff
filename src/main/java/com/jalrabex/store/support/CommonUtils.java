/*
 * Each state is a distinct string, so states can be told apart with equals. The pairs mark the
 * start and end of a first load, of a further page and of a search.
 */
package com.jalrabex.store.support;

/**
 * The network states a paged data source reports.
 */
public class CommonUtils {
    public static final String LOADING = "loading";
    public static final String LOADED = "loaded";
    public static final String LOADING_MORE = "loading_more";
    public static final String LOADED_MORE = "loaded_more";
    public static final String LOADING_SEARCH = "loading_search";
    public static final String LOADED_SEARCH = "loaded_search";
    public static final String FAILED = "failed";
}
