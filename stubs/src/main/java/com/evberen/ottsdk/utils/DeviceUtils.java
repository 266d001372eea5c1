// Stands in for the missing OTT SDK: facts about the device it runs on.
package com.evberen.ottsdk.utils;

import android.os.Build;

public class DeviceUtils {
    public static String deviceManufacturer = Build.MANUFACTURER;
}
