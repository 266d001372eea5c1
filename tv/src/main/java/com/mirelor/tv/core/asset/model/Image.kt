/*
 * Builds a sized image URL by choosing, from a fixed per-type list of width-height pairs, the
 * first entry at least as wide as the requested width and appending it as a suffix. getImageUrl
 * asks getSizeDependsOfWidth for that entry, which picks the companion list for the type and walks
 * it in ascending order. When no entry fits or the lookup throws, the bare url is returned
 * instead. The size lists live in the companion object, so all instances share them.
 */
package com.mirelor.tv.core.asset.model

import android.util.Log
import com.mirelor.tv.core.asset.data.ImageSizeItem

class Image(val type: ImageType, private val url: String) {

    /**
     * For a THUMBNAIL and width 400, the first size at least 400 wide is 525x296, so the result is
     * url + "_525x296"; a width above 1440 finds no entry and returns the bare url.
     */
    fun getImageUrl(width: Int): String {
        val sizeDependsOfWidth = getSizeDependsOfWidth(width)
        Log.d(TAG, "type: $type for width: $width returned size: $sizeDependsOfWidth")
        return sizeDependsOfWidth?.let { url + "_" + it.width + "x" + it.height } ?: defaultUrl()
    }

    private fun getSizeDependsOfWidth(width: Int): ImageSizeItem? {
        // runCatching turns any exception during the lookup into null, which sends the caller to
        // defaultUrl.
        return runCatching {
            // The when is used as an expression and covers every ImageType, so a new constant
            // needs a new branch here.
            val sizes = when (type) {
                ImageType.THUMBNAIL -> carouselImage
                ImageType.JUMBOTRON -> backgroundImage
                ImageType.LOGO -> logoLeft
                ImageType.CHILD -> episodeImage
                ImageType.PORTRAIT -> portrait
                ImageType.BILLBOARD -> billboard
                ImageType.LOGOCENTRED -> logo_center
                ImageType.SKYSCRAPERWITHLOGO -> skyscraperWithLogo
                ImageType.SQUARE -> square
                ImageType.BACKGROUNDCENTRED -> backgroundCentered
            }

            // Each list is sorted by ascending width, so the first match is the smallest size not
            // narrower than the request; the return leaves the whole function from inside the
            // inline lambda.
            sizes.forEach { size ->
                if (width <= size.width) return size
            }

            return null
        }.getOrElse { null }
    }

    /**
     * Width 1 matches the first, smallest entry of every list, so this asks for the smallest
     * variant.
     */
    fun getUrlForError() = getImageUrl(1)
    /**
     * Unsized base url, also the fallback when no listed width fits.
     */
    fun defaultUrl() = url

    companion object {
        private const val TAG = "assetImage"

        private val backgroundImage = arrayListOf(
                ImageSizeItem(480, 270), ImageSizeItem(640, 360), ImageSizeItem(960, 640),
                ImageSizeItem(1280, 720), ImageSizeItem(1920, 1080), ImageSizeItem(2560, 1440)
        )

        private val episodeImage = arrayListOf(
                ImageSizeItem(480, 270), ImageSizeItem(640, 360), ImageSizeItem(960, 640),
                ImageSizeItem(1280, 720), ImageSizeItem(1920, 1080), ImageSizeItem(2560, 1440)
        )

        private val carouselImage = arrayListOf(
                ImageSizeItem(263, 148), ImageSizeItem(350, 197), ImageSizeItem(525, 296),
                ImageSizeItem(700, 394), ImageSizeItem(1050, 591), ImageSizeItem(1440, 788)
        )

        private val logoLeft = arrayListOf(
                ImageSizeItem(294, 124), ImageSizeItem(392, 166), ImageSizeItem(588, 249),
                ImageSizeItem(784, 332), ImageSizeItem(1176, 498), ImageSizeItem(1568, 664)
        )

        private val portrait = arrayListOf(
                ImageSizeItem(119, 177), ImageSizeItem(158, 236), ImageSizeItem(237, 354),
                ImageSizeItem(316, 472), ImageSizeItem(474, 708), ImageSizeItem(630, 945)
        )

        private val square = arrayListOf(
                ImageSizeItem(384, 384), ImageSizeItem(512, 512), ImageSizeItem(768, 768),
                ImageSizeItem(1024, 1024), ImageSizeItem(1536, 1536), ImageSizeItem(2048, 2048)
        )

        private val billboard = arrayListOf(
                ImageSizeItem(480, 134), ImageSizeItem(640, 179), ImageSizeItem(960, 269),
                ImageSizeItem(1280, 358), ImageSizeItem(1920, 537), ImageSizeItem(2560, 716)
        )

        private val logo_center = arrayListOf(
                ImageSizeItem(294, 124), ImageSizeItem(392, 166), ImageSizeItem(588, 249),
                ImageSizeItem(784, 332), ImageSizeItem(1176, 498), ImageSizeItem(1568, 664)
        )

        private val skyscraperWithLogo = arrayListOf(
                ImageSizeItem(270, 540), ImageSizeItem(360, 720), ImageSizeItem(540, 1080),
                ImageSizeItem(720, 1440), ImageSizeItem(1080, 2160), ImageSizeItem(1440, 2880)
        )

        private val backgroundCentered = arrayListOf(
                ImageSizeItem(480, 270), ImageSizeItem(640, 360), ImageSizeItem(960, 640),
                ImageSizeItem(1280, 720), ImageSizeItem(1920, 1080), ImageSizeItem(2560, 1440)
        )

    }

}
