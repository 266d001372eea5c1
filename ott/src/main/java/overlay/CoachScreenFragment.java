/*
 * Shows a full-screen text hint over the player and starts a five-second countdown as soon as its
 * view is built. When the countdown finishes inside a PlayerActivity, a preference records that
 * the player coach screen was viewed and the activity is asked to hide it. setContent can put the
 * playing content's title above the hint, but only once the view exists. Destroying the view
 * cancels the countdown.
 */
package overlay;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evberen.ott.ui.activity.PlayerActivity;
import com.evberen.ott.utils.AppPreferences;
import com.evberen.ottsdk.model.ContentPage;

import video.laminar.tv.chaupal.android.R;

/**
 * The player's coach screen: tells which remote keys drive the player. It stays for its timer;
 * when the timer ends it is marked as seen and the player removes it.
 */
public class CoachScreenFragment extends Fragment {
    public CountDownTimer countDownTimer;
    public TextView hintView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        hintView = new TextView(inflater.getContext());
        hintView.setText(R.string.player_coach_hint);
        hintView.setTextColor(Color.WHITE);
        hintView.setBackgroundColor(Color.parseColor("#B3000000"));
        hintView.setGravity(Gravity.CENTER);
        // Ticks are ignored and only the finish matters; each new view creates and starts its own
        // timer, so a rebuilt view waits the full five seconds again.
        countDownTimer = new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // Any other host gets neither the preference write nor the removal; commit writes
                // synchronously, so the flag is stored before the screen is hidden.
                if (getActivity() instanceof PlayerActivity) {
                    AppPreferences.getInstance(getActivity()).editor.putBoolean("pref_key_coach_screen_viewed_player", true).commit();
                    ((PlayerActivity) getActivity()).toggleCoachScreen(false);
                }
            }
        };
        countDownTimer.start();
        return hintView;
    }

    /** Names the content that plays above the key hints. */
    public void setContent(ContentPage content, String contentId) {
        // The hint view is null before onCreateView, so a call made earlier is dropped, not kept
        // for later; otherwise only the first content pane with a title is used.
        if (hintView == null || content == null || content.getPageData() == null) {
            return;
        }
        for (com.evberen.ottsdk.model.PageData pageData : content.getPageData()) {
            if ("content".equalsIgnoreCase(pageData.getPaneType()) && pageData.getContent() != null
                    && pageData.getContent().getTitle() != null) {
                hintView.setText(pageData.getContent().getTitle() + "\n" + getString(R.string.player_coach_hint));
                return;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling here keeps onFinish from reaching the activity after this view is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
