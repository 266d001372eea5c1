/*
 * Holds a link-shortening reply that Gson fills from the JSON keys warning, shortLink and
 * previewLink, and copies the same three fields through an Android Parcel, reading them in the
 * order they are written.
 */
package com.evberen.ott.model;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelableCreatorFactory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FBShortResponse implements Serializable, Parcelable {

    public final static Parcelable.Creator<FBShortResponse> CREATOR = new ParcelableCreatorFactory(7);

    private static final long serialVersionUID = -3933802094218393843L;
    @SerializedName("warning")
    @Expose
    public List<Warning> warning;
    @SerializedName("shortLink")
    @Expose
    public String shortLink;
    @SerializedName("previewLink")
    @Expose
    public String previewLink;

    /**
     * Reads shortLink, then the warning list, then previewLink, the same order writeToParcel
     * writes them; changing the order on one side only would misalign every field.
     */
    public FBShortResponse(Parcel in) {
        this.shortLink = ((String) in.readValue((String.class.getClassLoader())));
        // readList fills an existing list, so an empty one is created first.
        this.warning = new ArrayList<>();
        in.readList(this.warning, (Warning.class.getClassLoader()));
        this.previewLink = ((String) in.readValue((String.class.getClassLoader())));
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(shortLink);
        dest.writeList(warning);
        dest.writeValue(previewLink);
    }
}
