/*
 * Drives a TV video player screen by turning an asset id into a playable state and exposing it as
 * a flow for the UI to observe. That state holds the video URL, a remote token and, for series,
 * the episode being played and the next one. load resets per-playback fields, sets Loading, then
 * publishes a Movie, Episode or Trailer state. Overlay actions replace that state with
 * SubtitlesAudio or ListEpisodes, carrying every playback field across, and their close handlers
 * restore it. Player callbacks send analytics events only while the state is Ready and a matching
 * content is known, and watch progress is posted on a separate IO scope. The same class also runs
 * an in-player AI search and a permission prompt for next episodes the user cannot watch.
 */
package com.mirelor.tv.player.ui.core

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mirelor.tv.aisearch.data.RemoteAiProvider
import com.mirelor.tv.aisearch.ui.AiSearchState
import com.mirelor.tv.core.asset.model.Asset
import com.mirelor.tv.core.asset.model.Content
import com.mirelor.tv.core.asset.usecase.CreateVideoUrlWithToken
import com.mirelor.tv.core.asset.usecase.FindNextEpisode
import com.mirelor.tv.core.asset.usecase.GetAsset
import com.mirelor.tv.core.asset.usecase.GetRemoteAssetToken
import com.mirelor.tv.core.asset.usecase.GetSeasonsAsCollections
import com.mirelor.tv.core.continuewatching.model.PostWatchingProgress
import com.mirelor.tv.core.continuewatching.model.ProgressUpdateEvent
import com.mirelor.tv.core.continuewatching.usecase.UpdateWatchingProgress
import com.mirelor.tv.core.fileManagement.SharedPreferencesManager
import com.mirelor.tv.core.navigation.NavigationCommand
import com.mirelor.tv.core.navigation.Navigator
import com.mirelor.tv.core.other.useCase.IsXiaomi
import com.mirelor.tv.core.user.resolution.Resolution
import com.mirelor.tv.core.user.usecase.CanWatchAsset
import com.mirelor.tv.core.user.usecase.GetLocalUser
import com.mirelor.tv.core.user.usecase.IsUserPremium
import com.mirelor.tv.core.xiaomi.IntentDataManager
import com.mirelor.tv.core.xiaomi.UpdatePatchwallHistory
import com.mirelor.tv.error.info.SentryTracker
import com.mirelor.tv.error.info.ToastManager
import com.mirelor.tv.player.R
import com.mirelor.tv.player.ui.PlayableType
import com.mirelor.tv.player.ui.PlayerState
import com.mirelor.tv.player.ui.language.AudioSetting
import com.mirelor.tv.player.ui.language.LanguageSetting
import com.mirelor.tv.player.ui.language.SubtitlesSetting
import com.mirelor.tv.snowplow.BufferingEvent
import com.mirelor.tv.snowplow.SnowPlow
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * Most dependencies are use cases called through invoke. Besides the flows, the class keeps plain
 * mutable fields that the UI reads and writes directly. loadVideoUrl clears the flags, caption
 * start and quality on each load, so values from the previous video do not carry over.
 */
