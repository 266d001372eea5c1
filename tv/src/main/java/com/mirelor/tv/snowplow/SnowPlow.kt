/*
 * Sends analytics events from the TV app through a Snowplow tracker. Each public send method packs
 * its arguments into a map keyed by the KEY_ constants and wraps it in a SelfDescribingJson whose
 * schema URI getJsonUrl builds from the event name. The private track method then wraps that JSON
 * in a self-describing event, logs it and passes it to the tracker. The tracker is created lazily
 * from the application context and shared by every call. A global context with client, account and
 * profile ids is added to the tracker and then goes out with events tracked after it, so it should
 * be set before events that need those ids.
 */
package com.mirelor.tv.snowplow

import android.content.Context
import android.util.Log
import com.snowplowanalytics.snowplow.tracker.Tracker
import com.snowplowanalytics.snowplow.tracker.events.SelfDescribing
import com.snowplowanalytics.snowplow.tracker.payload.SelfDescribingJson
import com.snowplowanalytics.snowplow.tracker.tracker.ScreenState
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Hilt keeps one instance per application component, so every injected caller shares one lazily
 * built tracker and one global context.
 */
@Singleton
class SnowPlow @Inject constructor(@ApplicationContext val context: Context) {


    /**
     * Built on first access rather than at injection, so constructing this class does no tracker
     * setup; the first send or screen call pays that cost.
     */
    private val tracker: Tracker by lazy {
        SnowplowTrackerBuilder.getTracker(context)
    }

    init {
        Log.d(TAG, "Strata manager initialized")
    }


    companion object {

        /**
         * Event names serve both as the schema name inside the iglu URI and as the label written
         * to the log.
         */
        private const val EVENT_GLOBAL_CONTEXT = "global_context"
        private const val EVENT_APPLICATION_READY = "application_ready"
        private const val EVENT_ITEM_SELECTED = "item_selected"
        private const val EVENT_ITEM_FOCUS = "item_focus"
        private const val EVENT_SEARCH = "search"
        private const val EVENT_PLAYER_READY = "player_ready"
        private const val EVENT_VIDEO_START = "video_start"
        private const val EVENT_VIDEO_STOP = "video_stop"
        private const val EVENT_VIDEO_FAIL = "video_fail"
        private const val EVENT_VIDEO_BUFFER_START = "video_buffer_start"
        private const val EVENT_VIDEO_BUFFER_END = "video_buffer_end"
        private const val EVENT_VIDEO_PLAYING = "video_playing"
        private const val EVENT_APPLICATION_LOGIN = "application_login"
        private const val EVENT_VIDEO_SEEK = "video_seek"
        private const val TAG = "snowPlow"


        /**
         * Payload field names; each must match a property in the matching event schema or the
         * event's data will not fit that schema.
         */
        private const val KEY_CONTENT_ID = "content_id"
        private const val KEY_CONTENT_TYPE = "content_type"
        private const val KEY_CLIENT_ID = "client_id"
        private const val KEY_ACCOUNT_ID = "account_id"
        private const val KEY_PROFILE_ID = "profile_id"
        private const val KEY_ASSET_ID = "asset_id"
        private const val KEY_ASSET_NAME = "asset_name"
        private const val KEY_ITEM_ID = "item_id"
        private const val KEY_ITEM_NAME = "item_name"
        private const val KEY_SOURCE_ID = "source_id"
        private const val KEY_VIDEO_QUALITY = "video_quality"
        private const val KEY_VIDEO_FORMAT = "video_format"
        private const val KEY_PLAYBACK_POSITION = "playback_position"
        private const val KEY_VIDEO_DURATION = "video_duration"
        private const val KEY_IS_COMPLETE = "is_complete"
        private const val KEY_BUFFER_ID = "buffer_id"
        private const val KEY_SEARCH_TERM = "search_term"
        private const val KEY_ASSETS = "assets"
        private const val KEY_LOGIN_METHOD = "login_method"
        private const val KEY_DIRECTION = "direction"
        private const val KEY_IS_GUEST = "is_guest"
        private const val KEY_IS_NEXT_EPISODE = "is_next_episode"
        private const val KEY_ERROR_CODE = "error_code"
        private const val KEY_ERROR_MESSAGE = "error_message"

        /**
         * Maps a pixel height to the smallest listed quality label whose range contains it. For
         * example, 1000 falls in 901..1080 and gives "1080p", and 145 gives "240p". Any height
         * outside 0..1440, including negative values, matches no branch and keeps the initial
         * "2160p".
         */
        fun getQualityDependsOnHeight(height: Int): String {
            var quality = "2160p"
            when (height) {
                in 0..144 -> {
                    quality = "144p"
                }
                in 145..240 -> {
                    quality = "240p"
                }
                in 241..270 -> {
                    quality = "270p"
                }
                in 271..360 -> {
                    quality = "360p"
                }
                in 361..480 -> {
                    quality = "480p"
                }
                in 481..540 -> {
                    quality = "540p"
                }
                in 541..576 -> {
                    quality = "576p"
                }
                in 577..720 -> {
                    quality = "720p"
                }
                in 721..900 -> {
                    quality = "900p"
                }
                in 901..1080 -> {
                    quality = "1080p"
                }
                in 1081..1152 -> {
                    quality = "1152p"
                }
                in 1153..1440 -> {
                    quality = "1440p"
                }

            }
            // Ranges are inclusive and contiguous from 0 to 1440, so each height in that span
            // matches exactly one branch.
            return quality
        }

        /**
         * Every event shares one vendor and version, e.g. "search" gives
         * "iglu:com.mirelor/search/jsonschema/1-0-0". A changed payload needs a new version here.
         */
        private fun getJsonUrl(key: String): String = "iglu:com.mirelor/$key/jsonschema/1-0-0"
    }

