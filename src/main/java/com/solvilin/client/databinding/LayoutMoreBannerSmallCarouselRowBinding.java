/*
 * Wraps a carousel row layout whose root is a ConstraintLayout holding one required ImageView. The
 * inflate overloads inflate the layout, attach it to a parent only when asked, and pass the root
 * to bind. bind finds the image by id and uses the root itself as the row layout. A missing image
 * raises a NullPointerException that names its resource.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

public final class LayoutMoreBannerSmallCarouselRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView smallCarouselRowImage;

  @NonNull
  public final ConstraintLayout smallCarouselRowLayout;

  private LayoutMoreBannerSmallCarouselRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView smallCarouselRowImage,
      @NonNull ConstraintLayout smallCarouselRowLayout) {
    this.rootView = rootView;
    this.smallCarouselRowImage = smallCarouselRowImage;
    this.smallCarouselRowLayout = smallCarouselRowLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMoreBannerSmallCarouselRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMoreBannerSmallCarouselRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and added afterwards, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_more_banner_small_carousel_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMoreBannerSmallCarouselRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    missingId: {
      id = R.id.smallCarouselRowImage;
      ImageView smallCarouselRowImage = ViewBindings.findChildViewById(rootView, id);
      if (smallCarouselRowImage == null) {
        break missingId;
      }

      // The row layout is the root view, not a child; a root of any other type fails this cast
      // with a ClassCastException.
      ConstraintLayout smallCarouselRowLayout = (ConstraintLayout) rootView;

      return new LayoutMoreBannerSmallCarouselRowBinding((ConstraintLayout) rootView,
          smallCarouselRowImage, smallCarouselRowLayout);
    }
    // Only reached through the break, with id still holding the image's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
