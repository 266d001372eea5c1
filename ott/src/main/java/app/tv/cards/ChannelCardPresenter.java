/*
 * Binds Card items into channel cards showing the channel icon. onCreateViewHolder loads the
 * placeholder and overlay drawables and the Glide manager into fields, and onBindViewHolder and
 * the ChannelCardView overlay read them, so a view has to be created before any bind.
 */
package app.tv.cards;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import androidx.leanback.widget.Presenter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.Card;

import video.laminar.tv.chaupal.android.R;

public class ChannelCardPresenter extends Presenter {

  public Drawable backgroundDrawable;
  public Drawable focusShadowDrawable;
  public Drawable placeholderDrawable;

  public RequestManager glide;
  public MediaCatalogManager catalogManager;
  public Context context;

  /**
   * Only the context is stored here; drawables and Glide are set up in onCreateViewHolder.
   */
  public ChannelCardPresenter(Context context) {
    this.context = context;
  }

  @Override
  public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {

    app.cards.ChannelCardView cardView = (app.cards.ChannelCardView) viewHolder.view;
    if (item instanceof Card) {
      Card card = (Card) item;

      Card.PosterDisplay posterDisplay = card.getDisplay();
      ImageView imageView = cardView.getCardImageView();
      // The placeholder is set first, so a reused view does not show the previous channel's icon
      // while loading or when the card has no icon.
      imageView.setImageDrawable(placeholderDrawable);
      imageView.setVisibility(View.VISIBLE);
      String absoluteImageUrl = null;


      // Set channel icon
      String channelIcon = posterDisplay.getParentIcon();
      // Icons of two characters or fewer are skipped and the placeholder stays.
      if(channelIcon != null && !channelIcon.isEmpty() && channelIcon.length() > 2) {
        absoluteImageUrl = OttSdkUtils.getAbsoluteImageUrl(context, channelIcon);
        cardView.setImageScaleType(ScaleType.FIT_XY);
        // The bitmap is center-cropped, and the placeholder also serves as the error image.
        glide.asBitmap().load(absoluteImageUrl)
            .centerCrop().placeholder(placeholderDrawable).error(placeholderDrawable).into(imageView);
      }
    }
  }

  @Override
  public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {

    // Each call reloads these fields, so every card from this presenter ends up sharing the most
    // recently loaded drawables.
    Resources resources = context.getResources();
    catalogManager = OttSdkUtils.getOrCreateMediaManager(context);
    placeholderDrawable = resources.getDrawable(R.drawable.card_channel_default_image);
    focusShadowDrawable = resources.getDrawable(R.drawable.card_bg_focused_state_shadows);
    backgroundDrawable = resources.getDrawable(R.drawable.card_bg_default_state);
    glide = Glide.with(context);

    // This is the ChannelCardView subclass in this package, which reads focusShadowDrawable and
    // backgroundDrawable back from this presenter.
    FrameLayout cardView = new ChannelCardView(this, context);
    cardView.setFocusable(true);
    cardView.setFocusableInTouchMode(true);
    return new Presenter.ViewHolder(cardView);
  }


  @Override
  public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
    app.cards.ChannelCardView cardView = (app.cards.ChannelCardView) viewHolder.view;
    cardView.setCardImage(0);
  }

}
