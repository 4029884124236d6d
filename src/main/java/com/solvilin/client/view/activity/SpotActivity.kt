/*
 * Shows a session's spot map image with one button laid over it for each spot, lets the user pick
 * one available spot, and then either moves an existing booking to that spot or runs the booking
 * route chosen by the "spotEvent" extra. Data flows one way: setupIntent decodes the intent
 * extras, then setupUI parses each spot's position string into size and offset fields. When Glide
 * has shown the map, addMapSpots turns those fields into buttons. mapButton and spotAll are kept
 * in the same order, so index i in both means the same spot. The Continue button and the observers
 * of the view model finish the flow by showing errors or writing reload flags and returning to the
 * tab screen.
 */
package com.solvilin.client.view.activity

import android.content.Intent
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.gson.Gson
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.data.network.UpdateResourceBookingRequest
import com.solvilin.client.data.response.BookingInfo
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.SessionDetailInfo
import com.solvilin.client.data.response.Spot
import com.solvilin.client.data.response.ValidCredit
import com.solvilin.client.databinding.ActivitySpotScreenBinding
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.getAvertaSemiBoldFont
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.extensions.setContainedButton
import com.solvilin.client.extensions.setDisabledButton
import com.solvilin.client.extensions.setRectangleContainedDrawable
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.set
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.payment.BookingViewModel

/**
 * Holds the screen state in plain fields. The selected spot lives in spotID and spotName and is
 * marked by the Orange status in spotAll.
 */
class SpotActivity : AppCompatActivity() {

