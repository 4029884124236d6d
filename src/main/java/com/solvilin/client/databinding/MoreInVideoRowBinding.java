/*
 * Gives typed access to a video row's cover image, lock view and two text views under a
 * LinearLayout root. inflate builds the tree, and bind resolves the four children in order. bind
 * constructs the binding only when all exist; otherwise it throws with the name of the first
 * missing id.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

/**
 * Holds the views of more_in_video_row: one video of the detail screen's "More in" list.
 */
public final class MoreInVideoRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView articleCover;

  /**
   * Typed as View, so bind accepts any widget under this id, and callers needing subclass methods
   * must cast.
   */
  @NonNull
  public final View articleLockLayout;

  @NonNull
  public final TextView articleSubTitle;

  @NonNull
  public final TextView articleTitle;

  private MoreInVideoRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView articleCover,
      @NonNull View articleLockLayout, @NonNull TextView articleSubTitle,
      @NonNull TextView articleTitle) {
    this.rootView = rootView;
    this.articleCover = articleCover;
    this.articleLockLayout = articleLockLayout;
    this.articleSubTitle = articleSubTitle;
    this.articleTitle = articleTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MoreInVideoRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreInVideoRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so bind gets the row's own root. A true attachToParent adds it
    // with addView and requires a non-null parent.
    View root = inflater.inflate(R.layout.more_in_video_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MoreInVideoRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run cover, lock, subtitle, title. If articleCover is present but articleLockLayout
      // is not, the break leaves id at R.id.articleLockLayout and the message names it.
      id = R.id.articleCover;
      ImageView articleCover = ViewBindings.findChildViewById(rootView, id);
      if (articleCover == null) {
        break missingId;
      }

      id = R.id.articleLockLayout;
      View articleLockLayout = ViewBindings.findChildViewById(rootView, id);
      if (articleLockLayout == null) {
        break missingId;
      }

      id = R.id.articleSubTitle;
      TextView articleSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (articleSubTitle == null) {
        break missingId;
      }

      id = R.id.articleTitle;
      TextView articleTitle = ViewBindings.findChildViewById(rootView, id);
      if (articleTitle == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed. The cast throws ClassCastException unless the
      // root is a LinearLayout.
      return new MoreInVideoRowBinding((LinearLayout) rootView, articleCover, articleLockLayout,
          articleSubTitle, articleTitle);
    }
    // Resolves the id held at the break into a package:id/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
