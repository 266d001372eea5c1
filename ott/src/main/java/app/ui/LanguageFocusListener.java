/*
 * Reacts to focus changes on the language settings screen, with one instance per control chosen by
 * index. Indexes 0 and 1 act only on gaining focus. They check the content or display tab button,
 * uncheck the other, swap the subheading text, and set the fragment's isRequestPending flag to
 * true for content or false for display. Index 2, index 3 and any other value only switch the
 * background of the right, left or select action button between the selected and unselected
 * drawables, on both gaining and losing focus.
 */
package app.ui;

import android.view.View;

import com.evberen.ott.utils.AppLogger;

import video.laminar.tv.chaupal.android.R;

/**
 * Focus listener for the language settings screen; the index selects which element it is attached to.
 */
public final class LanguageFocusListener implements View.OnFocusChangeListener {
  /**
   * This is fixed at construction; any value outside 0 to 3 falls to the select-button branch.
   */
  private final int index;
  private final LanguageSelectionFragment owner;

  public LanguageFocusListener(LanguageSelectionFragment owner, int index) {
    this.index = index;
    this.owner = owner;
  }

  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    switch (index) {
      case 0:
        {
          LanguageSelectionFragment fragment = owner;
          // Losing focus does nothing here, so the tab state stays as set until the other tab
          // gains focus.
          if (hasFocus) {
            AppLogger.log("languageSettingsFragment<<<", "focusonContentbutton");
            // The flag ends up tracking whichever tab was focused last: true for content, false
            // for display.
            fragment.isRequestPending = true;

            // These getters are used without null checks, so both tab buttons and the subtitle
            // view must exist before focus can land here.
            fragment.getContentLangBtn().setChecked(true);
            fragment.getDisplayLangBtn().setChecked(false);
            fragment.getSubTitleText().setText(fragment.getResources().getString(R.string.lang_sub_heading));
          }
          break;
        }
      case 1:
        {
          LanguageSelectionFragment fragment = owner;
          if (hasFocus) {
            AppLogger.log("languageSettingsFragment<<<", "focusonDisplaybutton");

            fragment.isRequestPending = false;

            fragment.getDisplayLangBtn().setChecked(true);
            fragment.getContentLangBtn().setChecked(false);
            fragment.getSubTitleText().setText(fragment.getResources().getString(R.string.display_lang_sub_heading));
          }
          break;
        }
      // Cases 2, 3 and default switch an action button's background on focus
      case 2:
        if (hasFocus) {
          // A null button skips the background change for both gaining and losing focus.
          if (owner.actionRightButton != null) {
            owner.actionRightButton.setBackgroundResource(R.drawable.display_radio_button_selected_color);
          }
        } else {
          if (owner.actionRightButton != null) {
            owner.actionRightButton.setBackgroundResource(R.drawable.display_radio_button_unselected_color);
          }
        }

        break;
      case 3:
        if (hasFocus) {
          if (owner.actionLeftButton != null) {
            owner.actionLeftButton.setBackgroundResource(R.drawable.display_radio_button_selected_color);
          }
        } else {
          if (owner.actionLeftButton != null) {
            owner.actionLeftButton.setBackgroundResource(R.drawable.display_radio_button_unselected_color);
          }
        }

        break;
      default:
        if (hasFocus) {
          if (owner.actionSelectButton != null) {
            owner.actionSelectButton.setBackgroundResource(R.drawable.display_radio_button_selected_color);
          }
        } else {
          if (owner.actionSelectButton != null) {
            owner.actionSelectButton.setBackgroundResource(R.drawable.display_radio_button_unselected_color);
          }
        }

        break;
    }
  }
}
