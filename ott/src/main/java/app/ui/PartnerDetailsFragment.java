/*
 * Shows a partner details screen. onCreateView binds the logo, title, description, cast, image and
 * rating views, turns loading on, and requests page content for a fixed path with the saved
 * filter. The result is handed to a ResponseDispatcher built with this fragment and code 4.
 * addNetworkButton builds one themed button per network option, tags it with its value and places
 * it in a container, with its click handled by a DetailsClickListener. loadContent does nothing.
 */
package app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.evberen.ottsdk.model.Networks;

import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ott.utils.OttSdkUtils;

import androidx.appcompat.view.ContextThemeWrapper;

import org.jetbrains.annotations.NotNull;

import app.context.AnalyticsTracker;

import video.laminar.tv.chaupal.android.R;

public final class PartnerDetailsFragment extends BaseContentFragment<Object> {
    public static final int DEFAULT_STATE = 0;
    public int selectedIndex;
    public String networkId, networkName;
    /**
     * Returns the networks field as it stands, which is null until something assigns it.
     */
    public final Networks getNetworks() {
        Networks networks = this.networks;
        return networks;
    }
    public Networks networks;
    public com.bumptech.glide.RequestManager imageLoader;

    public ImageView partnerLogo, gradientView, liveContentLogo, liveChannelLogo, contentImage;
    public TextView titleView, subtitleView, descView, castCrewDescView, castCrewTitleView;
    public LinearLayout detailsContainer;

    public boolean isLoaded;
    public LinearLayoutCompat channelLogoLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            String mParam1 = arguments.getString("param1");
            String mParam2 = arguments.getString("param2");
        }
    }
    /**
     * index acts as the button's view id, its child position and its focus rule, since only index
     * 0 requests focus. addView inserts at that index, so an index greater than the container's
     * current child count throws IndexOutOfBoundsException; adding buttons in order 0, 1, 2 avoids
     * this.
     */
    public final void addNetworkButton(String name, String value, int index, LinearLayout.LayoutParams layoutParams,
                                  int imgId, ContextThemeWrapper fragment, Networks networks, LinearLayout linearLayout, String payload) {
        // The button is built with the given theme wrapper as its context, so it takes that
        // theme's styling.
        androidx.appcompat.widget.AppCompatButton btn = new androidx.appcompat.widget.AppCompatButton(fragment);
        btn.setText(name);
        btn.setBackgroundResource(imgId);

        btn.setLayoutParams(layoutParams);
        Activity activity = getActivity();
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the dimension that getDimension has already
        // scaled to pixels is applied unchanged.
        btn.setTextSize(0, activity.getResources().getDimension(video.laminar.tv.chaupal.android.R.dimen.text_size_14));
        btn.setId(index);

        btn.setAllCaps(false);
        // The value is kept as the view's tag, so it can be read back from the button itself.
        btn.setTag(value);
        if (index == 0) {
            btn.requestFocus();

        }
        // Each button gets its own listener holding its name, value, networks and payload, plus
        // this fragment.
        btn.setOnClickListener(new DetailsClickListener(name, this, value, networks, payload));

        linearLayout.addView(btn, index);
    }
    @NotNull
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView;
        // Inflate the layout for this fragment
        rootView = inflater.inflate(video.laminar.tv.chaupal.android.R.layout.fragment_partner_details, container, false);
        bindErrorViews(rootView);
        partnerLogo = rootView.findViewById(R.id.iVPartnerLogo);
        gradientView = rootView.findViewById(R.id.iVGradient);
        liveContentLogo = rootView.findViewById(R.id.iVLiveContentLogo);
        liveChannelLogo = rootView.findViewById(R.id.iVLiveChannelLogo);
        titleView = rootView.findViewById(R.id.tv_title);
        subtitleView = rootView.findViewById(R.id.tv_sub_title);
        LinearLayout ratingLayout = rootView.findViewById(R.id.rating_main_layout);
        LinearLayout imdbLayout = rootView.findViewById(R.id.details_imdbLayout);
        AppCompatTextView imdbTitle = rootView.findViewById(R.id.imdb_title);
        AppCompatTextView imdbVotesTitle = rootView.findViewById(R.id.imdbVotesTitle);
        LinearLayout avgRatingLayout = rootView.findViewById(R.id.user_avg_rating_layout);
        AppCompatTextView avgRating = rootView.findViewById(R.id.avg_rating);
        AppCompatTextView avgRatingVotesTitle = rootView.findViewById(R.id.avg_rating_votes_title);
        AppCompatTextView separator = rootView.findViewById(R.id.separator);
        descView = rootView.findViewById(R.id.tv_desc);
        castCrewDescView = rootView.findViewById(R.id.tv_cast_crew_desc);
        contentImage = rootView.findViewById(R.id.iVContentImage);
        castCrewTitleView = rootView.findViewById(R.id.tv_cast_crew_title);
        detailsContainer = rootView.findViewById(video.laminar.tv.chaupal.android.R.id.relative_layout_div_1);
        channelLogoLayout = rootView.findViewById(R.id.LLChannelLogo);

        // Loading is turned on before the request, so the screen shows progress while the content
        // is fetched.
        setLoading(true);

        AnalyticsTracker.getInstance().log("PartnerDetailsFragment > requestSectionMetadata > getPageContent");
        // The dispatcher receives this fragment and the code 4 with the response for this path.
        OttSdkUtils.getPageContent(requireActivity(),  "episode/0-1-manual-3ivibnpjqkug" , NavigationHelper.getSavedFilterContent(getActivity()), new ResponseDispatcher(this, 4));
        return rootView;
    }
    @Override
    public void loadContent() {
    }
}
