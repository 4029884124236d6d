/*
 * Binds the help row layout: a LinearLayout root plus five required children, which are a nested
 * layout, question and answer text views, and two plain views. inflate delegates to bind, which
 * finds each child by id in a fixed order and then either constructs the binding or throws, naming
 * the first absent view.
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

/**
 * Typed handles to the views of help_row.
 */
public final class HelpRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout qlayout;

  @NonNull
  public final TextView faqQuestion;

  /**
   * Typed as plain View, like qLine, so bind accepts any widget type carrying this id.
   */
  @NonNull
  public final View arrowBtn;

  @NonNull
  public final View qLine;

  @NonNull
  public final TextView answer;

  private HelpRowBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout qlayout,
      @NonNull TextView faqQuestion,
      @NonNull View arrowBtn,
      @NonNull View qLine,
      @NonNull TextView answer) {
    this.rootView = rootView;
    this.qlayout = qlayout;
    this.faqQuestion = faqQuestion;
    this.arrowBtn = arrowBtn;
    this.qLine = qLine;
    this.answer = answer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HelpRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelpRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so this returns the help_row root. Attachment, when
    // asked for, happens through addView on the next line and needs a non-null parent.
    View root = inflater.inflate(R.layout.help_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HelpRowBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it names the first missing view. With
    // faqQuestion and answer both gone, the error reports faqQuestion.
    missingId: {
      id = R.id.qlayout;
      LinearLayout qlayout = ViewBindings.findChildViewById(rootView, id);
      if (qlayout == null) {
        break missingId;
      }

      id = R.id.faqQuestion;
      TextView faqQuestion = ViewBindings.findChildViewById(rootView, id);
      if (faqQuestion == null) {
        break missingId;
      }

      id = R.id.arrowBtn;
      View arrowBtn = ViewBindings.findChildViewById(rootView, id);
      if (arrowBtn == null) {
        break missingId;
      }

      id = R.id.qLine;
      View qLine = ViewBindings.findChildViewById(rootView, id);
      if (qLine == null) {
        break missingId;
      }

      id = R.id.answer;
      TextView answer = ViewBindings.findChildViewById(rootView, id);
      if (answer == null) {
        break missingId;
      }

      // rootView must be a LinearLayout; another root type throws ClassCastException here.
      return new HelpRowBinding((LinearLayout) rootView, qlayout, faqQuestion, arrowBtn, qLine, answer);
    }
    // Converts the id left by the break into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
