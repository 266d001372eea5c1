/*
 * Holds a downloaded bitmap with its status, download time and raw bytes; equals and hashCode are
 * overridden so the bytes compare by content rather than by array identity.
 */
package download

import android.graphics.Bitmap

data class DownloadedBitmap(
    val bitmap: Bitmap?,
    val status: Status,
    val downloadTime: Long,
    val bytes: ByteArray?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as DownloadedBitmap

        if (bitmap != other.bitmap) return false
        if (status != other.status) return false
        if (downloadTime != other.downloadTime) return false
        // contentEquals treats two null arrays as equal and contentHashCode gives null 0, so
        // equals and hashCode stay consistent.
        if (!bytes.contentEquals(other.bytes)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = bitmap?.hashCode() ?: 0
        result = 31 * result + status.hashCode()
        result = 31 * result + downloadTime.hashCode()
        result = 31 * result + bytes.contentHashCode()
        return result
    }
}
