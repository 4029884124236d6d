/*
 * Gives a filter row's RelativeLayout root, image, name label and checkbox as typed fields.
 * inflate parses filter_categories_row and hands the view to bind. bind resolves three children by
 * id and uses the root itself as checkedLayout, so getRoot and checkedLayout return the same
 * object.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.solvilin.client.view.widgets.CircleImageView;

import com.solvilin.client.R;

/**
 * Typed handles to the views of filter_categories_row.
 */
public final class FilterCategoriesRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same reference as rootView; bind fills it from the root rather than from a child lookup.
   */
  @NonNull
  public final RelativeLayout checkedLayout;

  @NonNull
  public final CircleImageView instructorImageView;

  @NonNull
  public final TextView categoriesName;

  @NonNull
  public final AppCompatCheckBox categoryCheckBox;

  /**
   * Private; bind passes the root twice, once for rootView and once for checkedLayout.
   */
  private FilterCategoriesRowBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout checkedLayout, @NonNull CircleImageView instructorImageView, @NonNull TextView categoriesName, @NonNull AppCompatCheckBox categoryCheckBox) {
    this.rootView = rootView;
    this.checkedLayout = checkedLayout;
    this.instructorImageView = instructorImageView;
    this.categoriesName = categoriesName;
    this.categoryCheckBox = categoryCheckBox;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterCategoriesRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterCategoriesRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when present, supplies layout params; the row is attached only if attachToParent
    // asks for it.
    View root = inflater.inflate(R.layout.filter_categories_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterCategoriesRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Only three ids are searched. findChildViewById looks among the root's descendants, so the
      // root itself is never a lookup target.
      id = R.id.instructorImageView;
      CircleImageView instructorImageView = ViewBindings.findChildViewById(rootView, id);
      if (instructorImageView == null) {
        break missingId;
      }

      id = R.id.categoriesName;
      TextView categoriesName = ViewBindings.findChildViewById(rootView, id);
      if (categoriesName == null) {
        break missingId;
      }

      id = R.id.categoryCheckBox;
      // AppCompatCheckBox is the declared type, so the view under this id must be that class or a
      // subclass.
      AppCompatCheckBox categoryCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (categoryCheckBox == null) {
        break missingId;
      }

      // rootView is cast twice; a root that is not a RelativeLayout throws ClassCastException here
      // even when all three children were found.
      return new FilterCategoriesRowBinding((RelativeLayout) rootView, (RelativeLayout) rootView, instructorImageView, categoriesName, categoryCheckBox);
    }
    // id still holds the last id tried, so the message names the first absent child, e.g.
    // id/categoriesName when only the label is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
