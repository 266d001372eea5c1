/*
 * Binds the collection_carousel_item layout to its ImageCardView and a plain View with ID
 * shine_effect. bind checks cardView first and then shine_effect, so if both are absent the
 * exception names cardView. On success the root is cast to ConstraintLayout and both children are
 * stored in final fields.
 */
package video.laminar.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.ImageCardView;
import androidx.viewbinding.ViewBinding;

import video.laminar.tv.R;

public final class CollectionCarouselItemBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageCardView cardView;

  /**
   * Typed as plain View, so callers get no widget-specific methods; it is non-null in every
   * constructed binding.
   */
  public final View shineEffect;

  private CollectionCarouselItemBinding(ConstraintLayout rootView,
      ImageCardView cardView, View shineEffect) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.shineEffect = shineEffect;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static CollectionCarouselItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CollectionCarouselItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.collection_carousel_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Both inflate overloads end here; bind can also wrap a view tree inflated elsewhere, as long as
   * it holds both IDs.
   */
  public static CollectionCarouselItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.cardView;
      ImageCardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.shine_effect;
      View shineEffect = rootView.findViewById(id);
      if (shineEffect == null) {
        break missingId;
      }

      return new CollectionCarouselItemBinding((ConstraintLayout) rootView, cardView, shineEffect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
