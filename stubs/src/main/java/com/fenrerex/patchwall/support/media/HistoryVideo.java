package com.fenrerex.patchwall.support.media;

import android.content.ContentValues;
import android.net.Uri;

/** Stand-in for Xiaomi Patchwall's HistoryVideo: one row of the launcher's watch history (history_video table). */
public class HistoryVideo extends BaseRecord {

    public static final String TABLE_NAME = "history_video";
    public static final Uri CONTENT_URI = Uri.parse("content://com.fenrerex.patchwall.media/" + TABLE_NAME);

    static final String MID = "media_id";
    static final String CID = "package_name";

    private HistoryVideo(Builder builder) {
        mValues = builder.mValues;
    }

    String getMediaId() {
        return mValues.getAsString(MID);
    }

    public static final class Builder extends BaseBuilder {

        public Builder(String mediaId, String uri, String age) {
            mValues = new ContentValues();
            mValues.put(MID, mediaId);
            mValues.put("uri", uri);
            mValues.put("age", age);
        }

        public Builder setTitle(String title) {
            mValues.put("title", title);
            return this;
        }

        /** Seconds watched. */
        public Builder setPosition(long position) {
            mValues.put("position", position);
            return this;
        }

        /** Seconds. */
        public Builder setDuration(long duration) {
            mValues.put("duration", duration);
            return this;
        }

        public Builder setSeasonId(String seasonId) {
            mValues.put("season_id", seasonId);
            return this;
        }

        public Builder setVerticalPoster(String poster) {
            mValues.put("poster_ver", poster);
            return this;
        }

        public HistoryVideo build() {
            return new HistoryVideo(this);
        }
    }
}
