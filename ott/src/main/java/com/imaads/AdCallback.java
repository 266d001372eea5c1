package com.imaads;

/**
 * The program's own ad events, as the player fragment receives them from the ads loader.
 */
public interface AdCallback {

    void onAdLoaded();

    void onAdStarted(int podIndex);

    void onAdCompleted();

    void onAdTapped();

    void onAdSkipped();

    void onAdBreakFetchError();

    void onAdProgress();

    void onAdResumed();

    void onAdPaused();

    void onAllAdCompleted();
}
