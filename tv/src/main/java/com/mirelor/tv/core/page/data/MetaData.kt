/*
 * Wraps a string-to-string map of entries under one field.
 */
package com.mirelor.tv.core.page.data

data class MetaData(
    val list: Map<String, String>
)
