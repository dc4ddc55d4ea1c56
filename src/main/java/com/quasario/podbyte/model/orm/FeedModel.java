/*
 * Holds one podcast feed as an ORMLite row in feed_cache, keyed by its URL, with its episodes as a
 * foreign collection of FeedItemModel rows. modelFromShow builds a minimal model from a Show.
 * modelFromFeed converts a parsed Podcast into a full model, creating one FeedItemModel per
 * episode that has an enclosure and linking each one back to this feed. Malformed feed values are
 * replaced with empty strings, zero or null rather than aborting the conversion. Only the scalar
 * fields go through a Parcel; items do not.
 */
package com.quasario.podbyte.model.orm;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.icosillion.podengine.exceptions.DateFormatException;
import com.icosillion.podengine.exceptions.MalformedFeedException;
import com.icosillion.podengine.models.Episode;
import com.icosillion.podengine.models.Podcast;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;
import com.quasario.podbyte.model.Show;

import java.net.MalformedURLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;

/**
 * Model for an entire Podcast feed
 *
 */
@DatabaseTable(tableName = "feed_cache")
public class FeedModel implements Parcelable {

    public static final Parcelable.Creator<FeedModel> CREATOR = new Parcelable.Creator<FeedModel>() {
        public FeedModel createFromParcel(Parcel in) {
            return new FeedModel(in);
        }

        public FeedModel[] newArray(int size) {
            return new FeedModel[size];
        }
    };

    /**
     * The feed URL is the primary key, matching the feed URL key used by Subscription.
     */
    @DatabaseField(columnName = "feed_url", id = true)
    private String feedUrl;
    @DatabaseField
    private String title;
    @DatabaseField
    private String network;
    @DatabaseField
    private String description;
    @DatabaseField(columnName = "image_link")
    private String imageLink;
    /**
     * For rows read from the database, ORMLite fills this from item rows whose feed_model column
     * points here. modelFromFeed sets a plain list instead.
     */
    @ForeignCollectionField
    private Collection<FeedItemModel> items;
    @DatabaseField(columnName = "refreshed_date")
    private Date refreshedDate;

    public FeedModel() {
    }

    /**
     * Reads fields in the same order writeToParcel writes them. Items are not parcelled, so they
     * are null after unparcelling.
     */
    private FeedModel(Parcel in) {
        feedUrl = in.readString();
        title = in.readString();
        network = in.readString();
        description = in.readString();
        imageLink = in.readString();
        refreshedDate = new Date(in.readLong());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * refreshedDate must be set before parcelling, because its time is written without a null
     * check. modelFromShow does not set it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(feedUrl);
        dest.writeString(title);
        dest.writeString(network);
        dest.writeString(description);
        dest.writeString(imageLink);
        dest.writeLong(refreshedDate.getTime());
    }

    /**
     * Copies only the URL, name and art URL. Items and refreshedDate stay unset.
     */
    public static FeedModel modelFromShow(Show show) {
        FeedModel feedModel = new FeedModel();
        feedModel.setFeedUrl(show.getFeedUrl());
        feedModel.setTitle(show.getName());
        feedModel.setImageLink(show.getArtUrl());
        return feedModel;
    }

