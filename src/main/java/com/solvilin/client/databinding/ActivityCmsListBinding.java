/*
 * Binds the CMS list layout, whose root must be a RelativeLayout, to 32 non-null typed fields.
 * These are a toolbar and its title view, mainLayout, eight row groups that each pair a
 * LinearLayout with a TextView and an arrow ImageView, a left icon, two RelativeLayout containers,
 * the rvCmsList RecyclerView and a progress bar. Both inflate overloads end in bind, which looks
 * every view up by id in declaration order. It builds the object only when all are found;
 * otherwise it throws, naming the first absent id. The fields are final, so a binding belongs to
 * one view tree.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.solvilin.client.R;

/**
 * Typed handles to the views of activity_cms_list.
 */
public final class ActivityCmsListBinding implements ViewBinding {
  /**
   * The tree's root as bind received it, cast to RelativeLayout; it stays private and is reached
   * through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * An androidx.appcompat Toolbar, so the view with this id must be that class or a subclass; a
   * framework android.widget.Toolbar would fail the cast in bind.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolBarTitle;

  /**
   * bind checks only that a LinearLayout with this id lies somewhere under the root, not which
   * views it contains, so the views listed after it are found by id wherever they sit in the tree.
   */
  @NonNull
  public final LinearLayout mainLayout;

  /**
   * First of eight row groups, each bound as a LinearLayout, a TextView and an ImageView ending in
   * Arrow; renaming one member of a group in the layout makes bind fail at that member.
   */
  @NonNull
  public final LinearLayout mostRecentLayout;

  /**
   * The one view among the row groups with no counterpart in the other seven; bind looks it up
   * between mostRecentLayout and mostRecentTextView.
   */
  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final TextView mostRecentTextView;

  @NonNull
  public final ImageView mostRecentArrow;

  /**
   * From here the seven groups are named all…, and each keeps the same Layout, TextView, Arrow
   * order in both the fields and the lookups.
   */
  @NonNull
  public final LinearLayout allCategoriesLayout;

  @NonNull
  public final TextView allCategoriesTextView;

  @NonNull
  public final ImageView allCategoriesArrow;

  @NonNull
  public final LinearLayout allMealsLayout;

  @NonNull
  public final TextView allMealsTextView;

  @NonNull
  public final ImageView allMealsArrow;

  @NonNull
  public final LinearLayout allLengthLayout;

  @NonNull
  public final TextView allLengthTextView;

  @NonNull
  public final ImageView allLengthArrow;

  @NonNull
  public final LinearLayout allFocusLayout;

  @NonNull
  public final TextView allFocusTextView;

  @NonNull
  public final ImageView allFocusArrow;

  @NonNull
  public final LinearLayout allIntensityLayout;

  @NonNull
  public final TextView allIntensityTextView;

  @NonNull
  public final ImageView allIntensityArrow;

  @NonNull
  public final LinearLayout allEquipmentLayout;

  @NonNull
  public final TextView allEquipmentTextView;

  @NonNull
  public final ImageView allEquipmentArrow;

  @NonNull
  public final LinearLayout allInstructorsLayout;

  @NonNull
  public final TextView allInstructorsTextView;

  @NonNull
  public final ImageView allInstructorsArrow;

  /**
   * cmsLayout and cmsListCl are both RelativeLayouts; giving either another layout class in the
   * XML makes its assignment in bind throw ClassCastException.
   */
  @NonNull
  public final RelativeLayout cmsLayout;

  /**
   * Bound as a plain RecyclerView; this binding attaches no adapter or layout manager to it.
   */
  @NonNull
  public final RecyclerView rvCmsList;

  @NonNull
  public final RelativeLayout cmsListCl;

  /**
   * Looked up last of the 32 views, so its absence is reported only when every other view is
   * present.
   */
  @NonNull
  public final ProgressBar progressBar;

