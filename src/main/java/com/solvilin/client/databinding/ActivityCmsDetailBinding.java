/*
 * Binds the views of the activity_cms_detail layout into one object of final, non-null fields, so
 * callers reach each view without looking it up themselves. Either inflate overload inflates the
 * layout and hands its root to bind, and bind can also be called directly on a root already
 * inflated from this layout. bind looks up every required child by id in a fixed order. The first
 * one not found ends the search with a NullPointerException naming its id, so any binding that is
 * returned holds every view. The root must be a RelativeLayout and serves as both getRoot() and
 * mainLayout, and two ids, the progress bar's and the toolbar's, come from library R classes
 * rather than the app's own.
 */
package com.solvilin.client.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.com.stackimageview.customviews.StackImageView;

import com.longtailvideo.jwplayer.JWPlayerView;
import com.solvilin.client.R;
import com.solvilin.client.contentful.android.MarkyMarkView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

/**
 * Holds one reference per view of the layout. All fields are final and set once in the private
 * constructor, so a binding never changes which views it points to, though the views themselves
 * stay mutable and are shared with the view tree.
 */
public final class ActivityCmsDetailBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot(). bind casts the root to RelativeLayout, so
   * the layout's top element has to be one. The same object is also exposed through the public
   * mainLayout field.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This field has the same name as its type. Java keeps type and variable names apart, so the
   * declaration compiles, but inside this class a variable name wins over a type name in
   * expressions, so static members of the JWPlayerView class cannot be reached by that simple name
   * here.
   */
  @NonNull
  public final JWPlayerView JWPlayerView;

  @NonNull
  public final LinearLayout addToListLayout;

  @NonNull
  public final TextView addToListTextView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final TextView btnDirections;

  @NonNull
  public final TextView btnIngredients;

  @NonNull
  public final TextView btnNutrients;

  @NonNull
  public final RelativeLayout carbsLayout;

  @NonNull
  public final TextView carbsTitle;

  @NonNull
  public final TextView carbsValue;

  /**
   * Typed only as View, so the layout may use any widget for this id; callers get just the View
   * methods unless they cast. carbsView, fatView, lineAbovePercentageView, recipeLine, view and
   * the three view* tab fields follow the same rule.
   */
  @NonNull
  public final View carbsView;

  @NonNull
  public final RelativeLayout contentTypeLayout;

  @NonNull
  public final TextView contentTypeName;

  @NonNull
  public final RelativeLayout directionsBtnLayout;

  @NonNull
  public final LinearLayout directionsDetailView;

  @NonNull
  public final LinearLayout durationIntensityLayout;

  @NonNull
  public final RelativeLayout durationLayout;

  @NonNull
  public final TextView durationTitle;

  @NonNull
  public final TextView durationValue;

  @NonNull
  public final RelativeLayout durationViewLayout;

  @NonNull
  public final RelativeLayout equipmentsLayout;

  @NonNull
  public final TextView equipmentsTitle;

  @NonNull
  public final TextView equipmentsValue;

  @NonNull
  public final RelativeLayout fatLayout;

  @NonNull
  public final TextView fatTitle;

  @NonNull
  public final TextView fatValue;

  @NonNull
  public final View fatView;

  @NonNull
  public final RelativeLayout focusLayout;

  @NonNull
  public final TextView focusTitle;

  @NonNull
  public final TextView focusValue;

  @NonNull
  public final RelativeLayout headerAndToolBrLayout;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final RelativeLayout ingredientsBtnLayout;

  @NonNull
  public final LinearLayout ingredientsDetailView;

  @NonNull
  public final RelativeLayout instructorViewLayout;

  @NonNull
  public final RelativeLayout intensityLayout;

  @NonNull
  public final TextView intensityTitle;

  @NonNull
  public final TextView intensityValue;

  @NonNull
  public final View lineAbovePercentageView;

  @NonNull
  public final LinearLayout mMarkDownDescriptionLayout;

  @NonNull
  public final LinearLayout mMarkDownRecipeDescriptionLayout;

  /**
   * One of two MarkyMarkView fields, the other being mMarkDownView. Each needs its own id in the
   * layout, because a lookup returns the first matching view it meets, so a shared id would bind
   * both fields to one widget.
   */
  @NonNull
  public final MarkyMarkView mMarkDownRecipeView;

  @NonNull
  public final MarkyMarkView mMarkDownView;

  /**
   * Not found by id. bind assigns the root view itself here, so this field and getRoot() refer to
   * one object, and this field can never be the cause of a missing-view error.
   */
  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final LinearLayout mainTitleBlockLayout;

  @NonNull
  public final LinearLayout markCompleteAddListLayout;

  @NonNull
  public final LinearLayout markCompleteLayout;

  @NonNull
  public final TextView markCompleteTextView;

  @NonNull
  public final RelativeLayout mealTypeLayout;

  @NonNull
  public final TextView mealTypeTitle;

  @NonNull
  public final TextView mealTypeValue;

  @NonNull
  public final TextView moreIn;

  @NonNull
  public final LinearLayout moreInLayout;

  @NonNull
  public final TextView moreInValue;

  @NonNull
  public final TextView nameTitle;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final ImageView newsCoverImage;

  @NonNull
  public final RelativeLayout nutrientsBtnLayout;

  @NonNull
  public final LinearLayout nutrientsDetailView;

  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final LinearLayout percentageView;

  /**
   * The id for this view is read from a library's R class rather than com.solvilin.client.R, so
   * the layout's ProgressBar must carry that id to be found.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout proteinLayout;

  @NonNull
  public final TextView proteinTitle;

  @NonNull
  public final TextView proteinValue;

  @NonNull
  public final RelativeLayout recipeDurationLayout;

  @NonNull
  public final LinearLayout recipeDurationServingMealTypeParentLayout;

  @NonNull
  public final LinearLayout recipeDurationServingViewLayout;

  @NonNull
  public final TextView recipeDurationValue;

  @NonNull
  public final LinearLayout recipeLayoutView;

  @NonNull
  public final View recipeLine;

  @NonNull
  public final RelativeLayout recipeServingsLayout;

  @NonNull
  public final TextView recipeServingsValue;

  @NonNull
  public final RelativeLayout recipeSpaceLayout;

  @NonNull
  public final RelativeLayout recyclerViewMoreLayout;

  @NonNull
  public final RecyclerView rvMoreVideosList;

  @NonNull
  public final ImageView share;

  @NonNull
  public final TextView showMoreLabel;

  @NonNull
  public final RelativeLayout spaceLayout;

  @NonNull
  public final RelativeLayout spaceLayout1;

  @NonNull
  public final StackImageView stackImageView;

  @NonNull
  public final TextView subTitleLabel;

  @NonNull
  public final RelativeLayout subTitleLabelLayout;

  @NonNull
  public final LinearLayout tabLayouts;

  @NonNull
  public final RelativeLayout titleLabelLayout;

  @NonNull
  public final RelativeLayout toolBarBackLayout;

  /**
   * Declared as the AppCompat Toolbar, so the layout must use the androidx widget. A plain
   * android.widget.Toolbar under the same id would be found but would fail the typed assignment in
   * bind with a ClassCastException.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvInstructorName;

  @NonNull
  public final TextView tvInstructorViewMore;

  /**
   * Exists alongside JWPlayerView and youTubePlayerView. bind requires all three, so the layout
   * must contain each one even if a screen uses only one player at a time.
   */
  @NonNull
  public final WebView videoWebView;

  /**
   * Bound to R.id.view. The name is generic, so find which element it is by searching the layout
   * for that id.
   */
  @NonNull
  public final View view;

  @NonNull
  public final View viewDirections;

  @NonNull
  public final View viewIngredients;

  @NonNull
  public final View viewNutrients;

  /**
   * Last field, matching the last constructor parameter and the last lookup in bind.
   */
  @NonNull
  public final YouTubePlayerView youTubePlayerView;

  /**
   * Private, so instances come only from bind, which passes views it has already checked for null.
   * The parameter order must match the argument list at the end of bind exactly. Many neighbouring
   * parameters share a type (TextView, RelativeLayout, LinearLayout, View), so swapping two would
   * still compile and silently bind the wrong views.
   */
  private ActivityCmsDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull JWPlayerView JWPlayerView, @NonNull LinearLayout addToListLayout,
      @NonNull TextView addToListTextView, @NonNull ImageButton backButton,
      @NonNull TextView btnDirections, @NonNull TextView btnIngredients,
      @NonNull TextView btnNutrients, @NonNull RelativeLayout carbsLayout,
      @NonNull TextView carbsTitle, @NonNull TextView carbsValue, @NonNull View carbsView,
      @NonNull RelativeLayout contentTypeLayout, @NonNull TextView contentTypeName,
      @NonNull RelativeLayout directionsBtnLayout, @NonNull LinearLayout directionsDetailView,
      @NonNull LinearLayout durationIntensityLayout, @NonNull RelativeLayout durationLayout,
      @NonNull TextView durationTitle, @NonNull TextView durationValue,
      @NonNull RelativeLayout durationViewLayout, @NonNull RelativeLayout equipmentsLayout,
      @NonNull TextView equipmentsTitle, @NonNull TextView equipmentsValue,
      @NonNull RelativeLayout fatLayout, @NonNull TextView fatTitle, @NonNull TextView fatValue,
      @NonNull View fatView, @NonNull RelativeLayout focusLayout, @NonNull TextView focusTitle,
      @NonNull TextView focusValue, @NonNull RelativeLayout headerAndToolBrLayout,
      @NonNull LinearLayout headerLayout, @NonNull RelativeLayout ingredientsBtnLayout,
      @NonNull LinearLayout ingredientsDetailView, @NonNull RelativeLayout instructorViewLayout,
      @NonNull RelativeLayout intensityLayout, @NonNull TextView intensityTitle,
      @NonNull TextView intensityValue, @NonNull View lineAbovePercentageView,
      @NonNull LinearLayout mMarkDownDescriptionLayout,
      @NonNull LinearLayout mMarkDownRecipeDescriptionLayout,
      @NonNull MarkyMarkView mMarkDownRecipeView, @NonNull MarkyMarkView mMarkDownView,
      @NonNull RelativeLayout mainLayout, @NonNull LinearLayout mainTitleBlockLayout,
      @NonNull LinearLayout markCompleteAddListLayout, @NonNull LinearLayout markCompleteLayout,
      @NonNull TextView markCompleteTextView, @NonNull RelativeLayout mealTypeLayout,
      @NonNull TextView mealTypeTitle, @NonNull TextView mealTypeValue, @NonNull TextView moreIn,
      @NonNull LinearLayout moreInLayout, @NonNull TextView moreInValue,
      @NonNull TextView nameTitle, @NonNull NestedScrollView nestedScrollView,
      @NonNull ImageView newsCoverImage, @NonNull RelativeLayout nutrientsBtnLayout,
      @NonNull LinearLayout nutrientsDetailView, @NonNull LinearLayout parentLayout,
      @NonNull LinearLayout percentageView, @NonNull ProgressBar progressBar,
      @NonNull RelativeLayout proteinLayout, @NonNull TextView proteinTitle,
      @NonNull TextView proteinValue, @NonNull RelativeLayout recipeDurationLayout,
      @NonNull LinearLayout recipeDurationServingMealTypeParentLayout,
      @NonNull LinearLayout recipeDurationServingViewLayout,
      @NonNull TextView recipeDurationValue, @NonNull LinearLayout recipeLayoutView,
      @NonNull View recipeLine, @NonNull RelativeLayout recipeServingsLayout,
      @NonNull TextView recipeServingsValue, @NonNull RelativeLayout recipeSpaceLayout,
      @NonNull RelativeLayout recyclerViewMoreLayout, @NonNull RecyclerView rvMoreVideosList,
      @NonNull ImageView share, @NonNull TextView showMoreLabel,
      @NonNull RelativeLayout spaceLayout, @NonNull RelativeLayout spaceLayout1,
      @NonNull StackImageView stackImageView, @NonNull TextView subTitleLabel,
      @NonNull RelativeLayout subTitleLabelLayout, @NonNull LinearLayout tabLayouts,
      @NonNull RelativeLayout titleLabelLayout, @NonNull RelativeLayout toolBarBackLayout,
      @NonNull Toolbar toolbar, @NonNull TextView tvInstructorName,
      @NonNull TextView tvInstructorViewMore, @NonNull WebView videoWebView, @NonNull View view,
      @NonNull View viewDirections, @NonNull View viewIngredients, @NonNull View viewNutrients,
      @NonNull YouTubePlayerView youTubePlayerView) {
    // bind passes the same object for rootView and mainLayout, so these two fields always alias
    // one view.
    this.rootView = rootView;
    this.JWPlayerView = JWPlayerView;
    this.addToListLayout = addToListLayout;
    this.addToListTextView = addToListTextView;
    this.backButton = backButton;
    this.btnDirections = btnDirections;
    this.btnIngredients = btnIngredients;
    this.btnNutrients = btnNutrients;
    this.carbsLayout = carbsLayout;
    this.carbsTitle = carbsTitle;
    this.carbsValue = carbsValue;
    this.carbsView = carbsView;
    this.contentTypeLayout = contentTypeLayout;
    this.contentTypeName = contentTypeName;
    this.directionsBtnLayout = directionsBtnLayout;
    this.directionsDetailView = directionsDetailView;
    this.durationIntensityLayout = durationIntensityLayout;
    this.durationLayout = durationLayout;
    this.durationTitle = durationTitle;
    this.durationValue = durationValue;
    this.durationViewLayout = durationViewLayout;
    this.equipmentsLayout = equipmentsLayout;
    this.equipmentsTitle = equipmentsTitle;
    this.equipmentsValue = equipmentsValue;
    this.fatLayout = fatLayout;
    this.fatTitle = fatTitle;
    this.fatValue = fatValue;
    this.fatView = fatView;
    this.focusLayout = focusLayout;
    this.focusTitle = focusTitle;
    this.focusValue = focusValue;
    this.headerAndToolBrLayout = headerAndToolBrLayout;
    this.headerLayout = headerLayout;
    this.ingredientsBtnLayout = ingredientsBtnLayout;
    this.ingredientsDetailView = ingredientsDetailView;
    this.instructorViewLayout = instructorViewLayout;
    this.intensityLayout = intensityLayout;
    this.intensityTitle = intensityTitle;
    this.intensityValue = intensityValue;
    this.lineAbovePercentageView = lineAbovePercentageView;
    this.mMarkDownDescriptionLayout = mMarkDownDescriptionLayout;
    this.mMarkDownRecipeDescriptionLayout = mMarkDownRecipeDescriptionLayout;
    // The recipe markdown view and the general markdown view are separate widgets; keep their
    // assignments paired with the right parameters, since both have the same type.
    this.mMarkDownRecipeView = mMarkDownRecipeView;
    this.mMarkDownView = mMarkDownView;
    this.mainLayout = mainLayout;
    this.mainTitleBlockLayout = mainTitleBlockLayout;
    this.markCompleteAddListLayout = markCompleteAddListLayout;
    this.markCompleteLayout = markCompleteLayout;
    this.markCompleteTextView = markCompleteTextView;
    this.mealTypeLayout = mealTypeLayout;
    this.mealTypeTitle = mealTypeTitle;
    this.mealTypeValue = mealTypeValue;
    this.moreIn = moreIn;
    this.moreInLayout = moreInLayout;
    this.moreInValue = moreInValue;
    this.nameTitle = nameTitle;
    this.nestedScrollView = nestedScrollView;
    this.newsCoverImage = newsCoverImage;
    this.nutrientsBtnLayout = nutrientsBtnLayout;
    this.nutrientsDetailView = nutrientsDetailView;
    this.parentLayout = parentLayout;
    this.percentageView = percentageView;
    this.progressBar = progressBar;
    this.proteinLayout = proteinLayout;
    this.proteinTitle = proteinTitle;
    this.proteinValue = proteinValue;
    this.recipeDurationLayout = recipeDurationLayout;
    this.recipeDurationServingMealTypeParentLayout = recipeDurationServingMealTypeParentLayout;
    this.recipeDurationServingViewLayout = recipeDurationServingViewLayout;
    this.recipeDurationValue = recipeDurationValue;
    this.recipeLayoutView = recipeLayoutView;
    this.recipeLine = recipeLine;
    this.recipeServingsLayout = recipeServingsLayout;
    this.recipeServingsValue = recipeServingsValue;
    this.recipeSpaceLayout = recipeSpaceLayout;
    this.recyclerViewMoreLayout = recyclerViewMoreLayout;
    this.rvMoreVideosList = rvMoreVideosList;
    this.share = share;
    this.showMoreLabel = showMoreLabel;
    this.spaceLayout = spaceLayout;
    this.spaceLayout1 = spaceLayout1;
    this.stackImageView = stackImageView;
    this.subTitleLabel = subTitleLabel;
    this.subTitleLabelLayout = subTitleLabelLayout;
    this.tabLayouts = tabLayouts;
    this.titleLabelLayout = titleLabelLayout;
    this.toolBarBackLayout = toolBarBackLayout;
    this.toolbar = toolbar;
    this.tvInstructorName = tvInstructorName;
    this.tvInstructorViewMore = tvInstructorViewMore;
    this.videoWebView = videoWebView;
    this.view = view;
    this.viewDirections = viewDirections;
    this.viewIngredients = viewIngredients;
    this.viewNutrients = viewNutrients;
    this.youTubePlayerView = youTubePlayerView;
  }

  /**
   * Implements ViewBinding.getRoot. The return type narrows View to RelativeLayout, which the
   * language allows for an overriding method.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the stored root without any lookup; the object is the same on every call.
    return rootView;
  }

  /**
   * Convenience overload with no parent and no attaching. Without a parent, LayoutInflater cannot
   * build parent-specific layout params from the root's layout_ attributes, so those attributes
   * are dropped. Use the three-argument overload when a parent is known.
   */
  @NonNull
  public static ActivityCmsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates, so the lookup and failure behaviour is exactly that of bind.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, optionally adds it to parent, then binds it. When attachToParent is true,
   * parent must be non-null, because the root is added to it directly.
   */
  @NonNull
  public static ActivityCmsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that inflate returns the layout's own root. With true,
    // inflate would return parent instead, and bind would then search and cast the wrong view.
    // parent is still passed so the root receives layout params suited to that parent.
    View root = inflater.inflate(R.layout.activity_cms_detail, parent, false);
    // Attaching is done by hand, after inflation, only when asked for, so the value returned by
    // inflate stays the layout root in both cases.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching. If a required id is missing, the exception is thrown after
    // the root may already have been added to parent.
    return bind(root);
  }

  /**
   * Works on any root inflated from this layout, not only one produced by inflate here. rootView
   * must be a RelativeLayout, and every listed id must appear among its descendants with a
   * compatible type, or the method throws instead of returning.
   */
  @NonNull
  public static ActivityCmsDetailBinding bind(@NonNull View rootView) {
    // Holds the resource id of the lookup in progress. It is declared outside the labelled block
    // so that, after a break, it still names the view that was not found.
    int id;
    // Labelled block: a failed lookup breaks out of it, skipping the return, and control falls
    // through to the exception below. A fully successful run leaves the block only through the
    // return at its end.
    missingId: {
      // Lookups run in this fixed order and stop at the first miss, so when several ids are absent
      // only the earliest is reported. For example, a layout lacking both btnIngredients and share
      // fails naming btnIngredients, and the share lookup never runs.
      id = R.id.JWPlayerView;
      // findChildViewById returns null when no descendant carries the id. The result is cast to
      // the declared type on assignment, so a view of the wrong class throws ClassCastException
      // here rather than the missing-view error.
      JWPlayerView JWPlayerView = ViewBindings.findChildViewById(rootView, id);
      // Each check follows the same pattern: id was set just before the lookup, so breaking here
      // leaves id pointing at this view.
      if (JWPlayerView == null) {
        break missingId;
      }

      id = R.id.addToListLayout;
      LinearLayout addToListLayout = ViewBindings.findChildViewById(rootView, id);
      if (addToListLayout == null) {
        break missingId;
      }

      id = R.id.addToListTextView;
      TextView addToListTextView = ViewBindings.findChildViewById(rootView, id);
      if (addToListTextView == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.btnDirections;
      TextView btnDirections = ViewBindings.findChildViewById(rootView, id);
      if (btnDirections == null) {
        break missingId;
      }

      id = R.id.btnIngredients;
      TextView btnIngredients = ViewBindings.findChildViewById(rootView, id);
      if (btnIngredients == null) {
        break missingId;
      }

      id = R.id.btnNutrients;
      TextView btnNutrients = ViewBindings.findChildViewById(rootView, id);
      if (btnNutrients == null) {
        break missingId;
      }

      id = R.id.carbsLayout;
      RelativeLayout carbsLayout = ViewBindings.findChildViewById(rootView, id);
      if (carbsLayout == null) {
        break missingId;
      }

      id = R.id.carbsTitle;
      TextView carbsTitle = ViewBindings.findChildViewById(rootView, id);
      if (carbsTitle == null) {
        break missingId;
      }

      id = R.id.carbsValue;
      TextView carbsValue = ViewBindings.findChildViewById(rootView, id);
      if (carbsValue == null) {
        break missingId;
      }

      id = R.id.carbsView;
      // A plain View lookup accepts any widget class, so only absence can fail here, never type.
      View carbsView = ViewBindings.findChildViewById(rootView, id);
      if (carbsView == null) {
        break missingId;
      }

      id = R.id.contentTypeLayout;
      RelativeLayout contentTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentTypeLayout == null) {
        break missingId;
      }

      id = R.id.contentTypeName;
      TextView contentTypeName = ViewBindings.findChildViewById(rootView, id);
      if (contentTypeName == null) {
        break missingId;
      }

      id = R.id.directionsBtnLayout;
      RelativeLayout directionsBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (directionsBtnLayout == null) {
        break missingId;
      }

      id = R.id.directionsDetailView;
      LinearLayout directionsDetailView = ViewBindings.findChildViewById(rootView, id);
      if (directionsDetailView == null) {
        break missingId;
      }

      id = R.id.durationIntensityLayout;
      LinearLayout durationIntensityLayout = ViewBindings.findChildViewById(rootView, id);
      if (durationIntensityLayout == null) {
        break missingId;
      }

      id = R.id.durationLayout;
      RelativeLayout durationLayout = ViewBindings.findChildViewById(rootView, id);
      if (durationLayout == null) {
        break missingId;
      }

      id = R.id.durationTitle;
      TextView durationTitle = ViewBindings.findChildViewById(rootView, id);
      if (durationTitle == null) {
        break missingId;
      }

      id = R.id.durationValue;
      TextView durationValue = ViewBindings.findChildViewById(rootView, id);
      if (durationValue == null) {
        break missingId;
      }

      id = R.id.durationViewLayout;
      RelativeLayout durationViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (durationViewLayout == null) {
        break missingId;
      }

      id = R.id.equipmentsLayout;
      RelativeLayout equipmentsLayout = ViewBindings.findChildViewById(rootView, id);
      if (equipmentsLayout == null) {
        break missingId;
      }

      id = R.id.equipmentsTitle;
      TextView equipmentsTitle = ViewBindings.findChildViewById(rootView, id);
      if (equipmentsTitle == null) {
        break missingId;
      }

      id = R.id.equipmentsValue;
      TextView equipmentsValue = ViewBindings.findChildViewById(rootView, id);
      if (equipmentsValue == null) {
        break missingId;
      }

      id = R.id.fatLayout;
      RelativeLayout fatLayout = ViewBindings.findChildViewById(rootView, id);
      if (fatLayout == null) {
        break missingId;
      }

      id = R.id.fatTitle;
      TextView fatTitle = ViewBindings.findChildViewById(rootView, id);
      if (fatTitle == null) {
        break missingId;
      }

      id = R.id.fatValue;
      TextView fatValue = ViewBindings.findChildViewById(rootView, id);
      if (fatValue == null) {
        break missingId;
      }

      id = R.id.fatView;
      View fatView = ViewBindings.findChildViewById(rootView, id);
      if (fatView == null) {
        break missingId;
      }

      id = R.id.focusLayout;
      RelativeLayout focusLayout = ViewBindings.findChildViewById(rootView, id);
      if (focusLayout == null) {
        break missingId;
      }

      id = R.id.focusTitle;
      TextView focusTitle = ViewBindings.findChildViewById(rootView, id);
      if (focusTitle == null) {
        break missingId;
      }

      id = R.id.focusValue;
      TextView focusValue = ViewBindings.findChildViewById(rootView, id);
      if (focusValue == null) {
        break missingId;
      }

      id = R.id.headerAndToolBrLayout;
      RelativeLayout headerAndToolBrLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerAndToolBrLayout == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.ingredientsBtnLayout;
      RelativeLayout ingredientsBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (ingredientsBtnLayout == null) {
        break missingId;
      }

      id = R.id.ingredientsDetailView;
      LinearLayout ingredientsDetailView = ViewBindings.findChildViewById(rootView, id);
      if (ingredientsDetailView == null) {
        break missingId;
      }

      id = R.id.instructorViewLayout;
      RelativeLayout instructorViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (instructorViewLayout == null) {
        break missingId;
      }

      id = R.id.intensityLayout;
      RelativeLayout intensityLayout = ViewBindings.findChildViewById(rootView, id);
      if (intensityLayout == null) {
        break missingId;
      }

      id = R.id.intensityTitle;
      TextView intensityTitle = ViewBindings.findChildViewById(rootView, id);
      if (intensityTitle == null) {
        break missingId;
      }

      id = R.id.intensityValue;
      TextView intensityValue = ViewBindings.findChildViewById(rootView, id);
      if (intensityValue == null) {
        break missingId;
      }

      id = R.id.lineAbovePercentageView;
      View lineAbovePercentageView = ViewBindings.findChildViewById(rootView, id);
      if (lineAbovePercentageView == null) {
        break missingId;
      }

      id = R.id.mMarkDownDescriptionLayout;
      LinearLayout mMarkDownDescriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (mMarkDownDescriptionLayout == null) {
        break missingId;
      }

      id = R.id.mMarkDownRecipeDescriptionLayout;
      // The names of lookups and fields follow the layout ids exactly. Renaming an id in the
      // layout means renaming the R.id reference, the local, the field and the constructor
      // parameter together.
      LinearLayout mMarkDownRecipeDescriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (mMarkDownRecipeDescriptionLayout == null) {
        break missingId;
      }

      id = R.id.mMarkDownRecipeView;
      MarkyMarkView mMarkDownRecipeView = ViewBindings.findChildViewById(rootView, id);
      if (mMarkDownRecipeView == null) {
        break missingId;
      }

      id = R.id.mMarkDownView;
      MarkyMarkView mMarkDownView = ViewBindings.findChildViewById(rootView, id);
      if (mMarkDownView == null) {
        break missingId;
      }

      // The root is taken by a direct cast instead of an id lookup, so the root's own id is never
      // checked. A root that is not a RelativeLayout throws ClassCastException here. Note that id
      // is not updated for this step.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      id = R.id.mainTitleBlockLayout;
      LinearLayout mainTitleBlockLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainTitleBlockLayout == null) {
        break missingId;
      }

      id = R.id.markCompleteAddListLayout;
      LinearLayout markCompleteAddListLayout = ViewBindings.findChildViewById(rootView, id);
      if (markCompleteAddListLayout == null) {
        break missingId;
      }

      id = R.id.markCompleteLayout;
      LinearLayout markCompleteLayout = ViewBindings.findChildViewById(rootView, id);
      if (markCompleteLayout == null) {
        break missingId;
      }

      id = R.id.markCompleteTextView;
      TextView markCompleteTextView = ViewBindings.findChildViewById(rootView, id);
      if (markCompleteTextView == null) {
        break missingId;
      }

      id = R.id.mealTypeLayout;
      RelativeLayout mealTypeLayout = ViewBindings.findChildViewById(rootView, id);
      if (mealTypeLayout == null) {
        break missingId;
      }

      id = R.id.mealTypeTitle;
      TextView mealTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (mealTypeTitle == null) {
        break missingId;
      }

      id = R.id.mealTypeValue;
      TextView mealTypeValue = ViewBindings.findChildViewById(rootView, id);
      if (mealTypeValue == null) {
        break missingId;
      }

      id = R.id.moreIn;
      TextView moreIn = ViewBindings.findChildViewById(rootView, id);
      if (moreIn == null) {
        break missingId;
      }

      id = R.id.moreInLayout;
      LinearLayout moreInLayout = ViewBindings.findChildViewById(rootView, id);
      if (moreInLayout == null) {
        break missingId;
      }

      id = R.id.moreInValue;
      TextView moreInValue = ViewBindings.findChildViewById(rootView, id);
      if (moreInValue == null) {
        break missingId;
      }

      id = R.id.nameTitle;
      TextView nameTitle = ViewBindings.findChildViewById(rootView, id);
      if (nameTitle == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.newsCoverImage;
      ImageView newsCoverImage = ViewBindings.findChildViewById(rootView, id);
      if (newsCoverImage == null) {
        break missingId;
      }

      id = R.id.nutrientsBtnLayout;
      RelativeLayout nutrientsBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (nutrientsBtnLayout == null) {
        break missingId;
      }

      id = R.id.nutrientsDetailView;
      LinearLayout nutrientsDetailView = ViewBindings.findChildViewById(rootView, id);
      if (nutrientsDetailView == null) {
        break missingId;
      }

      id = R.id.parentLayout;
      LinearLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.percentageView;
      LinearLayout percentageView = ViewBindings.findChildViewById(rootView, id);
      if (percentageView == null) {
        break missingId;
      }

      // The ProgressBar id comes from a library R class. If the layout tags its ProgressBar with a
      // different id, this lookup fails and the error message names the library's id.
      id = com.instabug.all.R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.proteinLayout;
      RelativeLayout proteinLayout = ViewBindings.findChildViewById(rootView, id);
      if (proteinLayout == null) {
        break missingId;
      }

      id = R.id.proteinTitle;
      TextView proteinTitle = ViewBindings.findChildViewById(rootView, id);
      if (proteinTitle == null) {
        break missingId;
      }

      id = R.id.proteinValue;
      TextView proteinValue = ViewBindings.findChildViewById(rootView, id);
      if (proteinValue == null) {
        break missingId;
      }

      id = R.id.recipeDurationLayout;
      RelativeLayout recipeDurationLayout = ViewBindings.findChildViewById(rootView, id);
      if (recipeDurationLayout == null) {
        break missingId;
      }

      id = R.id.recipeDurationServingMealTypeParentLayout;
      // The local names the same view as the field of the same name; its long name is kept only so
      // the two match.
      LinearLayout recipeDurationServingMealTypeParentLayout = ViewBindings.findChildViewById(rootView, id);
      if (recipeDurationServingMealTypeParentLayout == null) {
        break missingId;
      }

      id = R.id.recipeDurationServingViewLayout;
      LinearLayout recipeDurationServingViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (recipeDurationServingViewLayout == null) {
        break missingId;
      }

      id = R.id.recipeDurationValue;
      TextView recipeDurationValue = ViewBindings.findChildViewById(rootView, id);
      if (recipeDurationValue == null) {
        break missingId;
      }

      id = R.id.recipeLayoutView;
      LinearLayout recipeLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (recipeLayoutView == null) {
        break missingId;
      }

      id = R.id.recipeLine;
      View recipeLine = ViewBindings.findChildViewById(rootView, id);
      if (recipeLine == null) {
        break missingId;
      }

      id = R.id.recipeServingsLayout;
      RelativeLayout recipeServingsLayout = ViewBindings.findChildViewById(rootView, id);
      if (recipeServingsLayout == null) {
        break missingId;
      }

      id = R.id.recipeServingsValue;
      TextView recipeServingsValue = ViewBindings.findChildViewById(rootView, id);
      if (recipeServingsValue == null) {
        break missingId;
      }

      id = R.id.recipeSpaceLayout;
      RelativeLayout recipeSpaceLayout = ViewBindings.findChildViewById(rootView, id);
      if (recipeSpaceLayout == null) {
        break missingId;
      }

      id = R.id.recyclerViewMoreLayout;
      RelativeLayout recyclerViewMoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewMoreLayout == null) {
        break missingId;
      }

      id = R.id.rvMoreVideosList;
      // The lookup is typed as the androidx RecyclerView, so the layout must use that widget for
      // this id.
      RecyclerView rvMoreVideosList = ViewBindings.findChildViewById(rootView, id);
      if (rvMoreVideosList == null) {
        break missingId;
      }

      id = R.id.share;
      ImageView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.showMoreLabel;
      TextView showMoreLabel = ViewBindings.findChildViewById(rootView, id);
      if (showMoreLabel == null) {
        break missingId;
      }

      id = R.id.spaceLayout;
      RelativeLayout spaceLayout = ViewBindings.findChildViewById(rootView, id);
      if (spaceLayout == null) {
        break missingId;
      }

      id = R.id.spaceLayout1;
      RelativeLayout spaceLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (spaceLayout1 == null) {
        break missingId;
      }

      id = R.id.stackImageView;
      // Typed as StackImageView from the app.com.stackimageview package; the layout must declare
      // that class for this id, not a plain ImageView.
      StackImageView stackImageView = ViewBindings.findChildViewById(rootView, id);
      if (stackImageView == null) {
        break missingId;
      }

      id = R.id.subTitleLabel;
      TextView subTitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (subTitleLabel == null) {
        break missingId;
      }

      id = R.id.subTitleLabelLayout;
      RelativeLayout subTitleLabelLayout = ViewBindings.findChildViewById(rootView, id);
      if (subTitleLabelLayout == null) {
        break missingId;
      }

      id = R.id.tabLayouts;
      LinearLayout tabLayouts = ViewBindings.findChildViewById(rootView, id);
      if (tabLayouts == null) {
        break missingId;
      }

      id = R.id.titleLabelLayout;
      RelativeLayout titleLabelLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLabelLayout == null) {
        break missingId;
      }

      id = R.id.toolBarBackLayout;
      RelativeLayout toolBarBackLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolBarBackLayout == null) {
        break missingId;
      }

      // The toolbar id is likewise taken from the com.renmeto.sdk R class, and the layout's
      // Toolbar must carry that id.
      id = com.renmeto.sdk.R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvInstructorName;
      TextView tvInstructorName = ViewBindings.findChildViewById(rootView, id);
      if (tvInstructorName == null) {
        break missingId;
      }

      id = R.id.tvInstructorViewMore;
      TextView tvInstructorViewMore = ViewBindings.findChildViewById(rootView, id);
      if (tvInstructorViewMore == null) {
        break missingId;
      }

      id = R.id.videoWebView;
      // The WebView is only located here. Any configuration of it is left to the caller, because
      // bind only finds views and never changes them.
      WebView videoWebView = ViewBindings.findChildViewById(rootView, id);
      if (videoWebView == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.viewDirections;
      View viewDirections = ViewBindings.findChildViewById(rootView, id);
      if (viewDirections == null) {
        break missingId;
      }

      id = R.id.viewIngredients;
      View viewIngredients = ViewBindings.findChildViewById(rootView, id);
      if (viewIngredients == null) {
        break missingId;
      }

      id = R.id.viewNutrients;
      View viewNutrients = ViewBindings.findChildViewById(rootView, id);
      if (viewNutrients == null) {
        break missingId;
      }

      id = R.id.youTubePlayerView;
      // Last check. Reaching the return below means every local passed to the constructor is
      // non-null.
      YouTubePlayerView youTubePlayerView = ViewBindings.findChildViewById(rootView, id);
      if (youTubePlayerView == null) {
        break missingId;
      }

      // Arguments must stay in the same order as the constructor's parameters. The root is cast
      // once more here; the earlier cast into mainLayout already guarantees it is a
      // RelativeLayout, so this second cast cannot fail.
      return new ActivityCmsDetailBinding((RelativeLayout) rootView, JWPlayerView, addToListLayout,
          addToListTextView, backButton, btnDirections, btnIngredients, btnNutrients, carbsLayout,
          carbsTitle, carbsValue, carbsView, contentTypeLayout, contentTypeName, directionsBtnLayout,
          directionsDetailView, durationIntensityLayout, durationLayout, durationTitle,
          durationValue, durationViewLayout, equipmentsLayout, equipmentsTitle, equipmentsValue,
          fatLayout, fatTitle, fatValue, fatView, focusLayout, focusTitle, focusValue,
          headerAndToolBrLayout, headerLayout, ingredientsBtnLayout, ingredientsDetailView,
          instructorViewLayout, intensityLayout, intensityTitle, intensityValue,
          lineAbovePercentageView, mMarkDownDescriptionLayout, mMarkDownRecipeDescriptionLayout,
          mMarkDownRecipeView, mMarkDownView, mainLayout, mainTitleBlockLayout,
          markCompleteAddListLayout, markCompleteLayout, markCompleteTextView, mealTypeLayout,
          mealTypeTitle, mealTypeValue, moreIn, moreInLayout, moreInValue, nameTitle,
          nestedScrollView, newsCoverImage, nutrientsBtnLayout, nutrientsDetailView, parentLayout,
          percentageView, progressBar, proteinLayout, proteinTitle, proteinValue,
          recipeDurationLayout, recipeDurationServingMealTypeParentLayout,
          recipeDurationServingViewLayout, recipeDurationValue, recipeLayoutView, recipeLine,
          recipeServingsLayout, recipeServingsValue, recipeSpaceLayout, recyclerViewMoreLayout,
          rvMoreVideosList, share, showMoreLabel, spaceLayout, spaceLayout1, stackImageView,
          subTitleLabel, subTitleLabelLayout, tabLayouts, titleLabelLayout, toolBarBackLayout,
          toolbar, tvInstructorName, tvInstructorViewMore, videoWebView, view, viewDirections,
          viewIngredients, viewNutrients, youTubePlayerView);
    }
    // Reached only through a break. getResourceName turns the integer id into its full name in
    // package:type/entry form, for example a name ending in id/btnNutrients when that lookup
    // failed, so the message reads as a layout id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals the missing view as a NullPointerException carrying that name. Nothing is partly
    // bound: no binding object exists for a failed call, so callers never see a binding with null
    // fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
