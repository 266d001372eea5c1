/*
 * Routes radio-group selection changes to one of two screens, chosen by the mode given at
 * construction. Mode 0 treats the target as a LanguageSelectionFragment and switches it between
 * the content-language and display-language tabs. Any other mode treats it as a
 * ClosedCaptionsFragment and stores the captions choice. The listener works directly on the
 * target's public fields and getters, so those views must already exist when a check change fires.
 * A target of the wrong class for the mode fails with a ClassCastException at the cast.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.evberen.ott.utils.AppLogger;
import com.evberen.ott.utils.AppPreferences;

import app.account.ClosedCaptionsFragment;
import video.laminar.tv.chaupal.android.R;

public final class CheckedChangeDispatcher implements RadioGroup.OnCheckedChangeListener {
    /**
     * Selects the branch in onCheckedChanged; only 0 is special, and every other value goes to the
     * closed-captions branch.
     */
    public final int mode;
    /**
     * Held as Object and cast in each branch, so the constructor does not check that the target
     * matches the mode.
     */
    public final Object target;

    public CheckedChangeDispatcher(Fragment target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        int mode = this.mode;

        switch (mode) {
            case 0: {
                LanguageSelectionFragment fragment = (LanguageSelectionFragment) target;

                // Any checked id other than contentLangBtn, including the display button, is
                // handled as a switch to the display tab.
                if (checkedId == R.id.contentLangBtn) {
                    // Both buttons are set explicitly so the pair stays mutually exclusive;
                    // isContentTab records which list the adapter is showing.
                    fragment.isContentTab = true;
                    fragment.getContentLangBtn().setChecked(true);
                    fragment.getDisplayLangBtn().setChecked(false);

                    fragment.getSubTitleText().setText(
                            fragment.getResources().getString(R.string.lang_sub_heading));

                    if (fragment.actionLeftButton != null) {
                        fragment.actionLeftButton.setText(
                                fragment.getResources().getString(R.string.clear_all));
                    }

                    // Content languages are fetched from the SDK only when the list exists but is
                    // empty. A null list stays null, which also skips the adapter, progress and
                    // button updates below.
                    if (fragment.contentList != null && fragment.contentList.size() == 0) {
                        fragment.contentList = fragment.ottSdk.getApplicationManager()
                                .getContentLanguages();

                    }

                    FragmentActivity activity = fragment.getActivity();
                    // Content languages show as a three-column grid, so seven languages fill rows
                    // of 3, 3 and 1.
                    int spanCount = 3;
                    GridLayoutManager gridLayoutManager =
                            new GridLayoutManager(activity, spanCount);
                    fragment.getLanguageRecyclerView().setLayoutManager(gridLayoutManager);

                    if (fragment.contentList != null) {
                        // With an empty list no new adapter is set and the previous one stays
                        // attached, but the progress bar is still hidden and the action buttons
                        // are shown.
                        if (!fragment.contentList.isEmpty()) {
                            // The "content" tag and the content button tell the adapter which tab
                            // it serves; its selection set comes from getSelectedLanguages.
                            fragment.languageAdapter = new app.ui.LanguageSelectionAdapter(
                                    fragment,
                                    fragment.contentList,
                                    fragment.getSelectedLanguages(),
                                    fragment.isMultiSelect,
                                    "content",
                                    fragment.getContentLangBtn()
                            );
                            fragment.getLanguageRecyclerView().setAdapter(fragment.languageAdapter);
                            fragment.getContentLangBtn().requestFocus();
                        }

                        fragment.getProgressBar().setVisibility(View.GONE);

                        if (fragment.actionLeftButton != null) {
                            fragment.actionLeftButton.setVisibility(View.VISIBLE);
                        }
                        if (fragment.actionSelectButton != null) {
                            fragment.actionSelectButton.setVisibility(View.VISIBLE);
                        }
                    }

                } else {
                    // Switch to Display Language tab
                    fragment.getSubTitleText().setText(
                            fragment.getResources().getString(R.string.display_lang_sub_heading));
                    fragment.isContentTab = false;
                    fragment.getDisplayLangBtn().setChecked(true);
                    fragment.getContentLangBtn().setChecked(false);
                    // Preselection runs before the adapter is built, so getSelectedDisplayLanguage
                    // below already reflects it.
                    fragment.preselectDisplayLanguage();

                    AppLogger.debug("isChecked",
                            "radioButtonisChecked" + fragment.getDisplayLangBtn().isChecked());

                    Context context = fragment.getContext();
                    // The display tab uses a single vertical list instead of the grid, and its
                    // adapter is rebuilt from languageItems on every switch.
                    LinearLayoutManager layoutManager =
                            new LinearLayoutManager(context,
                                    LinearLayoutManager.VERTICAL,
                                    false);
                    fragment.getLanguageRecyclerView().setLayoutManager(layoutManager);

                    fragment.languageAdapter = new app.ui.LanguageSelectionAdapter(
                            fragment,
                            fragment.languageItems,
                            fragment.getSelectedDisplayLanguage(),
                            fragment.isMultiSelect,
                            "display",
                            fragment.getDisplayLangBtn()
                    );
                    fragment.getLanguageRecyclerView().setAdapter(fragment.languageAdapter);

                    fragment.getDisplayLangBtn().requestFocus();

                    // The net effect is that the left button ends up visible with the cancel
                    // label, while the select button is hidden on this tab.
                    if (fragment.actionLeftButton != null) {
                        fragment.actionLeftButton.setVisibility(View.GONE);
                    }
                    if (fragment.actionLeftButton != null) {
                        fragment.actionLeftButton.setText(
                                fragment.getResources().getString(R.string.action_cancel));
                        fragment.actionLeftButton.setVisibility(View.VISIBLE);
                    }
                    if (fragment.actionSelectButton != null) {
                        fragment.actionSelectButton.setVisibility(View.GONE);
                    }
                }
                break;
            }

            default: {
                ClosedCaptionsFragment fragment = (ClosedCaptionsFragment) target;

                // Only the off and on buttons write the preference, and other ids leave it
                // unchanged; commit writes synchronously before returning.
                if (checkedId == R.id.offRadioButton) {
                    AppPreferences.getInstance(fragment.activity)
                            .editor
                            .putBoolean("pref_key_closed_caption", false)
                            .commit();

                } else if (checkedId == R.id.onRadioButton) {
                    AppPreferences.getInstance(fragment.activity)
                            .editor
                            .putBoolean("pref_key_closed_caption", true)
                            .commit();
                }
                break;
            }
        }
    }
}
