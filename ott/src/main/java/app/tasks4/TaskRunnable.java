/*
 * Runs one deferred job chosen by an integer kind, so a single Runnable class can carry many
 * unrelated callback and UI updates to be executed later. Each case casts the untyped target and
 * payload to the types that case needs. Kinds 20 to 22 pass an error to an ErrorCallback, and 23
 * to 28 update an activity's or fragment's views. Any other kind pre-fills a sign-up email field.
 * The constructor only stores the three final fields and run only reads them, so the caller must
 * pair each kind with the target and payload types its case expects, or run fails with a
 * ClassCastException.
 */
package app.tasks4;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DialogAndAmazonCallback;

import com.evberen.ott.ui.activity.LoginWithAmazonActivity;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.utils.AppConfig;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ottsdk.model.ContentPage;

import app.player.PageContentCallback;

import java.util.ArrayList;

import okhttp3.Response;

import kotlin.jvm.internal.Intrinsics;

import video.laminar.tv.chaupal.android.R;

import app.api.ErrorCallback;

import app.ui.BaseContentFragment;
import app.ui.LanguageFocusListener;
import app.ui.KeyNavigationListener;
import app.ui.CheckedChangeDispatcher;
import app.ui.FocusRequestRunnable;
import app.ui.DpadKeyListener;
import app.ui.LanguageSelectionAdapter;
import app.ui.LanguageSelectionFragment;

import app.details2.PartnerFilterFragment;

import app.signup.SignUpFragment;

import util.StringUtils;

import app.common.HandlerTasks;

/**
 * Runs one of several deferred tasks; {@code kind} selects which one, using {@code target} and {@code payload}.
 */
public final class TaskRunnable implements Runnable {

