package com.mirelor.tv.player.ui

import com.mirelor.tv.core.asset.model.Asset
import com.mirelor.tv.core.asset.model.DrmToken
import com.mirelor.tv.core.asset.model.VideoUrl
import com.mirelor.tv.core.collection.model.Collection
import com.mirelor.tv.player.ui.core.CouldContainsEpisode
import com.mirelor.tv.player.ui.core.PlayerStop
import com.mirelor.tv.player.ui.language.AudioSetting
import com.mirelor.tv.player.ui.language.SubtitlesSetting

/**
 * State of the player depending on the played content
 */
sealed class PlayerState {
    /**
     * Unlike the other states, this one takes its type as an argument. It carries audio and
     * subtitle choices and a nullable next episode, and is both a stop and an episode state.
     */
    class SubtitlesAudio(asset: Asset, videoUrl: VideoUrl, val audioList: ArrayList<AudioSetting>, val subtitlesList: ArrayList<SubtitlesSetting>, playableType: PlayableType,
                              val nextEpisode: Asset?, _playingAsset: Asset, assetToken: DrmToken?) : Ready(asset, videoUrl, playableType, _playingAsset, assetToken), PlayerStop, CouldContainsEpisode

    /**
     * Nothing is ready for playback yet
     */
    object Loading : PlayerState()

    /**
     * Content is ready for playback
     */
    abstract class Ready(
            val asset: Asset,
            val videoUrl: VideoUrl,
            val type: PlayableType,
            // Asset actually played; same as [asset] for movies and trailers
            val playingAsset: Asset,
            val assetToken: DrmToken?
    ) : PlayerState()

    /**
     * Playback of a movie
     */
    class Movie(
        asset: Asset,
        videoUrl: VideoUrl,
        assetToken: DrmToken?
    ) : Ready(asset, videoUrl, PlayableType.MOVIE, asset, assetToken)

    /**
     * Open so ListEpisodes can add seasons. Here playingAsset may differ from asset, and
     * nextEpisode may be null.
     */
    open class Episode(
        asset: Asset,
        videoUrl: VideoUrl,
        val nextEpisode: Asset?,
        _playingAsset: Asset,
        assetToken: DrmToken?
    ) : Ready(asset, videoUrl, PlayableType.EPISODE, _playingAsset, assetToken), CouldContainsEpisode

    /**
     * Episode playback with the list of seasons
     */
    class ListEpisodes(
            asset: Asset,
            videoUrl: VideoUrl,
            nextEpisode: Asset?,
            val seasons: List<Collection>?,
            _playingAsset: Asset,
            assetToken: DrmToken?
    ) : Episode(
            asset,
            videoUrl,
            nextEpisode,
            _playingAsset,
            assetToken
    ), CouldContainsEpisode, PlayerStop

    /**
     * Playback of a trailer
     */
    class Trailer(asset: Asset, videoUrl: VideoUrl, assetToken: DrmToken?) : Ready(asset, videoUrl, PlayableType.Trailer, asset, assetToken)
}
