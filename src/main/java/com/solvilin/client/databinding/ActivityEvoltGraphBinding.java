/*
 * Wraps an inflated activity_evolt_graph tree, exposing a LinearLayout root and five children as
 * final fields, among them a custom EvoltGraphView, a TextView and a ListView. Both inflate
 * overloads delegate to bind, which looks up the children by id in declaration order. The binding
 * is constructed only when all five are present. A missing child stops the search and raises a
 * NullPointerException whose message carries that view's resource name.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.view.activity.EvoltGraphView;
import com.solvilin.client.R;

public final class ActivityEvoltGraphBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Declared with the app's own EvoltGraphView type, so a view of an unrelated class under id
   * graph fails with a ClassCastException in bind rather than the missing-view error.
   */
  @NonNull
  public final EvoltGraphView graph;

  @NonNull
  public final TextView latestValue;

  @NonNull
  public final ListView list;

  private ActivityEvoltGraphBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull ProgressBar progressBar, @NonNull EvoltGraphView graph, @NonNull TextView latestValue, @NonNull ListView list) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.progressBar = progressBar;
    this.graph = graph;
    this.latestValue = latestValue;
    this.list = list;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEvoltGraphBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attachment, so the caller must place getRoot() into a hierarchy itself,
    // for example by passing it to setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEvoltGraphBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_evolt_graph, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEvoltGraphBinding bind(@NonNull View rootView) {
    int id;
    // Order matters only for reporting: with both latestValue and list absent, id is left at
    // R.id.latestValue and the message names that view.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.graph;
      EvoltGraphView graph = ViewBindings.findChildViewById(rootView, id);
      if (graph == null) {
        break missingId;
      }

      id = R.id.latestValue;
      TextView latestValue = ViewBindings.findChildViewById(rootView, id);
      if (latestValue == null) {
        break missingId;
      }

      id = R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      return new ActivityEvoltGraphBinding((LinearLayout) rootView, toolbar, progressBar, graph, latestValue, list);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
