/*
 * Binds the my_bookings_row layout: a LinearLayout root with five TextViews for session time,
 * session name, instructor, site and booking status. Both inflate overloads build the view tree
 * and hand it to bind. bind looks up each TextView below the root in a fixed order and builds the
 * binding only once all five are found. Otherwise it throws a NullPointerException that names the
 * first absent ID.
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

public final class MyBookingsRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView sessionTime;

  @NonNull
  public final TextView sessionName;

  @NonNull
  public final TextView instructorName;

  @NonNull
  public final TextView siteName;

  @NonNull
  public final TextView bookingStatus;

  private MyBookingsRowBinding(@NonNull LinearLayout rootView, @NonNull TextView sessionTime, @NonNull TextView sessionName, @NonNull TextView instructorName, @NonNull TextView siteName, @NonNull TextView bookingStatus) {
    this.rootView = rootView;
    this.sessionTime = sessionTime;
    this.sessionName = sessionName;
    this.instructorName = instructorName;
    this.siteName = siteName;
    this.bookingStatus = bookingStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyBookingsRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row is not attached to anything and its root gets no layout parameters
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyBookingsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; the view is added by hand below, so parent
    // must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.my_bookings_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyBookingsRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before every lookup, so on break it names the view that was absent. For example,
      // if siteName is missing, sessionTime, sessionName and instructorName were found and the
      // message ends in id/siteName.
      id = R.id.sessionTime;
      TextView sessionTime = ViewBindings.findChildViewById(rootView, id);
      if (sessionTime == null) {
        break missingId;
      }

      id = R.id.sessionName;
      TextView sessionName = ViewBindings.findChildViewById(rootView, id);
      if (sessionName == null) {
        break missingId;
      }

      id = R.id.instructorName;
      TextView instructorName = ViewBindings.findChildViewById(rootView, id);
      if (instructorName == null) {
        break missingId;
      }

      id = R.id.siteName;
      TextView siteName = ViewBindings.findChildViewById(rootView, id);
      if (siteName == null) {
        break missingId;
      }

      id = R.id.bookingStatus;
      TextView bookingStatus = ViewBindings.findChildViewById(rootView, id);
      if (bookingStatus == null) {
        break missingId;
      }

      // The cast runs only after all five lookups pass. A missing view is therefore reported
      // before a non-LinearLayout root can raise ClassCastException.
      return new MyBookingsRowBinding((LinearLayout) rootView, sessionTime, sessionName, instructorName, siteName, bookingStatus);
    }
    // getResourceName turns the int ID into a name of the form package:id/entry, which is then
    // added to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
