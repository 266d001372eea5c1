/*
 * Handles a tap on the user-rating button of the bottom-template dialog. Offline, it only shows a
 * check-internet toast. Online, it logs the tap and stops with a sign-in toast when no user is
 * logged in. Otherwise it writes the rating title and deeplink path into the dialog fragment's
 * section info and extra map, then builds and shows a rating dialog from those maps.
 */
package app.details2;

import android.view.View;

import com.evberen.ott.ui.fragment.common.CustomDialogFragment;
import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.CleverTapTracker;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ottsdk.model.BottomTemplateInfo;

import video.laminar.tv.chaupal.android.R;

import network.ConnectivityChecker;

public class RatingClickListener implements View.OnClickListener {
    public final BottomTemplateInfo info;
    public final BottomTemplateInfo.TemplateInfo templateInfo;
    public final DialogHolder holder;

    public RatingClickListener(DialogHolder dialogHolder, BottomTemplateInfo bottomTemplateInfo, BottomTemplateInfo.TemplateInfo templateInfo) {
        this.holder = dialogHolder;
        this.info = bottomTemplateInfo;
        this.templateInfo = templateInfo;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Connectivity is checked first, so an offline tap is not logged for analytics.
        if (ConnectivityChecker.isConnected(this.holder.dialogFragment.hostActivity)) {
            CleverTapTracker cleverTapTracker = CleverTapTracker.getInstance();
            DialogHolder dialogHolder = this.holder;
            CustomDialogFragment customDialogFragment = dialogHolder.dialogFragment;
            // Unlike the other dialog listeners, this passes the content id where they pass the
            // screen name, with the fixed label "User Rating".
            cleverTapTracker.buildBottomTemplateProperties(customDialogFragment.hostActivity, dialogHolder.contentId, "User Rating", this.info, customDialogFragment.sectionInfo);
            // The logged user comes from the stored preferences; a null user is treated as signed
            // out and gets only a toast.
            if (OttSdkUtils.getOrCreatePreferenceManager(this.holder.dialogFragment.hostActivity).getLoggedUser() == null) {
                NavigationHelper.showToast(this.holder.dialogFragment.hostActivity, this.holder.dialogFragment.hostActivity.getResources().getString(R.string.signin_to_rate), true);
                return;
            }
            // These entries are written before the dialog is built because createRatingDialog
            // receives both maps; the title key is put into both.
            this.holder.dialogFragment.sectionInfo.put("controls", "User Rating");
            this.holder.dialogFragment.sectionInfo.put("dialog_key_message_title", this.templateInfo.getName());
            this.holder.dialogFragment.extraMap.put("dialog_key_message_title", this.templateInfo.getName());
            CustomDialogFragment customDialogFragment2 = this.holder.dialogFragment;
            customDialogFragment2.extraMap.put(AppConstants.DEEPLINK_PATH_KEY, customDialogFragment2.deeplinkPath);
            // The rating dialog is shown only while the host activity exists and is not finishing,
            // since a dialog cannot be shown on a finishing activity's window.
            if (this.holder.dialogFragment.hostActivity == null || this.holder.dialogFragment.hostActivity.isFinishing()) {
                return;
            }
            CustomDialogFragment customDialogFragment3 = this.holder.dialogFragment;
            customDialogFragment3.createRatingDialog(customDialogFragment3.extraMap, this.info, customDialogFragment3.sectionInfo).show();
            return;
        }
        NavigationHelper.showToast(this.holder.dialogFragment.hostActivity, this.holder.dialogFragment.hostActivity.getResources().getString(R.string.error_checkinternet), true);
    }
}
