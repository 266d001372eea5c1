// Stands in for the missing OTT SDK: a plain data class of its model, filled from the stand-in catalogue (Gson).
package com.evberen.ottsdk.model.user;

import java.util.HashMap;
import java.util.List;

public class UserLinkedDevices {
    private String boxId;
    private Integer deviceId = 0;
    private String deviceLogo;
    private String deviceSubType;
    private String deviceSubtype;
    private String deviceType;
    private Boolean isCurrentDevice = false;
    private Long loginTime = 0L;
    public String getBoxId() { return boxId; }
    public Integer getDeviceId() { return deviceId; }
    public String getDeviceLogo() { return deviceLogo; }
    public String getDeviceSubType() { return deviceSubType; }
    public String getDeviceSubtype() { return deviceSubtype; }
    public String getDeviceType() { return deviceType; }
    public Boolean getIsCurrentDevice() { return isCurrentDevice; }
    public Long getLoginTime() { return loginTime; }
}
