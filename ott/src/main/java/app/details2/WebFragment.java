/*
 * Builds a full-screen, title-less dialog entirely in code. A FrameLayout holds a WebView that
 * fills it and a centered ProgressBar. The page is loaded from the KEY_WEB_URL argument. The
 * WebView's client is a WebPageClient given this fragment and the inflater's context.
 */
package app.details2;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.evberen.ott.utils.AppConstants;

/**
 * Full-screen dialog that shows the web page named by the KEY_WEB_URL argument, with a progress
 * bar while it loads.
 */
public class WebFragment extends DialogFragment {
    public FragmentActivity activity;
    public ProgressBar progressBar;
    public WebView webView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle takes effect only before the dialog is created, which is why it is called in
        // onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        webView = new WebView(inflater.getContext());
        webView.setWebViewClient(new WebPageClient(this, inflater.getContext()));
        root.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        progressBar = new ProgressBar(inflater.getContext());
        // Added after the WebView, so the spinner draws on top of the page.
        root.addView(progressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        Bundle args = getArguments();
        // Without a URL the dialog stays empty.
        if (args != null && args.getString(AppConstants.KEY_WEB_URL) != null) {
            webView.loadUrl(args.getString(AppConstants.KEY_WEB_URL));
        } else {
            // No load starts on this path, so the spinner is hidden.
            progressBar.setVisibility(View.GONE);
        }
        return root;
    }
}
