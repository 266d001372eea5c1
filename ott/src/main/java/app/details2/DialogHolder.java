/*
 * Fills a content card's dialog once its bottom-template request answers. onSuccess casts the
 * response to BottomTemplateInfo, hides the progress bar and writes the name and language into the
 * title and subtitle. It then rebuilds the button row from the data's string flags and the
 * programme template's button types, and ends with a watchlist button and focus on the first
 * button. Missing data is routed to onFailure, which reveals the error title. Most button
 * listeners receive this holder, and ActionClickListener reads its fragment, progressBar and
 * contentId fields.
 */
package app.details2;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.evberen.ott.ui.fragment.common.CustomDialogFragment;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.BottomTemplateInfo;
import com.evberen.ottsdk.model.Error;

import templates.BottomTemplateData;

import video.laminar.tv.chaupal.android.R;

/**
 * Answer to the bottom-template request of a content card's dialog: fills the dialog's title,
 * subtitle and action buttons (watch, subscribe, sign in, the template's start over and browse,
 * watch list) from the template info, or shows the error title.
 */
public class DialogHolder implements MediaCatalogManager.MediaCatalogCallback {
    /**
     * Set to the same fragment as the next field, so either name reaches one object.
     */
    public final CustomDialogFragment dialogFragment;
    public final CustomDialogFragment fragment;
    public final MediaCatalogManager[] mediaCatalogManager;
    public final AppCompatImageView imageView;
    public final LinearLayout availableOptionView;
    public final AppCompatTextView titleView;
    public final AppCompatTextView languageFixed;
    public final AppCompatTextView languageActive;
    public final LinearLayout availableOptionValuesView;
    public final AppCompatTextView languageActiveFixed;
    public final ProgressBar progressBar;
    public final String screenName;
    public final LinearLayout availableOptionBtnView;
    public final AppCompatTextView subTitleView;
    /**
     * Typed Object; only a BottomTemplateData instance, checked with instanceof, can add the start
     * over and browse buttons.
     */
    public final Object templateData;
    public final LinearLayout deviceMenuLayout;
    public final String eventName;
    public final LinearLayout topLayout;
    public final LinearLayout headerLayout;
    public final LinearLayout tablayout;
    public final LinearLayout linearLayoutCancelByUser;
    /**
     * Holds the constructor's targetPath. It goes to the browse listener as its last argument and
     * to ActionClickListener as the tracked content id.
     */
    public final String contentId;
    public final AppCompatTextView errorTitle;
    public final String templateCode;

    /**
     * Only stores references; no view is touched until a callback arrives.
     */
    public DialogHolder(CustomDialogFragment dialogFragment, MediaCatalogManager[] mediaCatalogManager, AppCompatImageView imageView, LinearLayout availableOptionView,
                        AppCompatTextView titleView, AppCompatTextView languageFixed, AppCompatTextView languageActive, LinearLayout availableOptionValuesView,
                        AppCompatTextView languageActiveFixed, ProgressBar progressBar, String screenName, LinearLayout availableOptionBtnView,
                        AppCompatTextView subTitleView, Object templateData, LinearLayout deviceMenuLayout, String eventName, LinearLayout topLayout,
                        LinearLayout headerLayout, LinearLayout tablayout, LinearLayout linearLayoutCancelByUser, String targetPath,
                        AppCompatTextView errorTitle, String templateCode) {
        this.dialogFragment = dialogFragment;
        this.fragment = dialogFragment;
        this.mediaCatalogManager = mediaCatalogManager;
        this.imageView = imageView;
        this.availableOptionView = availableOptionView;
        this.titleView = titleView;
        this.languageFixed = languageFixed;
        this.languageActive = languageActive;
        this.availableOptionValuesView = availableOptionValuesView;
        this.languageActiveFixed = languageActiveFixed;
        this.progressBar = progressBar;
        this.screenName = screenName;
        this.availableOptionBtnView = availableOptionBtnView;
        this.subTitleView = subTitleView;
        this.templateData = templateData;
        this.deviceMenuLayout = deviceMenuLayout;
        this.eventName = eventName;
        this.topLayout = topLayout;
        this.headerLayout = headerLayout;
        this.tablayout = tablayout;
        this.linearLayoutCancelByUser = linearLayoutCancelByUser;
        this.contentId = targetPath;
        this.errorTitle = errorTitle;
        this.templateCode = templateCode;
    }

