/*
 * Wraps an inflated activity_cms_sub_category view tree in an object that holds its root
 * RelativeLayout and ten child views as final fields. Both inflate overloads lead into bind. Bind
 * looks up each child by id in a fixed order and passes the results to the private constructor, so
 * every instance comes from bind with all ten views found. A missing view ends the lookup early
 * and raises a NullPointerException naming that id, so a caller gets either a complete binding or
 * an exception.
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
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

/**
 * Typed handles to the views of activity_cms_sub_category.
 */
public final class ActivityCmsSubCategoryBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it as a RelativeLayout rather than a
   * plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView newsCoverImage;

  @NonNull
  public final TextView nameTitle;

  @NonNull
  public final LinearLayout descriptionLabelLayout;

  @NonNull
  public final TextView descriptionLabel;

  @NonNull
  public final TextView readMore;

  @NonNull
  public final TextView listTitle;

  @NonNull
  public final RecyclerView rvSubCatArticleList;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout toolBarBackLayout;

  @NonNull
  public final ImageView backButton;

  /**
   * Only bind calls this, after confirming each argument is non-null; the constructor stores
   * references and does no lookups of its own.
   */
  private ActivityCmsSubCategoryBinding(@NonNull RelativeLayout rootView, @NonNull ImageView newsCoverImage, @NonNull TextView nameTitle, @NonNull LinearLayout descriptionLabelLayout, @NonNull TextView descriptionLabel, @NonNull TextView readMore, @NonNull TextView listTitle, @NonNull RecyclerView rvSubCatArticleList, @NonNull Toolbar toolbar, @NonNull RelativeLayout toolBarBackLayout, @NonNull ImageView backButton) {
    this.rootView = rootView;
    this.newsCoverImage = newsCoverImage;
    this.nameTitle = nameTitle;
    this.descriptionLabelLayout = descriptionLabelLayout;
    this.descriptionLabel = descriptionLabel;
    this.readMore = readMore;
    this.listTitle = listTitle;
    this.rvSubCatArticleList = rvSubCatArticleList;
    this.toolbar = toolbar;
    this.toolBarBackLayout = toolBarBackLayout;
    this.backButton = backButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCmsSubCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the layout is inflated without a parent's layout
    // parameters and is never attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCmsSubCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so its layout parameters apply to the root. Attachment stays false
    // here and is done by addView below, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_cms_sub_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCmsSubCategoryBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so that after a break it still names the view that
    // was not found.
    int id;
    // Each failed lookup breaks out of this block, skipping the constructor and falling through to
    // the exception below. Lookups stop at the first miss: if readMore is absent, id equals
    // R.id.readMore and listTitle onward are never searched.
    missingId: {
      id = R.id.newsCoverImage;
      ImageView newsCoverImage = ViewBindings.findChildViewById(rootView, id);
      if (newsCoverImage == null) {
        break missingId;
      }

      id = R.id.nameTitle;
      TextView nameTitle = ViewBindings.findChildViewById(rootView, id);
      if (nameTitle == null) {
        break missingId;
      }

      id = R.id.descriptionLabelLayout;
      LinearLayout descriptionLabelLayout = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLabelLayout == null) {
        break missingId;
      }

      id = R.id.descriptionLabel;
      TextView descriptionLabel = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLabel == null) {
        break missingId;
      }

      id = R.id.readMore;
      TextView readMore = ViewBindings.findChildViewById(rootView, id);
      if (readMore == null) {
        break missingId;
      }

      id = R.id.listTitle;
      TextView listTitle = ViewBindings.findChildViewById(rootView, id);
      if (listTitle == null) {
        break missingId;
      }

      id = R.id.rvSubCatArticleList;
      RecyclerView rvSubCatArticleList = ViewBindings.findChildViewById(rootView, id);
      if (rvSubCatArticleList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolBarBackLayout;
      RelativeLayout toolBarBackLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolBarBackLayout == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout; any other root type fails this cast with a
      // ClassCastException rather than the missing-view error.
      return new ActivityCmsSubCategoryBinding((RelativeLayout) rootView, newsCoverImage, nameTitle, descriptionLabelLayout, descriptionLabel, readMore, listTitle, rvSubCatArticleList, toolbar, toolBarBackLayout, backButton);
    }
    // Reached only by a break. getResourceName turns the int id into its readable entry name for
    // the message, ending in id/readMore in the example above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
