package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the last box of the profile PIN dialog (the PIN input): once it holds a digit, the
 * focus moves to the continue button.
 */
public class PinTextWatcher implements TextWatcher {
    public final UserProfilesFragment owner;

    public PinTextWatcher(UserProfilesFragment owner) {
        this.owner = owner;
        owner.pinInput = owner.fourthInput;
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
