// Stands in for the missing OTT SDK: a plain data class of its model, filled from the stand-in catalogue (Gson).
package com.evberen.ottsdk.model.payments;

import java.util.HashMap;
import java.util.List;

public class PackagesV2 {
    private PackageInfo packageInfo;
    public PackageInfo getPackageInfo() { return packageInfo; }
}
