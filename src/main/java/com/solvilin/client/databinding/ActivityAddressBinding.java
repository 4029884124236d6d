/*
 * Inflates or wraps the address form and exposes its toolbar, four EditTexts and save button as
 * non-null final fields. inflate builds the tree and hands its root to bind; bind can also wrap a
 * tree that already exists. bind looks up the six ids in a fixed order and builds the object only
 * if all are found; otherwise it throws, naming the first one absent.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

/** Typed handles to the views of activity_address. */
public final class ActivityAddressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final EditText streetEditText;

  @NonNull
  public final EditText cityEditText;

  @NonNull
  public final EditText stateEditText;

  @NonNull
  public final EditText countryEditText;

  @NonNull
  public final Button btnSave;

  private ActivityAddressBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull EditText streetEditText, @NonNull EditText cityEditText, @NonNull EditText stateEditText, @NonNull EditText countryEditText, @NonNull Button btnSave) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.streetEditText = streetEditText;
    this.cityEditText = cityEditText;
    this.stateEditText = stateEditText;
    this.countryEditText = countryEditText;
    this.btnSave = btnSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false so the layout's own root comes back for bind, while the
   * parent still supplies layout params; the root is added by hand only when attachToParent is
   * true.
   */
  @NonNull
  public static ActivityAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddressBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a failed one it still holds the id that was not found.
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.streetEditText;
      EditText streetEditText = ViewBindings.findChildViewById(rootView, id);
      if (streetEditText == null) {
        break missingId;
      }

      id = R.id.cityEditText;
      EditText cityEditText = ViewBindings.findChildViewById(rootView, id);
      if (cityEditText == null) {
        break missingId;
      }

      id = R.id.stateEditText;
      EditText stateEditText = ViewBindings.findChildViewById(rootView, id);
      if (stateEditText == null) {
        break missingId;
      }

      id = R.id.countryEditText;
      EditText countryEditText = ViewBindings.findChildViewById(rootView, id);
      if (countryEditText == null) {
        break missingId;
      }

      id = R.id.btnSave;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityAddressBinding((LinearLayout) rootView, toolbar, streetEditText, cityEditText, stateEditText, countryEditText, btnSave);
    }
    // getResourceName gives "package:type/name", e.g. a name ending in "id/cityEditText" when the
    // city field is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
