/*
 * Wraps an inflated activity_instructor_profile tree: a LinearLayout root and sixteen child views
 * held as final fields. They cover a scrolling container, the profile image and name, about,
 * hobbies and follow-us sections with their text, a sessions list and a progress bar. Both inflate
 * overloads end in bind, which searches for each child by id in a fixed order and passes all
 * sixteen to the private constructor. The first missing id aborts the search and becomes the
 * message of a NullPointerException, so no binding exists with a null field.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

/**
 * Typed handles to the views of activity_instructor_profile.
 */
public final class ActivityInstructorProfileBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as LinearLayout; it is the view bind received, not a child found by
   * id.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Looked up from rootView like the others. Bind never searches inside it separately, so any view
   * nested within it is still found from the root.
   */
  @NonNull
  public final NestedScrollView mainLayout;

  @NonNull
  public final ImageView profileImageView;

  /**
   * Typed as plain View, so any view class under id starImg satisfies bind; callers that need a
   * specific widget must cast it themselves.
   */
  @NonNull
  public final View starImg;

  @NonNull
  public final TextView fullName;

  @NonNull
  public final LinearLayout aboutUsProfileLayout;

  @NonNull
  public final TextView aboutUsDesc;

  @NonNull
  public final LinearLayout hobbiesProfileLayout;

  @NonNull
  public final TextView hobbiesDesc;

  @NonNull
  public final LinearLayout followUsProfileLayout;

  @NonNull
  public final TextView followUsId;

  @NonNull
  public final TextView followUsUserName;

  /**
   * Also a plain View, accepted by bind whatever its widget class.
   */
  @NonNull
  public final View spaceLayout;

  @NonNull
  public final LinearLayout upcommingSessionsLayout;

  @NonNull
  public final RecyclerView rvUpcommingSessionsList;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Only bind calls this constructor, and only after each of the sixteen lookups returned
   * non-null; it copies references and performs no checks of its own.
   */
  private ActivityInstructorProfileBinding(@NonNull LinearLayout rootView,
      @NonNull Toolbar toolbar,
      @NonNull NestedScrollView mainLayout,
      @NonNull ImageView profileImageView,
      @NonNull View starImg,
      @NonNull TextView fullName,
      @NonNull LinearLayout aboutUsProfileLayout,
      @NonNull TextView aboutUsDesc,
      @NonNull LinearLayout hobbiesProfileLayout,
      @NonNull TextView hobbiesDesc,
      @NonNull LinearLayout followUsProfileLayout,
      @NonNull TextView followUsId,
      @NonNull TextView followUsUserName,
      @NonNull View spaceLayout,
      @NonNull LinearLayout upcommingSessionsLayout,
      @NonNull RecyclerView rvUpcommingSessionsList,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.mainLayout = mainLayout;
    this.profileImageView = profileImageView;
    this.starImg = starImg;
    this.fullName = fullName;
    this.aboutUsProfileLayout = aboutUsProfileLayout;
    this.aboutUsDesc = aboutUsDesc;
    this.hobbiesProfileLayout = hobbiesProfileLayout;
    this.hobbiesDesc = hobbiesDesc;
    this.followUsProfileLayout = followUsProfileLayout;
    this.followUsId = followUsId;
    this.followUsUserName = followUsUserName;
    this.spaceLayout = spaceLayout;
    this.upcommingSessionsLayout = upcommingSessionsLayout;
    this.rvUpcommingSessionsList = rvUpcommingSessionsList;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInstructorProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Supplies a null parent and false, so the root gets no parent layout parameters and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInstructorProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed through here. Attaching is done by addView below, which
    // requires parent to be non-null when the flag is true.
    View root = inflater.inflate(R.layout.activity_instructor_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInstructorProfileBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order listed and stop at the first null, and id keeps the last id tried.
    // For example, if hobbiesDesc is missing after the eight views before it are found, id is
    // R.id.hobbiesDesc and the seven after it are never searched.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      NestedScrollView mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.profileImageView;
      ImageView profileImageView = ViewBindings.findChildViewById(rootView, id);
      if (profileImageView == null) {
        break missingId;
      }

      id = R.id.starImg;
      View starImg = ViewBindings.findChildViewById(rootView, id);
      if (starImg == null) {
        break missingId;
      }

      id = R.id.fullName;
      TextView fullName = ViewBindings.findChildViewById(rootView, id);
      if (fullName == null) {
        break missingId;
      }

      id = R.id.aboutUsProfileLayout;
      LinearLayout aboutUsProfileLayout = ViewBindings.findChildViewById(rootView, id);
      if (aboutUsProfileLayout == null) {
        break missingId;
      }

      id = R.id.aboutUsDesc;
      TextView aboutUsDesc = ViewBindings.findChildViewById(rootView, id);
      if (aboutUsDesc == null) {
        break missingId;
      }

      id = R.id.hobbiesProfileLayout;
      LinearLayout hobbiesProfileLayout = ViewBindings.findChildViewById(rootView, id);
      if (hobbiesProfileLayout == null) {
        break missingId;
      }

      id = R.id.hobbiesDesc;
      TextView hobbiesDesc = ViewBindings.findChildViewById(rootView, id);
      if (hobbiesDesc == null) {
        break missingId;
      }

      id = R.id.followUsProfileLayout;
      LinearLayout followUsProfileLayout = ViewBindings.findChildViewById(rootView, id);
      if (followUsProfileLayout == null) {
        break missingId;
      }

      id = R.id.followUsId;
      TextView followUsId = ViewBindings.findChildViewById(rootView, id);
      if (followUsId == null) {
        break missingId;
      }

      id = R.id.followUsUserName;
      TextView followUsUserName = ViewBindings.findChildViewById(rootView, id);
      if (followUsUserName == null) {
        break missingId;
      }

      id = R.id.spaceLayout;
      View spaceLayout = ViewBindings.findChildViewById(rootView, id);
      if (spaceLayout == null) {
        break missingId;
      }

      id = R.id.upcommingSessionsLayout;
      LinearLayout upcommingSessionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (upcommingSessionsLayout == null) {
        break missingId;
      }

      id = R.id.rvUpcommingSessionsList;
      RecyclerView rvUpcommingSessionsList = ViewBindings.findChildViewById(rootView, id);
      if (rvUpcommingSessionsList == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout; a different root type throws
      // ClassCastException here even when every child was found.
      return new ActivityInstructorProfileBinding((LinearLayout) rootView, toolbar, mainLayout, profileImageView, starImg, fullName, aboutUsProfileLayout, aboutUsDesc, hobbiesProfileLayout, hobbiesDesc, followUsProfileLayout, followUsId, followUsUserName, spaceLayout, upcommingSessionsLayout, rvUpcommingSessionsList, progressBar);
    }
    // Converts the int id held at the break into its resource entry name, which ends in
    // id/hobbiesDesc in the example above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
