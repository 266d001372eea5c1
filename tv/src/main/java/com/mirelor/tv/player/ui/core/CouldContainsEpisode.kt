package com.mirelor.tv.player.ui.core

/**
 * Marker for player states that may carry episode data
 * */
interface CouldContainsEpisode
