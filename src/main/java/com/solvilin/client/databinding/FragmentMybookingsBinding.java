/*
 * Binds fragment_mybookings, a RelativeLayout root with a Toolbar, a myBookings TextView, a
 * SwipeRefreshLayout, a RecyclerView and a ProgressBar. inflate parses the layout, optionally
 * attaches it, and calls bind. bind resolves the five children in field order and returns an
 * instance only if every one exists; otherwise it throws a NullPointerException naming the first
 * absent id.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

public final class FragmentMybookingsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * An appcompat Toolbar reference only; binding it does not install it as the action bar, which
   * takes a separate setSupportActionBar call.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView myBookings;

  /**
   * Found by id from the root, independent of recyclerViewMyBookings, even if that list sits
   * inside it.
   */
  @NonNull
  public final SwipeRefreshLayout itemsSwipeToRefresh;

  @NonNull
  public final RecyclerView recyclerViewMyBookings;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Private; every argument reaching it has already passed bind's null checks.
   */
  private FragmentMybookingsBinding(@NonNull RelativeLayout rootView, @NonNull Toolbar toolbar, @NonNull TextView myBookings, @NonNull SwipeRefreshLayout itemsSwipeToRefresh, @NonNull RecyclerView recyclerViewMyBookings, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.myBookings = myBookings;
    this.itemsSwipeToRefresh = itemsSwipeToRefresh;
    this.recyclerViewMyBookings = recyclerViewMyBookings;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMybookingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so no layout params from a parent are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMybookingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so the inflater returns the layout's root rather than the
    // parent, and bind receives the right view.
    View root = inflater.inflate(R.layout.fragment_mybookings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMybookingsBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search, so after a break it names the view that was missing; later
    // views are skipped.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.myBookings;
      TextView myBookings = ViewBindings.findChildViewById(rootView, id);
      if (myBookings == null) {
        break missingId;
      }

      id = R.id.itemsSwipeToRefresh;
      SwipeRefreshLayout itemsSwipeToRefresh = ViewBindings.findChildViewById(rootView, id);
      if (itemsSwipeToRefresh == null) {
        break missingId;
      }

      id = R.id.recyclerViewMyBookings;
      RecyclerView recyclerViewMyBookings = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewMyBookings == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Built only after all five lookups succeed; a root that is not a RelativeLayout throws
      // ClassCastException here.
      return new FragmentMybookingsBinding((RelativeLayout) rootView, toolbar, myBookings, itemsSwipeToRefresh, recyclerViewMyBookings, progressBar);
    }
    // For example, a missing toolbar stops at the first lookup, and the message carries the
    // resource name for id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
