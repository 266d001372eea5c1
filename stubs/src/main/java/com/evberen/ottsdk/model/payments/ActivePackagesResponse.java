// Stands in for the missing OTT SDK: a plain data class of its model, filled from the stand-in catalogue (Gson).
package com.evberen.ottsdk.model.payments;

import java.util.HashMap;
import java.util.List;

public class ActivePackagesResponse {
    private Long expiryDate = 0L;
    private String gateway;
    private Boolean isRecurring = false;
    private Boolean isUnSubscribed = false;
    private String name;
    private String packageType;
    private Boolean recurring = false;
    public Long getExpiryDate() { return expiryDate; }
    public String getGateway() { return gateway; }
    public Boolean getIsRecurring() { return isRecurring; }
    public Boolean getIsUnSubscribed() { return isUnSubscribed; }
    public String getName() { return name; }
    public String getPackageType() { return packageType; }
    public Boolean getRecurring() { return recurring; }
}
