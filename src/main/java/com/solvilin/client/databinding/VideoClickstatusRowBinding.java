/*
 * inflate builds video_clickstatus_row, and bind finds the instructor-name TextView and the
 * SmoothCheckBox from the cn.refactor library by id. checkedLayout is not looked up: it is the
 * root RelativeLayout itself, passed to the constructor twice. A missing name or checkbox aborts
 * the bind with an exception naming it.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import cn.refactor.library.SmoothCheckBox;

import com.solvilin.client.R;

/**
 * Typed handles to the views of video_clickstatus_row.
 */
public final class VideoClickstatusRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This field holds the same object as rootView and what getRoot returns, so a listener or style
   * set on it applies to the whole row.
   */
  @NonNull
  public final RelativeLayout checkedLayout;

  @NonNull
  public final TextView instructorName;

  @NonNull
  public final SmoothCheckBox instructorCheckBox;

  private VideoClickstatusRowBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout checkedLayout, @NonNull TextView instructorName, @NonNull SmoothCheckBox instructorCheckBox) {
    this.rootView = rootView;
    this.checkedLayout = checkedLayout;
    this.instructorName = instructorName;
    this.instructorCheckBox = instructorCheckBox;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoClickstatusRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoClickstatusRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attachToParent true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.video_clickstatus_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoClickstatusRowBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run name first, then checkbox, so a layout missing both reports instructorName.
    missingId: {
      id = R.id.instructorName;
      TextView instructorName = ViewBindings.findChildViewById(rootView, id);
      if (instructorName == null) {
        break missingId;
      }

      id = R.id.instructorCheckBox;
      SmoothCheckBox instructorCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (instructorCheckBox == null) {
        break missingId;
      }

      // The root is cast twice to fill both rootView and checkedLayout; a root that is not a
      // RelativeLayout throws ClassCastException.
      return new VideoClickstatusRowBinding((RelativeLayout) rootView, (RelativeLayout) rootView, instructorName, instructorCheckBox);
    }
    // id is the one whose lookup failed, and it is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
