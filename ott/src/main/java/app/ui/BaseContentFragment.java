/*
 * Shared base for content screens in a fragment: it binds the header views and the loading, error
 * and empty-state views from a screen's layout into public fields, which subclasses and helper
 * objects then drive. A screen must call bindHeaderViews before updateHeader, and bindErrorViews
 * (directly or through initBaseViews) before the state methods, because several of them use these
 * fields without null checks. updateHeader picks one branch by matching a section type string,
 * then sets titles, icons and button visibility for that screen. Loading, error, empty-message and
 * focus changes are posted to the UI thread through the activity captured in onAttach, and are
 * dropped while that activity is null. handleKeyEvent turns digit key presses into keyboard keys
 * for keyboardHandler.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.evberen.ott.utils.AppConfig;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.model.User;

import listeners.ActionListener;
import app.analytics2.ScreenType;
import app.api.FocusRunnable;
import app.errors.ErrorStateRunnable;
import app.tasks4.TaskRunnable;
import app.tv.focus.KeyboardActionHandler;

import video.laminar.tv.chaupal.android.R;

public abstract class BaseContentFragment<T> extends Fragment {

    public abstract void loadContent();

    public final String tag = BaseContentFragment.class.getSimpleName();

    public static final int DEFAULT_VALUE = 0;

    /**
     * Host passed to the onAttach(Activity) overload, kept only as an Object and cleared again in
     * onDetach.
     */
    public Object attachedHost;

    /**
     * Set in onAttach(Context); while it is null, every helper that posts to the UI thread does
     * nothing.
     */
    public FragmentActivity activity;

    /**
     * Receives the keys built by handleKeyEvent; when it is null, key events are ignored.
     */
    public KeyboardActionHandler keyboardHandler;


    public Toast toast;


    /**
     * Loading, error and empty-state views filled by bindErrorViews; a field stays null if the
     * bound layout lacks its id.
     */
    public ProgressBar progressBar;
    public RelativeLayout errorLayout;
    public RelativeLayout errorContentLayout;
    public RelativeLayout emptyLayout;
    public RelativeLayout emptyLayoutBasic;
    public ConstraintLayout signInLayout;
    public ConstraintLayout emptyLayoutSecondary;
    public AppCompatTextView errorTitle;
    public AppCompatTextView errorPageText;
    public AppCompatTextView errorSubtitle;
    public AppCompatTextView emptyTitle;
    public AppCompatTextView progressInlineStatus;
    public TextView emptyTitleSecondary;
    public AppCompatTextView emptySubtitle;
    public AppCompatButton tryAgainButton;
    public AppCompatButton signInButton;

    public AppCompatButton backToHomeButton;
    public ImageView emptyImage;
    public ImageView watchlistEmptyImage;
    public ImageView errorImage;

    /**
     * Header views filled by bindHeaderViews, which also looks up headerTitle and the language,
     * category and settings buttons; updateHeader reads them directly.
     */
    public ConstraintLayout sectionHeader;
    public ImageView headerBanner;
    public LinearLayoutCompat liveTvTitleLayout;
    public ImageView appLogo;
    public TextView headerTitle;
    public TextView headerTitleLeft;
    public RelativeLayout headerTopView;
    public ImageView headerIcon;
    public ImageView headerBackground;
    public ImageView headerIconIsp;
    public Button languagesButton;
    public Button categoriesButton;
    public Button settingsButton;
    public ImageView voiceSearchIcon;
    public AppCompatTextView justSayText;

    /**
     * type is compared case-insensitively against the section strings below and the first match
     * wins, so it must be non-null. headerTitle must be non-null in most branches, which call
     * length() on it; only the language/ and movies/by branch accepts null. from matters only for
     * live-tv, and partnerPos only for partner types.
     */
    public void updateHeader(String type, String headerTitle, String from, int partnerPos) {
        // Resets to a baseline before branching: the search branch may re-show the voice icon, and
        // the live-tv branch may re-show the ISP icon.
        headerIcon.setVisibility(View.VISIBLE);
        voiceSearchIcon.setVisibility(View.GONE);
        headerIconIsp.setVisibility(View.GONE);

        AppLogger.log("headerTitle", "sectionType  " + type + "headerTitleText  " + headerTitle);

        // Example: type "Live-TV" with from "ACT" enters here, because both compares ignore case;
        // the main title is hidden and the live TV title layout is shown instead.
        if (type.equalsIgnoreCase("live-tv")) {
            if (from != null && from.equalsIgnoreCase("act")) {
                this.headerTitle.setVisibility(View.GONE);
                liveTvTitleLayout.setVisibility(View.VISIBLE);

                // The partner logo comes from the logged-in user's partner details; with no user,
                // no details or no non-empty URL the ISP icon stays hidden.
                User user = OttSdkUtils.getOrCreatePreferenceManager(activity).getLoggedUser();
                if (user == null || user.getPartnerDetails() == null || user.getPartnerDetails().getImageUrl() == null) {
                    headerIconIsp.setVisibility(View.GONE);
                } else {
                    String imageUrl = user.getPartnerDetails().getImageUrl();
                    if (imageUrl != null && !imageUrl.isEmpty()) {
                        headerIconIsp.setVisibility(View.VISIBLE);
                        // skipMemoryCache(true) makes Glide bypass its in-memory cache for this
                        // image, while DiskCacheStrategy.ALL still keeps it on disk.
                        Glide.with(activity).asDrawable()
                                .load(imageUrl)
                                .skipMemoryCache(true).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).into(headerIconIsp);
                    } else {
                        headerIconIsp.setVisibility(View.GONE);
                    }
                }
            }
            // An empty title falls back to the live TV string, and headerTitleLeft is updated only
            // when a title is given.
            if (headerTitle.length() > 0) {
                this.headerTitle.setText(headerTitle);
                headerTitleLeft.setText(headerTitle);
            } else this.headerTitle.setText(R.string.live_tv);

            headerIcon.setImageResource(R.drawable.menu_guide);

            languagesButton.setVisibility(View.GONE);
            categoriesButton.setVisibility(View.GONE);
        } else if (type.equalsIgnoreCase("on_demand") || type.equalsIgnoreCase("movies")) {
            if (headerTitle.length() > 0) this.headerTitle.setText(headerTitle);
            else this.headerTitle.setText(R.string.movies);

            headerIcon.setImageResource(R.drawable.menu_movies);

            languagesButton.setVisibility(View.GONE);
            categoriesButton.setVisibility(View.GONE);
            headerTopView.setVisibility(View.VISIBLE);
        } else if (type.equalsIgnoreCase("telugu-indian-idol")) {
            if (headerTitle.length() > 0) this.headerTitle.setText(headerTitle);
            else this.headerTitle.setText("Telugu Indian Idol");

            headerIcon.setImageResource(R.drawable.menu_movies);

            languagesButton.setVisibility(View.GONE);
            categoriesButton.setVisibility(View.GONE);
        } else if (type.equalsIgnoreCase("tvshows") || type.equalsIgnoreCase("tv")) {
            if (headerTitle.length() > 0) this.headerTitle.setText(headerTitle);
            else this.headerTitle.setText(R.string.tv_shows);

            headerIcon.setImageResource(R.drawable.menu_tvshows);

            languagesButton.setVisibility(View.GONE);
            categoriesButton.setVisibility(View.GONE);
            headerTopView.setVisibility(View.VISIBLE);
        } else if (type.equalsIgnoreCase("search")) {
            // The voice icon is shown only on the search header and only when the voice feature
            // flag is on; no other branch changes its visibility, so it stays hidden from the
            // reset above.
            if (AppConfig.voiceSearchEnabled)
                voiceSearchIcon.setVisibility(View.VISIBLE);
            this.headerTitle.setText(R.string.search);

            headerIcon.setImageResource(R.drawable.header_icon_search);
            headerIcon.setVisibility(View.GONE);
            languagesButton.setVisibility(View.GONE);
            categoriesButton.setVisibility(View.GONE);
            headerTopView.setVisibility(View.VISIBLE);
        } else if (type.equalsIgnoreCase("infotainment")) {
            headerTopView.setVisibility(View.VISIBLE);
            this.headerTitle.setVisibility(View.VISIBLE);
            this.headerTitle.setText(R.string.infotainment);
        } else if (type.equalsIgnoreCase("entertainment")) {
            headerTopView.setVisibility(View.VISIBLE);
            this.headerTitle.setVisibility(View.VISIBLE);
            this.headerTitle.setText(R.string.entertainment);
        } else if (type.equalsIgnoreCase("my-aha") || type.equalsIgnoreCase("my-aha_tv") || type.equalsIgnoreCase("favorites")) {
            headerTopView.setVisibility(View.VISIBLE);
            this.headerTitle.setVisibility(View.VISIBLE);
            // TextUtils.isEmpty also accepts null, so a missing title falls back to the favorites
            // string.
            if (!TextUtils.isEmpty(headerTitle)) this.headerTitle.setText(headerTitle);
            else this.headerTitle.setText(R.string.favorites);

            appLogo.setVisibility(View.GONE);
            appLogo.setAlpha(1f);
        } else if (type.equalsIgnoreCase("settings")) {
            this.headerTitle.setText(R.string.settings);

            headerIcon.setImageResource(R.drawable.header_icon_settings);

            languagesButton.setVisibility(View.GONE);
            categoriesButton.setVisibility(View.GONE);
            headerTopView.setVisibility(View.VISIBLE);
        } else if (type.equalsIgnoreCase("language")) {
            this.headerTitle.setText(headerTitle);
            appLogo.setVisibility(View.GONE);
            headerTopView.setVisibility(View.VISIBLE);
        } else if (type.equalsIgnoreCase(ScreenType.SECTION_SCREEN.value)) {
            appLogo.setVisibility(View.VISIBLE);
            headerTopView.setVisibility(View.VISIBLE);
        } else if (type.equalsIgnoreCase("section/catch_up_tv")) {
            if (headerTitle.length() > 0) this.headerTitle.setText(headerTitle);
            else this.headerTitle.setText(R.string.catchup);
            headerIcon.setImageResource(R.drawable.header_icon_catchup);

            languagesButton.setVisibility(View.GONE);
            categoriesButton.setVisibility(View.GONE);
        } else if (type.equalsIgnoreCase("my-aha_tv") || type.equalsIgnoreCase("my-aha_tv")) {
            if (!TextUtils.isEmpty(headerTitle)) this.headerTitle.setText(headerTitle);
            else this.headerTitle.setText(R.string.favorites);

            languagesButton.setVisibility(View.GONE);
            categoriesButton.setVisibility(View.GONE);
            headerIcon.setVisibility(View.GONE);
            headerTopView.setVisibility(View.VISIBLE);
        } else if (type.contains("partners/") || type.contains("partner/")) {
            if (headerTitle.length() > 0) this.headerTitle.setText(headerTitle);
            else this.headerTitle.setText("Partners");

            this.headerTitle.setVisibility(View.GONE);

            languagesButton.setVisibility(View.GONE);
            categoriesButton.setVisibility(View.GONE);

            // A partnerPos of -1 or less skips the lookup. Otherwise the URL from NavigationHelper
            // is made absolute and loaded, with the default filter icon shown while loading and on
            // error; for example, partnerPos 2 loads whatever icon NavigationHelper returns for
            // position 2.
            if (partnerPos > -1) {
                String iconurl = NavigationHelper.getNetworkIconUrl(activity, partnerPos);
                if (iconurl != null) {
                    iconurl = OttSdkUtils.getAbsoluteImageUrl(activity, iconurl);
                    Glide.with(activity).load(iconurl)
                            .error(R.drawable.ic_filter_default)
                            .placeholder(R.drawable.ic_filter_default)
                            .into(headerIcon);
                }
            }
        } else if (type.startsWith("language/") || type.startsWith("movies/by")) {

            // The title is cleared here instead of using a fallback string.
            if (headerTitle != null && headerTitle.length() > 0) this.headerTitle.setText(headerTitle);
            else this.headerTitle.setText("");

            headerIcon.setVisibility(View.GONE);

            languagesButton.setVisibility(View.GONE);
            categoriesButton.setVisibility(View.GONE);

        }

        // Makes the voice icon focusable whenever the feature is on, undoing the non-focusable
        // default from bindHeaderViews, even on headers where the icon stays GONE.
        if (AppConfig.voiceSearchEnabled) {
            ImageView view = voiceSearchIcon;
            if (view != null) {
                view.setFocusable(true);
                voiceSearchIcon.setFocusableInTouchMode(true);
            }
        }

        // Runs after every branch, so the header icon ends up hidden for all types except those
        // containing "partners/", which re-show it below; a type with only "partner/" keeps it
        // hidden. Example: "partners/5" loads its icon in the branch above, is hidden here, then
        // is made visible again.
        headerIcon.setVisibility(View.GONE);

        if (type.contains("partners/")) {
            headerIcon.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Moves focus only while the error layout is showing, so focus is never sent to a hidden
     * button.
     */
    public void focusTryAgain() {
        if (isErrorVisible()) {
            Button view = tryAgainButton;
            if (view != null) {
                view.requestFocus();
            }
        }
    }


    /**
     * Needs bindErrorViews to have found all five sub layouts; if any of them is missing, this
     * throws.
     */
    public void hideEmptyStates() {
        errorContentLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        emptyLayoutSecondary.setVisibility(View.GONE);
        emptyLayoutBasic.setVisibility(View.GONE);
        signInLayout.setVisibility(View.GONE);
    }

    /**
     * Posts a FocusRunnable to the UI thread; nothing happens before onAttach has set activity.
     */
    public void runOnMainThread() {
        if (activity != null) {
            activity.runOnUiThread(new FocusRunnable(this, 3));
        }
    }

    /**
     * Binds the error, loading and empty-state views of a screen that has no header.
     */
    public void initBaseViews(View view) {
        bindErrorViews(view);
    }

    /**
     * Looks views up by id under the given root, so the layout passed in decides which views
     * exist. Any view that is not found stays null.
     */
    public void bindErrorViews(View view) {

        // Fragment.getResources needs the fragment to be attached, so this must run after
        // onAttach.
        int _yellow = getResources().getColor(R.color.transparent);
        FrameLayout progressBarLayout = view.findViewById(R.id.progressBarLayout);
        if (progressBarLayout != null)
            progressBarLayout.setBackgroundColor(_yellow);

        // Each call overwrites these fields, so calling it again with another root rebinds them to
        // that layout.
        progressBar = view.findViewById(R.id.progressBar);
        progressInlineStatus = view.findViewById(R.id.progressInLineStatus);
        errorLayout = view.findViewById(R.id.errorLayout);

        errorTitle = view.findViewById(R.id.errortitle);
        errorPageText = view.findViewById(R.id.error_page_text);
        errorSubtitle = view.findViewById(R.id.errorsubtitle);
        tryAgainButton = view.findViewById(R.id.action_try_again);
        backToHomeButton = view.findViewById(R.id.back_to_home_btn);
        signInButton = view.findViewById(R.id.signin_button);

        //sub layouts
        errorContentLayout = view.findViewById(R.id.error_layout);
        emptyLayout = view.findViewById(R.id.empty_layout);
        emptyLayoutSecondary = view.findViewById(R.id.empty_layout_2);
        watchlistEmptyImage = view.findViewById(R.id.watchlist_empty_image);
        emptyLayoutBasic = view.findViewById(R.id.empty_layout_basic);
        signInLayout = view.findViewById(R.id.sign_in_layout);

        emptyImage = view.findViewById(R.id.empty_image_view);
        errorImage = view.findViewById(R.id.error_image_view);
        emptyTitle = view.findViewById(R.id.empty_title);
        emptyTitleSecondary = view.findViewById(R.id.empty_title_2);
        emptySubtitle = view.findViewById(R.id.empty_subtitle);

        //empty basic
        AppCompatTextView errorTitle = view.findViewById(R.id.empty_basic_title);
        AppCompatTextView errorSubtitle = view.findViewById(R.id.empty_basic_subtitle);
        AppCompatButton tryAgainButton = view.findViewById(R.id.empty_basic_button);

        ImageView errorLogo = view.findViewById(R.id.error_app_logo);
    }

    /**
     * Must run before updateHeader and updateVoiceSearchFocus, which read these fields.
     */
    public void bindHeaderViews(View view) {
        sectionHeader = view.findViewById(R.id.ccSectionHeader);
        headerBanner = view.findViewById(R.id.iVHeaderBanner);
        liveTvTitleLayout = view.findViewById(R.id.llLiveTvTitleLayout);
        headerTitleLeft =  view.findViewById(R.id.header_screen_title_left_of_app_logo);
        headerTopView =  view.findViewById(R.id.header_top_view);
        headerIcon =  view.findViewById(R.id.header_item_icon);
        headerBackground =  view.findViewById(R.id.header_background);
        headerIconIsp =  view.findViewById(R.id.header_item_icon_ISP);

        voiceSearchIcon =  view.findViewById(R.id.iVVoiceSearch);
        justSayText =  view.findViewById(R.id.tvJustSay);
        // The voice icon starts non-focusable, so D-pad navigation skips it until updateHeader or
        // updateVoiceSearchFocus enables it.
        if (voiceSearchIcon != null) {
            voiceSearchIcon.setFocusable(false);
            voiceSearchIcon.setFocusableInTouchMode(false);
        }

        //appLogo
        appLogo =  view.findViewById(R.id.app_logo);
        if (appLogo != null) {
            appLogo.setVisibility(View.VISIBLE);
        }

        // Uses the gold logo when the logged-in user's isGoldPlan attribute equals "true",
        // ignoring case; otherwise, including when no user is logged in, it uses the regular logo.
        // app_logo must exist in the layout, because it is used here without a null check.
        if (OttSDK.getInstance().getPreferenceManager().getLoggedUser() != null && OttSDK.getInstance().getPreferenceManager().getLoggedUser().getAttributes().getIsGoldPlan() != null && OttSDK.getInstance().getPreferenceManager().getLoggedUser().getAttributes().getIsGoldPlan() .equalsIgnoreCase("true")) {

            appLogo.setImageDrawable(getResources().getDrawable(R.drawable.user_gold_logo));
        } else {
            appLogo.setImageDrawable(getResources().getDrawable(R.drawable.app_logo));
        }

        //Menu Buttons
        headerTitle =  view.findViewById(R.id.header_screen_title);
        languagesButton =  view.findViewById(R.id.action_languages);
        categoriesButton =  view.findViewById(R.id.action_categories);
        settingsButton =  view.findViewById(R.id.action_settings);


        // iVVoiceSearch must exist in the layout. Click, focus and key handling for the voice icon
        // go to listener objects that each hold this fragment.
        voiceSearchIcon.setOnClickListener(new HeaderButtonClickListener(this,0));
        voiceSearchIcon.setOnFocusChangeListener(new FocusColorListener(this,0));
        voiceSearchIcon.setOnKeyListener(new DpadKeyListener(this,0));
    }

    /**
     * Returns false when no error layout was bound.
     */
    public boolean isErrorVisible() {
        return errorLayout != null && errorLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * Acts only on KEYCODE_0 to KEYCODE_9, and only when keyboardHandler is set; all other events
     * are ignored. The event becomes a Keyboard.Key whose code is the key code and whose label is
     * the character to type.
     */
    public void handleKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9 && keyboardHandler != null) {
            // The display label is the printed character, for example '7' for KEYCODE_7, turned
            // into a String.
            String charInput = event.getDisplayLabel() + "";
            // The keyboard loaded from keyboard_qwerty is used only to construct the Row and Key
            // objects; nothing is read from the layout.
            Keyboard keyboard = new Keyboard(activity, R.xml.keyboard_qwerty);
            Keyboard.Row row = new Keyboard.Row(keyboard);
            Keyboard.Key keyParam = new Keyboard.Key(row);
            keyParam.codes = new int[]{keyCode};

            // handle for special characters
            if (event.getKeyCode() == KeyEvent.KEYCODE_1 && event.isShiftPressed()) {
                charInput = "!";
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_ALT_LEFT && event.isShiftPressed()) {
                charInput = "";
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_2 && event.isShiftPressed()) {
                charInput = "@";
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_3 && event.isShiftPressed()) {
                charInput = "#";
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_5 && event.isShiftPressed()) {
                charInput = "%";
            }else if (event.getKeyCode() == KeyEvent.KEYCODE_1 && event.isShiftPressed()) {
                charInput = "?";
            }else if (event.getKeyCode() == KeyEvent.KEYCODE_4 && event.isShiftPressed()) {
                charInput = "$";
            }else if (event.getKeyCode() == KeyEvent.KEYCODE_7 && event.isShiftPressed()) {
                charInput = "&";
            }else if (event.getKeyCode() == KeyEvent.KEYCODE_8 && event.isShiftPressed()) {
                charInput = "*";
            }  else if (event.getKeyCode() == KeyEvent.KEYCODE_0 && event.isShiftPressed()) {
                charInput = ")";
            }else if (event.getKeyCode() == KeyEvent.KEYCODE_9 && event.isShiftPressed()) {
                charInput = "(";
            }else if (event.getKeyCode() == KeyEvent.KEYCODE_SLASH && event.isShiftPressed()) {
                charInput = "?";
            }else if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP || event.getKeyCode() == KeyEvent.KEYCODE_EQUALS && event.isShiftPressed()) {
                charInput = "+";
            }else if (event.getKeyCode() == KeyEvent.KEYCODE_APOSTROPHE && event.isShiftPressed()) {
                charInput = "\"";
            }else if (event.getKeyCode() == KeyEvent.KEYCODE_SEMICOLON && event.isShiftPressed()) {
                charInput = ":";
            }

            else {

                // letters are lower-cased unless caps lock is on
                if (keyCode >= KeyEvent.KEYCODE_A &&
                        keyCode <= KeyEvent.KEYCODE_Z && !event.isCapsLockOn()) {
                    charInput = charInput.toString().toLowerCase();
                }
            }
            // The handler receives the key with its code and its resolved label.
            keyParam.label = charInput.toString();
            keyboardHandler.handleKey(keyParam);
        }
    }



    /**
     * Wraps all arguments in an ErrorStateRunnable and runs it on the UI thread; skipped when
     * activity is null.
     */
    public void showError(Integer errorCode,
                    boolean errorDismissible,
                    String errorTitle,
                    String errorSubtitle,
                    ActionListener actionListener) {
        if (activity != null) {
            activity.runOnUiThread(new ErrorStateRunnable(this, errorDismissible, errorTitle, errorSubtitle, actionListener, errorCode));
        }
    }

    /**
     * Posts a message task carrying the subtitle and title to the UI thread; skipped when activity
     * is null.
     */
    public void showMessage(String pageText, String errorTitle, String errorSubTitle) {
        if (activity != null) {
            activity.runOnUiThread(new androidx.emoji2.text.ErrorMessageTask(this, errorSubTitle, errorTitle, 23));
        }
    }

    /**
     * Must run on the UI thread because it changes views. It shows the error content, hides the
     * other four sub layouts, and moves focus to try again only if that button is visible.
     */
    public final void showErrorState() {
        errorContentLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        emptyLayoutSecondary.setVisibility(View.GONE);
        emptyLayoutBasic.setVisibility(View.GONE);
        signInLayout.setVisibility(View.GONE);

        if (tryAgainButton != null && tryAgainButton.getVisibility() == View.VISIBLE) {
            tryAgainButton.requestFocus();
        }
    }

    /**
     * setLoading, setLoadingWithFlag and setLoadingSecondary each post a runnable to the UI
     * thread, so callbacks on other threads can call them; they do nothing before onAttach.
     */
    public void setLoading(boolean toLoad) {
        if (activity != null) {
            activity.runOnUiThread(new VisibilityRunnable(this, toLoad, 0));
        }
    }

    public void setLoadingWithFlag(boolean toLoad, boolean withReset) {
        if (activity != null) {
            activity.runOnUiThread(new ProgressVisibilityRunnable(this, toLoad, withReset));
        }
    }

    public void setLoadingSecondary(boolean toLoad) {
        if (activity != null) {
            activity.runOnUiThread(new VisibilityRunnable(this, toLoad, 2));
        }
    }


    /**
     * Posts a task carrying the subtitle text to the UI thread; skipped when activity is null.
     */
    public void showEmptyMessage(String subTitle) {
        if (activity != null) {
            activity.runOnUiThread(new TaskRunnable(this, subTitle, 24));
        }
    }

    /**
     * Makes the voice icon focusable only while the header top view is visible, so D-pad focus
     * cannot land on a hidden header. Needs headerTopView to be bound when voice search is on and
     * the icon exists.
     */
    public void updateVoiceSearchFocus(int currentPosition) {
        if (AppConfig.voiceSearchEnabled) {
            if (voiceSearchIcon != null) {
                if (headerTopView.getVisibility() == View.VISIBLE) {
                    voiceSearchIcon.setFocusable(true);
                    voiceSearchIcon.setFocusableInTouchMode(true);
                } else {
                    voiceSearchIcon.setFocusable(false);
                    voiceSearchIcon.setFocusableInTouchMode(false);
                }
            }
        }
    }

    /**
     * Captures the host activity used by every runOnUiThread helper. AndroidX's
     * super.onAttach(Context) also calls the onAttach(Activity) overload when the host is an
     * activity, so attachedHost is set before activity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();

    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Only attachedHost is cleared here; activity keeps the value set in onAttach.
        attachedHost = null;
    }

    /**
     * Keeps the host activity as the contract object.
     *
     * @param host the activity this fragment is attached to
     */
    @Override
    public void onAttach(Activity host) {
        try {
            attachedHost = host;

        } catch (final ClassCastException exception) {
            throw new IllegalStateException(host.getClass().getSimpleName()
                    + " does not implement " + getClass().getSimpleName() + "'s contract interface.",
                    exception);
        }

        super.onAttach(host);
    }


    /** Moves focus into this page's content (its root view picks the child). */
    public void requestContentFocus() {
        View root = getView();
        if (root != null) {
            root.requestFocus();
        }
    }
    /** The content fragment whose view was created last (search and sign-up set it). */
    public static BaseContentFragment currentFragment;
}
