/*
 * Holds an age rating string together with its list of labels.
 */
package com.mirelor.tv.core.player

data class AgeRatingData(val age: String, val labels: List<String>)
