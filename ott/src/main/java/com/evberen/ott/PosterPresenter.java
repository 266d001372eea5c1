/*
 * Leanback presenter that turns a list of Card objects into one poster card. The constructor loads
 * the shared banner and focus drawables, the SDK media catalog manager and a Glide request
 * manager. onCreateViewHolder builds a focusable FocusOverlayCardView that reads its focus
 * drawables back from this presenter. onBindViewHolder loads each card's image into the card's
 * poster view, using the banner as both placeholder and error image, then attaches focus and key
 * listeners.
 */
package com.evberen.ott;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.FocusStyleListener;
import androidx.leanback.widget.Presenter;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.Card;

import java.util.ArrayList;

import video.laminar.tv.chaupal.android.R;


public class PosterPresenter extends Presenter {
    /**
     * posterImage and posterBanner are overwritten on every bind, so they point at the views of
     * the card bound most recently.
     */
    public ImageView posterImage;
    public Drawable focusedBackground;
    public Drawable defaultBackground;
    public LinearLayout posterBanner;
    public Context context;
    public Drawable defaultBanner;
    public MediaCatalogManager mediaCatalogManager;
    public RequestManager glideManager;

    public PosterPresenter(Context context) {
       this.context =context;
        Resources resources = context.getResources();
        defaultBanner = resources.getDrawable(R.drawable.default_empty_state_banner);
        // The context must be an Activity, or this cast throws a ClassCastException.
        mediaCatalogManager = OttSdkUtils.getSdk((Activity) context).getMediaManager();

        focusedBackground =  resources.getDrawable(R.drawable.card_bg_focused_state);
        defaultBackground =  resources.getDrawable(R.drawable.card_bg_default_state);
        glideManager = com.bumptech.glide.Glide.with(context);

    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        PromoCardView cardView =  (PromoCardView) viewHolder.view;
        // The item must be a list of Card; any other type fails this cast or the element reads
        // below.
        ArrayList<Card> mArray = (ArrayList)item;
        posterImage = cardView.getPosterImage();
        posterBanner = cardView.getPosterBanner();
        // Every card loads into the same posterImage, and each new Glide request into a view
        // replaces the previous one, so the last card's image is the one shown. An empty list
        // starts no load.
        for (int i=0;i<mArray.size();i++) {
            Card card = mArray.get(i);
            Card.PosterDisplay posterDisplay = card.getDisplay();
            String imgUrl = posterDisplay.getImageUrl();
            String mediaId = card.getTarget().getPath();
            String type = card.getTarget().getPageType();
            // The media catalog manager turns the card's image URL into the path that Glide loads.
            String imgpth = mediaCatalogManager.getImageAbsolutePath(imgUrl);
            RequestBuilder glide = (RequestBuilder) glideManager.load(imgpth).error(defaultBanner);
            ((RequestBuilder) glide.placeholder(defaultBanner)).transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade()).into(posterImage);
        }
        cardView.setBackgroundColor(0);
        posterImage.setScaleType(ImageView.ScaleType.FIT_XY);
        posterImage.setVisibility(View.VISIBLE);

        // Setting the listeners on each bind replaces the earlier ones, so a recycled card never
        // keeps the previous item's key handler.
        posterBanner.setOnFocusChangeListener(new FocusStyleListener(this, 1));

        posterImage.setClickable(true);
        posterImage.setOnKeyListener(new EpgKeyListener(this, item, 0));

    }

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Each view holder gets its own card, but all cards share this presenter's drawables.
        FocusOverlayCardView clipToOutlineCardView = new FocusOverlayCardView(this, context);
        FrameLayout cardView = clipToOutlineCardView;
        cardView.setFocusable(true);
        cardView.setFocusableInTouchMode(true);
        return new Presenter.ViewHolder(cardView);
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        PromoCardView cardView = (PromoCardView) viewHolder.view;
    }
}
