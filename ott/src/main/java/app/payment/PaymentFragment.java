/*
 * Shows a package summary beside a payment-method chooser, and steps the user through checkout for
 * one purchase. onCreateView reads the package, price, duration and feature data from the
 * arguments Bundle and fills the summary panel. It then builds two payment choices: a one-time QR
 * option and a recurring option. Pressing continue asks the SDK payment manager for an order id,
 * using "nonrecur" or "recur", and a ChangePackageErrorCallback for this fragment receives the
 * answer. showPaymentOption switches between three mutually exclusive panels (options,
 * pay-via-link and QR). The result and resend steps read the shared orderId and subscriptionId
 * fields.
 */
package app.payment;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.context.AnalyticsTracker;
import listeners.ActionListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.evberen.ott.ui.activity.FragmentHelperActivity;
import com.evberen.ott.ui.fragment.packages.PaymentOption;
import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ott.utils.AppPreferences;
import com.evberen.ott.utils.CleverTapTracker;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.payments.packagefeature.DisplayButtons;
import com.evberen.ottsdk.model.payments.packagefeature.Duration;
import com.evberen.ottsdk.model.payments.packagefeature.Feature;
import com.evberen.ottsdk.model.payments.packagefeature.Master;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.analytics2.ScreenType;
import org.json.JSONException;
import org.json.JSONObject;
import app.details2.BitmapTarget;
import util.StringUtils;
import timers.ResendCountdownTimer;
import app.ui.BaseContentFragment;
import video.laminar.tv.chaupal.android.R;

public class PaymentFragment extends BaseContentFragment implements View.OnClickListener, ActionListener {

    public FragmentActivity hostActivity;
    public RecyclerView mOptionsRecyclerView;
    public View rootView;
    public PaymentOptionAdapter optionsAdapter;

    public LinearLayout ll_options;
    public LinearLayout ll_pay_via_link;
    public LinearLayout ll_qr_code;

    public Button buttonContinue;
    public TextView mobileNumber;

    /**
     * showPaymentOption compares its argument to these three strings ignoring case. Any other
     * value falls back to the options panel.
     */
    public String optionsState = "isOptions";
    public String payViaLickState = "isPayViaLick";
    public String qrCodeState = "isQRCode";
    public List<com.evberen.ott.ui.fragment.packages.PaymentOption> paymentOptions = new ArrayList<>();

    public View groupDivider;
    public FrameLayout rightFrame;

    public Button buttonLinkContinue;
    public Button buttonQRContinue;
    public static PaymentFragment instance;
    public Master packageMaster;
    public ArrayList features;
    public RequestManager glideRequestManager;
    public boolean focusOnLinkButton = false;
    public RecyclerView recyclerViewFeatures;
    public LinearLayout layoutPackage;
    public TextView textViewSubtitle;

    public TextView filterTitle;
    public TextView filterCurrency;
    public TextView filterPrice;
    public TextView filterDuration;
    public ImageView packageItemImage;

    public Toast limitToast = null;

    public DisplayButtons displayButtons;

    /**
     * This is the index into optionsAdapter.items of the chosen option, and onClick reads it
     * through the adapter's fragment reference. The default 0 points at the one-time QR option,
     * which onCreateView adds first.
     */
    public int selectedOptionIndex = 0;
    public ImageView qrImage;
    /**
     * Sent under the "gateway" key in both the order-id request and the resend payload.
     */
    public String  gateway = "razorpay";
    public String orderId = null;;
    public boolean qrFlowPending = false;
    public Button tv_resend_payment_link;
    public MediaCatalogManager mediaCatalogManager;
    public String packageId=null;
    /**
     * Glide loads this into the QR panel each time that panel is shown. While it is empty there is
     * nothing meaningful to load.
     */
    public String imageUrl = "";
    public String subscriptionId = "";

    public String operatorName="";
    public String durationName="";
    public String durationUnits="";


    @Override
    public void loadContent() {
        // Only acts while the error view is showing, by moving focus to its retry control. The
        // content itself is built once in onCreateView.
        if(isErrorVisible()){
            focusTryAgain();
        }
    }

