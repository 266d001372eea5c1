/*
 * Shows the app's content languages in a three-column grid and saves the user's choice. onAttach
 * captures the host activity, the SDK and the screen type from the arguments. onCreateView
 * inflates the layout, starts a user-info request, keeps the three action buttons disabled, and
 * shows either the loading state or an offline message. loadLanguages is a static method that
 * works on a fragment instance: it computes the codes to preselect and, when its flag is set,
 * binds the list and enables the buttons. saveLanguages joins the chosen codes and sends them to
 * the user manager, and LanguageUpdateCallback handles the reply.
 */
package app.language2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics2.DialogType;
import app.analytics2.ScreenType;
import app.api.FocusRunnable;
import app.callbacks.FragmentCallback;
import app.payment.FeatureAdapter;
import app.ui.BaseContentFragment;
import app.ui.listener.ClickListener;

import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ott.utils.AppPreferences;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.model.user.ContentLanguage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import network.ConnectivityChecker;

import video.laminar.tv.chaupal.android.R;

public class LanguageFragment extends BaseContentFragment {

    public final String tag4 = LanguageFragment.class.getSimpleName();
    public FeatureAdapter adapter;
    /**
     * Languages from the application manager, used only for matching preselected codes when no
     * user is logged in.
     */
    public List<ContentLanguage> contentLanguages = new ArrayList<>();
    public FragmentActivity hostActivity;
    /**
     * True when loadLanguages found no code to preselect.
     */
    public boolean noneSelected = false;
    /**
     * A raw list of code strings, filled by loadLanguages and emptied in onDestroy.
     */
    public final ArrayList selectedCodes = new ArrayList<>();
    public RecyclerView recyclerView;
    public Button leftButton;
    public Button rightButton;
    public Button selectButton;
    /**
     * A copy of selectedCodes taken at the end of each loadLanguages run.
     */
    public final ArrayList previousCodes = new ArrayList<>();
    public OttSDK sdk;
    public ScreenType screenType;
    public RelativeLayout mainLayout;
    public TextView errorText;
    /**
     * Comma-separated codes from the arguments. This becomes null when the bundle lacks the key.
     */
    public String preselectedLanguages = "";
    /**
     * The list that is actually handed to the adapter.
     */
    public List<ContentLanguage> languageList = new ArrayList<>();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        hostActivity = getActivity();
        sdk = OttSdkUtils.getSdk(hostActivity);
        try {
            // screenType stays null unless the key is present, and the later null checks here and
            // in LanguageUpdateCallback choose their default path for it.
            if (getArguments().containsKey(AppConstants.KEY_SCREEN_TYPE)) {
                screenType = ScreenType.fromValue(getArguments().getString(AppConstants.KEY_SCREEN_TYPE));
            }
        } catch (Exception e) {
            // Missing arguments leave the screen type unset.
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_language, container, false);

        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // A bundle without this key yields null, and loadLanguages checks for null before
            // splitting.
            preselectedLanguages = bundle.getString(AppConstants.KEY_PRESELECTED_LANGUAGES);
        }

        OttSdkUtils.getUserInfo2(hostActivity, new FragmentCallback(this, true, 3));
        bindErrorViews(view);
        TextView frgmentHeading = view.findViewById(R.id.fragment_heading);
        mainLayout = view.findViewById(R.id.rl_main_layout);
        errorText = view.findViewById(R.id.error_text_view);
        recyclerView = view.findViewById(R.id.languageRecyclerView);
        recyclerView.setHasFixedSize(true);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(hostActivity, 3);
        recyclerView.setLayoutManager(gridLayoutManager);

        leftButton = view.findViewById(R.id.action_left);
        rightButton = view.findViewById(R.id.action_right);
        selectButton = view.findViewById(R.id.action_select);

        // In the code shown, the buttons are enabled only when loadLanguages binds a non-empty
        // list.
        leftButton.setEnabled(false);
        rightButton.setEnabled(false);
        selectButton.setEnabled(false);

        final ImageView brandLogo = view.findViewById(R.id.yupp_logo);

        // The signup flow shows the left button and the logo and uses the page-heading style.
        // Other flows keep the layout's defaults.
        if (screenType != null && screenType.equals(ScreenType.SIGNUP)) {
            leftButton.setVisibility(View.VISIBLE);
            brandLogo.setVisibility(View.VISIBLE);
            frgmentHeading.setTextAppearance(hostActivity, R.style.style_page_heading);
        }

        // onAttach normally sets sdk, and this retries the lookup if that attempt gave null.
        if (sdk == null) {
            sdk = OttSdkUtils.getSdk(hostActivity);
        }

        // Online, the layout shows with the loading state on. Offline, the layout is hidden and
        // the internet error text is shown instead, with loading off.
        if (ConnectivityChecker.isConnected(hostActivity)) {
            setLoading(true);
            mainLayout.setVisibility(View.VISIBLE);
            errorText.setVisibility(View.GONE);
        } else {
            setLoading(false);
            mainLayout.setVisibility(View.GONE);
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(getResources().getString(R.string.error_checkinternet));
        }
        leftButton.setOnClickListener(clickListener);
        rightButton.setOnClickListener(clickListener);
        selectButton.setOnClickListener(clickListener);

        return view;
    }

    // Collects the language codes to preselect and, when asked, binds the language list.
    public static void loadLanguages(LanguageFragment fragment, boolean word) {
        // Starts from an empty selection on every call, so repeated loads do not pile up codes.
        fragment.selectedCodes.clear();

        List<String> defaultLanguageCodeList = new ArrayList<>();
        // The split trims whitespace around the commas, so "hi , pa,en" gives [hi, pa, en]. Null
        // or empty input leaves the list empty, and then nothing is preselected below.
        if (fragment.preselectedLanguages != null && !fragment.preselectedLanguages.isEmpty()) {
            defaultLanguageCodeList = Arrays.asList(fragment.preselectedLanguages.split("\\s*,\\s*"));
        }

        // With no logged-in user, each content language's code is matched against the preselected
        // list, ignoring case, and the content language's own spelling of the code is the one
        // added.
        if (OttSdkUtils.getOrCreatePreferenceManager(fragment.hostActivity).getLoggedUser() == null) {
            fragment.contentLanguages = OttSdkUtils.getApplicationManager2(fragment.hostActivity).getContentLanguages();

            // A null list from the application manager counts as zero languages.
            int len = fragment.contentLanguages != null ? fragment.contentLanguages.size() : 0;
            if (fragment.preselectedLanguages != null && !fragment.preselectedLanguages.isEmpty()) {
                for (int i = 0; i < len; i++) {
                    for (int j = 0; j < defaultLanguageCodeList.size(); j++) {
                        // Example: preselected [HI, en] against content codes hi, pa, en adds hi
                        // and en, while pa logs a mismatch for each entry. The break stops at the
                        // first match, so each content language is added at most once.
                        if (fragment.contentLanguages.get(i).getCode().equalsIgnoreCase(defaultLanguageCodeList.get(j))) {
                            AppLogger.info("defaultLanguages", defaultLanguageCodeList.get(j) + " true  " + fragment.contentLanguages.get(i).getCode());
                            fragment.selectedCodes.add(fragment.contentLanguages.get(i).getCode());
                            break;
                        } else {
                            AppLogger.info("defaultLanguages", defaultLanguageCodeList.get(j) + " false  " + fragment.contentLanguages.get(i).getCode());
                        }
                    }
                }
            } else {
                for (int i = 0; i < len; i++) {
                }
            }
        } else {
            // For a logged-in user, a code from the saved languages is kept only if the
            // preselected list also has it; empty entries and "all" are skipped. This split does
            // not trim, so "hi, en" with preselected "en" matches only hi's check and drops " en".
            // A code listed twice in the preselected string is added twice.
            String preferredLanguages = OttSdkUtils.getOrCreatePreferenceManager(fragment.hostActivity).getLoggedUser().getLanguages();
            AppLogger.debug(fragment.tag4, "preferredLanguages :: " + preferredLanguages);
            if (preferredLanguages != null && !preferredLanguages.isEmpty()) {
                List<String> preferredLanugauges = Arrays.asList(preferredLanguages.split(","));
                for (String s : preferredLanugauges) {
                    for (int j = 0; j < defaultLanguageCodeList.size(); j++) {
                        if (!s.isEmpty() && !s.equalsIgnoreCase("all") && (s.equalsIgnoreCase(defaultLanguageCodeList.get(j)))) {
                            fragment.selectedCodes.add(s);
                        }
                    }
                }
            }
        }
        // Set for both branches, after the selection is complete.
        fragment.noneSelected = fragment.selectedCodes.size() == 0;
        // When word is false, only the selection and its copy are refreshed, and the list, adapter
        // and buttons are left as they were.
        if (word) {
            fragment.languageList = OttSdkUtils.getApplicationManager2(fragment.hostActivity).getContentLanguages();

            if (fragment.languageList != null) {
                // An empty list or a missing recyclerView skips binding but still ends loading. A
                // null list shows a generic toast instead.
                if (fragment.languageList.size() > 0 && fragment.recyclerView != null) {
                    fragment.adapter = new FeatureAdapter(fragment, fragment.languageList);
                    fragment.recyclerView.setAdapter(fragment.adapter);
                    fragment.leftButton.setEnabled(true);
                    fragment.rightButton.setEnabled(true);
                    fragment.selectButton.setEnabled(true);
                    // Landing and OTP flows focus the right button at once. Other flows post a
                    // FocusRunnable to run 300 ms later.
                    if (fragment.screenType != null && (fragment.screenType.value.equalsIgnoreCase(ScreenType.LANDING.value) || fragment.screenType.value.equalsIgnoreCase(ScreenType.OTP_VERIFY.value))) {
                        fragment.rightButton.requestFocus();
                    } else {
                        new Handler().postDelayed(new FocusRunnable(fragment, 25), 300);
                    }
                }
                fragment.setLoading(false);
            } else {
                fragment.setLoading(false);
                Toast.makeText(fragment.hostActivity, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        }
        // The copy is taken after either branch above, so it matches the final selection.
        fragment.previousCodes.clear();
        fragment.previousCodes.addAll(fragment.selectedCodes);
    }

    @Override
    public void loadContent() {
        // An error screen sends focus to its retry control, and otherwise focus goes to the right
        // button.
        if (isErrorVisible())
            focusTryAgain();
        else {
            rightButton.requestFocus();
        }
    }

    @Override
    public void onDestroy() {
        // Empties the code list before the fragment is torn down.
        selectedCodes.clear();
        super.onDestroy();
    }

    /**
     * The same listener instance is attached to all three action buttons in onCreateView.
     */
    public View.OnClickListener clickListener = new ClickListener(this, 29);

    /**
     * Needs a connection. With at least one code, it resets the stored genre key and genre
     * position, builds a comma-separated string and sends it. With no codes, it shows a
     * select-a-language dialog.
     */
    public void saveLanguages(ArrayList selectedCodes) {
        if (ConnectivityChecker.isConnected(hostActivity)) {
            if (selectedCodes.size() > 0) {
                AppPreferences.getInstance(hostActivity).editor.putString("key_genres", "").commit();
                AppConstants.selectedGenrePosition = 0;

                // Join the codes with commas, then drop the trailing comma.
                String selectedLanguageCodes = "";
                // The raw list is read as strings, so a non-string element would throw
                // ClassCastException here.
                for (String item : (ArrayList<String>) selectedCodes) {
                    selectedLanguageCodes = (selectedLanguageCodes + item + ",");
                }
                // For [hi, en] the loop builds "hi,en," and the cut gives "hi,en". The size check
                // above keeps the string non-empty, so the cut cannot go below zero.
                selectedLanguageCodes = selectedLanguageCodes.substring(0, selectedLanguageCodes.length() - 1);
                AppLogger.debug(tag4, "#onClickListener:: selectedLanguageCodes - " + selectedLanguageCodes);

                // A guest's codes are also stored locally as preferred languages; the server
                // update below runs for every user.
                if (OttSdkUtils.getOrCreatePreferenceManager(hostActivity).getLoggedUser() == null){
                    OttSdkUtils.getOrCreatePreferenceManager(hostActivity).setPreferedMultiLanguages(selectedLanguageCodes);

                }

                // Loading stays on until LanguageUpdateCallback replies, and its failure path
                // turns loading off.
                setLoading(true);
                sdk.getUserManager().updateUserPreferences(selectedLanguageCodes, new LanguageUpdateCallback(this));
            } else {
                if (ConnectivityChecker.isConnected(hostActivity)) {
                    HashMap<String, String> args = new HashMap<>();
                    args.put("dialog_key_message", hostActivity.getString(R.string.error_please_select_any_language));
                    NavigationHelper.showDialogByType(hostActivity, DialogType.DIALOG_FAILURE_POPUP, args, null, null);
                } else {
                    Toast.makeText(hostActivity, hostActivity.getResources().getString(R.string.error_checkinternet), Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            Toast.makeText(hostActivity, hostActivity.getResources().getString(R.string.error_checkinternet), Toast.LENGTH_SHORT).show();
        }
    }

    /** Back on the landing and OTP flows leaves them as a save does: OTP restarts main, landing returns RESULT_OK. */
    public void handleBack(ScreenType type) {
        if (type == ScreenType.OTP_VERIFY) {
            NavigationHelper.restartMainActivity(hostActivity, true);
        } else {
            // Any type other than OTP_VERIFY, including null, takes this path.
            hostActivity.setResult(android.app.Activity.RESULT_OK);
        }
        // The host activity is finished in both cases.
        hostActivity.finish();
    }
}
