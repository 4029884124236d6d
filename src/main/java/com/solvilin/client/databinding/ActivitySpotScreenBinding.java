/*
 * Binds the spot-selection layout, whose root is a LinearLayout, to a toolbar, six text views, an
 * image, a RelativeLayout container, a progress bar and a button. inflate builds the view tree and
 * passes it to bind. bind finds each view by ID in declaration order and creates the object only
 * if all are present. If one is missing, bind stops at that view and throws with its resource
 * name, so later views are never looked up.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

/**
 * Typed handles to the views of activity_spot_screen.
 */
public final class ActivitySpotScreenBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the view given to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView spotTitle;

  /**
   * This and the next four text views have their own IDs and are bound one by one. bind sets none
   * of their content.
   */
  @NonNull
  public final TextView availableView;

  @NonNull
  public final TextView bookedView;

  @NonNull
  public final TextView unAvailableView;

  @NonNull
  public final TextView bookedByAnotherView;

  @NonNull
  public final TextView currentSpotView;

  /**
   * Typed as ImageView, so setting its drawable needs no cast. A non-ImageView with this ID makes
   * bind throw ClassCastException.
   */
  @NonNull
  public final ImageView layoutImage;

  /**
   * Typed as RelativeLayout, so children can be added with RelativeLayout params. The lookup fails
   * with ClassCastException if the view with this ID is another kind of layout.
   */
  @NonNull
  public final RelativeLayout spotView;

  /**
   * Unlike the plain View progress fields in the other bindings, this one is a real ProgressBar.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button btnContinue;

  /**
   * Private, so instances come only from bind, with every argument already null-checked.
   */
  private ActivitySpotScreenBinding(@NonNull LinearLayout rootView,
      @NonNull Toolbar toolbar,
      @NonNull TextView spotTitle,
      @NonNull TextView availableView,
      @NonNull TextView bookedView,
      @NonNull TextView unAvailableView,
      @NonNull TextView bookedByAnotherView,
      @NonNull TextView currentSpotView,
      @NonNull ImageView layoutImage,
      @NonNull RelativeLayout spotView,
      @NonNull ProgressBar progressBar,
      @NonNull Button btnContinue) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.spotTitle = spotTitle;
    this.availableView = availableView;
    this.bookedView = bookedView;
    this.unAvailableView = unAvailableView;
    this.bookedByAnotherView = bookedByAnotherView;
    this.currentSpotView = currentSpotView;
    this.layoutImage = layoutImage;
    this.spotView = spotView;
    this.progressBar = progressBar;
    this.btnContinue = btnContinue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySpotScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySpotScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching in every case. parent is used only for layout params, and the
    // addView below performs the attach.
    View root = inflater.inflate(R.layout.activity_spot_screen, parent, false);
    // parent must be non-null when attachToParent is true, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySpotScreenBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still holding the ID just tried. For example, if the
    // layout lacks layoutImage, the six earlier lookups pass and id equals R.id.layoutImage at the
    // break.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.spotTitle;
      TextView spotTitle = ViewBindings.findChildViewById(rootView, id);
      if (spotTitle == null) {
        break missingId;
      }

      id = R.id.availableView;
      TextView availableView = ViewBindings.findChildViewById(rootView, id);
      if (availableView == null) {
        break missingId;
      }

      id = R.id.bookedView;
      TextView bookedView = ViewBindings.findChildViewById(rootView, id);
      if (bookedView == null) {
        break missingId;
      }

      id = R.id.unAvailableView;
      TextView unAvailableView = ViewBindings.findChildViewById(rootView, id);
      if (unAvailableView == null) {
        break missingId;
      }

      id = R.id.bookedByAnotherView;
      TextView bookedByAnotherView = ViewBindings.findChildViewById(rootView, id);
      if (bookedByAnotherView == null) {
        break missingId;
      }

      id = R.id.currentSpotView;
      TextView currentSpotView = ViewBindings.findChildViewById(rootView, id);
      if (currentSpotView == null) {
        break missingId;
      }

      id = R.id.layoutImage;
      ImageView layoutImage = ViewBindings.findChildViewById(rootView, id);
      if (layoutImage == null) {
        break missingId;
      }

      id = R.id.spotView;
      // The inferred RelativeLayout type makes this assignment the point where a wrong container
      // type fails.
      RelativeLayout spotView = ViewBindings.findChildViewById(rootView, id);
      if (spotView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.btnContinue;
      // Final lookup. Reaching the return means all eleven child views were found.
      Button btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout. This runs only after every
      // child lookup succeeded.
      return new ActivitySpotScreenBinding((LinearLayout) rootView, toolbar, spotTitle, availableView, bookedView, unAvailableView, bookedByAnotherView, currentSpotView, layoutImage, spotView, progressBar, btnContinue);
    }
    // Converts the numeric ID into its package:type/entry name so the message names the absent
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
