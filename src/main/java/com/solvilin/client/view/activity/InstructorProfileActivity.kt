/*
 * Shows an instructor's profile screen, filled either from a profile fetched through
 * InstructorProfileViewModel or from an ArticleInstructorInfo passed in the launching intent. The
 * intent's screen-type extra chooses the path. One path fetches by ID and lets the LiveData
 * observers drive renderProfile, updateLoading and handleNetworkError; the other calls showData
 * directly and makes no request. populateData and showData fill the same views, hide sections
 * whose text is blank, and build a styled follow-on-Instagram line whose handle opens the
 * Instagram app, or any app that can view the same link. The binding fields are set in onCreate
 * and must exist before any observer or click handler runs.
 */
package com.solvilin.client.view.activity

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.solvilin.client.R
import com.solvilin.client.data.response.ArticleInstructorInfo
import com.solvilin.client.data.response.InstructorProfileInfo
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.UpcomingInstructorSessions
import com.solvilin.client.databinding.ActivityInstructorProfileBinding
import com.solvilin.client.databinding.NointernetAndNodataLayoutBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.getAvertaSemiBoldFont
import com.solvilin.client.extensions.setSecondaryColorContainedButton
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.view.adapters.InstructorProfileAdapter
import com.solvilin.client.view.widgets.CustomTypefaceSpan
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.classes.InstructorProfileViewModel

/**
 * Activity for the profile screen; the toolbar home arrow and the back key both leave through
 * backPressed so the reverse transition plays.
 */
class InstructorProfileActivity : AppCompatActivity() {

    /**
     * Root layout binding; onCreate sets it before anything else reads it.
     */
    private lateinit var binding: ActivityInstructorProfileBinding
    private lateinit var viewModel: InstructorProfileViewModel
    /**
     * Bound to the same root view as binding, so it reaches the included error layout's views;
     * that layout replaces mainLayout on no-data and no-internet errors.
     */
    private lateinit var noInternetNoDataLayoutBinding: NointernetAndNodataLayoutBinding

    /**
     * Upcoming sessions shown by InstructorProfileAdapter; populateData appends to this list and
     * hands the adapter this same instance.
     */
    val sessionsDataList = ArrayList<UpcomingInstructorSessions>()
    /**
     * Stays empty unless the intent supplies it; a value matching neither known screen type means
     * setupUI loads nothing.
     */
    private var instructorScreenType: String = ""
    /**
     * Holds the instructorObject extra on the news-feed path and stays null on the session-detail
     * path.
     */
    private var instructorObj: Any? = null

    /**
     * The observers are kept as fields so each LiveData gets one fixed instance, tied to this
     * activity's lifecycle.
     */
    private val renderInstructorProfile = Observer<InstructorProfileInfo> { info ->
        renderProfile(info)
    }

    private val isViewLoadingObserver = Observer<Boolean> { isLoading ->
        updateLoading(isLoading)
    }


    private val onMessageErrorObserver = Observer<NetworkErrorInfo> { info ->
        handleNetworkError(info)
    }

    companion object {
        const val TAG = "InstructorProfileActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityInstructorProfileBinding.inflate(layoutInflater)
        // Binding on the root works because the error layout's views sit inside the inflated
        // hierarchy; handleNetworkError and renderProfile depend on this binding.
        noInternetNoDataLayoutBinding = NointernetAndNodataLayoutBinding.bind(binding.root)
        setContentView(binding.root)
        // The ViewModel must exist before setupUI, which may call getInstructorProfile at once;
        // swapping these two calls would read an uninitialised lateinit and throw.
        setupViewModel()
        setupUI()
    }

    /**
     * Gets the activity-scoped ViewModel, which survives configuration changes, and subscribes the
     * three observers with this activity as lifecycle owner, so they fire only while it is started
     * and are removed when it is destroyed.
     */
    private fun setupViewModel() {
        viewModel = ViewModelProvider(
            this,
            MyViewModelFactory(application, arrayOf())
        )[InstructorProfileViewModel::class.java]

        viewModel.apply {
            instructorProfileLiveData.observe(this@InstructorProfileActivity, renderInstructorProfile)
            isViewLoading().observe(this@InstructorProfileActivity, isViewLoadingObserver)
            onMessageError.observe(this@InstructorProfileActivity, onMessageErrorObserver)

        }
    }

