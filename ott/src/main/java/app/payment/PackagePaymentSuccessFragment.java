/*
 * Shows the outcome of an in-app purchase from values passed in the fragment arguments. onAttach
 * caches the host activity, and onCreateView reads the iap_* keys to fill the title, subtitle,
 * package text and background image for either a success or a failure. onResume and loadContent
 * move focus back to the start button. That one button serves both outcomes: its text becomes
 * start watching or retry, and its click and key handling are attached in onCreateView. The
 * argument keys match the bundles that PaymentStatusCallback builds.
 */
package app.payment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;

import app.analytics2.ScreenType;
import app.auth.ClickHandler;
import app.ui.BaseContentFragment;
import app.ui.SwitchKeyListener;

import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.CleverTapTracker;

import java.util.HashMap;
import java.util.Objects;

import video.laminar.tv.chaupal.android.R;

public class PackagePaymentSuccessFragment extends BaseContentFragment {

    public static final int DEFAULT_INDEX = 0;
    public FragmentActivity hostActivity;
    public AppCompatButton startButton;
    /**
     * Null until the iap_payment_status argument is read. While it stays null, as when the key or
     * the whole bundle is missing, neither outcome is applied and the layout keeps its inflated
     * defaults.
     */
    public Boolean paymentStatus = null;
    /**
     * Read from the AppConstants.FIREBASE_EVENT argument as a serialized ScreenType.
     */
    public ScreenType paymentSource;

    @Override
    public void loadContent() {
        startButton.requestFocus();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Cached at attach because onCreateView reads string resources through hostActivity, and
        // attach always happens before the view is created.
        this.hostActivity = getActivity();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.us_fragment_package_payment_success, container, false);

        //Referrence of the UI components
        AppCompatTextView title = (AppCompatTextView) root.findViewById(com.imaads.R.id.title);
        startButton = (AppCompatButton) root.findViewById(R.id.action_start_watching);
        AppCompatTextView generalPackage = (AppCompatTextView) root.findViewById(R.id.general_package);
        AppCompatTextView freeTrail = (AppCompatTextView) root.findViewById(R.id.free_trail);
        AppCompatTextView subtitle = (AppCompatTextView) root.findViewById(R.id.subtitle);
        ImageView background_image = root.findViewById(R.id.background_image);

        //Hide Free Trail Message
        freeTrail.setVisibility(View.GONE);

        //Set Ellipse Image
        ImageView ellipse_image = root.findViewById((R.id.ellipse_image));
        ellipse_image.setImageResource(R.drawable.ic_payment_success_ellipse);

        //Receive Common data bundle data in this fragment and set it in UI Components
        Bundle args = getArguments();
        if (args != null) {
            // Each message defaults to an empty string when its key is absent.
            String freeTrailMessage = "";
            String paymentMessage = "";
            String subscriptionMessage = "";
            if (args.containsKey("iap_payment_status")) {
                paymentStatus = args.getBoolean("iap_payment_status");
            }
            if (args.containsKey("iap_payment_freetrial_message")) {
                freeTrailMessage = args.getString("iap_payment_freetrial_message");
            }
            if (args.containsKey("iap_payment_message")) {
                paymentMessage = args.getString("iap_payment_message");
            }
            if (args.containsKey("iap_payment_subscription_message")) {
                subscriptionMessage = args.getString("iap_payment_subscription_message");
            }
            if (args.containsKey(AppConstants.FIREBASE_EVENT)) {
                paymentSource = (ScreenType) args.getSerializable(AppConstants.FIREBASE_EVENT);
            }
            String packageName = null;
            if (args.containsKey("iap_package_name")) {
                packageName = args.getString("iap_package_name");
            }
            String currency = null;
            if (args.containsKey("iap_package_currency")) {
                currency = args.getString("iap_package_currency");
            }
            String currency_value = null;
            if (args.containsKey("iap_package_currency_value")) {
                currency_value = args.getString("iap_package_currency_value");
            }
            //Setting Data to the UI Components
            if (paymentStatus != null) {
                if (paymentStatus) {
                    background_image.setImageResource(R.drawable.ic_subscription_payment_succes_icon);
                    startButton.setText(hostActivity.getResources().getString(R.string.start_watching));

                    // Only the package details that were actually passed in are added, under
                    // plan_name, param_currency and param_value.
                    HashMap<String, String> hashMap = new HashMap<>();
                    if (packageName != null) {
                        hashMap.put("plan_name", packageName);
                    }
                    if (currency != null) {
                        hashMap.put("param_currency", currency);
                    }
                    if (currency_value != null) {
                        hashMap.put("param_value", currency_value);
                    }

                    CleverTapTracker tracker = CleverTapTracker.getInstance();
                    Objects.requireNonNull(tracker);
                    // A free-trial message that is blank after trimming, such as "  ", hides the
                    // subtitle instead of leaving empty space.
                    if (freeTrailMessage != null && freeTrailMessage.trim().length() > 0) {
                        subtitle.setText(freeTrailMessage);
                        subtitle.setVisibility(View.VISIBLE);
                    } else {
                        subtitle.setVisibility(View.GONE);
                    }
                    // The placeholder is replaced with the package name, so "Welcome to
                    // {planName}" with package Gold becomes "Welcome to Gold".
                    if (paymentMessage.contains("{planName}")) {
                        paymentMessage = paymentMessage.replace("{planName}", packageName);
                    }
                    title.setText(paymentMessage);
                    generalPackage.setText(subscriptionMessage);
                    startButton.requestFocus();
                } else {
                    // This default survives only when the key is absent. The failure bundle that
                    // PaymentStatusCallback builds always includes the key, using "" when no error
                    // was stored, and that leaves the subtitle blank.
                    String errorMessage = "Something went wrong";
                    if (args.containsKey("iap_payment_failed_error")) {
                        errorMessage = args.getString("iap_payment_failed_error");

                    }
                    background_image.setImageResource(R.drawable.ic_subscription_payment_failed_icon);
                    startButton.setText(hostActivity.getResources().getString(R.string.retry));
                    title.setText(hostActivity.getResources().getString(R.string.errortransactionfailed));
                    subtitle.setText(errorMessage);
                    subtitle.setVisibility(View.VISIBLE);
                    startButton.requestFocus();

                }
            }
        }

        // Focus is requested here for every outcome, including a null status, so the screen opens
        // with the button focused.
        startButton.requestFocus();
        // Click and key handling are attached whatever the outcome; ClickHandler and
        // SwitchKeyListener receive this fragment and a fixed number.
        startButton.setOnClickListener(new ClickHandler(this, 10));
        startButton.setOnKeyListener(new SwitchKeyListener(this, 1));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped while the fragment is detached, or before onAttach has set hostActivity.
        if ((hostActivity == null) || !isAdded()) return;
        if (startButton != null) {
            startButton.requestFocus();
            // Runs on every resume, so returning to this screen puts focus on the button again.
            startButton.setFocusable(true);
        }
    }

}
