/*
 * Binds nointernet_and_nodata_layout, which has eight views below its root: a RelativeLayout,
 * three LinearLayouts, an ImageView, two TextViews and a Button. Both inflate overloads build the
 * tree and pass it to bind. bind finds the eight views in a fixed order and throws a
 * NullPointerException that names the first absent one. The root is kept as a plain View, so no
 * root type is required, though the lookups still need views below it.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

public final class NointernetAndNodataLayoutBinding implements ViewBinding {
  /**
   * Typed as View rather than a layout class, so getRoot returns View and the cast in bind cannot
   * fail.
   */
  @NonNull
  private final View rootView;

  /**
   * Looked up below the root like every other field, so it is a different object from rootView.
   */
  @NonNull
  public final RelativeLayout noInternetAndNoDataErrorLayout;

  @NonNull
  public final LinearLayout noInternetLL;

  @NonNull
  public final ImageView noInternetLogo;

  @NonNull
  public final TextView noInternetTitle;

  @NonNull
  public final TextView noInternetDescription;

  @NonNull
  public final Button btnTryagain;

  @NonNull
  public final LinearLayout noDataLL;

  @NonNull
  public final LinearLayout purchasePackageLayout;

  private NointernetAndNodataLayoutBinding(@NonNull View rootView, @NonNull RelativeLayout noInternetAndNoDataErrorLayout, @NonNull LinearLayout noInternetLL, @NonNull ImageView noInternetLogo, @NonNull TextView noInternetTitle, @NonNull TextView noInternetDescription, @NonNull Button btnTryagain, @NonNull LinearLayout noDataLL, @NonNull LinearLayout purchasePackageLayout) {
    this.rootView = rootView;
    this.noInternetAndNoDataErrorLayout = noInternetAndNoDataErrorLayout;
    this.noInternetLL = noInternetLL;
    this.noInternetLogo = noInternetLogo;
    this.noInternetTitle = noInternetTitle;
    this.noInternetDescription = noInternetDescription;
    this.btnTryagain = btnTryagain;
    this.noDataLL = noDataLL;
    this.purchasePackageLayout = purchasePackageLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NointernetAndNodataLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout is not attached and its root gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NointernetAndNodataLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters. addView below runs only when attachToParent is
    // true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.nointernet_and_nodata_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NointernetAndNodataLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID of the lookup in progress, so the error path names the first missing
    // view. For example, if btnTryagain is missing, five lookups pass, id stays at
    // R.id.btnTryagain and the message names it.
    missingId: {
      id = R.id.noInternetAndNoDataErrorLayout;
      RelativeLayout noInternetAndNoDataErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (noInternetAndNoDataErrorLayout == null) {
        break missingId;
      }

      id = R.id.noInternetLL;
      LinearLayout noInternetLL = ViewBindings.findChildViewById(rootView, id);
      if (noInternetLL == null) {
        break missingId;
      }

      id = R.id.noInternetLogo;
      ImageView noInternetLogo = ViewBindings.findChildViewById(rootView, id);
      if (noInternetLogo == null) {
        break missingId;
      }

      id = R.id.noInternetTitle;
      TextView noInternetTitle = ViewBindings.findChildViewById(rootView, id);
      if (noInternetTitle == null) {
        break missingId;
      }

      id = R.id.noInternetDescription;
      TextView noInternetDescription = ViewBindings.findChildViewById(rootView, id);
      if (noInternetDescription == null) {
        break missingId;
      }

      id = R.id.btnTryagain;
      Button btnTryagain = ViewBindings.findChildViewById(rootView, id);
      if (btnTryagain == null) {
        break missingId;
      }

      // The no-data views are required just as the no-internet views are, so a layout holding only
      // one of the two sets fails here.
      id = R.id.noDataLL;
      LinearLayout noDataLL = ViewBindings.findChildViewById(rootView, id);
      if (noDataLL == null) {
        break missingId;
      }

      id = R.id.purchasePackageLayout;
      LinearLayout purchasePackageLayout = ViewBindings.findChildViewById(rootView, id);
      if (purchasePackageLayout == null) {
        break missingId;
      }

      // Casting a View to View always succeeds, so once the lookups pass, construction cannot fail
      // here.
      return new NointernetAndNodataLayoutBinding((View) rootView, noInternetAndNoDataErrorLayout, noInternetLL, noInternetLogo, noInternetTitle, noInternetDescription, btnTryagain, noDataLL, purchasePackageLayout);
    }
    // getResourceName converts the stored int ID to its package:id/entry name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
