// Stands in for the missing OTT SDK: a plain data class of its model, filled from the stand-in catalogue (Gson).
package com.evberen.ottsdk.model.payments.packagefeature;

import java.util.HashMap;
import java.util.List;

public class PackageGeneric {
    private String defaultDuration;
    private Integer defaultPackageMasterId = 0;
    private String description;
    private List<Duration> durations;
    private List<Feature> features;
    private List<PackageResponse> packageResponse;
    private String title;
    public String getDefaultDuration() { return defaultDuration; }
    public Integer getDefaultPackageMasterId() { return defaultPackageMasterId; }
    public String getDescription() { return description; }
    public List<Duration> getDurations() { return durations; }
    public List<Feature> getFeatures() { return features; }
    public List<PackageResponse> getPackageResponse() { return packageResponse; }
    public String getTitle() { return title; }
}
