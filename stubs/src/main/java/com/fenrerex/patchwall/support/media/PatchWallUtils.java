package com.fenrerex.patchwall.support.media;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

/**
 * Stand-in for Xiaomi Patchwall's PatchWallUtils: reads and writes the launcher's watch history through its content
 * provider (HistoryVideo.CONTENT_URI), one row per media id, tagged with the calling package.
 */
public final class PatchWallUtils {

    private static final String BY_MEDIA = HistoryVideo.MID + "=? AND " + HistoryVideo.CID + "=?";

    private PatchWallUtils() {
    }

    public static boolean existHistoryVideo(Context context, String mediaId) {
        try (Cursor cursor = context.getContentResolver().query(HistoryVideo.CONTENT_URI,
                new String[]{HistoryVideo.MID}, BY_MEDIA, new String[]{mediaId, context.getPackageName()}, null)) {
            return cursor != null && cursor.getCount() > 0;
        }
    }

    public static void insertHistoryVideo(Context context, HistoryVideo video) {
        context.getContentResolver().insert(HistoryVideo.CONTENT_URI, values(context, video));
    }

    public static void updateHistoryVideo(Context context, HistoryVideo video) {
        context.getContentResolver().update(HistoryVideo.CONTENT_URI, values(context, video), BY_MEDIA,
                new String[]{video.getMediaId(), context.getPackageName()});
    }

    private static ContentValues values(Context context, HistoryVideo video) {
        ContentValues values = new ContentValues(video.mValues);
        values.put(HistoryVideo.CID, context.getPackageName());
        return values;
    }
}
