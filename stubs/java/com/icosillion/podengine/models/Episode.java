// Stand-in for com.icosillion.podengine's Episode: one feed item as read by ROME.
package com.icosillion.podengine.models;

import com.icosillion.podengine.exceptions.DateFormatException;
import com.icosillion.podengine.exceptions.MalformedFeedException;
import com.rometools.rome.feed.synd.SyndEnclosure;
import com.rometools.rome.feed.synd.SyndEntry;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;

public class Episode {

    private final SyndEntry entry;
    private final String duration;

    Episode(SyndEntry entry, String duration) {
        this.entry = entry;
        this.duration = duration;
    }

    /**
     * The guid, or the link when the item has no guid.
     */
    public String getGUID() {
        return entry.getUri();
    }

    public String getTitle() throws MalformedFeedException {
        if (entry.getTitle() == null) {
            throw new MalformedFeedException("Episode has no title");
        }
        return entry.getTitle();
    }

    public String getDescription() throws MalformedFeedException {
        if (entry.getDescription() == null) {
            throw new MalformedFeedException("Episode has no description");
        }
        return entry.getDescription().getValue();
    }

    public Date getPubDate() throws DateFormatException {
        if (entry.getPublishedDate() == null) {
            throw new DateFormatException("Episode has no readable pubDate");
        }
        return entry.getPublishedDate();
    }

    /**
     * The first enclosure, or null when the item has none.
     */
    public Enclosure getEnclosure() {
        return entry.getEnclosures().isEmpty() ? null : new Enclosure(entry.getEnclosures().get(0));
    }

    public ITunesInfo getITunesInfo() {
        return new ITunesInfo(duration);
    }

    public static class Enclosure {

        private final SyndEnclosure enclosure;

        Enclosure(SyndEnclosure enclosure) {
            this.enclosure = enclosure;
        }

        public URL getURL() throws MalformedURLException {
            return new URL(enclosure.getUrl());
        }

        /**
         * The length attribute in bytes, 0 when missing.
         */
        public Long getLength() throws MalformedFeedException {
            return enclosure.getLength();
        }
    }

    public static class ITunesInfo {

        private final String duration;

        ITunesInfo(String duration) {
            this.duration = duration;
        }

        /**
         * itunes:duration as written in the feed, e.g. "1234", "45:30" or "1:02:03"; null when absent.
         */
        public String getDuration() {
            return duration;
        }
    }
}
