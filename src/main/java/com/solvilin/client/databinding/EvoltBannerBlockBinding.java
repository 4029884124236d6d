/*
 * Wraps the evolt_banner_block layout: a LinearLayout root with a block title, a seeAllResults
 * text, and four pairs of a LinearLayout and a TextView amount (weight, bodyFat, lbm, vfl).
 * Callers get an instance from inflate or bind and then reach each view through its public field.
 * bind looks up all ten children in declaration order and stops with an exception naming the first
 * absent id. A returned instance therefore never carries a null field.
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

public final class EvoltBannerBlockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView blockTitle;

  @NonNull
  public final TextView seeAllResults;

  /**
   * tvWeightAmount is found by its own id from the root, not through this container, so both ids
   * are resolved independently.
   */
  @NonNull
  public final LinearLayout weightLayout;

  @NonNull
  public final TextView tvWeightAmount;

  @NonNull
  public final LinearLayout bodyFatLayout;

  @NonNull
  public final TextView tvBodyFatPercentAmount;

  @NonNull
  public final LinearLayout lbmLayout;

  @NonNull
  public final TextView tvLbmAmount;

  @NonNull
  public final LinearLayout vflLayout;

  @NonNull
  public final TextView tvVflAmount;

  /**
   * Called only from bind, after every argument has passed its null check; it only stores the
   * references.
   */
  private EvoltBannerBlockBinding(@NonNull LinearLayout rootView, @NonNull TextView blockTitle, @NonNull TextView seeAllResults, @NonNull LinearLayout weightLayout, @NonNull TextView tvWeightAmount, @NonNull LinearLayout bodyFatLayout, @NonNull TextView tvBodyFatPercentAmount, @NonNull LinearLayout lbmLayout, @NonNull TextView tvLbmAmount, @NonNull LinearLayout vflLayout, @NonNull TextView tvVflAmount) {
    this.rootView = rootView;
    this.blockTitle = blockTitle;
    this.seeAllResults = seeAllResults;
    this.weightLayout = weightLayout;
    this.tvWeightAmount = tvWeightAmount;
    this.bodyFatLayout = bodyFatLayout;
    this.tvBodyFatPercentAmount = tvBodyFatPercentAmount;
    this.lbmLayout = lbmLayout;
    this.tvLbmAmount = tvLbmAmount;
    this.vflLayout = vflLayout;
    this.tvVflAmount = tvVflAmount;
  }

  /**
   * Returns the LinearLayout the whole block hangs from; when inflate was called without
   * attaching, the caller adds this view to a hierarchy.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EvoltBannerBlockBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent-derived layout params and stays detached
    // until the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvoltBannerBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.evolt_banner_block, parent, false);
    // When true, parent must be non-null; addView is called on it right after a detached inflate.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvoltBannerBlockBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block gives one exit for every failed lookup; falling out of it always means a
    // missing view.
    missingId: {
      // Each id is assigned before its search, so after a break, id names the view that failed,
      // and later views are never searched.
      id = R.id.blockTitle;
      TextView blockTitle = ViewBindings.findChildViewById(rootView, id);
      if (blockTitle == null) {
        break missingId;
      }

      id = R.id.seeAllResults;
      TextView seeAllResults = ViewBindings.findChildViewById(rootView, id);
      if (seeAllResults == null) {
        break missingId;
      }

      id = R.id.weightLayout;
      LinearLayout weightLayout = ViewBindings.findChildViewById(rootView, id);
      if (weightLayout == null) {
        break missingId;
      }

      id = R.id.tvWeightAmount;
      TextView tvWeightAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvWeightAmount == null) {
        break missingId;
      }

      id = R.id.bodyFatLayout;
      LinearLayout bodyFatLayout = ViewBindings.findChildViewById(rootView, id);
      if (bodyFatLayout == null) {
        break missingId;
      }

      id = R.id.tvBodyFatPercentAmount;
      TextView tvBodyFatPercentAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvBodyFatPercentAmount == null) {
        break missingId;
      }

      id = R.id.lbmLayout;
      LinearLayout lbmLayout = ViewBindings.findChildViewById(rootView, id);
      if (lbmLayout == null) {
        break missingId;
      }

      id = R.id.tvLbmAmount;
      TextView tvLbmAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvLbmAmount == null) {
        break missingId;
      }

      id = R.id.vflLayout;
      LinearLayout vflLayout = ViewBindings.findChildViewById(rootView, id);
      if (vflLayout == null) {
        break missingId;
      }

      id = R.id.tvVflAmount;
      TextView tvVflAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvVflAmount == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the cast requires the bound view itself to be
      // a LinearLayout.
      return new EvoltBannerBlockBinding((LinearLayout) rootView, blockTitle, seeAllResults, weightLayout, tvWeightAmount, bodyFatLayout, tvBodyFatPercentAmount, lbmLayout, tvLbmAmount, vflLayout, tvVflAmount);
    }
    // For example, if only tvVflAmount is absent, the first nine lookups pass, id holds
    // R.id.tvVflAmount, and its resource name goes into the message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
