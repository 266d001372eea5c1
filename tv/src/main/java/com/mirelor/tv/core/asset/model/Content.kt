/*
 * Describes one item with its video file, optional frame ranges and a Type; getTypeForSnowPlow
 * maps that Type to a lowercase label.
 */
package com.mirelor.tv.core.asset.model

class Content constructor(
    val title: String,
    val description: String?,
    val type: Content.Type,
    val slug: String,
    val video: VideoFile,
    val frames: List<Frames>?,
    val sourceUuid: String
) {

    enum class Type {
        MAIN, TRAILER, EXTRA, LIVE
    }

    enum class TypeForSnowPlow {
        main, trailer, extras, unknow
    }

    /**
     * LIVE falls to the else branch and yields "unknow"; each label is the enum constant's name.
     */
    fun getTypeForSnowPlow(): String {
        return when(type) {
            Type.MAIN -> TypeForSnowPlow.main.toString()
            Type.TRAILER -> TypeForSnowPlow.trailer.toString()
            Type.EXTRA -> TypeForSnowPlow.extras.toString()
            else -> TypeForSnowPlow.unknow.toString()
        }
    }
}
