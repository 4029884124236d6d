/*
 * Binds the cms_home_content_type_row layout, whose root RelativeLayout holds a text view. bind
 * looks up only contentTypeName. The root is passed in for both rootView and contentTypeLayout, so
 * those two fields point at the same view. inflate creates the tree and delegates to bind.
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
 * Typed handles to the views of cms_home_content_type_row.
 */
public final class CmsHomeContentTypeRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Alias of rootView, set from the same argument in bind, so changes made through either field
   * affect the one view.
   */
  @NonNull
  public final RelativeLayout contentTypeLayout;

  @NonNull
  public final TextView contentTypeName;

  private CmsHomeContentTypeRowBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout contentTypeLayout, @NonNull TextView contentTypeName) {
    this.rootView = rootView;
    this.contentTypeLayout = contentTypeLayout;
    this.contentTypeName = contentTypeName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CmsHomeContentTypeRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CmsHomeContentTypeRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps root as the row. With attachToParent true, parent must not be null,
    // or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.cms_home_content_type_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CmsHomeContentTypeRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.contentTypeName;
      TextView contentTypeName = ViewBindings.findChildViewById(rootView, id);
      if (contentTypeName == null) {
        break missingId;
      }

      // Throws ClassCastException when the inflated root is not a RelativeLayout.
      return new CmsHomeContentTypeRowBinding((RelativeLayout) rootView, (RelativeLayout) rootView, contentTypeName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
