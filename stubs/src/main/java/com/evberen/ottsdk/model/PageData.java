// Stands in for the missing OTT SDK: a plain data class of its model, filled from the stand-in catalogue (Gson).
package com.evberen.ottsdk.model;

import java.util.HashMap;
import java.util.List;

public class PageData {
    private Content content;
    private String paneType;
    private Section section;
    public Content getContent() { return content; }
    public String getPaneType() { return paneType; }
    public Section getSection() { return section; }
}
