/*
 * Holds the state of a filter screen: the chosen genre and sort order, plus checkable audio,
 * subtitle and mood items. loadFilters fetches the translation first, then genres and moods, and
 * genres and moods are kept only when a translation exists for them. The audio and subtitle lists
 * come from outside through the setters. invokeSearch reads all of this state, builds an
 * AssetFilter and queues a FilterResult navigation command. clearAll resets the state without
 * starting a search.
 */
package video.laminar.tv.FilterFragment

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mirelor.tv.core.asset.model.AssetFilter
import com.mirelor.tv.core.config.model.GenreItem
import com.mirelor.tv.core.fileManagement.SharedPreferencesManager
import com.mirelor.tv.core.filter.FilterItem
import com.mirelor.tv.core.navigation.NavigationCommand
import com.mirelor.tv.core.navigation.Navigator
import com.mirelor.tv.core.page.model.MenuSettings
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.launch
import retrofit2.HttpException
import video.laminar.tv.Filter.FilterRemoteProvider
import video.laminar.tv.Filter.SortTypeFilterItem
import video.laminar.tv.Filter.data.FilterTranslation
import video.laminar.tv.R

class FilterDataViewModel @Inject constructor(
    private val filterRemoteProvider: FilterRemoteProvider,
    private val navigator: Navigator,
    @ApplicationContext val context: Context,
    private val sharedPreferencesManager: SharedPreferencesManager
) : ViewModel() {
    /**
     * Stays null until getTranslation succeeds. While it is null, genres holds only the default
     * entry, moods stay empty and both translation helpers return their input unchanged.
     */
    private var translations: FilterTranslation? = null
    /**
     * Sent through toString as the single entry of the filter's types list.
     */
    var pageType : MenuSettings.Type =MenuSettings.Type.SHOW
    /**
     * Starts at the ALL_GENRES sentinel key, which invokeSearch treats as no genre restriction.
     */
    val currentGenre = MutableLiveData<GenreItem>(getDefaultGenre())
    val currentSortType = MutableLiveData<SortType>(getDefaultSort())
    var genres = mutableListOf<GenreItem>()
    private fun getDefaultGenre() = GenreItem(ALL_GENRES,  context.getString(R.string.all_genres))
    private fun getDefaultSort() = SortType.TYPE_A_Z
    /**
     * Pairs each SortType with the order and field passed to AssetFilter; a null order or field is
     * passed through as null. onSortClick and invokeSearch take the first match by index, so every
     * SortType needs an entry here.
     */
    val sortItems = listOf(
        SortTypeFilterItem(SortType.TYPE_A_Z, context.getString(R.string.type_a_z), SORT_ORDER_ASC, SORT_FIELD_NAME),
        SortTypeFilterItem(SortType.TYPE_Z_A, context.getString(R.string.type_z_a), SORT_ORDER_DESC, SORT_FIELD_NAME),
        SortTypeFilterItem(SortType.TYPE_RECOMMENDED, context.getString(R.string.recommended), null, SORT_FIELD_RELEVANCE),
        SortTypeFilterItem(SortType.TYPE_RELEASE_DATE, context.getString(R.string.release_date), SORT_ORDER_DESC, SORT_FIELD_YEAR),
        SortTypeFilterItem(SortType.TYPE_NONE, context.getString(R.string.none), null, null),
    )

    private var _filterItemsAudio = arrayListOf<FilterItem>()

    private var _filterItemsSubtitles = arrayListOf<FilterItem>()

    private var _filterItemsMoods = arrayListOf<FilterItem>()

    /**
     * Sums the checked items across the three lists, e.g. two moods and one audio item give 3.
     */
    val getCountOfAllChecked : Int get() = _filterItemsMoods.filter { it.isChecked }.size + _filterItemsAudio.filter { it.isChecked }.size + _filterItemsSubtitles.filter { it.isChecked }.size

    val filterItemsAudio: ArrayList<FilterItem>
        get() = _filterItemsAudio

    val filterItemsSubtitles: ArrayList<FilterItem>
        get() = _filterItemsSubtitles

    val filterItemMoods: ArrayList<FilterItem>
        get() = _filterItemsMoods

    /**
     * Stores the caller's list itself, so later changes to its items' isChecked are seen by
     * invokeSearch and clearAll.
     */
    fun setAudio(audio: ArrayList<FilterItem>) {
        _filterItemsAudio = audio
    }

    fun setSubtitles(subtitles: ArrayList<FilterItem>) {
        _filterItemsSubtitles = subtitles
    }

    fun setMoods(moods: ArrayList<FilterItem>) {
        _filterItemsMoods = moods
    }

    /**
     * Drops entries without a translation, e.g. ["a","b"] with only "a" known gives [translated
     * a]. If nothing translates, including an empty input, it logs and returns the input
     * unchanged.
     */
    fun getGenresTranslation(list : List<String>): List<String> {
        val translated = mutableListOf<String>()


        list.forEach {
            translations?.getGenreTranslation(it)?.let { trans->
                translated.add(trans)
            }
        }

        if (translated.isEmpty()){
            Log.e("translation", "translation list is empty")
            return list

        }

        return translated
    }
    /**
     * Follows the same rule as getGenresTranslation, using the tag lookup.
     */
    fun getApproTagTranslations(list : List<String>): List<String> {
        val translated = mutableListOf<String>()


        list.forEach {
            translations?.getApproTagTranslation(it)?.let { trans->
                translated.add(trans)
            }
        }

        if (translated.isEmpty()){
            Log.e("translation", "translation list is empty")
            return list

        }

        return translated

    }

    /**
     * Unchecks the items in place and resets genre and sort to their defaults. No search is
     * triggered.
     */
    fun clearAll() {
        _filterItemsSubtitles.forEach { it.isChecked = false }
        _filterItemsAudio.forEach { it.isChecked = false }
        _filterItemsMoods.forEach { it.isChecked = false }
        currentGenre.value = getDefaultGenre()
        currentSortType.value = getDefaultSort()
    }

    companion object{
        private const val DEFAULT_ISO = "en"
        private const val SORT_ORDER_ASC = "ASC"
        private const val SORT_ORDER_DESC = "DESC"
        private const val SORT_FIELD_NAME = "NAME"
        private const val SORT_FIELD_RELEVANCE = "RELEVANCE"
        private const val SORT_FIELD_YEAR = "YEAR"
        private const val ALL_GENRES = "All Genres"
    }

    /**
     * Runs in order because loadGenres and loadMoods read the translations that getTranslation
     * sets.
     */
    fun loadFilters() {
        viewModelScope.launch {
            getTranslation()
            loadGenres()
            loadMoods()
        }
    }
    private suspend fun loadMoods() {
        val moods = filterRemoteProvider.getMoods()
        // The counter only advances for moods that have a translation
        var i = 0
        // For moods [x, y, z] where y has no translation, the keys are "x_0" and "z_1". A null
        // response gives an empty list.
        _filterItemsMoods =  ArrayList(moods?.mapNotNull { mood -> translations?.getMoodTranslation(mood)?.let { translated -> FilterItem("${mood}_${i++}", translated, false, mood) } }.orEmpty())
    }
    private suspend fun loadGenres() {
        val genresData = filterRemoteProvider.getGenres()
        // Clears the list and re-adds the default on each load, so calling loadFilters again does
        // not duplicate entries.
        genres.clear()
        genres.add(getDefaultGenre())
        genresData?.forEach { genre ->
            translations?.getGenreTranslation(genre)?.let { translatedName ->
                genres.add(GenreItem(genre, translatedName))
            }
        }
    }

    private suspend fun getTranslation( ) {
        // Uses the two-letter language code of the device locale, e.g. "en".
        val iso = Locale.getDefault().language
        // Falls back to the default language on an HTTP error; any other failure leaves no translations
        translations = try {
            // A null body falls back to the default language; if that is null too, the `!!` fails,
            // lands in the outer catch and leaves no translations.
            FilterTranslation((filterRemoteProvider.getGenresTranslation(iso) ?: filterRemoteProvider.getGenresTranslation(DEFAULT_ISO))!!)
        } catch (e: HttpException) {
            // Retries once with DEFAULT_ISO after an HTTP error; any failure of that retry,
            // including a null body, leaves translations null.
            try {
                FilterTranslation(filterRemoteProvider.getGenresTranslation(DEFAULT_ISO)!!)
            } catch (e: Throwable) {
                null
            }
        } catch (e: Throwable) {
            null
        }
        // Persists the translation data only when a translation was built.
        translations?.translations?.let { sharedPreferencesManager.setTranslations(it) }
    }

    fun onGenreClick(id: String) {
        // Takes the first genre with this key; an id not in genres throws on the empty result.
        currentGenre.value = genres.filter { it.key == id }[0]
        invokeSearch()
    }

    fun onSortClick(id: String) {
        // Matches on the enum constant's name, e.g. "TYPE_Z_A"; an unknown id throws.
        currentSortType.value = sortItems.filter { it.sortType.toString() == id }[0].sortType
        invokeSearch()
    }
    fun invokeSearch(){
        val audio = filterItemsAudio.filter { it.isChecked }.map { it.searchValue }
        val subtitles =filterItemsSubtitles.filter { it.isChecked }.map{it.searchValue}
        val moods = filterItemMoods.filter { it.isChecked }.map{it.searchValue}
        // Sends a one-element genre list unless the current genre is the ALL_GENRES sentinel.
        val genre = if (currentGenre.value != null && currentGenre.value?.key != ALL_GENRES) listOf(currentGenre.value?.key!!) else null
        val sortItem = sortItems.filter { it.sortType == currentSortType.value }[0]

        // Empty selections become null rather than empty lists.
        val filter = AssetFilter(
            audios =  audio.ifEmpty { null },
            genres = genre,
            moods = moods.ifEmpty { null },
            subtitles = subtitles.ifEmpty { null },
            sortField = sortItem.sortField,
            sortOrder = sortItem.sortOrder,
            types = arrayListOf(pageType.toString())
        )
        // Hands the filter to the navigator; this view model does not run the search itself.
        navigator.add(NavigationCommand.FilterResult(filter))

    }

    /**
     * Parcels as the constant's name and is read back with valueOf, so the written string must
     * match an existing constant.
     */
    enum class SortType : Parcelable {
        TYPE_A_Z,
        TYPE_Z_A,
        TYPE_RECOMMENDED,
        TYPE_RELEASE_DATE,
        TYPE_NONE;

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
        }

        companion object CREATOR : Parcelable.Creator<SortType> {
            override fun createFromParcel(parcel: Parcel): SortType {
                return valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<SortType?> {
                return arrayOfNulls(size)
            }
        }
    }
}
