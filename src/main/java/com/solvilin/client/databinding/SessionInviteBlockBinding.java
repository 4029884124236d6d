/*
 * Binds session_invite_block: inflate builds the layout, and bind finds its title TextView and
 * payment Button by id and stores them with the LinearLayout root. A missing id throws at once,
 * naming the absent view.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

public final class SessionInviteBlockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final Button btnPayment;

  /**
   * Only bind calls this private constructor, after both lookups have succeeded.
   */
  private SessionInviteBlockBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull Button btnPayment) {
    this.rootView = rootView;
    this.title = title;
    this.btnPayment = btnPayment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SessionInviteBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SessionInviteBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives the layout params, and attaching is a separate step; attachToParent true with
    // no parent throws at addView.
    View root = inflater.inflate(R.layout.session_invite_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SessionInviteBlockBinding bind(@NonNull View rootView) {
    // After a break, id still holds the id whose lookup returned null, and that id is used for the
    // error message.
    int id;
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.btnPayment;
      Button btnPayment = ViewBindings.findChildViewById(rootView, id);
      if (btnPayment == null) {
        break missingId;
      }

      // A root other than a LinearLayout throws ClassCastException here.
      return new SessionInviteBlockBinding((LinearLayout) rootView, title, btnPayment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
