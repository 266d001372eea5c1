package com.mirelor.tv.core.asset.model

/**
 * - type: Tipo de frames (INTRO | RECAP | CAPTIONS)
 * - start: Inicio de los frames
 * - end: Fin de los frames
 */
data class Frames constructor(
        val end: Long,
        val start: Long,
        val type: Type

) {
    /**
     * No catch-all constant exists, so only these three types are representable.
     */
    enum class Type {
        INTRO, RECAP, CAPTIONS
    }
}
