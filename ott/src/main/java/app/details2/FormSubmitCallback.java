/*
 * Finishes a form submission started by SubmitButtonListener. On failure it hides the progress bar
 * and shows the error. On success it saves the submitted value in app preferences, sets refresh
 * and record flags for the TV guide and player, and closes the dialog. It also decides from the
 * submitted string whether the recorded content is a series. Nothing happens if the dialog is no
 * longer added.
 */
package app.details2;

import com.evberen.ott.utils.AppPreferences;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.Error;

import cards.CardUtils;

public class FormSubmitCallback implements MediaCatalogManager.MediaCatalogCallback {
    public final SubmitButtonListener owner;
    /**
     * The same option value that was submitted; it is parsed for a series marker and stored
     * unchanged.
     */
    public final String recordData;

    public FormSubmitCallback(SubmitButtonListener owner, String recordData) {
        this.owner = owner;
        this.recordData = recordData;
    }

    @Override
    public void onFailure(Error error) {
        if (owner.formLoader.dialog.isAdded()) {
            owner.formLoader.dialog.setProgressBarVisible(false, owner.formLoader.progressBar);
            if (error!=null) {
                CardUtils.showError(error, owner.formLoader.dialog.hostActivity,0);
            }
        }
    }

    @Override
    public void onSuccess(Object response) {
        // A null response skips all preference writes and leaves the dialog open.
        String s = (String) response;
        if (owner.formLoader.dialog.isAdded()) {
            owner.formLoader.dialog.setProgressBarVisible(false, owner.formLoader.progressBar);
            if (s!=null) {
                AppPreferences preferences = AppPreferences.getInstance(owner.formLoader.dialog.hostActivity);
                // Each put is committed on its own, so every flag is written before the next one.
                preferences.editor.putBoolean("pref_key_tv_guide_refresh", true).commit();
                preferences.editor.putBoolean("pref_key_player_start_record", true).commit();
                //Checking the current content is series or not by recordData string contains series or not
                boolean isSeries = false;
                String data = null;
                if (recordData!=null && !recordData.equalsIgnoreCase("")) {
                    // A string with neither separator leaves the series flag at whatever value was
                    // stored before.
                    if (recordData.contains(":") || recordData.contains(";")) {
                        String[] contentTypeStr = null;
                        try {
                            // The last ':' piece becomes the fallback type. For example,
                            // "id:1;contentType:movie" splits into ["id","1;contentType","movie"],
                            // which gives "movie".
                            contentTypeStr = recordData.split(":");
                        } catch (Exception e) {
                        }
                        // A ';' piece equal to "contentType:series", in any case, takes precedence
                        // over the fallback; for example, "a;contentType:series" marks a series.
                        if (recordData.contains(";")) {
                            String[] contentStr = recordData.split(";");
                            if (contentStr != null) {
                                for (int index = 0; index < contentStr.length; index++) {
                                    if (contentStr[index].equalsIgnoreCase("contentType:series")) {
                                        isSeries = true;
                                        break;
                                    }
                                }
                            }
                        }

                        if (contentTypeStr != null) {
                            data = contentTypeStr[contentTypeStr.length - 1];
                        }
                        if (isSeries) {
                            preferences.editor.putBoolean("pref_key_tv_guide_series", true).commit();
                        } else if (data != null && !data.equalsIgnoreCase("")) {
                            if (data.equalsIgnoreCase("series")) {
                                preferences.editor.putBoolean("pref_key_tv_guide_series", true).commit();
                            } else {
                                preferences.editor.putBoolean("pref_key_tv_guide_series", false).commit();
                            }
                        } else {
                            preferences.editor.putBoolean("pref_key_tv_guide_series", false).commit();
                        }
                    }
                }
                // The raw string is stored even when it is empty.
                preferences.editor.putString("pref_key_tv_guide_record", recordData).commit();
                // Closing the inner dialog ends the form once the submission has been saved.
                if (owner.formLoader.dialog.dialog != null) {
                    owner.formLoader.dialog.dialog.dismiss();
                }
            }
        }
    }
}
