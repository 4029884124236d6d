/*
 * Wraps the views of the cms_home_category_row layout, a title, a second text view and a
 * RecyclerView, in one holder. inflate produces the tree and hands it to bind. bind finds the
 * three children by id in order and either builds the holder or throws, naming the first id it
 * missed.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

/**
 * Typed handles to the views of cms_home_category_row.
 */
public final class CmsHomeCategoryRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView categoryTitle;

  @NonNull
  public final TextView viewAll;

  /**
   * Only the reference is bound here. No adapter or layout manager is set in this class, so the
   * caller has to attach them before the list shows items.
   */
  @NonNull
  public final RecyclerView categoryArticleList;

  private CmsHomeCategoryRowBinding(@NonNull LinearLayout rootView, @NonNull TextView categoryTitle, @NonNull TextView viewAll, @NonNull RecyclerView categoryArticleList) {
    this.rootView = rootView;
    this.categoryTitle = categoryTitle;
    this.viewAll = viewAll;
    this.categoryArticleList = categoryArticleList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CmsHomeCategoryRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CmsHomeCategoryRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that root is the row itself. With attachToParent true and a null
    // parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.cms_home_category_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CmsHomeCategoryRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.categoryTitle;
      TextView categoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (categoryTitle == null) {
        break missingId;
      }

      id = R.id.viewAll;
      TextView viewAll = ViewBindings.findChildViewById(rootView, id);
      if (viewAll == null) {
        break missingId;
      }

      id = R.id.categoryArticleList;
      RecyclerView categoryArticleList = ViewBindings.findChildViewById(rootView, id);
      if (categoryArticleList == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's top element is not a LinearLayout.
      return new CmsHomeCategoryRowBinding((LinearLayout) rootView, categoryTitle, viewAll, categoryArticleList);
    }
    // id still holds the id of the last lookup tried, which is the first one that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
