/*
 * Holds a subscription as an ORMLite row in the subscription table, keyed by feed URL. It records
 * when the user subscribed and keeps a foreign collection of SubscriptionPlay rows. Every member
 * is a plain get/set pair.
 */
package com.quasario.podbyte.model.orm;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Collection;

/**
 * Model for a Subscription. This is used to track userside history events for a feed
 *
 */
@DatabaseTable(tableName = "subscription")
public class Subscription {

    @DatabaseField(id = true)
    private String feedUrl;
    @DatabaseField
    private Long subscribedDate;

    /**
     * ORMLite fills this from SubscriptionPlay rows that reference this subscription when the row
     * is read.
     */
    @ForeignCollectionField
    private Collection<SubscriptionPlay> plays;

    public String getFeedUrl() {
        return feedUrl;
    }

    public void setFeedUrl(String feedUrl) {
        this.feedUrl = feedUrl;
    }

    public Collection<SubscriptionPlay> getPlays() {
        return plays;
    }

    public void setPlays(Collection<SubscriptionPlay> plays) {
        this.plays = plays;
    }

    public Long getSubscribedDate() {
        return subscribedDate;
    }

    public void setSubscribedDate(Long subscribedDate) {
        this.subscribedDate = subscribedDate;
    }
}
