/*
 * Binds a list of menu entries to the rows of a RecyclerView side menu, picking an icon for each
 * entry from its code or target path and styling the row by whether it is selected.
 * onCreateViewHolder inflates one row layout, and onBindViewHolder fills it using state held by
 * the host SliderFragment: loggedUser, expanded, menuLogo, menuText, defaultProfileDrawable and
 * mainActivity.selectedMenuPosition. Binding also writes back into shared state. A home entry
 * stores its position in mainActivity.homeMenuIndex, and a profile entry sets the image and size
 * of the host's menuLogo rather than its own row. Each element is cast to Menu on every access, so
 * the list must hold only Menu objects.
 */
package app.slider;

import android.annotation.SuppressLint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.context.AnalyticsTracker;
import app.ui.menu.MenuClickListener;
import util.StringUtils;

import com.evberen.ott.utils.AppConfig;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ottsdk.model.Menu;
import com.evberen.ottsdk.model.User;

import java.util.List;

import video.laminar.tv.chaupal.android.R;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * Rows are matched to entries purely by list position, and every row shares one layout and one
 * view holder type.
 */
public class SliderAdapter extends RecyclerView.Adapter<MenuItemViewHolder> {

    /**
     * Supplies the resources, context, logged-in user and shared views that every bind reads, and
     * receives the home index and profile image that some binds write.
     */
    public final SliderFragment host;
    /**
     * Raw list whose elements are cast to Menu on each access; getItemCount tolerates null, but
     * the constructor calls size() on it and therefore needs a non-null list.
     */
    public final List menus;


    /**
     * Stores the list reference as given, so the adapter reads whatever the caller's list holds at
     * bind time.
     */
    public SliderAdapter(SliderFragment hostFragment, List menuList) {
        host = hostFragment;
        menus = menuList;
        AppLogger.debug("SliderAdapter", "menuList is" + menuList);
        AppLogger.debug("SliderAdapter", "menuList size is" + menuList.size());
    }

    @Override
    public int getItemCount() {
        // A null list yields an empty menu instead of an exception.
        if (menus == null) {
            return 0;
        }
        return menus.size();
    }

