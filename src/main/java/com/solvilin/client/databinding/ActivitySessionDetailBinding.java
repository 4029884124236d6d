/*
 * Binds the session-detail layout, whose root is a LinearLayout, to typed final fields: a toolbar,
 * a progress bar, five text views and a button. The one-argument inflate delegates to the
 * three-argument version, which inflates and then calls bind. bind finds each view by ID in a
 * fixed order and builds the object only when all are present. Otherwise it throws an exception
 * naming the first ID it could not find.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

public final class ActivitySessionDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * The five text views have distinct IDs, each bound on its own. bind never sets their text.
   */
  @NonNull
  public final TextView sessionName;

  @NonNull
  public final TextView sessionTime;

  @NonNull
  public final TextView roomName;

  @NonNull
  public final TextView sessionDescription;

  @NonNull
  public final TextView instructorName;

  /**
   * Typed as Button. A view with this ID that is not a Button makes bind throw ClassCastException
   * instead of the missing-view exception.
   */
  @NonNull
  public final Button btnSpot;

  /**
   * Private, so instances come only from bind, after every view has passed its null check.
   */
  private ActivitySessionDetailBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull ProgressBar progressBar, @NonNull TextView sessionName, @NonNull TextView sessionTime, @NonNull TextView roomName, @NonNull TextView sessionDescription, @NonNull TextView instructorName, @NonNull Button btnSpot) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.progressBar = progressBar;
    this.sessionName = sessionName;
    this.sessionTime = sessionTime;
    this.roomName = roomName;
    this.sessionDescription = sessionDescription;
    this.instructorName = instructorName;
    this.btnSpot = btnSpot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySessionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySessionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here in every case, so the parent is used only to build layout params.
    // Attaching is done by the explicit addView below.
    View root = inflater.inflate(R.layout.activity_session_detail, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySessionDetailBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out while id still holds the ID just tried. For example, if
    // sessionName and all later views are absent, the break fires at R.id.sessionName, so only the
    // first gap is reported.
    missingId: {
      id = R.id.toolbar;
      // The generic lookup casts to the variable's type. A wrong-class view with a matching ID
      // throws at this assignment.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.sessionName;
      TextView sessionName = ViewBindings.findChildViewById(rootView, id);
      if (sessionName == null) {
        break missingId;
      }

      id = R.id.sessionTime;
      TextView sessionTime = ViewBindings.findChildViewById(rootView, id);
      if (sessionTime == null) {
        break missingId;
      }

      id = R.id.roomName;
      TextView roomName = ViewBindings.findChildViewById(rootView, id);
      if (roomName == null) {
        break missingId;
      }

      id = R.id.sessionDescription;
      TextView sessionDescription = ViewBindings.findChildViewById(rootView, id);
      if (sessionDescription == null) {
        break missingId;
      }

      id = R.id.instructorName;
      TextView instructorName = ViewBindings.findChildViewById(rootView, id);
      if (instructorName == null) {
        break missingId;
      }

      id = R.id.btnSpot;
      // The last lookup. Passing it means all eight child views exist.
      Button btnSpot = ViewBindings.findChildViewById(rootView, id);
      if (btnSpot == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout. This check comes after every
      // child lookup.
      return new ActivitySessionDetailBinding((LinearLayout) rootView, toolbar, progressBar, sessionName, sessionTime, roomName, sessionDescription, instructorName, btnSpot);
    }
    // Converts the numeric ID into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
