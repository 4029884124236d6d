/*
 * Binds the home banner small carousel layout: a LinearLayout root with a required title text view
 * and a required RecyclerView. inflate hands the new tree to bind, which finds the two children in
 * order and builds the binding, or throws naming the first missing one.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

public final class LayoutHomeBannerSmallCarouselBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textViewCarouselGroupTitle;

  @NonNull
  public final RecyclerView recyclerViewSmallCarousel;

  private LayoutHomeBannerSmallCarouselBinding(@NonNull LinearLayout rootView, @NonNull TextView textViewCarouselGroupTitle, @NonNull RecyclerView recyclerViewSmallCarousel) {
    this.rootView = rootView;
    this.textViewCarouselGroupTitle = textViewCarouselGroupTitle;
    this.recyclerViewSmallCarousel = recyclerViewSmallCarousel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeBannerSmallCarouselBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomeBannerSmallCarouselBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind receives this layout's root. A true attachToParent then
    // calls addView on parent, which must not be null.
    View root = inflater.inflate(R.layout.layout_home_banner_small_carousel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomeBannerSmallCarouselBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If both children are missing, the break happens here, so the message names
      // textViewCarouselGroupTitle and never recyclerViewSmallCarousel.
      id = R.id.textViewCarouselGroupTitle;
      TextView textViewCarouselGroupTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewCarouselGroupTitle == null) {
        break missingId;
      }

      id = R.id.recyclerViewSmallCarousel;
      RecyclerView recyclerViewSmallCarousel = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewSmallCarousel == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, else ClassCastException.
      return new LayoutHomeBannerSmallCarouselBinding((LinearLayout) rootView, textViewCarouselGroupTitle, recyclerViewSmallCarousel);
    }
    // Turns the id held at the break into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
