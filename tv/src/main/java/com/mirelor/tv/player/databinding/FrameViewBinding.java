/*
 * Binds a FrameLayout that holds a leanback ImageCardView and a Chronometer. inflate() creates the
 * tree and can attach it to a parent. bind() looks up both children by id and reports the first
 * one missing by its resource name.
 */
package com.mirelor.tv.player.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.FrameLayout;

import androidx.leanback.widget.ImageCardView;
import androidx.viewbinding.ViewBinding;

import com.mirelor.tv.player.R;

public final class FrameViewBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final ImageCardView cardView;

  public final Chronometer time;

  private FrameViewBinding(FrameLayout rootView, ImageCardView cardView,
      Chronometer time) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.time = time;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FrameViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FrameViewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so the parent only provides layout params. Passing
    // attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.frame_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FrameViewBinding bind(View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cardView;
      ImageCardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.time;
      Chronometer time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here, after both lookups have
      // passed.
      return new FrameViewBinding((FrameLayout) rootView, cardView, time);
    }
    // If cardView is missing, time is never looked up and the message names cardView, even when
    // time is missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
