/*
 * Models one row of the transactional_video table as a record whose whole state is one inherited
 * ContentValues map, keyed by the column-name constants below. The nested Builder fills that map:
 * media id, URI and age come in through its constructor, and everything else comes through chained
 * setters. build() passes the map to the private constructor without copying it. fromCursor reads
 * one cursor row into a Builder, and the getters read values back out of the same map.
 * SQL_CREATE_TABLE, PROJECTION and CONTENT_URI give the table's schema, the columns fromCursor
 * needs and the URI the table is reached through.
 */
package com.fenrerex.patchwall.support.media;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

public class TransactionalVideo extends BaseRecord {

    public static final String TABLE_NAME = "transactional_video";

    private static final String ID = "_id";
    /**
     * Unlike the other column keys this one is package-private rather than private; its column is
     * package_name, written by setPackageName and read by getPackageName.
     */
    static final String CID = "package_name";
    private static final String TYPE = "type";
    private static final String TITLE = "title";
    private static final String MID = "media_id";
    private static final String POSTER_HOR = "poster_hor";
    private static final String POSTER_VER = "poster_ver";
    private static final String DESC = "description";
    private static final String URI = "uri";
    private static final String PRICE = "price";
    private static final String PAY_TIME = "pay_time";
    private static final String BEGIN_TIME = "begin_time";
    private static final String DUE_TIME = "due_time";
    private static final String EXTRA = "extra";
    private static final String AGE = "age";

    /**
     * Holds the fourteen columns fromCursor reads, so a query made with it supplies every one of
     * them; _id is not among them.
     */
    public static final String[] PROJECTION = getProjection();

    public static final Uri CONTENT_URI;
    static  {
        CONTENT_URI = Uri.parse("content://com.fenrerex.patchwall.media/" + TABLE_NAME);
    };

    /**
     * Only _id carries a constraint; as an autoincrement primary key it gets a fresh value for
     * rows inserted without one. Type and the three times are INTEGER, price is REAL, and the rest
     * are TEXT.
     */
    public static final String SQL_CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " (" +
            ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
            CID + " TEXT, " +
            TITLE + " TEXT, " +
            MID + " TEXT, " +
            TYPE + " INTEGER, "+
            POSTER_VER + " TEXT, "+
            POSTER_HOR + " TEXT, "+
            DESC + " TEXT, "+
            URI + " TEXT, "+
            PRICE + " REAL, "+
            EXTRA + " TEXT, "+
            PAY_TIME + " INTEGER, " +
            BEGIN_TIME + " INTEGER, " +
            DUE_TIME + " INTEGER, " +
            AGE + " TEXT" +
            ");";

    /**
     * Keeps a reference to the builder's map, so setters called on the same Builder after build()
     * also change this record.
     */
    private TransactionalVideo(Builder builder) {
        mValues = builder.mValues;
    }

    private static String[] getProjection() {
        return new String[]{CID, TYPE, TITLE, MID, PAY_TIME, BEGIN_TIME, DUE_TIME, POSTER_HOR, POSTER_VER, DESC, PRICE, URI, EXTRA, AGE};
    }

    /**
     * Returns null for records made by fromCursor or a Builder, since neither ever puts _id into
     * the map.
     */
    public String getId() {
        return mValues.getAsString(ID);
    }

    public String getTitle() {
        return mValues.getAsString(TITLE);
    }

    /**
     * Reads media_id, the key written by the Builder constructor's mediaId and by
     * setTransactionId.
     */
    public String getTransactionId() {
        return mValues.getAsString(MID);
    }

    public void setPackageName(String packageName) {
        mValues.put(CID, packageName);
    }

    public String getPackageName() {
        return mValues.getAsString(CID);
    }

    /**
     * getAsInteger returns null when no type was stored, and unboxing that null to int throws
     * NullPointerException; getPayTime, getBeginTime, getDueTime and getPrice unbox the same way.
     */
    public int getType() {
        return mValues.getAsInteger(TYPE);
    }

    public String getVerticalPoster() {
        return mValues.getAsString(POSTER_VER);
    }

    public String getHorizontalPoster() {
        return mValues.getAsString(POSTER_HOR);
    }

    public String getDescription() {
        return mValues.getAsString(DESC);
    }

    /**
     * Returns the uri column, set by the Builder constructor and replaced by setAppLinkIntentUri.
     */
    public String getAppLinkIntentUri() {
        return mValues.getAsString(URI);
    }

    public String getExtra() {
        return mValues.getAsString(EXTRA);
    }

    public long getPayTime() {
        return mValues.getAsLong(PAY_TIME);
    }

    public long getBeginTime() {
        return mValues.getAsLong(BEGIN_TIME);
    }

    public long getDueTime() {
        return mValues.getAsLong(DUE_TIME);
    }

    public float getPrice() {
        return mValues.getAsFloat(PRICE);
    }

    public String getAge() {
        return mValues.getAsString(AGE);
    }

