/*
 * Moves focus out of a language list when DPAD-up is pressed on its first row, using the adapter's
 * filterType and selectedRadio and the fragment's display-language button. onKey returns true only
 * after it moves focus.
 */
package app.ui;

import android.view.KeyEvent;
import android.view.View;

import com.evberen.ott.utils.AppConfig;

import util.StringUtils;

/**
 * Key listener for a language list row. Only an ACTION_DOWN DPAD_UP on the first row (index 0) is
 * consumed.
 */
public final class DisplayKeyListener implements View.OnKeyListener {
    public final int index;
    public final LanguageSelectionFragment listener;
    public DisplayKeyListener(LanguageSelectionAdapter vh, int i, LanguageSelectionFragment languageSelectionFragment) {
        this.owner = vh;
        this.index = i;
        this.listener = languageSelectionFragment;
    }

    @Override
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        // DPAD up on the first item leaves the list
        if (StringUtils.equals(owner.filterType, "display", true)) {
            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && i == KeyEvent.KEYCODE_DPAD_UP && index == 0) {
                // With both flags on, focus goes to the selected radio. With only
                // displayFocusEnabled, it goes to the display-language button. With neither, the
                // key falls through to false.
                if (AppConfig.displayFocusEnabled && AppConfig.displayFocusOnList) {
                    owner.selectedRadio.requestFocus();
                    return true;
                }
                if (AppConfig.displayFocusEnabled) {
                    listener.getDisplayLangBtn().requestFocus();
                    return true;
                }
            }
        } else if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && i == KeyEvent.KEYCODE_DPAD_UP && index == 0) {
            // Any other filter type always sends focus to the selected radio, with no flag checks.
            owner.selectedRadio.requestFocus();
            return true;
        }
        // Returning false leaves the key to the view's default handling.
        return false;
    }

    public final LanguageSelectionAdapter owner;
}
