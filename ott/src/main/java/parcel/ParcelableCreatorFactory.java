/*
 * Builds one of three parcelable models from a Parcel, and arrays of that model, with the model
 * chosen by the kind fixed at construction.
 */
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.evberen.ott.model.FBShortResponse;
import com.evberen.ott.model.Warning;
import com.evberen.ott.ui.fragment.packages.PaymentOption;

/**
 * Parcelable creator shared by the app's parcelable models; kind says which one it makes
 * (7 FBShortResponse, 8 Warning, 9 PaymentOption).
 */
public final class ParcelableCreatorFactory implements Parcelable.Creator {
    public final int kind;

    public ParcelableCreatorFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel in) {
        switch (kind) {
            case 7:
                return new FBShortResponse(in);
            case 8:
                return new Warning(in);
            // Any kind other than 7 or 8 lands here, so the creator makes a PaymentOption.
            default:
                return new PaymentOption(in);
        }
    }

    @Override
    public Object[] newArray(int size) {
        // This must pick the same type as createFromParcel for each kind, so the array matches the
        // elements put into it.
        switch (kind) {
            case 7:
                return new FBShortResponse[size];
            case 8:
                return new Warning[size];
            default:
                return new PaymentOption[size];
        }
    }
}
