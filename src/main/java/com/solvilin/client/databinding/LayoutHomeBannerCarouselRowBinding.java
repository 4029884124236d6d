/*
 * Binds the layout_home_banner_carousel_row layout: a RelativeLayout root with a card container, a
 * cover image, a group title and two nested layouts, each exposed as a final field. bind runs the
 * five lookups in order and stops at the first missing one. inflate only builds the tree and
 * defers to bind, so both entry points go through the same checks.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

public final class LayoutHomeBannerCarouselRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout cardView;

  @NonNull
  public final ImageView carouselCover;

  @NonNull
  public final TextView carouselGroupTitle;

  @NonNull
  public final RelativeLayout carouselLayout;

  @NonNull
  public final ConstraintLayout constraintLayout;

  private LayoutHomeBannerCarouselRowBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout cardView, @NonNull ImageView carouselCover,
      @NonNull TextView carouselGroupTitle, @NonNull RelativeLayout carouselLayout,
      @NonNull ConstraintLayout constraintLayout) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.carouselCover = carouselCover;
    this.carouselGroupTitle = carouselGroupTitle;
    this.carouselLayout = carouselLayout;
    this.constraintLayout = constraintLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeBannerCarouselRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it after
   * inflating without attaching.
   */
  @NonNull
  public static LayoutHomeBannerCarouselRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_home_banner_carousel_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomeBannerCarouselRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    // The labeled block gives every failed lookup a single exit. A break skips the constructor
    // call and falls through to the exception below, with id still set to the lookup that failed.
    missingId: {
      id = R.id.cardView;
      RelativeLayout cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.carouselCover;
      ImageView carouselCover = ViewBindings.findChildViewById(rootView, id);
      if (carouselCover == null) {
        break missingId;
      }

      id = R.id.carouselGroupTitle;
      TextView carouselGroupTitle = ViewBindings.findChildViewById(rootView, id);
      if (carouselGroupTitle == null) {
        break missingId;
      }

      id = R.id.carouselLayout;
      RelativeLayout carouselLayout = ViewBindings.findChildViewById(rootView, id);
      if (carouselLayout == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null, which keeps the @NonNull contract on
      // every field. The cast requires a RelativeLayout root.
      return new LayoutHomeBannerCarouselRowBinding((RelativeLayout) rootView, cardView, carouselCover,
          carouselGroupTitle, carouselLayout, constraintLayout);
    }
    // For example, if cardView is found but carouselCover is missing, id holds R.id.carouselCover
    // and the thrown NullPointerException names it. The three later lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
