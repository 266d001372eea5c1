/*
 * Fills a device-management help screen from a JSON array stored in the app configuration. An
 * entry whose title starts with "Instructions" (ignoring case) sets the instructions header and
 * ends the scan. Any other entry with both keys sets the device header, so later entries overwrite
 * earlier ones. Any parse or lookup failure is swallowed, and the view returns with whatever was
 * set before the failure.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ottsdk.model.user.Configs;

import org.json.JSONArray;

import util.StringUtils;
import video.laminar.tv.chaupal.android.R;

public final class DeviceManagementFragment extends Fragment {

  private TextView deviceHeaderTitleView;
  private TextView deviceHeaderSubtitleView;
  private TextView infoHeaderTitleView;
  private TextView infoHeaderSubtitleView;

  public final void onAttach(@NonNull Context context) {
    super.onAttach(context);
  }

  public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.device_management_info, container, false);
    deviceHeaderTitleView = view.findViewById(R.id.device_header_title);
    deviceHeaderSubtitleView = view.findViewById(R.id.device_header_subtitle);
    infoHeaderTitleView = view.findViewById(R.id.info_header_title);
    infoHeaderSubtitleView = view.findViewById(R.id.info_header_subtitle);
    Configs appConfig = OttSdkUtils.getAppConfigurations2(getActivity());
    String settingsDeviceManagement = appConfig.getSettingsDeviceManagement();

    try {
      // A null or malformed string throws here, and the catch below returns the view with every
      // header at its layout default.
      JSONArray json = new JSONArray(settingsDeviceManagement);
      int num = json.length();
      for (int i = 0; i < num; ++i) {
        // title and subtitle present and the title starts with "Instructions"
        if (json.getJSONObject(i).getString("title") != null && json.getJSONObject(i).getString("subTitle") != null && StringUtils.startsWith(json.getJSONObject(i).getString("title"), "Instructions", true)) {
          if (infoHeaderTitleView != null) {
            infoHeaderTitleView.setText(json.getJSONObject(i).getString("title"));
          }
          if (infoHeaderSubtitleView == null) {
            // Returning here stops the scan, so entries after the first instructions entry are
            // never read.
            return view;
          }
          infoHeaderSubtitleView.setText(json.getJSONObject(i).getString("subTitle"));
          return view;
        } else if (json.getJSONObject(i).getString("title") != null && json.getJSONObject(i).getString("subTitle") != null) {
          if (deviceHeaderTitleView != null) {
            deviceHeaderTitleView.setText(json.getJSONObject(i).getString("title"));
          }
          if (deviceHeaderSubtitleView != null) {
            deviceHeaderSubtitleView.setText(json.getJSONObject(i).getString("subTitle"));
          }
        }
      }
    } catch (Exception ignored) {
    }
    return view;
  }
}
