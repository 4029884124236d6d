/*
 * Binds the milestone block layout: a LinearLayout root with one required RecyclerView. inflate
 * creates the tree and passes it to bind, which either finds the list and builds the binding or
 * throws with the list's resource name.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

public final class MilestoneBlockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvMilestoneList;

  private MilestoneBlockBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvMilestoneList) {
    this.rootView = rootView;
    this.rvMilestoneList = rvMilestoneList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MilestoneBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MilestoneBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater, so bind gets the block's root. Attaching is done by addView
    // afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.milestone_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MilestoneBlockBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Being the only lookup, rvMilestoneList is the only id the error can report.
      id = R.id.rvMilestoneList;
      RecyclerView rvMilestoneList = ViewBindings.findChildViewById(rootView, id);
      if (rvMilestoneList == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new MilestoneBlockBinding((LinearLayout) rootView, rvMilestoneList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
