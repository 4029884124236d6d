/*
 * Binds the content_article_horizontal_row layout, a RelativeLayout row, to eleven public view
 * fields. inflate builds the tree and passes it to bind. bind looks up ten ids in order and builds
 * the holder when all are present, or throws NullPointerException with the first missing id's
 * name. cardView is not looked up: bind hands the root in for both rootView and cardView, so the
 * two fields share one view.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.com.stackimageview.customviews.StackImageView;

import com.solvilin.client.R;

/**
 * Typed handles to the views of content_article_horizontal_row.
 */
public final class ContentArticleHorizontalRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Alias of the root. In the category list item binding, a field of this name is a looked-up
   * child, but here it is the row's top RelativeLayout.
   */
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
  public final TextView articleTitle;

  @NonNull
  public final RelativeLayout subTitleLayout;

  @NonNull
  public final TextView articleSubTitle;

  @NonNull
  public final RelativeLayout multipleUsersLayout;

  /**
   * The lookup casts to the library's StackImageView, so another class under this id throws
   * ClassCastException.
   */
  @NonNull
  public final StackImageView stackImageView;

  @NonNull
  public final TextView tvInstructorName;

  /**
   * Only bind calls this, after every lookup has returned a view, so no parameter reaches it null.
   */
  private ContentArticleHorizontalRowBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout cardView, @NonNull ImageView articleCover, @NonNull RelativeLayout articleLockLayout, @NonNull RelativeLayout articleDurationLayout, @NonNull TextView articleTimeDuration, @NonNull TextView articleTitle, @NonNull RelativeLayout subTitleLayout, @NonNull TextView articleSubTitle, @NonNull RelativeLayout multipleUsersLayout, @NonNull StackImageView stackImageView, @NonNull TextView tvInstructorName) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.articleCover = articleCover;
    this.articleLockLayout = articleLockLayout;
    this.articleDurationLayout = articleDurationLayout;
    this.articleTimeDuration = articleTimeDuration;
    this.articleTitle = articleTitle;
    this.subTitleLayout = subTitleLayout;
    this.articleSubTitle = articleSubTitle;
    this.multipleUsersLayout = multipleUsersLayout;
    this.stackImageView = stackImageView;
    this.tvInstructorName = tvInstructorName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentArticleHorizontalRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: the row is built without container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentArticleHorizontalRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false keeps root as the row view itself. addView attaches it when requested and
    // throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.content_article_horizontal_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentArticleHorizontalRowBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup so the exit path can report it. For example, if only
    // subTitleLayout is missing, articleCover through articleTitle are found, the break leaves id
    // at subTitleLayout's id, and the message names that resource.
    missingId: {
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

      id = R.id.articleTitle;
      TextView articleTitle = ViewBindings.findChildViewById(rootView, id);
      if (articleTitle == null) {
        break missingId;
      }

      id = R.id.subTitleLayout;
      RelativeLayout subTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (subTitleLayout == null) {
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

      // The root is cast once for each parameter it fills, rootView and cardView. A root that is
      // not a RelativeLayout throws ClassCastException.
      return new ContentArticleHorizontalRowBinding((RelativeLayout) rootView, (RelativeLayout) rootView, articleCover, articleLockLayout, articleDurationLayout, articleTimeDuration, articleTitle, subTitleLayout, articleSubTitle, multipleUsersLayout, stackImageView, tvInstructorName);
    }
    // getResourceName maps the int id back to its package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
