package com.quasario.podbyte.model.orm;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Model for one played episode of a subscribed feed
 *
 */
@DatabaseTable(tableName = "subscription_play")
public class SubscriptionPlay {

    /**
     * The played episode's guid is the primary key, so each episode counts once.
     */
    @DatabaseField(id = true)
    private String playedGuid;
    @DatabaseField(columnName = "subscription_id", foreign = true)
    private Subscription subscription;
    @DatabaseField(columnName = "feed_url")
    private String feedUrl;

    public void setPlayedGuid(String playedGuid) {
        this.playedGuid = playedGuid;
    }

    public void setSubscription(Subscription subscription) {
        this.subscription = subscription;
    }

    public void setFeedUrl(String feedUrl) {
        this.feedUrl = feedUrl;
    }

    /**
     * Plays are told apart by the played guid alone.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof SubscriptionPlay && playedGuid != null && playedGuid.equals(((SubscriptionPlay) o).playedGuid);
    }

    @Override
    public int hashCode() {
        return playedGuid != null ? playedGuid.hashCode() : 0;
    }
}
