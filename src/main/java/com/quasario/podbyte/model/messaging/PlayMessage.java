/*
 * Carries the feed item URL and guid of one episode on top of the base message; both fields are
 * plain get/set pairs with no checks.
 */
package com.quasario.podbyte.model.messaging;

/**
 * Message Payload for a Play Message
 *
 */

public class PlayMessage extends MessagingMessage {

    private String feedItemUrl;
    private String guid;

    public String getFeedItemUrl() {
        return feedItemUrl;
    }

    public void setFeedItemUrl(String feedItemUrl) {
        this.feedItemUrl = feedItemUrl;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }
}
