/*
 * Binds fragment_my_list_bottom_sheet, a LinearLayout root holding three TextViews: tvTitle,
 * markCompleteTextView and removeTextView. Either inflate overload produces the root and passes it
 * to bind. bind finds the three children in that order and either builds the instance or throws
 * naming the first id it could not find.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

/**
 * Typed handles to the views of fragment_my_list_bottom_sheet.
 */
public final class FragmentMyListBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView markCompleteTextView;

  @NonNull
  public final TextView removeTextView;

  /**
   * Only bind creates instances, after checking each TextView for null.
   */
  private FragmentMyListBottomSheetBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull TextView markCompleteTextView, @NonNull TextView removeTextView) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.markCompleteTextView = markCompleteTextView;
    this.removeTextView = removeTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyListBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent; the caller adds getRoot to a hierarchy when needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyListBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; attaching is done below only when asked, so bind always gets the
    // layout's own root.
    View root = inflater.inflate(R.layout.fragment_my_list_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyListBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // With three lookups, a missing markCompleteTextView breaks out after tvTitle was found, and
    // removeTextView is never searched.
    missingId: {
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.markCompleteTextView;
      TextView markCompleteTextView = ViewBindings.findChildViewById(rootView, id);
      if (markCompleteTextView == null) {
        break missingId;
      }

      id = R.id.removeTextView;
      TextView removeTextView = ViewBindings.findChildViewById(rootView, id);
      if (removeTextView == null) {
        break missingId;
      }

      // The bound view must be a LinearLayout, or this cast throws.
      return new FragmentMyListBottomSheetBinding((LinearLayout) rootView, tvTitle, markCompleteTextView, removeTextView);
    }
    // The name of the id left in id, e.g. id/removeTextView, is added to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
