/*
 * Keeps app settings in one private SharedPreferences file through a lazily created shared
 * instance, saving lists as Gson JSON strings under caller-chosen keys and a preview flag under a
 * fixed key.
 */
package com.evberen.ott.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.evberen.ottsdk.model.EPGUserChannels;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AppPreferences {

    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;
    public static AppPreferences instance;

    public AppPreferences(Context context) {
        preferences = context.getSharedPreferences( "App_Preferences",Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    /**
     * The first caller's context builds the instance; later calls return that same instance and
     * ignore the context they pass.
     */
    public static AppPreferences getInstance(Context context) {
        if (instance == null) {
            instance = new AppPreferences(context);
        }
        return instance;
    }

    /**
     * Returns null when nothing is stored under listName; items are read back as ChannelData
     * whatever type was saved, because the type token is fixed.
     */
    public ArrayList getStoredList(String listName) {
        Gson gson = new Gson();
        String json = preferences.getString(listName, null);
        Type type = new TypeToken<ArrayList<EPGUserChannels.ChannelData>>() {}.getType();
        return gson.fromJson(json, type);
    }

    public void saveList(List list, String listName) {
        Gson gson = new Gson();
        String json = gson.toJson(list);
        editor.putString(listName, json);
        editor.apply();
    }

    public void setPreviewStatus(boolean status) {
        editor.putBoolean("SHOW_PREVIEW_STATUS", status);
        editor.apply();
    }


}
