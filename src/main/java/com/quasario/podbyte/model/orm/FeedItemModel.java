/*
 * Holds one podcast episode as an ORMLite row in feed_item_cache, keyed by its guid and linked to
 * its parent FeedModel. The same object is also Parcelable, so it can be passed between Android
 * components, and it sorts newest first by publication date. The helper methods turn the stored
 * numbers into display text, a local file path and play state. Duration is kept in seconds and
 * progress in milliseconds, and every progress calculation converts between the two.
 */
package com.quasario.podbyte.model.orm;

import android.content.Context;
import android.os.Environment;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Spanned;
import android.text.format.Formatter;

import com.google.common.hash.Hashing;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.quasario.podbyte.R;
import com.quasario.podbyte.utils.SpannedUtil;

import java.nio.charset.Charset;
import java.util.Date;

import net.danlew.android.joda.DateUtils;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.Weeks;

/**
 * Model for an individual element in a Podcast feed
 *
 */
@DatabaseTable(tableName = "feed_item_cache")
public class FeedItemModel implements Parcelable, Comparable<FeedItemModel> {

    /**
     * Android rebuilds instances through the private Parcel constructor, which must read fields in
     * the order writeToParcel writes them.
     */
    public static final Parcelable.Creator<FeedItemModel> CREATOR = new Parcelable.Creator<FeedItemModel>() {
        public FeedItemModel createFromParcel(Parcel in) {
            return new FeedItemModel(in);
        }

        public FeedItemModel[] newArray(int size) {
            return new FeedItemModel[size];
        }
    };

    @DatabaseField(columnName = "episode_url")
    public String episodeUrl;
    @DatabaseField
    public String title;
    /**
     * The guid is the primary key, so two items with the same guid map to a single row.
     */
    @DatabaseField(id = true)
    public String guid;
    @DatabaseField(columnName = "publication_date")
    public Date publicationDate;
    /**
     * Length in seconds, as FeedModel computes it from the feed's duration text.
     */
    @DatabaseField
    public Integer duration;
    /**
     * Enclosure length in bytes, formatted by durationAndSizeString.
     */
    @DatabaseField
    public Integer size;
    @DatabaseField
    public String description;
    /**
     * With auto refresh, ORMLite loads the parent feed row whenever this item is read.
     */
    @DatabaseField(columnName = "feed_model", foreign = true, foreignAutoRefresh = true)
    public FeedModel feedModel;
    @DatabaseField(columnName = "download_id")
    public Long downloadId;
    @DatabaseField
    public Boolean downloaded;
    /**
     * Playback position in milliseconds; see the divide by 1000 in getProgressPercentage.
     */
    @DatabaseField
    public Long progress;

    public FeedItemModel() {
    }

    /**
     * A date of -1 means "no date". Null duration, size and progress come back as 0, a null
     * downloadId as -1 and a null downloaded as false, so nulls do not survive a round trip.
     */
    private FeedItemModel(Parcel in) {
        episodeUrl = in.readString();
        title = in.readString();
        guid = in.readString();
        Long l = in.readLong();
        // writeToParcel writes -1 for a null date, so a negative value restores null.
        if (l >= 0) {
            publicationDate = new Date(l);
        } else {
            publicationDate = null;
        }
        duration = in.readInt();
        size = in.readInt();
        description = in.readString();
        // The parcelled FeedModel holds only its scalar fields and not its items.
        feedModel = in.readParcelable(FeedModel.class.getClassLoader());
        downloadId = in.readLong();
        downloaded = in.readInt() > 0;
        progress = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(episodeUrl);
        dest.writeString(title);
        dest.writeString(guid);
        if (publicationDate != null) {
            dest.writeLong(publicationDate.getTime());
        } else {
            dest.writeLong(-1);
        }
        // Parcel primitives cannot hold null, so missing boxed values are written as fixed
        // defaults that the constructor reads back.
        dest.writeInt(duration != null ? duration : 0);
        dest.writeInt(size != null ? size : 0);
        dest.writeString(description);
        dest.writeParcelable(feedModel, flags);
        dest.writeLong(downloadId != null ? downloadId : -1);
        dest.writeInt(downloaded != null && downloaded ? 1 : 0);
        dest.writeLong(progress != null ? progress : 0);
    }

    /**
     * The arguments are reversed so that later dates sort first. For example, an item from March
     * comes before one from January.
     */
    @Override
    public int compareTo(FeedItemModel another) {
        if (another.getPublicationDate() != null && getPublicationDate() != null) {
            return another.getPublicationDate().compareTo(getPublicationDate());
        } else {
            // If either item has no date, the two compare as equal, which leaves undated items
            // wherever the sort places them.
            return 0;
        }
    }

