/*
 * Binds the intro offer packages block. Its LinearLayout root holds two groups of required views:
 * a no-active-packages layout with its button, and an intro offer layout with title, price,
 * description and button. Both inflate overloads end in bind, which resolves the seven children in
 * that order. bind returns a binding only when every one exists and otherwise throws, naming the
 * first absent id. The binding exposes both groups and sets no visibility on either.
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

public final class IntroofferPackagesBlockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both groups are present in every binding; this class does not choose which one shows.
   */
  @NonNull
  public final LinearLayout noActivePackagesLayout;

  @NonNull
  public final Button btnNoActPackages;

  @NonNull
  public final LinearLayout introOfferLayout;

  @NonNull
  public final TextView introOfferTitle;

  @NonNull
  public final TextView introOfferPrice;

  @NonNull
  public final TextView introOfferDescription;

  @NonNull
  public final Button btnIntroOffer;

  /**
   * Called only from bind, after all seven lookups succeed.
   */
  private IntroofferPackagesBlockBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout noActivePackagesLayout, @NonNull Button btnNoActPackages, @NonNull LinearLayout introOfferLayout, @NonNull TextView introOfferTitle, @NonNull TextView introOfferPrice, @NonNull TextView introOfferDescription, @NonNull Button btnIntroOffer) {
    this.rootView = rootView;
    this.noActivePackagesLayout = noActivePackagesLayout;
    this.btnNoActPackages = btnNoActPackages;
    this.introOfferLayout = introOfferLayout;
    this.introOfferTitle = introOfferTitle;
    this.introOfferPrice = introOfferPrice;
    this.introOfferDescription = introOfferDescription;
    this.btnIntroOffer = btnIntroOffer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IntroofferPackagesBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IntroofferPackagesBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this layout's root, not the parent. Attachment
    // follows through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.introoffer_packages_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IntroofferPackagesBlockBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup so a break carries it out. If introOfferTitle is the first
    // null, the message names introOfferTitle even when later views are also missing.
    missingId: {
      id = R.id.noActivePackagesLayout;
      LinearLayout noActivePackagesLayout = ViewBindings.findChildViewById(rootView, id);
      if (noActivePackagesLayout == null) {
        break missingId;
      }

      id = R.id.btnNoActPackages;
      Button btnNoActPackages = ViewBindings.findChildViewById(rootView, id);
      if (btnNoActPackages == null) {
        break missingId;
      }

      id = R.id.introOfferLayout;
      LinearLayout introOfferLayout = ViewBindings.findChildViewById(rootView, id);
      if (introOfferLayout == null) {
        break missingId;
      }

      id = R.id.introOfferTitle;
      TextView introOfferTitle = ViewBindings.findChildViewById(rootView, id);
      if (introOfferTitle == null) {
        break missingId;
      }

      id = R.id.introOfferPrice;
      TextView introOfferPrice = ViewBindings.findChildViewById(rootView, id);
      if (introOfferPrice == null) {
        break missingId;
      }

      id = R.id.introOfferDescription;
      TextView introOfferDescription = ViewBindings.findChildViewById(rootView, id);
      if (introOfferDescription == null) {
        break missingId;
      }

      id = R.id.btnIntroOffer;
      Button btnIntroOffer = ViewBindings.findChildViewById(rootView, id);
      if (btnIntroOffer == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new IntroofferPackagesBlockBinding((LinearLayout) rootView, noActivePackagesLayout, btnNoActPackages, introOfferLayout, introOfferTitle, introOfferPrice, introOfferDescription, btnIntroOffer);
    }
    // Looks up the resource name of the first missing id so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
