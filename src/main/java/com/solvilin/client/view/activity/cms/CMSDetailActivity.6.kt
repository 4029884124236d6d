/*
 * Fills a recipe detail screen from an ArticleInfo. Duration, servings, meal type and
 * macronutrient rows are shown or hidden depending on which values are zero. Ingredient and
 * nutrient rows are built from comma-separated strings, and directions are rendered as markdown
 * with a deep-link rewrite. Three tab buttons switch between the ingredient, direction and
 * nutrient panels, and the first visible tab starts out selected. Everything goes through the view
 * binding, which must be assigned before setRecipeView runs.
 */
package com.solvilin.client.view.activity.cms

import android.graphics.Color
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents
import com.solvilin.client.R
import com.solvilin.client.contentful.ContentfulFlavor
import com.solvilin.client.contentful.GlideImageLoader
import com.solvilin.client.contentful.android.MarkyMarkAndroid
import com.solvilin.client.data.response.ArticleInfo
import com.solvilin.client.databinding.ActivityCmsDetailBinding
import com.solvilin.client.databinding.RecipeDetailDynamicLayoutBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.LogEx

/**
 * Besides hosting the recipe screen, the activity is typed as a listener for JW Player fullscreen,
 * play, error, completion and control-bar visibility events.
 */
class CMSDetailActivity :
    AppCompatActivity(),
    VideoPlayerEvents.OnFullscreenListener,
    VideoPlayerEvents.OnPlayListener,
    VideoPlayerEvents.OnErrorListener, VideoPlayerEvents.OnCompleteListener,
    VideoPlayerEvents.OnControlBarVisibilityListener {

    /**
     * Declared lateinit, so reading it before assignment throws
     * UninitializedPropertyAccessException; setRecipeView reads it on its first line.
     */
    private lateinit var binding: ActivityCmsDetailBinding

    /**
     * Sets and configures the recipe view based on the provided [newsItem].
     *
     * The [newsItem] parameter should not be null, as it contains the necessary
     * information to populate the recipe view.
     *
     * @param newsItem The [ArticleInfo] object containing recipe information.
     */
    private fun setRecipeView(newsItem: ArticleInfo) {
        binding.apply{
            // The parent row is always shown; its child rows are hidden one by one below.
            recipeDurationServingMealTypeParentLayout.isVisible = true

            // The whole duration/servings row is hidden only when both are zero; otherwise each
            // half hides on its own zero, e.g. duration 0 with servings 4 shows only the servings
            // half.
            if (newsItem.duration.toInt() == 0 && newsItem.servings == 0) {
                recipeDurationServingViewLayout.isGone = true
            } else {
                recipeDurationServingViewLayout.isVisible = true
                recipeDurationLayout.isGone = newsItem.duration.toInt() == 0
                recipeServingsLayout.isGone = newsItem.servings == 0
            }

            // Both texts are set even when their layouts are hidden; duration is shown as its
            // toInt value followed by a space and the label.
            recipeDurationValue.text = newsItem.duration.toInt()
                .toString() + " " + resources.getString(R.string.labelDurationValLabel)
            recipeServingsValue.text = newsItem.servings
                .toString() + " " + resources.getString(R.string.labelServingsValLabel)

            // When mealType is null or empty, mealTypeLayout is not touched here and keeps
            // whatever visibility the layout gives it.
            if (!newsItem.mealType.isNullOrEmpty()) {
                mealTypeLayout.isVisible = true
                // A space is added after each comma, so "Lunch,Dinner" is shown as "Lunch,
                // Dinner".
                mealTypeValue.text = newsItem.mealType?.replace(",", ", ")
            }

            view.isGone = true

            // The percentage block disappears only when carbs, fat and protein all convert to 0
            // with toInt.
            if (newsItem.carbs.toInt() == 0 && newsItem.fat.toInt() == 0 && newsItem.protein.toInt() == 0) {
                lineAbovePercentageView.isGone = true
                percentageView.isGone = true
            } else {
                lineAbovePercentageView.isVisible = true
                percentageView.isVisible = true

                if (newsItem.carbs.toInt() == 0) {
                    carbsLayout.isGone = true
                    carbsView.isGone = true
                } else {
                    carbsLayout.isVisible = true
                    // carbsView is shown only when a later value follows it, e.g. carbs 40, fat 0,
                    // protein 30 shows carbsView while fatLayout and fatView are gone.
                    carbsView.isVisible = newsItem.fat.toInt() != 0 || newsItem.protein.toInt() != 0
                }

                if (newsItem.fat.toInt() == 0) {
                    fatLayout.isGone = true
                    fatView.isGone = true
                } else {
                    fatLayout.isVisible = true
                    // fatView depends only on protein, the one value after fat; protein has no
                    // trailing view.
                    fatView.isVisible = newsItem.protein.toInt() != 0
                }

                if (newsItem.protein.toInt() == 0) {
                    proteinLayout.isGone = true
                } else {
                    proteinLayout.isVisible = true
                }
            }

            // The texts use each field's own toString, while visibility above uses the toInt
            // result, so the shown text and the hide decision can differ for non-integer values.
            carbsValue.text = newsItem.carbs
                .toString() + resources.getString(R.string.labelPercentageSign)
            fatValue.text = newsItem.fat
                .toString() + resources.getString(R.string.labelPercentageSign)
            proteinValue.text = newsItem.protein
                .toString() + resources.getString(R.string.labelPercentageSign)

            val ingredientList = newsItem.ingredients
            val directionsList = newsItem.directions
            val nutrientsList = newsItem.nutrients

            // All three tab underlines get the secondary color up front; later visibility decides
            // which one appears.
            viewIngredients.setBackgroundColor(Color.parseColor(ColorHelper.getSecondaryColor()))
            viewDirections.setBackgroundColor(Color.parseColor(ColorHelper.getSecondaryColor()))
            viewNutrients.setBackgroundColor(Color.parseColor(ColorHelper.getSecondaryColor()))

            // A null list leaves the ingredient tab and panel at their layout defaults; an empty
            // list hides both.
            ingredientList?.let {
                val inflater = layoutInflater

                if (ingredientList.size == 0) {
                    ingredientsBtnLayout.isGone = true
                    ingredientsDetailView.isGone = true
                } else {
                    ingredientsBtnLayout.isVisible = true
                }

                // Only entries containing a comma make a row; entries without one are skipped.
                // Text before the first comma is the title and text up to the second comma is the
                // value, untrimmed, so "Salt, pepper, to taste" gives title "Salt", value "
                // pepper", and the rest is dropped. Rows are appended to whatever the panel
                // already holds.
                ingredientList.forEach {
                    if (it.contains(",")) {
                        val recipeLayout = RecipeDetailDynamicLayoutBinding.inflate(
                            inflater,
                            ingredientsDetailView,
                            false
                        )
                        val ingredientList = it.split(",")
                        recipeLayout.title.text = ingredientList[0]
                        recipeLayout.value.text = ingredientList[1]
                        ingredientsDetailView.addView(recipeLayout.dynamicMainLayout)
                    }
                }
            }

            nutrientsList?.let {
                val inflater = layoutInflater

                if (nutrientsList.size == 0) {
                    nutrientsBtnLayout.isGone = true
                    nutrientsDetailView.isGone = true
                } else {
                    nutrientsBtnLayout.isVisible = true
                }

                // Nutrient entries are split with the same first-comma/second-comma rule as
                // ingredients.
                nutrientsList.forEach {
                    if (it.contains(",")) {
                        val recipeLayout = RecipeDetailDynamicLayoutBinding.inflate(
                            inflater,
                            nutrientsDetailView,
                            false
                        )
                        val ingredientList = it.split(",")
                        recipeLayout.title.text = ingredientList[0]
                        recipeLayout.value.text = ingredientList[1]
                        nutrientsDetailView.addView(recipeLayout.dynamicMainLayout)
                    }
                }
            }

            // The renderer uses the Contentful markdown flavor and Glide for images, and is
            // attached to the view before any setMarkdown call below.
            val markyMark = MarkyMarkAndroid.getMarkyMark(
                this@CMSDetailActivity,
                ContentfulFlavor(),
                GlideImageLoader(this@CMSDetailActivity)
            )

            mMarkDownRecipeView.markyMark = markyMark

            // Null directions leave every directions view at its layout default; an empty string
            // hides the tab, the panel and the markdown container.
            directionsList?.let {
                if (TextUtils.isEmpty(directionsList)) {
                    directionsBtnLayout.isGone = true
                    directionsDetailView.isGone = true
                    mMarkDownRecipeDescriptionLayout.isGone = true
                } else {
                    directionsBtnLayout.isVisible = true
                    mMarkDownRecipeDescriptionLayout.isVisible = true
                    var deepLink = resources.getString(R.string.deepLink)
                    deepLink = deepLink.replace("https://", "app://")
                    // Every occurrence of the full deepLink resource in the markdown is swapped
                    // for the app-scheme form; text without it is rendered unchanged.
                    if (directionsList.contains(resources.getString(R.string.deepLink))) {
                        val directions = directionsList.replace(resources.getString(R.string.deepLink), deepLink)
                        LogEx.d("CMSDetailActivity", directions)
                        mMarkDownRecipeView.setMarkdown(directions)
                        mMarkDownRecipeView.isVisible = true
                    } else {
                        mMarkDownRecipeView.setMarkdown(directionsList)
                        mMarkDownRecipeView.isVisible = true
                    }
                }
            }

            // The tab visibilities set above are read back here. A tab whose list was null keeps
            // its layout-default visibility, so this check also depends on the XML.
            if (ingredientsBtnLayout.isGone && directionsBtnLayout.isGone && nutrientsBtnLayout.isGone) {
                tabLayouts.isGone = true
                recipeLine.isGone = true
                ingredientsDetailView.isGone = true
                directionsDetailView.isGone = true
                nutrientsDetailView.isGone = true
            } else {
                tabLayouts.isVisible = true
                recipeLine.isVisible = true

                // The initial selection priority is ingredients, then directions, then nutrients.
                // Only the chosen tab's underline and panel are made visible; the others keep
                // their earlier state.
                if (ingredientsBtnLayout.isVisible) {
                    btnIngredients.setTextColor(Color.parseColor(ColorHelper.getSecondaryColor()))
                    viewIngredients.isVisible = true
                    ingredientsDetailView.isVisible = true
                } else if (directionsBtnLayout.isVisible) {
                    btnDirections.setTextColor(Color.parseColor(ColorHelper.getSecondaryColor()))
                    viewDirections.isVisible = true
                    directionsDetailView.isVisible = true
                } else if (nutrientsBtnLayout.isVisible) {
                    btnNutrients.setTextColor(Color.parseColor(ColorHelper.getSecondaryColor()))
                    viewNutrients.isVisible = true
                    nutrientsDetailView.isVisible = true
                }
            }

            // Each tab's listener colors its own button with the secondary color and the other two
            // with the primary text color. Unselected underlines use isInvisible, which keeps
            // their space so the tab row does not reflow, while unselected panels use isGone.
            ingredientsBtnLayout.setOnClickListener {
                btnIngredients.setTextColor(Color.parseColor(ColorHelper.getSecondaryColor()))
                btnDirections.setTextColor(Color.parseColor(ColorHelper.getPrimaryTextColor()))
                btnNutrients.setTextColor(Color.parseColor(ColorHelper.getPrimaryTextColor()))
                viewIngredients.isVisible = true
                viewDirections.isInvisible = true
                viewNutrients.isInvisible = true
                ingredientsDetailView.isVisible = true
                directionsDetailView.isGone = true
                nutrientsDetailView.isGone = true
            }

            // This listener applies the same selection rule as the ingredients tab, with
            // directions selected.
            directionsBtnLayout.setOnClickListener {
                btnDirections.setTextColor(Color.parseColor(ColorHelper.getSecondaryColor()))
                btnIngredients.setTextColor(Color.parseColor(ColorHelper.getPrimaryTextColor()))
                btnNutrients.setTextColor(Color.parseColor(ColorHelper.getPrimaryTextColor()))
                viewDirections.isVisible = true
                viewIngredients.isInvisible = true
                viewNutrients.isInvisible = true
                directionsDetailView.isVisible = true
                ingredientsDetailView.isGone = true
                nutrientsDetailView.isGone = true
            }

            // This listener applies the same selection rule with nutrients selected; it can fire
            // only while its button is visible.
            nutrientsBtnLayout.setOnClickListener {
                btnNutrients.setTextColor(Color.parseColor(ColorHelper.getSecondaryColor()))
                btnIngredients.setTextColor(Color.parseColor(ColorHelper.getPrimaryTextColor()))
                btnDirections.setTextColor(Color.parseColor(ColorHelper.getPrimaryTextColor()))
                viewNutrients.isVisible = true
                viewDirections.isInvisible = true
                viewIngredients.isInvisible = true
                nutrientsDetailView.isVisible = true
                ingredientsDetailView.isGone = true
                directionsDetailView.isGone = true
            }
        }
    }
}
