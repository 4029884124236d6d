/*
 * inflate builds recipe_detail_dynamic_layout and bind wraps the result. The root itself serves as
 * dynamicMainLayout, so that field and getRoot return the same RelativeLayout. title and value are
 * found by id beneath the root, and bind throws naming the first of them that is missing.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

/**
 * Holds the views of recipe_detail_dynamic_layout: one "title, value" row of a recipe's
 * ingredients or nutrients. The root is dynamicMainLayout.
 */
public final class RecipeDetailDynamicLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout dynamicMainLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView value;

  /**
   * bind passes the same object as rootView and dynamicMainLayout, so a change made through either
   * field shows in the other.
   */
  private RecipeDetailDynamicLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout dynamicMainLayout, @NonNull TextView title, @NonNull TextView value) {
    this.rootView = rootView;
    this.dynamicMainLayout = dynamicMainLayout;
    this.title = title;
    this.value = value;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecipeDetailDynamicLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecipeDetailDynamicLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; with attachToParent true it must be non-null,
    // since addView is called on it directly.
    View root = inflater.inflate(R.layout.recipe_detail_dynamic_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecipeDetailDynamicLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root needs no lookup by id. The cast comes before id is first assigned, so a root that
      // is not a RelativeLayout throws ClassCastException instead of the missing-view error.
      RelativeLayout dynamicMainLayout = (RelativeLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.value;
      TextView value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      return new RecipeDetailDynamicLayoutBinding((RelativeLayout) rootView, dynamicMainLayout,
          title, value);
    }
    // Only title or value can reach here, because id is always set before the break that leads to
    // this path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
