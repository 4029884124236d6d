/*
 * Binds the slide-to-check-in layout, whose root is a FrameLayout, to session text views, a
 * SeekBar and several containers and controls. Both inflate overloads lead to bind. bind resolves
 * every view by ID in declaration order and constructs the object only if all are present.
 * Otherwise it throws naming the first missing ID. Six of the fields, the toolbar among them, are
 * plain View, so type checking for them goes no further than View.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

/**
 * getRoot returns FrameLayout here, not LinearLayout, because the root view is cast to FrameLayout
 * in bind.
 */
public final class ActivitySlidecheckinBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This and the next five fields are typed as View. bind accepts any widget carrying these IDs,
   * and callers need a cast to reach subclass methods.
   */
  @NonNull
  public final View mainView;

  /**
   * Unlike the Toolbar fields in the other bindings, this is a plain View, so Toolbar methods need
   * a cast.
   */
  @NonNull
  public final View toolbar;

  @NonNull
  public final View sliderLayout;

  @NonNull
  public final View backBtn;

  @NonNull
  public final View close;

  /**
   * Plain View, so ProgressBar-specific methods are unavailable without a cast.
   */
  @NonNull
  public final View progressBar;

  /**
   * The five text views hold distinct IDs. bind only finds them and never writes their text.
   */
  @NonNull
  public final TextView sessionName;

  @NonNull
  public final TextView instructorName;

  @NonNull
  public final TextView locationName;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView duration;

  @NonNull
  public final TextView sliderCheckInMsg;

  /**
   * Typed as SeekBar. A view with this ID that is not a SeekBar throws ClassCastException in bind
   * instead of the missing-view exception.
   */
  @NonNull
  public final SeekBar sliderCheckInBtn;

  /**
   * Private, so bind is the only constructor path, and every argument has been null-checked there.
   */
  private ActivitySlidecheckinBinding(@NonNull FrameLayout rootView, @NonNull View mainView, @NonNull View toolbar, @NonNull View sliderLayout, @NonNull View backBtn, @NonNull View close, @NonNull View progressBar, @NonNull TextView sessionName, @NonNull TextView instructorName, @NonNull TextView locationName, @NonNull TextView timeText, @NonNull TextView duration, @NonNull TextView sliderCheckInMsg, @NonNull SeekBar sliderCheckInBtn) {
    this.rootView = rootView;
    this.mainView = mainView;
    this.toolbar = toolbar;
    this.sliderLayout = sliderLayout;
    this.backBtn = backBtn;
    this.close = close;
    this.progressBar = progressBar;
    this.sessionName = sessionName;
    this.instructorName = instructorName;
    this.locationName = locationName;
    this.timeText = timeText;
    this.duration = duration;
    this.sliderCheckInMsg = sliderCheckInMsg;
    this.sliderCheckInBtn = sliderCheckInBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySlidecheckinBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root carries no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySlidecheckinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. parent only provides layout params, and attaching is left
    // to the addView below.
    View root = inflater.inflate(R.layout.activity_slidecheckin, parent, false);
    // A null parent with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySlidecheckinBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still set to the ID just tried. For example, if
    // mainView exists but the toolbar ID does not, id equals R.id.toolbar at the break.
    missingId: {
      id = R.id.mainView;
      // mainView is checked first, so it is reported before any other missing view.
      View mainView = ViewBindings.findChildViewById(rootView, id);
      if (mainView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.sliderLayout;
      View sliderLayout = ViewBindings.findChildViewById(rootView, id);
      if (sliderLayout == null) {
        break missingId;
      }

      id = R.id.backBtn;
      View backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = R.id.close;
      View close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.progressBar;
      View progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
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

      id = R.id.locationName;
      TextView locationName = ViewBindings.findChildViewById(rootView, id);
      if (locationName == null) {
        break missingId;
      }

      id = R.id.timeText;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.duration;
      TextView duration = ViewBindings.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      id = R.id.sliderCheckInMsg;
      TextView sliderCheckInMsg = ViewBindings.findChildViewById(rootView, id);
      if (sliderCheckInMsg == null) {
        break missingId;
      }

      id = R.id.sliderCheckInBtn;
      // The last lookup. The inferred SeekBar type makes this assignment the point where a
      // wrong-class view fails.
      SeekBar sliderCheckInBtn = ViewBindings.findChildViewById(rootView, id);
      if (sliderCheckInBtn == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout. This check happens after all
      // child lookups pass.
      return new ActivitySlidecheckinBinding((FrameLayout) rootView, mainView, toolbar, sliderLayout, backBtn, close, progressBar, sessionName, instructorName, locationName, timeText, duration, sliderCheckInMsg, sliderCheckInBtn);
    }
    // Resolves the failing ID to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