    @Override
    public void onSuccess(Object response) {
        // An answer arriving after the dialog is detached or its host is gone is dropped, because
        // addButton and the resource lookups need hostActivity.
        if (!dialogFragment.isAdded() || dialogFragment.hostActivity == null) {
            return;
        }
        BottomTemplateInfo info = (BottomTemplateInfo) response;
        BottomTemplateInfo.Data data = info.getData();
        dialogFragment.setProgressBarVisible(false, progressBar);
        // Missing data takes the failure path with a null error, so the error title shows with
        // whatever text it already had.
        if (data == null) {
            onFailure(null);
            return;
        }
        if (titleView != null) {
            titleView.setText(data.getName());
        }
        if (subTitleView != null) {
            subTitleView.setText(data.getLanguage());
        }
        // Without a button row, the title and subtitle are still filled but no buttons are built.
        if (availableOptionBtnView == null) {
            return;
        }
        // Clearing first keeps a repeated answer from stacking a second set of buttons.
        availableOptionBtnView.removeAllViews();
        // Watch now appears for a free flag of "true" in any case, such as "TRUE", or for a
        // non-empty watch-now target even when the flag is "false".
        if ("true".equalsIgnoreCase(data.getShow_watchnow_free()) || (data.getTargetWatchnow() != null && !data.getTargetWatchnow().isEmpty())) {
            AppCompatButton button = addButton(R.string.watch_now);
            button.setOnClickListener(new BottomTemplateClickListener(this, button.getText().toString(), info, templateCode, new BottomTemplateInfo.TemplateInfo(), data.getName(), button));
        }
        if ("true".equalsIgnoreCase(data.getShow_subscribe())) {
            AppCompatButton button = addButton(R.string.subscribe);
            // Subscribe and sign in share one listener type; the last argument, 1 here and 3 for
            // sign in, is what tells them apart.
            button.setOnClickListener(new DialogActionClickListener(this, button.getText().toString(), info, 1));
        }
        if ("true".equalsIgnoreCase(data.getShow_signin())) {
            AppCompatButton button = addButton(R.string.sign_in);
            button.setOnClickListener(new DialogActionClickListener(this, button.getText().toString(), info, 3));
        }
        // A programme's template adds start over and, for its details page, the browse button.
        if (templateData instanceof BottomTemplateData && ((BottomTemplateData) templateData).buttonTypes.contains("startover")) {
            AppCompatButton button = addButton(R.string.start_over);
            button.setOnClickListener(new BottomGenreClickListener(dialogFragment, templateCode, button.getText().toString(), info, dialogFragment.sectionInfo, "startover", null, null, button, button.getText().toString()));
        }
        if (templateData instanceof BottomTemplateData && ((BottomTemplateData) templateData).buttonTypes.contains("browse_episodes")) {
            AppCompatButton button = addButton(R.string.browse_episode);
            // Unlike start over, which passes its label twice, browse passes contentId as the last
            // argument.
            BottomGenreClickListener browse = new BottomGenreClickListener(dialogFragment, templateCode, button.getText().toString(), info, dialogFragment.sectionInfo, "browse_episodes", null, null, button, contentId);
            // The dialog closes over the page it opens, as the browse-episodes listener's does.
            button.setOnClickListener(v -> {
                browse.onClick(v);
                dialogFragment.dismiss();
            });
        }
        // Added with no condition, so it always sits last in the row.
        AppCompatButton watchlistButton = addButton(R.string.watchlist);
        watchlistButton.setOnClickListener(new WatchlistClickListener(this, watchlistButton.getText().toString(), info, watchlistButton));
        // Focus goes to the earliest button added. With watch now and subscribe both shown, watch
        // now gets focus; with no flags and no template types, the watchlist button is the only
        // one and takes it.
        if (availableOptionBtnView.getChildCount() > 0) {
            availableOptionBtnView.getChildAt(0).requestFocus();
        }
    }

    /**
     * Appends a styled button to the end of availableOptionBtnView, so the call order is the
     * display order. Callers must have passed the null check on the row first.
     */
    private AppCompatButton addButton(int label) {
        AppCompatButton button = new AppCompatButton(dialogFragment.hostActivity);
        button.setText(dialogFragment.hostActivity.getResources().getString(label));
        button.setAllCaps(false);
        button.setFocusable(true);
        // the focused action shows as the layouts' buttons do
        button.setBackgroundResource(R.drawable.res_button_bg);
        button.setTextColor(dialogFragment.hostActivity.getResources().getColorStateList(R.color.res_text_selector));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // getDimension gives pixels as a float, and the cast truncates it, so a value of 20.6
        // becomes a 20-pixel right margin.
        params.setMargins(0, 0, (int) dialogFragment.hostActivity.getResources().getDimension(R.dimen.margin_default_20), 0);
        availableOptionBtnView.addView(button, params);
        return button;
    }

    @Override
    public void onFailure(Error error) {
        // Unlike onSuccess, this checks only isAdded, since it needs nothing from hostActivity.
        if (!dialogFragment.isAdded()) {
            return;
        }
        dialogFragment.setProgressBarVisible(false, progressBar);
        // The error title is revealed even for a null error. Its text is replaced only when a
        // message is present; otherwise it keeps its current text.
        if (errorTitle != null) {
            errorTitle.setVisibility(View.VISIBLE);
            if (error != null && error.getMessage() != null) {
                errorTitle.setText(error.getMessage());
            }
        }
    }
}
