/*
 * Binds the activity_referafriend_screen layout: a LinearLayout root with a toolbar, three text
 * views, the shareViaSms and moreOptions buttons, a no-internet panel with a retry button, a
 * no-data panel and a progress bar. inflate creates the view tree and passes its root to bind,
 * which resolves all ten children by ID before the private constructor runs. A missing child stops
 * binding at once with a NullPointerException naming that child's resource, so a returned binding
 * never holds a null field.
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

/**
 * Typed handles to the views of activity_referafriend_screen.
 */
public final class ActivityReferafriendScreenBinding implements ViewBinding {
  /**
   * Returned by getRoot; kept private so the root is reached through the ViewBinding interface.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView creditLabel;

  @NonNull
  public final TextView creditDesc;

  @NonNull
  public final TextView available;

  @NonNull
  public final Button shareViaSms;

  @NonNull
  public final Button moreOptions;

  @NonNull
  public final LinearLayout noInternetLayout;

  @NonNull
  public final Button btnTryagain;

  @NonNull
  public final LinearLayout noDataLayout;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Parameter order must match the argument order in bind; several parameters share a type (three
   * TextViews, three Buttons, two LinearLayouts), so a mismatch would compile but bind the wrong
   * views.
   */
  private ActivityReferafriendScreenBinding(@NonNull LinearLayout rootView,
      @NonNull Toolbar toolbar,
      @NonNull TextView creditLabel,
      @NonNull TextView creditDesc,
      @NonNull TextView available,
      @NonNull Button shareViaSms,
      @NonNull Button moreOptions,
      @NonNull LinearLayout noInternetLayout,
      @NonNull Button btnTryagain,
      @NonNull LinearLayout noDataLayout,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.creditLabel = creditLabel;
    this.creditDesc = creditDesc;
    this.available = available;
    this.shareViaSms = shareViaSms;
    this.moreOptions = moreOptions;
    this.noInternetLayout = noInternetLayout;
    this.btnTryagain = btnTryagain;
    this.noDataLayout = noDataLayout;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReferafriendScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root is neither attached nor given layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReferafriendScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_referafriend_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReferafriendScreenBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup jumps straight to the error code after this block; id is written before
    // each search, so after a break it names the first missing child in the order toolbar,
    // creditLabel, creditDesc, available, shareViaSms, moreOptions, noInternetLayout, btnTryagain,
    // noDataLayout, progressBar.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.creditLabel;
      TextView creditLabel = ViewBindings.findChildViewById(rootView, id);
      if (creditLabel == null) {
        break missingId;
      }

      id = R.id.creditDesc;
      TextView creditDesc = ViewBindings.findChildViewById(rootView, id);
      if (creditDesc == null) {
        break missingId;
      }

      id = R.id.available;
      TextView available = ViewBindings.findChildViewById(rootView, id);
      if (available == null) {
        break missingId;
      }

      id = R.id.shareViaSms;
      Button shareViaSms = ViewBindings.findChildViewById(rootView, id);
      if (shareViaSms == null) {
        break missingId;
      }

      id = R.id.moreOptions;
      Button moreOptions = ViewBindings.findChildViewById(rootView, id);
      if (moreOptions == null) {
        break missingId;
      }

      id = R.id.noInternetLayout;
      LinearLayout noInternetLayout = ViewBindings.findChildViewById(rootView, id);
      if (noInternetLayout == null) {
        break missingId;
      }

      id = R.id.btnTryagain;
      Button btnTryagain = ViewBindings.findChildViewById(rootView, id);
      if (btnTryagain == null) {
        break missingId;
      }

      id = R.id.noDataLayout;
      LinearLayout noDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (noDataLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Reaching this line means all ten lookups returned non-null views; the cast still requires
      // a LinearLayout root.
      return new ActivityReferafriendScreenBinding((LinearLayout) rootView, toolbar, creditLabel, creditDesc, available, shareViaSms, moreOptions, noInternetLayout, btnTryagain, noDataLayout, progressBar);
    }
    // Reached only via break; the resource name of the failed ID makes the message identify the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
