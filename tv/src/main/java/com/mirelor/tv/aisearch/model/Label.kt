/*
 * One label tag paired with its list of Long timestamps.
 */
package com.mirelor.tv.aisearch.model

data class Label(
        val tag: String,
        val timestamps: List<Long>
)
