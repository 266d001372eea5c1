/*
 * Shows a yearly and a monthly plan side by side and starts a purchase for the one clicked.
 * onCreateView takes both plan bundles and the current duration code from the fragment arguments,
 * and merges in the host intent's extras when they carry the intent-extra key. updateTabColors
 * then focuses and highlights the current plan, and runs again on resume. A click picks "Y" or "M"
 * and stamps the plan action type on the matching bundle. It then resumes a stored signup
 * reference, sends a guest to signup, or opens the in-app purchase activity for a logged-in user.
 */
package app.payment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.evberen.ott.iap.IAPActivity;
import com.evberen.ott.ui.activity.FragmentHelperActivity;
import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.AppPreferences;
import com.evberen.ott.utils.CleverTapTracker;
import com.evberen.ott.utils.AppConfig;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ottsdk.OttSDK;

import app.analytics2.PlanType;
import app.analytics2.ScreenType;
import app.ui.BaseContentFragment;

import java.util.HashMap;

import video.laminar.tv.chaupal.android.R;

public class PackageUpgradeFragment extends BaseContentFragment {
    public RelativeLayout yearlyLayout;
    public RelativeLayout monthlyLayout;
    public AppCompatTextView yearlyText;
    public AppCompatTextView monthlyText;
    public AppCompatTextView yearlyPriceText;
    public AppCompatTextView monthlyPriceText;
    public AppCompatButton continueYearlyButton;
    public AppCompatButton continueMonthlyButton;
    /**
     * Captured in onAttach and used by onCreateView and the click listener; nothing here clears
     * it.
     */
    public FragmentActivity attachedActivity;
    public AppPreferences prefs;
    /**
     * Values put into these bundles by getPaymentBundle and launchIapActivity stay there, so a
     * signup reference added on one click is still present on later clicks.
     */
    public Bundle yearlyBundle, monthlyBundle;
    /**
     * "M" (any case) marks monthly as the current plan; null or any other value is treated as
     * yearly by updateTabColors.
     */
    public String durationCode;
    /**
     * Replaced by the host intent's extras when they hold the intent-extra key; otherwise it stays
     * an empty Bundle.
     */
    public boolean hasIntentExtras = false;
    /**
     * Read from the "plan_action_type" argument. It stays null when that argument is missing or of
     * another type, and is then stored as null in the payment bundles.
     */
    public PlanType planActionType;
    public Bundle intentExtras = new Bundle();

    /**
     * One listener serves both plan layouts and tells them apart by view id.
     */
    public View.OnClickListener clickListener = view -> {
        // Defaults to yearly, so a view that is neither layout is treated as the yearly plan.
        String code = "Y";
        if (view.getId() == yearlyLayout.getId()) {
            code = "Y";
        } else if (view.getId() == monthlyLayout.getId()) {
            code = "M";
        }

        if (prefs == null)
            prefs = AppPreferences.getInstance(getActivity());
        // A stored reference that is non-blank and not "-1" goes straight to the purchase
        // activity, skipping the login check and the analytics block below. For example, " " or
        // "-1" falls through to the else branch.
        String signupReferenceId = prefs.preferences.getString("pref_key_signup_reference_id", "");
        if (signupReferenceId != null && signupReferenceId.trim().length() > 0 && !signupReferenceId.equalsIgnoreCase("-1")) {
            launchIapActivity(signupReferenceId, code);
        } else {
            // With no logged-in user, the chosen plan bundle goes to signup. Inside the helper
            // activity the screen is switched in place; elsewhere the navigation helper opens the
            // signup fragment.
            if (OttSdkUtils.getOrCreatePreferenceManager(attachedActivity).getLoggedUser() == null) {
                if (attachedActivity instanceof FragmentHelperActivity) {
                    ((FragmentHelperActivity) attachedActivity).showScreen(ScreenType.SIGNUP, getPaymentBundle(code));
                } else {
                    NavigationHelper.showSignUpFragment(getActivity(), getPaymentBundle(code));
                }
            } else {
                launchIapActivity("", code);
            }

            // Analytics properties are built only on this path. A NullPointerException, such as
            // from a plan bundle that was never set, is swallowed; other exceptions are not.
            try {
                HashMap<String,Object> properties = new HashMap<>();
                Bundle bundle = getPaymentBundle(code);
                if (bundle != null) {
                    properties.put("Section_Menu", "Packages");
                    properties.put("Package_Name", bundle.getString("iap_package_name"));
                    properties.put("Package_Duration", bundle.getString("iap_package_duration_code"));
                    properties.put("Package_Type", bundle.getString("iap_package_type"));
                    properties.put("Payment_Value", bundle.getString("iap_package_currency_value"));
                    properties.put("CURRENCY_TYPE", bundle.getString("iap_package_currency"));
                    // The gateway is recorded only when it is present and non-empty.
                    if (bundle.getString(AppConstants.PAYMENT_GATEWAY_KEY) != null && !bundle.getString(AppConstants.PAYMENT_GATEWAY_KEY).equalsIgnoreCase(""))
                        properties.put("Payment_Gateway", bundle.getString(AppConstants.PAYMENT_GATEWAY_KEY));
                    if (bundle.getString("iap_package_currency") != null) {
                        properties.put("is_Free_Trail",  "" + bundle.getString("iap_package_currency"));
                    }
                    CleverTapTracker.getInstance();
                }
            }catch (NullPointerException nullPointerException) {
            }
        }
    };

