/*
 * Holds the header data of a content row: id and name go to the Leanback HeaderItem superclass and
 * are also kept in this class's own final fields, along with several aliases filled from the same
 * arguments. The eight-argument constructor sets every field, and the six-argument one delegates
 * to it. Parcelable support lets an instance travel in a Bundle or Intent. Only the eight
 * constructor arguments are written, and reading rebuilds the aliases by calling that constructor
 * again.
 */
package com.evberen.ott.ui.widget.helper;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.leanback.widget.HeaderItem;

import com.evberen.ottsdk.model.Section;

/**
 * Header of a content row: the section's name and code, its card type (which picks the row
 * layout), its controls (view-all target) and the tracking id of recommended rows. Travels to the
 * view-all screen as a Parcelable.
 */
public class HeaderItemWithControls extends HeaderItem implements Parcelable {
    public final long id;
    public final String name;
    public final String title;
    public final String railTitle;
    public final String railName;
    public final String sectionTitle;
    public final String analyticsName;
    public final String code;
    public final String railCode;
    public final String sectionCode;
    public final String menuTitle;
    public final String cardType;
    public final String layoutType;
    public final Section.SectionControls controls;
    public final Section.SectionControls sectionControls;
    public final String dataType;
    public final String contentType;
    public final String trackingId;

    public HeaderItemWithControls(long id, String name, String code, String cardType, Section.SectionControls controls, String trackingId) {
        // dataType and contentType stay null here, so getDescription and getContentType return
        // null for such headers.
        this(id, name, code, cardType, controls, null, null, trackingId);
    }

    /**
     * The aliases are copies of the arguments: name also fills title, railTitle, railName,
     * sectionTitle and analyticsName; code fills railCode, sectionCode and menuTitle; cardType
     * fills layoutType; controls fills sectionControls.
     */
    public HeaderItemWithControls(long id, String name, String code, String cardType, Section.SectionControls controls,
                                  String dataType, String contentType, String trackingId) {
        super(id, name);
        this.id = id;
        this.name = name;
        this.title = name;
        this.railTitle = name;
        this.railName = name;
        this.sectionTitle = name;
        this.analyticsName = name;
        this.code = code;
        this.railCode = code;
        this.sectionCode = code;
        this.menuTitle = code;
        this.cardType = cardType;
        this.layoutType = cardType;
        this.controls = controls;
        this.sectionControls = controls;
        this.dataType = dataType;
        this.contentType = contentType;
        this.trackingId = trackingId;
    }

    public String getCode() {
        return code;
    }

    /**
     * The Leanback description slot reports dataType.
     */
    @Override
    public String getDescription() {
        return dataType;
    }

    public String getContentType() {
        return contentType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Write order is id, name, code, cardType, controls, dataType, contentType, trackingId;
        // createFromParcel reads by position, so both lists must change together.
        parcel.writeLong(id);
        parcel.writeString(name);
        parcel.writeString(code);
        parcel.writeString(cardType);
        // writeValue stores a type tag with the object so readValue can rebuild it, and it throws
        // for a controls type that Parcel cannot write.
        parcel.writeValue(controls);
        parcel.writeString(dataType);
        parcel.writeString(contentType);
        parcel.writeString(trackingId);
    }

    public static final Creator<HeaderItemWithControls> CREATOR = new Creator<HeaderItemWithControls>() {
        @Override
        public HeaderItemWithControls createFromParcel(Parcel parcel) {
            return new HeaderItemWithControls(parcel.readLong(), parcel.readString(), parcel.readString(), parcel.readString(),
                    (Section.SectionControls) parcel.readValue(HeaderItemWithControls.class.getClassLoader()),
                    parcel.readString(), parcel.readString(), parcel.readString());
        }

        @Override
        public HeaderItemWithControls[] newArray(int size) {
            return new HeaderItemWithControls[size];
        }
    };
}
