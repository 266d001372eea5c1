/*
 * Fragment that shows a grid of languages. onCreateView asks for user info, inflates the layout,
 * sets up a three-column grid and shows a progress bar. It then posts a LanguageTask one second
 * later. The task receives the grid, this fragment, the root view, the progress bar and the SDK
 * instance, and fills the screen from there. The static showNetworkError shows a short toast with
 * the no-connection message on the given fragment's activity.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.FragmentCallback;
import app.language.LanguageTask;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ott.utils.OttSdkUtils;
import video.laminar.tv.chaupal.android.R;

public final class LanguageFragment extends Fragment {
    public static final int DEFAULT_STATE = 0;
    public Button button1;
    public Button button2;
    public Button button3;
    public Context context;
    public final String tag = LanguageFragment.class.getSimpleName();
    public Boolean isSelected = Boolean.FALSE;

    public static final void showNetworkError(LanguageFragment fragment) {
        Toast.makeText(fragment.getActivity(), fragment.getString(R.string.error_checkinternet), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps the attaching context so that later work can reach it through this field.
        this.context = context;
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // The user info request runs alongside the view setup. FragmentCallback gets this fragment
        // with the arguments false and 0.
        OttSdkUtils.getUserInfo2(getActivity(), new FragmentCallback(this, false, 0));
        View rootView = inflater.inflate(R.layout.fragment_new_language, viewGroup, false);
        OttSDK sdk = OttSdkUtils.getSdk(getActivity());
        View mainLayoutView = rootView.findViewById(R.id.rl_main_layout);
        ((RelativeLayout) mainLayoutView).setVisibility(View.VISIBLE);
        View recyclerViewView = rootView.findViewById(R.id.languageRecyclerView);
        RecyclerView languageRecyclerView = (RecyclerView) recyclerViewView;
        // Three columns per row, using the activity as context.
        languageRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        View progressBarView = rootView.findViewById(R.id.progressBar);
        ProgressBar progressBar = (ProgressBar) progressBarView;
        progressBar.setVisibility(View.VISIBLE);
        // A Handler made here posts to the looper of the thread running onCreateView, which is the
        // main thread.
        Handler handler = new Handler();
        // Because of the 1000 ms delay, the task runs after the view has been returned and is on
        // screen with the spinner showing.
        handler.postDelayed(new LanguageTask(languageRecyclerView, this, rootView, progressBar, sdk, 1), 1000L);
        return rootView;
    }
}
