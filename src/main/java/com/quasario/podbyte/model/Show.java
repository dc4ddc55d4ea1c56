/*
 * Carries a show's name, feed URL and art URL between screens as a Parcelable. writeToParcel
 * writes the three strings, and CREATOR reads them back into the constructor.
 */
package com.quasario.podbyte.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A show picked from search or discovery, handed to ShowActivity as the "show" extra.
 */
public class Show implements Parcelable {

    public static final Parcelable.Creator<Show> CREATOR = new Parcelable.Creator<Show>() {
        public Show createFromParcel(Parcel in) {
            // The reads must follow writeToParcel's order: name, then feed URL, then art URL. Any
            // mismatch would shift values into the wrong fields.
            return new Show(in.readString(), in.readString(), in.readString());
        }

        public Show[] newArray(int size) {
            return new Show[size];
        }
    };

    private String name;
    private String feedUrl;
    private String artUrl;

    public Show(String name, String feedUrl, String artUrl) {
        this.name = name;
        this.feedUrl = feedUrl;
        this.artUrl = artUrl;
    }

    @Override
    public int describeContents() {
        // Zero, because the parcel holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(feedUrl);
        dest.writeString(artUrl);
    }

    public String getName() {
        return name;
    }

    public String getFeedUrl() {
        return feedUrl;
    }

    public String getArtUrl() {
        return artUrl;
    }
}
