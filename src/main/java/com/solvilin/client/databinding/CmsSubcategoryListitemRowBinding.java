/*
 * Binds the cms_subcategory_listitem_row layout into a holder of twenty public view fields for a
 * list item. inflate builds the tree and hands it to bind. bind resolves nineteen ids one after
 * another with findChildViewById and throws NullPointerException naming the first absent one. The
 * root LinearLayout is not looked up: it is stored as both rootView, which getRoot returns, and
 * cardParent. Lookup order follows the checks in bind, not the order of the fields.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.com.stackimageview.customviews.StackImageView;
import cn.refactor.library.SmoothCheckBox;

import com.solvilin.client.R;

/**
 * Typed handles to the views of cms_subcategory_listitem_row.
 */
public final class CmsSubcategoryListitemRowBinding implements ViewBinding {
  /**
   * Returned by getRoot as LinearLayout, a narrower type than the View declared by ViewBinding's
   * getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same view as rootView, because bind passes the root for both parameters.
   */
  @NonNull
  public final LinearLayout cardParent;

  /**
   * The lookup casts to the androidx CardView, so the layout element under this id has to be that
   * class or a subclass.
   */
  @NonNull
  public final CardView card;

  @NonNull
  public final RelativeLayout cardViewMain;

  /**
   * Here cardLayout is found by id beneath the root, unlike the category row binding, where a
   * field of the same name is the root itself.
   */
  @NonNull
  public final LinearLayout cardLayout;

  @NonNull
  public final ImageView articleCover;

  @NonNull
  public final RelativeLayout articleLockLayout;

  @NonNull
  public final RelativeLayout articleTypeLayout;

  @NonNull
  public final TextView articleTypeName;

  @NonNull
  public final RelativeLayout articleDurationLayout;

  @NonNull
  public final TextView articleTimeDuration;

  /**
   * Plain View type, so the watchProgress id accepts any widget class without a cast failure.
   */
  @NonNull
  public final View watchProgress;

  @NonNull
  public final LinearLayout cardDetailLayout;

  @NonNull
  public final TextView articleTitle;

  @NonNull
  public final ImageView verticalMore;

  @NonNull
  public final TextView articleSubTitle;

  @NonNull
  public final RelativeLayout multipleUsersLayout;

  /**
   * StackImageView is an external library class. The lookup casts to it, so the layout must
   * declare that class under this id.
   */
  @NonNull
  public final StackImageView stackImageView;

  @NonNull
  public final TextView tvInstructorName;

  @NonNull
  public final RelativeLayout detailPopupLayout;

  @NonNull
  public final SmoothCheckBox checkboxBtn;

  /**
   * Called only by bind once all nineteen lookups have returned non-null, which keeps every
   * NonNull mark true.
   */
  private CmsSubcategoryListitemRowBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout cardParent, @NonNull CardView card, @NonNull RelativeLayout cardViewMain, @NonNull LinearLayout cardLayout, @NonNull ImageView articleCover, @NonNull RelativeLayout articleLockLayout, @NonNull RelativeLayout articleTypeLayout, @NonNull TextView articleTypeName, @NonNull RelativeLayout articleDurationLayout, @NonNull TextView articleTimeDuration, @NonNull View watchProgress, @NonNull LinearLayout cardDetailLayout, @NonNull TextView articleTitle, @NonNull ImageView verticalMore, @NonNull TextView articleSubTitle, @NonNull RelativeLayout multipleUsersLayout, @NonNull StackImageView stackImageView, @NonNull TextView tvInstructorName, @NonNull RelativeLayout detailPopupLayout, @NonNull SmoothCheckBox checkboxBtn) {
    this.rootView = rootView;
    this.cardParent = cardParent;
    this.card = card;
    this.cardViewMain = cardViewMain;
    this.cardLayout = cardLayout;
    this.articleCover = articleCover;
    this.articleLockLayout = articleLockLayout;
    this.articleTypeLayout = articleTypeLayout;
    this.articleTypeName = articleTypeName;
    this.articleDurationLayout = articleDurationLayout;
    this.articleTimeDuration = articleTimeDuration;
    this.watchProgress = watchProgress;
    this.cardDetailLayout = cardDetailLayout;
    this.articleTitle = articleTitle;
    this.verticalMore = verticalMore;
    this.articleSubTitle = articleSubTitle;
    this.multipleUsersLayout = multipleUsersLayout;
    this.stackImageView = stackImageView;
    this.tvInstructorName = tvInstructorName;
    this.detailPopupLayout = detailPopupLayout;
    this.checkboxBtn = checkboxBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CmsSubcategoryListitemRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: the item is inflated without container layout params and left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CmsSubcategoryListitemRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps root as the item view, so bind gets the item rather than
    // the parent. addView then attaches on request and throws NullPointerException for a null
    // parent.
    View root = inflater.inflate(R.layout.cms_subcategory_listitem_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CmsSubcategoryListitemRowBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so after a break it holds the id of the first null
    // result. Views listed after that one are not searched at all.
    missingId: {
      id = R.id.card;
      // First lookup, so if card is missing, none of the other ids are checked before the
      // exception.
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.cardViewMain;
      RelativeLayout cardViewMain = ViewBindings.findChildViewById(rootView, id);
      if (cardViewMain == null) {
        break missingId;
      }

      id = R.id.cardLayout;
      LinearLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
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

      id = R.id.articleTypeLayout;
      RelativeLayout articleTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (articleTypeLayout == null) {
        break missingId;
      }

      id = R.id.articleTypeName;
      TextView articleTypeName = ViewBindings.findChildViewById(rootView, id);
      if (articleTypeName == null) {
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

      id = R.id.watchProgress;
      View watchProgress = ViewBindings.findChildViewById(rootView, id);
      if (watchProgress == null) {
        break missingId;
      }

      id = R.id.cardDetailLayout;
      LinearLayout cardDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardDetailLayout == null) {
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

      id = R.id.detailPopupLayout;
      RelativeLayout detailPopupLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailPopupLayout == null) {
        break missingId;
      }

      id = R.id.checkboxBtn;
      // Last lookup. A view here that is not a SmoothCheckBox throws ClassCastException rather
      // than taking the null path.
      SmoothCheckBox checkboxBtn = ViewBindings.findChildViewById(rootView, id);
      if (checkboxBtn == null) {
        break missingId;
      }

      // The root is cast and passed twice, filling rootView and cardParent. A root that is not a
      // LinearLayout makes the cast throw ClassCastException.
      return new CmsSubcategoryListitemRowBinding((LinearLayout) rootView, (LinearLayout) rootView, card, cardViewMain, cardLayout, articleCover, articleLockLayout, articleTypeLayout, articleTypeName, articleDurationLayout, articleTimeDuration, watchProgress, cardDetailLayout, articleTitle, verticalMore, articleSubTitle, multipleUsersLayout, stackImageView, tvInstructorName, detailPopupLayout, checkboxBtn);
    }
    // getResourceName gives the package:type/name string for the failing id. For example, if card
    // and checkboxBtn are both absent, only card's name appears, because card is looked up first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
