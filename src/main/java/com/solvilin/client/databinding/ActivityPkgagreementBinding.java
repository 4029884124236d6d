/*
 * Binds the activity_pkgagreement layout, a FrameLayout root holding a toolbar, Cancel and Done
 * text views, an editSignature text view, several container views, an agree button, an image view,
 * a SignatureView, a WebView and a progress indicator. inflate produces the view tree and passes
 * its root to bind, which resolves thirteen child views by ID in the order of the fields and
 * constructs the binding only if all are found. Five members, progressBar among them, are typed as
 * plain View, so callers reach only View methods on them unless they cast.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import com.kyanogen.signatureview.SignatureView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

/** Typed handles to the views of activity_pkgagreement. */
public final class ActivityPkgagreementBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView Cancel;

  @NonNull
  public final TextView Done;

  @NonNull
  public final TextView editSignature;

  /**
   * Typed as View rather than a specific layout class, so only View methods such as setVisibility
   * are reachable without a cast; the same holds for the next two fields, signatureLayout and
   * progressBar.
   */
  @NonNull
  public final View addASignatureLayout;

  @NonNull
  public final View showSignatureLayout;

  @NonNull
  public final View pkgAgreementLayout;

  @NonNull
  public final View signatureLayout;

  @NonNull
  public final Button btnAgreeAndProceed;

  @NonNull
  public final ImageView signatureBitmapImage;

  /**
   * Signature drawing view from the com.kyanogen.signatureview library; bind requires it to be
   * present like every other child.
   */
  @NonNull
  public final SignatureView signatureView;

  @NonNull
  public final WebView webView;

  @NonNull
  public final View progressBar;

  private ActivityPkgagreementBinding(@NonNull FrameLayout rootView, @NonNull Toolbar toolbar, @NonNull TextView Cancel, @NonNull TextView Done, @NonNull TextView editSignature, @NonNull View addASignatureLayout, @NonNull View showSignatureLayout, @NonNull View pkgAgreementLayout, @NonNull View signatureLayout, @NonNull Button btnAgreeAndProceed, @NonNull ImageView signatureBitmapImage, @NonNull SignatureView signatureView, @NonNull WebView webView, @NonNull View progressBar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.Cancel = Cancel;
    this.Done = Done;
    this.editSignature = editSignature;
    this.addASignatureLayout = addASignatureLayout;
    this.showSignatureLayout = showSignatureLayout;
    this.pkgAgreementLayout = pkgAgreementLayout;
    this.signatureLayout = signatureLayout;
    this.btnAgreeAndProceed = btnAgreeAndProceed;
    this.signatureBitmapImage = signatureBitmapImage;
    this.signatureView = signatureView;
    this.webView = webView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPkgagreementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPkgagreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false; the addView below attaches it instead, which needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_pkgagreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPkgagreementBinding bind(@NonNull View rootView) {
    int id;
    // Before each of the thirteen lookups id is set to that view's ID, so a break leaves id at the
    // first unresolved one; later lookups are not attempted and only that ID appears in the error.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.Cancel;
      TextView Cancel = ViewBindings.findChildViewById(rootView, id);
      if (Cancel == null) {
        break missingId;
      }

      id = R.id.Done;
      TextView Done = ViewBindings.findChildViewById(rootView, id);
      if (Done == null) {
        break missingId;
      }

      id = R.id.editSignature;
      TextView editSignature = ViewBindings.findChildViewById(rootView, id);
      if (editSignature == null) {
        break missingId;
      }

      id = R.id.addASignatureLayout;
      View addASignatureLayout = ViewBindings.findChildViewById(rootView, id);
      if (addASignatureLayout == null) {
        break missingId;
      }

      id = R.id.showSignatureLayout;
      View showSignatureLayout = ViewBindings.findChildViewById(rootView, id);
      if (showSignatureLayout == null) {
        break missingId;
      }

      id = R.id.pkgAgreementLayout;
      View pkgAgreementLayout = ViewBindings.findChildViewById(rootView, id);
      if (pkgAgreementLayout == null) {
        break missingId;
      }

      id = R.id.signatureLayout;
      View signatureLayout = ViewBindings.findChildViewById(rootView, id);
      if (signatureLayout == null) {
        break missingId;
      }

      id = R.id.btnAgreeAndProceed;
      Button btnAgreeAndProceed = ViewBindings.findChildViewById(rootView, id);
      if (btnAgreeAndProceed == null) {
        break missingId;
      }

      id = R.id.signatureBitmapImage;
      ImageView signatureBitmapImage = ViewBindings.findChildViewById(rootView, id);
      if (signatureBitmapImage == null) {
        break missingId;
      }

      id = R.id.signatureView;
      SignatureView signatureView = ViewBindings.findChildViewById(rootView, id);
      if (signatureView == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // The result is accepted as any View, so this check fails only when no view with this ID
      // exists, never because of the view's class.
      View progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root must be a FrameLayout or this cast throws ClassCastException; argument order
      // matches the constructor's parameters, and since Cancel, Done and editSignature share a
      // type, swapping them would compile but bind the wrong widgets.
      return new ActivityPkgagreementBinding((FrameLayout) rootView, toolbar, Cancel, Done, editSignature, addASignatureLayout, showSignatureLayout, pkgAgreementLayout, signatureLayout, btnAgreeAndProceed, signatureBitmapImage, signatureView, webView, progressBar);
    }
    // Reports the package:type/name of the ID left by the break and throws NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
