// Stands in for the missing OTT SDK: a plain data class of its model, filled from the stand-in catalogue (Gson).
package com.evberen.ottsdk.model.payments.packagefeature;

import java.util.HashMap;
import java.util.List;

public class PackageResponse {
    private PackageInfo packageInfo;
    private List<SupportedGateway> supportedGateway;
    public PackageInfo getPackageInfo() { return packageInfo; }
    public List<SupportedGateway> getSupportedGateway() { return supportedGateway; }
}
