/*
 * Holds typed references to the views of the activity_termsdetails_screen layout: a toolbar, two
 * text views, a WebView and a progress view. inflate builds the tree and passes it to bind. bind
 * looks up the five children in a fixed order and throws, naming the first missing id, if any is
 * absent. On success the LinearLayout root and the found views become final fields.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

/** Typed handles to the views of activity_termsdetails_screen. */
public final class ActivityTermsdetailsScreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView policyNameTextView;

  @NonNull
  public final TextView lastUpdateTextView;

  @NonNull
  public final WebView policyTextWebView;

  /**
   * Typed as plain View, so bind accepts any view class under this id, unlike the fields above,
   * whose lookups cast to a specific widget type.
   */
  @NonNull
  public final View progressBar;

  private ActivityTermsdetailsScreenBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull TextView policyNameTextView, @NonNull TextView lastUpdateTextView, @NonNull WebView policyTextWebView, @NonNull View progressBar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.policyNameTextView = policyNameTextView;
    this.lastUpdateTextView = lastUpdateTextView;
    this.policyTextWebView = policyTextWebView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTermsdetailsScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTermsdetailsScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps root as the inflated view rather than the parent. With
    // attachToParent true and a null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_termsdetails_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTermsdetailsScreenBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a jump to the error path: any lookup that returns null breaks out
    // with id still holding the id just tried.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.policyNameTextView;
      TextView policyNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (policyNameTextView == null) {
        break missingId;
      }

      id = R.id.lastUpdateTextView;
      TextView lastUpdateTextView = ViewBindings.findChildViewById(rootView, id);
      if (lastUpdateTextView == null) {
        break missingId;
      }

      id = R.id.policyTextWebView;
      // The result is cast to WebView on assignment. A view of another class under this id throws
      // ClassCastException instead of reaching the null check.
      WebView policyTextWebView = ViewBindings.findChildViewById(rootView, id);
      if (policyTextWebView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      View progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new ActivityTermsdetailsScreenBinding((LinearLayout) rootView, toolbar, policyNameTextView, lastUpdateTextView, policyTextWebView, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
