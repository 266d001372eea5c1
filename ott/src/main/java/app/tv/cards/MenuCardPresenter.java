/*
 * Binds three kinds of leanback rows into MenuOverlayCard views: a Menu gets its code as title and
 * an icon loaded by Glide through MenuIconTarget, a Card gets its poster loaded straight into the
 * background image, and the view-all string gets a fixed drawable. The Glide request manager and
 * catalog manager are built once in the constructor and shared by every bind. onUnbindViewHolder
 * clears what onBindViewHolder set, so recycled views start blank.
 */
package app.tv.cards;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.leanback.widget.Presenter;

import com.evberen.ott.utils.AppConstants;
import com.evberen.ott.utils.AppLogger;
import com.evberen.ott.utils.OttSdkUtils;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.Card;
import com.evberen.ottsdk.model.Menu;

import app.cards.MenuOverlayCard;
import video.laminar.tv.chaupal.android.R;

public class MenuCardPresenter extends Presenter {

    public com.bumptech.glide.RequestManager glide;
    public MediaCatalogManager catalogManager;
    public Context context;


    /**
     * Glide.with ties the shared request manager to this context, so image loads follow its
     * lifecycle.
     */
    public MenuCardPresenter( Context context) {
        this.context = context;
        glide = com.bumptech.glide.Glide.with(context);
        catalogManager = OttSdkUtils.getOrCreateMediaManager(context);
    }
    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        // A null item matches no branch, so the view is left as it was.
        if (item instanceof Menu && item != null) {
            Menu menu = (Menu) item;

            // The title is the menu code, not a display name; MenuIconTarget blanks it once an
            // icon loads.
            String menuName = menu.getCode();
            MenuOverlayCard circleView = ((MenuOverlayCard) viewHolder.view);
            circleView.setMenuTitle(menuName);

            ImageView menuImageView = circleView.getBgMenuImageView();
            // Hidden until a load is started. It stays invisible when the menu has neither an icon
            // path nor a code.
            menuImageView.setVisibility(View.INVISIBLE);


            if (menu.getIconImagePath() != null && !menu.getIconImagePath().isEmpty()) {
                // Only the log uses the catalog manager's path; the actual request URL comes from
                // OttSdkUtils.
                AppLogger.debug("MenuPresenter",catalogManager.getImageAbsolutePath(menu.getIconImagePath()));

                com.bumptech.glide.RequestBuilder<Bitmap> requestBuilder = glide
                        .asBitmap()
                        .load(OttSdkUtils.getAbsoluteImageUrl(
                                context, menu.getIconImagePath()
                        ));
                // Types 0 and 1 only mark the image source here; MenuIconTarget handles both the
                // same way.
                requestBuilder.into(new MenuIconTarget(this,menuImageView, menuImageView, circleView,0));

                // Visibility is set as soon as the request is queued; the bitmap itself arrives
                // later through MenuIconTarget.setResource.
                menuImageView.setVisibility(View.VISIBLE);
            } else {
                if (menu.getCode() != null && !menu.getCode().isEmpty()) {
                    // Fallback image name built from the code, e.g. code "home" gives
                    // "menu,home.png".
                    AppLogger.debug("MenuPresenter", catalogManager.getImageAbsolutePath("menu," + menu.getCode() + ".png"));

                    com.bumptech.glide.RequestBuilder<Bitmap> requestBuilder = glide
                            .asBitmap()
                            .load(OttSdkUtils.getAbsoluteImageUrl(
                                    context, "menu," + menu.getCode() + ".png"
                            ));
                    // Same target as the icon-path branch, so a loaded fallback image also clears
                    // the title.
                    requestBuilder.into(new MenuIconTarget(this,menuImageView, menuImageView, circleView,1));
                    menuImageView.setVisibility(View.VISIBLE);

                }
            }
            // The icon view is hidden for every Menu item, whichever branch ran.
            circleView.getMenuIconView().setVisibility(View.INVISIBLE);
        }else if(item instanceof Card) {
            Card card = (Card) item;

            MenuOverlayCard circleView = ((MenuOverlayCard) viewHolder.view);

            ImageView menuImageView = circleView.getBgMenuImageView();
            // getDisplay may return null, which skips the load and leaves only the visible,
            // possibly stale, image view.
            Card.PosterDisplay poster = null;
            poster = card.getDisplay();
            // Card artwork is always shown, even when there is no poster URL to load.
            circleView.getBgMenuImageView().setVisibility(View.VISIBLE);

            if (poster != null && poster.getImageUrl() != null) {
                com.bumptech.glide.RequestBuilder<Drawable> requestBuilder = glide
                        .load(
                                OttSdkUtils.getAbsoluteImageUrl(
                                        context,poster.getImageUrl())
                        );
                requestBuilder = requestBuilder.error(menuImageView);

                // The placeholder shows while the poster is loading.
                requestBuilder = requestBuilder.placeholder(R.drawable.default_circle_poster);
                // Loads straight into the view, with no MenuIconTarget, so the card's title is not
                // touched.
                requestBuilder.into(circleView.getBgMenuImageView());
            }
        }
        else if (item instanceof String && ((String) item).equalsIgnoreCase(AppConstants.VIEW_ALL)) {
            AppLogger.debug("devuser", "view all");
            MenuOverlayCard circleView = ((MenuOverlayCard) viewHolder.view);
            circleView.getBgMenuImageView().setVisibility(View.VISIBLE);
            // Set synchronously from resources, with no Glide request.
            circleView.getBgMenuImageView().setImageDrawable(context.getDrawable(R.drawable.card_square_view_all));

        }

    }


    @Override
    public Presenter.ViewHolder  onCreateViewHolder(ViewGroup parent) {
        // The layout keeps a reference to this presenter; binding later casts the view to
        // MenuOverlayCard.
        FrameLayout view = new FocusCardLayout(this,parent.getContext());
        // Focusable in touch mode as well, so D-pad focus and selection states apply to the card.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
       return new ViewHolder(view);
    }

    /**
     * Clears the image, background and visibility so a recycled card never shows the previous
     * item's picture.
     */
    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
        ((MenuOverlayCard)viewHolder.view).setBgMenuImage(null);
        ((MenuOverlayCard)viewHolder.view).getBgMenuImageView().setVisibility(View.INVISIBLE);
        ((MenuOverlayCard)viewHolder.view).getBgMenuImageView().setBackground(null);
    }
 }
