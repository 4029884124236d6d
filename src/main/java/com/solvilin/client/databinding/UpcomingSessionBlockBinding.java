/*
 * Gives typed handles to the upcoming_session_block layout's twenty-one views beneath its
 * LinearLayout root. These cover a group for when no booking exists, a group for an upcoming
 * booking (time, time zone, duration, name, type, site, spot and status), a check-in group and a
 * Zoom group. inflate builds the views and passes the root to bind, which finds every view by id
 * in field order and stops at the first one missing, throwing an exception that names it. Every
 * field is final and non-null once bind returns, so callers can switch between the groups by
 * changing the visibility of views they already hold.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

public final class UpcomingSessionBlockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This layout and upComingBookingLayout are both required by bind, so the layout file must
   * contain both groups, whatever visibility they start with.
   */
  @NonNull
  public final LinearLayout noFutureBookingLayout;

  @NonNull
  public final TextView nofutureBookingTitle;

  @NonNull
  public final Button btnExplore;

  /**
   * Container of the upcoming-booking views that follow; they are still looked up from the root,
   * not from this layout.
   */
  @NonNull
  public final LinearLayout upComingBookingLayout;

  @NonNull
  public final TextView blockTitle;

  @NonNull
  public final TextView seeFullSchedule;

  @NonNull
  public final RelativeLayout upComingBookingSubLayout;

  @NonNull
  public final TextView sessionTime;

  /**
   * Wraps timeZoneShortName; both are found separately as descendants of the root.
   */
  @NonNull
  public final RelativeLayout timeZoneShortNameLayout;

  @NonNull
  public final TextView timeZoneShortName;

  @NonNull
  public final TextView sessionTimeDuration;

  @NonNull
  public final TextView sessionName;

  @NonNull
  public final TextView sessionType;

  @NonNull
  public final TextView siteName;

  @NonNull
  public final TextView spotNumber;

  @NonNull
  public final TextView sessionStatus;

  /**
   * Holds classStartTime and checkIn, which bind also requires individually.
   */
  @NonNull
  public final LinearLayout checkinStatusLayout;

  @NonNull
  public final TextView classStartTime;

  @NonNull
  public final TextView checkIn;

  /**
   * The group with zoomTitle; removing it from the layout would make every bind fail.
   */
  @NonNull
  public final LinearLayout zoomLayout;

  @NonNull
  public final TextView zoomTitle;

  /**
   * The parameters are positional and many have the same type, with long runs of TextViews, so
   * reordering fields here or arguments in bind would compile but wire views to the wrong fields.
   */
  private UpcomingSessionBlockBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout noFutureBookingLayout, @NonNull TextView nofutureBookingTitle, @NonNull Button btnExplore, @NonNull LinearLayout upComingBookingLayout, @NonNull TextView blockTitle, @NonNull TextView seeFullSchedule, @NonNull RelativeLayout upComingBookingSubLayout, @NonNull TextView sessionTime, @NonNull RelativeLayout timeZoneShortNameLayout, @NonNull TextView timeZoneShortName, @NonNull TextView sessionTimeDuration, @NonNull TextView sessionName, @NonNull TextView sessionType, @NonNull TextView siteName, @NonNull TextView spotNumber, @NonNull TextView sessionStatus, @NonNull LinearLayout checkinStatusLayout, @NonNull TextView classStartTime, @NonNull TextView checkIn, @NonNull LinearLayout zoomLayout, @NonNull TextView zoomTitle) {
    this.rootView = rootView;
    this.noFutureBookingLayout = noFutureBookingLayout;
    this.nofutureBookingTitle = nofutureBookingTitle;
    this.btnExplore = btnExplore;
    this.upComingBookingLayout = upComingBookingLayout;
    this.blockTitle = blockTitle;
    this.seeFullSchedule = seeFullSchedule;
    this.upComingBookingSubLayout = upComingBookingSubLayout;
    this.sessionTime = sessionTime;
    this.timeZoneShortNameLayout = timeZoneShortNameLayout;
    this.timeZoneShortName = timeZoneShortName;
    this.sessionTimeDuration = sessionTimeDuration;
    this.sessionName = sessionName;
    this.sessionType = sessionType;
    this.siteName = siteName;
    this.spotNumber = spotNumber;
    this.sessionStatus = sessionStatus;
    this.checkinStatusLayout = checkinStatusLayout;
    this.classStartTime = classStartTime;
    this.checkIn = checkIn;
    this.zoomLayout = zoomLayout;
    this.zoomTitle = zoomTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // This is the root passed to bind, cast to LinearLayout; it is not one of the looked-up
    // containers.
    return rootView;
  }

  @NonNull
  public static UpcomingSessionBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpcomingSessionBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only; when attachToParent is true, parent must be non-null
    // or addView throws.
    View root = inflater.inflate(R.layout.upcoming_session_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpcomingSessionBlockBinding bind(@NonNull View rootView) {
    int id;
    // Each of the twenty-one lookups sets id first, so a null result breaks out with id naming
    // that view. For example, a layout without zoomTitle passes the first twenty checks and then
    // fails on zoomTitle.
    missingId: {
      // The lookup order follows the field order; a missing view stops the search, and later views
      // are not checked.
      id = R.id.noFutureBookingLayout;
      LinearLayout noFutureBookingLayout = ViewBindings.findChildViewById(rootView, id);
      if (noFutureBookingLayout == null) {
        break missingId;
      }

      id = R.id.nofutureBookingTitle;
      TextView nofutureBookingTitle = ViewBindings.findChildViewById(rootView, id);
      if (nofutureBookingTitle == null) {
        break missingId;
      }

      id = R.id.btnExplore;
      Button btnExplore = ViewBindings.findChildViewById(rootView, id);
      if (btnExplore == null) {
        break missingId;
      }

      id = R.id.upComingBookingLayout;
      LinearLayout upComingBookingLayout = ViewBindings.findChildViewById(rootView, id);
      if (upComingBookingLayout == null) {
        break missingId;
      }

      id = R.id.blockTitle;
      TextView blockTitle = ViewBindings.findChildViewById(rootView, id);
      if (blockTitle == null) {
        break missingId;
      }

      id = R.id.seeFullSchedule;
      TextView seeFullSchedule = ViewBindings.findChildViewById(rootView, id);
      if (seeFullSchedule == null) {
        break missingId;
      }

      id = R.id.upComingBookingSubLayout;
      RelativeLayout upComingBookingSubLayout = ViewBindings.findChildViewById(rootView, id);
      if (upComingBookingSubLayout == null) {
        break missingId;
      }

      id = R.id.sessionTime;
      TextView sessionTime = ViewBindings.findChildViewById(rootView, id);
      if (sessionTime == null) {
        break missingId;
      }

      id = R.id.timeZoneShortNameLayout;
      RelativeLayout timeZoneShortNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeZoneShortNameLayout == null) {
        break missingId;
      }

      id = R.id.timeZoneShortName;
      TextView timeZoneShortName = ViewBindings.findChildViewById(rootView, id);
      if (timeZoneShortName == null) {
        break missingId;
      }

      id = R.id.sessionTimeDuration;
      TextView sessionTimeDuration = ViewBindings.findChildViewById(rootView, id);
      if (sessionTimeDuration == null) {
        break missingId;
      }

      id = R.id.sessionName;
      TextView sessionName = ViewBindings.findChildViewById(rootView, id);
      if (sessionName == null) {
        break missingId;
      }

      id = R.id.sessionType;
      TextView sessionType = ViewBindings.findChildViewById(rootView, id);
      if (sessionType == null) {
        break missingId;
      }

      id = R.id.siteName;
      TextView siteName = ViewBindings.findChildViewById(rootView, id);
      if (siteName == null) {
        break missingId;
      }

      id = R.id.spotNumber;
      TextView spotNumber = ViewBindings.findChildViewById(rootView, id);
      if (spotNumber == null) {
        break missingId;
      }

      id = R.id.sessionStatus;
      TextView sessionStatus = ViewBindings.findChildViewById(rootView, id);
      if (sessionStatus == null) {
        break missingId;
      }

      id = R.id.checkinStatusLayout;
      LinearLayout checkinStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkinStatusLayout == null) {
        break missingId;
      }

      id = R.id.classStartTime;
      TextView classStartTime = ViewBindings.findChildViewById(rootView, id);
      if (classStartTime == null) {
        break missingId;
      }

      id = R.id.checkIn;
      TextView checkIn = ViewBindings.findChildViewById(rootView, id);
      if (checkIn == null) {
        break missingId;
      }

      id = R.id.zoomLayout;
      LinearLayout zoomLayout = ViewBindings.findChildViewById(rootView, id);
      if (zoomLayout == null) {
        break missingId;
      }

      id = R.id.zoomTitle;
      TextView zoomTitle = ViewBindings.findChildViewById(rootView, id);
      if (zoomTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException after all lookups
      // have succeeded.
      return new UpcomingSessionBlockBinding((LinearLayout) rootView, noFutureBookingLayout, nofutureBookingTitle, btnExplore, upComingBookingLayout, blockTitle, seeFullSchedule, upComingBookingSubLayout, sessionTime, timeZoneShortNameLayout, timeZoneShortName, sessionTimeDuration, sessionName, sessionType, siteName, spotNumber, sessionStatus, checkinStatusLayout, classStartTime, checkIn, zoomLayout, zoomTitle);
    }
    // getResourceName turns the numeric id into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