    /**
     * Only toString of a constant reaches a payload, so renaming a constant changes the value
     * sent.
     */
    enum class DIRECTION { forward, backward }
    enum class LOGIN_METHOD {email, phone, facebook, google }
    /**
     * The lowercase constant names become the screen names sent, for example "home".
     */
    enum class ScreenName {
        home, search, watchlist, asset, player, profile, page
    }

    /**
     * The enum name and the caller's type string go into a fresh ScreenState, with the third
     * argument fixed as "click" for every screen, and the state is then sent through the tracker.
     */
    fun trackScreenViewEvent(name: ScreenName, type:String) {
        val screenState = ScreenState()
        screenState.newScreenState(name.toString(), type.toString(),"click")
        tracker.trackScreen(screenState)
    }

    /**
     * Every send method funnels through here. The event name is used only for the log line; what
     * is emitted is determined entirely by the schema and data inside json.
     */
    private fun track(json: SelfDescribingJson, event: String) {
        val selfDescribingEvent = SelfDescribing.builder()
            .eventData(json)
            .build()
        // Reading the emitter URI touches the lazy tracker, so the first tracked event also
        // triggers tracker creation here, before the event itself is tracked.
        Log.d(TAG, "uri: ${tracker.emitter.emitterUri}")
        Log.d(TAG, "track: $event")
        Log.d(TAG, "json: $json")
        Log.d(TAG+ "j", "json: ${json.map}")
        tracker.track(selfDescribingEvent)
    }

    /**
     * Call again whenever the ids change, for example after a profile switch. Removing by the same
     * tag first means a second call replaces the earlier context instead of adding another
     * alongside it.
     */
    fun createGlobalContextAndAttachToAllFutureEvents(clientId: String, accountId: String, profileId: String) {
        val map = hashMapOf(
            KEY_CLIENT_ID to clientId,
            KEY_ACCOUNT_ID to accountId,
            KEY_PROFILE_ID to profileId
        )
        val json = SelfDescribingJson(EVENT_GLOBAL_CONTEXT, getJsonUrl(EVENT_GLOBAL_CONTEXT), map)
        tracker.removeGlobalContext(EVENT_GLOBAL_CONTEXT)
        tracker.addGlobalContext(json)
        Log.d(TAG, "set new global context")
    }

    /**
     * Sends an empty data map; the event carries only its schema plus any global context already
     * set.
     */
    fun sendApplicationReady() {
        val map = hashMapOf<String, Any>()
        track(SelfDescribingJson(getJsonUrl(EVENT_APPLICATION_READY), map), EVENT_APPLICATION_READY)
    }

    fun sendItemFocus(assetId: String, assetName: String) {
        val map = hashMapOf(
            KEY_ASSET_ID to assetId,
            KEY_ASSET_NAME to assetName
        )
        track(SelfDescribingJson(getJsonUrl(EVENT_ITEM_FOCUS), map), EVENT_ITEM_FOCUS)
    }

    fun sendItemSelect(assetId: String, assetName: String) {
        val map = hashMapOf(
            KEY_ASSET_ID to assetId,
            KEY_ASSET_NAME to assetName
        )
        track(SelfDescribingJson(getJsonUrl(EVENT_ITEM_SELECTED), map), EVENT_ITEM_SELECTED)
    }

    /**
     * The list goes in as the value under "assets", so the map is typed String to Any and the list
     * ends up as an array in the event data.
     */
    fun sendSearch(searchTerm: String, itemsList: List<String>) {
        val map = hashMapOf(
            KEY_SEARCH_TERM to searchTerm,
            KEY_ASSETS to itemsList
        )
        track(SelfDescribingJson(getJsonUrl(EVENT_SEARCH), map), EVENT_SEARCH)
    }

