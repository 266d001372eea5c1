// Stands in for the missing OTT SDK: a plain data class of its model, filled from the stand-in catalogue (Gson).
package com.evberen.ottsdk.model;

import java.util.HashMap;
import java.util.List;

public class BottomTemplateInfo {
    private BottomTemplateInfo.Data data;
    private transient org.json.JSONObject templateResponseJson;
    public BottomTemplateInfo.Data getData() { return data; }
    public org.json.JSONObject getTemplateResponseJson() { return templateResponseJson; }
    public void setTemplateResponseJson(org.json.JSONObject templateResponseJson) { this.templateResponseJson = templateResponseJson; }
    public static class Data {
        private String clevertapContentType;
        private String deeplink_info;
        private String language;
        private String name;
        private String payType;
        private String programName;
        private String showWatchlive;
        private String show_signin;
        private String show_subscribe;
        private String show_watchnow_free;
        private String targetWatchlive;
        private String targetWatchnow;
        public String getClevertapContentType() { return clevertapContentType; }
        public String getDeeplink_info() { return deeplink_info; }
        public String getLanguage() { return language; }
        public String getName() { return name; }
        public String getPayType() { return payType; }
        public String getProgramName() { return programName; }
        public String getShowWatchlive() { return showWatchlive; }
        public String getShow_signin() { return show_signin; }
        public String getShow_subscribe() { return show_subscribe; }
        public String getShow_watchnow_free() { return show_watchnow_free; }
        public String getTargetWatchlive() { return targetWatchlive; }
        public String getTargetWatchnow() { return targetWatchnow; }
    }
    public static class TemplateResponseJson {
    }
    public static class TemplateInfo {
        private String name;
        private String target_browse_episodes;
        private String target_resume;
        public String getName() { return name; }
        public String getTarget_browse_episodes() { return target_browse_episodes; }
        public String getTarget_resume() { return target_resume; }
    }
}
