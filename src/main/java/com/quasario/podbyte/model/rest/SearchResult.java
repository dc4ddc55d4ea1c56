package com.quasario.podbyte.model.rest;

import com.quasario.podbyte.model.Show;

/**
 * One show of an iTunes search answer. The discovery adapters also fill one by hand, only to call
 * asShow().
 */
public class SearchResult {
    private String collectionName;
    private String artistName;
    private String feedUrl;
    private String artworkUrl30;
    private String artworkUrl60;
    private String artworkUrl100;

    /**
     * The 100 pixel artwork becomes the show's art.
     */
    public Show asShow() {
        return new Show(collectionName, feedUrl, artworkUrl100);
    }

    public String getCollectionName() {
        return collectionName;
    }

    public void setCollectionName(String collectionName) {
        this.collectionName = collectionName;
    }

    public String getArtistName() {
        return artistName;
    }

    public void setFeedUrl(String feedUrl) {
        this.feedUrl = feedUrl;
    }

    public void setArtworkUrl30(String artworkUrl30) {
        this.artworkUrl30 = artworkUrl30;
    }

    public void setArtworkUrl60(String artworkUrl60) {
        this.artworkUrl60 = artworkUrl60;
    }

    public String getArtworkUrl100() {
        return artworkUrl100;
    }

    public void setArtworkUrl100(String artworkUrl100) {
        this.artworkUrl100 = artworkUrl100;
    }
}
