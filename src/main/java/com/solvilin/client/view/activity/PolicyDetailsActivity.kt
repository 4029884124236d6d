/*
 * Shows one policy's name, last-update date and HTML body, fetched through PolicyViewModel with
 * the policy and site IDs passed in the launching intent. onCreate reads the extras and subscribes
 * observers to the view model's three LiveData streams. It then starts one of two fetches, chosen
 * by the screen-mode extra. Results reach setData through renderPolicyDetailsTextInfoData, while
 * the loading and error observers drive the progress bar, touch blocking, toasts and the logout
 * dialog.
 */
package com.solvilin.client.view.activity

import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.solvilin.client.R
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.PolicyDetailsTextInfo
import com.solvilin.client.databinding.ActivityTermsdetailsScreenBinding
import com.solvilin.client.extensions.getAvertaRegularFont
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.start.PolicyViewModel

class PolicyDetailsActivity : AppCompatActivity() {

    companion object {
        const val TAG: String = "TermsDetailsActivity"
    }

    private lateinit var binding: ActivityTermsdetailsScreenBinding
    private lateinit var policyViewModel: PolicyViewModel

    /**
     * Both IDs are lateinit and set only when the matching extra is present; if either is missing,
     * reading it for the fetch call throws UninitializedPropertyAccessException.
     */
    private lateinit var policyID: String
    private lateinit var siteID: String
    /**
     * Holds an ordinal of PackageAgreementMode; 0, the default when the extra is absent, selects
     * the first declared constant.
     */
    private var packageAgreementMode: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityTermsdetailsScreenBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)

        statusBarColor(this, window)

        binding.toolbar.title = ""
        setSupportActionBar(binding.toolbar)

        intent.getStringExtra("policyID")?.let {
            policyID = it
        }

        intent.getStringExtra("siteID")?.let {
            siteID = it
        }

        packageAgreementMode = intent.getIntExtra("pkgScreenMode", 0)

        // Must run before the fetch because it assigns policyViewModel; the observer properties
        // already exist, since property initializers run at construction, before onCreate.
        setupViewModel()

        // The More mode loads the client variant of the text; every other mode value uses the
        // general policy call with the same two IDs.
        if (packageAgreementMode == PackageAgreementMode.More.ordinal) {
            policyViewModel.getClientPolicyDetailsText(policyID, siteID)
        } else {
            policyViewModel.getPolicyDetailsText(policyID, siteID)
        }
    }

    private fun setupViewModel() {
        // Empty, so the factory receives only the application.
        val args = arrayOf<Any?>()

        policyViewModel = ViewModelProvider(
            this,
            MyViewModelFactory(
                application,
                *args
            )
        )[PolicyViewModel::class.java]

        // With the activity as owner, callbacks arrive only while it is at least started and are
        // removed when it is destroyed.
        policyViewModel.policyDetailsTextInfoLiveData.observe(
            this,
            renderPolicyDetailsTextInfoData
        )

        policyViewModel.isViewLoading.observe(this, isViewLoadingObserver)

        policyViewModel.onMessageError.observe(this, onMessageErrorObserver)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        if (item.itemId == android.R.id.home) {
            backPressed()
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        backPressed()
    }

    fun backPressed() {
        finish()
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
    }

    private fun setData(policyDetailsTextInfo: PolicyDetailsTextInfo) {
        binding.policyNameTextView.text = policyDetailsTextInfo.policyName
        binding.lastUpdateTextView.text = policyDetailsTextInfo.lastUpdatedDate

        binding.policyTextWebView.settings.let { webSettings ->
            webSettings.setFixedFontFamily(getAvertaRegularFont(this).toString())
            webSettings.defaultFontSize = 14
        }

        // Returning true consumes every touch event, so the web view ignores taps and scroll
        // gestures.
        binding.policyTextWebView.setOnTouchListener(View.OnTouchListener { v, event -> true })

        // A null policyContent leaves the web view blank while the name and date still show.
        policyDetailsTextInfo.policyContent?.let { htmlPolicyDetails ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                binding.policyTextWebView.loadDataWithBaseURL(null, htmlPolicyDetails, "text/html", "utf-8", null)
            } else {
                binding.policyTextWebView.loadDataWithBaseURL(null, htmlPolicyDetails, "text/html", "utf-8", null)
            }
        }
    }

    /**
     * Observer events
     *
     */
    private val renderPolicyDetailsTextInfoData =
        Observer<PolicyDetailsTextInfo?> { data ->
            data?.let { setData(it) }
        }

    /**
     * While loading, FLAG_NOT_TOUCHABLE makes the whole window ignore touches until a false value
     * clears the flag.
     */
    private val isViewLoadingObserver = Observer<Boolean> {
        LogEx.d(TAG, "isViewLoading $it")
        if (it) {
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

    private val onMessageErrorObserver = Observer<NetworkErrorInfo> { errorInfo ->
        LogEx.d(TAG, "error $errorInfo")
        // errorType is used as an index into the enum's declared constants, so it must be a valid
        // ordinal; a value outside that range throws before the when runs.
        when (NetworkErrorType.values()[errorInfo.errorType]) {
            NetworkErrorType.NoInternetMessage -> {
                Toast.makeText(
                    this,
                    resources.getString(R.string.noInternetLongText),
                    Toast.LENGTH_SHORT
                ).show()
            }
            NetworkErrorType.NoInternetLayout -> {
                Toast.makeText(
                    this,
                    resources.getString(R.string.noInternetLongText),
                    Toast.LENGTH_SHORT
                ).show()
            }
            // Server errors open the logout dialog instead of a toast.
            NetworkErrorType.ServerError -> {
                MethodHelper.logoutDialog(this)
            }
            // This case and the ones below show the message text carried in errorInfo, whereas the
            // two no-internet cases show a fixed string resource.
            NetworkErrorType.LogicError -> {
                Toast.makeText(
                    this,
                    errorInfo.msg,
                    Toast.LENGTH_SHORT
                ).show()
            }
            NetworkErrorType.NoDataMessage -> {
                Toast.makeText(
                    this,
                    errorInfo.msg,
                    Toast.LENGTH_SHORT
                ).show()
            }
            NetworkErrorType.NoDataLayout -> {
                Toast.makeText(
                    this,
                    errorInfo.msg,
                    Toast.LENGTH_SHORT
                ).show()
            }
            NetworkErrorType.NoResponse -> {
                Toast.makeText(
                    this,
                    errorInfo.msg,
                    Toast.LENGTH_SHORT
                ).show()
            }
            else -> {

            }
        }
    }
}
