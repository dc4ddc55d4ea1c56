/*
 * A titled group of discovery shows. The show list starts as an empty ArrayList, so getShows does
 * not return null unless setShows stored null.
 */
package com.quasario.podbyte.model.discovery;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryShowsModel {
    private String titleIndex;
    private List<DiscoveryShowModel> shows = new ArrayList<>();

    public String getTitleIndex() {
        return titleIndex;
    }

    public void setTitleIndex(String titleIndex) {
        this.titleIndex = titleIndex;
    }

    public List<DiscoveryShowModel> getShows() {
        return shows;
    }

    public void setShows(List<DiscoveryShowModel> shows) {
        this.shows = shows;
    }
}
