/*
 * Binds the instructor block layout: a LinearLayout root holding one required RecyclerView.
 * inflate builds the view tree and hands it to bind, which finds the list or throws with its
 * resource name.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

public final class InstructorBlockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvInstructorList;

  private InstructorBlockBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvInstructorList) {
    this.rootView = rootView;
    this.rvInstructorList = rvInstructorList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InstructorBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InstructorBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so bind gets the layout root. The optional attach step then calls
    // addView, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.instructor_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InstructorBlockBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single lookup, the only id the error can ever name is rvInstructorList.
      id = R.id.rvInstructorList;
      RecyclerView rvInstructorList = ViewBindings.findChildViewById(rootView, id);
      if (rvInstructorList == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout root is not a LinearLayout.
      return new InstructorBlockBinding((LinearLayout) rootView, rvInstructorList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