    /**
     * A null value is ignored; otherwise the main content is shown, the error layout is hidden,
     * and the views are filled from the data.
     */
    private fun renderProfile(info: InstructorProfileInfo?) {
        info?.let { data ->
            binding.mainLayout.visibility = View.VISIBLE
            noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility =
                View.GONE
            populateData(data)
        }
    }

    /**
     * FLAG_NOT_TOUCHABLE stops the window from receiving touches while a request runs; the false
     * branch must clear it, or the screen stays unresponsive after loading.
     */
    private fun updateLoading(isLoading: Boolean) {
        if (isLoading) {
            binding.progressBar.visibility = View.VISIBLE
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        } else {
            binding.progressBar.visibility = View.GONE
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }

    private fun handleNetworkError(info: NetworkErrorInfo) {
        // errorType is an ordinal into NetworkErrorType, so 0 maps to the first declared constant;
        // a value outside that range makes the array index throw ArrayIndexOutOfBoundsException.
        val errorType = NetworkErrorType.values()[info.errorType]

        // Message-type errors only show a toast, a server error opens the logout dialog, and the
        // two layout types swap mainLayout for the full-screen error layout.
        when (errorType) {

            NetworkErrorType.NoResponse -> {
                Toast.makeText(
                    this,
                    info.msg,
                    Toast.LENGTH_SHORT
                )
                    .show()
            }
            NetworkErrorType.ServerError -> {
                MethodHelper.logoutDialog(this)
            }
            NetworkErrorType.NoDataLayout -> {
                binding.mainLayout.visibility = View.GONE
                noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility =
                    View.VISIBLE

                // These sizes are raw pixels, not dp, so the logo's on-screen size varies with
                // screen density.
                noInternetNoDataLayoutBinding.noInternetLogo.layoutParams.height = 300
                noInternetNoDataLayoutBinding.noInternetLogo.layoutParams.width = 300

                noInternetNoDataLayoutBinding.noInternetLogo.scaleType =
                    ImageView.ScaleType.FIT_XY
                noInternetNoDataLayoutBinding.noInternetLogo.setImageResource(R.drawable.ic_nodatafound)
                noInternetNoDataLayoutBinding.noInternetTitle.text =
                    resources.getString(R.string.recordNotFound)

                // No retry is offered for an empty result: the description, the retry button and
                // the purchase layout are all hidden.
                noInternetNoDataLayoutBinding.noInternetDescription.visibility = View.GONE
                noInternetNoDataLayoutBinding.btnTryagain.visibility = View.GONE
                noInternetNoDataLayoutBinding.purchasePackageLayout.visibility = View.GONE
            }
            NetworkErrorType.NoDataMessage -> {
                Toast.makeText(
                    this,
                    info.msg,
                    Toast.LENGTH_SHORT
                )
                    .show()
            }
            NetworkErrorType.LogicError -> {
                Toast.makeText(
                    this,
                    info.msg,
                    Toast.LENGTH_SHORT
                )
                    .show()
            }
            NetworkErrorType.NoInternetLayout -> {
                binding.mainLayout.visibility = View.GONE
                noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility =
                    View.VISIBLE

                // Only these views are set here; the logo size and scale type keep whatever an
                // earlier NoDataLayout error left on them.
                noInternetNoDataLayoutBinding.noInternetLogo.setImageResource(R.drawable.ic_img_noconnection)
                noInternetNoDataLayoutBinding.noInternetTitle.text = resources.getString(R.string.noConnection)
                noInternetNoDataLayoutBinding.noInternetDescription.text = resources.getString(R.string.noInternetLongText)

                // The retry button's click handler is set once in setupUI and fetches again by the
                // intent's instructorID.
                this.setSecondaryColorContainedButton(noInternetNoDataLayoutBinding.btnTryagain)
                noInternetNoDataLayoutBinding.btnTryagain.text = resources.getString(R.string.btnTryAgain)
                noInternetNoDataLayoutBinding.purchasePackageLayout.visibility = View.GONE
            }
            // Unlike the other toast branches, this text comes from resources rather than
            // info.msg.
            NetworkErrorType.NoInternetMessage -> {
                Toast.makeText(
                    this,
                    resources.getString(R.string.noInternetLongText),
                    Toast.LENGTH_SHORT
                )
                    .show()
            }
            else -> {

            }
        }
    }

    /**
     * Styles the toolbar and the sessions list, then picks the data source from the intent extras.
     */
    private fun setupUI() {
        statusBarColor(this, window)
        // The title is cleared before setSupportActionBar, so the toolbar shows no default label.
        binding.toolbar.title = ""
        setSupportActionBar(binding.toolbar)


        binding.rvUpcommingSessionsList.layoutManager = LinearLayoutManager(this)
        binding.rvUpcommingSessionsList.itemAnimator = DefaultItemAnimator()
        // Nested scrolling is turned off, so the list takes no part in a parent's nested
        // scrolling.
        ViewCompat.setNestedScrollingEnabled(binding.rvUpcommingSessionsList, false)

        binding.followUsId.setTextColor(Color.parseColor(ColorHelper.secondaryColor))

        // A missing extra leaves the empty default in place.
        intent.getStringExtra("instructorScreenType")?.let { type ->
            instructorScreenType = type
        }


        // Session detail fetches by ID and lets the observers render. News-feed detail renders the
        // passed object directly, with no loading indicator or error handling.
        if (instructorScreenType == InstructorScreenType.SessionDetail.value) {
            intent.getStringExtra("instructorID")?.let { id ->
                viewModel.getInstructorProfile(id)
            }
        } else if (instructorScreenType == InstructorScreenType.NewsFeedDetail.value) {

            intent.getSerializableExtra("instructorObject")?.let { instructorObj ->
                this.instructorObj = instructorObj

                showData(instructorObj)
            }
        }

        // Retry always fetches by instructorID; without that extra, as on the news-feed path, a
        // tap does nothing.
        noInternetNoDataLayoutBinding.btnTryagain.setOnClickListener {
            intent.getStringExtra("instructorID")?.let { id ->
                viewModel.getInstructorProfile(id)
            }
        }
    }

    /**
     * Fills the profile from an ArticleInstructorInfo and ignores any other type. This type
     * supplies no hobbies, favourite or sessions here, so those sections are hidden, and the star
     * is left untouched.
     */
    private fun showData(instructorObj: Any) {
        if (instructorObj is ArticleInstructorInfo) {
            binding.fullName.text = instructorObj.instructorName

            // Trimming only decides visibility, and the untrimmed text is what is shown: a value
            // of only spaces hides the section, while text with surrounding spaces shows with
            // those spaces kept.
            instructorObj.about.trim().let {
                if (it.isNotEmpty()) {
                    binding.aboutUsProfileLayout.visibility = View.VISIBLE
                    binding.aboutUsDesc.text = instructorObj.about
                } else binding.aboutUsProfileLayout.visibility = View.GONE
            }


            binding.hobbiesProfileLayout.visibility = View.GONE

            // An empty image URL leaves the view as laid out; otherwise the secondary color fills
            // the view while the image loads, and the image is cropped to a circle.
            if (instructorObj.profileImage.isNotEmpty()) {
                Glide.with(this)
                    .load(instructorObj.profileImage)
                    .placeholder(ColorDrawable(Color.parseColor(ColorHelper.secondaryColor)))
                    .transform(CircleCrop())
                    .into(binding.profileImageView)
            }

            // The spacer is hidden only when both about and Instagram are blank; nothing in this
            // method makes it visible again.
            if (instructorObj.about.trim().isEmpty() && instructorObj.instagram.trim() == "") {
                binding.spaceLayout.visibility = View.GONE
            }

            binding.upcommingSessionsLayout.visibility = View.GONE

            val averta_semiBold = this.getAvertaSemiBoldFont()

            // Draws the handle in the secondary color and the semi-bold font with no underline,
            // replacing the default link look.
            val clickableSpan: ClickableSpan = object : ClickableSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = Color.parseColor(ColorHelper.secondaryColor)
                    ds.typeface = averta_semiBold
                    ds.isUnderlineText = false
                }

                override fun onClick(view: View) {
                    // The handle is the text after the "@": "@coach".split("@") gives ["",
                    // "coach"], and a handle written without "@" is used as it is. A bare "@" is
                    // skipped here.
                    if (instructorObj.instagram != "@") {
                        val appPackageName =
                            instructorObj.instagram.split("@")
                        val uri =
                            Uri.parse(resources.getString(R.string.labelInstagramUrl) + appPackageName.last())
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                        intent.setPackage(resources.getString(R.string.labelInstagramPackage))
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        // The package is pinned to target the Instagram app first; if that app is
                        // missing, startActivity throws ActivityNotFoundException and the same URL
                        // goes to any app that can view it.
                        try {
                            startActivity(intent)
                        } catch (e: ActivityNotFoundException) {
                            startActivity(
                                Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse(resources.getString(R.string.labelInstagramUrl) + appPackageName.last())
                                )
                            )
                        }
                    }
                }
            }

