/*
 * Binds the quick_access_block layout: two LinearLayout containers, one to refer a friend and one
 * to buy a gift card, each with its own TextView label. inflate turns the layout into views, and
 * bind collects all four by id into a holder whose fields are final and non-null. The containers
 * and labels are separate fields, so a caller can style a container apart from its text.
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

public final class QuickAccessBlockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnReferFriend;

  @NonNull
  public final TextView txvReferFriend;

  @NonNull
  public final LinearLayout btnBuyGiftCard;

  @NonNull
  public final TextView txvBuyGiftCard;

  private QuickAccessBlockBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout btnReferFriend, @NonNull TextView txvReferFriend, @NonNull LinearLayout btnBuyGiftCard, @NonNull TextView txvBuyGiftCard) {
    this.rootView = rootView;
    this.btnReferFriend = btnReferFriend;
    this.txvReferFriend = txvReferFriend;
    this.btnBuyGiftCard = btnBuyGiftCard;
    this.txvBuyGiftCard = txvBuyGiftCard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuickAccessBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuickAccessBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens separately, and a true
    // attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.quick_access_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuickAccessBlockBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup jump past the constructor to the single error
    // path below. Lookups run in field order, so if both txvReferFriend and btnBuyGiftCard are
    // absent, only txvReferFriend is reported.
    missingId: {
      id = R.id.btnReferFriend;
      LinearLayout btnReferFriend = ViewBindings.findChildViewById(rootView, id);
      if (btnReferFriend == null) {
        break missingId;
      }

      id = R.id.txvReferFriend;
      TextView txvReferFriend = ViewBindings.findChildViewById(rootView, id);
      if (txvReferFriend == null) {
        break missingId;
      }

      id = R.id.btnBuyGiftCard;
      LinearLayout btnBuyGiftCard = ViewBindings.findChildViewById(rootView, id);
      if (btnBuyGiftCard == null) {
        break missingId;
      }

      id = R.id.txvBuyGiftCard;
      TextView txvBuyGiftCard = ViewBindings.findChildViewById(rootView, id);
      if (txvBuyGiftCard == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException even when all four
      // ids were found.
      return new QuickAccessBlockBinding((LinearLayout) rootView, btnReferFriend, txvReferFriend, btnBuyGiftCard, txvBuyGiftCard);
    }
    // getResourceName gives the qualified name, such as com.solvilin.client:id/txvBuyGiftCard,
    // which makes the error message point at the exact id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