  /**
   * The call in bind and this signature must list the views in the same positions; many of them
   * share a type, so a swapped pair would still compile and bind the wrong view to a field.
   */
  private ActivityCmsListBinding(@NonNull RelativeLayout rootView, @NonNull Toolbar toolbar, @NonNull TextView toolBarTitle, @NonNull LinearLayout mainLayout, @NonNull LinearLayout mostRecentLayout, @NonNull ImageView leftIcon, @NonNull TextView mostRecentTextView, @NonNull ImageView mostRecentArrow, @NonNull LinearLayout allCategoriesLayout, @NonNull TextView allCategoriesTextView, @NonNull ImageView allCategoriesArrow, @NonNull LinearLayout allMealsLayout, @NonNull TextView allMealsTextView, @NonNull ImageView allMealsArrow, @NonNull LinearLayout allLengthLayout, @NonNull TextView allLengthTextView, @NonNull ImageView allLengthArrow, @NonNull LinearLayout allFocusLayout, @NonNull TextView allFocusTextView, @NonNull ImageView allFocusArrow, @NonNull LinearLayout allIntensityLayout, @NonNull TextView allIntensityTextView, @NonNull ImageView allIntensityArrow, @NonNull LinearLayout allEquipmentLayout, @NonNull TextView allEquipmentTextView, @NonNull ImageView allEquipmentArrow, @NonNull LinearLayout allInstructorsLayout, @NonNull TextView allInstructorsTextView, @NonNull ImageView allInstructorsArrow, @NonNull RelativeLayout cmsLayout, @NonNull RecyclerView rvCmsList, @NonNull RelativeLayout cmsListCl, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.toolBarTitle = toolBarTitle;
    this.mainLayout = mainLayout;
    this.mostRecentLayout = mostRecentLayout;
    this.leftIcon = leftIcon;
    this.mostRecentTextView = mostRecentTextView;
    this.mostRecentArrow = mostRecentArrow;
    this.allCategoriesLayout = allCategoriesLayout;
    this.allCategoriesTextView = allCategoriesTextView;
    this.allCategoriesArrow = allCategoriesArrow;
    this.allMealsLayout = allMealsLayout;
    this.allMealsTextView = allMealsTextView;
    this.allMealsArrow = allMealsArrow;
    this.allLengthLayout = allLengthLayout;
    this.allLengthTextView = allLengthTextView;
    this.allLengthArrow = allLengthArrow;
    this.allFocusLayout = allFocusLayout;
    this.allFocusTextView = allFocusTextView;
    this.allFocusArrow = allFocusArrow;
    this.allIntensityLayout = allIntensityLayout;
    this.allIntensityTextView = allIntensityTextView;
    this.allIntensityArrow = allIntensityArrow;
    this.allEquipmentLayout = allEquipmentLayout;
    this.allEquipmentTextView = allEquipmentTextView;
    this.allEquipmentArrow = allEquipmentArrow;
    this.allInstructorsLayout = allInstructorsLayout;
    this.allInstructorsTextView = allInstructorsTextView;
    this.allInstructorsArrow = allInstructorsArrow;
    this.cmsLayout = cmsLayout;
    this.rvCmsList = rvCmsList;
    this.cmsListCl = cmsListCl;
    this.progressBar = progressBar;
  }