    lateinit var binding: ActivitySpotScreenBinding
    /**
     * Decoded from the "sessionDetailObject" extra and null when that extra is missing. While it
     * is null, no map or spots are shown and every booking action skips its view model call.
     */
    private var sessionInfo:SessionDetailInfo? = null
    /**
     * Filled in setupUI from the display size in pixels before any button is placed, because
     * addMapSpots scales the left and top percentages by these values.
     */
    private var screenHeight = 0
    private var screenWidth = 0
    /**
     * Filled by addMapSpots in the same order as spotAll, so button i belongs to spot i. The
     * loading observer and the tap handler both index the two lists with one shared index.
     */
    private var mapButton:ArrayList<Button>? = null
    /**
     * Stays empty unless the "siteID" extra is present, and is passed as is to every payment and
     * credit call.
     */
    private var siteID:String = ""
    /**
     * Empty until a spot button is tapped. While it is empty, Continue only shows a "please
     * select" toast.
     */
    private var spotID:String = ""
    private var spotName:String = ""
    /**
     * Used as an index into SpotEvent.values() by bookEvent, and read from the "spotEvent" extra.
     */
    private var spotEvent:Int = -1
    private lateinit var viewModel: BookingViewModel
    /**
     * Read only by the credit-based routes and the waitlist-with-credits route, which call the
     * view model only when it is present.
     */
    private var selectedPackage: ValidCredit? = null
    /**
     * Each spot's size and offset strings are filled in setupUI and read in addMapSpots. Its
     * status field is rewritten when a spot is tapped.
     */
    private var spotAll: ArrayList<Spot>? = null
    /**
     * Compared against SpotState ordinals. EditSpot changes both the title and what Continue does.
     */
    private var sessionSpotState = SpotState.SelectSpot.ordinal
    companion object{
        const val TAG="SpotActivity"
    }
    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        binding = ActivitySpotScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)

        statusBarColor(this, window)
        binding.toolbar.title = ""
        setSupportActionBar(binding.toolbar)

        // setupIntent must run before setupUI, which reads sessionInfo and sessionSpotState.
        // viewModel is only used once Continue is clicked or a request is made, so it can be
        // created last.
        setupIntent()
        setupUI()
        setupViewModel()
    }

    private fun setupIntent(){
        intent?.let {
            // Both objects arrive as JSON strings and are decoded with Gson. An absent extra
            // leaves the field null.
            if (intent.getStringExtra("sessionDetailObject") != null) {
                sessionInfo = Gson().fromJson(intent.getStringExtra("sessionDetailObject"), SessionDetailInfo::class.java)
            }
            if (intent.getStringExtra("selectedPackage") != null) {
                selectedPackage = Gson().fromJson(intent.getStringExtra("selectedPackage"), ValidCredit::class.java)
            }

            intent.getStringExtra("siteID")?.let {
                siteID = it
                LogEx.d(TAG,siteID)
            }
            // When the extra is absent this defaults to 0, and spotEvent defaults to -1.
            sessionSpotState = intent.getIntExtra("SessionSpotState",0)
            spotEvent = intent.getIntExtra("spotEvent",-1)
        }
    }

    private fun setupUI() {

        // Edit mode shows the extra legend entry for the current spot. INVISIBLE keeps its space
        // in the layout, where GONE would remove it.
        if (sessionSpotState == SpotState.EditSpot.ordinal) {
            binding.spotTitle.text = resources.getString(R.string.labelEditYourSpot)
            binding.currentSpotView.visibility = View.VISIBLE
        } else {
            binding.spotTitle.text = resources.getString(R.string.labelSpotHeader)
            binding.currentSpotView.visibility = View.INVISIBLE
        }

        // The legend labels get the text_medium dimension, applied as raw pixels, only when the
        // density is exactly HDPI.
        val currentDPI = resources.displayMetrics.densityDpi
        if (currentDPI == DisplayMetrics.DENSITY_HIGH) {
            binding.availableView.setTextSize(TypedValue.COMPLEX_UNIT_PX ,resources.getDimension(R.dimen.text_medium))
            binding.bookedView.setTextSize(TypedValue.COMPLEX_UNIT_PX ,resources.getDimension(R.dimen.text_medium))
            binding.unAvailableView.setTextSize(TypedValue.COMPLEX_UNIT_PX ,resources.getDimension(R.dimen.text_medium))
            binding.bookedByAnotherView.setTextSize(TypedValue.COMPLEX_UNIT_PX ,resources.getDimension(R.dimen.text_medium))
            binding.currentSpotView.setTextSize(TypedValue.COMPLEX_UNIT_PX ,resources.getDimension(R.dimen.text_medium))
        }

        // Legend swatches use the same base colours as the spot buttons, with alpha 35 out of 255
        // so they show as light tints.
        binding.availableView.setRectangleContainedDrawable(ColorUtils.setAlphaComponent(getColorCompat(R.color.blue),35),cornerRadius = 8f)
        binding.bookedView.setRectangleContainedDrawable(ColorUtils.setAlphaComponent(getColorCompat(R.color.orange),35),cornerRadius = 8f)
        binding.unAvailableView.setRectangleContainedDrawable(ColorUtils.setAlphaComponent(getColorCompat(R.color.red),35),cornerRadius = 8f)
        binding.bookedByAnotherView.setRectangleContainedDrawable(ColorUtils.setAlphaComponent(getColorCompat(R.color.green),35),cornerRadius = 8f)
        binding.currentSpotView.setRectangleContainedDrawable(ColorUtils.setAlphaComponent(getColorCompat(R.color.purple),35),cornerRadius = 8f)
        // Continue starts disabled. A spot tap calls viewModel.isButtonEnabled(true), and
        // onButtonEnabledObserver then turns it on.
        setDisabledButton(binding.btnContinue)
        //-------------------Screen Height and Width-----------------------------
        val display = windowManager.defaultDisplay
        // Display size in pixels, used later as the reference size for spot placement.
        val size = Point()
        display.getSize(size)
        screenWidth = size.x
        screenHeight = size.y

        // A fresh list is created here because addMapSpots adds nothing while mapButton is null.
        this.mapButton = ArrayList()

        sessionInfo?.let {

            LogEx.d(TAG, it.sessionName)

            val spotMapImageUrl = it.resourceMap.resourceImage
            spotAll = it.resourceMap.spots

            binding.layoutImage.scaleType = ImageView.ScaleType.CENTER_INSIDE

            binding.layoutImage.adjustViewBounds = true

            val circularProgressDrawable = CircularProgressDrawable(this)

            circularProgressDrawable.strokeWidth = 5f

            circularProgressDrawable.centerRadius = 25f

            circularProgressDrawable.start()

            // Each listener method returns false, so Glide still puts the drawable into
            // layoutImage itself.
            Glide.with(this).load(spotMapImageUrl)
                .placeholder(circularProgressDrawable)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // On a failed load only the spinner stops. No spot buttons are created, so
                        // no spot can be picked.
                        circularProgressDrawable.stop()
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable?,
                        model: Any?,
                        target: Target<Drawable>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        circularProgressDrawable.stop()
                        // Spots are placed once the map image is shown
                        addMapSpots(binding.spotView)
                        return false
                    }
                })
                .into(binding.layoutImage)

            //----Assign height, width, left, top to spot object
            spotAll?.let { spotList ->
                // ---Assign values to spot object
                if (spotList.size > 0) {
                    // Each spotPosition is a CSS-like style string. For example, "height: 30px;
                    // width: 40px; top: 12.5%; left: 20%;" first loses its last character, then
                    // splits on ";" into four entries.
                    for (index in spotList.indices) {
                        val stylesString = spotList[index].spotPosition.substring(
                            0,
                            spotList[index].spotPosition.length - 1
                        )
                        val arr3 =
                            stylesString.split(";".toRegex())
                                .toTypedArray()

                        for (i in arr3.indices) {
                            val str = arr3[i]
                            // Every space is removed so that "top: 12.5%" becomes "top:12.5%". The
                            // key before ":" then matches exactly.
                            val str2 = str.replace(" ".toRegex(), "")

                            val arr2 =
                                str2.split(":".toRegex())
                                    .toTypedArray()

                            val arrElement = arr2[0]

                            // Keys other than these four are ignored. Values are stored as strings
                            // without their "px" or "%" units and are turned into numbers in
                            // addMapSpots.
                            when (arrElement) {
                                "height" -> {
                                    spotList[index].spotHeight = arr2[1].replace("px".toRegex(), "")
                                }
                                "width" -> {
                                    spotList[index].spotWidth = arr2[1].replace("px".toRegex(), "")
                                }
                                "top" -> {
                                    spotList[index].spotTop = arr2[1].replace("%".toRegex(), "")
                                }
                                "left" -> {
                                    spotList[index].spotLeft = arr2[1].replace("%".toRegex(), "")
                                }
                            }

                        }
                    }//-----------For Loop-----------------
                }
            }
        }

        // Edit mode sends an update of the existing booking's spot. Every other mode goes through
        // bookEvent.
        binding.btnContinue.setOnClickListener {
            if (spotID.isEmpty()) {
                Toast.makeText(this, resources.getString(R.string.labelPleaseSelectSpot), Toast.LENGTH_SHORT)
                    .show()
            } else {
                if (sessionSpotState == SpotState.EditSpot.ordinal) {
                    // Falls back to an empty string when no clientID is stored.
                    val clientID =
                        PreferenceHelper.defaultPrefs(OFSApplication.context).getString("clientID", null) ?: ""
                    // The button is disabled before the request is sent. onButtonEnabledObserver
                    // or a NoResponse error can turn it back on.
                    setDisabledButton(binding.btnContinue)

                    sessionInfo?.let {
                        viewModel.updateResourceBooking(
                            UpdateResourceBookingRequest(
                                clientID,
                                it.bookingID,
                                spotID,
                                it.roomID
                            )
                        )
                    }

                } else {
                    bookEvent()
                }
            }
        }
    }

    private fun setupViewModel() {
        // The factory receives the application. The observers below are bound to this activity's
        // lifecycle, so they stop when it is destroyed.
        viewModel = ViewModelProvider(this,
            MyViewModelFactory(application)
        ).get(BookingViewModel::class.java)

        viewModel.onSessionBookingSuccess.observe(this, renderOnSuccess)
        viewModel.updateResourceBookingSuccess.observe(this, renderUpdateResourceBookingSuccess)
        viewModel.isViewLoading().observe(this, isViewLoadingObserver)
        viewModel.onMessageError.observe(this, onMessageErrorObserver)
        viewModel.isButtonEnabled().observe(this,onButtonEnabledObserver)
    }

    /**
     * Map buttons are disabled while a request is loading. When it ends, only the Available spots
     * are enabled again; taken, closed and picked spots stay disabled.
     */
    private val isViewLoadingObserver = Observer<Boolean> {
        // Logs under a different tag from TAG.
        LogEx.d("SessionDetailActivity", "isViewLoading $it")
        if (it) {
            mapButton?.let {
                it.forEach { button ->
                    button.isEnabled = false
                }
            }
            binding.progressBar.visibility = View.VISIBLE
        } else {
            // The index into spotAll relies on mapButton having been filled in the same order by
            // addMapSpots.
            mapButton?.let {
                it.forEachIndexed { index, button ->
                    button.isEnabled = spotAll?.get(index)?.status == SpotStatus.Available.value
                }
            }
            binding.progressBar.visibility = View.GONE
        }
    }

    private val onMessageErrorObserver = Observer<NetworkErrorInfo> {
        LogEx.d(TAG, "error $it")
        // errorType is read as an ordinal of NetworkErrorType. Any type without a branch below is
        // ignored.
        NetworkErrorType.values()[it.errorType].apply {
            when (this) {
                NetworkErrorType.NoInternetMessage -> {
                    Toast.makeText(
                        this@SpotActivity,
                        resources.getString(R.string.noInternetLongText),
                        Toast.LENGTH_SHORT
                    ).show()
                }
                NetworkErrorType.ServerError -> {
                    // A server error shows the logout dialog instead of a toast.
                    MethodHelper.logoutDialog(this@SpotActivity)
                }
                NetworkErrorType.NoDataMessage -> {

                    Toast.makeText(this@SpotActivity,it.msg,Toast.LENGTH_SHORT).show()
                }
                NetworkErrorType.LogicError -> {
                    Toast.makeText(this@SpotActivity,it.msg,Toast.LENGTH_SHORT).show()
                }
                // Only this error type turns Continue back on so the user can retry. The other
                // types leave it as it was.
                NetworkErrorType.NoResponse -> {
                    Toast.makeText(this@SpotActivity,it.msg,Toast.LENGTH_SHORT).show()
                    setContainedButton(binding.btnContinue)
                }
                else -> {}
            }
        }
    }

    /**
     * Driven by viewModel.isButtonEnabled, which the spot tap handler sets to true.
     */
    private val onButtonEnabledObserver = Observer<Boolean>{
        if(it)
            setContainedButton(binding.btnContinue)
        else
            setDisabledButton(binding.btnContinue)
    }

    /**
     * Fires when a new booking or payment succeeds. A null value is ignored.
     */
    private val renderOnSuccess = Observer<BookingInfo> {
        it?.let {
            postBtnAction()
        }
    }

    /**
     * Fires when the edit mode spot update succeeds. A null value is ignored.
     */
    private val renderUpdateResourceBookingSuccess = Observer<String>{
        it?.let {
            postUpdateResourceBookingAction()
        }
    }

    /**
     * Builds one button per spot, styles it by status, sizes and places it, and wires its tap
     * handler. Worked example at XXHDPI with a 1080 by 2000 screen and left 20, top 12.5, width
     * 40: leftMargin = 20 × 1080 × 0.90 / 100 = 194. topMargin = 12.5 × 2000 × 0.33 / 100 + 140 =
     * 222. Width = 40 − 8 = 32 dp, which is 96 px at density 3.
     */
    fun addMapSpots(spotView: RelativeLayout) {
        val size = Point()
        windowManager.defaultDisplay.getSize(size)

        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)

        var spotLeft = 0.0
        var spotTop = 0.0
        var spotWidth = 0.0
        var spotHeight = 0.0
        // Every placement value is reassigned for each spot, so these starting values only matter
        // when a density branch leaves one unset. heightPlusMargin then stays 0.25 and
        // topMarginPlus stays 140.
        var finalSpotLeft = 10.0
        var finalSpotTop = 10.0
        var heightPlusMargin = 0.25
        var topMarginPlus = 140
        var widthMarginPlus = 0
        var heightMarginPlus = 0
        var spotTagCount: Int

        val typeface = getAvertaSemiBoldFont(this)

        this.spotAll?.let {
            this.mapButton?.let { ml ->
                if (it.size > 0) {
                    for (index in it.indices) {
                        // The index is stored both as the button tag and as the spot's spotTag.
                        // The tap handler reads the tag back to find its spot in the list.
                        spotTagCount =
                            index
                        val WidthButton = Button(this)


                        WidthButton.tag =
                            Integer.valueOf(spotTagCount)

                        it[index].spotTag =
                            spotTagCount

                        WidthButton.text = it[index].spotLabel

                        WidthButton.setTextColor(Color.WHITE)

                        WidthButton.setPadding(0, 0, 0, -1)

                        WidthButton.typeface = typeface

                        val status = it[index].status

                        // A status matching none of these branches keeps the default Button
                        // background and its default enabled state.
                        when (status) {

                            SpotStatus.Available.value -> {

                                setButtonShape(
                                    WidthButton,
                                    this.getColorCompat(R.color.blue),
                                    false,
                                    Color.DKGRAY
                                )
                                WidthButton.isEnabled = true

                            }

                            SpotStatus.Enrolled.value -> {

                                setButtonShape(
                                    WidthButton,
                                    this.getColorCompat(R.color.green),
                                    false,
                                    Color.DKGRAY
                                )

                                WidthButton.isEnabled = false

                                // The spot whose label matches the session's resourceNumber is
                                // drawn in primaryTextColor instead of green. It stays disabled.
                                if (sessionInfo?.resourceNumber.toString() == it[index].spotLabel) {
                                    setButtonShape(
                                        WidthButton,
                                        this.getColorCompat(R.color.primaryTextColor),
                                        false,
                                        Color.DKGRAY
                                    )
                                }

                            }

                            SpotStatus.Unavailable.value -> {

                                setButtonShape(
                                    WidthButton,
                                    this.getColorCompat(R.color.red),
                                    false,
                                    Color.DKGRAY
                                )

                                WidthButton.isEnabled = false

                            }

                        }

                        val displayDensityDPI = resources.displayMetrics.densityDpi

                        // Density only changes text size and the margin adjustments. Branches that
                        // do not set heightPlusMargin or topMarginPlus keep the earlier values.
                        when (displayDensityDPI) {

                            DisplayMetrics.DENSITY_MEDIUM -> {

                                LogEx.e(TAG, "MDPI")
                                heightPlusMargin = 0.20


                                WidthButton.textSize = 12F

                                topMarginPlus = 40

                                widthMarginPlus = -5
                                heightMarginPlus = widthMarginPlus

                            }

                            DisplayMetrics.DENSITY_HIGH -> {

                                LogEx.e(TAG, "HDPI")

                                WidthButton.textSize = 10F

                                topMarginPlus = 100
                                widthMarginPlus = -10
                                heightMarginPlus = widthMarginPlus

                            }

                            DisplayMetrics.DENSITY_XHIGH -> {

                                LogEx.e(TAG, "XHDPI")

                                WidthButton.textSize = 12F

                                topMarginPlus = 110

                                widthMarginPlus = -8

                                heightMarginPlus = widthMarginPlus

                            }

                            DisplayMetrics.DENSITY_400 -> {

                                LogEx.e(TAG, "400DPI")

                                WidthButton.textSize = 14F

                                topMarginPlus = 90
                                widthMarginPlus = -5

                                heightMarginPlus = widthMarginPlus

                            }

                            DisplayMetrics.DENSITY_420 -> {

                                LogEx.e(TAG, "420DPI")
                                heightPlusMargin = 0.28

                                WidthButton.textSize = 14F

                                topMarginPlus = 105

                                widthMarginPlus = -5

                                heightMarginPlus = widthMarginPlus

                            }

                            DisplayMetrics.DENSITY_440 -> {

                                LogEx.e(TAG, "440DPI")

                                WidthButton.textSize = 14F

                                topMarginPlus = 115
                                widthMarginPlus = -5

                                heightMarginPlus = widthMarginPlus

                            }

                            DisplayMetrics.DENSITY_XXHIGH -> {

                                LogEx.e(TAG, "XXHDPI")

                                WidthButton.textSize = 12F
                                heightPlusMargin = 0.33
                                widthMarginPlus = -8

                                heightMarginPlus = widthMarginPlus

                            }

                            DisplayMetrics.DENSITY_560 -> {

                                LogEx.e(TAG, "560DPI")
                                heightPlusMargin = 0.35

                                WidthButton.textSize = 14F
                                topMarginPlus = 108
                                widthMarginPlus = -5

                                heightMarginPlus = widthMarginPlus

                            }

                            DisplayMetrics.DENSITY_XXXHIGH -> {

                                LogEx.e(TAG, "XXXHDPI")

                                WidthButton.textSize = 12F
                                heightPlusMargin = 0.33
                                widthMarginPlus = -5
                                heightMarginPlus = widthMarginPlus

                            }

                            else -> {

                                LogEx.e(TAG, "Unknown DPI")

                                WidthButton.textSize = 12F
                                topMarginPlus = 105
                                widthMarginPlus = -5
                                heightMarginPlus = widthMarginPlus

                            }

                        }

                        // A null field becomes 0.0. These fields were filled as strings by the
                        // parsing loop in setupUI.
                        spotLeft =
                            it[index].spotLeft.let { return@let it?.toDouble() ?: 0.0 }
                        // left is a percentage of 90% of the screen width in pixels. For example,
                        // 20 × 1080 × 0.90 / 100 = 194.4.
                        spotLeft *= screenWidth * 0.90
                        finalSpotLeft = spotLeft / 100

                        spotTop =
                            it[index].spotTop.let { return@let it?.toDouble() ?: 0.0 }
                        // top is a percentage of the screen height scaled by the density factor
                        // heightPlusMargin. topMarginPlus is added afterwards as a fixed pixel
                        // offset.
                        spotTop *= screenHeight * heightPlusMargin
                        finalSpotTop = spotTop / 100

                        spotWidth =
                            it[index].spotWidth.let { return@let it?.toDouble() ?: 0.0 }
                        // The "px" figures from the position string are treated as dp here, shrunk
                        // by the density margin, and converted to pixels below.
                        spotWidth += widthMarginPlus

                        spotHeight =
                            it[index].spotHeight.let { return@let it?.toDouble() ?: 0.0 }
                        spotHeight += heightMarginPlus

                        finalSpotTop += topMarginPlus

                        val finalSpotWidth = dpToPx(spotWidth)
                        val finalSpotHeight = dpToPx(spotHeight)

                        LogEx.e(TAG, finalSpotLeft.toString())
                        LogEx.e(TAG, finalSpotTop.toString())
                        LogEx.e(TAG, finalSpotWidth.toString())
                        LogEx.e(TAG, finalSpotHeight.toString())

                        // Each size and margin is truncated to an Int by toInt(), for example
                        // 194.4 becomes 194.
                        val params = RelativeLayout.LayoutParams(
                            finalSpotWidth.toInt(),
                            finalSpotHeight.toInt()
                        )

                        params.leftMargin =
                            finalSpotLeft.toInt()

                        params.topMargin =
                            finalSpotTop.toInt()

                        // The button is added to the layout and to mapButton at the same index as
                        // its spot, which keeps both lists aligned.
                        spotView.addView(WidthButton, params)
                        ml.add(WidthButton)

                        // Turns Continue on, frees any spot previously marked Orange, then marks
                        // this spot Orange and records its ID and name. This keeps at most one
                        // spot Orange at a time.
                        WidthButton.setOnClickListener { _ ->
                            viewModel.isButtonEnabled(true)
                            // Inside this handler, it still refers to the spot list, because the
                            // click parameter is named _.
                            for (i in it.indices) {
                                if (it[i].status ==
                                    SpotStatus.Orange.value
                                ) {
                                    setButtonShape(
                                        ml[i],
                                        getColorCompat(R.color.blue),
                                        false,
                                        Color.DKGRAY
                                    )
                                    it[i].status =
                                        SpotStatus.Available.value
                                    // The freed spot becomes Available again, so it can be tapped,
                                    // and the loading observer will enable it later too.
                                    ml[i].isEnabled = true
                                }
                            }

                            setButtonShape(
                                WidthButton,
                                getColorCompat(R.color.orange),
                                false,
                                Color.DKGRAY
                            )
                            it[WidthButton.tag as Int].status =
                                SpotStatus.Orange.value
                            // The selected button is disabled so that tapping it again does
                            // nothing.
                            WidthButton.isEnabled = false

                            spotName = it[WidthButton.tag as Int].spotLabel
                            spotID = it[WidthButton.tag as Int].spotID

                        }
                    }
                }
            }
        }
    }

    /**
     * Fills the button with a solid colour and 5 dp rounded corners. A 1 dp stroke is drawn only
     * when border is true, and every call in this class passes false.
     */
    private fun setButtonShape(
        button: Button,
        color: Int,
        border: Boolean,
        borderColor: Int
    ) {
        val r = resources

        val pxRadius = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            5F,
            r.displayMetrics
        )

        val pxStrokeThickness = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 1f,
            r.displayMetrics
        )

        val buttonShape = GradientDrawable()

        buttonShape.cornerRadius = pxRadius

        buttonShape.setColor(color)

        if (border) {

            buttonShape.setStroke(pxStrokeThickness.toInt(), borderColor)

        }

        button.background = buttonShape

    }

    //----------- Method to convert Dp to Pixel-------------
    fun dpToPx(dp: Double): Float {
        // Get the Resources object

        val r = resources

        // Convert in DP to px value
        // Calculate the px value

        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(),
            r.displayMetrics
        )

    }

    /**
     * The toolbar's home arrow gets the same finish and back animation as the system back action.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            backPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * backPressed runs after the default back handling so that the custom back transition
     * animation is applied.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        backPressed()
    }

    fun backPressed() {
        finish()
        overridePendingTransition(R.anim.activity_back_in,R.anim.activity_back_out)
    }

    /**
     * Picks a booking route by the SpotEvent ordinal taken from the "spotEvent" extra. Routes
     * without a branch do nothing.
     */
    private fun bookEvent(){

        when(SpotEvent.values()[spotEvent]){
            SpotEvent.CasualRate -> payCasualRate()
            SpotEvent.PayWithCredits -> bookWithCredits()
            SpotEvent.FreeSession -> bookFreeSession()
            SpotEvent.ConfirmWaitlistCredits -> confirmWaitlistWithCredits()
            SpotEvent.ConfirmDeductCredits -> confirmWithDeductCredits()
            SpotEvent.JoinPay -> spotJoinPay()
            SpotEvent.AcceptInvitePayCredits-> acceptInvitePayCredits()
            SpotEvent.AcceptInviteCasualRate-> acceptInviteCasualRate()
            SpotEvent.AcceptInviteFreeSession -> acceptInviteFreeSession()
            else -> {}
        }
    }

    /**
     * Accepting an invite uses the bookingID as the payment target, while session routes use
     * sessionID.
     */
    private fun acceptInviteFreeSession() {
        setDisabledButton(binding.btnContinue)
        sessionInfo?.let {
            viewModel.makePayment(PaymentType.Invites, it.bookingID, PaymentModeType.FreeSession.value, it.sessionDate, false, 0, null, null, siteID, spotID, spotName, null, null,null)
        }
    }

    /**
     * The casual rate routes hand the payment over to PaymentActivity with the chosen spot instead
     * of calling the view model. Continue is therefore not disabled here.
     */
    private fun acceptInviteCasualRate(){

        sessionInfo?.let {
            val preferences = PreferenceHelper.defaultPrefs(OFSApplication.context)
            // The session name is saved in preferences under "sessionStatusName" before
            // PaymentActivity starts.
            preferences.set("sessionStatusName", it.sessionName)
            val paymentIntent = Intent(this, PaymentActivity::class.java)
            paymentIntent.putExtra("checkoutID", it.bookingID)
            paymentIntent.putExtra("paymentType", PaymentType.Invites.ordinal)
            paymentIntent.putExtra("sessionDate", it.sessionDate)
            paymentIntent.putExtra("spotID", spotID)
            paymentIntent.putExtra("spotName", spotName)
            paymentIntent.putExtra("sessionLocationType", it.sessionLocationType)
            startActivity(paymentIntent)
            overridePendingTransition(R.anim.activity_in,R.anim.activity_out)
        }
    }

    /**
     * Pays for an accepted invite with the chosen credit package. The view model is called only
     * when both the session and the package are present.
     */
    private fun acceptInvitePayCredits(){
        setDisabledButton(binding.btnContinue)
        sessionInfo?.let { sessionDetail ->
            selectedPackage?.let { selectedPackage ->
                viewModel.makePaymentUsingCredits(PaymentType.Invites.value, sessionDetail.bookingID, PaymentModeType.ValidCredits.value, sessionDetail.sessionDate, siteID, selectedPackage.packageSubscriptionID, spotID, spotName,null, null)
            }
        }
    }

    /**
     * Joins the session with pay-later mode through the view model, sending the chosen spot.
     */
    private fun spotJoinPay(){
        setDisabledButton(binding.btnContinue)

        sessionInfo?.let {
            viewModel.makePayment(PaymentType.Sessions, it.sessionID, PaymentModeType.JoinPayLater.value, it.sessionDate, false, 0, null, null, siteID, spotID, spotName, null, null,null)
        }
    }

    private fun payCasualRate() {
        sessionInfo?.let {
            val preferences = PreferenceHelper.defaultPrefs(OFSApplication.context)
            preferences.set("sessionStatusName", it.sessionName)
            val paymentIntent = Intent(this, PaymentActivity::class.java)
            paymentIntent.putExtra("checkoutID", it.sessionID)
            // Only the session casual rate route sends a price. The invite route leaves
            // CheckoutPrice unset.
            paymentIntent.putExtra("CheckoutPrice", it.casualRate)
            paymentIntent.putExtra("paymentType", PaymentType.Sessions.ordinal)
            paymentIntent.putExtra("sessionDate", it.sessionDate)
            paymentIntent.putExtra("spotID", spotID)
            paymentIntent.putExtra("spotName", spotName)
            paymentIntent.putExtra("sessionLocationType", it.sessionLocationType)
            startActivity(paymentIntent)
            overridePendingTransition(R.anim.activity_in,R.anim.activity_out)
        }
    }

    /**
     * Books a free session through the view model with the chosen spot.
     */
    private fun bookFreeSession(){
        setDisabledButton(binding.btnContinue)
        sessionInfo?.let {
            viewModel.makePayment(PaymentType.Sessions,it.sessionID,PaymentModeType.FreeSession.value,it.sessionDate,false,0,null,null,siteID,spotID, spotName,null, null,null)
        }
    }

    /**
     * Books with credits from the selected package. The view model is called only when both the
     * session and the package are present.
     */
    private fun bookWithCredits(){
        setDisabledButton(binding.btnContinue)
        sessionInfo?.let { sessionDetail ->
            selectedPackage?.let { selectedPackage ->
                viewModel.makePaymentUsingCredits(PaymentType.Sessions.value,sessionDetail.sessionID,PaymentModeType.ValidCredits.value,sessionDetail.sessionDate,siteID,selectedPackage.packageSubscriptionID,spotID, spotName,null, null)
            }
        }
    }

    private fun confirmWithDeductCredits(){
        setDisabledButton(binding.btnContinue)
        sessionInfo?.let {
            // This waitlist confirmation passes an empty package ID, while
            // confirmWaitlistWithCredits passes the selected package's ID.
            viewModel.confirmWaitlist(it.waitlistID,"",spotID,spotName)
        }
    }

    private fun confirmWaitlistWithCredits() {
        setDisabledButton(binding.btnContinue)
        sessionInfo?.let {
            selectedPackage?.let { selectedPackage ->
                viewModel.confirmWaitlist(it.waitlistID,selectedPackage.packageSubscriptionID,spotID,spotName)
            }
        }
    }

    /**
     * After a successful booking, sets the reload flags that the other tabs read and saves a
     * status message. It then returns to the tab screen on the bookings tab.
     */
    private fun postBtnAction() {

        sessionInfo?.let {

            val sessionName = it.sessionName

            val preferences = PreferenceHelper.defaultPrefs(OFSApplication.context)

            preferences.set("reloadMyBooking", true)

            preferences.set("reloadExplore", true)

            preferences.set("reloadHome", true)

            preferences.set("sessionStatusMsg", "$sessionName booking confirmed")

            val intent = Intent(this, BottomMenuTabsActivity::class.java)

            // CLEAR_TOP with SINGLE_TOP brings an existing tab screen to the front and closes the
            // activities above it, including this one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)

            intent.putExtra("reload_screen", resources.getString(R.string.tabMyBookings))

            startActivity(intent)

        }

    }

    /**
     * Does the same as postBtnAction but with a "Spot updated" message. It runs after an edit mode
     * spot change succeeds.
     */
    private fun postUpdateResourceBookingAction(){
        sessionInfo?.let {
            val sessionName = it.sessionName
            val preferences = PreferenceHelper.defaultPrefs(OFSApplication.context)
            preferences.set("reloadMyBooking", true)
            preferences.set("reloadExplore", true)
            preferences.set("reloadHome", true)
            preferences.set("sessionStatusMsg", "Spot updated for $sessionName")
            val intent = Intent(this, BottomMenuTabsActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            intent.putExtra("reload_screen", resources.getString(R.string.tabMyBookings))
            startActivity(intent)
        }
    }
}
