/*
 * Binds fragment_filter_bottom_sheets_dialog, a LinearLayout root holding three TextViews
 * (tvCancel, tvTitle, tvClear), a RecyclerView and a view-results Button. Construction goes from
 * inflate to bind to the private constructor. bind checks the five ids in field order and throws
 * naming the first absent one, so every public field of a returned instance is set.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

/**
 * Typed handles to the views of fragment_filter_bottom_sheets_dialog.
 */
public final class FragmentFilterBottomSheetsDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvClear;

  /**
   * Only the reference is bound; this class sets no adapter or layout manager, so the caller must
   * attach them before the list can show rows.
   */
  @NonNull
  public final RecyclerView rcActionRecyclerView;

  @NonNull
  public final Button btnViewResults;

  /**
   * Private, so instances exist only after bind has checked every view.
   */
  private FragmentFilterBottomSheetsDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView tvCancel, @NonNull TextView tvTitle, @NonNull TextView tvClear, @NonNull RecyclerView rcActionRecyclerView, @NonNull Button btnViewResults) {
    this.rootView = rootView;
    this.tvCancel = tvCancel;
    this.tvTitle = tvTitle;
    this.tvClear = tvClear;
    this.rcActionRecyclerView = rcActionRecyclerView;
    this.btnViewResults = btnViewResults;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFilterBottomSheetsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, for callers that place the root themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFilterBottomSheetsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching, if requested, happens through addView so that
    // bind always receives the inflated root.
    View root = inflater.inflate(R.layout.fragment_filter_bottom_sheets_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFilterBottomSheetsDialogBinding bind(@NonNull View rootView) {
    int id;
    // Any break skips the return and lands on the error path below; a normal run leaves the block
    // only through that return.
    missingId: {
      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvClear;
      TextView tvClear = ViewBindings.findChildViewById(rootView, id);
      if (tvClear == null) {
        break missingId;
      }

      // A missing RecyclerView is caught here, after the three text views have already been found.
      id = R.id.rcActionRecyclerView;
      RecyclerView rcActionRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (rcActionRecyclerView == null) {
        break missingId;
      }

      id = R.id.btnViewResults;
      Button btnViewResults = ViewBindings.findChildViewById(rootView, id);
      if (btnViewResults == null) {
        break missingId;
      }

      // All five children are non-null here; the cast demands a LinearLayout root.
      return new FragmentFilterBottomSheetsDialogBinding((LinearLayout) rootView, tvCancel, tvTitle, tvClear, rcActionRecyclerView, btnViewResults);
    }
    // id still holds the id that failed, and its name goes into the NullPointerException message,
    // e.g. id/btnViewResults if only the button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