  /**
   * Narrows ViewBinding's View getRoot to RelativeLayout, so callers get the layout type without a
   * cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so no parent layout params are generated for the root until something adds
   * it to a parent.
   */
  @NonNull
  public static ActivityCmsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCmsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the inflater returns the layout's own root, which bind needs;
    // a given parent only supplies layout params until addView attaches the root.
    View root = inflater.inflate(R.layout.activity_cms_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCmsListBinding bind(@NonNull View rootView) {
    // Overwritten before every lookup, so after a break it names the view that could not be found.
    int id;
    // Every failed lookup leaves this block by break; the block ends in a return, so the throw
    // below is reached only that way.
    missingId: {
      // findChildViewById searches below the root and returns null when no view has the id; if the
      // id appears more than once in the tree, only one match is bound.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolBarTitle;
      TextView toolBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolBarTitle == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      // Lookups follow field order: with both mostRecentLayout and progressBar absent, this lookup
      // breaks first and the message names mostRecentLayout, while progressBar is never checked.
      id = R.id.mostRecentLayout;
      LinearLayout mostRecentLayout = ViewBindings.findChildViewById(rootView, id);
      if (mostRecentLayout == null) {
        break missingId;
      }

      id = R.id.leftIcon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.mostRecentTextView;
      TextView mostRecentTextView = ViewBindings.findChildViewById(rootView, id);
      if (mostRecentTextView == null) {
        break missingId;
      }

      id = R.id.mostRecentArrow;
      ImageView mostRecentArrow = ViewBindings.findChildViewById(rootView, id);
      if (mostRecentArrow == null) {
        break missingId;
      }

      id = R.id.allCategoriesLayout;
      LinearLayout allCategoriesLayout = ViewBindings.findChildViewById(rootView, id);
      if (allCategoriesLayout == null) {
        break missingId;
      }

      id = R.id.allCategoriesTextView;
      TextView allCategoriesTextView = ViewBindings.findChildViewById(rootView, id);
      if (allCategoriesTextView == null) {
        break missingId;
      }

      id = R.id.allCategoriesArrow;
      ImageView allCategoriesArrow = ViewBindings.findChildViewById(rootView, id);
      if (allCategoriesArrow == null) {
        break missingId;
      }

      id = R.id.allMealsLayout;
      LinearLayout allMealsLayout = ViewBindings.findChildViewById(rootView, id);
      if (allMealsLayout == null) {
        break missingId;
      }

      id = R.id.allMealsTextView;
      TextView allMealsTextView = ViewBindings.findChildViewById(rootView, id);
      if (allMealsTextView == null) {
        break missingId;
      }

      id = R.id.allMealsArrow;
      ImageView allMealsArrow = ViewBindings.findChildViewById(rootView, id);
      if (allMealsArrow == null) {
        break missingId;
      }

      id = R.id.allLengthLayout;
      LinearLayout allLengthLayout = ViewBindings.findChildViewById(rootView, id);
      if (allLengthLayout == null) {
        break missingId;
      }

      id = R.id.allLengthTextView;
      TextView allLengthTextView = ViewBindings.findChildViewById(rootView, id);
      if (allLengthTextView == null) {
        break missingId;
      }

      id = R.id.allLengthArrow;
      ImageView allLengthArrow = ViewBindings.findChildViewById(rootView, id);
      if (allLengthArrow == null) {
        break missingId;
      }

      id = R.id.allFocusLayout;
      LinearLayout allFocusLayout = ViewBindings.findChildViewById(rootView, id);
      if (allFocusLayout == null) {
        break missingId;
      }

      id = R.id.allFocusTextView;
      TextView allFocusTextView = ViewBindings.findChildViewById(rootView, id);
      if (allFocusTextView == null) {
        break missingId;
      }

      id = R.id.allFocusArrow;
      ImageView allFocusArrow = ViewBindings.findChildViewById(rootView, id);
      if (allFocusArrow == null) {
        break missingId;
      }

      id = R.id.allIntensityLayout;
      LinearLayout allIntensityLayout = ViewBindings.findChildViewById(rootView, id);
      if (allIntensityLayout == null) {
        break missingId;
      }

      id = R.id.allIntensityTextView;
      TextView allIntensityTextView = ViewBindings.findChildViewById(rootView, id);
      if (allIntensityTextView == null) {
        break missingId;
      }

      id = R.id.allIntensityArrow;
      ImageView allIntensityArrow = ViewBindings.findChildViewById(rootView, id);
      if (allIntensityArrow == null) {
        break missingId;
      }

      id = R.id.allEquipmentLayout;
      LinearLayout allEquipmentLayout = ViewBindings.findChildViewById(rootView, id);
      if (allEquipmentLayout == null) {
        break missingId;
      }

      id = R.id.allEquipmentTextView;
      TextView allEquipmentTextView = ViewBindings.findChildViewById(rootView, id);
      if (allEquipmentTextView == null) {
        break missingId;
      }

      id = R.id.allEquipmentArrow;
      ImageView allEquipmentArrow = ViewBindings.findChildViewById(rootView, id);
      if (allEquipmentArrow == null) {
        break missingId;
      }

      id = R.id.allInstructorsLayout;
      LinearLayout allInstructorsLayout = ViewBindings.findChildViewById(rootView, id);
      if (allInstructorsLayout == null) {
        break missingId;
      }

      id = R.id.allInstructorsTextView;
      TextView allInstructorsTextView = ViewBindings.findChildViewById(rootView, id);
      if (allInstructorsTextView == null) {
        break missingId;
      }

      id = R.id.allInstructorsArrow;
      ImageView allInstructorsArrow = ViewBindings.findChildViewById(rootView, id);
      if (allInstructorsArrow == null) {
        break missingId;
      }

      id = R.id.cmsLayout;
      RelativeLayout cmsLayout = ViewBindings.findChildViewById(rootView, id);
      if (cmsLayout == null) {
        break missingId;
      }

      // A view with this id that is not a RecyclerView throws ClassCastException at this
      // assignment instead of breaking out, because the generic result is cast here.
      id = R.id.rvCmsList;
      RecyclerView rvCmsList = ViewBindings.findChildViewById(rootView, id);
      if (rvCmsList == null) {
        break missingId;
      }

      id = R.id.cmsListCl;
      RelativeLayout cmsListCl = ViewBindings.findChildViewById(rootView, id);
      if (cmsListCl == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // All 32 lookups have succeeded; the root cast still throws ClassCastException if the root
      // is not a RelativeLayout, even when every child matched.
      return new ActivityCmsListBinding((RelativeLayout) rootView, toolbar, toolBarTitle, mainLayout, mostRecentLayout, leftIcon, mostRecentTextView, mostRecentArrow, allCategoriesLayout, allCategoriesTextView, allCategoriesArrow, allMealsLayout, allMealsTextView, allMealsArrow, allLengthLayout, allLengthTextView, allLengthArrow, allFocusLayout, allFocusTextView, allFocusArrow, allIntensityLayout, allIntensityTextView, allIntensityArrow, allEquipmentLayout, allEquipmentTextView, allEquipmentArrow, allInstructorsLayout, allInstructorsTextView, allInstructorsArrow, cmsLayout, rvCmsList, cmsListCl, progressBar);
    }
    // getResourceName yields "package:type/name", so a missing cmsListCl gives a message ending in
    // "id/cmsListCl".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
