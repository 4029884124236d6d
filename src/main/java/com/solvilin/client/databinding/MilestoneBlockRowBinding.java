/*
 * Binds one milestone row: a LinearLayout root with a required image and title text view. inflate
 * builds the row and passes it to bind, which resolves both children in order. bind returns a
 * binding only when both exist and otherwise throws, naming the first absent one.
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

public final class MilestoneBlockRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView milestoneImage;

  @NonNull
  public final TextView milestoneTitle;

  private MilestoneBlockRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView milestoneImage, @NonNull TextView milestoneTitle) {
    this.rootView = rootView;
    this.milestoneImage = milestoneImage;
    this.milestoneTitle = milestoneTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MilestoneBlockRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MilestoneBlockRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so bind receives the row root. When attachToParent is true, addView
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.milestone_block_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MilestoneBlockRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If the image and title are both missing, id is R.id.milestoneImage at the break, so the
      // message names the image.
      id = R.id.milestoneImage;
      ImageView milestoneImage = ViewBindings.findChildViewById(rootView, id);
      if (milestoneImage == null) {
        break missingId;
      }

      id = R.id.milestoneTitle;
      TextView milestoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (milestoneTitle == null) {
        break missingId;
      }

      // The row root must be a LinearLayout or this cast throws ClassCastException.
      return new MilestoneBlockRowBinding((LinearLayout) rootView, milestoneImage, milestoneTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
