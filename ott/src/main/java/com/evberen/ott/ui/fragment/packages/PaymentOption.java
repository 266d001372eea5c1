/*
 * Holds one payment choice, a QR-code flag plus a title and subtitle, that can travel as
 * Serializable or Parcelable. writeToParcel and the Parcel constructor must keep the same order:
 * the flag as one byte, then title, then subtitle.
 */
package com.evberen.ott.ui.fragment.packages;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelableCreatorFactory;

import java.io.Serializable;

public class PaymentOption implements Serializable,Parcelable {


    public boolean isQRCode;
    public String title;
    public String subtitle;

    public PaymentOption(boolean isQRCode, String title, String subtitle) {
        this.isQRCode = isQRCode;
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Written as 1 or 0; the reader treats any non-zero byte as true.
        parcel.writeByte((byte) (this.isQRCode ? 1 : 0));
        parcel.writeString(this.title);
        parcel.writeString(this.subtitle);
    }

    @Override
    public int describeContents() {
        return 0;
    }
    public PaymentOption(Parcel in) {
        this.isQRCode = in.readByte() != 0;
        this.title = in.readString();
        this.subtitle = in.readString();
    }


    public static final Creator<PaymentOption> CREATOR = new ParcelableCreatorFactory(9);


}
