/*
 * A width and a height held together and compared by value as a data class.
 */
package com.mirelor.tv.core.user.resolution

data class Resolution(val width: Int, val height: Int)
