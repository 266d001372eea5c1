/*
 * Builds a read-only diagnostics screen showing the signed-in account, plan, device and build
 * environment. onAttach stores the context that onCreateView later passes to the preference
 * manager, so attachment must come before view creation, which the Fragment lifecycle provides.
 * onCreateView inflates the layout and starts an active-packages request whose callback receives
 * this fragment. It then fills the remaining TextViews synchronously from the stored user,
 * platform Build fields and saved preferences. Each view write is guarded by a null check, so a
 * layout missing an id simply skips that field.
 */
package app.ui;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.evberen.ott.utils.AppConfig;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ott.utils.TenantBuildSwitchMap;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.Preferences.PreferenceManager;
import com.evberen.ottsdk.model.User;
import com.evberen.ottsdk.model.payments.ActivePackagesResponse;

import java.util.Locale;

import network.ConnectivityChecker;
import video.laminar.tv.chaupal.android.R;

public final class DeviceDetailsFragment extends Fragment {

  /**
   * Set in onAttach and read in onCreateView to reach the preference manager.
   */
  public Context hostContext;
  public TextView planNameView;
  public TextView emailIdView;
  public TextView emailView;
  public TextView mobileView;
  public TextView deviceNameView;
  public TextView deviceModelView;
  public TextView osView;
  public TextView boxIdView;
  public TextView locationView;
  public TextView envView;
  public TextView versionView;
  public ActivePackagesResponse activePackages;

  public final void onAttach(@NonNull Context context) {
    super.onAttach(context);
    hostContext = context;
  }

  public final void onCreate(@Nullable Bundle bundle) {
    super.onCreate(bundle);
  }

  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
    View view = inflater.inflate(R.layout.fragment_device_details_info, container, false);
    this.planNameView = (TextView) view.findViewById(R.id.plan_name);
    // The request starts right after the plan view is bound; PackageCallback is given this
    // fragment and can reach its public fields.
    OttSDK.getInstance().getPaymentManager().getActivePackages(new PackageCallback(this));
    this.emailIdView = (TextView) view.findViewById(R.id.email_id);
    this.emailView = (TextView) view.findViewById(R.id.email);
    this.mobileView = (TextView) view.findViewById(R.id.mobile_number);
    this.deviceNameView = (TextView) view.findViewById(R.id.device_name);
    this.deviceModelView = (TextView) view.findViewById(R.id.device_model_name);
    this.osView = (TextView) view.findViewById(R.id.device_os_name);
    this.boxIdView = (TextView) view.findViewById(R.id.device_boxid);
    this.locationView = (TextView) view.findViewById(R.id.device_location);
    this.envView = (TextView) view.findViewById(R.id.device_env_text);
    this.versionView = (TextView) view.findViewById(R.id.device_version_text);

    // Without a logged-in user, the email and mobile fields keep their layout defaults.
    User user = OttSdkUtils.getOrCreatePreferenceManager(hostContext).getLoggedUser();
    if (user != null) {
      // The email and its label become visible only for a non-empty address; otherwise they keep
      // whatever visibility the layout gives them.
      if (user.getEmail() != null && user.getEmail().length() > 0) {
        if (emailIdView != null) {
          emailIdView.setText(user.getEmail());
        }
        if (emailIdView != null) {
          emailIdView.setVisibility(View.VISIBLE);
        }
        if (emailView != null) {
          emailView.setVisibility(View.VISIBLE);
        }
      }

      if (mobileView != null) {
        // Unlike the email, the phone number is written without an emptiness check.
        mobileView.setText(user.getPhoneNumber());
      }
    }

    // version info
    if (versionView != null) {
      // This is fixed text and is not read from the build.
      versionView.setText("Vc 2652 Vn 3.1");
    }

    if (envView != null) {
      // A build type that matches no case keeps this empty label.
      String env = "";

      // Cases are switch-map indices of the tenant build type
      switch (TenantBuildSwitchMap.$SwitchMap$com$evberen$ottsdk$enums$TenantBuildType[ConnectivityChecker.getBuildType().ordinal()]) {
        case 1:
        case 7:
        case 10:
        case 13:
        case 15:
        case 23:
          env = "BETA";
          break;
        case 2:
          env = "UAT";
          break;
        case 4:
          env = "UAT2";
          break;
        case 6:
        case 17:
        case 24:
          env = "FUSION";
          break;
        case 9:
        case 11:
          env = "UAT";
          break;
        case 33:
        case 34:
        case 35:
        case 36:
        case 37:
        case 38:
        case 39:
        case 40:
        case 41:
          env = "BETA";
          break;
        case 42:
        case 43:
        case 44:
        case 45:
        case 46:
        case 47:
          env = "FUSION";
          break;
        case 48:
        case 49:
        case 50:
        case 51:
        case 52:
        case 53:
          env = "UAT";
          break;
        case 54:
          env = "LIVE";
          break;
      }

      envView.setText(env);
    }

    // OS Info
    String os = AppConfig.device.name().toLowerCase(Locale.ROOT);
    String osVersion = Build.VERSION.RELEASE;
    int sdkVersion = Build.VERSION.SDK_INT;
    if (osView != null) {
      // The three values are joined with single spaces; for example, release "11" and SDK 30
      // produce "<name> 11 30".
      osView.setText(os + ' ' + osVersion + ' ' + sdkVersion);
    }

    // Device Name
    String model = Build.DEVICE;
    // Build.DEVICE, the device codename, fills the device-name view.
    if (model != null && deviceNameView != null) {
      deviceNameView.setText(model);
    }

    // Device Model
    String name = Build.MODEL;
    // Build.MODEL fills the device-model view.
    if (name != null && deviceModelView != null) {
      deviceModelView.setText(name);
    }

    // Box ID
    PreferenceManager preferenceManager =
            OttSdkUtils.getOrCreatePreferenceManager(hostContext);
    String id = "";
    // The getter is called twice: once for the null test and once for the value. A missing manager
    // or id leaves the field empty.
    if ((preferenceManager != null ? preferenceManager.getDeviceUniqueId() : null) != null) {
      id = preferenceManager.getDeviceUniqueId();
    }

    if (boxIdView != null) {
      boxIdView.setText(id);
    }

    // User Location
    String location = "";
    // This follows the same pattern as the box id: with no manager or no stored country, an empty
    // string is shown.
    if ((preferenceManager != null ? preferenceManager.getLocationCountryName() : null) !=
            null) {
      location = preferenceManager.getLocationCountryName();
    }
    if (locationView != null) {
      locationView.setText(location);
    }

    return view;
  }
}
