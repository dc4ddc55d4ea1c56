/*
 * Payload for one seek, filled through setters: the episode's feed item URL and guid, the start
 * and end positions as longs, a skip-button flag, and the inherited device id.
 */
package com.quasario.podbyte.model.messaging;

/**
 * Message Payload for a Seek Message
 *
 */

public class SeekMessage extends MessagingMessage {

    private String feedItemUrl;
    private String guid;
    private long seekFrom;
    private long seekTo;
    private boolean skipButton;

    public void setFeedItemUrl(String feedItemUrl) {
        this.feedItemUrl = feedItemUrl;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public void setSeekFrom(long seekFrom) {
        this.seekFrom = seekFrom;
    }

    public void setSeekTo(long seekTo) {
        this.seekTo = seekTo;
    }

    public void setSkipButton(boolean skipButton) {
        this.skipButton = skipButton;
    }
}
