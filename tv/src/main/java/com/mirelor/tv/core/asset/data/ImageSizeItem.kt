/*
 * Holds a width and a height; as a data class it compares by value.
 */
package com.mirelor.tv.core.asset.data

data class ImageSizeItem(val width: Int, val height: Int)