    /**
     * The cursor must already sit on a row holding every column in PROJECTION; getColumnIndex
     * returns -1 for a column the cursor lacks, which is not a valid index for the get calls that
     * follow.
     */
    public static TransactionalVideo fromCursor(Cursor cursor) {
        // Media id, uri and age fill the Builder constructor; each remaining column is copied by
        // its own setter, and _id is never read.
        Builder builder = new Builder(
                cursor.getString(cursor.getColumnIndex(MID)),
                cursor.getString(cursor.getColumnIndex(URI)),
                cursor.getString(cursor.getColumnIndex(AGE)));
        builder.setPackageName(cursor.getString(cursor.getColumnIndex(CID)));
        builder.setType(cursor.getInt(cursor.getColumnIndex(TYPE)));
        builder.setTitle(cursor.getString(cursor.getColumnIndex(TITLE)));
        builder.setHorizontalPoster(cursor.getString(cursor.getColumnIndex(POSTER_HOR)));
        builder.setVerticalPoster(cursor.getString(cursor.getColumnIndex(POSTER_VER)));
        builder.setDescription(cursor.getString(cursor.getColumnIndex(DESC)));
        builder.setExtra(cursor.getString(cursor.getColumnIndex(EXTRA)));
        builder.setPayTime(cursor.getLong(cursor.getColumnIndex(PAY_TIME)));
        builder.setBeginTime(cursor.getLong(cursor.getColumnIndex(BEGIN_TIME)));
        builder.setDueTime(cursor.getLong(cursor.getColumnIndex(DUE_TIME)));
        builder.setPrice(cursor.getFloat(cursor.getColumnIndex(PRICE)));
        return builder.build();
    }

    @Override
    public String toString() {
        // Starts with super.toString() and puts each field on its own line; posters, price and
        // extra are left out. Because it calls getType and the three time getters, each of those
        // values must be set or the unboxing inside them throws.
        return new StringBuffer().append(super.toString())
                .append("\n").append("type:").append(getType())
                .append("\n").append("title:").append(getTitle())
                .append("\n").append("transaction-id:").append(getTransactionId())
                .append("\n").append("description:").append(getDescription())
                .append("\n").append("package-name:").append(getPackageName())
                .append("\n").append("pay-time:").append(getPayTime())
                .append("\n").append("begin-time:").append(getBeginTime())
                .append("\n").append("due-time:").append(getDueTime())
                .append("\n").append("intent-uri:").append(getAppLinkIntentUri())
                .append("\n").append("age:").append(getAge())
                .append("\n")
                .toString();
    }

    /**
     * Collects column values in its own ContentValues; each setter returns this so calls chain,
     * and build() hands the map over without copying.
     */
    public static final class Builder extends BaseBuilder {

        public Builder(String mediaId, String uri, String age) {
            // A fresh map per Builder means separate Builders never share values; null arguments
            // are stored as null entries.
            mValues = new ContentValues();
            mValues.put(MID, mediaId);
            mValues.put(URI, uri);
            mValues.put(AGE, age);
        }

        public Builder setType(int type) {
            mValues.put(TYPE, type);
            return this;
        }

        public Builder setTitle(String title) {
            mValues.put(TITLE, title);
            return this;
        }

        /**
         * Writes media_id, the same key as the constructor's mediaId, so it replaces that value.
         */
        @Deprecated
        public Builder setTransactionId(String transactionId) {
            mValues.put(MID, transactionId);
            return this;
        }

        public Builder setPayTime(long time) {
            mValues.put(PAY_TIME, time);
            return this;
        }

        public Builder setBeginTime(long time) {
            mValues.put(BEGIN_TIME, time);
            return this;
        }

        public Builder setDueTime(long time) {
            mValues.put(DUE_TIME, time);
            return this;
        }

        public Builder setHorizontalPoster(String poster) {
            mValues.put(POSTER_HOR, poster);
            return this;
        }

        public Builder setVerticalPoster(String poster) {
            mValues.put(POSTER_VER, poster);
            return this;
        }

        public Builder setDescription(String description) {
            mValues.put(DESC, description);
            return this;
        }

        /**
         * Replaces the uri value given to the constructor.
         */
        @Deprecated
        public Builder setAppLinkIntentUri(String uri) {
            mValues.put(URI, uri);
            return this;
        }

        public Builder setExtra(String extra) {
            mValues.put(EXTRA, extra);
            return this;
        }

        public Builder setPrice(float price) {
            mValues.put(PRICE, price);
            return this;
        }

        /**
         * Replaces the age value given to the constructor.
         */
        @Deprecated
        public Builder setAge(String age) {
            mValues.put(AGE, age);
            return this;
        }

        /**
         * Every call wraps the same map, so two records built from one Builder share each other's
         * changes.
         */
        public TransactionalVideo build() {
            return new TransactionalVideo(this);
        }
    }
}
