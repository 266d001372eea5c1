/*
 * Persists a string-to-string translation map as one Gson JSON string in a private preferences
 * file and reads it back, turning any failure into a log line or a null.
 */
package com.mirelor.tv.core.fileManagement

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

class SharedPreferencesManager @Inject constructor(
    @ApplicationContext val context: Context
) {

    companion object{
        private const val PREFERENCES_NAME = "translations_preferences"
        private const val KEY_TRANSLATION = "key_translations"
        private const val TAG = "SPrefManager"
    }

    fun setTranslations(map: Map<String, String>){
        try {
            // Each call writes the whole map under one key, replacing any earlier map; apply()
            // saves asynchronously.
            val editor = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit()
            editor.putString(KEY_TRANSLATION,Gson().toJson(map))
            editor.apply()
        }catch (e : Throwable){
            Log.d(TAG, "error during wrtiting to json")
        }

    }

    fun getTranslations() : Map<String, String>?{
        try {
            // Null means nothing was ever stored; malformed JSON throws into the catch, which also
            // returns null.
            val json = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getString(KEY_TRANSLATION, null) ?: return null
            val mapTokeType = object : TypeToken<Map<String, String>>() {}.type
            return  Gson().fromJson(json, mapTokeType)
        }catch (e : Throwable){
            return null
        }

    }
}
