/*
 * Sends like, dislike and rating-removal requests for one asset through the remote rate provider
 * and publishes each outcome as an EventStatus. loadData must run before any rating call, and
 * clear puts the status back to NoAction.
 */
package video.laminar.tv.rate.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.launch
import video.laminar.tv.rate.model.DeleteLikeRequest
import video.laminar.tv.rate.model.LikeResponse
import video.laminar.tv.rate.network.RemoteRateProvider

class RateViewModel @Inject constructor(
    private val remoteRateProvider: RemoteRateProvider,
) : ViewModel() {

    /**
     * Only this class writes the status, and observers see it read-only through _action.
     */
    private val mutableAction = MutableLiveData<EventStatus>()
    val _action: LiveData<EventStatus>
        get() = mutableAction

    /**
     * Read inside each coroutine's try block, so a rating call made before loadData ends as an
     * Error status rather than a crash.
     */
    lateinit var assetId: String
    lateinit var title: String

    init {
        mutableAction.value = EventStatus.NoAction
    }

    fun loadData(id: String, title: String) {
        this.assetId = id
        this.title = title
    }

    fun likeVideo() {
        // viewModelScope runs on the main thread, which setting value on MutableLiveData requires.
        // The job is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            try {
                val likeVideoRequest = LikeResponse(assetId, "LIKE")
                /** call provider to make api request*/
                remoteRateProvider.updateRating(likeVideoRequest)
                mutableAction.value = EventStatus.LikedClick
            } catch (throwable: Throwable) {
                // A null message becomes the text "null" through toString.
                mutableAction.value = EventStatus.Error(throwable.message.toString())
            }
        }
    }

    fun deleteRating() {
        viewModelScope.launch {
            try {
                val deleteLikeRequest = DeleteLikeRequest(assetId)
                remoteRateProvider.deleteRating(deleteLikeRequest)
                mutableAction.value = EventStatus.RatingDelete
            } catch (throwable: Throwable) {
                mutableAction.value = EventStatus.Error(throwable.message.toString())
            }
        }
    }

    fun disLikeVideo() {
        viewModelScope.launch {
            try {
                // Same request type as likeVideo, differing only in the rating text.
                val likeVideoRequest = LikeResponse(assetId, "DISLIKE")
                remoteRateProvider.updateRating(likeVideoRequest)
                mutableAction.value = EventStatus.DisLikedClick
            } catch (throwable: Throwable) {
                mutableAction.value = EventStatus.Error(throwable.message.toString())
            }
        }
    }

    fun clear() {
        mutableAction.value = EventStatus.NoAction
    }

    sealed class EventStatus {
        class Error(val message: String) : EventStatus()
        object LikedClick : EventStatus()
        object DisLikedClick : EventStatus()
        object RatingDelete : EventStatus()
        object NoAction : EventStatus()
    }
}
