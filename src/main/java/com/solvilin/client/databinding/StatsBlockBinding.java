/*
 * Gives typed handles to the four TextViews of the stats_block layout: a lifetime value, a
 * last-30-days value, a weekly-streak value and a see-more text. inflate builds the views and bind
 * finds each by id in that order, then wraps them with the LinearLayout root. The first id that is
 * missing aborts the bind with an exception naming it.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

public final class StatsBlockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView statsLifeTimeValue;

  @NonNull
  public final TextView statsLast30DaysValue;

  @NonNull
  public final TextView statsWeeklyStreakValue;

  @NonNull
  public final TextView statsSeeMore;

  /**
   * The parameters are all TextViews, so swapping two of them in bind's call would compile
   * unnoticed; their order must match the fields.
   */
  private StatsBlockBinding(@NonNull LinearLayout rootView, @NonNull TextView statsLifeTimeValue, @NonNull TextView statsLast30DaysValue, @NonNull TextView statsWeeklyStreakValue, @NonNull TextView statsSeeMore) {
    this.rootView = rootView;
    this.statsLifeTimeValue = statsLifeTimeValue;
    this.statsLast30DaysValue = statsLast30DaysValue;
    this.statsWeeklyStreakValue = statsWeeklyStreakValue;
    this.statsSeeMore = statsSeeMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatsBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StatsBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only layout params here; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.stats_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StatsBlockBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that returns null breaks out of the block. For example, if
    // statsWeeklyStreakValue and statsSeeMore are both absent, the error names
    // statsWeeklyStreakValue, the first one tried.
    missingId: {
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

      id = R.id.statsSeeMore;
      TextView statsSeeMore = ViewBindings.findChildViewById(rootView, id);
      if (statsSeeMore == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new StatsBlockBinding((LinearLayout) rootView, statsLifeTimeValue, statsLast30DaysValue, statsWeeklyStreakValue, statsSeeMore);
    }
    // The id comes from the last assignment before the break, so the message names the exact
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