    public void showPaymentResult() {
        // A missing or empty order id shows the subscribe toast and stays on this screen.
        // Otherwise the order id is passed as "bundle_payment_status" to the success/failure
        // screen, which requires the host to be a FragmentHelperActivity.
        if(orderId == null || orderId.length() == 0){
            Toast.makeText(hostActivity, hostActivity.getResources().getString(R.string.subscribe_package_watch_content), Toast.LENGTH_LONG).show();
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("bundle_payment_status", orderId);
        ((FragmentHelperActivity) hostActivity).showScreen(ScreenType.PAYMENT_SUCCESS_FAILURE, bundle);

    }

    /**
     * onClick compares this for equality with MAX_RESEND_COUNT to block further resends. onResume
     * resets it to 0 on every resume.
     */
    public int resendClickCount =0;
    public int MAX_RESEND_COUNT = 3;

    /**
     * Builds the order request from the payment type, packageId and gateway, shows the loader, and
     * sends it through the SDK payment manager. If packageId is null, org.json's put removes the
     * "packages" key instead of storing null.
     */
    public void requestOrderId(String rzpaytype) {

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("rzpaytype", rzpaytype);
                jsonObject.put("packages", packageId);
                jsonObject.put("gateway", gateway);
            } catch (JSONException e) {
                e.printStackTrace();
            }


            setLoading(true);
            OttSdkUtils.getSdk(hostActivity).getPaymentManager().getOrderId(jsonObject, new ChangePackageErrorCallback(this));
    }

    /**
     * Counts down 120000 ms in 1000 ms ticks, which is 120 ticks or two minutes. It is started by
     * an allowed resend and cancelled by link continue or by returning to the options panel.
     */
    public CountDownTimer resendTimer = new ResendCountdownTimer(this, 120000L, 1000L, 1);


    public void showPaymentOption(String option) {
        if (option.equalsIgnoreCase(optionsState)) {
            // Leaving for the options panel stops any running resend countdown.
            if(resendTimer!=null){
                resendTimer.cancel();
            }
            ll_options.setVisibility(View.VISIBLE);
            ll_qr_code.setVisibility(View.GONE);
            ll_pay_via_link.setVisibility(View.GONE);
            Handler handler = new Handler();
            // Focus is handled through a post 150 ms later rather than immediately, after the
            // options panel has just been made visible. focusOnLinkButton is cleared so that
            // setPaymentPanelVisible uses the same delayed path.
            handler.postDelayed(new FocusChildRunnable(this,0), 150);
            focusOnLinkButton = false;

        } else if (option.equalsIgnoreCase(payViaLickState)) {
            ll_options.setVisibility(View.GONE);
            ll_qr_code.setVisibility(View.GONE);
            ll_pay_via_link.setVisibility(View.VISIBLE);
            buttonLinkContinue.requestFocus();
            // Makes setPaymentPanelVisible put focus back on a continue button instead of on the
            // option list.
            focusOnLinkButton = true;

        }
        else if (option.equalsIgnoreCase(qrCodeState)) {
            // The Glide load of imageUrl runs asynchronously, so the bitmap arrives after the QR
            // panel below is already visible.
            Glide.with(this)
                    .asBitmap()
                    .load(imageUrl)
                    .into(new BitmapTarget(this,1));
            ll_options.setVisibility(View.GONE);
            ll_qr_code.setVisibility(View.VISIBLE);
            ll_pay_via_link.setVisibility(View.GONE);
            buttonQRContinue.requestFocus();
            focusOnLinkButton = true;
        }
         else {
            // An unrecognised state shows the options panel but leaves focus and the resend timer
            // unchanged.
            ll_options.setVisibility(View.VISIBLE);
            ll_qr_code.setVisibility(View.GONE);
            ll_pay_via_link.setVisibility(View.GONE);
        }


    }

