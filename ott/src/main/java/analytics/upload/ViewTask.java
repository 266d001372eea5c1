/*
 * Runs one deferred upload or UI action, chosen by taskId, against target. Each case casts target
 * to the type it expects, so a task built with a mismatched target fails with ClassCastException
 * only when it runs. Case 0 is driven by EventSender's scheduler and drains its queue through
 * EventSender.send. The polling cases 5, 16, 18 and 22 post this same instance again on the
 * target's handler, and the first three stop by removing it again; their elapsed-time counters
 * live on the target. The EPG cases post the view's refreshRunnable again every 30 seconds.
 */
package analytics.upload;

import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.OtpLengthWatcher;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.payment.PaymentStatusCallback;
import app.payment.PlansFragment;

import tooltip.Tooltip;

import app.tv.ui.RecommendationFragment;

import com.evberen.ott.ui.activity.LoginWithAmazonActivity;
import com.evberen.ott.ui.fragment.tvguide.epgleftgenre.EPGGridViewLeftSideGenre;
import com.evberen.ott.ui.fragment.tvguide.newepg.EPGGridView;
import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ottsdk.OttSDK;


import app.ui.listener.ClickListener;

import app.account.AccountGridFragment;
import app.account.ChangePasswordFragment;
import app.ui.GridFragment;
import app.ui.WatchlistItemListener;
import app.account.RedeemVoucherFragment;

import signin.FieldTextWatcher;
import signin.OtpClickListener;
import signin.OtpVerificationFragment;
import signin.PasscodeLoginCallback;
import signin.PasscodeSignInFragment;
import signin.SignInClickHandler;
import signin.SignInFragment;
import signin.UserLoginCallback;

import java.util.List;
import java.util.Map;

import app.analytics3.DispatchAdapter;

import com.evberen.ott.ui.fragment.player.exoplayer.ExoPlayerFragment;

import org.json.JSONObject;

import app.keys.KeyEventListener;

import app.tv.cards.BannerClickListener;


import http.HttpResponse;

import video.laminar.tv.chaupal.android.R;

import handlers.SessionHandle;

import app.details2.FilterDialogFragment;

/**
 * Runnable that performs one of several deferred actions, selected by {@code taskId}, on {@code target}.
 */
public class ViewTask implements Runnable {

    /**
     * Picks the branch in run; 4, 8, negative values and values above 25 all reach the default
     * Tooltip branch.
     */
    public final int taskId;

    /**
     * Holds the object the chosen case acts on; depending on taskId it is an EventSender, a
     * fragment, a view or a listener wrapping one.
     */
    public final Object target;

    public ViewTask(Object obj, int taskId) {
        this.taskId = taskId;
        this.target = obj;
    }

