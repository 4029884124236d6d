/*
 * Binds the package purchase layout: a toolbar, a progress bar, the text views pkgName,
 * pkgDescription and pkgPrice, and the btnPurchase button. inflate creates the tree and passes its
 * root to bind; bind can also be called on an existing tree. bind resolves the six ids in the
 * order of the fields and either returns a binding with all of them set or throws, naming the
 * first missing id.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

public final class ActivityBuyPackageDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView pkgName;

  @NonNull
  public final TextView pkgDescription;

  @NonNull
  public final TextView pkgPrice;

  @NonNull
  public final Button btnPurchase;

  /**
   * Only bind calls this, after every lookup has succeeded; the arguments come in the same order
   * as the lookups.
   */
  private ActivityBuyPackageDetailBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull ProgressBar progressBar, @NonNull TextView pkgName, @NonNull TextView pkgDescription, @NonNull TextView pkgPrice, @NonNull Button btnPurchase) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.progressBar = progressBar;
    this.pkgName = pkgName;
    this.pkgDescription = pkgDescription;
    this.pkgPrice = pkgPrice;
    this.btnPurchase = btnPurchase;
  }

  /**
   * The same object bind received, now typed as LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBuyPackageDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBuyPackageDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This is the only layout the class inflates, yet bind does not check where a view came from,
    // only that the six ids are present with the right types.
    View root = inflater.inflate(R.layout.activity_buy_package_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBuyPackageDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.pkgName;
      TextView pkgName = ViewBindings.findChildViewById(rootView, id);
      if (pkgName == null) {
        break missingId;
      }

      id = R.id.pkgDescription;
      TextView pkgDescription = ViewBindings.findChildViewById(rootView, id);
      if (pkgDescription == null) {
        break missingId;
      }

      id = R.id.pkgPrice;
      TextView pkgPrice = ViewBindings.findChildViewById(rootView, id);
      if (pkgPrice == null) {
        break missingId;
      }

      // btnPurchase is looked up last, so a layout that lacks both it and the toolbar reports the
      // toolbar.
      id = R.id.btnPurchase;
      Button btnPurchase = ViewBindings.findChildViewById(rootView, id);
      if (btnPurchase == null) {
        break missingId;
      }

      return new ActivityBuyPackageDetailBinding((LinearLayout) rootView, toolbar, progressBar, pkgName, pkgDescription, pkgPrice, btnPurchase);
    }
    // Resolving the name needs the id to exist in the app's resources; it does, since each id
    // comes from R.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
