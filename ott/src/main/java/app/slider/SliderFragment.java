/*
 * Builds and drives a collapsible side menu: a vertical RecyclerView of Menu items passed in
 * through the fragment arguments, plus a header with the profile name and avatar, a subscribe or
 * change-plan button and an exit button. onAttach reads the menu list. onCreateView then inflates
 * the views, fills the header from the stored logged-in user and attaches SliderAdapter.
 * setMenuExpanded switches between a wide state, where labels show, and a narrow icon-only state,
 * where the selected item is tinted. It also shares focus and selection state with the hosting
 * MainActivity. onResume fetches fresh user info through UserPackageCallback when the
 * application-wide refresh flag is set.
 */
package app.slider;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evberen.ott.OttApplication;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.utils.AppConfig;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.model.Menu;
import com.evberen.ottsdk.model.User;

import app.context.AnalyticsTracker;

import java.util.List;
import java.util.Objects;

import app.analytics3.DispatchAdapter;

import video.laminar.tv.chaupal.android.R;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class SliderFragment extends Fragment {
    /**
     * Log tag passed to AppLogger in onResume and giveFocusToPreviousSelectedItem.
     */
    public final String tag= getClass().getSimpleName();
    /**
     * Only created in onCreateView when the host is a MainActivity; otherwise it stays null when
     * handed to the RecyclerView.
     */
    public LinearLayoutManager layoutManager;
    public DispatchAdapter settings;
    public Context context;
    public Bundle arguments;
    /**
     * Filled in onAttach from the "menuItems" argument and stays null when that key is absent;
     * whichever value it holds is passed to SliderAdapter.
     */
    public List<Menu> menuItems;
    /**
     * Set only when the attached context is a MainActivity; every use of it elsewhere is guarded
     * by a null check.
     */
    public MainActivity mainActivity;

    public RecyclerView sliderMenu;

    public static final int defaultPosition = 0;
    /**
     * Mirrors the state last applied by setMenuExpanded; the header visibility at the end of that
     * method is decided from this field, not from the parameter.
     */
    public boolean expanded = false;
    public Button exitButton, subscribeButton;
    public RelativeLayout staticProfile;
    public User loggedUser;

    public TextView menuText;
    public TextView menuSubtext;
    public ImageView menuLogo;
    public ImageView profileMenuLogo;
    public ImageView profileMenuOpenLogo;
    public RelativeLayout.LayoutParams profileLayoutParams;
    public RelativeLayout.LayoutParams subscribeLayoutParams;
    /**
     * Used as both the Picasso placeholder and the fallback when a profile has no image URL.
     */
    public Drawable defaultProfileDrawable = null;

    /**
     * Filled from the first package's gateway when the user has packages and no gold-plan
     * attribute.
     */
    public String gateway = "";
    /**
     * When true, the collapsed menu keeps the subscribe button INVISIBLE at zero width and 33
     * height instead of GONE, and the expanded menu shows it at width 130; set when the package
     * list is empty or when a change-plan button applies.
     */
    public boolean hidePlanButton = false;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        AnalyticsTracker.getInstance().log( "SliderFragment > onAttach");

        this.context = context;
        arguments = getArguments();

        // Calls containsKey on the arguments bundle, so the fragment expects arguments to be set
        // before it is attached.
        if(arguments.containsKey("menuItems")){
            menuItems = arguments.getParcelableArrayList("menuItems");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsTracker.getInstance().log( "SliderFragment > onCreate");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.slider_fragment_layout, container, false);

        sliderMenu = view.findViewById(R.id.slider_menu);

        OttSdkUtils.getAppConfigurations2(getContext());
        // A null user means nobody is signed in; the header, avatar and plan-button branches below
        // all depend on this value.
        loggedUser = OttSdkUtils.getOrCreatePreferenceManager(context).getLoggedUser();

        exitButton = view.findViewById(R.id.exit_text);
        subscribeButton  = view.findViewById(R.id.subscribe_button_slider);
        staticProfile = view.findViewById(R.id.static_profile);
        subscribeLayoutParams = (RelativeLayout.LayoutParams) subscribeButton.getLayoutParams();
        profileLayoutParams = (RelativeLayout.LayoutParams) staticProfile.getLayoutParams();
        menuLogo = view.findViewById(R.id.menu_logo_slider);
        menuText = view.findViewById(R.id.menu_text_slider);
        menuSubtext = view.findViewById(R.id.menu_subtext_slider);
        defaultProfileDrawable = getResources().getDrawable(R.drawable.ic_user_profile_default);
        // The same three listener classes serve the subscribe button, menuText and the exit
        // button; each gets this fragment and its own integer code per listener.
        subscribeButton.setOnKeyListener(new MenuKeyListener(this, 0));
        subscribeButton.setOnFocusChangeListener(new FocusColorListener(this, 1));
        menuText.setOnKeyListener(new MenuKeyListener(this, 1));
        menuText.setOnClickListener(new MenuClickListener(this, 0));
        subscribeButton.setOnClickListener(new MenuClickListener(this, 1));
        menuText.setOnFocusChangeListener(new FocusColorListener(this, 2));
        // The whole profile header is filled in only when profile headers are enabled in
        // AppConfig; otherwise menuText and menuSubtext keep their layout contents.
        if (AppConfig.profileHeaderEnabled){
            String profileName = "";
            // Picks the name of the first profile whose id equals the user's current profile id,
            // e.g. current id "p2" with details [p1, p2] gives p2's name; if no entry matches, the
            // name stays empty.
            if(AppConfig.profilesSupported){
                if (loggedUser!=null && loggedUser.getProfileId()!=null) {
                    List<User.ProfileParentalDetails> profileParentalDetails = loggedUser.getProfileParentalDetails();
                    for (int j = 0; j < profileParentalDetails.size(); j++) {
                        User.ProfileParentalDetails profileParentalDetails1 = profileParentalDetails.get(j);
                        if (profileParentalDetails1.getProfileId().equals(loggedUser.getProfileId())) {
                            profileName = profileParentalDetails1.getName();
                            break;
                        }
                    }
                }
                else if(loggedUser==null){
                    menuSubtext.setVisibility(View.GONE);

                }
            }
            // Falls back to the account name when profiles are unsupported or no profile matched;
            // for a signed-out user it stays empty and is then replaced by the sign-in text.
            if(profileName.isEmpty()){
                if(loggedUser!=null){
                    profileName = loggedUser.getName();
                }
            }
            // These params are changed in place, so the new margins apply on the next layout pass;
            // the signed-out state pushes the text down by 15 pixels.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) menuText.getLayoutParams();
            menuText.setText(profileName);
            // setMenuExpanded shows an item's subtitle only when its title carries this same
            // "userName" tag.
            menuText.setTag("userName");
            menuText.setMaxLines(1);
            menuText.setEllipsize(TextUtils.TruncateAt.END);
            menuSubtext.setText(getText(R.string.user_profile_switch_profile_title));
            menuSubtext.setMaxLines(1);
            menuSubtext.setEllipsize(TextUtils.TruncateAt.END);
            if (loggedUser==null) {
                menuSubtext.setVisibility(View.GONE);
                menuText.setText(getResources().getText(R.string.sign_in));
                params.setMargins(0,15,0,0);
                AnalyticsTracker.loadImage(SliderFragment.this, R.drawable.ic_user_profile_default, menuLogo);

            } else {
                params.setMargins(0,0,0,0);
                // Avatar lookup uses the same profile-id match as the name; if no profile matches,
                // menuLogo keeps whatever image it already had.
                if (loggedUser.getProfileId()!=null) {
                    List<User.ProfileParentalDetails> profileParentalDetails = loggedUser.getProfileParentalDetails();
                    for (int j = 0; j < profileParentalDetails.size(); j++) {
                        User.ProfileParentalDetails profileParentalDetails1 = profileParentalDetails.get(j);
                        if (profileParentalDetails1.getProfileId().equals(loggedUser.getProfileId())) {
                            // A null or whitespace-only URL falls through to the default drawable
                            // instead of a network request.
                            if (profileParentalDetails1.getImageUrl() != null && !profileParentalDetails1.getImageUrl().trim().isEmpty()) {
                                String profilePicUrl = profileParentalDetails1.getImageUrl();
                                // The profile URL may be relative, so it is turned into a full URL
                                // before Picasso loads it, resized to 50 by 50.
                                String url = OttSdkUtils.getAbsoluteImageUrl(context, profilePicUrl);
                                RequestCreator imageRequest = Picasso.get().load(url);
                                imageRequest.resize(50,50);
                                // The default drawable is both the error image and the placeholder.
                                imageRequest.placeholder(defaultProfileDrawable).error(defaultProfileDrawable);
                                imageRequest.noFade();
                                imageRequest.into(menuLogo,null);

                            } else {
                                menuLogo.setImageDrawable(defaultProfileDrawable);

                            }
                            break;
                        }

                    }
                } else {
                    AnalyticsTracker.loadImage(SliderFragment.this, R.drawable.ic_user_profile_default, menuLogo);
               }
            }
        }
        // Only an empty, non-null package list hides the plan button here; a null list leaves it
        // visible.
        if(loggedUser!=null && loggedUser.getPackages()!=null && loggedUser.getPackages().size() == 0) {
            hidePlanButton = true;
            subscribeLayoutParams.width = (int)getResources().getDimension(R.dimen.margin_default_0);
            subscribeLayoutParams.height = (int)getResources().getDimension(R.dimen.margin_default_33);
            subscribeButton.setVisibility(View.INVISIBLE);
        }

        // When a user refresh is pending, this setup is skipped because onResume will request
        // fresh user info.
        if(!OttApplication.refreshUserInfo){
            if (loggedUser!=null) {
                if (loggedUser.getPackages() != null && !loggedUser.getPackages().isEmpty()) {
                    // Any non-null gold-plan value hides the button entirely with GONE, and
                    // hidePlanButton is not changed by this branch.
                    if(loggedUser.getAttributes()!=null && loggedUser.getAttributes().getIsGoldPlan()!=null){
                        subscribeButton.setVisibility(View.GONE);
                    }
                    else {
                        // A user with packages but no gold-plan attribute gets a change-plan
                        // button; it is shrunk to zero width and made invisible until the menu
                        // expands.
                        gateway = loggedUser.getPackages().get(0).getGateway();
                        subscribeButton.setText(R.string.change_plan);
                        hidePlanButton = true;
                        subscribeLayoutParams.width = (int)getResources().getDimension(R.dimen.margin_default_0);
                        subscribeLayoutParams.height = (int)getResources().getDimension(R.dimen.margin_default_33);
                        subscribeButton.setVisibility(View.INVISIBLE);
                    }
                } else {
                    // Reached for both null and empty package lists; for an empty list the button
                    // keeps the zero width and INVISIBLE state set above, only its text changes.
                    subscribeButton.setText(R.string.subscribe);
                }
            }
        }

        // The exit button starts hidden; only the expanded state of setMenuExpanded shows it.
        exitButton.setVisibility(View.GONE);

        exitButton.setOnClickListener(new MenuClickListener(this, 2));
        exitButton.setOnKeyListener(new MenuKeyListener(this, 2));
        exitButton.setOnFocusChangeListener(new FocusColorListener(this, 0));
        // Throws NullPointerException if the fragment has no activity at this point.
        Objects.requireNonNull(getActivity());
        View v = getActivity().getWindow().getDecorView();
        ViewGroup decorView = (ViewGroup) v.findViewById(android.R.id.content);
        Drawable viewBackground = v.getBackground();
        profileMenuLogo = view.findViewById(R.id.profile_menu_logo);
        profileMenuOpenLogo = view.findViewById(R.id.profile_menu_open_logo);

        profileMenuLogo.setVisibility(View.GONE);
        profileMenuOpenLogo.setVisibility(View.GONE);
        AnalyticsTracker.getInstance().log("SliderFragment > onCreateView");

        // The host is checked by type so that focus, gradient and selection updates reach
        // MainActivity only when it is the host.
        if(context instanceof MainActivity) {
            mainActivity = (MainActivity) context;
        }

        sliderMenu.setFocusable(false);
        SliderAdapter sliderAdapter = new SliderAdapter(this, menuItems);
        if(mainActivity != null)
            layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        sliderMenu.setLayoutManager(layoutManager);
        sliderMenu.setAdapter(sliderAdapter);

        return view;
    }

    /**
     * The focus flag is read only in the expanded branch of setMenuExpanded, so passing true has
     * no effect when collapsing.
     */
    public void collapseMenu() {
        setMenuExpanded(false, true);
    }

    /**
     * Must run after onCreateView, because it uses profileLayoutParams, subscribeLayoutParams,
     * menuText and menuSubtext without null checks; it tells MainActivity the new state before
     * changing any views.
     */
    public void setMenuExpanded(boolean expanded, boolean setFocus) {
        if(mainActivity != null) {
            mainActivity.isSliderFocused = expanded;
            mainActivity.setBackgroundGradientVisible(expanded);
        }
        if(expanded) {
            this.expanded = true;

            profileLayoutParams.width = (int)getResources().getDimension(R.dimen.margin_default_160);
            if(sliderMenu != null) {
                // The loop walks adapter positions 0 to childCount-1, so with 8 attached children
                // scrolled to start at position 3, positions 0 to 2 return null holders and
                // positions 8 to 10 are never visited.
                int count = sliderMenu.getChildCount();
                for (int i = 0; i < count; i++) {
                    RecyclerView.ViewHolder childHolder = sliderMenu.findViewHolderForAdapterPosition(i);
                    if (childHolder != null) {
                        // With focus requested, the per-item changes go to
                        // MenuItemVisibilityUpdater, posted to the item's message queue, and it
                        // receives the header views it may need to change as well.
                        if (setFocus) {
                            RelativeLayout menuItemLayout1 = ((MenuItemViewHolder)childHolder).itemLayout;
                            AppCompatButton menuSubscribeBtn = ((MenuItemViewHolder)childHolder).subscribeButton;
                            TextView menuTitle = ((MenuItemViewHolder)childHolder).title;
                            TextView menuSubtitle = ((MenuItemViewHolder)childHolder).subtitle;
                            RecyclerView.LayoutParams itemLayoutParams = (RecyclerView.LayoutParams) menuItemLayout1.getLayoutParams();
                            menuItemLayout1.post(new MenuItemVisibilityUpdater(this, menuItemLayout1, 0, itemLayoutParams, menuTitle, exitButton, menuText, menuSubtitle, menuSubscribeBtn, subscribeButton));
                        } else {
                            TextView menuTitle = ((MenuItemViewHolder)childHolder).title;
                            TextView menuSubtitle = ((MenuItemViewHolder)childHolder).subtitle;
                            if(expanded) {
                                menuTitle.setVisibility(View.VISIBLE);
                                if(menuTitle.getTag() != null && menuTitle.getTag().toString().equalsIgnoreCase("userName")) {
                                    menuSubtitle.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        // Only visible dividers are widened to the 200 dimension; hidden ones keep
                        // their width.
                        View menuDivider = ((MenuItemViewHolder)childHolder).divider;
                        if(menuDivider.getVisibility() == View.VISIBLE){
                            menuDivider.getLayoutParams().width = (int)getResources().getDimension(R.dimen.margin_default_200);
                        }
                    }
                }
            }

        } else {
            this.expanded = false;
            RecyclerView.ViewHolder childHolder;
            if(sliderMenu != null) {
                int count = sliderMenu.getChildCount();
                // The profile header narrows to the 55 dimension, matching the icon-only column.
                profileLayoutParams.width = (int)getResources().getDimension(R.dimen.margin_default_55);
                for (int i = 0; i < count; i++) {
                    childHolder = sliderMenu.findViewHolderForAdapterPosition(i);
                    // The layout params are read only for bound holders, so the wrap-content reset
                    // below applies just to those items.
                    RecyclerView.LayoutParams itemLayoutParam = childHolder != null
                            ? (RecyclerView.LayoutParams) ((MenuItemViewHolder)childHolder).itemLayout.getLayoutParams()
                            : null;
                    if (childHolder != null) {
                        ImageView menuItemLogo = ((MenuItemViewHolder)childHolder).logo;
                        TextView menuItemTitle = ((MenuItemViewHolder)childHolder).title;
                        TextView menuItemSubtitle = ((MenuItemViewHolder)childHolder).subtitle;
                        AppCompatButton menuSubscribeBtn = ((MenuItemViewHolder)childHolder).subscribeButton;
                        View menuItemHighlighter = ((MenuItemViewHolder)childHolder).highlighter;
                        // Each bound item hides its labels, and the header controls are hidden
                        // again on every pass; the final block below sets them anyway when no
                        // holder is bound.
                        menuItemTitle.setVisibility(View.GONE);
                        menuItemSubtitle.setVisibility(View.GONE);
                        menuSubscribeBtn.setVisibility(View.GONE);
                        exitButton.setVisibility(View.GONE);
                        // With hidePlanButton set, the button stays INVISIBLE with zero width, not
                        // GONE, matching the state used in onCreateView.
                        if (AppConfig.profileHeaderEnabled && hidePlanButton){
                            subscribeLayoutParams.width = (int)getResources().getDimension(R.dimen.margin_default_0);
                            subscribeLayoutParams.height = (int)getResources().getDimension(R.dimen.margin_default_33);
                            subscribeButton.setVisibility(View.INVISIBLE);
                        } else {
                            subscribeButton.setVisibility(View.GONE);
                        }
                        menuText.setVisibility(View.GONE);
                        menuSubtext.setVisibility(View.GONE);

                        // The item at MainActivity's selected position gets the theme-color icon
                        // tint, a white medium-weight title and a visible highlighter; all other
                        // items get the unselected color and the regular font.
                        if(mainActivity != null && i == mainActivity.selectedMenuPosition){
                            menuItemLogo.setColorFilter(getResources().getColor(R.color.theme_color), PorterDuff.Mode.MULTIPLY);
                            menuItemTitle.setTextColor(getResources().getColor(R.color.white));

                            Typeface tf_medium = Typeface.createFromAsset(requireContext().getAssets(), "fonts/poppins_medium.ttf");
                            menuItemTitle.setTypeface(tf_medium);
                            menuItemHighlighter.setVisibility(View.VISIBLE);

                        } else {
                            menuItemLogo.setColorFilter(getResources().getColor(R.color.menu_icon_unselected_color), PorterDuff.Mode.MULTIPLY);
                            menuItemTitle.setTextColor(getResources().getColor(R.color.menu_icon_unselected_color));

                            Typeface tf_light = Typeface.createFromAsset(requireContext().getAssets(), "fonts/poppins.ttf");
                            menuItemTitle.setTypeface(tf_light);
                            menuItemHighlighter.setVisibility(View.GONE);
                        }
                        // This config flag hides the highlighter even on the selected item.
                        if(AppConfig.hideSelectionHighlighter) {
                            menuItemHighlighter.setVisibility(View.GONE);
                        }

                        // Visible dividers shrink to the 25 dimension in the collapsed column.
                        View menuDivider1 = ((MenuItemViewHolder)childHolder).divider;
                        if(menuDivider1.getVisibility() == View.VISIBLE){
                            menuDivider1.getLayoutParams().width = (int)getResources().getDimension(R.dimen.margin_default_25);
                        }
                    }
                    // Item width goes back to wrap content so the row shrinks to its icon.
                    if (itemLayoutParam != null) {
                        itemLayoutParam.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                    }
                }
            }

        }
        // Header controls are set from the stored state last, after the item loops, so these
        // values override anything the loops did to the same views.
        if(this.expanded) {
            exitButton.setVisibility(View.VISIBLE);
            if (AppConfig.profileHeaderEnabled && hidePlanButton){
                subscribeLayoutParams.width = (int)getResources().getDimension(R.dimen.margin_default_130);
                subscribeLayoutParams.height = (int)getResources().getDimension(R.dimen.margin_default_33);
                subscribeButton.setVisibility(View.VISIBLE);
            }
            menuText.setVisibility(View.VISIBLE);
            // The switch-profile subtitle is shown only for a signed-in user, matching the sign-in
            // header built in onCreateView.
            if(loggedUser!=null){
                menuSubtext.setVisibility(View.VISIBLE);
            }
        } else {
            // The null checks on exitButton and subscribeButton do not cover menuText and
            // menuSubtext just below, so this branch still needs onCreateView to have run.
            if(exitButton!=null) {
                exitButton.setVisibility(View.GONE);
            }
            if (AppConfig.profileHeaderEnabled && hidePlanButton){
                subscribeLayoutParams.width = (int)getResources().getDimension(R.dimen.margin_default_0);
                subscribeLayoutParams.height = (int)getResources().getDimension(R.dimen.margin_default_33);
                subscribeButton.setVisibility(View.INVISIBLE);
            } else {
                if(subscribeButton!=null) {
                    subscribeButton.setVisibility(View.GONE);
                }
            }
            menuText.setVisibility(View.GONE);
            menuSubtext.setVisibility(View.GONE);
        }

    }


    @Override
    public void onDetach() {
        super.onDetach();
        AnalyticsTracker.getInstance().log("SliderFragment > onDetach");

        // The context is cleared on detach, so onCreateView must run while the fragment is
        // attached, when onAttach has set it.
        this.context = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AnalyticsTracker.getInstance().log("SliderFragment > onDestroyView");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AnalyticsTracker.getInstance().log("SliderFragment > onDestroy");

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        AnalyticsTracker.getInstance().log("SliderFragment > onStop");

    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsTracker.getInstance().log("SliderFragment > onPause");

    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.getInstance().log("SliderFragment > onResume");

        // The flag is cleared before the request, so a second resume does not start another fetch;
        // UserPackageCallback gets this fragment to receive the result.
        if(OttApplication.refreshUserInfo){
            OttApplication.refreshUserInfo = false;
            OttSDK.getInstance().getUserManager().getUserInfo(new UserPackageCallback(this));
        }

        AppLogger.info(tag,"#onResume");

    }

    /**
     * Expands the menu, passing keyPressed on as the focus flag, then makes the items focusable
     * and moves focus back to MainActivity's selected position.
     */
    public void giveFocusToPreviousSelectedItem(boolean keyPressed){
        AppLogger.debug(tag,"#giveFocusToPreviousSelectedItem");

        if(sliderMenu != null) {
            int count = sliderMenu.getChildCount();
            if(mainActivity != null) {
                AppLogger.info("riley","#giveFocusToPreviousSelectedItem");

                // Set here as well as in setMenuExpanded, so the activity already sees the slider
                // as focused before the expansion begins.
                mainActivity.isSliderFocused=true;
            }

            setMenuExpanded(true, keyPressed);

            for(int i=0;i<count;i++) {
                RecyclerView.ViewHolder viewHolder = sliderMenu.findViewHolderForAdapterPosition(i);
                // Each item view's tag must be a Menu; items whose code is "divider" are left
                // unfocusable so focus skips them.
                if(viewHolder!=null && !((Menu)viewHolder.itemView.getTag()).getCode().equalsIgnoreCase("divider"))
                    ((MenuItemViewHolder)viewHolder).itemView.setFocusable(true);
               // Focus is requested only when the selected position falls inside the visited range
               // and its holder is bound; otherwise no item gets focus.
               if (mainActivity != null && i == mainActivity.selectedMenuPosition && viewHolder != null) {
                   ((MenuItemViewHolder)viewHolder).itemView.requestFocus();
               }
            }
        }
    }

}
