// Stand-in for com.icosillion.podengine's Podcast: an RSS feed read with ROME and its iTunes module.
package com.icosillion.podengine.models;

import com.icosillion.podengine.exceptions.MalformedFeedException;
import com.rometools.modules.itunes.AbstractITunesObject;
import com.rometools.modules.itunes.FeedInformation;
import com.rometools.rome.feed.synd.SyndFeed;
import com.rometools.rome.io.FeedException;
import com.rometools.rome.io.SyndFeedInput;
import com.rometools.rome.io.XmlReader;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.JDOMException;
import org.jdom2.Namespace;
import org.jdom2.input.SAXBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class Podcast {

    private final SyndFeed feed;
    private final ITunesInfo iTunesInfo;
    private final List<Episode> episodes = new ArrayList<>();

    /**
     * Reads the whole feed document from in; the caller closes the stream.
     */
    public Podcast(InputStream in) throws IOException, MalformedFeedException {
        List<Element> items;
        try {
            Document document = new SAXBuilder().build(new XmlReader(in));
            feed = new SyndFeedInput().build(document);
            items = document.getRootElement().getChild("channel").getChildren("item");
        } catch (JDOMException | FeedException | IllegalArgumentException e) {
            throw new MalformedFeedException("Unreadable feed: " + e.getMessage());
        }
        iTunesInfo = new ITunesInfo((FeedInformation) feed.getModule(AbstractITunesObject.URI));
        // ROME keeps itunes:duration only as milliseconds, so each episode gets the tag's own text.
        Namespace itunes = Namespace.getNamespace(AbstractITunesObject.URI);
        for (int i = 0; i < feed.getEntries().size(); i++) {
            episodes.add(new Episode(feed.getEntries().get(i), items.get(i).getChildTextTrim("duration", itunes)));
        }
    }

    public String getTitle() throws MalformedFeedException {
        if (feed.getTitle() == null) {
            throw new MalformedFeedException("Feed has no title");
        }
        return feed.getTitle();
    }

    public String getDescription() throws MalformedFeedException {
        if (feed.getDescription() == null) {
            throw new MalformedFeedException("Feed has no description");
        }
        return feed.getDescription();
    }

    /**
     * The channel's own image (not the iTunes one).
     */
    public URL getImageURL() throws MalformedURLException {
        if (feed.getImage() == null || feed.getImage().getUrl() == null) {
            throw new MalformedURLException("Feed has no image");
        }
        return new URL(feed.getImage().getUrl());
    }

    /**
     * Never null; its values are null when the feed has no iTunes tags.
     */
    public ITunesInfo getITunesInfo() {
        return iTunesInfo;
    }

    public List<Episode> getEpisodes() {
        return episodes;
    }

    public static class ITunesInfo {

        private final FeedInformation info;

        ITunesInfo(FeedInformation info) {
            this.info = info;
        }

        public String getAuthor() {
            return info == null ? null : info.getAuthor();
        }

        /**
         * The href of itunes:image.
         */
        public String getImageString() {
            return info == null ? null : info.getImageUri();
        }
    }
}
