/*
 * Models a catalogue item such as a movie, episode, season or show, holding its contents, images
 * and optional children. Each type-specific lookup returns the first matching entry in contents or
 * images, or null when there is none. Moving between children follows list order, and several var
 * fields can be filled in after construction.
 */
package com.mirelor.tv.core.asset.model

import com.mirelor.tv.core.continuewatching.model.WatchingProgress

class Asset(
        val id: String,
        val name: String,
        val type: Type,
        val parentId: String?,
        val rootId: String?,
        val description: String?,
        val duration: Long?,
        val order: Int? = null,
        val contents: List<Content>,
        val images: List<Image>,
        val children: List<Asset>?,
        val crew: List<Crew>? = null,
        val administrativeName: String? = null,
        var watchingProgress: WatchingProgress? = null,
        var playAfterClick: Boolean = false,
        val planUpgradeRequired: Boolean = true,
        val censorships: CensorShip?,
        val genres: List<String>? = null,
        val appropriatenessTags: List<String>?,
        val year: String? = null,
        var parentOrder: Int? = null,
        var rootName: String? = null,
	var isFeaturedAsset: Boolean = false
) {
    /**
     * Evaluated once at construction; null when there is no TRAILER content or that content has no
     * video.
     */
    val trailer: VideoFile? = contents.find { it.type == Content.Type.TRAILER }?.video
    val logo: Image? = images.find { it.type == ImageType.LOGO }
    /**
     * Based only on type, so a SHOW or SEASON counts as having children even when children is null
     * or empty.
     */
    val hasChildren = type == Type.SHOW || type == Type.SEASON

    enum class Type {
        MOVIE,
        TRAILER,
        EPISODE,
        SEASON,
        SHOW
    }

    fun mainVideo(): VideoFile? {
        return contents.find { it.type == Content.Type.MAIN }?.video
    }

    fun mainContent(): Content? {
        return contents.find { it.type == Content.Type.MAIN }
    }

    fun trailerContent(): Content? {
        return contents.find { it.type == Content.Type.TRAILER }
    }

    fun jumbotronImage(): Image? {
        return images.find { it.type == ImageType.JUMBOTRON }
    }

    fun verticalPoster(): Image? {
        return images.find { it.type == ImageType.PORTRAIT }
    }

    fun thumbnail(): Image? {
        return images.find { it.type == ImageType.THUMBNAIL }
    }

    fun child(): Image? {
        return images.find { it.type == ImageType.CHILD }
    }

    fun contains(asset: Asset): Boolean {
        return children?.any { it.id == asset.id } ?: false
    }

    fun item_id(): String {
        // Source id of the first MAIN content, or an empty string when there is none.
        return contents.find { it.type == Content.Type.MAIN }?.sourceUuid.orEmpty()
    }

    fun asset_id(): String {
        return id
    }

    fun asset_name(): String {
        // Prefers administrativeName and falls back to the display name.
        return administrativeName ?: name
    }

    fun getFrames(): List<Frames>? {
        return try {
            val mainContents = contents.filter { it.type == Content.Type.MAIN }
                    .takeIf { it.isNotEmpty() }

            // Uses only the first MAIN content and returns its frames when that list is non-empty;
            // otherwise, or if anything throws, the result is null.
            return mainContents?.get(0)?.frames.takeIf { it != null && it.isNotEmpty() }
        } catch (e: Throwable) {
            null
        }
    }

    fun nextChild(asset: Asset): Asset? {
        val children = children ?: return null
        // The loop stops before the last index, so the last child never has a next child. For
        // children A, B, C and asset B, i=1 matches and C is returned; an asset not in the list
        // gives null.
        for (i in 0 until children.size - 1) {
            if (children[i].id == asset.id && (i + 1) < children.size) {
                return children[i + 1]
            }
        }
        return null
    }
    
    fun firstChild(): Asset? {
        return try {
            // get(0) throws on an empty list, which is caught and turned into null.
            children?.get(0)
        } catch (e: Exception) {
            null
        }
    }

    fun getVideoUrlByType(contentType: Content.Type): VideoUrl? {
        return contents
                .find { it.type == contentType }
                ?.video
                ?.url
    }
}
