/*
 * Ties a WebFragment's progress bar to page loads in its WebView: the bar shows when a page starts
 * and hides when it finishes. A load error leaves the page through the fragment activity's back
 * action. Every URL stays inside the WebView.
 */
package app.details2;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebPageClient extends WebViewClient {
    public final WebFragment fragment;

    public WebPageClient(WebFragment webFragment, Context context) {
        this.fragment = webFragment;
    }

    @Override // android.webkit.WebViewClient
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        // Page callbacks can arrive after the fragment is detached, so the progress bar is touched
        // only while the fragment is added.
        if (this.fragment.isAdded()) {
            this.fragment.progressBar.setVisibility(View.GONE);
        }
    }

    @Override // android.webkit.WebViewClient
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
        if (this.fragment.isAdded()) {
            this.fragment.progressBar.setVisibility(View.VISIBLE);
        }
        super.onPageStarted(webView, url, favicon);
    }

    @Override // android.webkit.WebViewClient
    public void onReceivedError(WebView view, int request, String description, String failingUrl) {
        super.onReceivedError(view, request, description, failingUrl);
        // Unlike the page callbacks, this is not guarded by isAdded and goes straight to the
        // stored activity.
        this.fragment.activity.onBackPressed();
    }

    @Override // android.webkit.WebViewClient
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Returning false lets the WebView load each link itself instead of handing it to another
        // app.
        return false;
    }
}