    @Override
    public final void run() {
        // Every case does its own casts before touching anything, so a wrong target or payload
        // type fails at the cast, before any callback fires or any view changes.
        switch (this.kind) {

            case 20:
                // Kind 20 passes an Error the caller has already built straight to onFailure, so
                // the payload must be the SDK Error type and not a raw HTTP response.
                ErrorCallback errorCallback = (ErrorCallback) this.target;
                Object responseObj = this.payload;

                // These Kotlin intrinsics throw a NullPointerException that names the parameter
                // when either object is null, so a null argument fails here rather than inside
                // onFailure.
                Intrinsics.checkNotNullParameter(errorCallback, "$userCallback");
                Intrinsics.checkNotNullParameter(responseObj, "$responseObject");
                errorCallback.onFailure((com.evberen.ottsdk.model.Error) responseObj);

                break;

            case 21:
                ErrorCallback errorCallback2 = (ErrorCallback) this.target;
                // Kind 21 builds the Error from an OkHttp Response, using its status code and
                // reason message; for example, a 404 response with message "Not Found" reaches
                // onFailure as Error(404, "Not Found").
                Response response = (Response) this.payload;

                Intrinsics.checkNotNullParameter(errorCallback2, "$userCallback");
                Intrinsics.checkNotNullParameter(response, "$response");
                errorCallback2.onFailure(new com.evberen.ottsdk.model.Error((response).code(), (response).message()));

                break;

            case 22:
                // Kind 22 behaves like kind 20: the same Error instance the caller supplied is
                // handed to onFailure unchanged, after both null checks pass.
                ErrorCallback errorCallback3 = (ErrorCallback) this.target;
                com.evberen.ottsdk.model.Error error = (com.evberen.ottsdk.model.Error) this.payload;

                Intrinsics.checkNotNullParameter(errorCallback3, "$userCallback");
                Intrinsics.checkNotNullParameter(error, "$error");
                errorCallback3.onFailure(error);

                break;

            case 23:
                // Kind 23 switches the Amazon login screen to its logged-in state. The payload
                // text goes into the status line, the login button is removed from the layout and
                // the logout button is shown. The loggedIn flag is then set and the progress
                // indicator is hidden.
                LoginWithAmazonActivity loginWithAmazonActivity = (LoginWithAmazonActivity) this.target;
                String message = (String) this.payload;

                loginWithAmazonActivity.statusText.setText(message);
                loginWithAmazonActivity.loginButton.setVisibility(View.GONE);
                loginWithAmazonActivity.logoutButton.setVisibility(View.VISIBLE);
                loginWithAmazonActivity.loggedIn = true;
                loginWithAmazonActivity.showProgress(false);

                break;

            case 24:
                // Kind 24 shows the error container together with its secondary empty-state layout
                // and hides the four other state layouts, so only the secondary empty message is
                // visible.
                BaseContentFragment baseContentFragment = (BaseContentFragment) this.target;
                String logMessage = (String) this.payload;

                baseContentFragment.errorLayout.setVisibility(View.VISIBLE);
                baseContentFragment.errorContentLayout.setVisibility(View.GONE);
                baseContentFragment.emptyLayout.setVisibility(View.GONE);
                baseContentFragment.emptyLayoutSecondary.setVisibility(View.VISIBLE);
                baseContentFragment.emptyLayoutBasic.setVisibility(View.GONE);
                baseContentFragment.signInLayout.setVisibility(View.GONE);

                // The image and title may be null, so both are guarded. Focus goes to the image so
                // that D-pad keys reach the DpadKeyListener installed on it, and the payload text
                // becomes the secondary title.
                ImageView imageView = baseContentFragment.watchlistEmptyImage;
                if (imageView != null) {
                    imageView.requestFocus();
                    imageView.setOnKeyListener(new DpadKeyListener(baseContentFragment, 3));
                }
                TextView textView = baseContentFragment.emptyTitleSecondary;
                if (textView != null) {
                    textView.setText(logMessage);
                }

                break;

            case 25:
                // Kind 25 refreshes the partner filter list and then moves focus. If the payload
                // equals the localized clear_all string, the cancel button gets focus; otherwise
                // the Apply button in the fragment's view does.
                app.ui.PartnerFilterFragment partnerFilterFragment = (app.ui.PartnerFilterFragment) this.target;
                String filterText = (String) this.payload;

                Intrinsics.checkNotNullParameter(partnerFilterFragment, "this$0");
                androidx.recyclerview.widget.RecyclerView.Adapter filterAdapter = partnerFilterFragment.adapter;
                if (filterAdapter != null) {
                    filterAdapter.notifyDataSetChanged();
                }
                Activity activity = partnerFilterFragment.getActivity();
                Resources resources;
                // The label stays null when the fragment has no activity or the activity has no
                // resources, so no resource lookup is made on a detached fragment.
                String clearAll = activity != null && (resources = activity.getResources()) != null
                        ? resources.getString(R.string.clear_all)
                        : null;
                if (StringUtils.equals(filterText, clearAll, false)) {
                    Button clearAllButton = partnerFilterFragment.getCancelButton();
                    if (clearAllButton != null) {
                        clearAllButton.requestFocus();
                    }
                } else {
                    // getView() is used without a null check, so this branch requires the
                    // fragment's view to exist when the task runs.
                    Button applyButton = partnerFilterFragment.getView().findViewById(R.id.btApply);
                    if (applyButton != null) {
                        applyButton.requestFocus();
                    }
                }

                break;

            case 26:
                // Kind 26 builds the whole language selection screen. It restores saved
                // selections, picks a list and adapter according to the AppConfig flags, and then
                // wires the key, click, focus and checked-change listeners.
                LanguageSelectionFragment languageSelectionFragment = (LanguageSelectionFragment) this.target;
                RadioGroup radioGroup = (RadioGroup) this.payload;
                int languageState = LanguageSelectionFragment.DEFAULT_SELECTION;

                Intrinsics.checkNotNullParameter(languageSelectionFragment, "this$0");
                Intrinsics.checkNotNullParameter(radioGroup, "$radioGroup");

                Button defaultButton = languageSelectionFragment.actionSelectButton;
                languageSelectionFragment.attachFocusListener(defaultButton);
                Button secondary = languageSelectionFragment.actionRightButton;
                languageSelectionFragment.attachFocusListener(secondary);
                languageSelectionFragment.attachFocusListener(languageSelectionFragment.actionRightButton);
                // The selection list is replaced with a new empty list on every run, so running
                // this task again does not pile duplicates on top of earlier selections.
                languageSelectionFragment.selectedLanguages = new ArrayList<>();

                // A logged-in user's saved languages take priority over the device-level
                // multi-language preference. Both branches build the option lists and preselect
                // the display language before parsing the saved string.
                if (languageSelectionFragment.ottSdk.getPreferenceManager().getLoggedUser() != null) {
                    String returnLanguages = languageSelectionFragment.ottSdk.getPreferenceManager().getLoggedUser().getLanguages();
                    languageSelectionFragment.addLanguageOptions();
                    languageSelectionFragment.buildLanguageItems();
                    languageSelectionFragment.preselectDisplayLanguage();
                    AppLogger.log(languageSelectionFragment.TAG, "preferredLanguages :: " + returnLanguages);
                    if (returnLanguages != null && returnLanguages.length() > 0) {
                        // The comma-separated string is split, and empty pieces and the entry all
                        // are skipped; for example, "hi,,all,pa" leaves [hi, pa] selected.
                        String[] languagesList = StringUtils.split(returnLanguages, new String[]{","}, false, 0).toArray(new String[0]);
                        for (String language : languagesList) {
                            if (language.length() > 0 && !StringUtils.equals(language, "all", true)) {
                                languageSelectionFragment.getSelectedLanguages().add(language);
                            }
                            AppLogger.log("selectedLanguages>>", "selectedLangauges:-" + languageSelectionFragment.getSelectedLanguages());
                        }
                    }
                } else {
                    String returnLanguages = languageSelectionFragment.ottSdk.getPreferenceManager().getPreferedMultiLanguages();
                    languageSelectionFragment.addLanguageOptions();
                    languageSelectionFragment.buildLanguageItems();
                    languageSelectionFragment.preselectDisplayLanguage();
                    if (returnLanguages != null && returnLanguages.length() > 0) {
                        String[] languagesList = StringUtils.split(returnLanguages, new String[]{","}, false, 0).toArray(new String[0]);
                        for (String language : languagesList) {
                            if (language.length() > 0 && !StringUtils.equals(language, "all", true)) {
                                languageSelectionFragment.getSelectedLanguages().add(language);
                            }
                        }
                    }
                }

                // The display language can come only from MainActivity; when the fragment is
                // hosted by any other activity, the display selection list stays empty.
                languageSelectionFragment.selectedDisplay_language = new ArrayList<>();
                FragmentActivity activity1 = languageSelectionFragment.getActivity();
                MainActivity mainActivity = activity1 instanceof MainActivity ? (MainActivity) activity1 : null;

                if (mainActivity != null) {
                    String displayLanguage = mainActivity.getDisplayLanguageCode();
                    if (displayLanguage != null) {
                        languageSelectionFragment.getSelectedDisplayLanguage().add(displayLanguage);
                    }
                }

                // Multi-select turns on only when no content language was restored; for example,
                // zero saved entries gives true, while one or more gives false.
                languageSelectionFragment.isMultiSelect = languageSelectionFragment.getSelectedLanguages().size() == 0;
                languageSelectionFragment.contentList = languageSelectionFragment.ottSdk.getApplicationManager().getContentLanguages();
                AppLogger.log("selectedLanguages>>", "LanguageList:-" + languageSelectionFragment.contentList);

                // There are three layouts. With both flags set, content languages are shown with
                // focus task 0. With multi-language support alone, display languages are shown
                // with a shared delayed task. Otherwise content languages are shown with focus
                // task 1. In each layout an empty list sets no adapter but still hides the
                // progress bar, while a null list also shows a toast.
                if (AppConfig.supportMultiLanguage && AppConfig.contentLanguageEnabled) {
                    if (languageSelectionFragment.contentList != null) {
                        if (!languageSelectionFragment.contentList.isEmpty()) {
                            Intrinsics.checkNotNull(languageSelectionFragment.contentList);
                            languageSelectionFragment.languageAdapter = new LanguageSelectionAdapter(languageSelectionFragment, languageSelectionFragment.contentList, languageSelectionFragment.getSelectedLanguages(), languageSelectionFragment.isMultiSelect, "content", languageSelectionFragment.getContentLangBtn());
                            languageSelectionFragment.getLanguageRecyclerView().setAdapter(languageSelectionFragment.languageAdapter);
                            // The focus task is posted on this thread's looper 300 ms later, so it
                            // runs after this pass has finished setting the adapter.
                            new Handler().postDelayed(new FocusRequestRunnable(languageSelectionFragment, 0), 300L);
                        }
                        languageSelectionFragment.getProgressBar().setVisibility(View.GONE);
                    } else {
                        languageSelectionFragment.getProgressBar().setVisibility(View.GONE);
                        Toast.makeText(languageSelectionFragment.getActivity(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }
                } else if (AppConfig.supportMultiLanguage) {
                    if (languageSelectionFragment.languageItems != null) {
                        if (!languageSelectionFragment.languageItems.isEmpty()) {
                            languageSelectionFragment.languageAdapter = new LanguageSelectionAdapter(languageSelectionFragment, languageSelectionFragment.languageItems, languageSelectionFragment.getSelectedDisplayLanguage(), languageSelectionFragment.isMultiSelect, "display", languageSelectionFragment.getDisplayLangBtn());
                            languageSelectionFragment.getLanguageRecyclerView().setAdapter(languageSelectionFragment.languageAdapter);
                            new Handler().postDelayed(HandlerTasks.DELAYED_TASK, 300L);
                        }
                        languageSelectionFragment.getProgressBar().setVisibility(View.GONE);
                    } else {
                        languageSelectionFragment.getProgressBar().setVisibility(View.GONE);
                        Toast.makeText(languageSelectionFragment.getActivity(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (languageSelectionFragment.contentList != null) {
                        if (!languageSelectionFragment.contentList.isEmpty()) {
                            Intrinsics.checkNotNull(languageSelectionFragment.contentList);
                            languageSelectionFragment.languageAdapter = new LanguageSelectionAdapter(languageSelectionFragment, languageSelectionFragment.contentList, languageSelectionFragment.getSelectedLanguages(), languageSelectionFragment.isMultiSelect, "content", languageSelectionFragment.getContentLangBtn());
                            languageSelectionFragment.getLanguageRecyclerView().setAdapter(languageSelectionFragment.languageAdapter);
                            new Handler().postDelayed(new FocusRequestRunnable(languageSelectionFragment, 1), 300L);
                        }
                        languageSelectionFragment.getProgressBar().setVisibility(View.GONE);
                    } else {
                        languageSelectionFragment.getProgressBar().setVisibility(View.GONE);
                        Toast.makeText(languageSelectionFragment.getActivity(), "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }
                }

                // Listener wiring runs after the adapter branch whatever the outcome, so the click
                // listener captures whatever languageAdapter holds at this point; this run leaves
                // it unset when the chosen list was null or empty.
                languageSelectionFragment.getLanguageRecyclerView().setOnKeyListener(new KeyNavigationListener(languageSelectionFragment, 0));
                LanguageSelectionAdapter languageAdapter3 = languageSelectionFragment.languageAdapter;
                Button button3 = languageSelectionFragment.actionRightButton;
                // Unlike the null-guarded click and focus wiring below, checkNotNull throws if
                // either the right or the left action button is missing.
                Intrinsics.checkNotNull(button3);
                button3.setOnKeyListener(new KeyNavigationListener(languageSelectionFragment, 1));
                Button button4 = languageSelectionFragment.actionLeftButton;
                Intrinsics.checkNotNull(button4);
                button4.setOnKeyListener(new KeyNavigationListener(languageSelectionFragment, 2));
                // One key listener in mode 3 is shared by the content and display language
                // buttons, while the list and each action button get their own mode.
                KeyNavigationListener keyNavigationListener = new KeyNavigationListener(languageSelectionFragment, 3);
                androidx.appcompat.widget.SharedClickListener clickListener = new androidx.appcompat.widget.SharedClickListener(languageSelectionFragment, languageAdapter3);
                languageSelectionFragment.getContentLangBtn().setOnFocusChangeListener(new LanguageFocusListener(languageSelectionFragment, 0));
                languageSelectionFragment.getDisplayLangBtn().setOnFocusChangeListener(new LanguageFocusListener(languageSelectionFragment, 1));
                // Changes in the radio group are routed to the fragment through dispatcher mode 0.
                radioGroup.setOnCheckedChangeListener(new CheckedChangeDispatcher(languageSelectionFragment, 0));
                languageSelectionFragment.getContentLangBtn().setOnKeyListener(keyNavigationListener);
                languageSelectionFragment.getDisplayLangBtn().setOnKeyListener(keyNavigationListener);
                Button button5 = languageSelectionFragment.actionLeftButton;
                if (button5 != null) {
                    button5.setOnClickListener(clickListener);
                }
                Button button6 = languageSelectionFragment.actionRightButton;
                if (button6 != null) {
                    button6.setOnClickListener(clickListener);
                }
                Button button7 = languageSelectionFragment.actionSelectButton;
                if (button7 != null) {
                    button7.setOnClickListener(clickListener);
                }
                Button button8 = languageSelectionFragment.actionRightButton;
                if (button8 != null) {
                    button8.setOnFocusChangeListener(new LanguageFocusListener(languageSelectionFragment, 2));
                }
                Button button9 = languageSelectionFragment.actionLeftButton;
                if (button9 != null) {
                    button9.setOnFocusChangeListener(new LanguageFocusListener(languageSelectionFragment, 3));
                }
                Button button10 = languageSelectionFragment.actionSelectButton;
                if (button10 != null) {
                    button10.setOnFocusChangeListener(new LanguageFocusListener(languageSelectionFragment, 4));
                }

                break;

            case 27:
                // Kind 27 mirrors kind 25 with the same list refresh and clear_all comparison.
                // Here, though, the Apply button is looked up through getDialog(), so this
                // fragment's dialog must exist when the task runs.
                PartnerFilterFragment filterOptionsFragment = (PartnerFilterFragment) this.target;
                String clearAllFilterText = (String) this.payload;

                Intrinsics.checkNotNullParameter(filterOptionsFragment, "this$0");
                androidx.recyclerview.widget.RecyclerView.Adapter optionsAdapter = filterOptionsFragment.adapter;
                if (optionsAdapter != null) {
                    optionsAdapter.notifyDataSetChanged();
                }

                Activity filterActivity = filterOptionsFragment.getActivity();
                Resources activityResources;
                String clearAllLabel = filterActivity != null && (activityResources = filterActivity.getResources()) != null
                        ? activityResources.getString(R.string.clear_all)
                        : null;
                if (StringUtils.equals(clearAllFilterText, clearAllLabel, false)) {
                    Button clearButton = filterOptionsFragment.getCancelButton();
                    if (clearButton != null) {
                        clearButton.requestFocus();
                    }
                } else {
                    Button applyOptionsButton = filterOptionsFragment.getDialog().findViewById(R.id.btApply);
                    if (applyOptionsButton != null) {
                        applyOptionsButton.requestFocus();
                    }
                }

                break;

            case 28:
                // Kind 28 hands loaded page content to the fragment reached through loadTask. It
                // stores the content, sets the click listener, builds the rows and then sets the
                // selection listener, in that order.
                PageContentCallback pageContentCallback = (PageContentCallback) this.target;
                ContentPage mContent = (ContentPage) this.payload;

                pageContentCallback.loadTask.fragment.pendingContent = mContent;
                pageContentCallback.loadTask.fragment.setOnItemViewClickedListener(pageContentCallback.loadTask.fragment.selectionListener);

                pageContentCallback.loadTask.fragment.initRows();

                pageContentCallback.loadTask.fragment.setOnItemViewSelectedListener(pageContentCallback.loadTask.fragment.progressListener);

                // The recorded flag changes only when the page attributes carry an isRecorded
                // value. Case is ignored, so "TRUE" enables forwarding and "no" disables it; a
                // missing value leaves the earlier flag and the forward setting as they were.
                if (mContent != null && mContent.getPageInfo() != null && mContent.getPageInfo().getAttributes() != null) {
                    if (mContent.getPageInfo().getAttributes().getIsRecorded() != null) {
                        pageContentCallback.loadTask.fragment.isRecorded = mContent.getPageInfo().getAttributes().getIsRecorded().equalsIgnoreCase("true");
                        pageContentCallback.loadTask.fragment.forwardEnableListener.setForwardEnabled(pageContentCallback.loadTask.fragment.isRecorded);
                    }
                }
                break;

            default:
                // Every kind without its own case, including 10 and values above 28, lands here
                // and must supply a DialogAndAmazonCallback target and a String payload.
                DialogAndAmazonCallback callback = (DialogAndAmazonCallback) this.target;
                // The callback's own target must be a SignUpFragment. Its email field is made
                // non-focusable before the payload text, an email or phone number, is written into
                // it.
                String emailPhone = (String) this.payload;
                ((SignUpFragment) callback.target).emailField.setFocusable(false);
                ((SignUpFragment) callback.target).emailField.setText(emailPhone);
                break;
        }
    }

    /**
     * The argument order is target, payload, kind, unlike the order of the field declarations.
     * Nothing is checked here, so a wrong pairing only shows up when run executes.
     */
    public TaskRunnable(Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Selects the branch in run; only values 20 through 28 have dedicated cases.
     */
    public final int kind;
    /**
     * Cast in run to the type the chosen case expects. It is null-checked only in the cases that
     * call checkNotNullParameter on it.
     */
    public final Object target;
    public final Object payload;
}