    public final void updateTabColors() {
        // When monthly is current, it takes focus and the "Your plan" label, its texts turn white
        // and the yearly texts take the theme colour. The else branch mirrors this for yearly.
        if (durationCode != null && durationCode.equalsIgnoreCase("M")) {
            monthlyLayout.requestFocus();
            continueYearlyButton.setText("Select");
            continueMonthlyButton.setText("Your plan");
            yearlyText.setTextColor(getResources().getColor(R.color.theme_color));
            yearlyPriceText.setTextColor(getResources().getColor(R.color.theme_color));
            monthlyText.setTextColor(getResources().getColor(R.color.white));
            monthlyPriceText.setTextColor(getResources().getColor(R.color.white));
        } else {
            yearlyLayout.requestFocus();
            continueMonthlyButton.setText("Select");
            continueYearlyButton.setText("Your plan");
            yearlyText.setTextColor(getResources().getColor(R.color.white));
            yearlyPriceText.setTextColor(getResources().getColor(R.color.white));
            monthlyText.setTextColor(getResources().getColor(R.color.theme_color));
            monthlyPriceText.setTextColor(getResources().getColor(R.color.theme_color));
        }
    }

    /**
     * Anything other than "M" (any case) yields the yearly bundle. Both branches stamp the current
     * plan action type first, and throw if that bundle was never set from the arguments.
     */
    public final Bundle getPaymentBundle(String packageDuration) {
        if (packageDuration.equalsIgnoreCase("M")) {
            monthlyBundle.putSerializable("iap_payment_context", planActionType);
            return monthlyBundle;
        } else {
            yearlyBundle.putSerializable("iap_payment_context", planActionType);
            return yearlyBundle;
        }
    }

