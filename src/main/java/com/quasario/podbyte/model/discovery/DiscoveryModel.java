/*
 * Holds the content of the discovery screen: an ordered list of section kinds plus the data for
 * each kind. Every list starts empty and the vertical show group starts as an empty group, so the
 * getters return null only after a setter stores null. CATEGORIES has no matching data field in
 * this class.
 */
package com.quasario.podbyte.model.discovery;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryModel {
    /**
     * One constant per kind of section the discovery screen can show.
     */
    public enum TYPE_ENUM {
        CATEGORIES,
        TALL_HORIZONTAL_SHOWS,
        SHORT_HORIZONTAL_EPISODES,
        SHORT_VERTICAL_SHOWS
    }

    /**
     * Section order as given; a kind may appear several times or not at all, and nothing here
     * checks that against the data lists.
     */
    private List<TYPE_ENUM> order = new ArrayList<>();
    private List<DiscoveryShowsModel> tallHorizontalShows = new ArrayList<>();
    private List<DiscoveryEpisodesModel> shortHorizontalEpisodes = new ArrayList<>();
    /**
     * A single group of shows, whereas the tall horizontal shows and short horizontal episodes are
     * lists of groups.
     */
    private DiscoveryShowsModel shortVerticalShows = new DiscoveryShowsModel();

    public List<DiscoveryShowsModel> getTallHorizontalShows() {
        return tallHorizontalShows;
    }

    public void setTallHorizontalShows(List<DiscoveryShowsModel> tallHorizontalShows) {
        this.tallHorizontalShows = tallHorizontalShows;
    }

    public List<DiscoveryEpisodesModel> getShortHorizontalEpisodes() {
        return shortHorizontalEpisodes;
    }

    public void setShortHorizontalEpisodes(List<DiscoveryEpisodesModel> shortHorizontalEpisodes) {
        this.shortHorizontalEpisodes = shortHorizontalEpisodes;
    }

    public DiscoveryShowsModel getShortVerticalShows() {
        return shortVerticalShows;
    }

    public void setShortVerticalShows(DiscoveryShowsModel shortVerticalShows) {
        this.shortVerticalShows = shortVerticalShows;
    }

    public List<TYPE_ENUM> getOrder() {
        return order;
    }

    public void setOrder(List<TYPE_ENUM> order) {
        this.order = order;
    }
}
