/*
 * Binds the views of the activity_stats layout to typed final fields so callers can read them
 * without doing their own lookups. Either inflate overload builds the view tree and hands it to
 * bind. bind finds each required child by id and builds the holder only when every one is found.
 * getRoot then returns the LinearLayout at the top of the tree.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

/**
 * Instances come only from bind, through the private constructor, so every field is set once and
 * none is null.
 */
public final class ActivityStatsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView statsLifeTimeValue;

  @NonNull
  public final TextView statsLast30DaysValue;

  @NonNull
  public final TextView statsWeeklyStreakValue;

  private ActivityStatsBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull ProgressBar progressBar, @NonNull TextView statsLifeTimeValue, @NonNull TextView statsLast30DaysValue, @NonNull TextView statsWeeklyStreakValue) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.progressBar = progressBar;
    this.statsLifeTimeValue = statsLifeTimeValue;
    this.statsLast30DaysValue = statsLast30DaysValue;
    this.statsWeeklyStreakValue = statsWeeklyStreakValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStatsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params are created for it. Attaching is done
    // by hand below so that bind receives the root and not the parent. If attachToParent is true
    // and parent is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_stats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStatsBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so a break leaves id naming the first view that
    // was not found. For example, if toolbar and progressBar are both absent, only toolbar is
    // reported.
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

      id = R.id.statsLifeTimeValue;
      TextView statsLifeTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (statsLifeTimeValue == null) {
        break missingId;
      }

      id = R.id.statsLast30DaysValue;
      TextView statsLast30DaysValue = ViewBindings.findChildViewById(rootView, id);
      if (statsLast30DaysValue == null) {
        break missingId;
      }

      id = R.id.statsWeeklyStreakValue;
      TextView statsWeeklyStreakValue = ViewBindings.findChildViewById(rootView, id);
      if (statsWeeklyStreakValue == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the tree's root is not a LinearLayout.
      return new ActivityStatsBinding((LinearLayout) rootView, toolbar, progressBar, statsLifeTimeValue, statsLast30DaysValue, statsWeeklyStreakValue);
    }
    // getResourceName turns the numeric id back into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