    /**
     * userId carries the signup reference; when it is blank, only the plan and context are sent.
     * startActivityForResult is called on the activity, so the result under request code 111
     * reaches the host activity rather than this fragment.
     */
    public final void launchIapActivity(String userId, String packageDuration) {
        Intent iapIntent = new Intent(getActivity(), IAPActivity.class);
        Bundle bundle = getPaymentBundle(packageDuration);
        if (userId.trim().length() > 0)
            bundle.putString("signup_reference_id", userId);
        bundle.putSerializable("iap_payment_context", planActionType);
        iapIntent.putExtras(bundle);
        getActivity().startActivityForResult(iapIntent, 111);
        // Cross-fades instead of using the default activity transition.
        getActivity().overridePendingTransition(com.imaads.R.anim.abc_fade_in, com.imaads.R.anim.abc_fade_out);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        attachedActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.lay_upgrade_fragment, container, false);
        AppCompatTextView title = view.findViewById(com.imaads.R.id.title);
        AppCompatTextView subTtile = view.findViewById(R.id.subtitle);
        continueYearlyButton = view.findViewById(R.id.action_continue);
        yearlyLayout = view.findViewById(R.id.anual_lay);
        monthlyLayout = view.findViewById(R.id.monthly_lay);
        yearlyText = view.findViewById(R.id.package_type_text);
        monthlyText = view.findViewById(R.id.package_type_text_monthly);
        yearlyPriceText = view.findViewById(R.id.package_Price_text);
        monthlyPriceText = view.findViewById(R.id.package_Price_text_monthly);
        AppCompatTextView yearlyDurationText = view.findViewById(R.id.package_duration_text);
        AppCompatTextView monthlyDurationText = view.findViewById(R.id.package_duration_text_monthly);
        continueMonthlyButton = view.findViewById(R.id.action_continue_monthly);
        // Creates the SDK singleton if none exists yet, before anything below uses it.
        if (OttSDK.getInstance() == null) {
            OttSDK.getNewInstance(getActivity(), AppConfig.device);
        }

        PackagePromotion packagePromotion = new PackagePromotion();
        // A null promotion string leaves the default PackagePromotion; malformed JSON makes Gson
        // throw.
        String promotionJson = OttSdkUtils.getAppConfigurations2(attachedActivity).getSignupPackagePromotion();
        Gson promotionGson = new Gson();
        if (promotionJson != null)
            packagePromotion = promotionGson.fromJson(promotionJson, PackagePromotion.class);


        yearlyLayout.setOnClickListener(clickListener);
        monthlyLayout.setOnClickListener(clickListener);

        yearlyLayout.setOnFocusChangeListener((view1, hasFocus) -> {
        });



        Bundle bundle = getArguments();

        // Only when the intent-extra key is present are the host intent's extras copied into both
        // plan bundles below. putAll overwrites any plan keys with the same names.
        if (getActivity().getIntent() != null && getActivity().getIntent().getExtras() != null
                && getActivity().getIntent().getExtras().getString(AppConstants.INTENT_EXTRA_KEY) != null) {
            hasIntentExtras = true;
            intentExtras = getActivity().getIntent().getExtras();
        } else {
            hasIntentExtras = false;
        }

        // A missing yearly or monthly bundle leaves that field null, and later reads of it throw.
        if (bundle.getBundle("iap_bundle_yearly") != null) {
            yearlyBundle = bundle.getBundle("iap_bundle_yearly");
            if (hasIntentExtras)
                yearlyBundle.putAll(intentExtras);
        }

        if (bundle.getString("iap_package_duration_code") != null)
            durationCode = bundle.getString("iap_package_duration_code");

        if (bundle.getString("iap_name") != null)
            bundle.getString("iap_name");

        if (bundle.getBundle("iap_bundle_monthly") != null) {
            monthlyBundle = bundle.getBundle("iap_bundle_monthly");

            if (hasIntentExtras)
                monthlyBundle.putAll(intentExtras);
        }


        // Runs before planActionType is read, and depends only on durationCode and the bound
        // views.
        updateTabColors();

        try {
            ScreenType fragmentSource = (ScreenType) bundle.getSerializable(AppConstants.SCREEN_TYPE_KEY);
        } catch (Exception e) {

        }


        try {
            // A ClassCastException from an argument of another type is swallowed, leaving
            // planActionType null.
            planActionType = (PlanType) getArguments().getSerializable("plan_action_type");
        } catch (Exception e) {
        }

        yearlyBundle.getString("iap_package_currency_value");
        // Always ends in a NullPointerException at this point
        throw new NullPointerException();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on resume so focus and highlight return to the current plan after another
        // screen has covered this one.
        updateTabColors();
    }

    @Override
    public void loadContent() {

    }
}