    @Override
    public MenuItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every entry, including dividers and subscribe buttons, is built
        // from slider_menu_item and differs only in which views binding shows or hides.
        View view = StringUtils.inflate(parent, R.layout.slider_menu_item, parent, false);
        return new MenuItemViewHolder(this, view);
    }


    @Override
    public void onBindViewHolder(MenuItemViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Holders are recycled, so each bind first restores the default visibility of logo,
        // divider and subtitle before the branches below hide any of them.
        holder.title.setText(((Menu) menus.get(position)).getDisplayText());
        holder.logo.setVisibility(View.VISIBLE);
        holder.divider.setVisibility(View.GONE);
        holder.subtitle.setVisibility(View.VISIBLE);

        AppLogger.info("Slider_icons", "is :" + menus);

        // The title is replaced by a person's name only when a user is logged in, the entry code
        // is profile and the profile menu is not disabled by config.
        if (host.loggedUser != null) {
            if ("profile".equalsIgnoreCase(((Menu) menus.get(position)).getCode()) && !AppConfig.disableProfileMenu) {
                String name = "";
                // With profiles supported and a current profile id, the first parental-details
                // entry whose id matches supplies the name; for example, a current id of p2 and
                // entries p1 "A" and p2 "B" give "B". Each entry's profile id must be non-null,
                // since equals is called on it.
                if(AppConfig.profilesSupported){
                    if (host.loggedUser.getProfileId() != null) {
                        List<User.ProfileParentalDetails> list = host.loggedUser.getProfileParentalDetails();
                        for (int k = 0; k < list.size(); k++) {
                            User.ProfileParentalDetails profileParentalDetails = list.get(k);
                            if (profileParentalDetails.getProfileId().equals(host.loggedUser.getProfileId())) {
                                name = profileParentalDetails.getName();
                                break;
                            }
                        }
                    }
                }
                // Falls back to the account name when profiles are off, no profile id is set, no
                // entry matches, or the matched name is empty.
                if (name.isEmpty()) name = host.loggedUser.getName();

                holder.title.setText(name);
                // The title is tagged userName and, like the subtitle, limited to one line ending
                // in an ellipsis so a long name cannot widen the row.
                holder.title.setTag("userName");
                holder.title.setMaxLines(1);
                holder.title.setEllipsize(TextUtils.TruncateAt.END);
                holder.subtitle.setText(host.getText(R.string.user_profile_switch_profile_title));
                holder.subtitle.setMaxLines(1);
                holder.subtitle.setEllipsize(TextUtils.TruncateAt.END);
            }
        }

        // A new listener is attached on each bind carrying the position this row was bound to, so
        // a recycled row reports its latest entry.
        holder.itemView.setOnClickListener(new MenuClickListener(SliderAdapter.this, position, 1));

        // Icons are chosen by an ordered chain in which the first true test wins. Some tests read
        // the code and others the target path, so order decides conflicts: an entry with code news
        // and target path news takes ic_news from the target-path test before the code news test
        // is reached. Any entry that reaches a target-path test must have a non-null target path.
        if (((Menu) menus.get(position)).getCode() != null) {
            host.getResources().getDimensionPixelSize(R.dimen.margin_default_22);
            host.getResources().getDimensionPixelSize(R.dimen.margin_default_18);

            if (((Menu) menus.get(position)).getCode().equalsIgnoreCase("home") || ((Menu) menus.get(position)).getCode().equalsIgnoreCase("home_tv") || ((Menu) menus.get(position)).getCode().equalsIgnoreCase("home_home1__v2")) {

                // Records where the home entry sits so the activity can find it later; skipped
                // when the fragment has no activity reference.
                if (host.mainActivity != null) {
                    host.mainActivity.homeMenuIndex = position;
                }

                AnalyticsTracker.loadImage(host, R.drawable.menu_home, holder.logo);

                // The home row shows no subtitle, unlike most other rows.
                holder.subtitle.setVisibility(View.GONE);

            } else if (((Menu) menus.get(position)).getCode().equalsIgnoreCase("live-tv") || ((Menu) menus.get(position)).getCode().equalsIgnoreCase("livet-tv_tvs") || ((Menu) menus.get(position)).getCode().equalsIgnoreCase("live-tv_tv") || ((Menu) menus.get(position)).getCode().equalsIgnoreCase("live-tv-tv")) {
                AnalyticsTracker.loadImage(host, R.drawable.ic_menu_live_tv, holder.logo);
            } else if (((Menu) menus.get(position)).getCode().equalsIgnoreCase("telugu-indian-idol_tv")) {
                AnalyticsTracker.loadImage(host, R.drawable.indian_idol_telugu, holder.logo);
            } else if (((Menu) menus.get(position)).getCode().equalsIgnoreCase("catchup")) {
                AnalyticsTracker.loadImage(host, R.drawable.menu_catchup, holder.logo);
            } else if (((Menu) menus.get(position)).getTargetPath().equalsIgnoreCase("my-aha_tv") || ((Menu) menus.get(position)).getTargetPath().equalsIgnoreCase("my-aha_tv") || ((Menu) menus.get(position)).getTargetPath().equalsIgnoreCase("favorites")) {
                AnalyticsTracker.loadImage(host, R.drawable.menu_watchlist, holder.logo);
            } else if (((Menu) menus.get(position)).getCode().equalsIgnoreCase("movies") || ((Menu) menus.get(position)).getCode().equalsIgnoreCase("movies_tv") || ((Menu) menus.get(position)).getCode().equalsIgnoreCase("on_movies1__v2") || ((Menu) menus.get(position)).getCode().equalsIgnoreCase("movies_series")) {
                AnalyticsTracker.loadImage(host, R.drawable.menu_movies, holder.logo);
            } else if (((Menu) menus.get(position)).getCode().equalsIgnoreCase("tv-shows_tv") ||
                    ((Menu) menus.get(position)).getCode().equalsIgnoreCase("mobile_tv1__v2")|| ((Menu) menus.get(position)).getCode().equalsIgnoreCase("shows_tv") ||
                    ((Menu) menus.get(position)).getCode().equalsIgnoreCase("tvshows") ||
            ((Menu) menus.get(position)).getCode().equalsIgnoreCase("tv")) {
                AnalyticsTracker.loadImage(host, R.drawable.menu_tvshows, holder.logo);
            } else if (((Menu) menus.get(position)).getCode().equalsIgnoreCase("search")) {
                AnalyticsTracker.loadImage(host, R.drawable.menu_search, holder.logo);
            } else if (((Menu) menus.get(position)).getCode().equalsIgnoreCase("settings")) {
                AnalyticsTracker.loadImage(host, R.drawable.menu_settings, holder.logo);
            } else if (((Menu) menus.get(position)).getTargetPath().equalsIgnoreCase("language")) {
                AnalyticsTracker.loadImage(host, R.drawable.menu_language, holder.logo);
            } else if (((Menu) menus.get(position)).getTargetPath().equalsIgnoreCase("filter")) {
                AnalyticsTracker.loadImage(host, R.drawable.ic_menu_filter, holder.logo);
            } else if (((Menu) menus.get(position)).getTargetPath().equalsIgnoreCase("shows") || ((Menu) menus.get(position)).getCode().equalsIgnoreCase("shows")) {
                AnalyticsTracker.loadImage(host, R.drawable.ic_menu_shows, holder.logo);
            } else if (((Menu) menus.get(position)).getTargetPath().equalsIgnoreCase("kids")) {
                AnalyticsTracker.loadImage(host, R.drawable.ic_menu_kids, holder.logo);
            } else if (((Menu) menus.get(position)).getTargetPath().equalsIgnoreCase("devotional")) {
                AnalyticsTracker.loadImage(host, R.drawable.ic_menu_devotional, holder.logo);
            } else if (((Menu) menus.get(position)).getTargetPath().equalsIgnoreCase("infotainment") || ((Menu) menus.get(position)).getCode().equalsIgnoreCase("mobile_clips1__v2")) {
                AnalyticsTracker.loadImage(host, R.drawable.ic_infotainment, holder.logo);
            } else if (((Menu) menus.get(position)).getTargetPath().equalsIgnoreCase("sports")) {
                AnalyticsTracker.loadImage(host, R.drawable.ic_menu_sports, holder.logo);
            } else if (((Menu) menus.get(position)).getCode().equalsIgnoreCase("package")) {
                AnalyticsTracker.loadImage(host, R.drawable.ic_plan, holder.logo);
            } else if (((Menu) menus.get(position)).getTargetPath().equalsIgnoreCase("news")) {
                AnalyticsTracker.loadImage(host, R.drawable.ic_news, holder.logo);
            } else if (((Menu) menus.get(position)).getTargetPath().equalsIgnoreCase("entertainment")) {
                AnalyticsTracker.loadImage(host, R.drawable.menu_movies, holder.logo);
            } else if (((Menu) menus.get(position)).getTargetPath().equalsIgnoreCase("free")) {
                AnalyticsTracker.loadImage(host, R.drawable.ic_free_icon, holder.logo);
            } else if (((Menu) menus.get(position)).getTargetPath().equalsIgnoreCase("series")) {
                AnalyticsTracker.loadImage(host, R.drawable.ic_series, holder.logo);
            } else if (((Menu) menus.get(position)).getTargetPath().equalsIgnoreCase("music_videos") || ((Menu) menus.get(position)).getCode().equalsIgnoreCase("sportsmusic1__v2")) {
                AnalyticsTracker.loadImage(host, R.drawable.ic_music_video, holder.logo);
            } else if (((Menu) menus.get(position)).getTargetPath().equalsIgnoreCase("feature")) {
                AnalyticsTracker.loadImage(host, R.drawable.ic_feature, holder.logo);
            } else if (((Menu) menus.get(position)).getTargetPath().equalsIgnoreCase("drama")) {
                AnalyticsTracker.loadImage(host, R.drawable.ic_drama, holder.logo);
            } else if (((Menu) menus.get(position)).getTargetPath().equalsIgnoreCase("short_films")) {
                AnalyticsTracker.loadImage(host, R.drawable.ic_short_films, holder.logo);
            } else if (((Menu) menus.get(position)).getCode().equalsIgnoreCase("languages") || ((Menu) menus.get(position)).getTargetPath().equalsIgnoreCase("languages")) {
                AnalyticsTracker.loadImage(host, R.drawable.languages, holder.logo);
            } else if (((Menu) menus.get(position)).getCode().equalsIgnoreCase("my_watchlist") || ((Menu) menus.get(position)).getCode().equalsIgnoreCase("watch-for-free_tv")) {
                AnalyticsTracker.loadImage(host, R.drawable.watchlist_default, holder.logo);
            } else if (((Menu) menus.get(position)).getCode().equalsIgnoreCase("watchlist")) {
                AnalyticsTracker.loadImage(host, R.drawable.menu_watchlist, holder.logo);
            } else if (((Menu) menus.get(position)).getCode().equalsIgnoreCase("haryanvi_tv")) {
                AnalyticsTracker.loadImage(host, R.drawable.haryanvi_default, holder.logo);
            } else if (((Menu) menus.get(position)).getCode().equalsIgnoreCase("bhojpuri_tv")) {
                AnalyticsTracker.loadImage(host, R.drawable.bhojpuri_default, holder.logo);
            } else if (((Menu) menus.get(position)).getCode().equalsIgnoreCase("purchased_movies_tv")) {
                AnalyticsTracker.loadImage(host, R.drawable.my_purchases, holder.logo);
            } else if (((Menu) menus.get(position)).getCode().equalsIgnoreCase("class")) {
                AnalyticsTracker.loadImage(host, R.drawable.ic_class, holder.logo);
            } else if (((Menu) menus.get(position)).getCode().equalsIgnoreCase("class")) {
                AnalyticsTracker.loadImage(host, R.drawable.menu_search, holder.logo);
            } else if (((Menu) menus.get(position)).getCode().equalsIgnoreCase("musique") || ((Menu) menus.get(position)).getTargetPath().equalsIgnoreCase("sportsmusic1__v2")) {
                AnalyticsTracker.loadImage(host, R.drawable.ic_music, holder.logo);
            } else if (((Menu) menus.get(position)).getCode().equalsIgnoreCase("news")) {
                AnalyticsTracker.loadImage(host, R.drawable.ic_news_new, holder.logo);
            } else if (((Menu) menus.get(position)).getCode().equalsIgnoreCase("events") || ((Menu) menus.get(position)).getCode().equalsIgnoreCase("home_events1__v2")) {
                AnalyticsTracker.loadImage(host, R.drawable.ic_events, holder.logo);
            } else if (((Menu) menus.get(position)).getCode().equalsIgnoreCase("podcasts1__v2")) {
                AnalyticsTracker.loadImage(host, R.drawable.menu_podcast, holder.logo);
            } else if (((Menu) menus.get(position)).getCode().equalsIgnoreCase("series")) {
                AnalyticsTracker.loadImage(host, R.drawable.series, holder.logo);
            } else if (((Menu) menus.get(position)).getCode().equalsIgnoreCase("rent")) {
                AnalyticsTracker.loadImage(host, R.drawable.rent, holder.logo);
            } else if (((Menu) menus.get(position)).getCode().equalsIgnoreCase("trailers-tv")) {
                AnalyticsTracker.loadImage(host, R.drawable.menu_trailers, holder.logo);
            } else if (((Menu) menus.get(position)).getCode().equalsIgnoreCase("web-series-tv")) {
                AnalyticsTracker.loadImage(host, R.drawable.ic_menu_web_series, holder.logo);
            } else if (((Menu) menus.get(position)).getCode().equalsIgnoreCase("my-aha_tv")) {
                AnalyticsTracker.loadImage(host, R.drawable.watchlist_default, holder.logo);
            } else if (((Menu) menus.get(position)).getCode().equalsIgnoreCase("shorts_tv")) {
                AnalyticsTracker.loadImage(host, R.drawable.ic_shorts_menu, holder.logo);
            } else if (((Menu) menus.get(position)).getCode().equalsIgnoreCase("subscribeButton") || ((Menu) menus.get(position)).getCode().equalsIgnoreCase("UpgradeButton")) {
                // Subscribe and upgrade entries show their display text on the holder's
                // subscribeButton with no logo.
                holder.subscribeButton.setText(((Menu) menus.get(position)).getDisplayText());
                holder.logo.setVisibility(View.GONE);
            } else if (((Menu) menus.get(position)).getCode().equalsIgnoreCase("profile") && !AppConfig.disableProfileMenu) {
                // Only reachable when no user is logged in or the earlier branches did not match
                // the code, since the first matching branch in the chain stops the search.
                if (host.loggedUser == null) {
                    AnalyticsTracker.loadImage(host, R.drawable.ic_user_profile_default, host.menuLogo);
                    int width = (int) host.getResources().getDimension(R.dimen.margin_default_30);
                    int height = (int) host.getResources().getDimension(R.dimen.margin_default_30);
                    host.menuLogo.getLayoutParams().width = width;
                    host.menuLogo.getLayoutParams().height = height;
                } else {
                    if (host.loggedUser.getProfileId() != null) {
                        List<User.ProfileParentalDetails> list = host.loggedUser.getProfileParentalDetails();
                        for (int k = 0; k < list.size(); k++) {
                            User.ProfileParentalDetails profileParentalDetails = list.get(k);
                            if (profileParentalDetails.getProfileId().equals(host.loggedUser.getProfileId())) {
                                // A null, empty or whitespace-only image URL counts as no picture.
                                if (profileParentalDetails.getImageUrl() == null || profileParentalDetails.getImageUrl().trim().isEmpty()) {
                                    // no profile picture: show the default drawable
                                    int width = (int) host.getResources().getDimension(R.dimen.margin_default_30);
                                    int height = (int) host.getResources().getDimension(R.dimen.margin_default_30);
                                    host.menuLogo.getLayoutParams().width = width;
                                    host.menuLogo.getLayoutParams().height = height;
                                    host.menuLogo.setImageDrawable(host.defaultProfileDrawable);
                                } else {
                                    // load the profile picture at 50x50 with the default drawable as placeholder
                                    RequestCreator request = Picasso.get()
                                            .load(OttSdkUtils.getAbsoluteImageUrl(host.context, profileParentalDetails.getImageUrl()));
                                    request.resize(50, 50);
                                    request.placeholder(host.defaultProfileDrawable).error(host.defaultProfileDrawable);
                                    request.noFade();
                                    request.into(host.menuLogo, null);

                                    // The layout size is set after the load request starts, which
                                    // is independent of when Picasso delivers the bitmap.
                                    int width = (int) host.getResources().getDimension(R.dimen.margin_default_30);
                                    int height = (int) host.getResources().getDimension(R.dimen.margin_default_30);
                                    host.menuLogo.getLayoutParams().width = width;
                                    host.menuLogo.getLayoutParams().height = height;
                                }
                                // Stops at the first matching profile; when none matches, menuLogo
                                // keeps whatever image and size it already had.
                                break;
                            }
                        }
                    } else {
                        AnalyticsTracker.loadImage(host, R.drawable.ic_user_profile_default, host.menuLogo);
                        int width = (int) host.getResources().getDimension(R.dimen.margin_default_30);
                        int height = (int) host.getResources().getDimension(R.dimen.margin_default_30);
                        host.menuLogo.getLayoutParams().width = width;
                        host.menuLogo.getLayoutParams().height = height;
                    }
                }
            }else if (((Menu) menus.get(position)).getCode().equalsIgnoreCase("divider")){
                holder.logo.setVisibility(View.GONE);
                holder.divider.setVisibility(View.VISIBLE);
            }
        }

        // The selected row gets the theme colour multiplied over its icon, white text, the medium
        // font and a visible highlighter.
        if (host.mainActivity != null && position == host.mainActivity.selectedMenuPosition) {
            holder.logo.setColorFilter(host.getResources().getColor(R.color.theme_color), PorterDuff.Mode.MULTIPLY);
            holder.title.setTextColor(androidx.core.content.ContextCompat.getColor(host.requireContext(), R.color.white));
            // The font is loaded from assets on every bind of the selected row rather than held by
            // the adapter.
            Typeface typeface = Typeface.createFromAsset(host.requireContext().getAssets(), "fonts/poppins_medium.ttf");
            holder.title.setTypeface(typeface);
            holder.highlighter.setVisibility(View.VISIBLE);

        } else {
            // Unselected rows use the unselected colour and regular font, and each such bind also
            // restyles the host's shared menuText to match.
            holder.logo.setColorFilter(host.getResources().getColor(R.color.menu_icon_unselected_color), PorterDuff.Mode.MULTIPLY);
            holder.title.setTextColor(androidx.core.content.ContextCompat.getColor(host.requireContext(), R.color.menu_icon_unselected_color));
            host.menuText.setTextColor(androidx.core.content.ContextCompat.getColor(host.requireContext(), R.color.menu_icon_unselected_color));

            Typeface typeface = Typeface.createFromAsset(host.requireContext().getAssets(), "fonts/poppins.ttf");
            holder.title.setTypeface(typeface);
            host.menuText.setTypeface(typeface);
            holder.highlighter.setVisibility(View.GONE);
        }

        // Runs after the selection styling so the config flag overrides it and no row shows a
        // highlighter.
        if(AppConfig.hideMenuHighlighter){
            holder.highlighter.setVisibility(View.GONE);
        }

        // Divider rows cannot take focus, so key navigation passes over them.
        if ("divider".equalsIgnoreCase(((Menu) menus.get(position)).getCode())){
            holder.itemView.setFocusable(false);
        }

        // Only in the expanded state are dividers widened to margin_default_200 and other rows
        // made focusable; when collapsed, a non-divider row keeps whatever focusability it had
        // from its layout or an earlier bind.
        if (host.expanded) {
            if ("divider".equalsIgnoreCase(((Menu) menus.get(position)).getCode())){
                holder.divider.getLayoutParams().width = (int)host.getResources().getDimension(R.dimen.margin_default_200);
            } else holder.itemView.setFocusable(true);
        }

        // Tags the row view with its Menu entry, so code holding only the view can recover which
        // entry it shows.
        holder.itemView.setTag(menus.get(position));

    }

}
