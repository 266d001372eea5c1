package app.payment;

import app.util.TypeHolder;

/**
 * Holds only a reference to the plans fragment and adds no behaviour of its own.
 */
public class PackageFragmentInner extends TypeHolder {
    public final PlansFragment fragment;

    public PackageFragmentInner(PlansFragment fragment) {
        this.fragment = fragment;
    }
}
