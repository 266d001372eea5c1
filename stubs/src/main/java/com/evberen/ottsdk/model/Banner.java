// Stands in for the missing OTT SDK: a plain data class of its model, filled from the stand-in catalogue (Gson).
package com.evberen.ottsdk.model;

import java.util.HashMap;
import java.util.List;

public class Banner {
    private String imageUrl;
    private String subtitle;
    private Target target;
    private String title;
    private String code;
    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public String getSubtitle() { return subtitle; }
    public Target getTarget() { return target; }
    public void setTarget(Target target) { this.target = target; }
    public String getTitle() { return title; }
    public void setCode(String code) { this.code = code; }
    private String id;
    private String imagePath;
    public String getId() { return id; }
    public String getImagePath() { return imagePath; }
}
