/*
 * Binds one gift card row: a FrameLayout root with a required LinearLayout, a text view for the
 * header value and a SmoothCheckBox from an external library. inflate and bind together yield a
 * binding whose three child fields are all non-null. If any child is missing, bind throws, naming
 * the first view it could not find.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.refactor.library.SmoothCheckBox;

import com.solvilin.client.R;

/**
 * Typed handles to the views of layout_gift_card_row.
 */
public final class LayoutGiftCardRowBinding implements ViewBinding {
  /**
   * A FrameLayout here, and getRoot returns that type, so callers get FrameLayout methods without
   * casting.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout checkedLayout;

  @NonNull
  public final TextView giftCardHeaderValue;

  @NonNull
  public final SmoothCheckBox giftCheckBox;

  private LayoutGiftCardRowBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout checkedLayout,
      @NonNull TextView giftCardHeaderValue,
      @NonNull SmoothCheckBox giftCheckBox) {
    this.rootView = rootView;
    this.checkedLayout = checkedLayout;
    this.giftCardHeaderValue = giftCardHeaderValue;
    this.giftCheckBox = giftCheckBox;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGiftCardRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGiftCardRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so bind sees the row root. A true attach flag then adds it with addView
    // and so needs a parent.
    View root = inflater.inflate(R.layout.layout_gift_card_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGiftCardRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If checkedLayout and giftCheckBox are both missing, the break fires here and the message
      // names checkedLayout.
      id = R.id.checkedLayout;
      LinearLayout checkedLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkedLayout == null) {
        break missingId;
      }

      id = R.id.giftCardHeaderValue;
      TextView giftCardHeaderValue = ViewBindings.findChildViewById(rootView, id);
      if (giftCardHeaderValue == null) {
        break missingId;
      }

      // The generic lookup does not check the widget type. If this id belongs to a different
      // widget, the assignment fails with ClassCastException rather than the missing-view error.
      id = R.id.giftCheckBox;
      SmoothCheckBox giftCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (giftCheckBox == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a FrameLayout.
      return new LayoutGiftCardRowBinding((FrameLayout) rootView, checkedLayout, giftCardHeaderValue, giftCheckBox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
