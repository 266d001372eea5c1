/*
 * Holds the editable state of a filter screen with three lists: audio, subtitles and moods. Each
 * setter copies incoming items into the view model's own list and publishes how many are checked.
 * Click handlers then flip one item's flag and step that list's count by one, and onClearClick
 * unchecks everything and zeroes all counts. Save, close and clear are signalled as LiveData flags
 * for the screen to observe. Setters append rather than replace, so each should be called once,
 * before any click on that list.
 */
package video.laminar.tv.FilterFragment

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.mirelor.tv.core.filter.FilterItem
import javax.inject.Inject

class FilterFragmentViewModel @Inject constructor() : ViewModel() {

    private val _audioCount = MutableLiveData<Int?>()
    private val _subtitlesCount = MutableLiveData<Int?>()
    private val _moodsCount = MutableLiveData<Int?>()
    private val _filterItemsAudio = ArrayList<FilterItem>()
    private val _filterItemsSubtitles = ArrayList<FilterItem>()
    private val _filterItemsMoods = ArrayList<FilterItem>()
    private val _closeFragment = MutableLiveData<Boolean>()
    /**
     * The save and clear flags start as false, while the counts and the close flag start unset
     * (null).
     */
    private val _saveClicked = MutableLiveData(false)
    private val _clearClick = MutableLiveData(false)

    val clearClick: LiveData<Boolean> = _clearClick

    fun getAudioCount(): LiveData<Int?> = _audioCount

    fun getSubtitlesCount(): LiveData<Int?> = _subtitlesCount

    fun getMoodsCount(): LiveData<Int?> = _moodsCount

    fun getFilterItemsAudio(): ArrayList<FilterItem> = _filterItemsAudio

    fun getFilterItemsSubtitles(): ArrayList<FilterItem> = _filterItemsSubtitles

    fun getFilterItemMoods(): ArrayList<FilterItem> = _filterItemsMoods

    fun getCloseFragment(): LiveData<Boolean> = _closeFragment

    fun getSaveClicked(): LiveData<Boolean> = _saveClicked

    fun setAudio(audio: ArrayList<FilterItem>) {
        for (i in audio) {
            // Fresh FilterItem objects are stored, so later toggles change these copies, not the
            // caller's items.
            _filterItemsAudio.add(FilterItem(id = i.id, title = i.title, isChecked = i.isChecked, searchValue = i.searchValue))
        }
        // Counted from the input list; for example, three items with two checked publish 2.
        _audioCount.value = howManyItemsIsChecked(audio)
    }

    fun setSubtitles(subtitles: ArrayList<FilterItem>) {
        for (i in subtitles) {
            _filterItemsSubtitles.add(FilterItem(id = i.id, title = i.title, isChecked = i.isChecked, searchValue = i.searchValue))
        }
        _subtitlesCount.value = howManyItemsIsChecked(subtitles)
    }

    fun setMoods(moods: ArrayList<FilterItem>) {
        for (i in moods) {
            _filterItemsMoods.add(FilterItem(id = i.id, title = i.title, isChecked = i.isChecked, searchValue = i.searchValue))
        }
        _moodsCount.value = howManyItemsIsChecked(moods)
    }

    private fun howManyItemsIsChecked(items: ArrayList<FilterItem>): Int {
        var quantity = 0
        for (i in items) {
            if (i.isChecked) quantity++
        }
        return quantity
    }

    fun onAudioClick(id: String, isChecked: Boolean) {
        // An id not in the list makes item[0] throw IndexOutOfBoundsException; with duplicate ids
        // only the first match is updated.
        val item: List<FilterItem> = _filterItemsAudio.filter { filterItem ->
            filterItem.id == id
        }
        item[0].isChecked = isChecked
        // The count is stepped rather than recounted, so each click is expected to flip the flag:
        // a count of 2 plus a check gives 3. A count that was never set stays null.
        if (isChecked) _audioCount.value = _audioCount.value?.inc()
        else _audioCount.value = _audioCount.value?.dec()
    }

    fun onSubtitlesClick(id: String, isChecked: Boolean) {
        // Uses the same lookup and counting rules as onAudioClick.
        val item: List<FilterItem> = _filterItemsSubtitles.filter { filterItem ->
            filterItem.id == id
        }
        item[0].isChecked = isChecked
        if (isChecked) _subtitlesCount.value = _subtitlesCount.value?.inc()
        else _subtitlesCount.value = _subtitlesCount.value?.dec()
    }

    fun onMoodClick(id: String, isChecked: Boolean) {
        // Uses the same lookup and counting rules as onAudioClick.
        val item: List<FilterItem> = _filterItemsMoods.filter { filterItem ->
            filterItem.id == id
        }
        item[0].isChecked = isChecked
        if (isChecked) _moodsCount.value = _moodsCount.value?.inc()
        else _moodsCount.value = _moodsCount.value?.dec()
    }

    fun closeFragment() {
        _closeFragment.value = true
    }

    fun onSaveClick() {
        // The save flag is set before the close flag, so an observer reacting to close already
        // sees saveClicked as true.
        _saveClicked.value = true
        closeFragment()
    }

    fun onClearClick() {
        for (filterItem in _filterItemsSubtitles) {
            filterItem.isChecked = false
        }
        for (filterItem in _filterItemsAudio) {
            filterItem.isChecked = false
        }
        for (filterItem in _filterItemsMoods) {
            filterItem.isChecked = false
        }
        // Counts are set straight to 0 to match the cleared lists, which also replaces a count
        // that was still null.
        _audioCount.value = 0
        _subtitlesCount.value = 0
        _moodsCount.value = 0
        // clearClick is only ever set to true; nothing in this class resets it.
        _clearClick.value = true
    }
}