    /**
     * Every case ends in return, so one branch runs per call; only the polling branches decide
     * whether another call is posted.
     */
    @Override
    public void run() {
        switch (this.taskId) {
            case 0:
                // Sends at most 10 queued events per run
                EventSender eventSender = (EventSender) this.target;
                // Counts the records taken in this run; an empty queue ends the run before the
                // limit.
                int i = 0;
                while (true) {
                    try {
                        if (i >= 10) {
                            break;
                        }
                        // poll returns null rather than blocking on an empty queue, so the
                        // scheduler thread is never held waiting.
                        EventRecord record = (EventRecord) eventSender.queue.poll();
                        if (record == null) {
                            break;
                        }
                        i++;
                        Map payload = record.payload;
                        // JSONObject is built from the raw Map, so map keys become JSON field
                        // names; a payload {id=7} is sent as {"id":7}.
                        String jSONObject = new JSONObject(payload).toString();
                        HttpResponse sendEventData = EventSender.send(eventSender, record, jSONObject);
                        // Stores only a non-null, successful response whose record has a non-empty
                        // key; a failed send is not retried, because its record has already left
                        // the queue.
                        if (sendEventData != null && sendEventData.isSuccessful() && record.key != null && !"".equals(record.key)) {
                            eventSender.responses.put(record.key, sendEventData);
                        }
                    } catch (Throwable unused) {
                        // Any Throwable ends the whole run, and later records wait for the next
                        // tick; with 25 records queued, runs without errors send 10, 10 and then
                        // 5.
                        return;
                    }
                }
                return;
            case 1:
                // The SessionHandle's activity field holds the LoginWithAmazonActivity; its login
                // state is reset before the error toast is shown.
                LoginWithAmazonActivity.resetLoginState((LoginWithAmazonActivity) ((SessionHandle) this.target).activity);
                Toast makeText = Toast.makeText(((LoginWithAmazonActivity) ((SessionHandle) this.target).activity).getApplicationContext(), "Error retrieving profile information.\nPlease log in again", Toast.LENGTH_LONG);
                // 17 is Gravity.CENTER, so the toast appears mid-screen with no offset.
                makeText.setGravity(17, 0, 0);
                makeText.show();
                return;
            case 2:
                // Reaches the activity through two wrappers: DispatchAdapter.target is a
                // ClickListener, whose own target is the activity.
                LoginWithAmazonActivity.resetLoginState((LoginWithAmazonActivity) ((ClickListener) ((DispatchAdapter) this.target).target).target);
                return;
            case 3:
                ((FilterDialogFragment) this.target).recyclerView.requestFocus();
                return;
            case 5:
                // Order-status polling: a detached fragment ends the loop at once and shows no
                // toast.
                if (((PlansFragment) this.target).getActivity() == null) {
                    PlansFragment plansFragment = (PlansFragment) this.target;
                    // isLoading is set to true before the loader is hidden, so any later run of
                    // this task exits at the isLoading check below.
                    plansFragment.isLoading = true;
                    plansFragment.setLoading(false);
                    ((PlansFragment) this.target).handler.removeCallbacks(this);
                    return;
                }
                PlansFragment plansFragment2 = (PlansFragment) this.target;
                // A true isLoading at the start of a run also ends the poll; the timeout compares
                // the summed delays in lastUpdateTime, not wall-clock time.
                if (plansFragment2.isLoading || plansFragment2.lastUpdateTime >= AppConstants.orderStatusTimeout) {
                    PlansFragment plansFragment3 = (PlansFragment) this.target;
                    plansFragment3.isLoading = false;
                    plansFragment3.handler.removeCallbacks(this);
                    PlansFragment plansFragment4 = (PlansFragment) this.target;
                    // The timeout exit and the isLoading exit both hide the loader and toast
                    // payment_unsuccessful when the fragment is attached; only the timeout exit
                    // leaves isLoading true.
                    if (plansFragment4.lastUpdateTime >= AppConstants.orderStatusTimeout * 1L) {
                        plansFragment4.isLoading = true;
                        plansFragment4.setLoading(false);
                        if (((PlansFragment) this.target).getActivity() != null) {
                            Toast.makeText(((PlansFragment) this.target).getActivity(), R.string.payment_unsuccessful, Toast.LENGTH_LONG).show();
                            return;
                        }
                        return;
                    }
                    plansFragment4.setLoading(false);
                    if (((PlansFragment) this.target).getActivity() != null) {
                        Toast.makeText(((PlansFragment) this.target).getActivity(), R.string.payment_unsuccessful, Toast.LENGTH_LONG).show();
                        return;
                    }
                    return;
                }
                PlansFragment plansFragment5 = (PlansFragment) this.target;
                String str = plansFragment5.packageTag;
                // The loader is shown before the status request, and the request's result arrives
                // through PaymentStatusCallback while the next run is already scheduled.
                plansFragment5.setLoadingWithFlag(true, true);
                OttSDK.getInstance().getPaymentManager().getOrderStatus(str, new PaymentStatusCallback((PlansFragment) this.target));
                PlansFragment plansFragment6 = (PlansFragment) this.target;
                // With lastUpdateTime starting at 0 and orderStatusTimeout at 60000, runs at 0
                // through 50000 send six requests, and the seventh run, at 60000, takes the
                // timeout exit.
                plansFragment6.lastUpdateTime += 10000;
                plansFragment6.handler.postDelayed(this, 10000);
                return;
            case 6:
                // Each link is null-checked because the item at selectedIndex may not be laid out
                // yet; if any link is missing, focus is left unchanged.
                if (((PlansFragment) ((KeyEventListener) this.target).fragment).mainRecyclerView != null && ((PlansFragment) ((KeyEventListener) this.target).fragment).mainRecyclerView.getLayoutManager() != null && ((PlansFragment) ((KeyEventListener) this.target).fragment).mainRecyclerView.getLayoutManager().findViewByPosition(((PlansFragment) ((KeyEventListener) this.target).fragment).selectedIndex) != null) {
                    ((PlansFragment) ((KeyEventListener) this.target).fragment).mainRecyclerView.getLayoutManager().findViewByPosition(((PlansFragment) ((KeyEventListener) this.target).fragment).selectedIndex).requestFocus();
                    return;
                }
                return;
            case 7:
                RecommendationFragment recommendationFragment = (RecommendationFragment) this.target;
                androidx.leanback.app.RowsSupportFragment rowsFragment = recommendationFragment.rowsFragment;
                // Focus moves to the grid first; the row selection is then restored only when
                // selectedIndex lies between 0 and rowAdapter.size() minus 1, with true asking for
                // a smooth scroll.
                if (!(rowsFragment == null || rowsFragment.getVerticalGridView() == null)) {
                    rowsFragment.getVerticalGridView().requestFocus();
                    RecommendationFragment recommendationFragment2 = (RecommendationFragment) this.target;
                    int selectedIndex = recommendationFragment2.selectedIndex;
                    if (selectedIndex > -1 && selectedIndex < recommendationFragment2.rowAdapter.size()) {
                        ((RecommendationFragment) this.target).rowsFragment.setSelectedPosition(((RecommendationFragment) this.target).selectedIndex, true);
                        return;
                    }
                    return;
                }
                return;
            case 9:
                ((ChangePasswordFragment) this.target).keyboardView.requestFocus();
                return;
            case 10:
                ((RedeemVoucherFragment) this.target).keyboardList.requestFocus();
                return;
            case 11:
                GridFragment gridFragment = ((WatchlistItemListener) this.target).fragment;
                // findViewByPosition returns null for an item that is not attached, so focus moves
                // only when that row is on screen; the adapter is refreshed either way.
                View focusView = gridFragment.gridView.getLayoutManager().findViewByPosition(gridFragment.focusPosition);
                if (focusView != null) {
                    focusView.requestFocus();
                }
                gridFragment.gridView.getAdapter().notifyDataSetChanged();
                return;
            // The button is made focusable first, because requestFocus on a view that is not
            // focusable returns false and moves nothing.
            case 12:
                ((AccountGridFragment) this.target).tryAgainButton.setFocusable(true);
                ((AccountGridFragment) this.target).tryAgainButton.requestFocus();
                return;
            // Focus passes from the keyboard, which is made unfocusable and cleared, to the right
            // button, which is made focusable and enabled before it asks for focus.
            case 13:
                ((OtpVerificationFragment) ((OtpLengthWatcher) this.target).fragment).keyboardView.setFocusable(false);
                ((OtpVerificationFragment) ((OtpLengthWatcher) this.target).fragment).keyboardView.clearFocus();
                ((OtpVerificationFragment) ((OtpLengthWatcher) this.target).fragment).rightButton.setFocusable(true);
                ((OtpVerificationFragment) ((OtpLengthWatcher) this.target).fragment).rightButton.setEnabled(true);
                // restoreDefaultFocus exists only from API level 26, so older devices rely on the
                // plain requestFocus that follows.
                if (Build.VERSION.SDK_INT >= 26) {
                    ((OtpVerificationFragment) ((OtpLengthWatcher) this.target).fragment).rightButton.restoreDefaultFocus();
                }
                ((OtpVerificationFragment) ((OtpLengthWatcher) this.target).fragment).rightButton.requestFocus();
                return;
            case 14:
                ((OtpVerificationFragment) this.target).isVerifying = false;
                return;
            case 15:
                ((FieldTextWatcher) this.target).fragment.rightButton.setEnabled(true);
                ((FieldTextWatcher) this.target).fragment.rightButton.requestFocus();
                return;
            case 16:
                // Passcode sign-in polling: a detached fragment is marked isDestroyed, and the
                // loop ends without any message.
                if (((SignInFragment) this.target).getActivity() == null) {
                    SignInFragment signInFragment = (SignInFragment) this.target;
                    signInFragment.isDestroyed = true;
                    signInFragment.handler.removeCallbacks(this);
                    return;
                }
                SignInFragment signInFragment2 = (SignInFragment) this.target;
                // An isDestroyed flag found with time still remaining also ends the loop; the flag
                // is cleared and nothing is shown, since only the expiry path below touches
                // passcodeExpireText.
                if (signInFragment2.isDestroyed || signInFragment2.lastPollTime >= signInFragment2.expiryDuration) {
                    SignInFragment signInFragment3 = (SignInFragment) this.target;
                    signInFragment3.isDestroyed = false;
                    signInFragment3.handler.removeCallbacks(this);
                    SignInFragment signInFragment4 = (SignInFragment) this.target;
                    if (signInFragment4.lastPollTime >= signInFragment4.expiryDuration) {
                        signInFragment4.isDestroyed = true;
                        signInFragment4.getActivity();
                        SignInFragment signInFragment6 = (SignInFragment) this.target;
                        // A new passcode is generated while retryCount is below maxPasscodeRetries,
                        // and retryCount grows by one each time. With maxPasscodeRetries of 3, three
                        // passcodes are regenerated before the limit message shows.
                        if (signInFragment6.maxPasscodeRetries > signInFragment6.retryCount) {
                            signInFragment6.passcodeExpireText.setVisibility(View.VISIBLE);
                            SignInFragment signInFragment7 = (SignInFragment) this.target;
                            signInFragment7.retryCount++;
                            signInFragment7.generatePasscode();
                        } else {
                            signInFragment6.passcodeExpireText.setVisibility(View.VISIBLE);
                            ((SignInFragment) this.target).passcodeExpireText.setText("Passcode limit is reached Please try after some time");
                        }
                    }
                    return;
                }
                String obj = ((SignInFragment) this.target).passcodeText.getText().toString();
                // Each run sends one sign-in attempt with the passcode currently displayed, and
                // UserLoginCallback handles its result; the next attempt is posted without waiting
                // for that result.
                OttSdkUtils.getSdk(((SignInFragment) this.target).activity).getUserManager().signinWithPasscode(obj, new UserLoginCallback((SignInFragment) this.target));
                SignInFragment signInFragment5 = (SignInFragment) this.target;
                // With pullInterval at 5000, expiryDuration at 30000 and lastPollTime starting at
                // 0, six attempts are sent, and the seventh run, at 30000, takes the expiry path.
                signInFragment5.lastPollTime += signInFragment5.pullInterval;
                signInFragment5.handler.postDelayed(this, signInFragment5.pullInterval);
                return;
            case 17:
                ((OtpClickListener) this.target).fragment.isOtpRequested = false;
                return;
            case 18:
                // Follows the same polling pattern as case 16, with pollStartTime and
                // pullIntervalMs as counters and PasscodeLoginCallback receiving results.
                if (((PasscodeSignInFragment) this.target).getActivity() == null) {
                    PasscodeSignInFragment passcodeSignInFragment = (PasscodeSignInFragment) this.target;
                    passcodeSignInFragment.isDestroyed = true;
                    passcodeSignInFragment.handler.removeCallbacks(this);
                    return;
                }
                PasscodeSignInFragment passcodeSignInFragment2 = (PasscodeSignInFragment) this.target;
                // Polling continues only while the fragment is not marked destroyed and the summed
                // delays stay below expiryDurationMs.
                if (!passcodeSignInFragment2.isDestroyed && passcodeSignInFragment2.pollStartTime < passcodeSignInFragment2.expiryDurationMs) {
                    String obj2 = passcodeSignInFragment2.passcodeText.getText().toString();
                    ((PasscodeSignInFragment) this.target).ottSdk.getUserManager().signinWithPasscode(obj2, new PasscodeLoginCallback((PasscodeSignInFragment) this.target));
                    PasscodeSignInFragment passcodeSignInFragment3 = (PasscodeSignInFragment) this.target;
                    passcodeSignInFragment3.pollStartTime += passcodeSignInFragment3.pullIntervalMs;
                    passcodeSignInFragment3.handler.postDelayed(this, passcodeSignInFragment3.pullIntervalMs);
                    return;
                }
                PasscodeSignInFragment passcodeSignInFragment4 = (PasscodeSignInFragment) this.target;
                passcodeSignInFragment4.isDestroyed = false;
                passcodeSignInFragment4.handler.removeCallbacks(this);
                PasscodeSignInFragment passcodeSignInFragment5 = (PasscodeSignInFragment) this.target;
                // On expiry this case only reveals passcodeExpireText; unlike case 16, it neither
                // regenerates the passcode nor counts retries.
                if (passcodeSignInFragment5.pollStartTime >= passcodeSignInFragment5.expiryDurationMs) {
                    passcodeSignInFragment5.isDestroyed = true;
                    passcodeSignInFragment5.getActivity();
                    ((PasscodeSignInFragment) this.target).passcodeExpireText.setVisibility(View.VISIBLE);
                }
                return;
            case 19:
                ((SignInClickHandler) this.target).fragment.isOtpRequested = false;
                return;
            case 20:
                EPGGridViewLeftSideGenre ePGGridViewLeftSideGenre = (EPGGridViewLeftSideGenre) this.target;
                // Advances the grid's own clock by 30 seconds per tick instead of reading the
                // system time.
                long nextTimeMillis = ePGGridViewLeftSideGenre.currentTimeMillis + 30000;
                ePGGridViewLeftSideGenre.currentTimeMillis = nextTimeMillis;
                // While live is not visible or the clock is still below timeUpperBoundary, a
                // redraw is enough; otherwise the window is rebuilt, the adapter refreshed and the
                // column at the new time selected. If the bound lies 45000 ms ahead, the first
                // tick only redraws and the second, at 60000, rebuilds. Both paths post
                // refreshRunnable again after 30 seconds.
                if (!ePGGridViewLeftSideGenre.liveVisible || nextTimeMillis < ePGGridViewLeftSideGenre.timeUpperBoundary) {
                    ((EPGGridViewLeftSideGenre) this.target).invalidate();
                    ((EPGGridViewLeftSideGenre) this.target).requestLayout();
                    ((EPGGridViewLeftSideGenre) this.target).postDelayed(((EPGGridViewLeftSideGenre) this.target).refreshRunnable, 30000);
                    return;
                }
                ((EPGGridViewLeftSideGenre) this.target).updateTimeWindow();
                ((EPGGridViewLeftSideGenre) this.target).adapter.refresh();
                ((EPGGridViewLeftSideGenre) this.target).setColumnSelection(((EPGGridViewLeftSideGenre) this.target).findColumnAt(((EPGGridViewLeftSideGenre) this.target).currentTimeMillis));
                ((EPGGridViewLeftSideGenre) this.target).postDelayed(((EPGGridViewLeftSideGenre) this.target).refreshRunnable, 30000);
                return;
            case 21:
                ((ExoPlayerFragment) this.target).playbackOverlay.isPaused = false;
                return;
            case 22:
                app.epg.EpgBannersFragment epgBannersFragment = (app.epg.EpgBannersFragment) this.target;
                // Auto-scroll runs only while the banners are not focusable and a layout manager
                // exists; otherwise nothing is posted again, so the chain ends.
                if (!epgBannersFragment.bannersFocusable && epgBannersFragment.layoutManager != null) {
                    int nextPosition = epgBannersFragment.currentPosition + 1;
                    List banners = epgBannersFragment.banners;
                    // checkNotNull throws NullPointerException when banners is null.
                    kotlin.jvm.internal.Intrinsics.checkNotNull(banners);
                    // The remainder wraps the index: with 4 banners, position 3 advances to 0. An
                    // empty list makes the remainder throw ArithmeticException.
                    int wrappedPosition = nextPosition % banners.size();
                    LinearLayoutManager linearLayoutManager = ((app.epg.EpgBannersFragment) this.target).layoutManager;
                    kotlin.jvm.internal.Intrinsics.checkNotNull(linearLayoutManager);
                    linearLayoutManager.scrollToPositionWithOffset(wrappedPosition, 0);
                    app.epg.EpgBannersFragment epgBannersFragment2 = (app.epg.EpgBannersFragment) this.target;
                    epgBannersFragment2.currentPosition = wrappedPosition;
                    epgBannersFragment2.updateDots(wrappedPosition);
                    // The handler is static on EpgBannersFragment, so the next scroll is posted
                    // there after autoScrollDelay.
                    app.epg.EpgBannersFragment.handler.postDelayed(this, ((app.epg.EpgBannersFragment) this.target).autoScrollDelay);
                    return;
                }
                return;
            case 23:
                EPGGridView ePGGridView = (EPGGridView) this.target;
                // Uses the same clock and window logic as case 20 for EPGGridView, with
                // updateBoundaries and getEventColumnAt in place of the genre grid's methods.
                long nextTime = ePGGridView.currentTime + 30000;
                ePGGridView.currentTime = nextTime;
                if (!ePGGridView.liveVisible || nextTime < ePGGridView.timeUpperBoundary) {
                    ((EPGGridView) this.target).invalidate();
                    ((EPGGridView) this.target).requestLayout();
                    ((EPGGridView) this.target).postDelayed(((EPGGridView) this.target).refreshRunnable, 30000);
                    return;
                }
                ((EPGGridView) this.target).updateBoundaries();
                ((EPGGridView) this.target).adapter.refresh();
                ((EPGGridView) this.target).setColumnSelection(((EPGGridView) this.target).getEventColumnAt(((EPGGridView) this.target).currentTime));
                ((EPGGridView) this.target).postDelayed(((EPGGridView) this.target).refreshRunnable, 30000);
                return;
            case 24:
                ((BannerClickListener) this.target).presenter.hasAutoScroll = false;
                return;
            // Fades the view to full opacity over 1000 ms, starting from whatever alpha the view
            // currently has.
            case 25:
                ((View) this.target).animate().alpha(1.0f).setDuration(1000).start();
                return;
            default:
                // Shows the popup only while the anchor is shown, passing gravity 0 with the
                // anchor's width and height as the x and y offsets; otherwise it logs an error and
                // shows nothing.
                if (((Tooltip) this.target).builder.anchorView.isShown()) {
                    Tooltip tooltipPopup = (Tooltip) this.target;
                    tooltipPopup.popupWindow.showAtLocation(tooltipPopup.builder.anchorView, 0, tooltipPopup.builder.anchorView.getWidth(), ((Tooltip) this.target).builder.anchorView.getHeight());
                    return;
                }
                Log.e(Tooltip.class.getSimpleName(), "Tooltip cannot be shown, root view is invalid or has been closed.");
                return;
        }
    }
}
