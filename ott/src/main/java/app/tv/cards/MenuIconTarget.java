/*
 * Glide bitmap target for menu icons: it puts the loaded bitmap into imageView and clears the
 * card's title, so the icon replaces the text label. The presenter passes the same view as both
 * bgMenuImageView and menuIconView.
 */
package app.tv.cards;

import android.graphics.Bitmap;
import android.widget.ImageView;

import app.cards.MenuOverlayCard;

public class MenuIconTarget extends com.bumptech.glide.request.target.BitmapImageViewTarget {
    public final MenuOverlayCard menuView;
    public final ImageView imageView;


    public MenuIconTarget(MenuCardPresenter menuCardPresenter, ImageView bgMenuImageView, ImageView menuIconView, MenuOverlayCard menuOverlayCard,int type) {
        super(bgMenuImageView);
        this.type=type;
        imageView = menuIconView;
        menuView = menuOverlayCard;
    }
   /**
    * Every value, 0 and 1 included, takes the default branch.
    */
   public final int type;
    @Override
    public void setResource(Bitmap resource) {
        switch (type) {
            case 0:
            default: imageView.setImageBitmap(resource);
                menuView.setMenuTitle("");
                break;
        }
    }

    /**
     * Casts to Bitmap, so any other resource type throws ClassCastException.
     */
    public void j(Object resource) {
        switch (type) {
            case 0:
            default:  setResource((Bitmap) resource);
                break;
        }
    }
}
