/*
 * Binds the activity_jwplayerview layout to typed fields. These cover a JWPlayerView, a
 * MarkyMarkView in its own container, a StackImageView, a NestedScrollView, and the title,
 * duration, equipment, focus, intensity, instructor and spacer views around them. inflate inflates
 * the layout and hands the root to bind. bind takes the root itself as activityJwplayerview, then
 * looks up the other 26 views by this package's R ids in a fixed order. It builds the binding only
 * when every lookup returns a view, and the first missing id ends the search with a
 * NullPointerException naming it.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.com.stackimageview.customviews.StackImageView;

import com.longtailvideo.jwplayer.JWPlayerView;
import com.solvilin.client.R;
import com.solvilin.client.contentful.android.MarkyMarkView;

/**
 * Every field is final and set once by the private constructor, which only bind calls, so callers
 * can read any field without a null check.
 */
public final class ActivityJwplayerviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the same object as rootView. bind never looks it up by id; it casts the root
   * instead.
   */
  @NonNull
  public final RelativeLayout activityJwplayerview;

  @NonNull
  public final LinearLayout articleType3Layout;

  @NonNull
  public final TextView durationTime;

  @NonNull
  public final ImageView durationTimeImage;

  @NonNull
  public final LinearLayout equipmentLayout;

  @NonNull
  public final TextView equipmentTitle;

  @NonNull
  public final TextView equipmentValue;

  @NonNull
  public final LinearLayout focusLayout;

  @NonNull
  public final TextView focusTitle;

  @NonNull
  public final TextView focusValue;

  @NonNull
  public final LinearLayout instructorsDetailLayout;

  @NonNull
  public final LinearLayout instructorsLayout;

  @NonNull
  public final LinearLayout intensityLayout;

  @NonNull
  public final TextView intensityTitle;

  @NonNull
  public final TextView intensityValue;

  /**
   * The binding only holds this player view and does nothing to start, pause or release it.
   */
  @NonNull
  public final JWPlayerView jwplayer;

  /**
   * findChildViewById is generic, so if the view with this id in the layout is not a
   * MarkyMarkView, the assignment in bind throws ClassCastException rather than the missing-id
   * error.
   */
  @NonNull
  public final MarkyMarkView mMarkDownView;

  @NonNull
  public final LinearLayout mMarkDownViewLayout;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final TextView newsTitle;

  @NonNull
  public final LinearLayout newsTitleLayout;

  /**
   * The three spacer layouts are required like every other view, so removing any one of them from
   * the layout makes bind throw.
   */
  @NonNull
  public final RelativeLayout spaceLayout;

  @NonNull
  public final RelativeLayout spaceLayout1;

  @NonNull
  public final RelativeLayout spaceLayout2;

  @NonNull
  public final StackImageView stackImageView;

  @NonNull
  public final TextView tvInstructorName;

  @NonNull
  public final TextView tvInstructorViewMore;

  /**
   * The argument order must match the order bind passes them in. Swapping two arguments of the
   * same type, such as two TextViews, would still compile but bind the wrong views to the fields.
   */
  private ActivityJwplayerviewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityJwplayerview, @NonNull LinearLayout articleType3Layout,
      @NonNull TextView durationTime, @NonNull ImageView durationTimeImage,
      @NonNull LinearLayout equipmentLayout, @NonNull TextView equipmentTitle,
      @NonNull TextView equipmentValue, @NonNull LinearLayout focusLayout,
      @NonNull TextView focusTitle, @NonNull TextView focusValue,
      @NonNull LinearLayout instructorsDetailLayout, @NonNull LinearLayout instructorsLayout,
      @NonNull LinearLayout intensityLayout, @NonNull TextView intensityTitle,
      @NonNull TextView intensityValue, @NonNull JWPlayerView jwplayer,
      @NonNull MarkyMarkView mMarkDownView, @NonNull LinearLayout mMarkDownViewLayout,
      @NonNull NestedScrollView nestedScrollView, @NonNull TextView newsTitle,
      @NonNull LinearLayout newsTitleLayout, @NonNull RelativeLayout spaceLayout,
      @NonNull RelativeLayout spaceLayout1, @NonNull RelativeLayout spaceLayout2,
      @NonNull StackImageView stackImageView, @NonNull TextView tvInstructorName,
      @NonNull TextView tvInstructorViewMore) {
    this.rootView = rootView;
    this.activityJwplayerview = activityJwplayerview;
    this.articleType3Layout = articleType3Layout;
    this.durationTime = durationTime;
    this.durationTimeImage = durationTimeImage;
    this.equipmentLayout = equipmentLayout;
    this.equipmentTitle = equipmentTitle;
    this.equipmentValue = equipmentValue;
    this.focusLayout = focusLayout;
    this.focusTitle = focusTitle;
    this.focusValue = focusValue;
    this.instructorsDetailLayout = instructorsDetailLayout;
    this.instructorsLayout = instructorsLayout;
    this.intensityLayout = intensityLayout;
    this.intensityTitle = intensityTitle;
    this.intensityValue = intensityValue;
    this.jwplayer = jwplayer;
    this.mMarkDownView = mMarkDownView;
    this.mMarkDownViewLayout = mMarkDownViewLayout;
    this.nestedScrollView = nestedScrollView;
    this.newsTitle = newsTitle;
    this.newsTitleLayout = newsTitleLayout;
    this.spaceLayout = spaceLayout;
    this.spaceLayout1 = spaceLayout1;
    this.spaceLayout2 = spaceLayout2;
    this.stackImageView = stackImageView;
    this.tvInstructorName = tvInstructorName;
    this.tvInstructorViewMore = tvInstructorViewMore;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJwplayerviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces an unattached root with no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJwplayerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching is done separately, so that inflate
    // always returns the layout root rather than the parent.
    View root = inflater.inflate(R.layout.activity_jwplayerview, parent, false);
    // attachToParent with a null parent throws at addView, before bind ever runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJwplayerviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is taken as activityJwplayerview with no id lookup. Because this cast runs before
      // any other check, a root that is not a RelativeLayout throws ClassCastException at once
      // instead of a missing-id error.
      RelativeLayout activityJwplayerview = (RelativeLayout) rootView;

      // Storing the id before searching means a break leaves id naming the view that was not
      // found.
      id = R.id.articleType3Layout;
      LinearLayout articleType3Layout = ViewBindings.findChildViewById(rootView, id);
      if (articleType3Layout == null) {
        break missingId;
      }

      id = R.id.durationTime;
      TextView durationTime = ViewBindings.findChildViewById(rootView, id);
      if (durationTime == null) {
        break missingId;
      }

      id = R.id.durationTimeImage;
      ImageView durationTimeImage = ViewBindings.findChildViewById(rootView, id);
      if (durationTimeImage == null) {
        break missingId;
      }

      id = R.id.equipmentLayout;
      LinearLayout equipmentLayout = ViewBindings.findChildViewById(rootView, id);
      if (equipmentLayout == null) {
        break missingId;
      }

      id = R.id.equipmentTitle;
      TextView equipmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (equipmentTitle == null) {
        break missingId;
      }

      id = R.id.equipmentValue;
      TextView equipmentValue = ViewBindings.findChildViewById(rootView, id);
      if (equipmentValue == null) {
        break missingId;
      }

      id = R.id.focusLayout;
      LinearLayout focusLayout = ViewBindings.findChildViewById(rootView, id);
      if (focusLayout == null) {
        break missingId;
      }

      id = R.id.focusTitle;
      TextView focusTitle = ViewBindings.findChildViewById(rootView, id);
      if (focusTitle == null) {
        break missingId;
      }

      id = R.id.focusValue;
      TextView focusValue = ViewBindings.findChildViewById(rootView, id);
      if (focusValue == null) {
        break missingId;
      }

      id = R.id.instructorsDetailLayout;
      LinearLayout instructorsDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (instructorsDetailLayout == null) {
        break missingId;
      }

      id = R.id.instructorsLayout;
      LinearLayout instructorsLayout = ViewBindings.findChildViewById(rootView, id);
      if (instructorsLayout == null) {
        break missingId;
      }

      id = R.id.intensityLayout;
      LinearLayout intensityLayout = ViewBindings.findChildViewById(rootView, id);
      if (intensityLayout == null) {
        break missingId;
      }

      id = R.id.intensityTitle;
      TextView intensityTitle = ViewBindings.findChildViewById(rootView, id);
      if (intensityTitle == null) {
        break missingId;
      }

      id = R.id.intensityValue;
      TextView intensityValue = ViewBindings.findChildViewById(rootView, id);
      if (intensityValue == null) {
        break missingId;
      }

      // The player is looked up after the intensity views. If both intensityValue and jwplayer are
      // missing, only intensityValue is reported, because the search stops at the first failure.
      id = R.id.jwplayer;
      JWPlayerView jwplayer = ViewBindings.findChildViewById(rootView, id);
      if (jwplayer == null) {
        break missingId;
      }

      id = R.id.mMarkDownView;
      MarkyMarkView mMarkDownView = ViewBindings.findChildViewById(rootView, id);
      if (mMarkDownView == null) {
        break missingId;
      }

      id = R.id.mMarkDownViewLayout;
      LinearLayout mMarkDownViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (mMarkDownViewLayout == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.newsTitle;
      TextView newsTitle = ViewBindings.findChildViewById(rootView, id);
      if (newsTitle == null) {
        break missingId;
      }

      id = R.id.newsTitleLayout;
      LinearLayout newsTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (newsTitleLayout == null) {
        break missingId;
      }

      id = R.id.spaceLayout;
      RelativeLayout spaceLayout = ViewBindings.findChildViewById(rootView, id);
      if (spaceLayout == null) {
        break missingId;
      }

      id = R.id.spaceLayout1;
      RelativeLayout spaceLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (spaceLayout1 == null) {
        break missingId;
      }

      id = R.id.spaceLayout2;
      RelativeLayout spaceLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (spaceLayout2 == null) {
        break missingId;
      }

      id = R.id.stackImageView;
      StackImageView stackImageView = ViewBindings.findChildViewById(rootView, id);
      if (stackImageView == null) {
        break missingId;
      }

      id = R.id.tvInstructorName;
      TextView tvInstructorName = ViewBindings.findChildViewById(rootView, id);
      if (tvInstructorName == null) {
        break missingId;
      }

      id = R.id.tvInstructorViewMore;
      TextView tvInstructorViewMore = ViewBindings.findChildViewById(rootView, id);
      if (tvInstructorViewMore == null) {
        break missingId;
      }

      // The root is passed twice, once as the binding root and once as activityJwplayerview. The
      // cast here repeats the one done at the start of bind, so it cannot fail at this point.
      return new ActivityJwplayerviewBinding((RelativeLayout) rootView, activityJwplayerview,
          articleType3Layout, durationTime, durationTimeImage, equipmentLayout, equipmentTitle,
          equipmentValue, focusLayout, focusTitle, focusValue, instructorsDetailLayout,
          instructorsLayout, intensityLayout, intensityTitle, intensityValue, jwplayer,
          mMarkDownView, mMarkDownViewLayout, nestedScrollView, newsTitle, newsTitleLayout,
          spaceLayout, spaceLayout1, spaceLayout2, stackImageView, tvInstructorName,
          tvInstructorViewMore);
    }
    // Example: if every view except spaceLayout1 is present, the lookups pass through spaceLayout
    // and then break with id equal to R.id.spaceLayout1. The message then reads the fixed prefix
    // followed by that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
