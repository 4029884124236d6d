/*
 * Builds a serializable article model from a Contentful CDAEntry, entirely inside the init block.
 * Every property is first reset to an empty, zero, false or null default, and then filled from the
 * entry's fields only when the entry has any raw fields. Linked entries for category, subcategory,
 * tags, meal types, instructors, focus and equipment are resolved and flattened into comma-joined
 * strings, and some are also kept as lists. Numeric fields are read through Number, so integer or
 * decimal values from the entry both convert. The image URL is sized to the screen width read from
 * MethodHelper.
 */
package com.solvilin.client.data.response

import android.text.TextUtils
import com.contentful.java.cda.CDAAsset
import com.contentful.java.cda.CDAEntry
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.helpers.MethodHelper
import java.io.Serializable

/**
 * entryId and contentTypeId are not read from the entry; they are stored as given, but only when
 * the entry has raw fields.
 */
class ArticleInfo
    (article: CDAEntry, entryId: String, contentTypeId: String) : Serializable {
    var title = ""
    var image = ""
    var content = ""
    var slugs = ""
    var categoryID = ""
    var categoryName = ""
    var entryID = ""
    var contentTypeID = ""
    var subCategoryID = ""

    var category: CategoryInfo?
    var subCategory: SubCategoryInfo?
    var ingredients_old: String?
    var directions: String?
    var mealType: String?

    var videoUrl: String?

    var mediaID: String?

    var instructorSlug: String?

    var intensity: String?

    var focus: String?

    var equipment: String?

    var audioBackgroundImage: String?
    var audio: String?
    var exerciseOptions: String?
    var slugArray: ArrayList<String>?
    var excludedLocations: ArrayList<String>?
    var categorySortOrder: Double
    var excludedRegions: ArrayList<String>?
    var duration: Double
    var calories:Int
    var servings: Int
    var carbs: Double
    var protein: Double
    var fat: Double
    var ingredients: ArrayList<String>?
    var nutrients:ArrayList<String>?

    var liveStream: Boolean

    // Holds one ArticleInstructorInfo per distinct instructorName, in the order the entry lists
    // them.
    var instructorsList: ArrayList<ArticleInstructorInfo>?

    var sortOrder: Double

    // Copied from the entry's previewLocked field; isLocked below is never set by this class and
    // stays false unless a caller changes it.
    var previewLocked: Boolean

    var isLocked: Boolean = false


    // Resets every property before parsing, so an entry with no raw fields still yields a usable
    // object of defaults.
    init {
        title = ""
        image = ""
        content = ""
        slugs = ""
        categoryID = ""
        categoryName = ""
        this.entryID = ""
        this.contentTypeID = ""
        subCategoryID = ""
        ingredients_old = ""
        directions = ""
        mealType = ""
        videoUrl = ""
        mediaID = ""
        instructorSlug = ""
        intensity = ""
        focus = ""
        equipment = ""
        audioBackgroundImage = ""
        audio = ""
        exerciseOptions = ""

        category = null
        subCategory = null
        slugArray = null
        excludedLocations = null
        excludedRegions = null
        calories = 0
        servings = 0
        carbs = 0.0
        protein = 0.0
        fat = 0.0
        ingredients = null
        nutrients = null

        liveStream = false

        instructorsList = null

        categorySortOrder = 0.0
        duration = 0.0
        sortOrder = 0.0
        previewLocked = false

        LogEx.d("Articles", "Articles  ${article.rawFields()}")
        val screenWidth = MethodHelper.screenWidth
        // An entry with empty raw fields skips all parsing, so even entryID and contentTypeID stay
        // empty strings.
        if (!article.rawFields().isEmpty()) {
            // Collects the ids of the category's own subcategory entries; the article's
            // subcategory is checked against this list further down.
            val categoryMealTypeArray = ArrayList<String>()
            val categoryInfo = article.getField("category") as CDAEntry?
            if (categoryInfo != null) {
                categoryID = if (categoryInfo.id() != null) categoryInfo.id() else ""
                categoryName = if (categoryInfo.getField<Any>("title") != null) categoryInfo.getField("title") as String else ""
                // sortOrder may arrive as an integer or a decimal, so it is converted through
                // Number; 3 becomes 3.0.
                categorySortOrder = if (categoryInfo.getField<Any>("sortOrder") != null) (categoryInfo.getField("sortOrder") as Number).toDouble() else 0.0

                category = CategoryInfo(categoryInfo, categoryID)
                // If the category has no subcategory field, the list stays empty, so no article
                // subcategory can be accepted.
                val subcategories = categoryInfo.getField("subcategory") as ArrayList<CDAEntry>?
                if (subcategories != null) {
                    for (i in subcategories.indices) {
                        val subCategory = subcategories[i]
                        categoryMealTypeArray.add(subCategory.id())
                    }

                }
            }

            // The article's subcategory is only kept if it belongs to the article's category
            val subcategoryInfo = article.getField("subcategory") as CDAEntry?
            if (subcategoryInfo != null) {

                val catId: String?
                if (subcategoryInfo.id() != null) {
                    catId = subcategoryInfo.id()
                    // A subcategory not listed under the article's category leaves subCategoryID
                    // empty and subCategory null.
                    if (categoryMealTypeArray != null && categoryMealTypeArray.contains(catId!!)) {
                        subCategoryID = if (catId != null) catId else ""
                        subCategory = SubCategoryInfo(subcategoryInfo, catId)
                    }
                }
            }

            // The safe cast yields null when tags is absent or not a list, leaving slugs empty and
            // slugArray null.
            val objTags = article.getField<Any>("tags") as? ArrayList<CDAEntry>

            val slugNames = ArrayList<String>()
            if (objTags != null) {
                for (i in objTags.indices) {
                    val tags = objTags[i]
                    // Each tag entry is expected to carry a title string.
                    slugNames.add(tags.getField("title")  as String)
                }

                if (slugNames.isNotEmpty()) {
                    // Tags titled X and Y give slugs "X,Y" and slugArray [X, Y].
                    slugs =  TextUtils.join(",", slugNames)
                    slugArray = slugNames
                } else {
                    slugs = ""
                }
            }

            val excludedLocationsArray = article.getField("excludedLocations") as ArrayList<CDAEntry>?
            val locationNames = ArrayList<String>()
            if (excludedLocationsArray != null) {
                for (i in excludedLocationsArray.indices) {
                    val excludedLocations = excludedLocationsArray[i]
                    // Linked entries without a locationName key are skipped instead of adding an
                    // empty name.
                    if (excludedLocations.rawFields().containsKey("locationName")) {
                        locationNames.add(excludedLocations.getField("locationName") as String)
                    }

                }
            }
            // excludedLocations stays null, not an empty list, when no names were collected;
            // excludedRegions below follows the same rule.
            if (locationNames.size > 0) {
                this.excludedLocations = locationNames
            }

            val excludedRegionsArray = article.getField("excludedRegions") as ArrayList<CDAEntry>?
            val regionNames = ArrayList<String>()
            if (excludedRegionsArray != null && excludedRegionsArray.isNotEmpty()) {
                for (i in excludedRegionsArray.indices) {
                    val excludedRegions = excludedRegionsArray[i]
                    if (excludedRegions.rawFields().containsKey("regionName")) {
                        regionNames.add(excludedRegions.getField("regionName") as String)
                    }

                }

            }
            if (regionNames.size > 0) {
                excludedRegions = regionNames
            }

            title = if (article.getField<Any>("title") != null) article.getField("title") as String else ""
            val imageAsset = article.getField("image") as CDAAsset?
            if (imageAsset != null) {
                val imageUrl = imageAsset.url()
                if (imageUrl != null) {
                    image = if (imageUrl.contains("https:")) imageUrl + "?w=" + screenWidth + "&h=250"
                    else "https:" + imageUrl + "?w=" + screenWidth + "&h=250"
                }
            }
            content = if (article.getField<Any>("content") != null) article.getField("content") as String else ""

            // A missing duration gives 0.0, so callers cannot tell a zero duration from an absent
            // one.
            duration = if (article.getField<Any>("duration") != null) (article.getField("duration") as Number).toDouble() else 0.0


            val mealTypeArray = article.getField("mealType") as ArrayList<CDAEntry>?
            val mealTypeNames = ArrayList<String>()

            if (mealTypeArray != null) {

                for (i in mealTypeArray.indices) {
                    val mealTypeEntry = mealTypeArray[i]
                    mealTypeNames.add(mealTypeEntry.getField("title") as String)
                }
            }

            // Meal type titles are joined in entry order, for example "Lunch,Dinner", or left as
            // an empty string when there are none.
            mealType = if (mealTypeNames.size > 0) TextUtils.join(",", mealTypeNames) else ""
            // toInt truncates toward zero, so a calories value of 250.7 becomes 250.
            calories = if (article.getField<Any>("calories") != null) (article.getField("calories") as Number).toInt() else 0

            servings = if (article.getField<Any>("servings") != null) (article.getField("servings") as Number).toInt() else 0
            carbs = if (article.getField<Any>("carbs") != null) (article.getField("carbs") as Number).toDouble() else 0.0
            protein = if (article.getField<Any>("protein") != null) (article.getField("protein") as Number).toDouble() else 0.0
            fat = if (article.getField<Any>("fat") != null) (article.getField("fat") as Number).toDouble() else 0.0

            ingredients_old = if (article.getField<Any>("ingredients_old") != null) article.getField("ingredients_old") as String else ""

            val tempIngredients = article.getField<Any>("ingredients") as? ArrayList<String>
            // ingredients ends as an empty list when the field is absent, not a list, or empty;
            // otherwise it holds the list returned by getField. nutrients below follows the same
            // rule.
            ingredients = ArrayList()
            tempIngredients?.run {
                if (size > 0) {
                    ingredients = this
                }
            }

            val tempNutrients = article.getField<Any>("nutrients") as? ArrayList<String>
            nutrients = ArrayList()
            tempNutrients?.run {
                if (size > 0) {
                    nutrients = this
                }
            }

            directions = if (article.getField<Any>("directions") != null) article.getField("directions") as String else ""

            videoUrl = if (article.getField<Any>("videoUrl") != null) article.getField("videoUrl") as String else ""

            // A missing liveStream value gives false.
            liveStream = if (article.getField<Any>("liveStream") != null) article.getField("liveStream") as Boolean else false

            mediaID = if (article.getField<Any>("mediaID") != null) article.getField("mediaID") as String else ""

            val instructorsArray = article.getField("instructor") as ArrayList<CDAEntry>?
            instructorsList = ArrayList()

            if (instructorsArray != null) {
                for (i in instructorsArray.indices) {
                    val instructorEntry = instructorsArray[i]
                    val instructorinfo = ArticleInstructorInfo(instructorEntry)
                    // Skip instructors whose name is already in the list
                    val result = instructorsList?.filter { it.instructorName == instructorinfo.instructorName }
                    if (result != null) {
                        if (result.count() == 0) {
                            instructorsList?.add(instructorinfo)
                        }
                    }
                }
            }

            instructorsList?.run {
                // Instructors named X and Y give instructorSlug "X,Y"; with no instructors it is
                // an empty string.
                instructorSlug = if (size > 0) TextUtils.join(",", this.map{it.instructorName}) else ""
            }

            val intensityList = article.getField("intensity") as CDAEntry?
            if (intensityList != null) {
                // Only the linked intensity entry's title is kept; without that entry, intensity
                // stays empty.
                this.intensity = if (intensityList.getField<Any>("title") != null) intensityList.getField("title") as String else ""
            }

            val focusArray = article.getField("focus") as ArrayList<CDAEntry>?

            val focusNames = ArrayList<String>()
            if (focusArray != null) {
                for (i in focusArray.indices) {
                    val foc = focusArray[i]
                    // The duplicate check trims both titles, but the title is stored untrimmed. "
                    // Core" followed by "Core" keeps only " Core".
                    if (focusNames.none { it.trim() == (foc.getField("title") as String).trim() }) {
                        focusNames.add(foc.getField("title") as String)

                    }
                }
            }
            // An empty focus list gives an empty string rather than null.
            this.focus = if (focusNames.size > 0) TextUtils.join(",", focusNames) else ""
            val equipmentArray = article.getField("equipment") as ArrayList<CDAEntry>?
            val equipmentNames = ArrayList<String>()


            if (equipmentArray != null) {
                for (i in equipmentArray.indices) {
                    val equi = equipmentArray[i]
                    // Uses the same trimmed duplicate check as focus, so equipment titles that
                    // differ only by surrounding spaces appear once.
                    if (equipmentNames.none { it.trim() == (equi.getField("title") as String).trim() }) {
                        equipmentNames.add(equi.getField("title") as String)
                    }
                }

            }
            this.equipment = if (equipmentNames.size > 0) TextUtils.join(",", equipmentNames) else ""

            // Workout audio URL
            audio = if (article.getField<Any>("audio") != null) article.getField("audio") as String else ""
            // audioBackgroundImage is read as a plain string, unlike image, which comes from an
            // asset and gets sizing parameters.
            audioBackgroundImage = if (article.getField<Any>("audioBackgroundImage") != null) article.getField("audioBackgroundImage") as String else ""

            exerciseOptions = if (article.getField<Any>("exerciseOptions") != null) article.getField("exerciseOptions") as String else ""
            // The ids passed to the constructor are assigned only here, after all field parsing.
            this.contentTypeID = contentTypeId
            this.entryID = entryId
            // The article's own sort order, kept separate from categorySortOrder set earlier.
            sortOrder = if (article.getField<Any>("sortOrder") != null) (article.getField("sortOrder") as Number).toDouble() else 0.0

            // A missing previewLocked value gives false.
            previewLocked = if (article.getField<Any>("previewLocked") != null) article.getField("previewLocked") as Boolean else false
        }
    }

}
