/*
 * Binds nysc_bottom_sheet_layout: a LinearLayout root with a Button, a TextView named cancel and
 * an EditText. Both inflate overloads build the tree and hand it to bind. bind checks the three
 * views in that order and throws a NullPointerException that names the first absent ID. Otherwise
 * it builds the binding with the root cast to LinearLayout.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

public final class NyscBottomSheetLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnValidateMyAccount;

  /**
   * Typed as TextView. Because Button extends TextView, either a plain TextView or a Button under
   * this ID satisfies the lookup.
   */
  @NonNull
  public final TextView cancel;

  /**
   * Typed as plain EditText, so any EditText subclass under this ID, including a
   * TextInputEditText, passes the lookup.
   */
  @NonNull
  public final EditText emailAddressTextInputEditText;

  private NyscBottomSheetLayoutBinding(@NonNull LinearLayout rootView, @NonNull Button btnValidateMyAccount, @NonNull TextView cancel, @NonNull EditText emailAddressTextInputEditText) {
    this.rootView = rootView;
    this.btnValidateMyAccount = btnValidateMyAccount;
    this.cancel = cancel;
    this.emailAddressTextInputEditText = emailAddressTextInputEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NyscBottomSheetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the sheet's root is not attached and gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NyscBottomSheetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. Attaching is done by hand, so a true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.nysc_bottom_sheet_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NyscBottomSheetLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives one shared error path. Since id is set before each lookup, a break
    // leaves it on the missing view, for example R.id.cancel if only cancel is absent.
    missingId: {
      id = R.id.btnValidateMyAccount;
      Button btnValidateMyAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnValidateMyAccount == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.emailAddressTextInputEditText;
      EditText emailAddressTextInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailAddressTextInputEditText == null) {
        break missingId;
      }

      return new NyscBottomSheetLayoutBinding((LinearLayout) rootView, btnValidateMyAccount, cancel, emailAddressTextInputEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
