// Stands in for the missing OTT SDK: its shared constants.
package com.evberen.ottsdk.constants;

public class Constants {
    /** Error code of a request that could not be answered. */
    public static final Integer API_REQUEST_FAILED = -1;
}