    fun sendPlayerReady(assetId: String, assetName: String, contentId: String, contentType: String, sourceId: String) {
        val map = hashMapOf(
            KEY_ASSET_ID to assetId,
            KEY_ASSET_NAME to assetName,
            KEY_CONTENT_ID to contentId,
            KEY_CONTENT_TYPE to contentType,
            KEY_SOURCE_ID to sourceId
        )
        track(SelfDescribingJson(getJsonUrl(EVENT_PLAYER_READY), map), EVENT_PLAYER_READY)
    }

    fun sendVideoStart(assetId: String, assetName: String, contentId: String, contentType: String,
                       sourceId: String, videoQuality: String?, videoFormat: String?,
                       playbackPosition: Int, videoDuration: Int) {
        // A position of 0 is sent as 1, and every other value, negative ones included, passes
        // unchanged. The same rule is repeated in every playback event below.
        val updatedPlaybackPosition = if(playbackPosition == 0) 1 else playbackPosition
        // Quality and format are nullable and are put in as is, so a null reaches the event data
        // under its key.
        val map = hashMapOf(
            KEY_ASSET_ID to assetId,
            KEY_ASSET_NAME to assetName,
            KEY_CONTENT_ID to contentId,
            KEY_CONTENT_TYPE to contentType,
            KEY_SOURCE_ID to sourceId,
            KEY_VIDEO_QUALITY to videoQuality,
            KEY_VIDEO_FORMAT to videoFormat,
            KEY_PLAYBACK_POSITION to updatedPlaybackPosition,
            KEY_VIDEO_DURATION to videoDuration
        )
        track(SelfDescribingJson(getJsonUrl(EVENT_VIDEO_START), map), EVENT_VIDEO_START)
    }


    /**
     * Same fields as video start plus whether the stop leads into the next episode.
     */
    fun sendVideoStop(assetId: String, assetName: String, contentId: String, contentType: String,
                      sourceId: String, videoQuality: String?, videoFormat: String?,
                      playbackPosition: Int, videoDuration: Int, isNextEpisode:Boolean) {
        val updatedPlaybackPosition = if(playbackPosition == 0) 1 else playbackPosition
        val map = hashMapOf(
            KEY_ASSET_ID to assetId,
            KEY_ASSET_NAME to assetName,
            KEY_CONTENT_ID to contentId,
            KEY_CONTENT_TYPE to contentType,
            KEY_SOURCE_ID to sourceId,
            KEY_VIDEO_QUALITY to videoQuality,
            KEY_VIDEO_FORMAT to videoFormat,
            KEY_PLAYBACK_POSITION to updatedPlaybackPosition,
            KEY_VIDEO_DURATION to videoDuration,
            KEY_IS_NEXT_EPISODE to isNextEpisode
        )
        track(SelfDescribingJson(getJsonUrl(EVENT_VIDEO_STOP), map), EVENT_VIDEO_STOP)
    }

    fun sendVideoFail(assetId: String, assetName: String, contentId: String, contentType: String,
                      sourceId: String, videoQuality: String?, videoFormat: String?,
                      playbackPosition: Int, videoDuration: Int, errorCode:String, errorMessage:String) {
        val updatedPlaybackPosition = if(playbackPosition == 0) 1 else playbackPosition
        // Unlike the other playback events, quality is turned into a string here: an empty value
        // becomes "0", a non-empty one passes unchanged, and null becomes the four-letter text
        // "null".
        val updatedVideoQuality = if(videoQuality!=null && videoQuality.isEmpty()) "0"
        else if(videoQuality != null && videoQuality.isNotEmpty()) videoQuality else "null"
        val map = hashMapOf(
            KEY_ASSET_ID to assetId,
            KEY_ASSET_NAME to assetName,
            KEY_CONTENT_ID to contentId,
            KEY_CONTENT_TYPE to contentType,
            KEY_SOURCE_ID to sourceId,
            KEY_VIDEO_QUALITY to updatedVideoQuality,
            KEY_VIDEO_FORMAT to videoFormat,
            KEY_PLAYBACK_POSITION to updatedPlaybackPosition,
            KEY_VIDEO_DURATION to videoDuration,
            KEY_ERROR_CODE to errorCode,
            KEY_ERROR_MESSAGE to errorMessage
        )
        track(SelfDescribingJson(getJsonUrl(EVENT_VIDEO_FAIL), map), EVENT_VIDEO_FAIL)
    }

