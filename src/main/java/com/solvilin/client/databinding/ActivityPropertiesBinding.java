/*
 * Binds the activity_properties layout: a FrameLayout root holding a toolbar, a toolbar title, a
 * RecyclerView of properties, a save button and a progress indicator typed as plain View.
 * Construction goes inflate, then bind, then the private constructor; bind finds all five children
 * by ID first and throws on the first one absent, so the constructor only ever receives non-null
 * views.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

/** Typed handles to the views of activity_properties. */
public final class ActivityPropertiesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final RecyclerView recyclerViewProperties;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final View progressBar;

  /**
   * Private and reached only from bind, which has already checked each argument for null.
   */
  private ActivityPropertiesBinding(@NonNull FrameLayout rootView, @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle, @NonNull RecyclerView recyclerViewProperties, @NonNull Button btnSave, @NonNull View progressBar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.recyclerViewProperties = recyclerViewProperties;
    this.btnSave = btnSave;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPropertiesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPropertiesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; attaching happens in the following step,
    // which needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.activity_properties, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPropertiesBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break skips the return and falls through to the error; id was set just
    // before the failed lookup, so with toolbar and toolbarTitle present and
    // recyclerViewProperties absent the message names recyclerViewProperties.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.recyclerViewProperties;
      RecyclerView recyclerViewProperties = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewProperties == null) {
        break missingId;
      }

      id = R.id.btnSave;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.progressBar;
      View progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Casts the root to FrameLayout; a root of another class makes bind throw ClassCastException
      // rather than the missing-view error.
      return new ActivityPropertiesBinding((FrameLayout) rootView, toolbar, toolbarTitle, recyclerViewProperties, btnSave, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