            // The text is label, name, second label and handle joined in that order, and each span
            // offset is a sum of the part lengths before it. For example, parts of length 7, 3, 14
            // and 4 give a name span of 7 to 10 and a handle span of 24 to 28.
            val normal_label = resources.getString(R.string.labelFollow) + " "

            val bold_portion = instructorObj.instructorName
            val normal_label2 = " " + resources.getString(R.string.labelOnInstagram) + " "
            val bold_portion2 = instructorObj.instagram.toString()

            val bold_start_index = normal_label.length
            val bold_end_index = normal_label.length + bold_portion.length
            val bold_start_index2 = normal_label.length + bold_portion.length + normal_label2.length
            val bold_end_index2 =
                normal_label.length + bold_portion.length + normal_label2.length + bold_portion2.length


            val complete_after_label = normal_label + bold_portion + normal_label2 + bold_portion2
            val sb = SpannableString(complete_after_label)
            val font: Typeface =
                Typeface.createFromAsset(this.assets, "fonts/averta_semibold.otf")
            // Both typeface spans use the semi-bold asset font; the INCLUSIVE end changes nothing
            // here because a SpannableString cannot grow.
            sb.setSpan(
                CustomTypefaceSpan("", font),
                bold_start_index,
                bold_end_index,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
            sb.setSpan(
                CustomTypefaceSpan("", font),
                bold_start_index2,
                bold_end_index2,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )


            val yourString: CharSequence = sb

            // The builder copies sb's typeface spans, then the clickable span is added over the
            // handle only, so only the handle responds to taps.
            val ss = SpannableStringBuilder(yourString)
            ss.setSpan(
                clickableSpan,
                bold_start_index2,
                bold_end_index2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )


            // A handle of just "@", or one that is only whitespace, hides the whole follow
            // section; the click handlers skip "@" as well.
            if (instructorObj.instagram == "@") {
                binding.followUsProfileLayout.visibility = View.GONE
            } else {
                if (instructorObj.instagram.trim() == "") {
                    binding.followUsProfileLayout.visibility = View.GONE
                } else {
                    binding.followUsId.text = instructorObj.instagram


                    binding.followUsUserName.text = yourString


                    // The plain handle view is hidden, and the handle is shown inside the styled
                    // line instead.
                    binding.followUsId.visibility = View.GONE
                    binding.followUsUserName.text = ss
                    // LinkMovementMethod is needed for ClickableSpan.onClick to fire on taps
                    // within a TextView.
                    binding.followUsUserName.movementMethod = LinkMovementMethod.getInstance()


                }
            }


        }
    }

    /**
     * Fills every section from a fetched profile, builds the same follow line as showData, sets
     * the favourite star, and attaches the sessions adapter.
     */
    private fun populateData(instructorProfileInfo: InstructorProfileInfo) {

        binding.fullName.text = instructorProfileInfo.name


        instructorProfileInfo.about.trim().let {
            if (it.isNotEmpty()) {
                binding.aboutUsProfileLayout.visibility = View.VISIBLE
                binding.aboutUsDesc.text = instructorProfileInfo.about
            } else binding.aboutUsProfileLayout.visibility = View.GONE

        }

        // Uses the same rule as about: a blank value hides the section, and otherwise the
        // untrimmed text is shown.
        instructorProfileInfo.hobbies.trim().let {
            if (it.isNotEmpty()) {
                binding.hobbiesProfileLayout.visibility = View.VISIBLE
                binding.hobbiesDesc.text = instructorProfileInfo.hobbies
            } else binding.hobbiesProfileLayout.visibility = View.GONE

        }

        val averta_semiBold = this.getAvertaSemiBoldFont()

        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                ds.color = Color.parseColor(ColorHelper.secondaryColor)
                ds.typeface = averta_semiBold
                ds.isUnderlineText = false
            }

            override fun onClick(view: View) {
                // Builds the URL suffix exactly as showData's span does, from the part after the
                // last "@".
                if (instructorProfileInfo.instagram != "@") {
                    val appPackageName =
                        instructorProfileInfo.instagram.split("@")
                    val uri =
                        Uri.parse(resources.getString(R.string.labelInstagramUrl) + appPackageName.last())
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    intent.setPackage(resources.getString(R.string.labelInstagramPackage))
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    try {
                        startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        startActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(resources.getString(R.string.labelInstagramUrl) + appPackageName.last())
                            )
                        )
                    }
                }
            }
        }


        // The offsets below are computed the same way as in showData.
        val normal_label = resources.getString(R.string.labelFollow) + " "

        val bold_portion = instructorProfileInfo.name
        val normal_label2 = " " + resources.getString(R.string.labelOnInstagram) + " "
        val bold_portion2 = instructorProfileInfo.instagram.toString()

        val bold_start_index = normal_label.length
        val bold_end_index = normal_label.length + bold_portion.length
        val bold_start_index2 = normal_label.length + bold_portion.length + normal_label2.length
        val bold_end_index2 =
            normal_label.length + bold_portion.length + normal_label2.length + bold_portion2.length


        val complete_after_label = normal_label + bold_portion + normal_label2 + bold_portion2
        val sb = SpannableString(complete_after_label)
        val font: Typeface = Typeface.createFromAsset(this.assets, "fonts/averta_semibold.otf")
        sb.setSpan(
            CustomTypefaceSpan("", font),
            bold_start_index,
            bold_end_index,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        sb.setSpan(
            CustomTypefaceSpan("", font),
            bold_start_index2,
            bold_end_index2,
            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )


        val yourString: CharSequence = sb

        val ss = SpannableStringBuilder(yourString)
        ss.setSpan(clickableSpan, bold_start_index2, bold_end_index2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)


        if (instructorProfileInfo.instagram=="@"){
            binding.followUsProfileLayout.visibility=View.GONE
        }else{
            if(instructorProfileInfo.instagram.trim()==""){
                binding.followUsProfileLayout.visibility=View.GONE
            }else{
                binding.followUsId.text=instructorProfileInfo.instagram


                binding.followUsUserName.text=yourString


                binding.followUsId.visibility=View.GONE
                binding.followUsUserName.text=ss
                binding.followUsUserName.movementMethod=LinkMovementMethod.getInstance()


            }
        }

        // The spacer is hidden only when about, hobbies and Instagram are all blank.
        if (instructorProfileInfo.about.trim().isEmpty() && instructorProfileInfo.hobbies.trim()
                .isEmpty() && instructorProfileInfo.instagram.trim() == ""
        ) {
            binding.spaceLayout.visibility = View.GONE
        }

        // The star is set as a background drawable: full when favourite is true, empty when it is
        // false.
        if (instructorProfileInfo.favourite) {
            binding.starImg.background =
                ContextCompat.getDrawable(this, R.drawable.ic_greyfullstar)
        } else {
            binding.starImg.background =
                ContextCompat.getDrawable(this, R.drawable.ic_greyemptystar)
        }

        if (instructorProfileInfo.profileImage.isNotEmpty()) {
            Glide.with(this)
                .load(instructorProfileInfo.profileImage)
                .placeholder(ColorDrawable(Color.parseColor(ColorHelper.secondaryColor)))
                .transform(CircleCrop())
                .into(binding.profileImageView)
        }

        // addAll appends to what the list already holds; nothing here clears it.
        sessionsDataList.addAll(instructorProfileInfo.upcomingSession)

        // Each call creates a new adapter over the same list instance.
        binding.rvUpcommingSessionsList.adapter =
            InstructorProfileAdapter(this, sessionsDataList)


        // followUsId opens Instagram the same way as the clickable span, behind the same "@"
        // check.
        binding.followUsId.setOnClickListener {
            if (instructorProfileInfo.instagram != "@") {
                val appPackageName = instructorProfileInfo.instagram.split("@")
                val uri =
                    Uri.parse(resources.getString(R.string.labelInstagramUrl) + appPackageName.last())
                val intent = Intent(Intent.ACTION_VIEW, uri)
                intent.setPackage(resources.getString(R.string.labelInstagramPackage))
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                try {
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(resources.getString(R.string.labelInstagramUrl) + appPackageName.last())
                        )
                    )
                }
            }


        }


    }

    /**
     * The toolbar home arrow closes the screen with the back transition, and the superclass result
     * is still returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> backPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The default back handling runs first, then backPressed finishes the activity with the
     * reverse animation.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        backPressed()
    }

    /**
     * overridePendingTransition is called right after finish, so the back-in and back-out
     * animations replace the default exit transition.
     */
    fun backPressed() {
        finish()
        overridePendingTransition(
            com.solvilin.client.R.anim.activity_back_in,
            com.solvilin.client.R.anim.activity_back_out
        )
    }

}
