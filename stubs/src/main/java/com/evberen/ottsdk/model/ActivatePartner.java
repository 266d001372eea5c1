// Stands in for the missing OTT SDK: a plain data class of its model, filled from the stand-in catalogue (Gson).
package com.evberen.ottsdk.model;

import java.util.HashMap;
import java.util.List;

public class ActivatePartner {
    private Integer userId;
    private Integer networkId;
    private String action;
    public ActivatePartner() {}
    public ActivatePartner(Integer userId, Integer networkId, String action) { this.userId = userId; this.networkId = networkId; this.action = action; }
    public Integer getUserId() { return userId; }
    public Integer getNetworkId() { return networkId; }
    public String getAction() { return action; }
}
