/*
 * Reacts to focus and selection on the banner cards of a SectionFragment, writing straight into
 * that fragment's views and into the banner views of its MainActivity. onFocusChanged first hides
 * the banner details and stops the running preview. When a Card-tagged view gains focus, it fills
 * in the image, title, description, title image, play-button text and preview from the card's
 * display data and hover elements, then wires the watchlist and play click listeners. Once past
 * the null-context check, every call ends by posting a FocusRunnable one second later.
 * onFocusGained sends guests who select non-free content to sign in and stores the target path.
 * Any other selection goes to SectionFragment.onBannerClicked.
 */
package app.ui;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import app.context.AnalyticsTracker;
import cards.CardUtils;
import app.ui.events.FocusListener;
import app.analytics2.ScreenType;
import app.slider.SliderFragment;

import com.evberen.ott.OttApplication;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ott.utils.AppPreferences;
import com.evberen.ott.utils.CommonUtils;
import com.evberen.ott.utils.NavigationHelper;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ottsdk.model.Card;

import java.util.List;

import video.laminar.tv.chaupal.android.R;

/**
 * Handles focus changes and selection of banner cards on a section screen
 */
public class BannerFocusListener implements FocusListener {
    /**
     * The one SectionFragment whose views, flags and activity context both methods read and
     * change; its activityContext is cast to MainActivity throughout.
     */
    public final SectionFragment fragment;

    public BannerFocusListener(SectionFragment sectionFragment) {
        this.fragment = sectionFragment;
    }

