/*
 * Binds the activity_instructors_screen layout to typed fields: an instructor count text view, a
 * container layout, a RecyclerView, a toolbar and its title. The inflate overloads inflate the
 * layout and end in bind. bind looks up the five views in order and returns a binding only when
 * all are found. Otherwise it throws a NullPointerException naming the first missing id.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

public final class ActivityInstructorsScreenBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView instructorCount;

  @NonNull
  public final LinearLayout instructorsLayout;

  @NonNull
  public final RecyclerView recyclerViewInstructors;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  private ActivityInstructorsScreenBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView instructorCount, @NonNull LinearLayout instructorsLayout,
      @NonNull RecyclerView recyclerViewInstructors, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.instructorCount = instructorCount;
    this.instructorsLayout = instructorsLayout;
    this.recyclerViewInstructors = recyclerViewInstructors;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInstructorsScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInstructorsScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here. Attaching happens below, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_instructors_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the addView, so a missing view throws with the root already attached.
    return bind(root);
  }

  @NonNull
  public static ActivityInstructorsScreenBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so a break leaves id at the view that was missing, for
    // use in the message below.
    missingId: {
      id = R.id.instructorCount;
      TextView instructorCount = ViewBindings.findChildViewById(rootView, id);
      if (instructorCount == null) {
        break missingId;
      }

      id = R.id.instructorsLayout;
      LinearLayout instructorsLayout = ViewBindings.findChildViewById(rootView, id);
      if (instructorsLayout == null) {
        break missingId;
      }

      id = R.id.recyclerViewInstructors;
      RecyclerView recyclerViewInstructors = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewInstructors == null) {
        break missingId;
      }

      // The toolbar id is read from com.renmeto.sdk.R. The layout must use that same id
      // value, or this lookup returns null and bind throws.
      id = com.renmeto.sdk.R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a RelativeLayout and throws ClassCastException
      // otherwise.
      return new ActivityInstructorsScreenBinding((RelativeLayout) rootView, instructorCount,
          instructorsLayout, recyclerViewInstructors, toolbar, toolbarTitle);
    }
    // Example: if recyclerViewInstructors is absent, id equals R.id.recyclerViewInstructors and
    // the message names it. The toolbar and toolbarTitle are never checked, because the search
    // stops at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
