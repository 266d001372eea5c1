// Stands in for the missing OTT SDK: the device kinds it knows, each with the code the backend uses.
package com.evberen.ottsdk.enums;

public enum Device {
    MOBILE("7"), ANDROIDTAB("8"), ANDROIDTV("11"), FIRETV("12"), STBBOX("15"), PATCHWALLTV("17"),
    CLOUD_TV_OS("21"), JIOANDROIDTV("22"), WHALE_OS("23");

    private final String value;

    Device(String value) { this.value = value; }

    public String getValue() { return value; }

    @Override
    public String toString() { return value; }
}
