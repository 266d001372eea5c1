/*
 * Handles the catalog's reply to a form submission made through FormSubmitListener, using the
 * fragment and views held by its FormLoadCallback owner. Both outcomes return early when the
 * fragment is no longer added, and otherwise hide the progress bar. On a non-null success result,
 * guideSpec, a colon- and semicolon-separated string, decides which TV-guide flags go into
 * AppPreferences. The bottom containers are then cleared and the fragment renders the bottom
 * dialog again. The Live_TV submit code sets the refresh, series and record-action flags; other
 * codes can only request a reload of the my-record section.
 */
package app.details2;

import android.view.View;

import androidx.annotation.Nullable;

import com.evberen.ott.utils.AppPreferences;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;

import cards.CardUtils;

public class TvGuideRefreshCallback implements MediaCatalogManager.MediaCatalogCallback {
    public final FormSubmitListener parent;
    public final String guideSpec;

    public TvGuideRefreshCallback(FormSubmitListener parent, String guideSpec) {
        this.parent = parent;
        this.guideSpec = guideSpec;
    }

    @Override
    public void onFailure(@Nullable com.evberen.ottsdk.model.Error error) {
        // The isAdded check stops UI work on a fragment that has left its activity.
        if (!parent.owner.fragment.isAdded()) return;

        FormLoadCallback callback = parent.owner;
        callback.fragment.setProgressBarVisible(false, callback.progress);
        if (error != null) {
            // The error is shown through CardUtils on the host activity; a null error only hides
            // the progress bar.
            CardUtils.showError(error, parent.owner.fragment.hostActivity, 0);
        }
    }

