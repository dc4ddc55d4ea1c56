package com.quasario.podbyte.model.discovery;

/**
 * One episode entry: the show it belongs to plus the episode's name.
 */
public class DiscoveryEpisodeModel extends DiscoveryShowModel {
    private String episodeName;

    public String getEpisodeName() {
        return episodeName;
    }
}
