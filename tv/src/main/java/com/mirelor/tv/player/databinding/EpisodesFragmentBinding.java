/*
 * Binds the episodes screen: a back button, a title inside a title bar, and a
 * FragmentContainerView for the list, all under a FocusForcingConstraintLayout root. inflate()
 * builds the view tree and can attach it. bind() resolves each child by id in field order and
 * throws on the first one missing, so callers get either a full binding or an exception.
 */
package com.mirelor.tv.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.mirelor.tv.player.R;

import it.elvidex.common_ui.focus.FocusForcingConstraintLayout;

public final class EpisodesFragmentBinding implements ViewBinding {
  private final FocusForcingConstraintLayout rootView;

  public final ImageButton buttonBack;

  public final FragmentContainerView episodesList;

  public final TextView title;

  public final ConstraintLayout titleBar;

  private EpisodesFragmentBinding(FocusForcingConstraintLayout rootView,
      ImageButton buttonBack, FragmentContainerView episodesList,
      TextView title, ConstraintLayout titleBar) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.episodesList = episodesList;
    this.title = title;
    this.titleBar = titleBar;
  }

  @Override
  public FocusForcingConstraintLayout getRoot() {
    return rootView;
  }

  public static EpisodesFragmentBinding inflate(LayoutInflater inflater) {
    // Without a parent, the root gets no layout params from a container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  public static EpisodesFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params here. Whether the view is added depends on
    // attachToParent below, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.episodes_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static EpisodesFragmentBinding bind(View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.button_back;
      ImageButton buttonBack = rootView.findViewById(id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.episodes_list;
      FragmentContainerView episodesList = rootView.findViewById(id);
      if (episodesList == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_bar;
      ConstraintLayout titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      // This cast runs after all four lookups pass. A root of another type throws
      // ClassCastException rather than the missing-view NullPointerException.
      return new EpisodesFragmentBinding((FocusForcingConstraintLayout) rootView, buttonBack,
          episodesList, title, titleBar);
    }
    // Lookups run in field order, so if both title and title_bar are absent, the message names
    // title. title_bar is reported only once title exists.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
