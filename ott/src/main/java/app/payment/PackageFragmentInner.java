package app.payment;

import com.evberen.ott.model.IapPurchaseData;
import com.google.gson.reflect.TypeToken;

/**
 * Gson type of the Play purchase JSON; holds only a reference to the plans fragment.
 */
public class PackageFragmentInner extends TypeToken<IapPurchaseData> {
    public final PlansFragment fragment;

    public PackageFragmentInner(PlansFragment fragment) {
        this.fragment = fragment;
    }
}
