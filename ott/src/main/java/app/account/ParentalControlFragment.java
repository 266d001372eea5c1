/*
 * Shows the parental-control layout with its progress bar visible and, after a 200 ms delay, runs
 * a HeartbeatTask that receives this fragment, the inflated view and the code 6.
 */
package app.account;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import app.player2.HeartbeatTask;

import video.laminar.tv.chaupal.android.R;

public class ParentalControlFragment extends Fragment {

    public ProgressBar progressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_parental_control, container, false);
        SettingsFragment parentFragment = null;
        if (getParentFragment() instanceof SettingsFragment)
            parentFragment = (SettingsFragment) getParentFragment();
        progressBar = view.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        // Handler() binds to the looper of the calling thread, which here is the main thread since
        // onCreateView runs there.
        new Handler().postDelayed(new HeartbeatTask(this, view, 6), 200);

        return view;
    }
}
