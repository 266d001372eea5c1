/*
 * Wraps one image URL string, which is nullable and may be absent.
 */
package com.mirelor.tv.core.asset.model

data class ImageUrl(val url: String?)
