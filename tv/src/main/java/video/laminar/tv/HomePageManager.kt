/*
 * Stores the chosen home page variant in private shared preferences and maps the saved choice to a
 * fixed page id string. setPage writes the enum name, getPageForHome reads it back, and
 * getHomePageId picks the id for it, so a choice made through setPage changes what getHomePageId
 * returns on its next call. The singleton keeps no state of its own; every read goes to the
 * preferences file.
 */
package video.laminar.tv

import android.content.Context
import android.util.Log

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class HomePageManager @Inject constructor(
    @ApplicationContext val context: Context
) {
    companion object {
        private const val TAG = "pageManager"
        private const val PREFERENCES_NAME = "home_preferences"
        private const val KEY_PAGE = "key_page_type_home"
    }

    enum class HomePage {
        HOME_ENGLISH,
        HOME_PUNJABI,
    }


    fun setPage(page: HomePage) {
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
            .edit().run {
                putString(KEY_PAGE, page.toString())
                apply()
            }
        Log.d(TAG, "page saved: $page")
    }

    /**
     * A missing key and any stored value other than the two enum names both resolve to
     * HOME_ENGLISH.
     */
    private fun getPageForHome(): HomePage {
        return if (context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
                .getString(KEY_PAGE, HomePage.HOME_ENGLISH.toString()) == HomePage.HOME_ENGLISH.toString()
        ) {
            Log.d(TAG, "english returned from sharedPreferences")
            HomePage.HOME_ENGLISH
        } else if (context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
                .getString(KEY_PAGE, HomePage.HOME_ENGLISH.toString()) == HomePage.HOME_PUNJABI.toString()
        ) {
            Log.d(TAG, "punjabi returned from sharedPreferences")
            HomePage.HOME_PUNJABI
        } else {
        Log.d(TAG, "else returned from sharedPreferences")
            HomePage.HOME_ENGLISH
        }
    }

    fun getHomePageId():String {
        return when(getPageForHome()){
            HomePage.HOME_ENGLISH -> {
                Log.d(TAG, "we got english page")
                "cab11022-3d7c-46c0-9e1c-e4b0bdfd3188"
            }
            HomePage.HOME_PUNJABI -> {
                Log.d(TAG, "we got punjabi page")
                "4691826d-775e-49e2-86b3-739878b537de"
            }
        }
    }

    /**
     * Compares only against the English id, so the Punjabi id gives false.
     */
    fun isHomeId(id: String): Boolean{
        return id == getHomeEnglishId()
    }

    fun getHomeEnglishId(): String {
        return "cab11022-3d7c-46c0-9e1c-e4b0bdfd3188"
    }
    fun getHomePunjabiId(): String {
        return "4691826d-775e-49e2-86b3-739878b537de"
    }
}
