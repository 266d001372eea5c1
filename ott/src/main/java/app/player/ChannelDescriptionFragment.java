/*
 * Shows one channel's title, description, number and logo in a small overlay fragment, and
 * restarts a countdown each time new data is bound. onAttach stores the host activity.
 * onCreateView inflates the layout, finds the views and builds the Glide and catalog managers from
 * that activity. bindData then fills those views from the string array that StreamUtils extracts
 * from the data model. The countdown timer is shared state: bindData creates or restarts it, while
 * onStop and onDestroy cancel it and drop it, so the next bind builds a fresh one.
 */
package app.player;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.api.FocusRunnable;
import timers.ResendCountdownTimer;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ott.utils.AppPreferences;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ott.utils.StreamUtils;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;

import video.laminar.tv.chaupal.android.R;

public class ChannelDescriptionFragment extends Fragment {

    public static final int NO_INDEX = 0;
    public final String logTag = this.getClass().getSimpleName();
    public FragmentActivity hostActivity;
    public View rootView;
    public TextView titleView;
    public TextView descriptionView;
    public TextView numberView;
    public ImageView imageView;
    public RequestManager glideManager;
    public MediaCatalogManager catalogManager;
    /**
     * Created on the first bindData and set back to null on stop or destroy; bindData uses the
     * null check to choose between building a timer and restarting the existing one.
     */
    public CountDownTimer countDownTimer = null;
    /**
     * Countdown length in seconds; bindData multiplies it by 1000, so the default 7 gives a 7000
     * ms timer that ticks every 1000 ms.
     */
    public int delaySeconds = 7;

    public ChannelDescriptionFragment() {
        Boolean flag = AppConstants.FLAG_ENABLED;
    }

    /**
     * Safe to call before onCreateView because every view access is null-checked, though text set
     * then is lost. An empty extracted field leaves its view unchanged, except the description,
     * which is hidden.
     */
    public void bindData(Object dataModel, String pageType) {
        String logMsg = "#setData";
        AppLogger.debug(logTag, logMsg);

        // Index 0 holds the image path, 1 the title, 2 the description and 5 the channel number,
        // as read below.
        String[] pageData = StreamUtils.extractPageDetails(dataModel);

        if (titleView != null && !pageData[1].isEmpty()) {
            titleView.setText(pageData[1]);
        }

        if (!pageData[2].isEmpty()) {
            if (descriptionView != null) {
                descriptionView.setText(pageData[2]);
                descriptionView.setVisibility(View.VISIBLE);
            } else {
                if (descriptionView != null)
                    descriptionView.setVisibility(View.GONE);
            }
        } else {
            if (descriptionView != null)
                descriptionView.setVisibility(View.GONE);
        }

        if (!pageData[5].isEmpty()) {
            String lcnStr = pageData[5];

            if (numberView != null)
                numberView.setText(lcnStr);
        }

        if (!pageData[6].isEmpty())
            Integer.parseInt(pageData[6]);

        // getResources needs an attached fragment, so the logo load is skipped when the fragment
        // is not added; the default channel logo serves as both placeholder and error image.
        if (isAdded()) {
            if (glideManager != null && imageView != null) {
                String imageUrl = OttSdkUtils.getAbsoluteImageUrl(hostActivity, pageData[0]);
                RequestBuilder glideRequest = (RequestBuilder) glideManager.load(imageUrl).placeholder(getResources().getDrawable(R.drawable.default_channel_logo));
                ((RequestBuilder) glideRequest.error(getResources().getDrawable(R.drawable.default_channel_logo))).into(imageView);
            }
        }

        // Cancelling before start means a second bind within the countdown restarts the full 7
        // seconds instead of running two timers.
        if (countDownTimer == null) {
            countDownTimer = new ResendCountdownTimer(ChannelDescriptionFragment.this, delaySeconds * 1000, 1000, 2);
        } else {
            countDownTimer.cancel();
        }

        countDownTimer.start();

        // The focus runnable is posted 100 ms later, and only while the player coach-screen
        // preference is still false.
        Boolean isHintShown = AppPreferences.getInstance(hostActivity).preferences.getBoolean("pref_key_coach_screen_viewed_player", false);
        if (!isHintShown) {
            new Handler().postDelayed(new FocusRunnable(ChannelDescriptionFragment.this, 21), 100);
        }

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // onCreateView reads hostActivity for Glide and the catalog manager, so it must be set
        // here; the lifecycle runs onAttach before onCreateView.
        this.hostActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.player_live_item_description, container, false);
        titleView = rootView.findViewById(R.id.play_item_title);
        descriptionView = rootView.findViewById(R.id.play_item_description);
        numberView = rootView.findViewById(R.id.play_item_number);
        TextView suggestionText = rootView.findViewById(R.id.suggestion_text);
        imageView = rootView.findViewById(R.id.play_item_image);
        LinearLayout detailLayout = rootView.findViewById(R.id.channel_detail);
        glideManager = Glide.with(hostActivity);
        catalogManager = OttSdkUtils.getOrCreateMediaManager(hostActivity);
        rootView.setVisibility(View.VISIBLE);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        countDownTimer = null;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping clears the timer so no tick runs against a stopped fragment, and the next
        // bindData builds a new one.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        countDownTimer = null;
    }

}
