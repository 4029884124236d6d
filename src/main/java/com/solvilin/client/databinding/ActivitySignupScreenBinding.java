package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import com.google.android.material.textfield.TextInputLayout;
import com.hbb20.CountryCodePicker;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

/** Typed handles to the views of activity_signup_screen. */
public final class ActivitySignupScreenBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same view that was passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Typed as the androidx NestedScrollView rather than a plain View, so its scrolling methods can
   * be used without a cast.
   */
  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final Button btnNext;

  /**
   * bind requires this button like every other view, so a layout without it cannot be bound at
   * all.
   */
  @NonNull
  public final Button btnTryagain;

  /**
   * A CountryCodePicker from the com.hbb20 library. bind finds it by ID like the other views, and
   * the type check happens only through the assignment.
   */
  @NonNull
  public final CountryCodePicker ccp;

  /**
   * The six input fields are typed as EditText. Any EditText subclass in the layout also passes
   * the assignment check in bind.
   */
  @NonNull
  public final EditText firstNameTextInputEditText;

  @NonNull
  public final EditText lastNameTextInputEditText;

  @NonNull
  public final EditText emailAddressTextInputEditText;

  @NonNull
  public final EditText phoneNumberInputEditText;

  @NonNull
  public final EditText createPasswordTextInputEditText;

  @NonNull
  public final EditText confirmPasswordTextInputEditText;

  /**
   * Bound through its own ID. phoneNumberInputEditText is looked up separately, so neither field
   * is reached through the other.
   */
  @NonNull
  public final TextInputLayout phoneNumberInputLayout;

  /**
   * Each error label is a separate TextView with its own ID. bind does not link any label to its
   * input field.
   */
  @NonNull
  public final TextView fNameErrorTextview;

  @NonNull
  public final TextView lNameErrorTextview;

  @NonNull
  public final TextView emailErrorTextview;

  @NonNull
  public final TextView phoneErrorTextview;

  @NonNull
  public final TextView createNewPasswordLengthError;

  @NonNull
  public final TextView confirmNewPasswordLengthError;

  /**
   * Required like the error labels, so removing it from the layout makes every bind call throw.
   */
  @NonNull
  public final TextView signUpTextView;

  /**
   * The six underline views are held as plain View. bind checks no type narrower than View for
   * them, so any widget with the matching ID is accepted.
   */
  @NonNull
  public final View fNameViewLine;

  @NonNull
  public final View lNameViewLine;

  @NonNull
  public final View emailLine;

  @NonNull
  public final View phoneLine;

  @NonNull
  public final View createPasswordLine;

  @NonNull
  public final View confirmPasswordLine;

  /**
   * Typed as plain View. Whatever container carries this ID in the layout is accepted, and callers
   * reach only View methods without a cast.
   */
  @NonNull
  public final View phoneLayout;

  /**
   * A plain View, so bind checks nothing about its type beyond the ID match.
   */
  @NonNull
  public final View noInternetLayout;

  @NonNull
  public final View recordNotFoundLayout;

  /**
   * Unlike the ProgressBar fields in the other bindings, this one is a plain View, so ProgressBar
   * methods need an explicit cast.
   */
  @NonNull
  public final View progressBar;

  /**
   * Private, so bind is the only way to create an instance. Every argument has already passed a
   * null check there.
   */
  private ActivitySignupScreenBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull NestedScrollView nestedScrollView, @NonNull Button btnNext, @NonNull Button btnTryagain, @NonNull CountryCodePicker ccp, @NonNull EditText firstNameTextInputEditText, @NonNull EditText lastNameTextInputEditText, @NonNull EditText emailAddressTextInputEditText, @NonNull EditText phoneNumberInputEditText, @NonNull EditText createPasswordTextInputEditText, @NonNull EditText confirmPasswordTextInputEditText, @NonNull TextInputLayout phoneNumberInputLayout, @NonNull TextView fNameErrorTextview, @NonNull TextView lNameErrorTextview, @NonNull TextView emailErrorTextview, @NonNull TextView phoneErrorTextview, @NonNull TextView createNewPasswordLengthError, @NonNull TextView confirmNewPasswordLengthError, @NonNull TextView signUpTextView, @NonNull View fNameViewLine, @NonNull View lNameViewLine, @NonNull View emailLine, @NonNull View phoneLine, @NonNull View createPasswordLine, @NonNull View confirmPasswordLine, @NonNull View phoneLayout, @NonNull View noInternetLayout, @NonNull View recordNotFoundLayout, @NonNull View progressBar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.nestedScrollView = nestedScrollView;
    this.btnNext = btnNext;
    this.btnTryagain = btnTryagain;
    this.ccp = ccp;
    this.firstNameTextInputEditText = firstNameTextInputEditText;
    this.lastNameTextInputEditText = lastNameTextInputEditText;
    this.emailAddressTextInputEditText = emailAddressTextInputEditText;
    this.phoneNumberInputEditText = phoneNumberInputEditText;
    this.createPasswordTextInputEditText = createPasswordTextInputEditText;
    this.confirmPasswordTextInputEditText = confirmPasswordTextInputEditText;
    this.phoneNumberInputLayout = phoneNumberInputLayout;
    this.fNameErrorTextview = fNameErrorTextview;
    this.lNameErrorTextview = lNameErrorTextview;
    this.emailErrorTextview = emailErrorTextview;
    this.phoneErrorTextview = phoneErrorTextview;
    this.createNewPasswordLengthError = createNewPasswordLengthError;
    this.confirmNewPasswordLengthError = confirmNewPasswordLengthError;
    this.signUpTextView = signUpTextView;
    this.fNameViewLine = fNameViewLine;
    this.lNameViewLine = lNameViewLine;
    this.emailLine = emailLine;
    this.phoneLine = phoneLine;
    this.createPasswordLine = createPasswordLine;
    this.confirmPasswordLine = confirmPasswordLine;
    this.phoneLayout = phoneLayout;
    this.noInternetLayout = noInternetLayout;
    this.recordNotFoundLayout = recordNotFoundLayout;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignupScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching. The root therefore gets no layout params from
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignupScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so parent only supplies layout params.
    // The explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_signup_screen, parent, false);
    // A null parent with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignupScreenBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block while id still holds the ID just tried.
    // For example, if only recordNotFoundLayout is absent, the 27 lookups before it succeed and id
    // equals R.id.recordNotFoundLayout when the break fires.
    missingId: {
      id = R.id.toolbar;
      // The result type is inferred from the variable, so a view with this ID but of another class
      // throws ClassCastException at the assignment instead of breaking out.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.btnNext;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnTryagain;
      Button btnTryagain = ViewBindings.findChildViewById(rootView, id);
      if (btnTryagain == null) {
        break missingId;
      }

      id = R.id.ccp;
      // Runs only after the five earlier lookups have succeeded. The order of these steps decides
      // which missing ID gets reported when several are absent.
      CountryCodePicker ccp = ViewBindings.findChildViewById(rootView, id);
      if (ccp == null) {
        break missingId;
      }

      id = R.id.firstNameTextInputEditText;
      EditText firstNameTextInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (firstNameTextInputEditText == null) {
        break missingId;
      }

      id = R.id.lastNameTextInputEditText;
      EditText lastNameTextInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (lastNameTextInputEditText == null) {
        break missingId;
      }

      id = R.id.emailAddressTextInputEditText;
      EditText emailAddressTextInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailAddressTextInputEditText == null) {
        break missingId;
      }

      id = R.id.phoneNumberInputEditText;
      EditText phoneNumberInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberInputEditText == null) {
        break missingId;
      }

      id = R.id.createPasswordTextInputEditText;
      EditText createPasswordTextInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (createPasswordTextInputEditText == null) {
        break missingId;
      }

      id = R.id.confirmPasswordTextInputEditText;
      EditText confirmPasswordTextInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordTextInputEditText == null) {
        break missingId;
      }

      id = R.id.phoneNumberInputLayout;
      TextInputLayout phoneNumberInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumberInputLayout == null) {
        break missingId;
      }

      id = R.id.fNameErrorTextview;
      TextView fNameErrorTextview = ViewBindings.findChildViewById(rootView, id);
      if (fNameErrorTextview == null) {
        break missingId;
      }

      id = R.id.lNameErrorTextview;
      TextView lNameErrorTextview = ViewBindings.findChildViewById(rootView, id);
      if (lNameErrorTextview == null) {
        break missingId;
      }

      id = R.id.emailErrorTextview;
      TextView emailErrorTextview = ViewBindings.findChildViewById(rootView, id);
      if (emailErrorTextview == null) {
        break missingId;
      }

      id = R.id.phoneErrorTextview;
      TextView phoneErrorTextview = ViewBindings.findChildViewById(rootView, id);
      if (phoneErrorTextview == null) {
        break missingId;
      }

      id = R.id.createNewPasswordLengthError;
      TextView createNewPasswordLengthError = ViewBindings.findChildViewById(rootView, id);
      if (createNewPasswordLengthError == null) {
        break missingId;
      }

      id = R.id.confirmNewPasswordLengthError;
      TextView confirmNewPasswordLengthError = ViewBindings.findChildViewById(rootView, id);
      if (confirmNewPasswordLengthError == null) {
        break missingId;
      }

      id = R.id.signUpTextView;
      TextView signUpTextView = ViewBindings.findChildViewById(rootView, id);
      if (signUpTextView == null) {
        break missingId;
      }

      id = R.id.fNameViewLine;
      View fNameViewLine = ViewBindings.findChildViewById(rootView, id);
      if (fNameViewLine == null) {
        break missingId;
      }

      id = R.id.lNameViewLine;
      View lNameViewLine = ViewBindings.findChildViewById(rootView, id);
      if (lNameViewLine == null) {
        break missingId;
      }

      id = R.id.emailLine;
      View emailLine = ViewBindings.findChildViewById(rootView, id);
      if (emailLine == null) {
        break missingId;
      }

      id = R.id.phoneLine;
      View phoneLine = ViewBindings.findChildViewById(rootView, id);
      if (phoneLine == null) {
        break missingId;
      }

      id = R.id.createPasswordLine;
      View createPasswordLine = ViewBindings.findChildViewById(rootView, id);
      if (createPasswordLine == null) {
        break missingId;
      }

      id = R.id.confirmPasswordLine;
      View confirmPasswordLine = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordLine == null) {
        break missingId;
      }

      id = R.id.phoneLayout;
      View phoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneLayout == null) {
        break missingId;
      }

      id = R.id.noInternetLayout;
      View noInternetLayout = ViewBindings.findChildViewById(rootView, id);
      if (noInternetLayout == null) {
        break missingId;
      }

      id = R.id.recordNotFoundLayout;
      View recordNotFoundLayout = ViewBindings.findChildViewById(rootView, id);
      if (recordNotFoundLayout == null) {
        break missingId;
      }

      // The last lookup. Reaching the return below means all 29 views were found.
      id = R.id.progressBar;
      View progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout. That check happens only after
      // all the child lookups have passed.
      return new ActivitySignupScreenBinding((LinearLayout) rootView, toolbar, nestedScrollView, btnNext, btnTryagain, ccp, firstNameTextInputEditText, lastNameTextInputEditText, emailAddressTextInputEditText, phoneNumberInputEditText, createPasswordTextInputEditText, confirmPasswordTextInputEditText, phoneNumberInputLayout, fNameErrorTextview, lNameErrorTextview, emailErrorTextview, phoneErrorTextview, createNewPasswordLengthError, confirmNewPasswordLengthError, signUpTextView, fNameViewLine, lNameViewLine, emailLine, phoneLine, createPasswordLine, confirmPasswordLine, phoneLayout, noInternetLayout, recordNotFoundLayout, progressBar);
    }
    // Resolves the numeric ID to its full package:type/entry name so the message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
