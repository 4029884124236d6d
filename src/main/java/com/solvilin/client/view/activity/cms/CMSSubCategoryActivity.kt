/*
 * Shows one CMS subcategory with its cover image, title, a collapsible description and a sorted
 * list of its articles. onCreate inflates the view binding. setupIntent then decodes the
 * subcategory and its articles from JSON intent extras into fields, and setupUI reads those fields
 * to fill the views, so the two must run in that order. The description starts clipped to four
 * lines, and readMoreFlag tracks whether it is collapsed. The toolbar home item and the system
 * back key both end in backPressed, which finishes with a reverse transition.
 */
package com.solvilin.client.view.activity.cms

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solvilin.client.R
import com.solvilin.client.data.response.ArticleInfo
import com.solvilin.client.data.response.SubCategoryInfo
import com.solvilin.client.databinding.ActivityCmsSubCategoryBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.helpers.GTMLogger
import com.solvilin.client.view.adapters.cms.CMSSubCategoryListAdapter

class CMSSubCategoryActivity : AppCompatActivity() {

    private lateinit var binding: ActivityCmsSubCategoryBinding

    /**
     * True while the description is collapsed to four lines; each read-more click flips it.
     */
    private var readMoreFlag = true
    private var subCategoryInfoData: SubCategoryInfo? = null
    /**
     * setupIntent sets this to an empty list before parsing, so it is non-null afterwards even
     * when the extra is absent.
     */
    private var subCategoryArticleList: ArrayList<ArticleInfo>? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCmsSubCategoryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Must run before setupUI, which reads the fields this fills.
        setupIntent()
        setupUI()
    }

    private fun setupIntent() {
        // If this extra is missing, subCategoryInfoData stays null and setupUI skips the cover,
        // title and description.
        val subCategoryObj = intent.getStringExtra("subCategoryObj")
        if (subCategoryObj != null) {
            // An anonymous TypeToken subclass keeps the generic type at runtime so Gson can use
            // it.
            val scType = object : TypeToken<SubCategoryInfo>() {}.type
            subCategoryInfoData = Gson().fromJson<Any>(subCategoryObj, scType) as SubCategoryInfo
        }
        subCategoryArticleList = ArrayList()
        val subCategoryArticlesList = intent.getStringExtra("subCategoryArticlesList")
        if (subCategoryArticlesList != null) {
            val scalType = object : TypeToken<ArrayList<ArticleInfo>>() {}.type
            subCategoryArticleList = Gson().fromJson<Any>(subCategoryArticlesList, scalType) as ArrayList<ArticleInfo>
        }
    }

    private fun setupUI() {
        //Let the window lay out behind the system bars
        window.setFlags(
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        )
        statusBarColor(window)

        binding.toolbar.title = ""
        setSupportActionBar(binding.toolbar)
        binding.toolbar.visibility = View.VISIBLE
        binding.toolBarBackLayout.visibility = View.VISIBLE
        // The background is cast to GradientDrawable, and its stroke is set to zero width. The
        // white fill is then applied to a mutated copy, so other views sharing that drawable keep
        // their own fill.
        val bgShape = binding.toolBarBackLayout.background as GradientDrawable
        bgShape.setStroke(0, ContextCompat.getColor(this, R.color.white))
        ((binding.toolBarBackLayout.background as GradientDrawable).mutate() as GradientDrawable).setColor(ContextCompat.getColor(this, R.color.white))

        binding.backButton.setOnClickListener { onBackPressed() }

        binding.readMore.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
        binding.newsCoverImage.visibility = View.VISIBLE
        subCategoryInfoData?.let {
            val imgUrl = it.image
            showImage(imgUrl, binding.newsCoverImage)
            binding.nameTitle.text = it.title

            GTMLogger.logEvent(this,
                "CMS Subcategory",
                "view",
                it.title
            )

            // Only a non-empty description shows the label block and attaches resizing at four
            // lines.
            if (it.description.isNotEmpty()) {
                binding.descriptionLabelLayout.visibility = View.VISIBLE
                binding.descriptionLabel.text = it.description
                makeTextViewResizable(binding.descriptionLabel, 4, resources.getString(R.string.labelReadMore), true)
            } else {
                binding.descriptionLabelLayout.visibility = View.GONE
            }
        }

        // Colors the first three characters of the read-more label grey; this same spannable is
        // restored on every collapse.
        val ss = SpannableString(resources.getString(R.string.labelReadMore))
        ss.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.grey64)), 0, 3, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        binding.readMore.setText(ss)
        binding.readMore.setOnClickListener {
            if (binding.readMore.visibility == View.VISIBLE) {
                // Expanding lifts the line limit. Collapsing restores four lines, the end ellipsis
                // and the colored label.
                if (readMoreFlag) {
                    binding.descriptionLabel.maxLines = Integer.MAX_VALUE
                    binding.readMore.text = resources.getString(R.string.labelReadLess)
                    readMoreFlag = false
                } else {
                    binding.descriptionLabel.maxLines = 4
                    binding.descriptionLabel.ellipsize = TextUtils.TruncateAt.END
                    binding.readMore.text = ss
                    readMoreFlag = true
                }
            }
        }
        subCategoryArticleList?.let {
            // The count and label are joined directly, so 5 articles give "5" followed by the
            // lableItemsText string. The list is built only when the count is above zero.
            binding.listTitle.text = "${it.size}${resources.getString(R.string.lableItemsText)}"
            if (it.size>0){
                loadSubCatArticlesList(it)
            }
        }
    }

    fun makeTextViewResizable(tv: TextView, maxLine: Int, expandText: String, viewMore: Boolean) {
        // The tag stores the original text only on the first call, so later calls keep it even
        // after the shown text changes.
        if (tv.tag == null) {
            tv.tag = tv.text
        }
        val vto = tv.viewTreeObserver
        // The listener receives this activity together with the line limit and the label text.
        vto.addOnGlobalLayoutListener(ResizeLayoutListener(tv, maxLine, expandText, this , viewMore))
    }

    fun addClickablePartTextViewResizable(strSpanned: Spanned, tv: TextView,
                                          maxLine: Int, spanableText: String, viewMore: Boolean): SpannableStringBuilder {
        val str = strSpanned.toString()
        val ssb = SpannableStringBuilder(strSpanned)

        // Only the first occurrence gets the span: "Some text Read More" with "Read More" spans 10
        // to 19. Without a match, the text comes back as a builder with no span added.
        if (str.contains(spanableText)) {
            ssb.setSpan(ClickablePartSpan(viewMore, tv, this, Color.parseColor(ColorHelper.secondaryColor)),
                    str.indexOf(spanableText), str.indexOf(spanableText) + spanableText.length, 0)
        }

        return ssb
    }

    private fun loadSubCatArticlesList(subCatArticlesList: ArrayList<ArticleInfo>) {
        // Sorting produces a new list, so the list decoded from the intent keeps its original
        // order.
        val mutableSubCatArticleList = subCatArticlesList.sortedWith(ArticleSortComparator()).toCollection(ArrayList())
        val mLayoutManager = LinearLayoutManager(this)
        binding.rvSubCatArticleList.layoutManager = mLayoutManager
        binding.rvSubCatArticleList.itemAnimator = DefaultItemAnimator()
        binding.rvSubCatArticleList.adapter = CMSSubCategoryListAdapter(this, mutableSubCatArticleList)
    }

    private fun showImage(imgUrl: String?, newsCoverImage: ImageView) {
        // A null or empty URL shows the bundled no_img drawable. In both cases the primary color
        // fills the view while loading.
        if (TextUtils.isEmpty(imgUrl)) {
            Glide.with(this)
                .load(R.drawable.no_img)
                .placeholder(ColorDrawable(Color.parseColor(ColorHelper.primaryColor)))
                .into(newsCoverImage)
        } else {
            Glide.with(this)
                .load(imgUrl)
                .placeholder(ColorDrawable(Color.parseColor(ColorHelper.primaryColor)))
                .into(newsCoverImage)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home item goes through backPressed, but the return value still comes from the
        // superclass.
        if (item.itemId == android.R.id.home) {
            backPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        backPressed()
    }

    /**
     * Finishes the activity and plays the back-in/back-out animations in place of the default
     * transition.
     */
    fun backPressed() {
        finish()
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
    }
}
