/*
 * A titled group of discovery episodes; unlike the show group, its episode list starts as null.
 */
package com.quasario.podbyte.model.discovery;

import java.util.List;

public class DiscoveryEpisodesModel {
    /**
     * Only stored and returned here; nothing in this class checks or interprets it.
     */
    private String titleIndex;
    private List<DiscoveryEpisodeModel> episodes;

    public String getTitleIndex() {
        return titleIndex;
    }

    public void setTitleIndex(String titleIndex) {
        this.titleIndex = titleIndex;
    }

    public List<DiscoveryEpisodeModel> getEpisodes() {
        return episodes;
    }

    public void setEpisodes(List<DiscoveryEpisodeModel> episodes) {
        this.episodes = episodes;
    }
}
