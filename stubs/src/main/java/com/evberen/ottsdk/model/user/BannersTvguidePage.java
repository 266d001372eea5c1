// Stands in for the missing OTT SDK: a plain data class of its model, filled from the stand-in catalogue (Gson).
package com.evberen.ottsdk.model.user;

import java.util.HashMap;
import java.util.List;

public class BannersTvguidePage {
    private String title;
    private String tvImageUrl;
    private String tvTargetPath;
    public String getTitle() { return title; }
    public String getTvImageUrl() { return tvImageUrl; }
    public String getTvTargetPath() { return tvTargetPath; }
}
