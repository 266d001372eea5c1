// Stands in for the missing OTT SDK: a plain data class of its model, filled from the stand-in catalogue (Gson).
package com.evberen.ottsdk.model.user;

import java.util.HashMap;
import java.util.List;

public class UserProfile {
    private Boolean addProfilePinEnable = false;
    private String imageUrl;
    private Boolean masterProfile = false;
    private String name;
    private Boolean pinAvailable = false;
    private Integer profileId = 0;
    private Boolean profileLockActive = false;
    public Boolean getAddProfilePinEnable() { return addProfilePinEnable; }
    public String getImageUrl() { return imageUrl; }
    public Boolean getMasterProfile() { return masterProfile; }
    public String getName() { return name; }
    public Boolean getPinAvailable() { return pinAvailable; }
    public Integer getProfileId() { return profileId; }
    public Boolean getProfileLockActive() { return profileLockActive; }
}
