/*
 * Binds the mypackages_row layout: a FrameLayout root with nine views below it. These are a
 * CardView, two LinearLayouts and six TextViews for package name, site name, status, schedule
 * status, billing cycle and price. Both inflate overloads build the tree and hand it to bind. bind
 * finds the nine views in a fixed order and constructs the binding only if all are present.
 * Otherwise it throws a NullPointerException that names the first absent ID.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

/**
 * Typed handles to the views of mypackages_row.
 */
public final class MypackagesRowBinding implements ViewBinding {
  /**
   * The FrameLayout root. packageCardView is a separate view found below it, unlike
   * mylist_item_row, where the root is the card.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView packageCardView;

  @NonNull
  public final TextView pkgName;

  @NonNull
  public final TextView siteName;

  @NonNull
  public final LinearLayout pkgStatusLayout;

  @NonNull
  public final TextView pkgStatus;

  @NonNull
  public final TextView scheduleStatusText;

  @NonNull
  public final LinearLayout billingAndPriceLayout;

  @NonNull
  public final TextView billingCycle;

  @NonNull
  public final TextView pkgPrice;

  /**
   * Private, so instances come only from bind, after every view has been found non-null.
   */
  private MypackagesRowBinding(@NonNull FrameLayout rootView,
      @NonNull CardView packageCardView,
      @NonNull TextView pkgName,
      @NonNull TextView siteName,
      @NonNull LinearLayout pkgStatusLayout,
      @NonNull TextView pkgStatus,
      @NonNull TextView scheduleStatusText,
      @NonNull LinearLayout billingAndPriceLayout,
      @NonNull TextView billingCycle,
      @NonNull TextView pkgPrice) {
    this.rootView = rootView;
    this.packageCardView = packageCardView;
    this.pkgName = pkgName;
    this.siteName = siteName;
    this.pkgStatusLayout = pkgStatusLayout;
    this.pkgStatus = pkgStatus;
    this.scheduleStatusText = scheduleStatusText;
    this.billingAndPriceLayout = billingAndPriceLayout;
    this.billingCycle = billingCycle;
    this.pkgPrice = pkgPrice;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MypackagesRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row is not attached and its root gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MypackagesRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters. The manual addView below needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.mypackages_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MypackagesRowBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, so a break leaves the missing one there. For example,
    // if only pkgPrice is absent, eight lookups pass, id ends at R.id.pkgPrice and the exception
    // names it.
    missingId: {
      id = R.id.packageCardView;
      CardView packageCardView = ViewBindings.findChildViewById(rootView, id);
      if (packageCardView == null) {
        break missingId;
      }

      id = R.id.pkgName;
      TextView pkgName = ViewBindings.findChildViewById(rootView, id);
      if (pkgName == null) {
        break missingId;
      }

      id = R.id.siteName;
      TextView siteName = ViewBindings.findChildViewById(rootView, id);
      if (siteName == null) {
        break missingId;
      }

      id = R.id.pkgStatusLayout;
      LinearLayout pkgStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (pkgStatusLayout == null) {
        break missingId;
      }

      id = R.id.pkgStatus;
      TextView pkgStatus = ViewBindings.findChildViewById(rootView, id);
      if (pkgStatus == null) {
        break missingId;
      }

      id = R.id.scheduleStatusText;
      TextView scheduleStatusText = ViewBindings.findChildViewById(rootView, id);
      if (scheduleStatusText == null) {
        break missingId;
      }

      // Every lookup starts from rootView, not from the container found before it. billingCycle is
      // found anywhere below the root, not only inside billingAndPriceLayout.
      id = R.id.billingAndPriceLayout;
      LinearLayout billingAndPriceLayout = ViewBindings.findChildViewById(rootView, id);
      if (billingAndPriceLayout == null) {
        break missingId;
      }

      id = R.id.billingCycle;
      TextView billingCycle = ViewBindings.findChildViewById(rootView, id);
      if (billingCycle == null) {
        break missingId;
      }

      id = R.id.pkgPrice;
      TextView pkgPrice = ViewBindings.findChildViewById(rootView, id);
      if (pkgPrice == null) {
        break missingId;
      }

      // The cast to FrameLayout happens only after all nine lookups succeed. A root of another
      // type then raises ClassCastException.
      return new MypackagesRowBinding((FrameLayout) rootView, packageCardView, pkgName, siteName, pkgStatusLayout, pkgStatus, scheduleStatusText, billingAndPriceLayout, billingCycle, pkgPrice);
    }
    // getResourceName renders the stored int ID as package:id/entry for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
