package com.mirelor.tv.player.ui.core

/**
 * Marker interface
 * */
interface SearchAfterClick
