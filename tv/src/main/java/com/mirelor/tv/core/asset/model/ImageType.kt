/*
 * Lists the image kinds; Image picks one size table for each.
 */
package com.mirelor.tv.core.asset.model

enum class ImageType {
    THUMBNAIL, JUMBOTRON, LOGO, CHILD, PORTRAIT, BILLBOARD, LOGOCENTRED, SKYSCRAPERWITHLOGO, SQUARE, BACKGROUNDCENTRED
}