    @Override
    public void onSuccess(@Nullable Object o) {
        String result = (String) o;
        if (!parent.owner.fragment.isAdded()) return;

        FormLoadCallback callback = parent.owner;
        callback.fragment.setProgressBarVisible(false, callback.progress);
        // A null result skips all preference writes and re-rendering, so the form stays as it was
        // with the progress bar hidden.
        if (result != null) {
            AppPreferences preferences = AppPreferences.getInstance(parent.owner.fragment.hostActivity);
            // The submit code is matched against Live_TV ignoring case.
            if (callback.submitCode.equalsIgnoreCase("Live_TV")) {
                preferences.editor.putBoolean("pref_key_tv_guide_refresh", true).commit();
                // Flags are derived only when guideSpec is non-empty and contains a colon or
                // semicolon; otherwise only the raw spec is stored below.
                if (guideSpec != null && !guideSpec.equalsIgnoreCase("")
                        && (guideSpec.contains(":") || guideSpec.contains(";"))) {
                    String[] guideArr = null;
                    boolean isSeries = false;
                    String item = null;

                    try {
                        guideArr = guideSpec.split(":");
                    } catch (Exception e) {
                    }
                    // Example: "id:5;contentType:series" splits on semicolons into "id:5" and
                    // "contentType:series", and that exact second piece sets isSeries.
                    if (guideSpec.contains(";")) {
                        String[] epsiodes = guideSpec.split(";");
                        if (epsiodes != null) {
                            for (int i = 0; i < epsiodes.length; i++) {
                                if (epsiodes[i].equalsIgnoreCase("contentType:series")) {
                                    isSeries = true;
                                    break;
                                }
                            }
                        }
                    }

                    if (guideArr != null) {
                        // The last colon field is checked too: for "id:1:series" the item is
                        // "series", so the series flag is set even without the semicolon form.
                        item = guideArr[guideArr.length - 1];
                    }
                    if (isSeries || ((item != null) && !item.equalsIgnoreCase("") &&
                            item.equalsIgnoreCase("series"))) {
                        preferences.editor.putBoolean("pref_key_tv_guide_series", true).commit();
                    } else {
                        preferences.editor.putBoolean("pref_key_tv_guide_series", false).commit();
                    }

                    // The second colon field picks the record action. A field starting with "0"
                    // stops. One starting with "3" or "4" reloads the my-record section if it was
                    // added and otherwise stops. Anything else, a missing field too, starts.
                    String tmp = guideArr.length > 1 ? guideArr[1] : "";
                    // Example: for "id:3:movie" the second field is "3", so the result depends on
                    // whether the my-record section flag is already set.
                    if (tmp.startsWith("0")) {
                        preferences.editor.putString("pref_key_tv_guide_record_action", "stop").commit();
                    } else if (tmp.startsWith("3") || tmp.startsWith("4")) {
                        // The stored flag defaults to false when the section was never recorded.
                        Boolean myRecordAdded = preferences.preferences.getBoolean("pref_key_my_record_section", false);
                        if (myRecordAdded) {
                            preferences.editor.putBoolean("pref_key_my_record_section_reload", true).commit();
                        } else {
                            preferences.editor.putString("pref_key_tv_guide_record_action", "stop").commit();
                        }
                    } else {
                        preferences.editor.putString("pref_key_tv_guide_record_action", "start").commit();
                    }
                }
                // The raw spec is stored on every Live_TV success, whether or not any flags were
                // derived.
                preferences.editor.putString("pref_key_tv_guide_record", guideSpec).commit();
                // removeAllViewsInLayout empties the containers without requesting a layout pass,
                // before createBottomRenderingDialog receives every view the owner holds.
                callback.progressArea.removeAllViewsInLayout();
                callback.headerArea.removeAllViewsInLayout();
                callback.hiddenArea.removeAllViewsInLayout();
                callback.buttonContainer.removeAllViewsInLayout();
                callback.radioContainer.removeAllViewsInLayout();
                // The progress and hidden areas are emptied but keep their visibility, while the
                // header, buttons and radio group are hidden.
                callback.headerArea.setVisibility(View.GONE);
                callback.buttonContainer.setVisibility(View.GONE);
                callback.radioContainer.setVisibility(View.GONE);
                callback.fragment.createBottomRenderingDialog(callback.title, callback.description, callback.icon, callback.progressArea,
                        callback.headerArea, callback.hiddenArea, callback.buttonContainer, callback.radioContainer,
                        callback.progress, callback.hint, callback.extraContainer, callback.footerContainer,
                        callback.subtitle, callback.caption, callback.note, callback.loadingArea);

            } else {
                // Example: a second field of "0" or "4x" requests a my-record reload only if that
                // section was already added; any other second field writes no flag.
                if (guideSpec != null && !guideSpec.equalsIgnoreCase("") && guideSpec.contains(":")) {
                    String[] arr = guideSpec.split(":");
                    String item = arr[arr.length - 1];
                    String tmp = arr.length > 1 ? arr[1] : "";

                    if (tmp.startsWith("0") || tmp.startsWith("3") || tmp.startsWith("4")) {
                        Boolean myRecordAdded = preferences.preferences.getBoolean("pref_key_my_record_section", false);
                        if (myRecordAdded) {
                            preferences.editor.putBoolean("pref_key_my_record_section_reload", true).commit();
                        }
                    }
                }
                // The same clearing and re-rendering follows as in the Live_TV branch.
                callback.progressArea.removeAllViewsInLayout();
                callback.headerArea.removeAllViewsInLayout();
                callback.hiddenArea.removeAllViewsInLayout();
                callback.buttonContainer.removeAllViewsInLayout();
                callback.radioContainer.removeAllViewsInLayout();
                callback.headerArea.setVisibility(View.GONE);
                callback.buttonContainer.setVisibility(View.GONE);
                callback.radioContainer.setVisibility(View.GONE);
                callback.fragment.createBottomRenderingDialog(callback.title, callback.description, callback.icon, callback.progressArea,
                        callback.headerArea, callback.hiddenArea, callback.buttonContainer, callback.radioContainer,
                        callback.progress, callback.hint, callback.extraContainer, callback.footerContainer,
                        callback.subtitle, callback.caption, callback.note, callback.loadingArea);
            }
        }
    }
}
