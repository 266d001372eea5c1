// Stands in for the missing OTT SDK: a plain data class of its model, filled from the stand-in catalogue (Gson).
package com.evberen.ottsdk.model.ads;

import java.util.HashMap;
import java.util.List;

public class AdUrlResponse {
    private List<AdUrlType> adUrlTypes;
    public List<AdUrlType> getAdUrlTypes() { return adUrlTypes; }
}
