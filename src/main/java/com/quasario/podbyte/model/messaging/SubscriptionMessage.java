/*
 * Carries the URL of the feed that a subscription action targets, as one unchecked field on top of
 * the base message.
 */
package com.quasario.podbyte.model.messaging;

/**
 * Message Payload for Subscription actions
 *
 */

public class SubscriptionMessage extends MessagingMessage {

    private String feedModelUrl;

    public String getFeedModelUrl() {
        return feedModelUrl;
    }

    public void setFeedModelUrl(String feedModelUrl) {
        this.feedModelUrl = feedModelUrl;
    }
}
