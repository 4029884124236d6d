/*
 * Gives typed access to the cms_home_headline_row layout: an image, a title, a subtitle and a
 * button under a RelativeLayout root. Either inflate overload builds the tree and calls bind. bind
 * looks up the four children in order and returns a holder only when all are present; otherwise it
 * throws with the name of the first missing id.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

/**
 * Typed handles to the views of cms_home_headline_row.
 */
public final class CmsHomeHeadlineRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView headlineImage;

  @NonNull
  public final TextView headlineTitle;

  @NonNull
  public final TextView headlineSubTitle;

  @NonNull
  public final Button headlineButton;

  /**
   * Private, so bind is the only way in, and only after all four lookups succeed.
   */
  private CmsHomeHeadlineRowBinding(@NonNull RelativeLayout rootView, @NonNull ImageView headlineImage, @NonNull TextView headlineTitle, @NonNull TextView headlineSubTitle, @NonNull Button headlineButton) {
    this.rootView = rootView;
    this.headlineImage = headlineImage;
    this.headlineTitle = headlineTitle;
    this.headlineSubTitle = headlineSubTitle;
    this.headlineButton = headlineButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CmsHomeHeadlineRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false: no container layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CmsHomeHeadlineRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here keeps the returned view as the row. The explicit addView then attaches it, and
    // throws NullPointerException if attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.cms_home_headline_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CmsHomeHeadlineRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.headlineImage;
      ImageView headlineImage = ViewBindings.findChildViewById(rootView, id);
      if (headlineImage == null) {
        break missingId;
      }

      id = R.id.headlineTitle;
      TextView headlineTitle = ViewBindings.findChildViewById(rootView, id);
      if (headlineTitle == null) {
        break missingId;
      }

      id = R.id.headlineSubTitle;
      TextView headlineSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (headlineSubTitle == null) {
        break missingId;
      }

      id = R.id.headlineButton;
      // A view under this id that is not a Button or a subclass fails the implied cast with
      // ClassCastException before the null check runs.
      Button headlineButton = ViewBindings.findChildViewById(rootView, id);
      if (headlineButton == null) {
        break missingId;
      }

      return new CmsHomeHeadlineRowBinding((RelativeLayout) rootView, headlineImage, headlineTitle, headlineSubTitle, headlineButton);
    }
    // Runs only after a break, when id names the first of the four views that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
