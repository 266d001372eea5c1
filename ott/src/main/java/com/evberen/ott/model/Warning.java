/*
 * One warning entry, a code and a message, bound by Gson to the JSON keys warningCode and
 * warningMessage and carried through a Parcel as two nullable string values.
 */
package com.evberen.ott.model;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelableCreatorFactory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Warning implements Serializable, Parcelable {

    public final static Parcelable.Creator<Warning> CREATOR = new ParcelableCreatorFactory(8);

    private static final long serialVersionUID = -7194671680845368047L;
    @SerializedName("warningCode")
    @Expose
    public String warningCode;
    @SerializedName("warningMessage")
    @Expose
    public String warningMessage;

    /**
     * Reads the code and then the message, matching the write order in writeToParcel; readValue
     * and writeValue keep a null string as null.
     */
    public Warning(Parcel in) {
        this.warningCode = ((String) in.readValue((String.class.getClassLoader())));
        this.warningMessage = ((String) in.readValue((String.class.getClassLoader())));
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(warningCode);
        dest.writeValue(warningMessage);
    }
}
