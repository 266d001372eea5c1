/*
 * Handles clicks in the player's parental PIN dialog, chosen by kind. Kind 0 cancels: unless a
 * visible progress bar sits over a showing dialog, it hides the progress, dismisses the dialog and
 * goes back. Any other kind submits: it ignores clicks while that progress is showing and hides an
 * earlier error. A PIN of at least four characters after trimming is stored, the dialog closes and
 * the detail screen opens. Shorter input shows an inline error.
 */
package app.callbacks;

import android.view.View;

import com.evberen.ott.ui.activity.PlayerActivity;

public class PlayerClickListener implements android.view.View.OnClickListener {
    public final PlayerActivity activity;
    public final int kind;


    public PlayerClickListener(PlayerActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                // The click counts as busy only when all four hold: the progress bar exists and is
                // VISIBLE, and the dialog exists and is showing. If any one fails, the cancel
                // proceeds.
                if (this.activity.pinProgressBar == null
                        || this.activity.pinProgressBar.getVisibility() != View.VISIBLE
                        || this.activity.pinDialog == null
                        || !this.activity.pinDialog.isShowing()) {
                    // Each view is null-checked separately because the busy test passes when
                    // either of them is null.
                    if (this.activity.pinProgressBar != null) {
                        this.activity.pinProgressBar.setVisibility(View.GONE);
                    }
                    if (this.activity.pinDialog != null) {
                        this.activity.pinDialog.dismiss();
                    }
                    this.activity.onBackPressed();
                    break;
                } else    // progress is shown, don't handle the click again
                {
                    return;
                }
            }
            default:
                // retval ends true only in the busy state described for kind 0.
                boolean retval = true;
                if (this.activity.pinProgressBar == null
                        || this.activity.pinProgressBar.getVisibility() != View.VISIBLE
                        || this.activity.pinDialog == null
                        || !this.activity.pinDialog.isShowing()) {
                    // For example, a visible progress bar with the dialog already dismissed is not
                    // busy, so the submit continues.
                    retval = false;
                }
                if (retval) // progress is shown, don't handle the click again
                {
                    return;
                }
                // Clears a previous validation message before the new input is checked.
                if (this.activity.pinErrorField != null && this.activity.pinErrorField.getVisibility() == View.VISIBLE) {
                    this.activity.pinErrorField.setVisibility(View.INVISIBLE);
                }
                if (this.activity.pinField != null) {
                    final String pinCode = this.activity.pinField.getText().toString();
                    if (pinCode != null) {
                        // Only surrounding spaces are trimmed. " 123 " becomes "123" and is
                        // rejected, while "1234" passes. There is no upper length bound and no
                        // digit check.
                        if (pinCode.trim().length() >= 4) {
                            try {
                                // The entered PIN string is what gets stored in
                                // selectedSubtitleId.
                                this.activity.selectedSubtitleId = pinCode;
                                if (this.activity.pinDialog != null) {
                                    this.activity.pinDialog.dismiss();
                                }
                                if (this.activity.pinProgressBar != null) {
                                    this.activity.pinProgressBar.setVisibility(View.GONE);
                                }
                                // contentId is passed both as the id and in the last position.
                                this.activity.goToDetail(this.activity.contentParcel, this.activity.sectionName, this.activity.sourceScreen, this.activity.contentId,
                                        this.activity.playbackSource, true, this.activity.contentId);

                            } catch (NullPointerException e) {
                                // If either exception is thrown, the stored value falls back to
                                // "0". By then the dialog may already have been dismissed.
                                this.activity.selectedSubtitleId = "0";
                            } catch (NumberFormatException e) {
                                this.activity.selectedSubtitleId = "0";
                            }
                        } else {
                            // A short PIN keeps the dialog open and stores nothing.
                            if (this.activity.pinErrorField != null) {
                                this.activity.pinErrorField.setText("Please Enter Valid PIN");
                                this.activity.pinErrorField.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }

        }
    }
}