    /**
     * Parameter order differs from sendVideoBufferEnd, where contentId comes before assetName;
     * both are Strings, so a positional call with the wrong order compiles and swaps the fields.
     * Named arguments avoid this.
     */
    fun sendVideoBufferStart(bufferId: String, assetId: String, playbackPosition: Int, videoDuration: Int, assetName: String,
                             contentId: String, contentType: String, sourceId: String, videoQuality: String?,
                             videoFormat: String?) {
        val updatedPlaybackPosition = if(playbackPosition == 0) 1 else playbackPosition
        // The map holds buffer id, asset, position, duration and content fields; the same bufferId
        // is passed to the matching end event.
        val map = hashMapOf(
            KEY_BUFFER_ID to bufferId,
            KEY_ASSET_ID to assetId,
            KEY_PLAYBACK_POSITION to updatedPlaybackPosition,
            KEY_VIDEO_DURATION to videoDuration,
            KEY_ASSET_NAME to assetName,
            KEY_CONTENT_ID to contentId,
            KEY_CONTENT_TYPE to contentType,
            KEY_SOURCE_ID to sourceId
        )
        track(SelfDescribingJson(getJsonUrl(EVENT_VIDEO_BUFFER_START), map), EVENT_VIDEO_BUFFER_START)
    }

    /**
     * Takes contentId before assetName, the reverse of sendVideoBufferStart.
     */
    fun sendVideoBufferEnd(bufferId: String, assetId: String, playbackPosition: Int, videoDuration: Int,
                           contentId: String, assetName: String, contentType: String, sourceId: String,
                           videoQuality: String?, videoFormat: String?) {
        val updatedPlaybackPosition = if(playbackPosition == 0) 1 else playbackPosition
        val map = hashMapOf(
            KEY_BUFFER_ID to bufferId,
            KEY_ASSET_ID to assetId,
            KEY_PLAYBACK_POSITION to updatedPlaybackPosition,
            KEY_VIDEO_DURATION to videoDuration,
            KEY_CONTENT_ID to contentId,
            KEY_ASSET_NAME to assetName,
            KEY_CONTENT_TYPE to contentType,
            KEY_SOURCE_ID to sourceId
        )
        track(SelfDescribingJson(getJsonUrl(EVENT_VIDEO_BUFFER_END), map), EVENT_VIDEO_BUFFER_END)
    }

    /**
     * Carries the same fields and position rule as video start, differing only in the event name
     * and schema.
     */
    fun sendVideoPlaying(assetId: String, assetName: String, contentId: String, contentType: String,
                         sourceId: String, videoQuality: String?, videoFormat: String?,
                         playbackPosition: Int, videoDuration: Int) {
        val updatedPlaybackPosition = if(playbackPosition == 0) 1 else playbackPosition
        val map = hashMapOf(
            KEY_ASSET_ID to assetId,
            KEY_ASSET_NAME to assetName,
            KEY_CONTENT_ID to contentId,
            KEY_CONTENT_TYPE to contentType,
            KEY_SOURCE_ID to sourceId,
            KEY_VIDEO_QUALITY to videoQuality,
            KEY_VIDEO_FORMAT to videoFormat,
            KEY_PLAYBACK_POSITION to updatedPlaybackPosition,
            KEY_VIDEO_DURATION to videoDuration
        )
        track(SelfDescribingJson(getJsonUrl(EVENT_VIDEO_PLAYING), map), EVENT_VIDEO_PLAYING)
    }


    /**
     * The login method is any string the caller passes in and goes into the event data unchanged.
     */
    fun sendApplicationLogin(loginMethod: String, isGuest:Boolean) {
        val map = hashMapOf(
            KEY_LOGIN_METHOD to loginMethod,
            KEY_IS_GUEST to isGuest
        )
        track(SelfDescribingJson(getJsonUrl(EVENT_APPLICATION_LOGIN), map), EVENT_APPLICATION_LOGIN)
    }
    /**
     * Like the other playback events, plus the seek direction.
     */
    fun sendVideoSeek(assetId: String, assetName: String, contentId: String, contentType: String,
                      sourceId: String, videoQuality: String?, videoFormat: String?,
                      playbackPosition: Int, videoDuration: Int, direction: DIRECTION) {
        val updatedPlaybackPosition = if(playbackPosition == 0) 1 else playbackPosition
        val map = hashMapOf(
            KEY_ASSET_ID to assetId,
            KEY_ASSET_NAME to assetName,
            KEY_CONTENT_ID to contentId,
            KEY_CONTENT_TYPE to contentType,
            KEY_SOURCE_ID to sourceId,
            KEY_VIDEO_QUALITY to videoQuality,
            KEY_VIDEO_FORMAT to videoFormat,
            KEY_PLAYBACK_POSITION to updatedPlaybackPosition,
            KEY_VIDEO_DURATION to videoDuration,
            KEY_DIRECTION to direction.toString()
        )
        track(SelfDescribingJson(getJsonUrl(EVENT_VIDEO_SEEK), map), EVENT_VIDEO_SEEK)
    }
}
