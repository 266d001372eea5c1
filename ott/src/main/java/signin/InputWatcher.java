/*
 * Reacts to every text edit by reading and writing the owning EmailSignInFragment's views
 * directly, so those view fields must already be bound when the watcher is attached. Only
 * onTextChanged does any work, and it decides what to do from watcherType alone, not from the
 * edited text.
 */
package signin;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.evberen.ott.utils.AppConfig;

/**
 * Type 0 hides the error views and updates the field backgrounds; other types toggle the country code views.
 */
public class InputWatcher implements TextWatcher {
    /**
     * Any value other than 0 takes the country code branch, so every int is a valid type.
     */
    public final int watcherType;
    public final EmailSignInFragment owner;

    /**
     * watcherType picks the behaviour described above.
     */
    public InputWatcher(EmailSignInFragment owner, int watcherType) {
        this.watcherType = watcherType;
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        switch (this.watcherType) {
            case 0:
                // Every keystroke clears both error messages, so a shown error lasts only until
                // the next edit.
                this.owner.userNameErrorField.setVisibility(View.INVISIBLE);
                this.owner.passwordErrorField.setVisibility(View.INVISIBLE);
                // The password focus indicator, not the field being edited, decides which field
                // gets the focused background.
                if (this.owner.passwordFocusIndicator.getVisibility() == View.VISIBLE) {
                    this.owner.userNameField.setBackgroundResource(owner.normalBackgroundRes);
                    this.owner.passwordField.setBackgroundResource(owner.focusedBackgroundRes);
                    // Returning here keeps the user name highlight below from overriding the
                    // password highlight.
                    return;
                }
                this.owner.userNameField.setBackgroundResource(owner.focusedBackgroundRes);
                this.owner.passwordField.setBackgroundResource(owner.normalBackgroundRes);
                return;

            // The country code views show only when signInMethod is "2". The change button also
            // needs AppConfig.showInputError. signInMethod must not be null.
            default:
                charSequence.toString();
                if (owner.signInMethod.equalsIgnoreCase("2")) {
                    owner.countryCodeContainer.setVisibility(View.VISIBLE);
                    if (AppConfig.showInputError) {
                        owner.changeCountryCodeButton.setVisibility(View.VISIBLE);
                    } else {
                        owner.changeCountryCodeButton.setVisibility(View.GONE);
                    }
                } else {
                    owner.countryCodeContainer.setVisibility(View.GONE);
                    owner.changeCountryCodeButton.setVisibility(View.GONE);
                }
                return;
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
