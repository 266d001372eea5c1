// Stands in for the missing OTT SDK: a plain data class of its model, filled from the stand-in catalogue (Gson).
package com.evberen.ottsdk.model.payments.packagefeature;

import java.util.HashMap;
import java.util.List;

public class PackageInfo {
    private Master master;
    private List<Package> packages;
    public Master getMaster() { return master; }
    public List<Package> getPackages() { return packages; }
}