    /**
     * Describes the changes in behaviors depending on the focus state bit
     * @param v View to be changed
     * @param hasFocus bit to check if the view is currently focused
     */
    @Override
    public void onFocusChanged(View v, boolean hasFocus) {
        // With no activity context there are no MainActivity banner views to update, so the whole
        // handler is skipped, including the delayed runnable at the end.
        if (fragment.activityContext == null) {
            return;
        }

        // Hide the banner details unless the watchlist layout or the slider holds focus
        if (fragment.activityContext != null && ((MainActivity) fragment.activityContext).addToBingeListLayout != null && (!((MainActivity) fragment.activityContext).addToBingeListLayout.hasFocus())
                && !((MainActivity) fragment.activityContext).isSliderFocused ) {
            // This reset runs on every focus change, before the card is known, so a newly focused
            // card starts from a blank banner. It is skipped while the watchlist layout or the
            // slider holds focus, so those controls stay on screen.
            fragment.bannerLayout.setVisibility(View.INVISIBLE);
            fragment.bannerSubtitle.setVisibility(View.INVISIBLE);
            fragment.detailsInfoLayout.setVisibility(View.INVISIBLE);
            if(((MainActivity) fragment.activityContext)!=null && ((MainActivity)fragment.activityContext).bannerTitleView!=null)
                ((MainActivity)fragment.activityContext).bannerTitleView.setVisibility(View.INVISIBLE);
            if(((MainActivity) fragment.activityContext)!=null && ((MainActivity)fragment.activityContext).bannerTitleImage!=null && ((MainActivity)fragment.activityContext).bannerTitleImageLayout!=null) {
                ((MainActivity) fragment.activityContext).bannerTitleImage.setVisibility(View.INVISIBLE);
                ((MainActivity) fragment.activityContext).bannerTitleImageLayout.setVisibility(View.INVISIBLE);
            }
            if(((MainActivity) fragment.activityContext).addToBingeListLayout != null)
                ((MainActivity) fragment.activityContext).addToBingeListLayout.setVisibility(View.INVISIBLE);
        }

        // Runs only when banner cards exist and the activity reports banner focus: focus on the
        // play button then shows the banner again through showBannerIfOnHome.
        if(fragment.bannerCards!=null && !fragment.bannerCards.isEmpty()) {
            if (((MainActivity)fragment.activityContext) != null && ((MainActivity) fragment.activityContext).isBannerFocused()) {
                if(((MainActivity) fragment.activityContext).bannerPlayButton!=null && ((MainActivity) fragment.activityContext).bannerPlayButton.hasFocus())
                    ((MainActivity)fragment.activityContext).showBannerIfOnHome();
            }
        }

        // A visible banner fragment that holds focus is hidden and reset; the same check runs
        // again after the card handling below.
        if (fragment.bannerFragment != null && fragment.bannerFragment.getView() != null && fragment.bannerFragment.getView().getVisibility() == View.VISIBLE && fragment.bannerFragment.getView().hasFocus()) {
            fragment.bannerFragment.hideView();
            fragment.bannerFragment.resetState();
        }

        // Only views tagged with a Card update the details; other views skip to the delayed
        // runnable.
        if (v.getTag() instanceof Card) {
            // The player is released on both focus gain and focus loss, so a preview started for
            // the previous card stops before the next one is handled.
            fragment.releasePlayer();
            // Retrieve the banner position
            int position = (int) v.getTag(R.string.banner_selected_position);
            // The position tag is unboxed to int with no null check, so every Card-tagged view
            // must also carry banner_selected_position. The indicator fades out for any position
            // except the first (0).
            if (fragment.getActivity() instanceof MainActivity && ((MainActivity) fragment.getActivity()).bannerIndicatorContainer != null && position != 0)
                    CommonUtils.fadeOut(((MainActivity) fragment.getActivity()).bannerIndicatorContainer);
            Card banner = (Card) v.getTag();
            if (hasFocus) {
                // Cleared first so a card without a previewUrl hover element does not keep the
                // previous card's URL; it is set again only in the previewUrl branch.
                fragment.pendingPreviewUrl="";
                AppLogger.log(fragment.TAG, "bannerimageurl " + banner.getDisplay().getImageUrl());
                fragment.setContentImageAndContainerParams(true);
                if (fragment.attachedContext!=null) {
                    // Only the attachedContext presence is checked here, but the 280 dp conversion
                    // uses activityContext, which the check at the top already guaranteed.
                    int margin = CommonUtils.dpToPx(fragment.activityContext, 280);
                    fragment.setDetailsDescriptionMargin(margin);
                }

                if (fragment.bannerCards!=null && !fragment.bannerCards.isEmpty()) {
                    AppLogger.log(fragment.TAG,"Banner_size::"+fragment.bannerCards.size());
                    fragment.bannerLayout.setVisibility(View.VISIBLE);
                    fragment.bannerGradientImage.setVisibility(View.VISIBLE);
                    // The side gradient gets its width from margin_default_60 and a black
                    // background, then is set to GONE, so it takes no space until other code shows
                    // it.
                    FrameLayout.LayoutParams gradientParams = (FrameLayout.LayoutParams) fragment.gradientSide.getLayoutParams();
                    gradientParams.width = fragment.activity17.getResources().getDimensionPixelSize(R.dimen.margin_default_60);
                    fragment.gradientSide.setLayoutParams(gradientParams);
                    fragment.gradientSide.setBackgroundColor(fragment.activity17.getResources().getColor(R.color.black));
                    fragment.gradientSide.setVisibility(View.GONE);
                }
                String contentImage = banner.getDisplay().getImageUrl();
                fragment.contentImageContainer.setVisibility(View.VISIBLE);

                //title logo or title text view turned on
                if (fragment.configs != null) {
                    // The text title is made visible only when showBannerTitle equals "true",
                    // ignoring case; its text is still set below whatever the config says.
                    String showBannerTitle = fragment.configs.getShowBannerTitle();
                    if (showBannerTitle != null && showBannerTitle.equalsIgnoreCase("true")) {
                        if( ((MainActivity) fragment.activityContext)!=null && ((MainActivity)fragment.activityContext).bannerTitleView!=null)
                            ((MainActivity)fragment.activityContext).bannerTitleView.setVisibility(View.VISIBLE);
                    }
                }

                if (((MainActivity) fragment.activityContext) != null && ((MainActivity) fragment.activityContext).bannerTitleView != null)
                    ((MainActivity)fragment.activityContext).bannerTitleView.setText(banner.getDisplay().getTitle());
                boolean isTextTitleImageRequired=false;
                // Hover elements are key/value pairs checked in list order; keys match ignoring
                // case, and null elements or ones with an empty key or value are skipped. A later
                // element overrides earlier settings, so a "title" key replaces the display title
                // set just above.
                if(banner.getHover() != null && banner.getHover().getElements() != null) {
                    List<Card.HoverElement> hoverElements = banner.getHover().getElements();
                    FrameLayout.LayoutParams gradientParamsBottom = (FrameLayout.LayoutParams) fragment.gradientBottom.getLayoutParams();
                    gradientParamsBottom.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    fragment.gradientBottom.setLayoutParams(gradientParamsBottom);
                    fragment.gradientBottom.setBackground(fragment.activity17.getResources().getDrawable(R.drawable.content_detail_banner_gradient_overlay));
                    fragment.gradientBottom.setVisibility(View.VISIBLE);
                    for (int j = 0; j < hoverElements.size(); j++) {
                        Card.HoverElement he = hoverElements.get(j);
                        if(he != null && !TextUtils.isEmpty(he.getKey()) && !TextUtils.isEmpty(he.getValue())) {
                            // landscape_169 is passed over on purpose, because the background
                            // image comes from the display image URL read earlier.
                            if(he.getKey().equalsIgnoreCase("landscape_169")) {
                                continue;
                            }else if(he.getKey().equalsIgnoreCase("description")){
                                ((MainActivity) fragment.activityContext).bannerDescriptionView.setText(he.getValue());
                                ((MainActivity) fragment.activityContext).bannerDescriptionView.setVisibility(View.VISIBLE);
                            } else if(he.getKey().equalsIgnoreCase("pgRating")) {

                            } else if(he.getKey().equalsIgnoreCase("streamQuality")) {

                            } else if(he.getKey().equalsIgnoreCase("audioQuality")) {

                            } else if(he.getKey().equalsIgnoreCase("titleImage")){
                                // Records that a title image exists, so that after the loop the
                                // text title is hidden whichever order "title" and "titleImage"
                                // arrived in.
                                isTextTitleImageRequired=true;
                                CommonUtils.loadImageTransparent(fragment.attachedContext, ((MainActivity)fragment.activityContext).bannerTitleImage, he.getValue());
                                ((MainActivity)fragment.activityContext).bannerTitleImageLayout.setVisibility(View.VISIBLE);
                            } else if(he.getKey().equalsIgnoreCase("title")) {
                                ((MainActivity)fragment.activityContext).bannerTitleView.setText(he.getValue());
                                ((MainActivity)fragment.activityContext).bannerTitleView.setVisibility(View.VISIBLE);
                            } else if(he.getKey().equalsIgnoreCase("subtitle1")) {
                                // turned off
                            } else if(he.getKey().equalsIgnoreCase("previewUrl")) {
                                // The URL is stored on the fragment before playback starts. If the
                                // list holds several previewUrl entries, each starts a preview and
                                // the last one stays in pendingPreviewUrl.
                                fragment.pendingPreviewUrl=he.getValue();
                                fragment.playPreview(fragment.pendingPreviewUrl);
                            } else if(he.getKey().equalsIgnoreCase("bannerButtonText")){
                                ((MainActivity)fragment.activityContext).bannerPlayButton.setText(he.getValue());
                                ((MainActivity)fragment.activityContext).bannerPlayButton.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }

                // Title image beats text title: for example, hover keys "title" then "titleImage"
                // still end with the text hidden and the image shown.
                if(isTextTitleImageRequired){
                    ((MainActivity)fragment.activityContext).bannerTitleView.setVisibility(View.INVISIBLE);
                    ((MainActivity)fragment.activityContext).bannerTitleImage.setVisibility(View.VISIBLE);
                    ((MainActivity)fragment.activityContext).bannerTitleImageLayout.setVisibility(View.VISIBLE);
                }

                // The background loads only for a non-empty display URL; with an empty one,
                // bannerImage is not cleared and keeps whatever it showed before.
                if (contentImage != null && !contentImage.isEmpty()) {
                    CommonUtils.loadImageWithCrossFade(fragment.attachedContext, fragment.bannerImage,
                                    contentImage);
                }

                //Add to watchlist
                if (((MainActivity)fragment.activityContext).bannerWatchListButton != null) {
                    if (((MainActivity)fragment.activityContext).getCurrentBrowseFragment() instanceof SectionFragment){
                        SectionFragment existing = (SectionFragment) ((MainActivity)fragment.activityContext).getCurrentBrowseFragment();
                        if (existing.isAdded() && !existing.isDetached()) {
                        }
                    }
                    ((MainActivity)fragment.activityContext).addToBingeListLayout.setVisibility(View.INVISIBLE);
                    ((MainActivity)fragment.activityContext).bannerWatchListButton.setOnClickListener(new FavouriteClickListener(BannerFocusListener.this, banner));
                    ((MainActivity)fragment.activityContext).bannerPlayButton.setOnClickListener(new BannerPlayClickListener(BannerFocusListener.this, banner));
                }

                /*
                disables the description settings
                 */
                ((MainActivity)fragment.activityContext).bannerInfoLayout.setVisibility(View.VISIBLE);
                // The fragment's own description, title, title image and partner description are
                // hidden, because the banner details are shown in the activity's bannerInfoLayout.
                fragment.description.setVisibility(View.GONE);
                fragment.bannerTitle.setVisibility(View.GONE);
                fragment.titleImage.setVisibility(View.GONE);
                fragment.partnerLogoDescription.setVisibility(View.GONE);
                // The partner logo stays only when showBannerPartnerIcon is exactly "true"; unlike
                // showBannerTitle, this match is case-sensitive, so "TRUE" hides it.
                if (fragment.configs == null || fragment.configs.getShowBannerPartnerIcon() == null
                        || !fragment.configs.getShowBannerPartnerIcon().equals("true")) {
                    fragment.partnerLogo.setVisibility(View.GONE);
                }
            }

            if (fragment.bannerFragment != null && fragment.bannerFragment.getView() != null && fragment.bannerFragment.getView().getVisibility() == View.VISIBLE && fragment.bannerFragment.getView().hasFocus()) {
                fragment.bannerFragment.hideView();
                fragment.bannerFragment.resetState();
            }
        }

        // Reached on every call past the null-context check, on gain or loss and with or without a
        // Card. A no-argument Handler binds to the calling thread's Looper, so this must run on a
        // thread that has one, such as the UI thread. Each call replaces the stored handler and
        // runnable references.
        fragment.focusHandler = new Handler();
        fragment.focusRunnable = new FocusRunnable(BannerFocusListener.this,5);
        fragment.focusHandler.postDelayed(fragment.focusRunnable, 1000);

        AppLogger.log(fragment.TAG, "selected:-" + v.getTag());
    }

    /**
     * Handles a selected banner card; guests choosing paid content are sent to sign in
     * @param itemView view holding the selected card
     */
    @Override
    public void onFocusGained(View itemView){
        // Despite the name, this acts as the selection handler: any Card-tagged view is either
        // diverted to sign-in or passed to onBannerClicked.
        if(itemView.getTag() instanceof Card) {
            if(fragment.attachedContext == null || fragment.activityContext == null){
                return;
            }
            Card card = (Card)itemView.getTag();
            card.getTemplate();
            // Read before the login check so it can be saved as the activity's targetPath when
            // sign-in is required.
            String pagePath = card.getTarget() != null ? card.getTarget().getPath() : null;
            boolean restrictedFree=false;
            // Restricted means a non-null pay type other than "F" (case-insensitive): "P" gives
            // true, "f" gives false, and a null target, null page attributes or null pay type
            // count as free.
            if(card.getTarget() != null && card.getTarget().getPageAttributes() != null && CardUtils.getPayType(card)!= null ){
                if(!card.getTarget().getPageAttributes().getPayType().equalsIgnoreCase("F"))
                    restrictedFree=true;
            }
            // Only a guest (no logged user) choosing restricted content takes this branch; a
            // logged-in user, or anyone choosing free content, falls through to onBannerClicked.
            if (restrictedFree && OttSdkUtils.getOrCreatePreferenceManager((MainActivity) fragment.activityContext).getLoggedUser() == null) {
                AppPreferences appPreferences = AppPreferences.getInstance(fragment.activityContext);
                // Resets the session to logged-out: the stored user becomes "", and three
                // preference flags are written, each with its own synchronous commit() before the
                // user-info request goes out.
                OttSdkUtils.getOrCreatePreferenceManager(fragment.activityContext).setLoggedInUser("");
                appPreferences.editor.putBoolean("pref_key_last_user_id_log_out", true).commit();
                appPreferences.editor.putBoolean("pref_key_reload_data", true).commit();
                appPreferences.editor.putBoolean("pref_key_reload_data_called", false).commit();

                OttSdkUtils.getUserInfo2((Activity) fragment.activityContext, new ResponseDispatcher(this, 5));
                SliderFragment sliderMenuFragment = ((MainActivity) fragment.activityContext).sliderMenuFragment;
                if (sliderMenuFragment!= null) {
                    // The slider menu's adapter is told its data changed so its rows redraw after
                    // the logged-out reset.
                    sliderMenuFragment.sliderMenu.getAdapter().notifyDataSetChanged();
                }
                // Starts the helper activity for a result with request code 110, passing the
                // LANDING and SPLASH screen types and the "Sign_in_Clicks" label; the sign-in is
                // also tracked on the activity.
                NavigationHelper.startHelperActivityForResult((FragmentActivity) fragment.activityContext, ScreenType.LANDING, ScreenType.SPLASH, 110, "Sign_in_Clicks", "");
                if (fragment.activityContext!=null && fragment.activityContext instanceof MainActivity)
                    ((MainActivity)fragment.activityContext).trackSignIn();
                boolean isLiveRow=AppConstants.isLiveRow;
                String rowName= (String) itemView.getTag(R.string.banner_section_name);
                // Guarded by clickInProgress: only the first such selection goes in, and the flag
                // is set true here and not reset in this method.
                if(!fragment.clickInProgress) {
                    fragment.clickInProgress = true;
                    String title = card.getDisplay().getTitle();
                    if(card.getTarget() != null && card.getTarget().getPageAttributes() != null){
                        String accessType = CardUtils.getContentType(card);
                        if (accessType != null && !accessType.equalsIgnoreCase(AppConstants.CONTENT_TYPE_LIVE)
                                && !accessType.equalsIgnoreCase(AppConstants.CONTENT_TYPE_MOVIE)) {
                            accessType.equalsIgnoreCase(AppConstants.CONTENT_TYPE_SHOW);
                        }
                        String payType;
                        // Pay-type mapping: "P" with isTransactional "true" gives TRANSACTIONAL,
                        // "P" otherwise gives PAID, and any other value gives FREE.
                        if (CardUtils.getPayType(card)!= null && card.getTarget().getPageAttributes().getPayType().equalsIgnoreCase("P")) {
                            if (card.getTarget().getPageAttributes().getIsTransactional() != null && card.getTarget().getPageAttributes().getIsTransactional().equalsIgnoreCase("true")) {
                                payType = AppConstants.TRANSACTIONAL;
                            } else {
                                payType = AppConstants.PAID;
                            }
                        } else {
                            payType=AppConstants.FREE;
                        }
                        if (CardUtils.getPayType(card)!= null) {
                            card.getTarget().getPageAttributes().getPayType().equalsIgnoreCase("P");
                        }
                    }
                }

                ((MainActivity)fragment.activityContext).targetPath=pagePath;
                // Marks that a login was requested; the early return keeps this selection from
                // reaching onBannerClicked until after sign-in.
                OttApplication.instance.loginRequested=Boolean.TRUE;
                return;
            }

            // Reached for free content, for cards without pay data, or when a user is logged in.
            SectionFragment.onBannerClicked(fragment, itemView, card);
        }
    }
}
