/*
 * Binds the collection_carousel_backtop_item layout, whose only required child is an ImageCardView
 * with ID cardView. inflate creates the tree and calls bind, which finds the card, casts the root
 * to ConstraintLayout and returns the binding, or throws naming cardView if it is absent.
 */
package video.laminar.tv.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.ImageCardView;
import androidx.viewbinding.ViewBinding;

import video.laminar.tv.R;

public final class CollectionCarouselBacktopItemBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageCardView cardView;

  private CollectionCarouselBacktopItemBinding(ConstraintLayout rootView,
      ImageCardView cardView) {
    this.rootView = rootView;
    this.cardView = cardView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static CollectionCarouselBacktopItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CollectionCarouselBacktopItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attachment happens in the next step so the root
    // view, not the parent, is bound.
    View root = inflater.inflate(R.layout.collection_carousel_backtop_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CollectionCarouselBacktopItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.cardView;
      ImageCardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      return new CollectionCarouselBacktopItemBinding((ConstraintLayout) rootView, cardView);
    }
    // Only reached when cardView is null; the message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
