// Stands in for the missing OTT SDK: a plain data class of its model, filled from the stand-in catalogue (Gson).
package com.evberen.ottsdk.model;

import java.util.HashMap;
import java.util.List;

public class RemoteChannel {
    private String targetPath;
    public String getTargetPath() { return targetPath; }
}
