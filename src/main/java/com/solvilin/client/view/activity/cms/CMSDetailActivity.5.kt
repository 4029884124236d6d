/*
 * Renders one CMS article's detail screen from an ArticleInfo and switches layout sections on the
 * article's contentTypeID. setDescriptionView chooses between a markdown body and a recipe layout.
 * setMoreListLayout decides whether a "more in" section with related items appears. Both write
 * into the same view binding, which must be assigned before either runs. setMoreListLayout also
 * reads fromScreen and cmsArticleList, so set those first to get a label and a list.
 */
package com.solvilin.client.view.activity.cms

import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.longtailvideo.jwplayer.events.listeners.VideoPlayerEvents
import com.solvilin.client.R
import com.solvilin.client.contentful.ContentfulFlavor
import com.solvilin.client.contentful.GlideImageLoader
import com.solvilin.client.contentful.android.MarkyMarkAndroid
import com.solvilin.client.data.response.ArticleInfo
import com.solvilin.client.data.response.ContentfulType
import com.solvilin.client.databinding.ActivityCmsDetailBinding
import com.solvilin.client.extensions.LogEx

class CMSDetailActivity : AppCompatActivity(), VideoPlayerEvents.OnFullscreenListener,
    VideoPlayerEvents.OnPlayListener, VideoPlayerEvents.OnErrorListener,
    VideoPlayerEvents.OnCompleteListener, VideoPlayerEvents.OnControlBarVisibilityListener {


    /**
     * Holds every view touched here; being lateinit, calling either method before it is assigned
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityCmsDetailBinding
    /**
     * Items for the "more in" list; the empty default hides that whole section for ArticleType3.
     */
    private var cmsArticleList: ArrayList<ArticleInfo> = ArrayList()

    /**
     * Compared against MoreTitle values to pick the "more in" label; the empty default falls
     * through to a blank label.
     */
    private var fromScreen = ""


    /**
     * Only the three listed content types change any view; any other contentTypeID leaves
     * visibility as it was, since the when has no else branch.
     */
    private fun setDescriptionView(newsItem: ArticleInfo) {
        when (newsItem.contentTypeID) {

            ContentfulType.ArticleType1.value -> {
                binding.mMarkDownView.visibility = View.VISIBLE
                binding.recipeLayoutView.visibility = View.GONE

                // A new renderer with the Contentful flavor and Glide image loading is attached on
                // each call, before any markdown is set.
                val markyMark =
                    MarkyMarkAndroid.getMarkyMark(this, ContentfulFlavor(), GlideImageLoader(this));
                binding.mMarkDownView.setMarkyMark(markyMark);


                // Null or empty content hides the description block and the divider instead of
                // rendering an empty markdown view.
                if (TextUtils.isEmpty(newsItem.content)) {
                    binding.mMarkDownDescriptionLayout.visibility = View.GONE
                    binding.view.visibility = View.GONE
                } else {
                    // Unlike ArticleType3, this type keeps the divider hidden even when there is
                    // content.
                    binding.view.visibility = View.GONE
                    binding.mMarkDownDescriptionLayout.visibility = View.VISIBLE

                    // Web deep links in the markdown are rewritten to the app scheme
                    val mDeeplink =
                        resources.getString(R.string.deepLink).replace("https://", "app://")

                    if (newsItem.content.contains(resources.getString(R.string.deepLink))) {
                        var markdownUpdated = newsItem.content.replace(
                            resources.getString(R.string.deepLink),
                            mDeeplink
                        )
                        LogEx.d("CMSDetailActivity", markdownUpdated)
                        binding.mMarkDownView.setMarkdown(markdownUpdated)
                        binding.mMarkDownView.visibility = View.VISIBLE

                    } else {
                        binding.mMarkDownView.setMarkdown(newsItem.content)
                        binding.mMarkDownView.visibility = View.VISIBLE
                    }
                }
            }

            ContentfulType.ArticleType3.value -> {
                binding.mMarkDownView.visibility = View.VISIBLE
                binding.recipeLayoutView.visibility = View.GONE

                val markyMark =
                    MarkyMarkAndroid.getMarkyMark(this, ContentfulFlavor(), GlideImageLoader(this));
                binding.mMarkDownView.setMarkyMark(markyMark);


                if (TextUtils.isEmpty(newsItem.content)) {
                    binding.mMarkDownDescriptionLayout.visibility = View.GONE
                    binding.view.visibility = View.GONE
                } else {
                    // This type shows the divider above the description when content exists.
                    binding.view.visibility = View.VISIBLE
                    binding.mMarkDownDescriptionLayout.visibility = View.VISIBLE

                    // Web deep links in the markdown are rewritten to the app scheme
                    val mDeeplink =
                        resources.getString(R.string.deepLink).replace("https://", "app://")

                    if (newsItem.content.contains(resources.getString(R.string.deepLink))) {
                        var markdownUpdated = newsItem.content.replace(
                            resources.getString(R.string.deepLink),
                            mDeeplink
                        )
                        LogEx.d("CMSDetailActivity", markdownUpdated)
                        binding.mMarkDownView.setMarkdown(markdownUpdated)
                        binding.mMarkDownView.visibility = View.VISIBLE

                    } else {
                        binding.mMarkDownView.setMarkdown(newsItem.content)
                        binding.mMarkDownView.visibility = View.VISIBLE
                    }
                }
            }
            // Recipes hide the markdown description and hand filling of the recipe section to
            // setRecipeView.
            ContentfulType.ArticleType2.value -> {
                binding.mMarkDownDescriptionLayout.visibility = View.GONE
                binding.recipeLayoutView.visibility = View.VISIBLE
                setRecipeView(newsItem)
            }

        }
    }

    private fun setMoreListLayout(newsItem: ArticleInfo) {
        when (newsItem.contentTypeID) {

            // Only ArticleType3 gets a "more in" section; the other two listed types hide it.
            ContentfulType.ArticleType1.value, ContentfulType.ArticleType2.value -> {
                binding.recyclerViewMoreLayout.visibility = View.GONE
            }

            ContentfulType.ArticleType3.value -> {
                binding.recyclerViewMoreLayout.visibility = View.VISIBLE
                Log.d("CMSDetailActivity", "from screen=$fromScreen")
                when (fromScreen) {

                    MoreTitle.Category.value -> {
                        binding.moreInValue.text = newsItem.categoryName

                    }

                    MoreTitle.Subcategory.value -> {
                        // A null subCategory yields null text, which a TextView shows as empty.
                        binding.moreInValue.text = newsItem.subCategory?.title
                    }

                    MoreTitle.Videos.value -> {
                        binding.moreInValue.text =
                            resources.getString(R.string.labelMoreInVideos)
                    }

                    else -> {
                        binding.moreInValue.text = ""
                    }

                }
                // An empty list hides the spacer, header and list together, so no heading appears
                // without items. Otherwise loadMoreVideoList fills the list.
                if (cmsArticleList.size > 0) {
                    binding.spaceLayout1.visibility = View.VISIBLE
                    binding.moreInLayout.visibility = View.VISIBLE
                    loadMoreVideoList(cmsArticleList)

                } else {
                    binding.spaceLayout1.visibility = View.GONE
                    binding.moreInLayout.visibility = View.GONE
                    binding.rvMoreVideosList.visibility = View.GONE
                }

            }
        }
    }

}
