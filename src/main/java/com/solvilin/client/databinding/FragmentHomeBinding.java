/*
 * Exposes twelve views of the fragment_home layout under its RelativeLayout root. They are two
 * RelativeLayouts (toolbarLayout, locationLayout), two LinearLayouts for check-in, the TextViews
 * accountHolderName, locationName and change, an ImageView, a plain View, and a
 * SwipeRefreshLayout, RecyclerView and ProgressBar. bind searches them one by one in field order.
 * The first missing id ends the search and is named in the exception. The instance is built only
 * when all twelve resolve.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * The root handed to bind, kept private and reached through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout toolbarLayout;

  @NonNull
  public final TextView accountHolderName;

  @NonNull
  public final ImageView notificationImage;

  @NonNull
  public final LinearLayout contactLessCheckInLayout;

  @NonNull
  public final LinearLayout checkInLayout;

  @NonNull
  public final RelativeLayout locationLayout;

  @NonNull
  public final TextView locationName;

  @NonNull
  public final TextView change;

  /**
   * Declared as plain View, so any widget carrying R.id.view binds here without a narrower cast;
   * callers see only View methods on it.
   */
  @NonNull
  public final View view;

  /**
   * itemsSwipeToRefresh and recyclerViewHome are each found by id from the root, so neither lookup
   * depends on how the two are nested.
   */
  @NonNull
  public final SwipeRefreshLayout itemsSwipeToRefresh;

  @NonNull
  public final RecyclerView recyclerViewHome;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Takes the root plus twelve children in the order bind finds them; only bind calls it.
   */
  private FragmentHomeBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout toolbarLayout, @NonNull TextView accountHolderName, @NonNull ImageView notificationImage, @NonNull LinearLayout contactLessCheckInLayout, @NonNull LinearLayout checkInLayout, @NonNull RelativeLayout locationLayout, @NonNull TextView locationName, @NonNull TextView change, @NonNull View view, @NonNull SwipeRefreshLayout itemsSwipeToRefresh, @NonNull RecyclerView recyclerViewHome, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.toolbarLayout = toolbarLayout;
    this.accountHolderName = accountHolderName;
    this.notificationImage = notificationImage;
    this.contactLessCheckInLayout = contactLessCheckInLayout;
    this.checkInLayout = checkInLayout;
    this.locationLayout = locationLayout;
    this.locationName = locationName;
    this.change = change;
    this.view = view;
    this.itemsSwipeToRefresh = itemsSwipeToRefresh;
    this.recyclerViewHome = recyclerViewHome;
    this.progressBar = progressBar;
  }

  /**
   * Hands back the same RelativeLayout that bind received, not a copy.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only guides layout params here; the view is never attached during inflation
    // itself.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // A null parent combined with attachToParent true fails at addView, since no null check comes
    // first.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    // Twelve lookups follow; each writes its id into id before searching, so whichever break
    // fires, id names the first absent view.
    missingId: {
      id = R.id.toolbarLayout;
      RelativeLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.accountHolderName;
      TextView accountHolderName = ViewBindings.findChildViewById(rootView, id);
      if (accountHolderName == null) {
        break missingId;
      }

      id = R.id.notificationImage;
      ImageView notificationImage = ViewBindings.findChildViewById(rootView, id);
      if (notificationImage == null) {
        break missingId;
      }

      id = R.id.contactLessCheckInLayout;
      LinearLayout contactLessCheckInLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactLessCheckInLayout == null) {
        break missingId;
      }

      id = R.id.checkInLayout;
      LinearLayout checkInLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkInLayout == null) {
        break missingId;
      }

      id = R.id.locationLayout;
      RelativeLayout locationLayout = ViewBindings.findChildViewById(rootView, id);
      if (locationLayout == null) {
        break missingId;
      }

      id = R.id.locationName;
      TextView locationName = ViewBindings.findChildViewById(rootView, id);
      if (locationName == null) {
        break missingId;
      }

      id = R.id.change;
      TextView change = ViewBindings.findChildViewById(rootView, id);
      if (change == null) {
        break missingId;
      }

      // The search is by resource id only; the declared type View accepts whatever widget carries
      // it.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.itemsSwipeToRefresh;
      SwipeRefreshLayout itemsSwipeToRefresh = ViewBindings.findChildViewById(rootView, id);
      if (itemsSwipeToRefresh == null) {
        break missingId;
      }

      id = R.id.recyclerViewHome;
      RecyclerView recyclerViewHome = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewHome == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null; the root must be a RelativeLayout
      // for the cast.
      return new FragmentHomeBinding((RelativeLayout) rootView, toolbarLayout, accountHolderName, notificationImage, contactLessCheckInLayout, checkInLayout, locationLayout, locationName, change, view, itemsSwipeToRefresh, recyclerViewHome, progressBar);
    }
    // For example, if the ProgressBar is missing, the first eleven lookups pass, id is
    // R.id.progressBar, and its package:id/entry name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
