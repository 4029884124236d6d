/*
 * Holds typed references to the four text views of the item_scan layout, whose root is a
 * ConstraintLayout. Both inflate overloads build the view tree and pass it to bind. bind looks up
 * each child by id in field order. It either builds the binding or throws an exception that names
 * the first view it could not find. The fields are final and set once, so callers read them
 * directly to fill in a row.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

public final class ItemScanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textViewDeviceAddress;

  @NonNull
  public final TextView textViewDeviceName;

  @NonNull
  public final TextView textViewRssi;

  @NonNull
  public final TextView textViewTargetService;

  /**
   * Private, so an instance can only come from bind, which has already checked that every argument
   * is present.
   */
  private ItemScanBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textViewDeviceAddress, @NonNull TextView textViewDeviceName,
      @NonNull TextView textViewRssi, @NonNull TextView textViewTargetService) {
    this.rootView = rootView;
    this.textViewDeviceAddress = textViewDeviceAddress;
    this.textViewDeviceName = textViewDeviceName;
    this.textViewRssi = textViewRssi;
    this.textViewTargetService = textViewTargetService;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated against the parent so it receives the parent's layout parameters, but
   * it is attached separately. When attachToParent is true, parent must be non-null, because
   * addView is called on it.
   */
  @NonNull
  public static ItemScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemScanBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    missingId: {
      // These ids come from a different package's R class than the layout does. findChildViewById
      // compares only the numeric id, so a lookup succeeds whenever that value is on a descendant
      // of rootView.
      id = com.solvilin.kxpilates.R.id.textViewDeviceAddress;
      TextView textViewDeviceAddress = ViewBindings.findChildViewById(rootView, id);
      if (textViewDeviceAddress == null) {
        break missingId;
      }

      id = com.solvilin.kxpilates.R.id.textViewDeviceName;
      TextView textViewDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (textViewDeviceName == null) {
        break missingId;
      }

      id = com.solvilin.kxpilates.R.id.textViewRssi;
      TextView textViewRssi = ViewBindings.findChildViewById(rootView, id);
      if (textViewRssi == null) {
        break missingId;
      }

      id = com.solvilin.kxpilates.R.id.textViewTargetService;
      TextView textViewTargetService = ViewBindings.findChildViewById(rootView, id);
      if (textViewTargetService == null) {
        break missingId;
      }

      // The cast requires the item_scan root to be a ConstraintLayout; any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new ItemScanBinding((ConstraintLayout) rootView, textViewDeviceAddress,
          textViewDeviceName, textViewRssi, textViewTargetService);
    }
    // Reached only through a break, so id still holds the lookup that returned null. For example,
    // if textViewRssi alone is absent, the message ends with a name of the form
    // package:id/textViewRssi.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
