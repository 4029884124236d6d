package com.solvilin.client.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.solvilin.client.R;

/**
 * Typed handles to the views of nointernet_and_nodata_layout. The screens bind it from their own
 * root, where the layout is included, so every view is looked up by id under the given root (the
 * included layout's root among them) and the root is not cast.
 */
public final class NointernetAndNodataLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout noInternetAndNoDataErrorLayout;

  @NonNull
  public final ImageView noInternetLogo;

  @NonNull
  public final TextView noInternetTitle;

  @NonNull
  public final TextView noInternetDescription;

  @NonNull
  public final Button btnTryagain;

  @NonNull
  public final LinearLayout purchasePackageLayout;

  private NointernetAndNodataLayoutBinding(@NonNull View rootView,
      @NonNull LinearLayout noInternetAndNoDataErrorLayout,
      @NonNull ImageView noInternetLogo,
      @NonNull TextView noInternetTitle,
      @NonNull TextView noInternetDescription,
      @NonNull Button btnTryagain,
      @NonNull LinearLayout purchasePackageLayout) {
    this.rootView = rootView;
    this.noInternetAndNoDataErrorLayout = noInternetAndNoDataErrorLayout;
    this.noInternetLogo = noInternetLogo;
    this.noInternetTitle = noInternetTitle;
    this.noInternetDescription = noInternetDescription;
    this.btnTryagain = btnTryagain;
    this.purchasePackageLayout = purchasePackageLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NointernetAndNodataLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.noInternetAndNoDataErrorLayout;
      LinearLayout noInternetAndNoDataErrorLayout = rootView.findViewById(id);
      if (noInternetAndNoDataErrorLayout == null) {
        break missingId;
      }

      id = R.id.noInternetLogo;
      ImageView noInternetLogo = rootView.findViewById(id);
      if (noInternetLogo == null) {
        break missingId;
      }

      id = R.id.noInternetTitle;
      TextView noInternetTitle = rootView.findViewById(id);
      if (noInternetTitle == null) {
        break missingId;
      }

      id = R.id.noInternetDescription;
      TextView noInternetDescription = rootView.findViewById(id);
      if (noInternetDescription == null) {
        break missingId;
      }

      id = R.id.btnTryagain;
      Button btnTryagain = rootView.findViewById(id);
      if (btnTryagain == null) {
        break missingId;
      }

      id = R.id.purchasePackageLayout;
      LinearLayout purchasePackageLayout = rootView.findViewById(id);
      if (purchasePackageLayout == null) {
        break missingId;
      }

      return new NointernetAndNodataLayoutBinding(rootView, noInternetAndNoDataErrorLayout,
          noInternetLogo, noInternetTitle, noInternetDescription, btnTryagain,
          purchasePackageLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
