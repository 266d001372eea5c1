/*
 * Holds an age rating's name together with its description text.
 */
package com.mirelor.tv.core.asset.model

data class AgeTranslation(val description: String, val name: String)
