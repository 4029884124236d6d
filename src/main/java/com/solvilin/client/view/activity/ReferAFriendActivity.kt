/*
 * Shows a referral screen. On creation it asks ReferAFriendViewModel for referral data and reacts
 * to three LiveData streams: one for the data, one for the loading state and one for errors. Data
 * passes through renderReferAFriendData into setData, which fills the credit texts from the
 * response and from saved preferences. setData also builds a short Firebase Dynamic Link and
 * stores the finished invite text in msg, which the SMS and share buttons send when tapped. While
 * loading, progressFlag and a no-touch window flag together block input and the back key.
 */
package com.solvilin.client.view.activity

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.facebook.FacebookSdk
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.ReferAFriendDataInfo
import com.solvilin.client.data.response.SiteDetailsInfo
import com.solvilin.client.databinding.ActivityReferafriendScreenBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.setContainedButton
import com.solvilin.client.extensions.setOutlinedButton
import com.solvilin.client.extensions.setSecondaryColorContainedButton
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.helpers.FBLogger
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.more.ReferAFriendViewModel

class ReferAFriendActivity : AppCompatActivity() {

    private lateinit var binding: ActivityReferafriendScreenBinding
    private lateinit var referAFriendViewModel: ReferAFriendViewModel

    /**
     * Mirrors the loading state set by onViewLoading; onBackPressed reads it to ignore back while
     * a request runs.
     */
    private var progressFlag = false
    /**
     * Invite text written in the short-link success callback of setData and read by both share
     * buttons; until that callback runs it keeps its earlier value, so a tap before then shares
     * that earlier text.
     */
    private var msg = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityReferafriendScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        statusBarColor(this, window)
        binding.toolbar.title = ""
        setSupportActionBar(binding.toolbar)
        setupUI()
        // setupViewModel must run before getRefer, since it initialises the lateinit view model
        // and attaches the observers that receive the result.
        setupViewModel()
        referAFriendViewModel.getRefer()
    }

    private fun setupUI() {
        binding.creditLabel.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
        setOutlinedButton(this, binding.moreOptions)
        setContainedButton(this, binding.shareViaSms)
        setSecondaryColorContainedButton(this, binding.btnTryagain)

        // Retry hides the no-internet layout and repeats the same request; a fresh failure shows
        // the layout again through onMessageError.
        binding.btnTryagain.setOnClickListener {
            binding.noInternetLayout.visibility = GONE
            referAFriendViewModel.getRefer()
        }
    }

    private fun setupViewModel() {
        referAFriendViewModel =
            ViewModelProvider(
                this,
                MyViewModelFactory(this.application)
            ).get(ReferAFriendViewModel::class.java)
        // The observers are bound to this activity's lifecycle, so they only receive updates while
        // the screen is started and are removed when it is destroyed.
        referAFriendViewModel.referAFriendLiveData.observe(this, referAFriendDataObserver)
        referAFriendViewModel.isViewLoading.observe(this, viewLoadingObserver)
        referAFriendViewModel.onMessageError.observe(this, messageErrorObserver)
    }

    /**  observer for get data from webservice  **/
    private val referAFriendDataObserver = Observer<ReferAFriendDataInfo> { data ->
        data?.let { renderReferAFriendData(it) }
    }

    /**
     * Runs for each non-null data emission: it clears both empty-state layouts, reveals the two
     * share buttons and hands the data to setData, which registers their click listeners again on
     * each call.
     */
    private fun renderReferAFriendData(data: ReferAFriendDataInfo) {
        binding.noDataLayout.visibility = GONE
        binding.noInternetLayout.visibility = GONE
        binding.shareViaSms.visibility = VISIBLE
        binding.moreOptions.visibility = VISIBLE
        setData(data)
    }

    /** observer for show/hide progress bar in all webservice calls **/
    private val viewLoadingObserver =
        Observer<Boolean> { onViewLoading(it) }

    /**
     * True shows the progress bar and sets FLAG_NOT_TOUCHABLE so the window ignores touches; false
     * undoes both. progressFlag tracks the same state for onBackPressed.
     */
    private fun onViewLoading(isLoading: Boolean) {
        LogEx.d(TAG, "isViewLoading $isLoading")
        if (isLoading) {
            progressFlag = true
            binding.progressBar.visibility = VISIBLE
            this.window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        } else {
            progressFlag = false
            binding.progressBar.visibility = GONE
            this.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }

    /** observer to handle for all error **/
    private val messageErrorObserver =
        Observer<NetworkErrorInfo> { errorData -> onMessageError(errorData) }

    /**
     * errorData.errorType is used as an ordinal into NetworkErrorType, so it must lie between 0
     * and the enum's size minus one. Message types show a toast; the two layout types switch
     * between the no-data and no-internet layouts, each hiding the other; any type not listed is
     * ignored.
     */
    private fun onMessageError(errorData: NetworkErrorInfo) {
        LogEx.d(TAG, "error $errorData")
        when (NetworkErrorType.values()[errorData.errorType]) {
            NetworkErrorType.NoInternetMessage ->
                // handle no internet message
                Toast.makeText(
                    this,
                    this.resources.getString(R.string.noInternetLongText),
                    Toast.LENGTH_SHORT
                ).show()
            NetworkErrorType.NoInternetLayout -> {
                binding.noDataLayout.visibility = GONE
                binding.noInternetLayout.visibility = VISIBLE
            }
            NetworkErrorType.NoDataMessage,  // Handle no data message
            NetworkErrorType.LogicError,  // Handle logic layer error
            NetworkErrorType.NoResponse ->                // handle no response message
                Toast.makeText(this, errorData.msg, Toast.LENGTH_SHORT).show()
            NetworkErrorType.NoDataLayout -> {
                binding.noDataLayout.visibility = VISIBLE
                binding.noInternetLayout.visibility = GONE
            }
            NetworkErrorType.ServerError -> MethodHelper.logoutDialog(this)             // show logout dialog on server error
            else -> {}
        }
    }

    private fun setData(referAFriendDataInfo: ReferAFriendDataInfo) {
        // Site details are stored as JSON under siteDetailsResponse and parsed with Gson; the IDs,
        // email and currency symbol are plain strings from the same default preferences.
        val sp = PreferenceHelper.defaultPrefs(OFSApplication.context)
        val siteDetailsInfo: SiteDetailsInfo = Gson().fromJson(
            sp.getString("siteDetailsResponse", null),
            object : TypeToken<SiteDetailsInfo?>() {}.type
        )
        val siteId: String? = sp.getString("recentSiteID", null)
        val siteName: String? = sp.getString("siteName", null)
        val clientId: String? = sp.getString("clientID", null)
        val email: String? = sp.getString("email", null)
        val currencySymbol: String? = sp.getString("currencySymbol", null)
        // The symbol is joined as text in front of the raw amount, so symbol £ with
        // receivingCredit "10" gives "£10".
        val receivingCredit = currencySymbol + referAFriendDataInfo.receivingCredit
        val referralCredit = currencySymbol + referAFriendDataInfo.referralCredit

        // Check if the api is sending both receiving and referral credit
        if (referAFriendDataInfo.receivingCredit.isNotEmpty() && referAFriendDataInfo.referralCredit.isNotEmpty()) {
            // Amounts with decimals count too; text that is not a number counts as 0
            val receivingAmount = referAFriendDataInfo.receivingCredit.toDoubleOrNull() ?: 0.0
            // Worked cases: receiving "10" and referral "5" use Part1 and Part2; "0" and "5" use
            // Part6 and Part3; "10" and "0" use Part5 and Part4. Both "0", a negative amount, or
            // two non-numeric texts fall to the last branch, which repeats Part1 and Part2. If
            // either text is empty, this whole block is skipped and both labels keep their earlier
            // text.
            val referralAmount = referAFriendDataInfo.referralCredit.toDoubleOrNull() ?: 0.0

            // check if the receiving and referral both are greater than 0
            if (receivingAmount > 0 && referralAmount > 0) {

                // there will be referral credit and receiver credit both
                binding.creditLabel.text = this.resources.getString(
                    R.string.labelReferPart1, receivingCredit,
                    referralCredit
                )
                // Part2 takes the same two amounts in the opposite order, with the referral credit
                // first.
                binding.creditDesc.text = this.resources.getString(
                    R.string.labelReferPart2,
                    referralCredit,
                    receivingCredit
                )
            } else if (receivingAmount == 0.0 && referralAmount > 0) {

                // If only referral credit is greater than 0
                binding.creditLabel.text =
                    this.resources.getString(R.string.labelReferPart6, referralCredit)
                binding.creditDesc.text =
                    this.resources.getString(R.string.labelReferPart3, referralCredit)
            } else if (receivingAmount > 0 && referralAmount == 0.0) {

                // if only receiving credit is greater than 0
                binding.creditLabel.text =
                    this.resources.getString(R.string.labelReferPart5, receivingCredit)
                binding.creditDesc.text =
                    this.resources.getString(R.string.labelReferPart4, receivingCredit)
            } else {

                // Otherwise show both the referral credit and the receiver credit
                binding.creditLabel.text = this.resources.getString(
                    R.string.labelReferPart1, receivingCredit,
                    referralCredit
                )
                binding.creditDesc.text = this.resources.getString(
                    R.string.labelReferPart2,
                    referralCredit,
                    receivingCredit
                )
            }
        }
        // Set whichever credit branch ran, including when the credit block was skipped.
        binding.available.text = this.resources.getString(R.string.labelReferFirstTime)
        // appStoreId and bundleId gate the iOS parameters below; if either is empty, the link
        // carries only Android parameters.
        val appStoreId = resources.getString(R.string.appStoreId)
        val bundleId = resources.getString(R.string.bundleId)

        val deepLink = resources.getString(R.string.deepLink)
        // The site name and country are URL encoded; the other query values go in as they are,
        // and a missing preference appears as "null". With clientID 42 and site 7, the link reads
        // "<deepLink>/?invitedby=42&inviteLocation=7&...".
        val url = "$deepLink/?invitedby=$clientId&inviteLocation=$siteId&inviteSiteName=${Uri.encode(siteName)}" +
                "&inviteSiteCountryName=${Uri.encode(siteDetailsInfo.siteCountry)}"

        // deepLink serves as both the link's base and its domain prefix; the builder is only
        // configured here, and the short link is requested by buildShortDynamicLink below.
        val builder = FirebaseDynamicLinks.getInstance()
            .createDynamicLink()
            .setLink(Uri.parse(url))
            .setDomainUriPrefix(deepLink)
            .setAndroidParameters(
                DynamicLink.AndroidParameters.Builder("com.solvilin.kxpilates").build()
            )

        if (bundleId.isNotEmpty() && appStoreId.isNotEmpty()) {
            builder.setIosParameters(
                DynamicLink.IosParameters.Builder(bundleId)
                    .setAppStoreId(appStoreId)
                    .build()
            )
        }

        // The short link arrives asynchronously, so msg is only ready after this success callback;
        // on failure msg is left unchanged and a no-internet toast is shown.
        builder.buildShortDynamicLink()
            .addOnSuccessListener { shortDynamicLink ->
                val shortLink: Uri? = shortDynamicLink.shortLink
                LogEx.e(TAG, shortLink.toString());
                // This uses integer parsing where the labels above used double parsing. With
                // referral "5" and receiving "2.5", the receiving text fails integer parsing,
                // counts as 0 and selects the join message, even though the labels above showed
                // both amounts.
                if ((referAFriendDataInfo.referralCredit.toIntOrNull() ?: 0) != 0 &&
                    (referAFriendDataInfo.receivingCredit.toIntOrNull() ?: 0) == 0
                ) {
                    // Built by concatenating two strings around siteName and the short link, so a
                    // null siteName or link appears as the text null.
                    msg =
                        resources.getString(R.string.labelPleaseJoinReferral) + siteName + resources.getString(
                            R.string.labelUseLinkReferral
                        ) +
                                shortLink;
                } else {
                    // labelReferInviteMessage is formatted with the prefixed receiving credit, the
                    // site name and the link, in that order.
                    msg = resources.getString(
                        R.string.labelReferInviteMessage,
                        receivingCredit,
                        siteName,
                        shortLink.toString()
                    )
                }
            }
            .addOnFailureListener { e ->
                LogEx.e(TAG, e.toString())
                Toast.makeText(
                    this@ReferAFriendActivity,
                    resources.getString(R.string.noInternetLongText),
                    Toast.LENGTH_SHORT
                ).show()
            }

        // The listeners capture email and siteName from this call, but they read the msg field at
        // tap time, so the text shared is the one left by the latest completed short-link
        // callback.
        binding.shareViaSms.setOnClickListener {
            // The share event is logged only when both email and siteName were saved and the
            // Facebook SDK is initialized; sharing goes ahead either way.
            if (email != null && siteName != null) {
                if (FacebookSdk.isInitialized()) {
                    FBLogger.referFriend(this, email, siteName)
                }
            }
            // ACTION_VIEW on an sms: URI opens a messaging app with no recipient, and the sms_body
            // extra pre-fills the message.
            val sendInt = Intent(Intent.ACTION_VIEW)
            sendInt.data = Uri.parse("sms:")
            sendInt.putExtra("sms_body", msg)
            startActivity(sendInt)
        }

        binding.moreOptions.setOnClickListener {
            if (email != null && siteName != null) {
                if (FacebookSdk.isInitialized()) {
                    FBLogger.referFriend(this, email, siteName)
                }
            }
            // A plain-text ACTION_SEND is wrapped in a chooser, so the user picks any app that
            // accepts shared text.
            val sendIntent = Intent()
            sendIntent.action = Intent.ACTION_SEND
            sendIntent.type = "text/plain"
            sendIntent.putExtra(Intent.EXTRA_TEXT, msg)
            startActivity(Intent.createChooser(sendIntent, "Share via"))
        }
    }

    /**
     * The toolbar's home button finishes the screen with the back animation; the event is still
     * passed to super afterwards.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            backPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    // Re-apply the button colours when the screen comes back to the foreground
    override fun onResume() {
        super.onResume()
        setOutlinedButton(this@ReferAFriendActivity, binding.moreOptions)
        setContainedButton(this@ReferAFriendActivity, binding.shareViaSms)
    }

    /**
     * Back is ignored entirely while a request is loading. Otherwise the default back handling
     * runs, and backPressed then finishes with the reverse transition.
     */
    override fun onBackPressed() {
        if (!progressFlag) {
            super.onBackPressed()
            backPressed()
        }
    }

    fun backPressed() {
        finish()
        // Called right after finish, this sets the animation used as the screen closes.
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
    }

    companion object {
        const val TAG = "ReferAFriendActivity"
    }
}
