/*
 * Shows one settings entry as text plus a QR code. onCreateView takes a title from the arguments
 * and finds the entry with that title in the settings-menu JSON, preferring the localized configs
 * when AppConfig allows it. It fills any blank subtitle, description or URL from the app configs,
 * sets the four text views, and renders the URL as a QR bitmap. The render is posted to a Handler,
 * so it runs after the view is returned. loadContent only moves focus to the retry control when an
 * error is showing.
 */
package com.evberen.ott;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;

import com.evberen.ott.utils.AnalyticsHelper;
import com.evberen.ott.utils.AppConfig;
import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.CleverTapTracker;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ottsdk.model.User;
import com.evberen.ottsdk.model.user.Configs;

import java.util.HashMap;

import com.github.sumimakito.awesomeqr.AwesomeQrRenderer;
import com.github.sumimakito.awesomeqr.option.RenderOption;

import org.json.JSONArray;
import org.json.JSONException;

import app.ui.BaseContentFragment;

import video.laminar.tv.chaupal.android.R;

public class SettingsInfoFragment extends BaseContentFragment {
    public AppCompatImageView qrCodeView;
    /**
     * Only webUrl starts as an empty string; title, subtitle and description start as null. So an
     * unmatched title leaves webUrl empty rather than null, and the URL view stays visible with
     * empty text.
     */
    public String title, subtitle, description, webUrl = "";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings_info, container, false);
        TextView titleTextView = view.findViewById(com.imaads.R.id.title);
        TextView subtitleTextView = view.findViewById(R.id.sub_title);
        TextView descTextView = view.findViewById(R.id.desc);
        TextView urlTextView = view.findViewById(R.id.url);
        qrCodeView = view.findViewById(R.id.qr_code);
        Bundle bundle = getArguments();
        if (bundle != null) {
            title = bundle.getString(AppConstants.ARG_SETTINGS_TITLE);
            // Both config sources are read up front: the app configs serve as the primary source
            // when localized configs are off or missing, and as the fallback in the second pass.
            Configs appConfigurations = OttSdkUtils.getAppConfigurations2(getActivity());
            Configs localizedConfigs      = OttApplication.getLocalizedConfigs();
            // Localized JSON is used only when the flag is on and that value is non-null.
            // Otherwise the app configs' JSON is used, and with no configs at all the array parses
            // from "[]" and nothing matches.
            String json = (AppConfig.preferLocalizedConfigs && localizedConfigs != null && localizedConfigs.getSettingMenuOptionTv() != null)
                    ? localizedConfigs.getSettingMenuOptionTv() : (appConfigurations != null ? appConfigurations.getSettingMenuOptionTv() : null);
            try {
                JSONArray jsonArray = new JSONArray(json != null ? json : "[]");
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Titles match without regard to case, and there is no break, so with
                    // duplicate titles the last matching entry wins. A null title never matches.
                    // An entry with no "title" key throws JSONException, which ends the scan and
                    // keeps whatever was set so far.
                    if (jsonArray.getJSONObject(i).getString("title").equalsIgnoreCase(title)) {
                        subtitle = jsonArray.getJSONObject(i).optString("subtitle", null);
                        description = jsonArray.getJSONObject(i).optString("description", null);
                        webUrl = jsonArray.getJSONObject(i).optString("webUrl", null);
                    }
                }
                // A second pass runs when any of the three fields is still blank (null or
                // whitespace only). For example, a localized entry with only a subtitle keeps that
                // subtitle and takes its description and webUrl from the app-config entry with the
                // same title.
                if ((subtitle == null || subtitle.trim().length() == 0) || (description == null || description.trim().length() == 0) ||
                        (webUrl == null || webUrl.trim().length() == 0)) {
                    if (appConfigurations != null && appConfigurations.getSettingMenuOptionTv() != null) {
                        JSONArray jsonArray1 = new JSONArray(appConfigurations.getSettingMenuOptionTv());
                        for (int i = 0; i < jsonArray1.length(); i++) {
                            if (jsonArray1.getJSONObject(i).getString("title").equalsIgnoreCase(title)) {
                                // Each field is filled only while it is still blank, so localized
                                // values are never overwritten. Among several matching app-config
                                // entries, the first non-blank value is kept.
                                if (subtitle == null || subtitle.trim().length() == 0) {
                                    subtitle = jsonArray1.getJSONObject(i).optString("subtitle", null);
                                }
                                if (description == null || description.trim().length() == 0) {
                                    description = jsonArray1.getJSONObject(i).optString("description", null);
                                }
                                if (webUrl == null || webUrl.trim().length() == 0) {
                                    webUrl = jsonArray1.getJSONObject(i).optString("webUrl", null);
                                }

                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (title != null) titleTextView.setText(title);
            else titleTextView.setVisibility(View.GONE);
            // Subtitle and URL views are hidden only for null, so an empty string shows a blank
            // view. The description uses TextUtils.isEmpty and sets VISIBLE explicitly, so an
            // empty description is hidden.
            if (subtitle != null) subtitleTextView.setText(subtitle);
            else subtitleTextView.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(description)) {
                descTextView.setVisibility(View.VISIBLE);
                descTextView.setText(description);
            } else {
                descTextView.setVisibility(View.GONE);
            }
            if (webUrl != null) urlTextView.setText(webUrl);
            else urlTextView.setVisibility(View.GONE);

            com.github.sumimakito.awesomeqr.option.color.Color options = new com.github.sumimakito.awesomeqr.option.color.Color();
            options.setLight(Color.WHITE);
            options.setDark(Color.BLACK);
            options.setBackground(Color.WHITE);
            options.setAuto(false);

            RenderOption request = new RenderOption();
            // The content is the webUrl value at this moment, after both lookup passes.
            request.setContent(webUrl);
            request.setSize(800);
            request.setBorderWidth(20);
            request.setPatternScale(1.0f);
            // Fixed black-on-white colors with auto coloring off, an 800-pixel image and a
            // 20-pixel border keep the code readable on a white background.
            request.setClearBorder(true);
            request.setColor(options);

            // A Handler made without a Looper binds to the current thread, here the main thread,
            // so the render runs on that thread after onCreateView has returned.
            Handler handler = new Handler();
            handler.post(() -> qrCodeView.setImageBitmap(AwesomeQrRenderer.render(request).getBitmap()));

            // Help event parameters are collected here but not sent anywhere
            CleverTapTracker tracker = CleverTapTracker.getInstance();
            String helpEvent = AnalyticsHelper.getInstance().helpEvent;
            AnalyticsHelper analyticsHelper = AnalyticsHelper.getInstance();
            FragmentActivity activity = getActivity();
            String url = webUrl;
            HashMap<String, String> params = new HashMap<>();
            User loggedUser = OttSdkUtils.getOrCreatePreferenceManager(activity).getLoggedUser();
            String customerType;
            // customerType falls back to an empty string when the user or any link in the chain is
            // null. The empty value is then written as "NA" below.
            if (loggedUser != null && loggedUser.getClevertap() != null
                    && loggedUser.getClevertap().getCustomerType() != null) {
                customerType = loggedUser.getClevertap().getCustomerType();
            } else {
                customerType = "";
            }
            // The user id is also written as "NA" when there is no logged-in user or the id is
            // null.
            params.put("Userid",
                    loggedUser != null && loggedUser.getUserId() != null ? String.valueOf(loggedUser.getUserId()) : "NA");
            params.put("Usertype", customerType == null || customerType.isEmpty() ? "NA" : customerType);
            params.put("url", url);

        }

        return view;
    }

    @Override
    public void loadContent() {
        // When the error state is shown, focus goes to the retry control so a remote can select
        // it; otherwise this does nothing.
        if (isErrorVisible()) {
            focusTryAgain();
        }
    }
}
