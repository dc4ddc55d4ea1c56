package com.quasario.podbyte.model.orm;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Model for one entry of the play queue
 *
 */
@DatabaseTable(tableName = "queue")
public class QueueModel {

    /**
     * The feed item's guid is the primary key, so an item is queued at most once.
     */
    @DatabaseField(id = true)
    private String feedGuid;
    @DatabaseField
    private Long position;
    @DatabaseField
    private Boolean active;

    public String getFeedGuid() {
        return feedGuid;
    }

    public void setFeedGuid(String feedGuid) {
        this.feedGuid = feedGuid;
    }

    public Long getPosition() {
        return position;
    }

    public void setPosition(Long position) {
        this.position = position;
    }

    public Boolean getActive() {
        return active;
    }

    public void setActive(Boolean active) {
        this.active = active;
    }

    /**
     * Entries are looked up by a model holding only the feed guid, so only the guid is compared.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof QueueModel && feedGuid != null && feedGuid.equals(((QueueModel) o).feedGuid);
    }

    @Override
    public int hashCode() {
        return feedGuid != null ? feedGuid.hashCode() : 0;
    }
}