    /**
     * Each getter that can throw a parse exception is wrapped separately, so one bad field only
     * blanks that field.
     */
    public static FeedModel modelFromFeed(String feedUrl, Podcast feed) {
        FeedModel feedModel = new FeedModel();

        feedModel.setFeedUrl(feedUrl);
        try {
            feedModel.setTitle(feed.getTitle());
        } catch (MalformedFeedException e) {
            feedModel.setTitle("");
        }
        feedModel.setNetwork(feed.getITunesInfo().getAuthor());
        try {
            feedModel.setDescription(feed.getDescription());
        } catch (MalformedFeedException e) {
            feedModel.setDescription("");
        }
        try {
            // Prefers the iTunes image string and falls back to the channel image URL. A malformed
            // URL gives an empty link.
            if (feed.getITunesInfo() != null && feed.getITunesInfo().getImageString() != null) {
                feedModel.setImageLink(feed.getITunesInfo().getImageString());
            } else {
                feedModel.setImageLink(feed.getImageURL().toString());
            }
        } catch (MalformedURLException e) {
            feedModel.setImageLink("");
        }

        // A fresh list is needed because episodes are added to it below. The refresh time is the
        // moment of conversion.
        feedModel.setItems(new ArrayList<FeedItemModel>());
        feedModel.setRefreshedDate(new Date());

        // Both parsers are created once per call and reused for every episode.
        SimpleDateFormat minuteSecondParser = new SimpleDateFormat("mm:ss");
        SimpleDateFormat hourMinuteSecondParser = new SimpleDateFormat("HH:mm:ss");

        // For each episode in the feed, build the data model
        if (feed.getEpisodes() != null) {
            for (Episode episode : feed.getEpisodes()) {
                // Episodes without an enclosure have nothing to play and are skipped.
                if (episode.getEnclosure() != null) {
                    Episode.Enclosure enclosure = episode.getEnclosure();
                    FeedItemModel newFeedItem = new FeedItemModel();
                    newFeedItem.setGuid(episode.getGUID());

                    // Any failure reading the enclosure URL gives an empty URL rather than ending
                    // the loop.
                    try {
                        newFeedItem.setEpisodeUrl(enclosure.getURL().toString());
                    } catch (Exception e) {
                        newFeedItem.setEpisodeUrl("");
                    }
                    try {
                        newFeedItem.setTitle(episode.getTitle());
                    } catch (MalformedFeedException e) {
                        newFeedItem.setTitle("");
                    }
                    try {
                        newFeedItem.setPublicationDate(episode.getPubDate());
                    } catch (DateFormatException e) {
                        newFeedItem.setPublicationDate(null);
                    }
                    // A missing or empty duration is stored as 0 seconds.
                    if (episode.getITunesInfo() == null || TextUtils.isEmpty(episode.getITunesInfo().getDuration())) {
                        newFeedItem.setDuration(0);
                    } else {
                        String duration = episode.getITunesInfo().getDuration();
                        // Plain digits are taken as seconds, so "3600" becomes 3600.
                        if (TextUtils.isDigitsOnly(duration)) {
                            newFeedItem.setDuration(Integer.parseInt(duration));
                        } else {
                            // The number of colons chooses the format. With three or more colons,
                            // neither branch runs and the duration stays null.
                            int numColons = 0;
                            for (char c : duration.toCharArray()) {
                                if (c == ':') {
                                    numColons++;
                                }
                            }
                            try {
                                if (numColons == 1) {
                                    Calendar durationCalc = Calendar.getInstance();
                                    // For example, "12:34" parses to 12 minutes and 34 seconds,
                                    // giving 754.
                                    durationCalc.setTime(minuteSecondParser.parse(duration));
                                    // Minutes past 59 ("75:00") roll over into the hour.
                                    newFeedItem.setDuration((durationCalc.get(Calendar.HOUR_OF_DAY) * 60 * 60) + (durationCalc.get(Calendar.MINUTE) * 60) + durationCalc.get(Calendar.SECOND));
                                } else if (numColons == 2) {
                                    Calendar durationCalc = Calendar.getInstance();
                                    // For example, "01:02:03" gives 3600 + 120 + 3, which is 3723
                                    // seconds.
                                    durationCalc.setTime(hourMinuteSecondParser.parse(duration));
                                    newFeedItem.setDuration((durationCalc.get(Calendar.HOUR_OF_DAY) * 60 * 60) + (durationCalc.get(Calendar.MINUTE) * 60) + durationCalc.get(Calendar.SECOND));
                                }
                            } catch (Exception e) {
                                // Text that either parser rejects becomes 0 seconds.
                                newFeedItem.setDuration(0);
                            }
                        }
                    }
                    try {
                        // The enclosure length in bytes is narrowed to int.
                        newFeedItem.setSize(enclosure.getLength().intValue());
                    } catch (MalformedFeedException e) {
                        newFeedItem.setSize(0);
                    }
                    // The back-reference lets ORMLite write the feed_model column when the item is
                    // saved.
                    newFeedItem.setFeedModel(feedModel);
                    try {
                        newFeedItem.setDescription(episode.getDescription());
                    } catch (MalformedFeedException e) {
                        newFeedItem.setDescription("");
                    }
                    // The item is added only after every field has been filled.
                    feedModel.getItems().add(newFeedItem);
                }
            }
        }

        return feedModel;
    }

    public String getFeedUrl() {
        return feedUrl;
    }

    public void setFeedUrl(String feedUrl) {
        this.feedUrl = feedUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNetwork() {
        return network;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageLink() {
        return imageLink;
    }

    public void setImageLink(String imageLink) {
        this.imageLink = imageLink;
    }

    public Collection<FeedItemModel> getItems() {
        return items;
    }

    public void setItems(Collection<FeedItemModel> items) {
        this.items = items;
    }

    public Date getRefreshedDate() {
        return refreshedDate;
    }

    public void setRefreshedDate(Date refreshedDate) {
        this.refreshedDate = refreshedDate;
    }
}
