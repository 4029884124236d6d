/*
 * Holds direct references to the image, title, message and close button of the dialog_milestone
 * layout, so callers need no repeated lookups. Both inflate overloads end in bind. bind resolves
 * the four views under a LinearLayout root in a fixed order. It either returns a fully populated
 * instance or throws on the first view it cannot find.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

public final class DialogMilestoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView milestoneImage;

  @NonNull
  public final TextView milestoneTitle;

  @NonNull
  public final TextView milestoneMessage;

  @NonNull
  public final Button btnClose;

  /**
   * Private, so every instance comes from bind, which has already checked all five references for
   * null.
   */
  private DialogMilestoneBinding(@NonNull LinearLayout rootView, @NonNull ImageView milestoneImage, @NonNull TextView milestoneTitle, @NonNull TextView milestoneMessage, @NonNull Button btnClose) {
    this.rootView = rootView;
    this.milestoneImage = milestoneImage;
    this.milestoneTitle = milestoneTitle;
    this.milestoneMessage = milestoneMessage;
    this.btnClose = btnClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMilestoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMilestoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params suited to that
    // parent without adding the view; attaching is done separately below.
    View root = inflater.inflate(R.layout.dialog_milestone, parent, false);
    // A caller that sets attachToParent must also supply a parent, because addView is then called
    // on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMilestoneBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break out of this block leaves id holding the
    // first view that was absent.
    missingId: {
      id = R.id.milestoneImage;
      ImageView milestoneImage = ViewBindings.findChildViewById(rootView, id);
      if (milestoneImage == null) {
        break missingId;
      }

      id = R.id.milestoneTitle;
      TextView milestoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (milestoneTitle == null) {
        break missingId;
      }

      id = R.id.milestoneMessage;
      TextView milestoneMessage = ViewBindings.findChildViewById(rootView, id);
      if (milestoneMessage == null) {
        break missingId;
      }

      id = R.id.btnClose;
      Button btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      // The cast needs the bound view to be a LinearLayout; any other root type throws
      // ClassCastException even when all four ids were found.
      return new DialogMilestoneBinding((LinearLayout) rootView, milestoneImage, milestoneTitle, milestoneMessage, btnClose);
    }
    // getResourceName turns the int id into package:id/entry form, so a missing close button gives
    // a message ending in id/btnClose.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
