/*
 * Wraps an inflated activity_landing_screen tree, exposing a FrameLayout root and seventeen child
 * views as final fields. These include buttons, help and support text, logo and background images,
 * a VideoView in its frame, and a ViewPager paired with a CirclePageIndicator. Both inflate
 * overloads delegate to bind, which finds each child by id in a fixed order. It calls the private
 * constructor only when all seventeen exist; the first missing id aborts the search and is
 * reported through a NullPointerException carrying its resource name.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.viewpagerindicator.CirclePageIndicator;
import com.solvilin.client.R;

/**
 * Every public field is final and assigned once in the constructor, so the references stay fixed
 * for the life of the binding even if the views are later removed from the hierarchy.
 */
public final class ActivityLandingScreenBinding implements ViewBinding {
  /**
   * The FrameLayout that bind was given; getRoot returns it with that type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout btmLayout;

  @NonNull
  public final Button btnIamACurrentMember;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final Button btnSignUp;

  /**
   * Its type is the indicator class imported from com.viewpagerindicator, so the view with this id
   * must be that class for the assignment in bind to succeed.
   */
  @NonNull
  public final CirclePageIndicator circlePageIndicator;

  @NonNull
  public final TextView contactSupport;

  @NonNull
  public final ImageView landingBgImageView;

  @NonNull
  public final ImageView landingLogo;

  @NonNull
  public final LinearLayout landingLogoLayout;

  @NonNull
  public final TextView needHelp;

  @NonNull
  public final LinearLayout needHelpContactSupportLayout;

  /**
   * Typed FrameLayout and separate from the progressBar field; bind requires both to exist.
   */
  @NonNull
  public final FrameLayout nyscProgressBarLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FrameLayout videoLayout;

  @NonNull
  public final VideoView videoView;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final FrameLayout viewPagerLayout;

  /**
   * Called only from bind with seventeen non-null children; it stores them and checks nothing.
   */
  private ActivityLandingScreenBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout btmLayout, @NonNull Button btnIamACurrentMember, @NonNull Button btnLogin, @NonNull Button btnSignUp, @NonNull CirclePageIndicator circlePageIndicator, @NonNull TextView contactSupport, @NonNull ImageView landingBgImageView, @NonNull ImageView landingLogo, @NonNull LinearLayout landingLogoLayout, @NonNull TextView needHelp, @NonNull LinearLayout needHelpContactSupportLayout, @NonNull FrameLayout nyscProgressBarLayout, @NonNull ProgressBar progressBar, @NonNull FrameLayout videoLayout, @NonNull VideoView videoView, @NonNull ViewPager viewPager, @NonNull FrameLayout viewPagerLayout) {
    this.rootView = rootView;
    this.btmLayout = btmLayout;
    this.btnIamACurrentMember = btnIamACurrentMember;
    this.btnLogin = btnLogin;
    this.btnSignUp = btnSignUp;
    this.circlePageIndicator = circlePageIndicator;
    this.contactSupport = contactSupport;
    this.landingBgImageView = landingBgImageView;
    this.landingLogo = landingLogo;
    this.landingLogoLayout = landingLogoLayout;
    this.needHelp = needHelp;
    this.needHelpContactSupportLayout = needHelpContactSupportLayout;
    this.nyscProgressBarLayout = nyscProgressBarLayout;
    this.progressBar = progressBar;
    this.videoLayout = videoLayout;
    this.videoView = videoView;
    this.viewPager = viewPager;
    this.viewPagerLayout = viewPagerLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLandingScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes null and false, so the root is inflated without a parent's layout parameters and is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLandingScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The flag is not forwarded, so inflate never attaches here. addView does it instead and needs
    // a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_landing_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLandingScreenBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup breaks out on null, leaving id at the failing id. For example, with videoView
    // absent, the fourteen views before it are found, id is R.id.videoView, and viewPager and
    // viewPagerLayout are never searched.
    missingId: {
      id = R.id.btmLayout;
      LinearLayout btmLayout = ViewBindings.findChildViewById(rootView, id);
      if (btmLayout == null) {
        break missingId;
      }

      id = R.id.btnIamACurrentMember;
      Button btnIamACurrentMember = ViewBindings.findChildViewById(rootView, id);
      if (btnIamACurrentMember == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.btnSignUp;
      Button btnSignUp = ViewBindings.findChildViewById(rootView, id);
      if (btnSignUp == null) {
        break missingId;
      }

      id = R.id.circlePageIndicator;
      CirclePageIndicator circlePageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (circlePageIndicator == null) {
        break missingId;
      }

      id = R.id.contactSupport;
      TextView contactSupport = ViewBindings.findChildViewById(rootView, id);
      if (contactSupport == null) {
        break missingId;
      }

      id = R.id.landingBgImageView;
      ImageView landingBgImageView = ViewBindings.findChildViewById(rootView, id);
      if (landingBgImageView == null) {
        break missingId;
      }

      id = R.id.landingLogo;
      ImageView landingLogo = ViewBindings.findChildViewById(rootView, id);
      if (landingLogo == null) {
        break missingId;
      }

      id = R.id.landingLogoLayout;
      LinearLayout landingLogoLayout = ViewBindings.findChildViewById(rootView, id);
      if (landingLogoLayout == null) {
        break missingId;
      }

      id = R.id.needHelp;
      TextView needHelp = ViewBindings.findChildViewById(rootView, id);
      if (needHelp == null) {
        break missingId;
      }

      id = R.id.needHelpContactSupportLayout;
      LinearLayout needHelpContactSupportLayout = ViewBindings.findChildViewById(rootView, id);
      if (needHelpContactSupportLayout == null) {
        break missingId;
      }

      id = R.id.nyscProgressBarLayout;
      FrameLayout nyscProgressBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (nyscProgressBarLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.videoLayout;
      FrameLayout videoLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoLayout == null) {
        break missingId;
      }

      id = R.id.videoView;
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.viewPagerLayout;
      FrameLayout viewPagerLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerLayout == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other root type fails this cast with a
      // ClassCastException after all lookups succeed.
      return new ActivityLandingScreenBinding((FrameLayout) rootView, btmLayout, btnIamACurrentMember, btnLogin, btnSignUp, circlePageIndicator, contactSupport, landingBgImageView, landingLogo, landingLogoLayout, needHelp, needHelpContactSupportLayout, nyscProgressBarLayout, progressBar, videoLayout, videoView, viewPager, viewPagerLayout);
    }
    // Reached only through a break. getResourceName maps the held id to its entry name for the
    // message, ending in id/videoView in the example above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
