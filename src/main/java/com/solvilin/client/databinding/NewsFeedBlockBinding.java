/*
 * Binds the news_feed_block layout: a RelativeLayout root holding a card with a cover image, a
 * title, a stats row and a progress bar. bind resolves eight children in field order. It returns a
 * fully populated binding, or throws an exception naming the first id it did not find. inflate
 * only supplies the tree to bind. The fields are final and set once, in the private constructor.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

public final class NewsFeedBlockBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as a RelativeLayout; the CardView widget in this layout is held by cardViewLayout below.
   */
  @NonNull
  public final RelativeLayout cardView;

  @NonNull
  public final CardView cardViewLayout;

  @NonNull
  public final LinearLayout llStatsLayout;

  @NonNull
  public final RelativeLayout mainRelativeLayout;

  @NonNull
  public final ImageView newsCover;

  @NonNull
  public final TextView newsTitle;

  @NonNull
  public final LinearLayout newsTitleLayout;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Parameters are positional and several share a type, so the argument order in bind's final call
   * must match this list. Swapping two of them would still compile but would bind views to the
   * wrong fields.
   */
  private NewsFeedBlockBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout cardView,
      @NonNull CardView cardViewLayout, @NonNull LinearLayout llStatsLayout,
      @NonNull RelativeLayout mainRelativeLayout, @NonNull ImageView newsCover,
      @NonNull TextView newsTitle, @NonNull LinearLayout newsTitleLayout,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.cardViewLayout = cardViewLayout;
    this.llStatsLayout = llStatsLayout;
    this.mainRelativeLayout = mainRelativeLayout;
    this.newsCover = newsCover;
    this.newsTitle = newsTitle;
    this.newsTitleLayout = newsTitleLayout;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsFeedBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it. The
   * layout is inflated without attaching so that the attach happens only here.
   */
  @NonNull
  public static NewsFeedBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.news_feed_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsFeedBlockBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    // Lookups run in a fixed order and stop at the first null, so when several views are missing
    // only the earliest one is reported.
    missingId: {
      id = R.id.cardView;
      RelativeLayout cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.cardViewLayout;
      CardView cardViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardViewLayout == null) {
        break missingId;
      }

      id = R.id.ll_statsLayout;
      LinearLayout llStatsLayout = ViewBindings.findChildViewById(rootView, id);
      if (llStatsLayout == null) {
        break missingId;
      }

      id = R.id.mainRelativeLayout;
      RelativeLayout mainRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainRelativeLayout == null) {
        break missingId;
      }

      id = R.id.newsCover;
      ImageView newsCover = ViewBindings.findChildViewById(rootView, id);
      if (newsCover == null) {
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

      // This id comes from a library's R class rather than the app's. findChildViewById matches
      // only the numeric value, so a descendant in news_feed_block must carry exactly that id for
      // the lookup to succeed.
      id = com.instabug.all.R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed. The cast requires news_feed_block to have a
      // RelativeLayout root; otherwise it throws ClassCastException.
      return new NewsFeedBlockBinding((RelativeLayout) rootView, cardView, cardViewLayout,
          llStatsLayout, mainRelativeLayout, newsCover, newsTitle, newsTitleLayout, progressBar);
    }
    // For example, if both newsCover and newsTitle are missing, the break happens while id holds
    // newsCover's id. The message then ends with a name of the form package:id/newsCover, and
    // newsTitle is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
