/*
 * Binds one instructor row: a LinearLayout root with a nested layout, an image and a name text
 * view, all required. Callers get a binding from inflate or by calling bind on an existing view.
 * bind looks the three children up in order and builds the object only when all are found;
 * otherwise it throws, naming the first missing one.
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

public final class InstructorBlockRowBinding implements ViewBinding {
  /**
   * Separate from instructorBlockRowLayout. bind finds that field among the root's descendants
   * instead of reusing the root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout instructorBlockRowLayout;

  @NonNull
  public final ImageView instructorImage;

  @NonNull
  public final TextView instructorName;

  private InstructorBlockRowBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout instructorBlockRowLayout, @NonNull ImageView instructorImage, @NonNull TextView instructorName) {
    this.rootView = rootView;
    this.instructorBlockRowLayout = instructorBlockRowLayout;
    this.instructorImage = instructorImage;
    this.instructorName = instructorName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InstructorBlockRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InstructorBlockRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens after inflation so bind always receives the row's own root. Passing
    // parent still gives that root layout params built for it.
    View root = inflater.inflate(R.layout.instructor_block_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InstructorBlockRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order. If instructorImage and instructorName are both missing, id is
      // R.id.instructorImage at the break and the message names it.
      id = R.id.instructorBlockRowLayout;
      LinearLayout instructorBlockRowLayout = ViewBindings.findChildViewById(rootView, id);
      if (instructorBlockRowLayout == null) {
        break missingId;
      }

      id = R.id.instructorImage;
      ImageView instructorImage = ViewBindings.findChildViewById(rootView, id);
      if (instructorImage == null) {
        break missingId;
      }

      id = R.id.instructorName;
      TextView instructorName = ViewBindings.findChildViewById(rootView, id);
      if (instructorName == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the row root is a LinearLayout.
      return new InstructorBlockRowBinding((LinearLayout) rootView, instructorBlockRowLayout, instructorImage, instructorName);
    }
    // Produces a package:id/entry name for the message from the id left by the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
