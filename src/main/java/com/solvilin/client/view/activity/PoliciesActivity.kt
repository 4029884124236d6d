package com.solvilin.client.view.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solvilin.client.R
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.Policies
import com.solvilin.client.data.response.SignUpInfo
import com.solvilin.client.data.response.SiteDetailsInfo
import com.solvilin.client.databinding.ActivityPoliciesBinding
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.helpers.GTMLogger
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.view.adapters.PoliciesAdapter
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.sites.SiteDetailsViewModel
import com.solvilin.client.viewmodel.start.PolicyViewModel
import com.solvilin.client.viewmodel.start.SignUpViewModel

/**
 * The policies a member has to accept ("policiesList", JSON), each opening its text. From sign-up
 * ("signUpPostFields"), accepting creates the account and goes on as sign-up does (referral, site
 * details, then the profile fields or the main tabs); from login, it records the acceptance and
 * goes on as the login does.
 */
class PoliciesActivity : AppCompatActivity() {

    companion object {
        const val TAG = "PoliciesActivity"
    }

    private lateinit var binding: ActivityPoliciesBinding
    private lateinit var policyViewModel: PolicyViewModel
    private lateinit var signUpViewModel: SignUpViewModel
    private lateinit var siteDetailsViewModel: SiteDetailsViewModel
    private var policyScreenType: Int = 0
    private var policiesList: ArrayList<Policies> = arrayListOf()
    private var signUpPostFields: HashMap<String, String> = hashMapOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPoliciesBinding.inflate(layoutInflater)
        setContentView(binding.root)
        statusBarColor(this, window)

        binding.toolbar.title = ""
        setSupportActionBar(binding.toolbar)

        policyScreenType = intent.getIntExtra("policyScreenType", 0)
        intent.getStringExtra("policiesList")?.let {
            policiesList = Gson().fromJson(it, object : TypeToken<ArrayList<Policies>>() {}.type) ?: arrayListOf()
        }
        @Suppress("UNCHECKED_CAST")
        (intent.getSerializableExtra("signUpPostFields") as? HashMap<String, String>)?.let { signUpPostFields = it }

        setupViewModel()

        binding.recyclerViewPolicies.layoutManager = LinearLayoutManager(this)
        binding.recyclerViewPolicies.adapter = PoliciesAdapter(policiesList) { policy ->
            val intent = Intent(this, PolicyDetailsActivity::class.java)
            intent.putExtra("policyID", policy.policyID)
            intent.putExtra("siteID", PreferenceHelper.defaultPrefs(this).getString("recentSiteID", null) ?: "")
            startActivity(intent)
            overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
        }

        binding.btnAccept.setOnClickListener {
            if (policyScreenType == PolicyScreenType.FromSignUp.ordinal) {
                signUpViewModel.postSignUp(signUpPostFields)
            } else {
                policyViewModel.acceptPolicies(ArrayList(policiesList.mapNotNull { it.policyID }))
            }
        }
    }

    private fun setupViewModel() {
        val provider = ViewModelProvider(this, MyViewModelFactory(application))
        policyViewModel = provider[PolicyViewModel::class.java]
        signUpViewModel = provider[SignUpViewModel::class.java]
        siteDetailsViewModel = provider[SiteDetailsViewModel::class.java]

        policyViewModel.acceptPoliciesLiveData.observe(this, Observer<String?> { message ->
            if (message != null) {
                val pendingProperties = PreferenceHelper.defaultPrefs(this).getBoolean("pendingProperties", false)
                openNext(pendingProperties, "customProperty")
            }
        })
        signUpViewModel.signUpInfoLiveData.observe(this, renderSignUpInfoData)
        signUpViewModel.addReferralLiveData.observe(this, Observer<String?> { message ->
            if (message != null) {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
                siteDetailsViewModel.getSiteDetails()
            }
        })
        siteDetailsViewModel.siteDetailsLiveData.observe(this, Observer<SiteDetailsInfo?> { siteDetailsInfo ->
            if (siteDetailsInfo != null) {
                GTMLogger.logEvent(this, "Signup", "register", "Manual")
                openNext(siteDetailsInfo.pendingProperties, "signUp")
            }
        })

        listOf(policyViewModel.isViewLoading, signUpViewModel.isViewLoading, siteDetailsViewModel.isViewLoading)
            .forEach { it.observe(this, isViewLoadingObserver) }
        listOf(policyViewModel.onMessageError, signUpViewModel.onMessageError, siteDetailsViewModel.onMessageError)
            .forEach { it.observe(this, onMessageErrorObserver) }
    }

    /** As on the sign-up screen: the referral first, when an invite brought the member. */
    private val renderSignUpInfoData = Observer<SignUpInfo?> { signUpInfo ->
        if (signUpInfo != null) {
            val prefs = PreferenceHelper.defaultPrefs(this)
            val referrerId = prefs.getString("referrerId", null)
            if (!TextUtils.isEmpty(referrerId) && !TextUtils.isEmpty(prefs.getString("referrerSiteId", null))) {
                signUpViewModel.addReferral(referrerId!!)
            } else {
                siteDetailsViewModel.getSiteDetails()
            }
        }
    }

    /** The profile fields when some are pending, else the main tabs. */
    private fun openNext(pendingProperties: Boolean, screenType: String) {
        if (pendingProperties || MethodHelper.checkRedirectToPropertiesOrHome(this)) {
            val intent = Intent(this, PropertiesActivity::class.java)
            intent.putExtra("screenType", screenType)
            startActivity(intent)
        } else {
            startActivity(Intent(this, BottomMenuTabsActivity::class.java))
        }
        overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
    }

    private val isViewLoadingObserver = Observer<Boolean> { isViewLoading ->
        LogEx.d(TAG, "isViewLoading $isViewLoading")
        if (isViewLoading) {
            binding.progressBar.visibility = View.VISIBLE
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        } else {
            binding.progressBar.visibility = View.GONE
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }

    private val onMessageErrorObserver = Observer<NetworkErrorInfo> { errorInfo ->
        LogEx.d(TAG, "error $errorInfo")
        val message = when (NetworkErrorType.values()[errorInfo.errorType]) {
            NetworkErrorType.NoInternetMessage, NetworkErrorType.NoInternetLayout ->
                resources.getString(R.string.noInternetLongText)
            else -> errorInfo.msg
        }
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
    }
}
