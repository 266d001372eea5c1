/*
 * Declares an empty view model class that has no members.
 */
package com.mirelor.tv.player.ui.episode

class EpisodesViewModel
