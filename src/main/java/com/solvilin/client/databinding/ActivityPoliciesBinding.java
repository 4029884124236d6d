/*
 * Binds the activity_policies layout, a FrameLayout root with a toolbar, a RecyclerView of
 * policies, an accept button and a progress indicator held as plain View. inflate creates the tree
 * and delegates to bind, which resolves the four children by ID and throws if one is missing, so
 * every field of a returned binding is non-null.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

/** Typed handles to the views of activity_policies. */
public final class ActivityPoliciesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RecyclerView recyclerViewPolicies;

  @NonNull
  public final Button btnAccept;

  @NonNull
  public final View progressBar;

  private ActivityPoliciesBinding(@NonNull FrameLayout rootView, @NonNull Toolbar toolbar, @NonNull RecyclerView recyclerViewPolicies, @NonNull Button btnAccept, @NonNull View progressBar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.recyclerViewPolicies = recyclerViewPolicies;
    this.btnAccept = btnAccept;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPoliciesBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the root's layout_ attributes are not turned into layout
    // parameters at this point.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPoliciesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_policies, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPoliciesBinding bind(@NonNull View rootView) {
    int id;
    // id records the ID being searched before each lookup; a null result breaks out with id at
    // that view, so only the first missing one of toolbar, recyclerViewPolicies, btnAccept and
    // progressBar is reported.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.recyclerViewPolicies;
      RecyclerView recyclerViewPolicies = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewPolicies == null) {
        break missingId;
      }

      id = R.id.btnAccept;
      Button btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // Any View with this ID is accepted, since the field is typed as View.
      View progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new ActivityPoliciesBinding((FrameLayout) rootView, toolbar, recyclerViewPolicies, btnAccept, progressBar);
    }
    // getResourceName gives the full package:type/name of the missing ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
