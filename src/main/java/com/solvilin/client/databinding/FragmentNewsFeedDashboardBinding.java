/*
 * Wraps a view tree of the news feed dashboard layout in an object whose final public fields point
 * at its fourteen required child views. Both inflate overloads lead into bind. bind looks each
 * view up in a fixed order, then either builds the binding through the private constructor or
 * throws, naming the first view it could not find. getRoot returns the RelativeLayout that bind
 * got by casting the view it was given.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import com.viewpagerindicator.CirclePageIndicator;

import com.solvilin.client.R;

/**
 * Typed handles to the views of fragment_news_feed_dashboard.
 */
public final class FragmentNewsFeedDashboardBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. bind searches below this same view to fill every public field,
   * so each child field refers to a descendant of it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView cmsHomeTitle;

  @NonNull
  public final ImageView myListButton;

  @NonNull
  public final SwipeRefreshLayout itemsSwipeToRefresh;

  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final LinearLayout subParentLayout;

  @NonNull
  public final RelativeLayout headlinePagerLayout;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final CirclePageIndicator circlePageIndicator;

  @NonNull
  public final RecyclerView rvContentTypeList;

  @NonNull
  public final RecyclerView revRecentArticleList;

  /**
   * Typed only as View, so bind accepts any widget under this id, and callers needing a subclass's
   * methods must cast it themselves.
   */
  @NonNull
  public final View shimmerLayout;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Only bind calls this, and only after every lookup has returned a non-null view, so no field of
   * a constructed binding is null.
   */
  private FragmentNewsFeedDashboardBinding(@NonNull RelativeLayout rootView, @NonNull Toolbar toolbar, @NonNull ImageView backButton, @NonNull TextView cmsHomeTitle, @NonNull ImageView myListButton, @NonNull SwipeRefreshLayout itemsSwipeToRefresh, @NonNull RelativeLayout mainLayout, @NonNull LinearLayout subParentLayout, @NonNull RelativeLayout headlinePagerLayout, @NonNull ViewPager viewPager, @NonNull CirclePageIndicator circlePageIndicator, @NonNull RecyclerView rvContentTypeList, @NonNull RecyclerView revRecentArticleList, @NonNull View shimmerLayout, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.backButton = backButton;
    this.cmsHomeTitle = cmsHomeTitle;
    this.myListButton = myListButton;
    this.itemsSwipeToRefresh = itemsSwipeToRefresh;
    this.mainLayout = mainLayout;
    this.subParentLayout = subParentLayout;
    this.headlinePagerLayout = headlinePagerLayout;
    this.viewPager = viewPager;
    this.circlePageIndicator = circlePageIndicator;
    this.rvContentTypeList = rvContentTypeList;
    this.revRecentArticleList = revRecentArticleList;
    this.shimmerLayout = shimmerLayout;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to build layout params for the root and attaches
   * it nowhere, so the caller must add getRoot to a hierarchy.
   */
  @NonNull
  public static FragmentNewsFeedDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes false to the inflater even when attachToParent is true and attaches afterwards with
   * addView. That way bind receives the layout's own root, not the parent that an attaching
   * inflate would return. A non-null parent still lets the inflater create layout params for the
   * root. A true attachToParent needs a non-null parent, because addView is called on it.
   */
  @NonNull
  public static FragmentNewsFeedDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_news_feed_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws instead of returning null, so a layout edit that drops or renames one of these ids
   * fails at the first bind rather than at a later field access.
   */
  @NonNull
  public static FragmentNewsFeedDashboardBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup leaves this labelled block with id still holding the view it was searching
    // for, which skips the return and reaches the throw.
    missingId: {
      // The lookup order only shapes the error. If toolbar and progressBar are both absent, id is
      // R.id.toolbar when the first break fires, so the message names toolbar.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.cmsHomeTitle;
      TextView cmsHomeTitle = ViewBindings.findChildViewById(rootView, id);
      if (cmsHomeTitle == null) {
        break missingId;
      }

      id = R.id.myListButton;
      ImageView myListButton = ViewBindings.findChildViewById(rootView, id);
      if (myListButton == null) {
        break missingId;
      }

      id = R.id.itemsSwipeToRefresh;
      SwipeRefreshLayout itemsSwipeToRefresh = ViewBindings.findChildViewById(rootView, id);
      if (itemsSwipeToRefresh == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      RelativeLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.subParentLayout;
      LinearLayout subParentLayout = ViewBindings.findChildViewById(rootView, id);
      if (subParentLayout == null) {
        break missingId;
      }

      id = R.id.headlinePagerLayout;
      RelativeLayout headlinePagerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headlinePagerLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.circlePageIndicator;
      CirclePageIndicator circlePageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (circlePageIndicator == null) {
        break missingId;
      }

      id = R.id.rvContentTypeList;
      RecyclerView rvContentTypeList = ViewBindings.findChildViewById(rootView, id);
      if (rvContentTypeList == null) {
        break missingId;
      }

      id = R.id.revRecentArticleList;
      RecyclerView revRecentArticleList = ViewBindings.findChildViewById(rootView, id);
      if (revRecentArticleList == null) {
        break missingId;
      }

      id = R.id.shimmerLayout;
      View shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Assumes the layout root is a RelativeLayout; any other root type fails here with
      // ClassCastException.
      return new FragmentNewsFeedDashboardBinding((RelativeLayout) rootView, toolbar, backButton, cmsHomeTitle, myListButton, itemsSwipeToRefresh, mainLayout, subParentLayout, headlinePagerLayout, viewPager, circlePageIndicator, rvContentTypeList, revRecentArticleList, shimmerLayout, progressBar);
    }
    // getResourceName turns the numeric id into a package:id/entry name, so the message can say
    // which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
