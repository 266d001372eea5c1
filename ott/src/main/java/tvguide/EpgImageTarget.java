/*
 * Glide target that stores a loaded Bitmap in an EPG grid view's image map and then redraws the
 * view. kind picks both the casts and the map: 0 stores under a Channel's id, 1 under a String
 * key, and any other kind under a Channel's title in an EPGGridView. After storing, the key's
 * entry is also removed from that view's callback or request map. Only kind 1 substitutes a
 * default image when the load fails.
 */
package tvguide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.evberen.ott.ui.fragment.tvguide.epgleftgenre.EPGGridViewLeftSideGenre;
import com.evberen.ott.ui.fragment.tvguide.newepg.EPGGridView;
import com.evberen.ottsdk.enums.Device;
import com.evberen.ott.utils.AppConfig;

import video.laminar.tv.chaupal.android.R;

public class EpgImageTarget extends com.bumptech.glide.request.target.CustomTarget {
    /**
     * view and key are untyped; the kind passed in must match their real types, or the casts in
     * applyBitmap throw ClassCastException.
     */
    public final Object view;
    public final Object key;

    public EpgImageTarget(View view, Object key, int v) {
        this.kind = v;
        this.view = view;
        this.key = key;
    }

    @Override
    public void onResourceReady(Object resource, com.bumptech.glide.request.transition.Transition transition) {
        switch (kind) {
            case 0: {
                // Every branch casts to Bitmap, so the request must be made for a Bitmap resource.
                Bitmap bitmap = (Bitmap) resource;
                applyBitmap(bitmap);
            }
            break;
            case 1: {
                Bitmap bitmap = (Bitmap) resource;
                applyBitmap(bitmap);
            }
            break;
            default: {
                Bitmap bitmap = (Bitmap) resource;
                applyBitmap(bitmap);
            }
        }
    }

    /**
     * No-op, because the target keeps no reference to any drawable that would need releasing.
     */
    @Override
    public void onLoadCleared(Drawable placeholder) {
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        switch (kind){
            case 1:
                Device device = AppConfig.device;
                // Kind 1 falls back to a bundled default image stored under the same key, so the
                // event cell still draws and its callback entry is cleared as on success.
                Bitmap placeholder = BitmapFactory.decodeResource(((EPGGridViewLeftSideGenre) view).getContext().getResources(), R.drawable.inbetween_banner_default_image);
                ((EPGGridViewLeftSideGenre) view).eventBitmaps.put((String) key, placeholder);
                ((EPGGridViewLeftSideGenre) view).invalidate();
                ((EPGGridViewLeftSideGenre) view).requestLayout();
                ((EPGGridViewLeftSideGenre) view).eventCallbacks.remove((String) key);
                break;

        }
    }
    public final int kind;
    public void  applyBitmap(Bitmap bitmap){
        switch (kind){
            case 0:
                ((EPGGridViewLeftSideGenre) view).channelBitmaps.put(((epgmodel.Channel) key).id, bitmap);
                ((EPGGridViewLeftSideGenre) view).invalidate();
                ((EPGGridViewLeftSideGenre) view).requestLayout();
                ((EPGGridViewLeftSideGenre) view).channelCallbacks.remove(((epgmodel.Channel) key).id);
                break;

            case 1:
                ((EPGGridViewLeftSideGenre) view).eventBitmaps.put((String) key, bitmap);
                ((EPGGridViewLeftSideGenre) view).invalidate();
                ((EPGGridViewLeftSideGenre) view).requestLayout();
                ((EPGGridViewLeftSideGenre) view).eventCallbacks.remove((String) key);
                break;
            default:
                ((EPGGridView) view).channelImages.put(((epgmodel.Channel) key).title, bitmap);
                ((EPGGridView) view).invalidate();
                ((EPGGridView) view).requestLayout();
                ((EPGGridView) view).imageRequests.remove(((epgmodel.Channel) key).title);
        }

    }

}
