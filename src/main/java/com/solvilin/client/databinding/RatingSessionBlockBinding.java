/*
 * Binds the rating_session_block layout: a LinearLayout root holding a session card with text
 * views for the block title, session, instructor, site, status, date, time and time zone, plus a
 * button, a visit-history text view and several nested row layouts. bind resolves all twenty-two
 * children one after another. It either constructs the binding with every field non-null, or
 * throws an exception naming the first id it could not find. inflate builds the tree and always
 * ends in bind, so both entry points share the same checks.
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

public final class RatingSessionBlockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView blockTitle;

  @NonNull
  public final Button btnRateSession;

  @NonNull
  public final TextView date;

  @NonNull
  public final LinearLayout firstLayout;

  @NonNull
  public final LinearLayout firstLayout1;

  @NonNull
  public final TextView instructorName;

  /**
   * Declared as a LinearLayout, not a ProgressBar. bind assigns the view carrying this id to that
   * type, so it must be a LinearLayout or a subclass, and only LinearLayout methods are available
   * through this field.
   */
  @NonNull
  public final LinearLayout progressBar;

  @NonNull
  public final RelativeLayout ratingSessionCard;

  @NonNull
  public final LinearLayout ratingSessionLayout;

  @NonNull
  public final LinearLayout secondLayout;

  @NonNull
  public final LinearLayout secondLayout1;

  @NonNull
  public final TextView seeVisitHistory;

  @NonNull
  public final TextView sessionName;

  @NonNull
  public final RelativeLayout siteLayout;

  @NonNull
  public final TextView siteName;

  @NonNull
  public final TextView status;

  @NonNull
  public final LinearLayout thirdLayout;

  @NonNull
  public final LinearLayout thirdLayout1;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView timeZoneShortName;

  @NonNull
  public final RelativeLayout timeZoneShortNameLayout;

  @NonNull
  public final RelativeLayout upComingBookingSubLayout;

  /**
   * The constructor takes all twenty-two views positionally, and many have identical types: eight
   * LinearLayouts, nine TextViews and four RelativeLayouts. The argument order in bind's final
   * call must match this parameter list. A swap between two views of the same type would compile
   * and run, but would bind views to the wrong fields.
   */
  private RatingSessionBlockBinding(@NonNull LinearLayout rootView, @NonNull TextView blockTitle,
      @NonNull Button btnRateSession, @NonNull TextView date, @NonNull LinearLayout firstLayout,
      @NonNull LinearLayout firstLayout1, @NonNull TextView instructorName,
      @NonNull LinearLayout progressBar, @NonNull RelativeLayout ratingSessionCard,
      @NonNull LinearLayout ratingSessionLayout, @NonNull LinearLayout secondLayout,
      @NonNull LinearLayout secondLayout1, @NonNull TextView seeVisitHistory,
      @NonNull TextView sessionName, @NonNull RelativeLayout siteLayout,
      @NonNull TextView siteName, @NonNull TextView status, @NonNull LinearLayout thirdLayout,
      @NonNull LinearLayout thirdLayout1, @NonNull TextView time,
      @NonNull TextView timeZoneShortName, @NonNull RelativeLayout timeZoneShortNameLayout,
      @NonNull RelativeLayout upComingBookingSubLayout) {
    this.rootView = rootView;
    this.blockTitle = blockTitle;
    this.btnRateSession = btnRateSession;
    this.date = date;
    this.firstLayout = firstLayout;
    this.firstLayout1 = firstLayout1;
    this.instructorName = instructorName;
    this.progressBar = progressBar;
    this.ratingSessionCard = ratingSessionCard;
    this.ratingSessionLayout = ratingSessionLayout;
    this.secondLayout = secondLayout;
    this.secondLayout1 = secondLayout1;
    this.seeVisitHistory = seeVisitHistory;
    this.sessionName = sessionName;
    this.siteLayout = siteLayout;
    this.siteName = siteName;
    this.status = status;
    this.thirdLayout = thirdLayout;
    this.thirdLayout1 = thirdLayout1;
    this.time = time;
    this.timeZoneShortName = timeZoneShortName;
    this.timeZoneShortNameLayout = timeZoneShortNameLayout;
    this.upComingBookingSubLayout = upComingBookingSubLayout;
  }

  /**
   * Returns the LinearLayout root, which is the view to add to a parent or use as content. Every
   * other field is a descendant of it, found by bind.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RatingSessionBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it. Passing
   * the parent to inflate only gives the root the parent's layout parameters; the explicit addView
   * does the attaching.
   */
  @NonNull
  public static RatingSessionBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rating_session_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RatingSessionBlockBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    // Lookups run top to bottom, and the first null breaks out with id still set to that view's
    // id. A view added to the binding therefore needs a field, a constructor parameter, a lookup
    // here and a matching argument in the constructor call.
    missingId: {
      id = R.id.blockTitle;
      TextView blockTitle = ViewBindings.findChildViewById(rootView, id);
      if (blockTitle == null) {
        break missingId;
      }

      id = R.id.btnRateSession;
      Button btnRateSession = ViewBindings.findChildViewById(rootView, id);
      if (btnRateSession == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.firstLayout;
      LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = R.id.firstLayout1;
      LinearLayout firstLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout1 == null) {
        break missingId;
      }

      id = R.id.instructorName;
      TextView instructorName = ViewBindings.findChildViewById(rootView, id);
      if (instructorName == null) {
        break missingId;
      }

      // This id comes from a library's R class rather than the app's. findChildViewById matches
      // only the numeric value, so some descendant of rootView must carry exactly that id, and it
      // must be a LinearLayout to satisfy the assignment.
      id = com.instabug.all.R.id.progressBar;
      LinearLayout progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.ratingSessionCard;
      RelativeLayout ratingSessionCard = ViewBindings.findChildViewById(rootView, id);
      if (ratingSessionCard == null) {
        break missingId;
      }

      id = R.id.ratingSessionLayout;
      LinearLayout ratingSessionLayout = ViewBindings.findChildViewById(rootView, id);
      if (ratingSessionLayout == null) {
        break missingId;
      }

      id = R.id.secondLayout;
      LinearLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = R.id.secondLayout1;
      LinearLayout secondLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout1 == null) {
        break missingId;
      }

      id = R.id.seeVisitHistory;
      TextView seeVisitHistory = ViewBindings.findChildViewById(rootView, id);
      if (seeVisitHistory == null) {
        break missingId;
      }

      id = R.id.sessionName;
      TextView sessionName = ViewBindings.findChildViewById(rootView, id);
      if (sessionName == null) {
        break missingId;
      }

      id = R.id.siteLayout;
      RelativeLayout siteLayout = ViewBindings.findChildViewById(rootView, id);
      if (siteLayout == null) {
        break missingId;
      }

      id = R.id.siteName;
      TextView siteName = ViewBindings.findChildViewById(rootView, id);
      if (siteName == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.thirdLayout;
      LinearLayout thirdLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdLayout == null) {
        break missingId;
      }

      id = R.id.thirdLayout1;
      LinearLayout thirdLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (thirdLayout1 == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.timeZoneShortName;
      TextView timeZoneShortName = ViewBindings.findChildViewById(rootView, id);
      if (timeZoneShortName == null) {
        break missingId;
      }

      id = R.id.timeZoneShortNameLayout;
      RelativeLayout timeZoneShortNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeZoneShortNameLayout == null) {
        break missingId;
      }

      id = R.id.upComingBookingSubLayout;
      RelativeLayout upComingBookingSubLayout = ViewBindings.findChildViewById(rootView, id);
      if (upComingBookingSubLayout == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups returned non-null. The cast requires
      // rating_session_block to have a LinearLayout root, matching the type returned by getRoot.
      return new RatingSessionBlockBinding((LinearLayout) rootView, blockTitle, btnRateSession, date,
          firstLayout, firstLayout1, instructorName, progressBar, ratingSessionCard,
          ratingSessionLayout, secondLayout, secondLayout1, seeVisitHistory, sessionName, siteLayout,
          siteName, status, thirdLayout, thirdLayout1, time, timeZoneShortName,
          timeZoneShortNameLayout, upComingBookingSubLayout);
    }
    // For example, if the first six lookups succeed but no view carries the progressBar id, the
    // break leaves id at that library id. The message names it, and the fifteen later lookups
    // never run. getResourceName turns the integer id into a readable resource name, so the thrown
    // NullPointerException identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