    /**
     * TODO verify against download in db?
     */
    public boolean isDownloaded() {
        // A null flag counts as not downloaded.
        return downloaded != null && downloaded;
    }

    /**
     * Builds "minutes / size" text and drops any part that is missing or zero. For example,
     * duration 3725 and a nonzero size give "62 min / " followed by the formatted size. If both
     * are missing, the result is empty.
     */
    public String durationAndSizeString(Context ctx) {

        StringBuilder result = new StringBuilder();

        if (getDuration() != null && getDuration() > 0) {
            // Integer division truncates the minutes: 3725 / 60 gives 62.
            result.append(getDuration() / 60).append(" min");
        }

        if (getSize() != null && getSize() > 0) {
            if (result.length() > 0) {
                result.append(" / ");
            }

            String size = Formatter.formatShortFileSize(ctx, getSize());
            result.append(size);
        }

        return result.toString();
    }

    /**
     * Gives the same truncated minutes as durationAndSizeString, but without the size part.
     */
    public String durationString(Context ctx) {
        StringBuilder result = new StringBuilder();

        if (getDuration() != null && getDuration() > 0) {
            result.append(getDuration() / 60).append(" min");
        }

        return result.toString();
    }

    /**
     * Returns a relative age. "Today" is checked first; more than 7 whole days gives a count of
     * weeks; otherwise it gives a count of days.
     */
    public String publicationString(Context ctx) {
        DateTime today = DateTime.now();
        DateTime publication = new DateTime(getPublicationDate());
        Days days = Days.daysBetween(publication, today);
        if (DateUtils.isToday(publication)) {
            return ctx.getString(R.string.item_episode_today);
        }
        if (days.getDays() > 7) {
            // Weeks are whole weeks, so 10 days gives 1 followed by the weeks string.
            return Weeks.weeksBetween(publication, today).getWeeks() + ctx.getString(R.string.item_episode_weeks);
        }

        // daysBetween counts only whole days, so something published 20 hours ago yesterday still
        // gives 0 and is shown as today.
        if (days.getDays() == 0) {
            return ctx.getString(R.string.item_episode_today);
        } else {
            return days.getDays() + ctx.getString(R.string.item_episode_days);
        }
    }

    public String filePath(Context ctx) {
        String directory = String.valueOf(ctx.getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_PODCASTS));
        // The file name is the SHA-1 hex of the episode URL, so the same URL always maps to the
        // same file inside the app's podcasts directory.
        String filename = Hashing.sha1().hashString(getEpisodeUrl(), Charset.defaultCharset()).toString();
        return directory + "/" + filename;
    }

    /**
     * Returns the percentage of the podcast that has been played. Returns 0 if no Progress or Duration
     */
    public int getProgressPercentage() {
        // A missing or zero duration returns 0, which also avoids dividing by zero.
        if (getProgress() == null || getDuration() == null || getDuration() == 0) {
            return 0;
        } else {
            // Progress is converted to seconds and divided by the duration in seconds, then
            // truncated. For example, 90000 ms against 300 s gives 0.3, so 30.
            return (int) ((((double) getProgress() / 1000) / (getDuration())) * 100);
        }
    }

    public boolean isUnplayed() {
        // Only a null or zero position counts as unplayed, so any partial listen is excluded.
        return getProgress() == null || getProgress() == 0;
    }

    public boolean isPlayed() {
        // An item counts as played when fewer than 5 seconds remain. For example, duration 300
        // gives 300000 ms, and progress 296000 leaves 4000, which counts as played. A position
        // past the end also counts.
        return getProgress() != null && getDuration() != null && (getDuration() * 1000 - getProgress()) < 5000;
    }

    public Spanned scrubbedDescription() {
        // A null description becomes an empty string before conversion.
        String descriptionToUse = getDescription() != null ? getDescription() : "";
        return SpannedUtil.spannedFromString(descriptionToUse);
    }

    public String getEpisodeUrl() {
        return episodeUrl;
    }

    public void setEpisodeUrl(String episodeUrl) {
        this.episodeUrl = episodeUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public Date getPublicationDate() {
        return publicationDate;
    }

    public void setPublicationDate(Date publicationDate) {
        this.publicationDate = publicationDate;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public Integer getSize() {
        return size;
    }

    public void setSize(Integer size) {
        this.size = size;
    }

    public FeedModel getFeedModel() {
        return feedModel;
    }

    public void setFeedModel(FeedModel feedModel) {
        this.feedModel = feedModel;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Long getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(Long downloadId) {
        this.downloadId = downloadId;
    }

    public Boolean getDownloaded() {
        return downloaded;
    }

    public void setDownloaded(Boolean downloaded) {
        this.downloaded = downloaded;
    }

    public Long getProgress() {
        return progress;
    }

    public void setProgress(Long progress) {
        this.progress = progress;
    }
}
