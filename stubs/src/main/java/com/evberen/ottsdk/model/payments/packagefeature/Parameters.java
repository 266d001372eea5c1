// Stands in for the missing OTT SDK: a plain data class of its model, filled from the stand-in catalogue (Gson).
package com.evberen.ottsdk.model.payments.packagefeature;

import java.util.HashMap;
import java.util.List;

public class Parameters {
    private String amazonInAppFreeTrailPackageCode;
    private String amazonInAppPackageCode;
    private String googleInAppFreeTrailPackageCode;
    private String googleInAppPackageCode;
    private String googleInAppPackageType;
    public String getAmazonInAppFreeTrailPackageCode() { return amazonInAppFreeTrailPackageCode; }
    public String getAmazonInAppPackageCode() { return amazonInAppPackageCode; }
    public String getGoogleInAppFreeTrailPackageCode() { return googleInAppFreeTrailPackageCode; }
    public String getGoogleInAppPackageCode() { return googleInAppPackageCode; }
    public String getGoogleInAppPackageType() { return googleInAppPackageType; }
}
