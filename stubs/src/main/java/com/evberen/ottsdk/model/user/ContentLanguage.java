// Stands in for the missing OTT SDK: a plain data class of its model, filled from the stand-in catalogue (Gson).
package com.evberen.ottsdk.model.user;

import java.util.HashMap;
import java.util.List;

public class ContentLanguage {
    private String code;
    private String displaytText;
    private Boolean isSelected = false;
    private String name;
    public String getCode() { return code; }
    public String getDisplaytText() { return displaytText; }
    public Boolean getIsSelected() { return isSelected; }
    public String getName() { return name; }
    public void setCode(String code) { this.code = code; }
    public void setDisplaytText(String displaytText) { this.displaytText = displaytText; }
    public void setIsSelected(Boolean isSelected) { this.isSelected = isSelected; }
    public void setName(String name) { this.name = name; }
}
