// Stands in for the missing OTT SDK: a plain data class of its model, filled from the stand-in catalogue (Gson).
package com.evberen.ottsdk.model.payments;

import java.util.HashMap;
import java.util.List;

public class PackageInfo {
    private List<PackageInfo.Package> packages;
    public List<PackageInfo.Package> getPackages() { return packages; }
    public static class Package {
        private String id;
        public String getId() { return id; }
    }
}
