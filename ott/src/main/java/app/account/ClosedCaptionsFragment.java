/*
 * Shows an on/off radio choice for closed captions, preselected from the boolean preference
 * pref_key_closed_caption. The activity is captured in onAttach and used in onCreateView, so the
 * view can only be built after attach. Building the view also hides the progress of the
 * SettingsFragment found at main_browse_fragment.
 */
package app.account;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evberen.ott.utils.AppPreferences;

import java.util.Objects;

import video.laminar.tv.chaupal.android.R;

import app.ui.CheckedChangeDispatcher;

public class ClosedCaptionsFragment extends Fragment {

    public static final int DEFAULT_INDEX = 0;
    public FragmentActivity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_closed_captions, container, false);
        ((SettingsFragment) Objects.requireNonNull(activity).getSupportFragmentManager().findFragmentById(R.id.main_browse_fragment)).hideProgress();

        RadioGroup radioGroup = rootView.findViewById(R.id.radioGroup);

        RadioButton radioBtnOn = rootView.findViewById(R.id.onRadioButton);
        RadioButton radioBtnOff = rootView.findViewById(R.id.offRadioButton);

        // Focus starts on the off button whatever the saved value is.
        radioBtnOff.requestFocus();
        // A missing preference reads as false, so captions start out checked as off.
        Boolean enabled = AppPreferences.getInstance(activity).preferences.getBoolean("pref_key_closed_caption", false);

        if (enabled) {
            radioBtnOn.setChecked(true);
        }else{
            radioBtnOff.setChecked(true);
        }

        // The listener is attached only after the initial setChecked, so restoring the saved state
        // does not reach the CheckedChangeDispatcher.
        radioGroup.setOnCheckedChangeListener(new CheckedChangeDispatcher(this, 1));

        return rootView;
    }
}
