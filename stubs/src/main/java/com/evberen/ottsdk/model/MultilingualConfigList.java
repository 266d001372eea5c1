// Stands in for the missing OTT SDK: a plain data class of its model, filled from the stand-in catalogue (Gson).
package com.evberen.ottsdk.model;

import java.util.HashMap;
import java.util.List;

public class MultilingualConfigList {
    private com.evberen.ottsdk.model.user.Configs english;
    private com.evberen.ottsdk.model.user.Configs french;
    public com.evberen.ottsdk.model.user.Configs getEnglish() { return english; }
    public com.evberen.ottsdk.model.user.Configs getFrench() { return french; }
}
