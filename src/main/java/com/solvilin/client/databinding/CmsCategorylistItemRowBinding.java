/*
 * Exposes the views of the cms_categorylist_item_row layout as sixteen public final fields for a
 * list row. inflate creates the tree and calls bind. bind walks fifteen ids in order through
 * findChildViewById and either builds the holder or throws with the first id it could not find.
 * The root LinearLayout is stored twice, as rootView for getRoot and as cardLayout, so cardLayout
 * is never looked up by id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.com.stackimageview.customviews.StackImageView;
import cn.refactor.library.SmoothCheckBox;

import com.solvilin.client.R;

/**
 * Typed handles to the views of cms_categorylist_item_row.
 */
public final class CmsCategorylistItemRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, because bind passes the root for both. This field is only a second,
   * public handle on the row's top LinearLayout.
   */
  @NonNull
  public final LinearLayout cardLayout;

  @NonNull
  public final RelativeLayout cardView;

  @NonNull
  public final ImageView articleCover;

  @NonNull
  public final RelativeLayout articleLockLayout;

  @NonNull
  public final RelativeLayout articleDurationLayout;

  @NonNull
  public final TextView articleTimeDuration;

  @NonNull
  public final RelativeLayout watchProgressLayout;

  /**
   * Declared as plain View, so any widget class placed under the watchProgress id binds here
   * without a cast failure.
   */
  @NonNull
  public final View watchProgress;

  @NonNull
  public final RelativeLayout checkBoxLayout;

  /**
   * SmoothCheckBox comes from an external library. The lookup casts to it, so the layout must use
   * that class or a subclass under checkboxBtn.
   */
  @NonNull
  public final SmoothCheckBox checkboxBtn;

  @NonNull
  public final TextView articleTitle;

  @NonNull
  public final ImageView verticalMore;

  @NonNull
  public final TextView articleSubTitle;

  @NonNull
  public final RelativeLayout multipleUsersLayout;

  @NonNull
  public final StackImageView stackImageView;

  @NonNull
  public final TextView tvInstructorName;

  /**
   * Reached only from bind, which has already rejected every null lookup, so the NonNull marks on
   * all parameters hold.
   */
  private CmsCategorylistItemRowBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout cardLayout, @NonNull RelativeLayout cardView, @NonNull ImageView articleCover, @NonNull RelativeLayout articleLockLayout, @NonNull RelativeLayout articleDurationLayout, @NonNull TextView articleTimeDuration, @NonNull RelativeLayout watchProgressLayout, @NonNull View watchProgress, @NonNull RelativeLayout checkBoxLayout, @NonNull SmoothCheckBox checkboxBtn, @NonNull TextView articleTitle, @NonNull ImageView verticalMore, @NonNull TextView articleSubTitle, @NonNull RelativeLayout multipleUsersLayout, @NonNull StackImageView stackImageView, @NonNull TextView tvInstructorName) {
    this.rootView = rootView;
    this.cardLayout = cardLayout;
    this.cardView = cardView;
    this.articleCover = articleCover;
    this.articleLockLayout = articleLockLayout;
    this.articleDurationLayout = articleDurationLayout;
    this.articleTimeDuration = articleTimeDuration;
    this.watchProgressLayout = watchProgressLayout;
    this.watchProgress = watchProgress;
    this.checkBoxLayout = checkBoxLayout;
    this.checkboxBtn = checkboxBtn;
    this.articleTitle = articleTitle;
    this.verticalMore = verticalMore;
    this.articleSubTitle = articleSubTitle;
    this.multipleUsersLayout = multipleUsersLayout;
    this.stackImageView = stackImageView;
    this.tvInstructorName = tvInstructorName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CmsCategorylistItemRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false mean the row gets no layout params from a container and stays
    // detached. Use the three-argument form to inflate against a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CmsCategorylistItemRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater create layout params for it, while false keeps the return
    // value as the row itself. addView below then attaches the row when asked, and throws
    // NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.cms_categorylist_item_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CmsCategorylistItemRowBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order below. id is reassigned before each one so that, on a break, it
    // names the view that came back null; views later in the list are never searched.
    missingId: {
      id = R.id.cardView;
      RelativeLayout cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.articleCover;
      ImageView articleCover = ViewBindings.findChildViewById(rootView, id);
      if (articleCover == null) {
        break missingId;
      }

      id = R.id.articleLockLayout;
      RelativeLayout articleLockLayout = ViewBindings.findChildViewById(rootView, id);
      if (articleLockLayout == null) {
        break missingId;
      }

      id = R.id.articleDurationLayout;
      RelativeLayout articleDurationLayout = ViewBindings.findChildViewById(rootView, id);
      if (articleDurationLayout == null) {
        break missingId;
      }

      id = R.id.articleTimeDuration;
      TextView articleTimeDuration = ViewBindings.findChildViewById(rootView, id);
      if (articleTimeDuration == null) {
        break missingId;
      }

      id = R.id.watchProgressLayout;
      RelativeLayout watchProgressLayout = ViewBindings.findChildViewById(rootView, id);
      if (watchProgressLayout == null) {
        break missingId;
      }

      id = R.id.watchProgress;
      View watchProgress = ViewBindings.findChildViewById(rootView, id);
      if (watchProgress == null) {
        break missingId;
      }

      id = R.id.checkBoxLayout;
      RelativeLayout checkBoxLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxLayout == null) {
        break missingId;
      }

      id = R.id.checkboxBtn;
      // A view under this id that is not a SmoothCheckBox raises ClassCastException at this
      // assignment, which the null check does not catch.
      SmoothCheckBox checkboxBtn = ViewBindings.findChildViewById(rootView, id);
      if (checkboxBtn == null) {
        break missingId;
      }

      id = R.id.articleTitle;
      TextView articleTitle = ViewBindings.findChildViewById(rootView, id);
      if (articleTitle == null) {
        break missingId;
      }

      id = R.id.verticalMore;
      ImageView verticalMore = ViewBindings.findChildViewById(rootView, id);
      if (verticalMore == null) {
        break missingId;
      }

      id = R.id.articleSubTitle;
      TextView articleSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (articleSubTitle == null) {
        break missingId;
      }

      id = R.id.multipleUsersLayout;
      RelativeLayout multipleUsersLayout = ViewBindings.findChildViewById(rootView, id);
      if (multipleUsersLayout == null) {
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

      // rootView appears twice because the root fills both rootView and cardLayout. The cast
      // throws ClassCastException if the layout's top element is not a LinearLayout.
      return new CmsCategorylistItemRowBinding((LinearLayout) rootView, (LinearLayout) rootView, cardView, articleCover, articleLockLayout, articleDurationLayout, articleTimeDuration, watchProgressLayout, watchProgress, checkBoxLayout, checkboxBtn, articleTitle, verticalMore, articleSubTitle, multipleUsersLayout, stackImageView, tvInstructorName);
    }
    // Reached only through a break. getResourceName maps the stored id to its package:type/name
    // form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
