/*
 * Binds the category list layout, whose root is a RelativeLayout, to a toolbar, a title text view,
 * a RecyclerView and a progress bar. inflate creates the tree and hands its root to bind. bind
 * finds the four views in order; if any is missing it throws, naming the first one absent.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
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
 * Typed handles to the views of activity_cms_category_list.
 */
public final class ActivityCmsCategoryListBinding implements ViewBinding {
  /**
   * Private with no setter; getRoot is the only way to reach it, typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolBarTitle;

  /**
   * This binding sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView recyclerViewAllCategories;

  @NonNull
  public final ProgressBar progressBar;

  private ActivityCmsCategoryListBinding(@NonNull RelativeLayout rootView, @NonNull Toolbar toolbar, @NonNull TextView toolBarTitle, @NonNull RecyclerView recyclerViewAllCategories, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.toolBarTitle = toolBarTitle;
    this.recyclerViewAllCategories = recyclerViewAllCategories;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCmsCategoryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent throws NullPointerException at addView;
   * inflate(inflater) passes false, so it is unaffected.
   */
  @NonNull
  public static ActivityCmsCategoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_cms_category_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCmsCategoryListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolBarTitle;
      TextView toolBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolBarTitle == null) {
        break missingId;
      }

      id = R.id.recyclerViewAllCategories;
      RecyclerView recyclerViewAllCategories = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewAllCategories == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout; the right children under another kind of root
      // still fail here with ClassCastException.
      return new ActivityCmsCategoryListBinding((RelativeLayout) rootView, toolbar, toolBarTitle, recyclerViewAllCategories, progressBar);
    }
    // Reached only by a break, so id names the lookup that just failed, e.g.
    // recyclerViewAllCategories when the list view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
