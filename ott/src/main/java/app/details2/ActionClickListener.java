/*
 * Handles taps for two kinds of bottom-template actions in one listener, with the behaviour fixed
 * by which constructor built it. Mode 0 logs a banner event and opens a network's app using the
 * Networks payload. Mode 1 adds the item to or removes it from favourites through the dialog
 * holder's fragment, but only when a connection is available. The untyped fields mean different
 * things in each mode, so each one must be cast back to exactly the type its constructor stored.
 */
package app.details2;

import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.evberen.ott.utils.CleverTapTracker;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ottsdk.model.BottomTemplateInfo;
import com.evberen.ottsdk.model.Networks;

import network.ConnectivityChecker;

import video.laminar.tv.chaupal.android.R;

public class ActionClickListener implements View.OnClickListener {
    /**
     * Holds a BottomTemplateCallback in mode 0 or a DialogHolder in mode 1; onClick casts it
     * according to mode.
     */
    public final Object target;
    public final int mode;
    /**
     * Holds the dialog tag string in mode 0 and the icon view in mode 1.
     */
    public final Object extraText;
    /**
     * Holds the content data string in mode 0 and the action layout in mode 1.
     */
    public final Object extraValue;
    /**
     * Holds the Networks entry in mode 0 and Resources in mode 1, so getAppPackage and getId are
     * valid only in mode 0.
     */
    public final Object payload;
    public final BottomTemplateInfo templateInfo;

    /**
     * Mode 0 constructor; it keeps the Networks entry whose package and id are passed to
     * openNetworkApp on click.
     */
    public ActionClickListener(BottomTemplateCallback target, BottomTemplateInfo templateInfo, String contentData, String dialogTag, Networks data) {
        this.mode = 0;
        this.target = target;
        this.templateInfo = templateInfo;

        this.extraValue = contentData;
        this.extraText = dialogTag;
        this.payload = data;
    }

    /**
     * Mode 1 constructor; the action layout stored here is the view made unclickable when the
     * request starts.
     */
    public ActionClickListener(DialogHolder target, LinearLayout action, AppCompatImageView icon, Resources payload, BottomTemplateInfo templateInfo) {
        this.mode = 1;
        this.target = target;

        this.extraValue = action;
        this.extraText = icon;
        this.payload = payload;
        this.templateInfo = templateInfo;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                CleverTapTracker.getInstance().buildBottomTemplateProperties(((BottomTemplateCallback) target).fragment.hostActivity, "Banners", ((BottomTemplateCallback) target).fragment.getResources().getString(R.string.exisitng_subscribe), templateInfo, null);
                NavigationHelper.openNetworkApp(((BottomTemplateCallback) target).fragment.getContext(), (String) extraValue, (String) extraText, ((Networks) payload).getAppPackage(), ((Networks) payload).getId(), "");
                break;

            case 1:
            // Default shares the mode 1 path, so any mode other than 0 is handled as a favourites
            // toggle.
            default:
                // When offline, the tap only shows a toast; the layout stays clickable and no
                // request is sent.
                if (ConnectivityChecker.isConnected(((DialogHolder) target).fragment.hostActivity)) {

                    ((LinearLayout) extraValue).setClickable(false);
                    // The action layout is made unclickable just before this, so repeated taps do
                    // not start a second request. The progress bar may be absent.
                    if (((DialogHolder) target).progressBar != null) {
                        ((DialogHolder) target).progressBar.setVisibility(View.VISIBLE);
                    }

                    // If keepAlive is true the item is removed and tracked as "false", and
                    // WatchlistCallback gets 0. Otherwise the item is added and tracked as "true",
                    // and WatchlistCallback gets 1.
                    if (((DialogHolder) target).fragment.keepAlive) {
                        OttSdkUtils.removeFromFavourites(((DialogHolder) target).fragment.deeplinkPath, ((DialogHolder) target).fragment.hostActivity, new WatchlistCallback(this, 0));
                        CleverTapTracker.getInstance().buildWatchlistProperties(((DialogHolder) target).fragment.hostActivity, ((DialogHolder) target).contentId, "false", templateInfo, ((DialogHolder) target).fragment.sectionInfo);
                    } else {
                        OttSdkUtils.addToFavourites(((DialogHolder) target).fragment.deeplinkPath, ((DialogHolder) target).fragment.hostActivity, new WatchlistCallback(this, 1));
                        CleverTapTracker.getInstance().buildWatchlistProperties(((DialogHolder) target).fragment.hostActivity, ((DialogHolder) target).contentId, "true", templateInfo, ((DialogHolder) target).fragment.sectionInfo);
                    }
                } else {
                    NavigationHelper.showToast(((DialogHolder) target).fragment.hostActivity, ((DialogHolder) target).fragment.hostActivity.getResources().getString(R.string.error_checkinternet), true);
                }
                break;
        }
    }
}