    public final void setPaymentPanelVisible(boolean isVisible) {
        // The package panel, right frame and divider are always shown or hidden together. When
        // shown with focusOnLinkButton set, focus goes to QR continue if that button is visible,
        // otherwise to link continue. When the flag is clear, focus takes the same delayed 150 ms
        // path as the options panel.
        if(isVisible) {
            layoutPackage.setVisibility(View.VISIBLE);
            rightFrame.setVisibility(View.VISIBLE);
            groupDivider.setVisibility(View.VISIBLE);
            if(focusOnLinkButton){
                if(buttonQRContinue.getVisibility() == View.VISIBLE) {
                    buttonQRContinue.requestFocus();
                }
                else {
                    buttonLinkContinue.requestFocus();
                }
            }
            else {
                Handler handler = new Handler();
                handler.postDelayed(new FocusChildRunnable(this, 1), 150);
            }

        } else {
            layoutPackage.setVisibility(View.GONE);
            rightFrame.setVisibility(View.GONE);
            groupDivider.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Captured here because the other callbacks use hostActivity and assume it is already set.
        hostActivity = getActivity();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.button_link_continue:
                AnalyticsTracker.getInstance().log("PaymentFragment > button_link_continue > onClick");
                // Stops the countdown and returns the resend button to focusable, its default
                // label and white text before the result step runs.
                resendTimer.cancel();
                tv_resend_payment_link.setFocusable(true);
                tv_resend_payment_link.setText(hostActivity.getResources().getString(R.string.resend_payment_link));
                tv_resend_payment_link.setTextColor(hostActivity.getResources().getColor(R.color.white));
                showPaymentResult();
                break;
            case R.id.button_option_continue:
                // Index 0 is the QR option, which reveals QR continue and requests a "nonrecur"
                // order. Index 1 hides that button and requests "recur". For example, after the
                // user picks the second row, isQRCode is false, so "recur" is sent.
                if(((PaymentOption) optionsAdapter.items.get(optionsAdapter.fragment.selectedOptionIndex)).isQRCode){
                    buttonQRContinue.setVisibility(View.VISIBLE);
                    requestOrderId("nonrecur");
                }
                else{
                    buttonQRContinue.setVisibility(View.GONE);
                    requestOrderId("recur");
                }
                CleverTapTracker.getInstance();
                String packageName = packageMaster.getName();
                // The units and name are joined with no separator, so units "3" and name "Months"
                // give "3Months".
                String duration = durationUnits+durationName;
                // package selection event data
                try {
                    HashMap<String, Object> eventData = new HashMap<>();
                    eventData.put("Package_Name", packageName);
                    eventData.put("Operator_Name", operatorName);
                    eventData.put("Package_Duration", duration);
                    eventData.put("Platform", CleverTapTracker.getPlatform());
                } catch (NullPointerException e) {
                }
                break;
            case R.id.button_qr_continue:
                AnalyticsTracker.getInstance().log("PaymentFragment > button_qr_continue > onClick");
                showPaymentResult();
                break;

            case R.id.tv_resend_payment_link:
                AnalyticsTracker.getInstance().log("PaymentFragment > tv_resend_payment_link > onClick");
                // Once the count equals MAX_RESEND_COUNT (3), only the limit toast appears. The
                // previous limit toast is cancelled first, so repeated presses replace it rather
                // than queue up.
                if (resendClickCount==MAX_RESEND_COUNT){
                    AppLogger.log("resendClickCount", resendClickCount+ "  if");
                    String toastMsg = hostActivity.getResources().getString(R.string.request_limit_exceeded);
                    try {
                        if (limitToast!=null)
                            limitToast.cancel();
                        limitToast = Toast.makeText(hostActivity, toastMsg, Toast.LENGTH_SHORT);
                        limitToast.show();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else {

                    AppLogger.log("resendClickCount", resendClickCount+ "  else");
                    // Starts the two-minute countdown, and makes the resend button unfocusable
                    // with the dimmed resend colour.
                    resendTimer.start();
                    tv_resend_payment_link.setFocusable(false);
                    tv_resend_payment_link.setTextColor(hostActivity.getResources().getColor(R.color.resend_payment_text_color));
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("subscription_id", subscriptionId);
                        jsonObject.put("orderid", orderId);
                        jsonObject.put("gateway", gateway);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // A null or empty subscriptionId shows the subscribe toast and leaves onClick
                    // at once. Otherwise the loader is shown.
                    if (subscriptionId != null && subscriptionId.length() != 0) {
                        setLoading(true);
                    } else {
                        Toast.makeText(hostActivity, hostActivity.getResources().getString(R.string.subscribe_package_watch_content), Toast.LENGTH_LONG).show();
                        return;
                    }

                }

                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The static reference always points to the most recently created PaymentFragment, and
        // each new one overwrites it.
        instance = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.payment_page, container, false);
        bindErrorViews(rootView);
        // The loader covers view setup until setLoading(false) runs near the end of this method.
        setLoading(true);
        packageItemImage = (ImageView) rootView.findViewById(R.id.package_item_image);
        filterTitle = (TextView) rootView.findViewById(R.id.package_item_title);
        filterCurrency = (TextView) rootView.findViewById(R.id.package_item_currency);
        filterPrice = (TextView) rootView.findViewById(R.id.package_item_price);
        filterDuration = (TextView) rootView.findViewById(R.id.package_item_duration);
        textViewSubtitle = (TextView) rootView.findViewById(R.id.package_item_subtitle);
        recyclerViewFeatures = (RecyclerView) rootView.findViewById(R.id.package_item_features_recyclerView);

        ll_options = (LinearLayout)rootView.findViewById(R.id.options_layout);
        ll_pay_via_link = (LinearLayout)rootView.findViewById(R.id.pay_via_link_layout);
        ll_qr_code = (LinearLayout)rootView.findViewById(R.id.qr_code_layout);
        glideRequestManager = Glide.with(hostActivity);
        groupDivider = rootView.findViewById(com.imaads.R.id.group_divider);
        rightFrame = (FrameLayout) rootView.findViewById(R.id.right_frame_payments);
        layoutPackage = (LinearLayout) rootView.findViewById(R.id.package_layout);

        buttonContinue = (Button) rootView.findViewById(R.id.button_option_continue);
        buttonContinue.setOnClickListener(this);
        mOptionsRecyclerView = (RecyclerView)rootView.findViewById(R.id.OptionsRecyclerView);
        buttonLinkContinue = (Button) rootView.findViewById(R.id.button_link_continue);
        buttonLinkContinue.setOnClickListener(this);

        TextView tv_sercure_link = (TextView)rootView.findViewById(R.id.tv_secure_link);
        mobileNumber = (TextView) rootView.findViewById(R.id.tv_mobile_number);
        tv_resend_payment_link = (Button) rootView.findViewById(R.id.tv_resend_payment_link);
        tv_resend_payment_link.setOnClickListener(this);

        buttonQRContinue = (Button) rootView.findViewById(R.id.button_qr_continue);
        buttonQRContinue.setOnClickListener(this);
        qrImage = (ImageView)rootView.findViewById(R.id.qr_image);

        Bundle bundle = getArguments();
        // The arguments must carry the package master, the feature list, the display buttons and
        // the durations, because each one is dereferenced below.
        packageMaster = (Master) bundle.getParcelable(AppConstants.PACKAGE_MASTER);
        String currency = bundle.getString("packageItemCurrency");
        String price = bundle.getString("packageListItemPrice");
        String salePrice = bundle.getString("packageSaleItemPrice");
        String duration = bundle.getString("packageDuration");
        String featuresJSON = bundle.getString("featuresJson");
        String tomPackageId = bundle.getString("packageId");
        operatorName = bundle.getString("operatorName");

        // The JSON string maps feature codes to values. This local variable hides the field
        // this.features, which holds the Feature list from the same Bundle.
        JsonObject features = new Gson().fromJson(featuresJSON, JsonObject.class);
        this.features = bundle.getParcelableArrayList(AppConstants.PACKAGE_FEATURES);
        displayButtons = (DisplayButtons) bundle.getParcelable(AppConstants.DISPLAY_BUTTONS);

        // packageId keeps its null default if the arguments have no "packageId".
        if(tomPackageId!=null){
            packageId = tomPackageId;
        }

        ArrayList<Duration> durations = bundle.getParcelableArrayList(AppConstants.PACKAGE_DURATIONS);

        mediaCatalogManager = OttSdkUtils.getOrCreateMediaManager(hostActivity);

        Drawable placeHolderImage = getResources().getDrawable(R.drawable.premium_red);
        glideRequestManager.load(OttSdkUtils.getAbsoluteImageUrl(hostActivity,packageMaster.getAttributes().getIconPath())).placeholder(placeHolderImage)
                .error(placeHolderImage).into(packageItemImage);
        filterTitle.setText(packageMaster.getName());
        filterCurrency.setText(currency);
        filterPrice.setText(salePrice);
        // Each Duration whose code equals the bundle's duration sets the " /name" label,
        // durationName and durationUnits, so the last match wins. For example, time field name
        // "Month" shows " /Month". With no match, the duration label is left unset and
        // durationName and durationUnits stay "".
        for (int i = 0; i < durations.size(); i++) {
            if (durations.get(i).getCode().equals(duration)) {
                filterDuration.setText(StringUtils.builder(" /").append(durations.get(i).getTimeFieldName()).toString());
                durationName = durations.get(i).getTimeFieldName();
                if(durations.get(i).getTimeUnits()!=null){
                    durationUnits = durations.get(i).getTimeUnits().toString();
                }
            }
        }
        // The subtitle is shown only when the header text is not blank after trimming.
        if(packageMaster.getAttributes().getHeaderText() != null && packageMaster.getAttributes().getHeaderText().trim().length() > 0) {
            textViewSubtitle.setText(packageMaster.getAttributes().getHeaderText());
            textViewSubtitle.setVisibility(View.VISIBLE);
        } else {
            textViewSubtitle.setVisibility(View.GONE);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(
                recyclerViewFeatures.getContext(), 1,false);
        recyclerViewFeatures.setLayoutManager(layoutManager);
        recyclerViewFeatures.setFocusable(false);

        // A feature is kept only if its code is non-empty and present in the JSON, with the JSON
        // value read as a string. Every kept item gets the sale price, which must parse as a
        // double or Double.parseDouble throws.
        ArrayList<FeatureItem> SIDFeatures = new ArrayList<>();
        for (int i = 0; i < this.features.size(); i++) {
            FeatureItem featureItem = new FeatureItem();

            Feature feature = (Feature) this.features.get(i);
            if (feature != null) {
                String code = feature.getCode();
                if(code != null && !code.equalsIgnoreCase("")) {
                    if(features.get(feature.getCode()) != null){
                        featureItem.value = features.get(feature.getCode()).getAsString();
                    }else{

                        continue;
                    }
                    featureItem.price = Double.parseDouble(salePrice);
                    featureItem.valueType = feature.getDataType();
                    featureItem.title = feature.getName();
                    featureItem.description = feature.getDescription();
                    SIDFeatures.add(featureItem);
                }
            }
        }

        PaymentOptionAdapter featuresAdapter = new PaymentOptionAdapter(this,SIDFeatures, null);
        recyclerViewFeatures.setAdapter(featuresAdapter);

        mOptionsRecyclerView.setHasFixedSize(true);

        buttonContinue = (Button) rootView.findViewById(R.id.button_option_continue);
        buttonContinue.setOnClickListener(this);

        // Create a layout manager for your RecyclerView
        mOptionsRecyclerView = (RecyclerView)rootView.findViewById(R.id.OptionsRecyclerView);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(hostActivity);
        mOptionsRecyclerView.setLayoutManager(mLayoutManager);

            // Always exactly two options. The first is created with true and the non-recurring
            // texts, the second with false and the recurring texts. onClick relies on this order.
            paymentOptions.clear();
            PaymentOption paymentOption1 = new PaymentOption(true,displayButtons.getBtnNonRecurText(),displayButtons.getBtnNonRecurSubtitle());
            paymentOptions.add(paymentOption1);
            PaymentOption paymentOption2 = new PaymentOption(false,displayButtons.getBtnRecurText(),displayButtons.getBtnRecurSubtitle());
            paymentOptions.add(paymentOption2);

        optionsAdapter = new PaymentOptionAdapter( this,paymentOptions,1);
        // After the two adds above the size is always 2, so the adapter is attached whenever the
        // view was found.
        if (paymentOptions.size() > 0 && mOptionsRecyclerView != null) {
            mOptionsRecyclerView.setAdapter(optionsAdapter);
        }


        // The stored mobile number defaults to "". When it is empty, the label keeps its layout
        // text.
        String mobileNumberVal = AppPreferences.getInstance(hostActivity).preferences.getString("user_mobile_number", "");
        if (mobileNumberVal != null && mobileNumberVal.length() > 0) {
            mobileNumber.setText("Sent to your mobile number\n" + " +91"+mobileNumberVal);
        }

        setLoading( false);

        buttonContinue.setOnKeyListener(new KeyNavigationListener(this,0));
        buttonLinkContinue.setOnKeyListener(new KeyNavigationListener(this,1));
        tv_resend_payment_link.setOnKeyListener(new KeyNavigationListener(this,2));

        // The screen always opens on the options panel, which also cancels the timer and schedules
        // the delayed focus.
        showPaymentOption(optionsState);

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resetting the count here means the resend limit applies to each visit to the screen, not
        // to the fragment's whole life.
        resendClickCount = 0;
        setPaymentPanelVisible(true);

    }

    @Override
    public void onAction() {
        setLoading( false);
        setPaymentPanelVisible(true);
        showPaymentOption(optionsState);
    }



}
