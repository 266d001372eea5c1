/*
 * Shows a purchase or plans screen whose layout depends on AppConfig.isTvMode. On phones it only
 * shows the buy message. On TV it fills the header, partner image and QR description from a plans
 * JSON, then builds a base64 token of device, session and user details and appends it to either
 * the flexi plan URL or the site URL. The flexi link goes to a short-link request through Retrofit
 * and comes back through ShortLinkCallback, while the site link is handed to HeartbeatTask on a
 * Handler. onAttach must run before onCreateView, because settingsMode is set from the arguments
 * there.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;

import com.appsflyer.AppsFlyerLib;
import com.bumptech.glide.Glide;
import com.evberen.ott.OttApplication;
import com.evberen.ott.utils.AppConfig;
import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.AppPreferences;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.enums.Device;
import com.evberen.ottsdk.managers.Preferences.PreferenceManager;
import com.evberen.ottsdk.model.User;
import com.evberen.ottsdk.model.user.Configs;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import app.context.AnalyticsTracker;
import firebase.links.RetrofitProvider;
import firebase.links.ShortLinkApi;

import video.laminar.tv.chaupal.android.R;
import util.StringUtils;

public class OffersPlansFragment extends BaseContentFragment {


    /**
     * Host activity captured in onAttach; the TV link-building steps do nothing when it is null.
     */
    public FragmentActivity activity;
    public AppCompatImageView qrCodeImage;
    public AppCompatTextView  qrCodeTitle,qrCodeDesc;
    public AppCompatImageView partnerImage;
    public Bundle arguments;
    /**
     * True when the mode argument equals "settings", ignoring case; its only effect is hiding the
     * header layout.
     */
    public boolean settingsMode;

    /**
     * Remote Android TV buy message, or the buy_message string resource when the remote value is
     * null or blank.
     */
    public String buyMessage="";


    @Override
    public void loadContent() {
        // Acts only while the error view is showing, moving focus to its try-again control.
        if (isErrorVisible()) {
            focusTryAgain();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity=getActivity();

        // getArguments returns null for a fragment created without a bundle, in which case
        // settingsMode stays false.
        arguments = getArguments();
        if (arguments != null) {
            if (arguments.containsKey(AppConstants.ARG_MODE)) {
                // Guards equalsIgnoreCase against a mode key that is present but holds null.
                if (arguments.getString(AppConstants.ARG_MODE)!=null)
                if (arguments.getString(AppConstants.ARG_MODE).equalsIgnoreCase("settings")){
                    settingsMode=true;
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
       View view= layoutInflater.inflate(R.layout.fragment_offers_plans,viewGroup,false);
        // The header title id comes from the com.imaads R class rather than the app's own R.
        TextView topHeader =  view.findViewById(com.imaads.R.id.title);
         qrCodeImage =  view.findViewById(R.id.qr_code);
        qrCodeTitle =  view.findViewById(R.id.qr_code_title_header);
        partnerImage =  view.findViewById(R.id.partner_image);
        qrCodeDesc =  view.findViewById(R.id.qrcode_desc);

        buyMessage = OttSDK.getInstance().getApplicationManager().getAppConfigurations().getAndroidtvBuyMessage();
        // Because of the trim, a message of only spaces also falls back to the resource string.
        if (buyMessage==null||buyMessage.trim().length()==0){
            buyMessage = getResources().getString(R.string.buy_message);
        }


        RelativeLayout headerLayout =  view.findViewById(R.id.header_ll);
        LinearLayout importantLayout =  view.findViewById(R.id.error_text_layout);

        if (settingsMode){
            headerLayout.setVisibility(View.GONE);
        }else{
            headerLayout.setVisibility(View.VISIBLE);
        }

        // Non-TV devices get no QR link at all: the buy message replaces the title text and the
        // error text layout is hidden.
        if (!AppConfig.isTvMode) {
            Device device = AppConfig.device;
            qrCodeTitle.setText(buyMessage);
            qrCodeTitle.setVisibility(View.VISIBLE);
            importantLayout.setVisibility(View.GONE);
        } else {
            Configs tvAppConfig  = OttSdkUtils.getAppConfigurations2(getActivity());
            Configs appConfigAndroidTV= OttApplication.getLocalizedConfigs();
            String tvAccountPlans;
            // Plans JSON comes from the first source that has a value: localized configs when
            // AppConfig.useLocalizedConfigs is on, then the app configurations, then the built-in
            // default below.
            if (AppConfig.useLocalizedConfigs && appConfigAndroidTV != null && appConfigAndroidTV.getTvAccountPlans() != null) {
                tvAccountPlans = appConfigAndroidTV.getTvAccountPlans();
            } else {
                if (tvAppConfig.getTvAccountPlans() != null) {
                    tvAccountPlans = tvAppConfig.getTvAccountPlans();
                } else {
                    // Built-in default with an account section and a plans section; only the plans
                    // section is read below.
                    tvAccountPlans ="{\"account\":{\"title\":\"Manage Account\",\"description\":\"Scan the QR code on the right to access and manage your account and subscriptions from the web\"},\"plans\":{\"title\":\"Scan the QR code to explore all the plans\",\"qrcodeDescription\":\"Scan the QR code, select the plan of your choice and complete the payment\",\"cpImageUrl\":\"https://images.example/optimized/content/common/video/images/plans-offer.png\"}}";

                }

            }
            try {
                // A config string that is not valid JSON is rethrown as a RuntimeException, so
                // onCreateView fails instead of returning a partly filled screen.
                JSONObject  jsonObject = new JSONObject( tvAccountPlans);
                if (jsonObject.has("plans")) {
                    JSONObject offersObject = jsonObject.getJSONObject("plans");
                    // Each key is optional: a missing title gives an empty header, and a missing
                    // image URL or description leaves those views as inflated.
                    topHeader.setText(offersObject.has("title")?offersObject.getString("title"):"");
                    if (offersObject.has("cpImageUrl")) {
                        String url =offersObject.has("cpImageUrl")?offersObject.getString("cpImageUrl"):"";
                        // Glide loads the image asynchronously, tied to the activity's lifecycle,
                        // and sets it into partnerImage.
                        Glide.with(activity)
                                .load(url)
                                .into(partnerImage);
                    }
                    if (offersObject.has("qrcodeDescription")) {
                        String  qrDesc = offersObject.has("qrcodeDescription")?offersObject.getString("qrcodeDescription"):"";
                        qrCodeDesc.setText(qrDesc);

                    }
                }
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }

            // Flexi plan URL when configured, otherwise the site URL
            String baseURl="";
            // Decides the branch below: true only when the flexi plan URL is non-blank. With no
            // configs or only a site URL it stays false, and with neither URL baseURl stays an
            // empty string.
            boolean flexiPlanUrlEnabled=false;
            Configs tvAppConfig2 = null;
            String deviceUnIqValue="";
            String sessionIdValue = "";
            if (OttSDK.getInstance()!=null){
                tvAppConfig2 = OttSdkUtils.getAppConfigurations2(getActivity());
                if (tvAppConfig2!=null) {
                    if (tvAppConfig2.getFlexiPlanUrl() != null && tvAppConfig2.getFlexiPlanUrl().trim().length() > 0) {
                        baseURl = tvAppConfig2.getFlexiPlanUrl();
                        flexiPlanUrlEnabled = true;
                    } else {
                        if (tvAppConfig2.getSiteURL() != null) {
                            baseURl = tvAppConfig2.getSiteURL();
                            flexiPlanUrlEnabled = false;
                        }
                    }
                }
            }
            if (flexiPlanUrlEnabled) {

                if (baseURl == null) {
                    baseURl = tvAppConfig2.getSiteURL();
                }
                if (activity != null) {
                    if (OttSDK.getInstance() != null && OttSdkUtils.getOrCreatePreferenceManager(getActivity()) != null) {

                        PreferenceManager preferenceManager = OttSdkUtils.getOrCreatePreferenceManager(getActivity());

                        if (preferenceManager.getSessionId() != null) {
                            sessionIdValue = preferenceManager.getSessionId();
                        }
                        if (preferenceManager.getDeviceUniqueId() != null) {
                            deviceUnIqValue = preferenceManager.getDeviceUniqueId();
                        }
                        String siteUrlString = "";
                        String bi = deviceUnIqValue;
                        String si = sessionIdValue;
                        int ci = preferenceManager.getYuppDeviceId();

                        // Token format is key===value pairs joined with &&&. For example, device
                        // id D, session S and device number 7 give
                        // bi===D&&&si===S&&&ci===7&&&utm_source===App&&&redirect===/.
                        siteUrlString = "bi===" + bi + "&&&si===" + si + "&&&ci===" + ci + "&&&utm_source===App&&&redirect===" + "/";

                        int validityInSec = 0;
                        // A non-numeric validity leaves validityInSec at 0, and a zero or negative
                        // value adds no validity field.
                        if (tvAppConfig2.getExternalBrowserValidityTimeInSec() != null) {

                            try {
                                validityInSec = Integer.parseInt(tvAppConfig2.getExternalBrowserValidityTimeInSec());
                            } catch (NumberFormatException nfe) {
                            }

                            if (validityInSec > 0) {
                                // Expiry is an absolute time in milliseconds: a validity of 300
                                // seconds read at time T appends validity===T+300000.
                                long validityTime = System.currentTimeMillis() + (validityInSec * 1000);
                                String validityString = "&&&validity===" + validityTime;
                                siteUrlString += validityString;
                            }
                        }

                        // With a logged-in user, each of its fields that is present is appended.
                        // With no user, all three keys get -1, so the token always carries them.
                        if (preferenceManager.getLoggedUser() != null) {
                            User loggedInUser = preferenceManager.getLoggedUser();
                            if (loggedInUser != null) {
                                if (loggedInUser.getExternalUserId() != null) {
                                    siteUrlString += "&&&OTTSMSID===" + loggedInUser.getExternalUserId();
                                }
                                if (loggedInUser.getPhoneNumber() != null) {
                                    String phone = loggedInUser.getPhoneNumber();
                                    if (phone != null) {
                                        // Reduces the phone to at most its last 10 characters. For
                                        // example, +44-1234-567890 becomes 44-1234-567890, then
                                        // 441234567890 (12 characters), then 1234567890.
                                        if (phone.startsWith("+")) {
                                            phone = phone.substring(1, phone.length());
                                        }
                                        if (phone.contains("-")) {
                                            phone = phone.replace("-", "");
                                        }
                                        phone = phone.trim();
                                        if (phone.trim().length() > 10) {
                                            phone = phone.substring(phone.length() - 10);
                                        }
                                    }
                                    siteUrlString = siteUrlString + "&&&mobile===" + phone;
                                }
                                if (loggedInUser.getAuthToken() != null) {
                                    siteUrlString += "&&&auth_id===" + loggedInUser.getAuthToken();
                                }
                            }
                        } else {
                            siteUrlString = StringUtils.concat(siteUrlString,"&&&OTTSMSID===-1&&&mobile===-1&&&auth_id===-1");
                        }
                        AppsFlyerLib appsFlyer = AppsFlyerLib.getInstance();
                        String appsFlyerId = appsFlyer.getAppsFlyerUID(activity);
                        // The advertising id is read from app preferences and is an empty string
                        // when it was never stored.
                        siteUrlString += "&&&appsflyerId===" + appsFlyerId + "&&&advertisingId===" +
                                AppPreferences.getInstance(getActivity()).preferences.getString("pref_key_advertising_id", "");
                        // The IP field is added only when a non-blank true IP is known.
                        if (preferenceManager.getIpInfo() != null &&
                                (preferenceManager.getIpInfo().getTrueIP() != null && preferenceManager.getIpInfo().getTrueIP().trim().length() > 0)) {
                            siteUrlString = siteUrlString + "&&&ip===" + preferenceManager.getIpInfo().getTrueIP();
                        }

                        // NO_PADDING drops the trailing '=' here. URL encoding then escapes any
                        // '+' and '/' from base64 so the token survives as a query value.
                        String encodedStr = Base64.encodeToString(siteUrlString.getBytes(), Base64.NO_WRAP
                                | Base64.NO_PADDING);
                        try {
                            encodedStr = URLEncoder.encode(encodedStr, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        // Adds the token as the ut parameter: a base ending in ? gets ut=
                        // directly, any other base gets ?ut=, so …/plans becomes …/plans?ut=TOKEN.
                        if (!baseURl.endsWith("?")) {
                            baseURl = baseURl + "?ut=" + encodedStr;
                        } else {
                            baseURl = baseURl + "ut=" + encodedStr;
                        }
                        // Request body shape is
                        // {"dynamicLinkInfo":{"domainUriPrefix":…,"link":baseURl}}. If a put
                        // throws, the object built so far is still sent.
                        JSONObject jsonObject = new JSONObject();
                        try {
                            JSONObject dynamicLinkInfo = new JSONObject();
                            dynamicLinkInfo.put("domainUriPrefix", "https://links.example");
                            dynamicLinkInfo.put("link", baseURl);

                            jsonObject.put("dynamicLinkInfo", dynamicLinkInfo);
                        } catch (Exception e) {
                        }

                        ShortLinkApi shortLinkApi = RetrofitProvider.getRetrofit().create(ShortLinkApi.class);

                        // enqueue sends the request asynchronously, so onCreateView returns before
                        // any short link exists. ShortLinkCallback receives the response together
                        // with this fragment.
                        shortLinkApi.createShortLink(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString()))
                                .enqueue(new ShortLinkCallback(OffersPlansFragment.this));

                    } else {
                        // Reached when the SDK instance or preference manager is missing, so no
                        // link is requested.
                        Toast.makeText(activity, "Something went wrong", Toast.LENGTH_SHORT).show();
                    }
                }

            } else {
                // Without a flexi plan URL, build the site's account management link
                if (activity != null) {
                    PreferenceManager preferenceManager = OttSdkUtils.getOrCreatePreferenceManager(activity);
                    if (preferenceManager != null) {
                        String sessionIdValue2 = "";
                        String deviceUnIqValue2 = "";
                        if (preferenceManager.getSessionId() != null) {
                            sessionIdValue2 = preferenceManager.getSessionId();
                        }
                        if (preferenceManager.getDeviceUniqueId() != null) {
                            deviceUnIqValue2 = preferenceManager.getDeviceUniqueId();
                        }
                        // The device number falls back to nothing: it is read as an int straight
                        // from preferences, unlike the two strings above which default to empty.
                        int clientId = preferenceManager.getYuppDeviceId();
                        Log.d("DEBUG", "boxId " + deviceUnIqValue2);
                        Log.d("DEBUG", "clientId " + clientId);

                        // The account token adds theme===w and redirect===plans/list. Unlike the
                        // flexi token, it carries no user, validity, advertising or IP fields.
                        String siteurl = "bi===" + deviceUnIqValue2 + "&&&si===" + sessionIdValue2 + "&&&ci===" + clientId +
                                "&&&theme===w";

                        siteurl = StringUtils.concat(siteurl,"&&&redirect===plans/list");

                        // Only NO_WRAP is set here, so base64 '=' padding is kept and later
                        // percent-encoded by URLEncoder.
                        String encodedStr = Base64.encodeToString(siteurl.getBytes(), Base64.NO_WRAP);
                        try {
                            encodedStr = java.net.URLEncoder.encode(encodedStr, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        // Keeps exactly one slash before sso: a base ending in / gets
                        // sso/manage?ut=, any other base gets /sso/manage?ut=. With no configured
                        // URL, the base is empty and the result is the relative path
                        // /sso/manage?ut=….
                        if (baseURl.endsWith("/")) {
                            baseURl = baseURl + "sso/manage?ut=" + encodedStr;
                        } else {
                            baseURl = baseURl + "/sso/manage?ut=" + encodedStr;
                        }
                        // the account link is shown as a code, as the flexi path shows its short link
                        com.github.sumimakito.awesomeqr.option.RenderOption qrOption = new com.github.sumimakito.awesomeqr.option.RenderOption();
                        qrOption.setContent(baseURl);
                        // The render options go to HeartbeatTask through a Handler on the calling
                        // thread's looper, so the task runs after onCreateView has returned.
                        new android.os.Handler().post(new app.player2.HeartbeatTask(this, qrOption, 2));
                    } else {
                        Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_SHORT).show();
                    }

                }
            }

            }
            // The view is returned in every mode, while any link request or QR task completes
            // later.
            return view;
    }
}
