/*
 * Holds typed references to the sites layout: a LinearLayout root, a toolbar and a RecyclerView.
 * inflate produces the view tree and hands it to bind. bind looks up the toolbar and then the
 * RecyclerView by ID and creates the instance only if both exist. Otherwise it throws and names
 * the missing ID.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

/** Typed handles to the views of activity_sites. */
public final class ActivitySitesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Typed as the androidx RecyclerView, so callers can set its adapter and layout manager without
   * a cast.
   */
  @NonNull
  public final RecyclerView recyclerViewSites;

  /**
   * Private, so only bind creates instances, after both lookups succeed.
   */
  private ActivitySitesBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull RecyclerView recyclerViewSites) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.recyclerViewSites = recyclerViewSites;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySitesBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, so no parent layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySitesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; parent only supplies layout params, and addView below
    // attaches when requested.
    View root = inflater.inflate(R.layout.activity_sites, parent, false);
    // With attachToParent true, a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySitesBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the ID of the lookup that failed, so the message names the first absent view,
    // toolbar before recyclerViewSites.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.recyclerViewSites;
      RecyclerView recyclerViewSites = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewSites == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout.
      return new ActivitySitesBinding((LinearLayout) rootView, toolbar, recyclerViewSites);
    }
    // Builds the message from the ID's package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
