/*
 * A single show entry in discovery: its name, artwork URL, feed address and network name. All four
 * fields start as null and are only stored and returned.
 */
package com.quasario.podbyte.model.discovery;

public class DiscoveryShowModel {
    private String showName;
    private String imageUrl;
    /**
     * The feed address of the show, stored as plain text and not validated here.
     */
    private String showFeed;
    private String networkName;

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getShowFeed() {
        return showFeed;
    }

    public void setShowFeed(String showFeed) {
        this.showFeed = showFeed;
    }

    public String getNetworkName() {
        return networkName;
    }

    public void setNetworkName(String networkName) {
        this.networkName = networkName;
    }
}
