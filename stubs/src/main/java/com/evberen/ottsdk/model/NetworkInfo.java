// Stands in for the missing OTT SDK: a plain data class of its model, filled from the stand-in catalogue (Gson).
package com.evberen.ottsdk.model;

import java.util.HashMap;
import java.util.List;

public class NetworkInfo {
    private DeeplinkInfo deeplinkInfo;
    private Integer networkId = 0;
    public DeeplinkInfo getDeeplinkInfo() { return deeplinkInfo; }
    public Integer getNetworkId() { return networkId; }
}
