package com.mirelor.tv.player.ui.core

/**
 * Marker interface for player states
 * */
interface PlayerStop
