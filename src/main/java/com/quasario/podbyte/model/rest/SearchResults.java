package com.quasario.podbyte.model.rest;

import java.util.List;

/**
 * An iTunes search answer. Only the result list is read.
 */
public class SearchResults {
    private List<SearchResult> results;

    public List<SearchResult> getResults() {
        return results;
    }
}
