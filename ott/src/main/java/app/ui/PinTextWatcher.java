package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the last box of a profile's PIN dialog: once it holds a digit the PIN is complete and
 * focus moves to the dialog's continue button.
 */
public final class PinTextWatcher implements TextWatcher {
    public final UserProfilesFragment owner;

    public PinTextWatcher(UserProfilesFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 0 && owner.secondaryButton != null) {
            owner.secondaryButton.requestFocus();
        }
    }
}