class PlayerViewModel @Inject constructor(
    private val getAsset: GetAsset,
    private val findNextEpisode: FindNextEpisode,
    private val getSeasonsAsCollections: GetSeasonsAsCollections,
    private val updateWatchingProgress: UpdateWatchingProgress,
    private val remoteAiProvider: RemoteAiProvider,
    private val getLocalUser: GetLocalUser,
    private val strataManager: SnowPlow,
    private val isUserPremium: IsUserPremium,
    private val canWatchAsset: CanWatchAsset,
    private val isOpenedByPatchwall: IsXiaomi,
    private val navigator: Navigator,
    private val sharedPreferencesManager: SharedPreferencesManager,
    private val toastManager: ToastManager,
    private val remoteTokenProvider: GetRemoteAssetToken,
    private val getUrlWithTokenUseCase: CreateVideoUrlWithToken,
    private val sentryTracker: SentryTracker,
    private val intentDataManager: IntentDataManager,
    private val updatePatchwallHistory: UpdatePatchwallHistory,
) : ViewModel() {

    /**
     * Reset to false by loadVideoUrl on each load; nothing else in this class reads or writes it.
     */
    var showedOnEnd = false
    var startPosition: Long = 0L
    var subtitlesAudioLoaded = false
    /**
     * Cleared to null by loadVideoUrl on each load; otherwise set only from outside this class.
     */
    var captionsStart: Long? = null
    /**
     * Empty until the UI sets it after a load. While it is empty, sendVideoPlaying,
     * sendVideoStart, sendVideoStop and sendVideoSeek send nothing. loadVideoUrl clears it again,
     * so quality is never reported from the previous video.
     */
    var currentQuality: String = ""
    /**
     * Re-entry guard for tryWatchAgain: while true, further calls return without looking anything
     * up.
     */
    var isLoadingAsset = false

    val state: StateFlow<PlayerState>
        get() = _state

    /**
     * Starts as Loading and goes back to Loading at the start of each loadVideoUrl. It stays
     * Loading if the asset is missing, its type is not handled, or the load throws.
     */
    private val _state = MutableStateFlow<PlayerState>(PlayerState.Loading)

    /**
     * Moves from Icon to InputWithoutText, then to Result or NoResult through onSearchClick.
     * resetAiSearch returns it to Icon.
     */
    private val _aiState = MutableStateFlow<AiSearchState>(AiSearchState.Icon)
    val aiState: StateFlow<AiSearchState>
        get() = _aiState

    /**
     * Replaced as a whole by setAvailableSubtitlesList. A SubtitlesAudio state already built keeps
     * the list object that was current when it was created.
     */
    private var _availableSubtitles = ArrayList<SubtitlesSetting>()
    val availableSubtitles: ArrayList<SubtitlesSetting>
        get() = _availableSubtitles

    private var _availableAudio = ArrayList<AudioSetting>()
    val availableAudio: ArrayList<AudioSetting>
        get() = _availableAudio

    /**
     * Holds the user's pick from the overlay; null until setSubtitles or onSubtitlesItemClick is
     * called.
     */
    private val _currentSubtitles = MutableLiveData<SubtitlesSetting>(null)
    val currentSubtitles: LiveData<SubtitlesSetting>
        get() = _currentSubtitles

    private val _currentAudio = MutableLiveData<AudioSetting>(null)
    val currentAudio: LiveData<AudioSetting>
        get() = _currentAudio

    /**
     * null means no prompt. onNextEpisodeClick sets an empty list when the next episode may not be
     * watched, and resetPermissionFragment clears it.
     */
    private val _showFollowInstruction = MutableStateFlow<List<String>?>(null)
    val showFollowInstruction: StateFlow<List<String>?> get() = _showFollowInstruction

    /**
     * Player position stored by onSeekStart. getSeekDirection compares against it to label the
     * seek.
     */
    private var onSeekStart: Long = 0

    /**
     * The content of the requested type on the asset actually playing. For seasons and shows this
     * is the first episode's content. While it is null, no analytics event is sent.
     */
    private var currentContent: Content? = null

    /**
     * The buffering span that has started but not ended yet. A second start replaces it without an
     * end event for the first one.
     */
    private var _bufferingEvent: BufferingEvent? = null

    /**
     * Runs in viewModelScope, so the load is cancelled with the view model. A thrown exception is
     * only logged, which leaves the state at Loading. The screen view is tracked only after
     * loadVideoUrl returns normally, including the early return for a missing asset.
     */
    fun load(assetId: String, contentType: Content.Type) {
        viewModelScope.launch {
            try {
                loadVideoUrl(assetId, contentType)
                strataManager.trackScreenViewEvent(SnowPlow.ScreenName.player, assetId)
            } catch (e: Exception) {
                Log.e(TAG, "Error loading video for $assetId", e)
            }
        }
    }


    fun trackImageError(width: String, url: String) {
        sentryTracker.trackImageError(width, url)
    }

    fun trackPlayerError(error: Throwable) {
        sentryTracker.trackError(error)
    }

    /**
     * Each buffering span gets a fresh random UUID, so the end event can be matched to its start.
     * endTime stays null until onBufferingEnd fills it in.
     */
    fun onBufferingStart(position: Int, duration: Int) {
        val newBufferingEvent = BufferingEvent(
            id = UUID.randomUUID().toString(),
            startTime = position,
            endTime = null,
            duration = duration
        )
        _bufferingEvent = newBufferingEvent
        sendBufferingStart(
            newBufferingEvent.id,
            newBufferingEvent.startTime,
            newBufferingEvent.duration
        )
    }

    /**
     * Acts only on a pending event that has not ended. An end with no matching start, or a
     * repeated end, is ignored. Clearing the field afterwards means the next span needs a new
     * onBufferingStart.
     */
    fun onBufferingEnd(position: Int) {
        _bufferingEvent?.also {
            if (it.endTime == null) {
                it.endTime = position
                sendBufferingEnd(it.id, position, it.duration)
                _bufferingEvent = null
            }
        }
    }

    /**
     * The return inside the also blocks leaves this method, because also is inline. Nothing is
     * sent unless currentContent is set and the state is Ready.
     */
    private fun sendBufferingStart(
        id: String,
        position: Int,
        duration: Int
    ) {
        val curState = _state.value
        currentContent?.also { content ->
            (curState as? PlayerState.Ready)?.also { curState ->
                val curItem = curState.playingAsset
                // Drops the event when either value is above 86,400 (24 × 60 × 60). For example, a
                // duration of 90,000 is not reported at all.
                if (duration > SNOW_PLOW_MAX_TIME_VALUE
                    || position > SNOW_PLOW_MAX_TIME_VALUE
                ) return
                strataManager.sendVideoBufferStart(
                    bufferId = id,
                    assetId = curItem.item_id(),
                    playbackPosition = position,
                    videoDuration = duration,
                    assetName = curItem.asset_name(),
                    contentId = content.slug,
                    contentType = content.getTypeForSnowPlow(),
                    sourceId = content.sourceUuid,
                    videoQuality = currentQuality,
                    videoFormat = VIDEO_TYPE
                )
            }
        }
    }

    private fun sendBufferingEnd(
        id: String,
        position: Int,
        duration: Int
    ) {
        val curState = _state.value
        currentContent?.also { content ->
            (curState as? PlayerState.Ready)?.also { curState ->
                val curItem = curState.playingAsset
                if (duration > SNOW_PLOW_MAX_TIME_VALUE
                    || position > SNOW_PLOW_MAX_TIME_VALUE
                ) return
                strataManager.sendVideoBufferEnd(
                    bufferId = id,
                    assetId = curItem.item_id(),
                    playbackPosition = position,
                    videoDuration = duration,
                    assetName = curItem.asset_name(),
                    contentId = content.slug,
                    contentType = content.getTypeForSnowPlow(),
                    sourceId = content.sourceUuid,
                    videoQuality = currentQuality,
                    videoFormat = VIDEO_TYPE
                )
            }
        }
    }

    /**
     * Only forwards to CreateVideoUrlWithToken; the UI combines the stored assetToken with a DRM
     * URL here.
     */
    fun getUrlWithToken(defaultDrmUrl: String, dashToken: String) =
        getUrlWithTokenUseCase.invoke(defaultDrmUrl, dashToken)

    fun resetBufferingEvent() {
        _bufferingEvent = null
    }

    fun setSubtitles(setting: SubtitlesSetting) {
        _currentSubtitles.value = setting
    }

    /**
     * Uses the logged-in user's limit. With no local user it falls back to 3840 × 2160.
     */
    fun getMaxAvailableResolution(): Resolution {
        val loggedUser = getLocalUser.invoke()
        return loggedUser?.getMaxAvailableResolution()
            ?: Resolution(width = 3840, height = 2160)
    }

    fun setAudio(setting: AudioSetting) {
        _currentAudio.value = setting
    }

    fun sendPlayerReady() {
        val curState = _state.value
        currentContent?.also { content ->
            (curState as? PlayerState.Ready)?.also { curState ->
                val curItem = curState.playingAsset
                strataManager.sendPlayerReady(
                    assetId = curItem.asset_id(),
                    assetName = curItem.asset_name(),
                    contentId = content.slug,
                    contentType = content.getTypeForSnowPlow(),
                    sourceId = content.sourceUuid
                )
            }

        }
    }

    /**
     * Same gate as the other playback events: both values must be at most 86,400 and
     * currentQuality must be non-empty. Otherwise the method returns without sending.
     */
    fun sendVideoPlaying(position: Int, duration: Int) {
        val curState = _state.value
        currentContent?.also { content ->
            (curState as? PlayerState.Ready)?.also { curState ->
                if (position > SNOW_PLOW_MAX_TIME_VALUE
                    || duration > SNOW_PLOW_MAX_TIME_VALUE
                    || currentQuality.length <= 0
                ) return
                val curItem = curState.playingAsset
                strataManager.sendVideoPlaying(
                    assetId = curItem.asset_id(),
                    assetName = curItem.asset_name(),
                    contentId = content.slug,
                    contentType = content.getTypeForSnowPlow(),
                    sourceId = content.sourceUuid,
                    videoQuality = currentQuality,
                    videoFormat = VIDEO_TYPE,
                    playbackPosition = position,
                    videoDuration = duration
                )
            }
        }
    }

    /**
     * Sent under the same conditions as sendVideoPlaying. If quality is not yet known when
     * playback starts, this event is skipped, not delayed.
     */
    fun sendVideoStart(position: Int, duration: Int) {
        val curState = _state.value
        currentContent?.also { content ->
            (curState as? PlayerState.Ready)?.also { curState ->
                if (position > SNOW_PLOW_MAX_TIME_VALUE
                    || duration > SNOW_PLOW_MAX_TIME_VALUE
                    || currentQuality.length <= 0
                ) return
                val curItem = curState.playingAsset
                strataManager.sendVideoStart(
                    assetId = curItem.asset_id(),
                    assetName = curItem.asset_name(),
                    contentId = content.slug,
                    contentType = content.getTypeForSnowPlow(),
                    sourceId = content.sourceUuid,
                    videoQuality = currentQuality,
                    videoFormat = VIDEO_TYPE,
                    playbackPosition = position,
                    videoDuration = duration

                )
            }
        }
    }

    fun sendVideoStop(
        position: Int,
        duration: Int
    ) {
        val curState = _state.value
        currentContent?.also { content ->
            (curState as? PlayerState.Ready)?.also { curState ->
                if (position > SNOW_PLOW_MAX_TIME_VALUE
                    || duration > SNOW_PLOW_MAX_TIME_VALUE
                    || currentQuality.length <= 0
                ) return
                // Flags autoplay only when an Episode state has a next episode known. Movies,
                // trailers and last episodes report false.
                val isAutoPlay = curState is PlayerState.Episode && curState.nextEpisode != null
                val curItem = curState.playingAsset
                strataManager.sendVideoStop(
                    assetId = curItem.asset_id(),
                    assetName = curItem.asset_name(),
                    contentId = content.slug,
                    contentType = content.getTypeForSnowPlow(),
                    sourceId = content.sourceUuid,
                    videoQuality = currentQuality,
                    videoFormat = VIDEO_TYPE,
                    playbackPosition = position,
                    videoDuration = duration,
                    isNextEpisode = isAutoPlay,

                    )

            }
        }
    }

    /**
     * The direction normally comes from getSeekDirection, which needs onSeekStart to have been
     * called first.
     */
    fun sendVideoSeek(position: Int, duration: Int, direction: SnowPlow.DIRECTION) {
        val curState = _state.value
        currentContent?.also { content ->
            (curState as? PlayerState.Ready)?.also { curState ->
                if (position > SNOW_PLOW_MAX_TIME_VALUE
                    || duration > SNOW_PLOW_MAX_TIME_VALUE
                    || currentQuality.length <= 0
                ) return
                val curItem = curState.playingAsset
                strataManager.sendVideoSeek(
                    assetId = curItem.asset_id(),
                    assetName = curItem.asset_name(),
                    contentId = content.slug,
                    contentType = content.getTypeForSnowPlow(),
                    sourceId = content.sourceUuid,
                    videoQuality = currentQuality,
                    videoFormat = VIDEO_TYPE,
                    playbackPosition = position,
                    videoDuration = duration,
                    direction = direction,
                )

            }
        }
    }

    /**
     * Does not check currentQuality, so an error before any quality is known is still reported.
     * The quality label sent is fixed rather than read from currentQuality.
     */
    fun sendVideoError(
        position: Int,
        duration: Int,
        errorCode: String,
        errorMessage: String
    ) {
        val curState = _state.value
        currentContent?.also { content ->
            (curState as? PlayerState.Ready)?.also { curState ->
                if (position > SNOW_PLOW_MAX_TIME_VALUE
                    || duration > SNOW_PLOW_MAX_TIME_VALUE
                ) return
                val curItem = curState.playingAsset
                strataManager.sendVideoFail(
                    assetId = curItem.asset_id(),
                    assetName = curItem.asset_name(),
                    contentId = content.slug,
                    contentType = content.getTypeForSnowPlow(),
                    sourceId = content.sourceUuid,
                    videoQuality = "144p",
                    videoFormat = VIDEO_TYPE,
                    playbackPosition = position,
                    videoDuration = duration,
                    errorCode = errorCode,
                    errorMessage = errorMessage,
                )
            }
        }
    }

    /**
     * Opens the language overlay from Episode, Movie or Trailer by copying every playback field
     * into SubtitlesAudio, with the current audio and subtitle lists. onSubtitlesAudioClose relies
     * on that copy to restore playback. Any other state is left unchanged.
     */
    fun onItemAudioSubtitlesClick() {
        val curState = _state.value
        // Only the Episode case keeps nextEpisode. Movie and trailer states pass null.
        if (curState is PlayerState.Episode) {
            _state.value = PlayerState.SubtitlesAudio(
                asset = curState.asset,
                videoUrl = curState.videoUrl,
                audioList = _availableAudio,
                subtitlesList = _availableSubtitles,
                playableType = curState.type,
                nextEpisode = curState.nextEpisode,
                _playingAsset = curState.playingAsset,
                assetToken = curState.assetToken
            )
        }
        if (curState is PlayerState.Movie) {
            _state.value = PlayerState.SubtitlesAudio(
                asset = curState.asset,
                videoUrl = curState.videoUrl,
                audioList = _availableAudio,
                subtitlesList = _availableSubtitles,
                playableType = curState.type,
                nextEpisode = null,
                _playingAsset = curState.playingAsset,
                assetToken = curState.assetToken
            )
        }
        if (curState is PlayerState.Trailer) {
            _state.value = PlayerState.SubtitlesAudio(
                asset = curState.asset,
                videoUrl = curState.videoUrl,
                audioList = _availableAudio,
                subtitlesList = _availableSubtitles,
                playableType = curState.type,
                nextEpisode = null,
                _playingAsset = curState.playingAsset,
                assetToken = curState.assetToken
            )
        }
    }

    /**
     * Must be called before getSeekDirection for the direction to reflect this seek; the stored
     * value persists until the next call.
     */
    fun onSeekStart(time: Long) {
        onSeekStart = time
    }

    fun isRunningPatchwall() = isOpenedByPatchwall.invoke()

    /**
     * A later position means forward, and an equal or earlier one means backward. For example,
     * onSeekStart(5000) then 12000 gives forward, and 5000 gives backward.
     */
    fun getSeekDirection(currentTime: Long): SnowPlow.DIRECTION =
        if (currentTime > onSeekStart) {
            SnowPlow.DIRECTION.forward
        } else {
            SnowPlow.DIRECTION.backward
        }

    /**
     * Premium users go to profile selection; everyone else goes to login.
     */
    fun onBackClickForPatchwall() {
        if (isUserPremium()) {
            navigator.add(NavigationCommand.ChooseProfile)
        } else {
            navigator.add(NavigationCommand.Login)
        }
    }

    /**
     * Acts only when the player was opened with an asset id in the intent data. Clearing the id
     * first means a second close does not navigate Home again.
     */
    fun onPlayerClose() {
        if (intentDataManager.getAssetId() != null) {
            intentDataManager.setAssetIdToNull()
            navigator.add(NavigationCommand.Home)
        }
    }

    /**
     * The state is captured before launching, so a failed lookup restores exactly what was shown
     * at the click.
     */
    fun onListEpisodesClick() {
        val curState = _state.value
        viewModelScope.launch {
            try {
                // Only an Episode state can list seasons; other states leave without changing
                // anything.
                if (curState !is PlayerState.Episode) return@launch
                val collection = getSeasonsAsCollections.invoke(curState.playingAsset)

                _state.value = PlayerState.ListEpisodes(
                    asset = curState.asset,
                    videoUrl = curState.videoUrl,
                    nextEpisode = curState.nextEpisode,
                    seasons = collection,
                    _playingAsset = curState.playingAsset,
                    assetToken = curState.assetToken
                )
            } catch (e: Exception) {
                Log.e(TAG, "Error listing seasons and episodes", e)
                // Returns to the captured state so the player keeps going after the seasons lookup
                // fails.
                _state.value = curState
            }
        }
    }

    /**
     * Resets the per-playback fields and publishes Loading before any suspension. This way the UI
     * never sees the previous asset's state while the new one loads.
     */
    private suspend fun loadVideoUrl(assetId: String, type: Content.Type) {
        resetBufferingEvent()
        showedOnEnd = false
        captionsStart = null
        subtitlesAudioLoaded = false
        currentQuality = ""
        _state.value = PlayerState.Loading
        // An unknown asset ends the load here, leaving the state at Loading.
        val curItem = getAsset.invoke(assetId) ?: return
        // Picks the first content of the requested type. It may be null, in which case analytics
        // stays silent for this playback.
        currentContent = curItem.contents.firstOrNull { it.type == type }
        when (type) {
            // A trailer request always produces a Trailer state, whatever the asset type. Its
            // token uses the trailer content's slug, not the main one.
            Content.Type.TRAILER -> {
                _state.value = PlayerState.Trailer(
                    asset = curItem,
                    videoUrl = getVideoUrl(curItem, type),
                    assetToken = getToken(
                        assetId = curItem.id,
                        slug = curItem.trailerContent()?.slug ?: ""
                    )
                )
            }

            else -> {
                // For other content types, the state depends on the asset type. Episodes, seasons
                // and shows become Episode states and movies become Movie. Any other asset type
                // publishes nothing and stays Loading.
                when (curItem.type) {
                    Asset.Type.EPISODE -> {
                        val nextEpisode = findNextEpisode.invoke(curItem)
                        val videoUrl = getVideoUrl(curItem, type)

                        // Copies the show name and season order onto the asset object itself. When
                        // the lookup fails, the fields keep their current values.
                        val getRootInfo = getRootInfo(curItem)
                        if (getRootInfo != null) {
                            curItem.rootName = getRootInfo.rootName
                            curItem.parentOrder = getRootInfo.parentOrder
                        }
                        _state.value = PlayerState.Episode(
                            asset = curItem,
                            videoUrl = videoUrl,
                            nextEpisode = nextEpisode,
                            _playingAsset = curItem,
                            assetToken = getToken(
                                assetId = curItem.id,
                                slug = curItem.mainContent()?.slug ?: ""
                            )
                        )
                    }

                    Asset.Type.MOVIE -> {
                        // A movie is its own root, so its own name serves as rootName.
                        curItem.rootName = curItem.name
                        _state.value = PlayerState.Movie(
                            asset = curItem,
                            videoUrl = getVideoUrl(curItem, type),
                            assetToken = getToken(
                                assetId = curItem.id,
                                slug = curItem.mainContent()?.slug ?: ""
                            )
                        )
                    }

                    Asset.Type.TRAILER -> {
                        _state.value = PlayerState.Trailer(
                            asset = curItem,
                            videoUrl = getVideoUrl(curItem, type),
                            assetToken = getToken(
                                assetId = curItem.id,
                                slug = curItem.trailerContent()?.slug ?: ""
                            )
                        )
                    }

                    // A season plays its first episode. The state keeps the season as asset and
                    // the episode as playingAsset, and both the token and the next-episode lookup
                    // use the episode.
                    Asset.Type.SEASON -> {
                        val firstEpisode = curItem.firstChild()
                            ?: throw IllegalArgumentException("Season ${curItem.id} has no episodes to play")
                        // Replaces the season's content with the episode's, so analytics describes
                        // what actually plays.
                        currentContent = firstEpisode.contents.firstOrNull { it.type == type }
                        val nextEpisode = findNextEpisode.invoke(firstEpisode)
                        val videoUrl = getVideoUrl(firstEpisode, type)

                        val getRootInfo = getRootInfo(firstEpisode)
                        if (getRootInfo != null) {
                            firstEpisode.rootName = getRootInfo.rootName
                            firstEpisode.parentOrder = getRootInfo.parentOrder
                        }
                        _state.value = PlayerState.Episode(
                            asset = curItem,
                            videoUrl = videoUrl,
                            nextEpisode = nextEpisode,
                            _playingAsset = firstEpisode,
                            assetToken = getToken(
                                assetId = firstEpisode.id,
                                slug = firstEpisode.mainContent()?.slug ?: ""
                            )
                        )
                    }

                    Asset.Type.SHOW -> {
                        // A show descends two levels, to its first season and then that season's
                        // first episode. An empty level throws, and load catches and logs that.
                        val firstSeason = getFirstChild(curItem)
                            ?: throw IllegalArgumentException("Show ${curItem.id} has no seasons to play")

                        val firstEpisode = getFirstChild(firstSeason)
                            ?: throw IllegalArgumentException("Season ${curItem.id} has no episodes to play")
                        currentContent = firstEpisode.contents.firstOrNull { it.type == type }
                        val nextEpisode = findNextEpisode.invoke(firstEpisode)
                        val videoUrl = getVideoUrl(firstEpisode, type)

                        val getRootInfo = getRootInfo(firstEpisode)
                        if (getRootInfo != null) {
                            firstEpisode.rootName = getRootInfo.rootName
                            firstEpisode.parentOrder = getRootInfo.parentOrder
                        }
                        _state.value = PlayerState.Episode(
                            asset = curItem,
                            videoUrl = videoUrl,
                            nextEpisode = nextEpisode,
                            _playingAsset = firstEpisode,
                            assetToken = getToken(
                                assetId = firstEpisode.id,
                                slug = firstEpisode.mainContent()?.slug ?: ""
                            )
                        )
                    }

                    else -> {}
                }
            }
        }
    }

    /**
     * Each playable state fetches its token once here. If the asset has no content of the right
     * type, the slug is an empty string.
     */
    private suspend fun getToken(assetId: String, slug: String) =
        remoteTokenProvider.invoke(
            assetId = assetId,
            slug = slug
        )

    /**
     * Looks up each tag under the key "moderation." plus the tag in the stored translations. For
     * example, tag x is looked up as moderation.x. Tags without a translation are dropped, so the
     * result can be shorter than the input. A null list or missing translations map gives an empty
     * list.
     */
    fun getApproTagsTranslation(list: List<String>?): List<String> {
        val appropriateTagsListTranslations = arrayListOf<String>()
        if (list == null) return appropriateTagsListTranslations
        val tagsTranslationsList = sharedPreferencesManager.getTranslations()
        list.forEach { tag ->
            tagsTranslationsList?.get("$MODERATION$tag")?.also { tagName ->
                appropriateTagsListTranslations.add(tagName)
            }
        }
        return appropriateTagsListTranslations
    }

    // Order of the parent season and name of the root show; null if not an episode or lookup fails
    private suspend fun getRootInfo(curItem: Asset): RootInfo? {
        return runCatching {
            // runCatching is inline, so this return null leaves getRootInfo directly.
            if (curItem.type != Asset.Type.EPISODE) return null
            // A missing parent or root id, or an asset lookup returning null, throws at the
            // non-null assertion. runCatching turns that into a null result.
            val parentOrder = getAsset.invoke(curItem.parentId!!)?.order!!
            val rootName = getAsset.invoke(curItem.rootId!!)?.name!!
            RootInfo(
                parentOrder = parentOrder,
                rootName = rootName
            )
        }.getOrNull()
    }

    /**
     * Throws when the asset is null or has no URL for the type. The message then shows a null id
     * for a null asset.
     */
    private fun getVideoUrl(
        asset: Asset?,
        type: Content.Type
    ) = asset?.getVideoUrlByType(type)
        ?: throw IllegalArgumentException("Asset ${asset?.id} does not contain content of type $type")


    /**
     * Returns null both when children is null and when it is empty, so callers only need one
     * check.
     */
    private fun getFirstChild(asset: Asset): Asset? = asset.children?.takeIf { it.size > 0 }?.get(0)


    /**
     * Turns ListEpisodes back into Episode with the same playback fields. Any other state is
     * ignored.
     */
    fun onListEpisodesClosed() {
        viewModelScope.launch {
            when (val curState = _state.value) {
                is PlayerState.ListEpisodes -> {
                    _state.value = PlayerState.Episode(
                        asset = curState.asset,
                        videoUrl = curState.videoUrl,
                        nextEpisode = curState.nextEpisode,
                        _playingAsset = curState.playingAsset,
                        assetToken = curState.assetToken


                    )
                }

                else -> {}
            }
        }
    }

    /**
     * Restores the playing state from the PlayableType stored in SubtitlesAudio. Only the episode
     * case passes nextEpisode and playingAsset back.
     */
    fun onSubtitlesAudioClose() {
        val curState = _state.value
        if (curState is PlayerState.SubtitlesAudio)
            _state.value = when (curState.type) {
                PlayableType.MOVIE -> {
                    PlayerState.Movie(
                        asset = curState.asset,
                        videoUrl = curState.videoUrl,
                        assetToken = curState.assetToken
                    )
                }

                PlayableType.EPISODE -> {
                    PlayerState.Episode(
                        asset = curState.asset,
                        videoUrl = curState.videoUrl,
                        nextEpisode = curState.nextEpisode,
                        _playingAsset = curState.playingAsset,
                        assetToken = curState.assetToken
                    )
                }

                PlayableType.Trailer -> {
                    PlayerState.Trailer(
                        asset = curState.asset,
                        videoUrl = curState.videoUrl,
                        assetToken = curState.assetToken
                    )
                }
            }
    }

    /**
     * The cast throws ClassCastException if a non-subtitle setting is passed.
     */
    fun onSubtitlesItemClick(item: LanguageSetting) {
        val setting = item as SubtitlesSetting
        setSubtitles(setting)
        Log.d(TAG, "subtitles click $setting")
    }

    fun onAudioItemClick(item: LanguageSetting) {
        val setting = item as AudioSetting
        setAudio(setting)
        Log.d(TAG, "audioClick click $setting")
    }

    /**
     * Reads the state inside the coroutine, so it acts on whatever is shown when the coroutine
     * runs.
     */
    fun onNextEpisodeClick() {
        viewModelScope.launch {
            val curState = _state.value
            if (curState !is PlayerState.Episode) return@launch
            if (curState.nextEpisode == null) return@launch
            // canWatchNext reloads the episode before checking permission. The check therefore
            // uses current data, not the copy stored in the state.
            val check = canWatchNext(curState)
            if (check) {
                load(curState.nextEpisode!!.id, Content.Type.MAIN)
            } else {
                // An empty but non-null list is the signal to show the permission prompt.
                _showFollowInstruction.value = ArrayList()
            }
        }
    }

    /**
     * The returned Job lets callers wait for the lookup and permission check. The actual load runs
     * in its own coroutine started by load.
     */
    fun tryWatchAgain(id: String): Job = viewModelScope.launch {
        if (isLoadingAsset) return@launch
        isLoadingAsset = true
        val asset = getAsset.invoke(id)
        if (asset != null && canWatchAsset.invoke(asset)) {
            load(asset.id, Content.Type.MAIN)
        } else {
            toastManager.showToast(R.string.still_not_permission)
        }
        // Cleared once load has been launched, not when the video has finished loading.
        isLoadingAsset = false
    }

    private suspend fun canWatchNext(tempState: PlayerState.Episode): Boolean {
        if (tempState.nextEpisode == null) return false
        val asset = getAsset.invoke(tempState.nextEpisode!!.id)
        // Falls back to the stored next episode when the fresh lookup returns null.
        val nextEpisode = asset ?: tempState.nextEpisode
        return canWatchAsset.invoke(nextEpisode!!)
    }


    /**
     * Uses only the stored copy with no network call, so it can be called from non-suspending
     * code.
     */
    fun canWatchNextLocally(tempState: PlayerState.Episode): Boolean {
        if (tempState.nextEpisode == null) return false
        return canWatchAsset.invoke(tempState.nextEpisode!!)
    }

    fun canUserWatchAsset(asset: Asset): Boolean {
        return canWatchAsset.invoke(asset)
    }

    /**
     * Runs on a new IO scope that is not tied to viewModelScope, so posting continues after the
     * view model is cleared. The two steps are independent: a failure in the first is logged and
     * the second still runs.
     */
    fun updateWatchingProgress(
        asset: Asset,
        type: Asset.Type,
        postWatchingProgress: PostWatchingProgress
    ) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                updateWatchingProgress.invoke(
                    asset = asset,
                    assetType = type,
                    data = postWatchingProgress
                )
            } catch (e: Exception) {
                Log.d(TAG, "error during updating progress")
            }
            // The history update gets the same asset, type and progress, and its failures are
            // logged rather than thrown.
            runCatching {
                updatePatchwallHistory.invoke(
                    ProgressUpdateEvent(
                        asset = asset,
                        type = type,
                        watchingProgress = postWatchingProgress
                    )
                )
            }.onFailure {

                Log.d(TAG, "error durign updaing patchwallHisotry")
            }
        }
    }

    /**
     * Hides the permission prompt that onNextEpisodeClick showed.
     */
    fun resetPermissionFragment() {
        _showFollowInstruction.value = null
    }

    /**
     * Replaces the list reference instead of copying it. Later changes to the caller's list show
     * up here.
     */
    fun setAvailableSubtitlesList(list: ArrayList<SubtitlesSetting>) {
        _availableSubtitles = list
    }

    fun setAvailableAudioList(list: ArrayList<AudioSetting>) {
        _availableAudio = list
    }

    /**
     * Returns the search UI to its initial icon state.
     */
    fun resetAiSearch() {
        _aiState.value = AiSearchState.Icon
    }

    /**
     * Uses the sourceUuid of the playing asset's first MAIN content. Without one, no result is
     * returned.
     */
    private suspend fun search(text: String): AiSearchState {
        val curData = _state.value
        if (curData is PlayerState.Ready) {
            val mainContents = curData.playingAsset.contents.filter {
                it.type == Content.Type.MAIN
            }
            // Without a main content there is no source id to search by, so the query gets
            // NoResult.
            val mainContent = mainContents.firstOrNull() ?: return AiSearchState.NoResult(text)
            val sourceUUid = mainContent.sourceUuid
            return remoteAiProvider.aiService.getAiSearchResult(
                assetId = sourceUUid,
                query = text
            )?.let {
                // Both a null response and a total of 0 become NoResult.
                if (it.total != 0) {
                    AiSearchState.Result(text, it)
                } else {
                    AiSearchState.NoResult(text)
                }
            } ?: AiSearchState.NoResult(text)
        } else {
            return AiSearchState.NoResult(text)
        }
    }


    /**
     * Ignored unless the state is Ready. The first click opens the input. Later clicks with
     * non-empty text run a search on a new IO scope and publish its outcome. Null or empty text
     * leaves the current search state as is.
     */
    fun onSearchClick(text: String?) {
        val curAiState = _aiState.value
        val state = _state.value
        if (state is PlayerState.Ready) {
            when (curAiState) {
                AiSearchState.Icon -> {
                    _aiState.value = AiSearchState.InputWithoutText
                }

                AiSearchState.InputWithoutText,
                is AiSearchState.NoResult,
                is AiSearchState.Result -> {
                    if (!text.isNullOrEmpty()) {
                        CoroutineScope(Dispatchers.IO).launch {
                            _aiState.value = search(text)
                        }
                    }
                }

                else -> {}
            }
        }

    }

    /**
     * Blocks the calling thread until the premium check returns. refresh = false is passed to
     * IsUserPremium.
     */
    fun isUserPremium() = runBlocking {
        isUserPremium.invoke(refresh = false)
    }

    companion object {
        private const val VIDEO_TYPE = "dash"
        private const val TAG = "PlayerViewModel"
        const val MODERATION = "moderation."
        /**
         * Equals 86,400. Positions or durations above this are never sent to analytics.
         */
        private const val SNOW_PLOW_MAX_TIME_VALUE = 24 * 60 * 60
    }
}
