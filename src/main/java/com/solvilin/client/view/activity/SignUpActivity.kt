/*
 * Runs the account sign-up screen. On start it asks PropertiesViewModel for the form setup, which
 * decides whether a phone row appears and whether policies must be accepted first. As the user
 * types, SignUpViewModel validates each field and enables the button once the whole form passes.
 * Every button press copies the form into postFields: with policies pending, those fields and the
 * policies (as JSON) go to PoliciesActivity, otherwise they are posted here. A successful post may
 * first add a stored referral, then fetches site details and routes on. All three view models
 * share one loading observer, which blocks touches while busy, and one error observer.
 */
package com.solvilin.client.view.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.Policies
import com.solvilin.client.data.response.PrimaryInfoValue
import com.solvilin.client.data.response.SignUpDataInfo
import com.solvilin.client.data.response.SignUpInfo
import com.solvilin.client.data.response.SiteDetailsInfo
import com.solvilin.client.databinding.ActivitySignupScreenBinding
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.extensions.setContainedButton
import com.solvilin.client.extensions.setDisabledButton
import com.solvilin.client.extensions.setSecondaryColorContainedButton
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.helpers.GTMLogger
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.profile.PropertiesViewModel
import com.solvilin.client.viewmodel.sites.SiteDetailsViewModel
import com.solvilin.client.viewmodel.start.SignUpViewModel
import java.util.Locale

/**
 * Nothing is written to savedInstanceState; after a recreation the activity-scoped view models are
 * reused, and their LiveData redeliver the latest values to the new observers.
 */
class SignUpActivity : AppCompatActivity() {

    companion object {
        /**
         * Tag for every LogEx.d call in this activity.
         */
        const val TAG = "SignUpActivity"
    }

    /**
     * True once setData finds a "phone" entry in the server's primary info; decides whether the
     * phone row is shown.
     */
    private var phoneFieldAvailable: Boolean = false
    /**
     * Whether that phone entry is marked required; passed unchanged to every validateButton call,
     * which decides how the phone field counts toward enabling the button.
     */
    private var phoneFieldRequired: Boolean = false

    /**
     * Policies from the latest sign-up data response, replaced whole each time; turned into JSON
     * when the button leads to PoliciesActivity.
     */
    private lateinit var policiesList: ArrayList<Policies>
    private lateinit var binding: ActivitySignupScreenBinding
    /**
     * Used here only to load the sign-up form setup through getPrimaryInfoSignUpData and to report
     * its loading and errors.
     */
    private lateinit var viewModel: PropertiesViewModel
    /**
     * Runs per-field validation, the sign-up post and the referral call; each result comes back
     * through a LiveData observed in setupViewModel.
     */
    private lateinit var signUpViewModel: SignUpViewModel
    /**
     * Called only after a successful sign-up, and after the referral when there is one, to decide
     * where the user lands.
     */
    private lateinit var siteDetailsViewModel: SiteDetailsViewModel
    /**
     * Server field keys from SignUpFieldType mapped to form text; postSignUp rebuilds it on every
     * button press, and it is then either posted or handed to PoliciesActivity.
     */
    private lateinit var postFields: HashMap<String, String>
    /**
     * Site country name from the launching intent; left empty when the extra is missing, which
     * makes setupUI preset Australia in the country picker.
     */
    private var selectedSiteCountry: String=""

    /**
     * setupViewModel must run before the request at the end, so viewModel is set and its observers
     * are attached when the setup data arrives.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySignupScreenBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        statusBarColor(this, window)

        // Read before setupUI, which uses it to pick the default country.
        intent.getStringExtra("selectedSiteCountry")?.let { selectedSiteCountry = it }

        binding.toolbar.title = ""
        setSupportActionBar(binding.toolbar)

        // Both collections must exist before setupUI attaches the button listener, which writes
        // postFields and reads policiesList.
        policiesList = ArrayList()
        postFields = HashMap()
        setupViewModel()
        setupUI()

        // The result arrives later in renderSignUpData; until then setupUI keeps btnNext hidden.
        viewModel.getPrimaryInfoSignUpData()
    }

    private fun setupViewModel() {

        // Each provider is scoped to this activity. The observer properties passed below are
        // already built because property initializers run during construction, before onCreate.
        viewModel = ViewModelProvider(this, MyViewModelFactory(application)).get(
            PropertiesViewModel::class.java)

        //OBSERVE THE LIVEDATA FROM VIEWMODEL
        viewModel.signUpLiveData.observe(this, renderSignUpData)

        //Loading
        viewModel.isViewLoading.observe(this, isViewLoadingObserver)
        //Error
        viewModel.onMessageError.observe(this, onMessageErrorObserver)


        // Observing with the activity as owner means callbacks run only while it is at least
        // started, and they are removed when it is destroyed.
        signUpViewModel = ViewModelProvider(
            this,
            MyViewModelFactory(application)
        ).get(SignUpViewModel::class.java)

        //OBSERVE THE LIVEDATA FROM VIEWMODEL
        signUpViewModel.signUpInfoLiveData.observe(this, renderSignUpInfoData)
        // Delivers the referral response text after addReferral; renderAddReferralData then
        // continues to the site details request.
        signUpViewModel.addReferralLiveData.observe(this, renderAddReferralData)
        //Loading
        signUpViewModel.isViewLoading.observe(this, isViewLoadingObserver)
        //Error
        signUpViewModel.onMessageError.observe(this, onMessageErrorObserver)

        // Field validation
        signUpViewModel.onValidateFirstName.observe(this, renderValidateFirstName)
        signUpViewModel.onValidateLastName.observe(this, renderValidateLastName)
        signUpViewModel.onValidateEmail.observe(this, renderValidateEmail)
        signUpViewModel.onValidatePhone.observe(this, renderValidatePhone)
        signUpViewModel.onValidateNewPasswordError.observe(this, renderValidateNewPasswordError)
        signUpViewModel.onValidateNewPassword.observe(this, renderValidateNewPassword)
        signUpViewModel.onValidateConfirmNewPasswordError.observe(
            this,
            renderValidateConfirmNewPasswordError
        )
        signUpViewModel.onValidateConfirmNewPassword.observe(
            this,
            renderValidateConfirmNewPassword
        )
        // Recomputed by every text watcher, so the button state follows the latest content of all
        // six fields.
        signUpViewModel.onValidateButton.observe(this, renderValidateButton)

        // Uses the same shared loading and error observers as the other two view models, so a
        // failure at this last step looks the same to the user.
        siteDetailsViewModel = ViewModelProvider(this, MyViewModelFactory(application)).get(SiteDetailsViewModel::class.java)
        siteDetailsViewModel.siteDetailsLiveData.observe(this, renderSiteDetails)
        //Loading
        siteDetailsViewModel.isViewLoading.observe(this, isViewLoadingObserver)
        //Error
        siteDetailsViewModel.onMessageError.observe(this, onMessageErrorObserver)
    }

    /**
     * Applies the form setup: shows the button, hides both fallback layouts, configures the phone
     * row and stores the policies. A null value is ignored, and the screen stays as it was.
     */
    private val renderSignUpData =
        Observer<SignUpDataInfo?> { signUpDataInfo ->
            if (signUpDataInfo != null) {
                binding.btnNext.visibility = View.VISIBLE
                binding.noInternetLayout.visibility = View.GONE
                binding.recordNotFoundLayout.visibility = View.GONE

                val primaryInfo = signUpDataInfo.primaryInfo
                if(primaryInfo != null) {
                    setData(primaryInfo)
                }

                val policies = signUpDataInfo.policies
                if(policies != null){
                    policiesList.clear()
                    policiesList.addAll(policies)
                    // The label also serves as the branch key in the btnNext listener. Example: a
                    // list of two policies sets the btnNext string, so a press opens
                    // PoliciesActivity; an empty list sets btnCreateAccount, so a press posts
                    // here. A null list leaves the label unchanged.
                    if(policies.size > 0){
                        binding.btnNext.text = resources.getString(R.string.btnNext)
                    } else {
                        binding.btnNext.text = resources.getString(R.string.btnCreateAccount)
                    }
                }
            }
        }

    /**
     * Runs after a successful sign-up post. If both referrer values are stored in preferences, it
     * adds the referral first; otherwise it goes straight to site details. When offline at this
     * point, only a toast is shown and the chain stops.
     */
    private val renderSignUpInfoData =
        Observer<SignUpInfo?> { signUpInfo ->
            if (signUpInfo != null) {
                //Add Referees
                val defaultPrefs = PreferenceHelper.defaultPrefs(OFSApplication.getContext())
                val referrerId = defaultPrefs.getString("referrerId", null)
                val referrerSiteId = defaultPrefs.getString("referrerSiteId", null)

                // TextUtils.isEmpty treats null as empty, so referrerId is non-null inside this
                // branch; referrerSiteId is checked here but not sent.
                if(!TextUtils.isEmpty(referrerId) && !TextUtils.isEmpty(referrerSiteId)){
                    if(MethodHelper.isConnectingToInternet()){
                        signUpViewModel.addReferral(referrerId!!)
                    }else{
                        Toast.makeText(this, resources.getString(R.string.noInternetLongText), Toast.LENGTH_SHORT).show()
                    }
                }else{
                    if(MethodHelper.isConnectingToInternet()){
                        siteDetailsViewModel.getSiteDetails()
                    }else{
                        Toast.makeText(this, resources.getString(R.string.noInternetLongText), Toast.LENGTH_SHORT).show()
                    }

                }

            }
        }

    /**
     * Shows the referral response text, then makes the same site details request as the
     * no-referral path; a null value ends the chain.
     */
    private val renderAddReferralData =
        Observer<String?> { str ->
            if (str != null) {
                Toast.makeText(this, str, Toast.LENGTH_SHORT).show()
                if(MethodHelper.isConnectingToInternet()){
                    siteDetailsViewModel.getSiteDetails()
                }else{
                    Toast.makeText(this, resources.getString(R.string.noInternetLongText), Toast.LENGTH_SHORT).show()
                }
            }
        }

    /**
     * Last step of sign-up. It logs the registration event, then opens the next screen without
     * finishing this activity, so this screen stays on the back stack.
     */
    private val renderSiteDetails =
        Observer<SiteDetailsInfo?> { siteDetailsInfo ->
            if (siteDetailsInfo != null) {
                LogEx.d(TAG, "Site Details "+siteDetailsInfo)
                GTMLogger.logEvent(this@SignUpActivity, "Signup","register","Manual")
                // Pending properties always lead to PropertiesActivity; otherwise
                // MethodHelper.checkRedirectToPropertiesOrHome chooses between PropertiesActivity
                // and the main tabs.
                if(siteDetailsInfo.pendingProperties){
                    val intent = Intent(this, PropertiesActivity::class.java)
                    intent.putExtra("screenType", "signUp")
                    startActivity(intent)
                    overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
                }else{
                    if(MethodHelper.checkRedirectToPropertiesOrHome(this)) {
                        val intent = Intent(this, PropertiesActivity::class.java)
                        intent.putExtra("screenType", "signUp")
                        startActivity(intent)
                        overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
                    }else{
                        // Unlike the properties route, the main tabs open with no extras and no
                        // custom transition.
                        startActivity(Intent(this, BottomMenuTabsActivity::class.java))
                    }
                }

            }
        }

    /**
     * Shared by all three view models. While loading, FLAG_NOT_TOUCHABLE makes the window ignore
     * touches, so no field or button can be used until a false value clears the flag.
     */
    private val isViewLoadingObserver =
        Observer<Boolean> { isViewLoading ->
            LogEx.d(TAG, "isViewLoading "+isViewLoading)
            if(isViewLoading){
                binding.progressBar.visibility = View.VISIBLE
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            }else{
                binding.progressBar.visibility = View.GONE
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            }
        }

    /**
     * Shared error handler. Some types only show a toast; NoInternetLayout and NoDataLayout swap
     * the visible layout and hide btnNext, which stays hidden until renderSignUpData shows it
     * again.
     */
    private val onMessageErrorObserver =
        Observer<NetworkErrorInfo> { networkErrorInfo ->
            LogEx.d(TAG, "error "+networkErrorInfo)
            // errorType is used as an index into NetworkErrorType.values(), so it must be a valid
            // ordinal, from 0 up to the number of values minus one; any other value throws
            // ArrayIndexOutOfBoundsException before a branch runs.
            when(NetworkErrorType.values()[networkErrorInfo.errorType]){
                NetworkErrorType.NoInternetMessage->{
                    Toast.makeText(this, resources.getString(R.string.noInternetLongText), Toast.LENGTH_SHORT).show()
                }
                // Hides the action button and shows the offline layout, whose Try again button
                // repeats the form setup request.
                NetworkErrorType.NoInternetLayout->{
                    binding.btnNext.visibility = View.GONE
                    binding.recordNotFoundLayout.visibility = View.GONE
                    binding.noInternetLayout.visibility = View.VISIBLE
                }
                NetworkErrorType.LogicError->{
                    Toast.makeText(this, networkErrorInfo.msg, Toast.LENGTH_SHORT).show()
                }
                NetworkErrorType.NoDataMessage->{
                    Toast.makeText(this, networkErrorInfo.msg, Toast.LENGTH_SHORT).show()
                }
                // Raises the toolbar and shows the title, as scrolling past 170 does, then shows
                // the no-record layout in place of the button.
                NetworkErrorType.NoDataLayout->{
                    binding.toolbar.elevation = 8f
                    binding.signUpTextView.visibility = View.VISIBLE
                    binding.btnNext.visibility = View.GONE
                    binding.noInternetLayout.visibility = View.GONE
                    binding.recordNotFoundLayout.visibility = View.VISIBLE
                }
                NetworkErrorType.NoResponse->{
                    Toast.makeText(this, networkErrorInfo.msg, Toast.LENGTH_SHORT).show()
                }
                NetworkErrorType.ServerError->{
                    Toast.makeText(this, networkErrorInfo.msg, Toast.LENGTH_SHORT).show()
                }
                else->{
                }
            }

        }

    //Validations
    private val renderValidateFirstName =
        Observer<Boolean> { isValid ->
            LogEx.d(TAG, "ValidateFirstName "+isValid)
            // A true value marks the field as failing: the underline gets secondaryColor and the
            // error text appears. False restores the grey16 underline and hides the text.
            if (isValid) {
                binding.fNameViewLine.setBackgroundColor(
                    getColorCompat(
                        this,
                        R.color.secondaryColor
                    )
                )

                binding.fNameErrorTextview.visibility = View.VISIBLE
                binding.fNameErrorTextview.text =
                    resources.getString(R.string.firstNameErrorMsg)
            } else {
                binding.fNameViewLine.setBackgroundColor(
                    getColorCompat(
                        this,
                        R.color.grey16
                    )
                )

                binding.fNameErrorTextview.visibility = View.GONE
            }
        }

    /**
     * Same pattern as the first name: true shows the last name error and colours its line, false
     * clears both.
     */
    private val renderValidateLastName =
        Observer<Boolean> { isValid ->
            LogEx.d(TAG, "ValidateLastName "+isValid)
            if (isValid) {
                binding.lNameViewLine.setBackgroundColor(
                    getColorCompat(
                        this,
                        R.color.secondaryColor
                    )
                )

                binding.lNameErrorTextview.visibility = View.VISIBLE
                binding.lNameErrorTextview.text =
                    resources.getString(R.string.lastNameErrorMsg)
            } else {
                binding.lNameViewLine.setBackgroundColor(
                    getColorCompat(
                        this,
                        R.color.grey16
                    )
                )
                binding.lNameErrorTextview.visibility = View.GONE
            }
        }

    /**
     * True shows the invalid email message and colours the line; the rule that decides this lives
     * in validateEmailValidOrNot.
     */
    private val renderValidateEmail =
        Observer<Boolean> { isValid ->
            LogEx.d(TAG, "ValidateEmail "+isValid)
            if (isValid) {
                binding.emailLine.setBackgroundColor(
                    getColorCompat(
                        this,
                        R.color.secondaryColor
                    )
                )

                binding.emailErrorTextview.visibility = View.VISIBLE
                binding.emailErrorTextview.text =
                    resources.getString(R.string.invalidEmailId)
            } else {
                binding.emailLine.setBackgroundColor(
                    getColorCompat(
                        this,
                        R.color.grey16
                    )
                )
                binding.emailErrorTextview.visibility = View.GONE
            }
        }

    /**
     * True shows the minimum-digits message. Only the typed number is checked; the country code is
     * taken from the picker later, in postSignUp.
     */
    private val renderValidatePhone =
        Observer<Boolean> { isValid ->
            LogEx.d(TAG, "ValidatePhone "+isValid)
            if (isValid) {
                binding.phoneLine.setBackgroundColor(
                    getColorCompat(
                        this,
                        R.color.secondaryColor
                    )
                )

                binding.phoneErrorTextview.visibility = View.VISIBLE
                binding.phoneErrorTextview.text =
                    resources.getString(R.string.phoneNumberMinimumSevenDigits)
            } else {
                binding.phoneLine.setBackgroundColor(
                    getColorCompat(
                        this,
                        R.color.grey16
                    )
                )
                binding.phoneErrorTextview.visibility = View.GONE
            }
        }

    /**
     * The length message is never hidden here. True shows it in secondaryColor with a coloured
     * underline. False keeps it visible but recolours the text to grey64 and the line to grey16,
     * so it reads as a hint. Only renderValidateNewPassword hides it.
     */
    private val renderValidateNewPasswordError =
        Observer<Boolean> { isValid ->
            LogEx.d(TAG, "ValidateNewPasswordError "+isValid)
            //New Password Error
            binding.createNewPasswordLengthError.setTextColor(
                getColorCompat(
                    this,
                    R.color.secondaryColor
                )
            )

            // The secondaryColor set above stays only on this path; the false path overrides it
            // with grey64.
            if (isValid) {
                binding.createPasswordLine.setBackgroundColor(
                    getColorCompat(
                        this,
                        R.color.secondaryColor
                    )
                )

                binding.createNewPasswordLengthError.visibility = View.VISIBLE
                binding.createNewPasswordLengthError.text =
                    resources.getString(R.string.passMustBeAtLeastEightChar)

            } else {
                binding.createPasswordLine.setBackgroundColor(
                    getColorCompat(
                        this,
                        R.color.grey16
                    )
                )

                binding.createNewPasswordLengthError.visibility = View.VISIBLE
                binding.createNewPasswordLengthError.text =
                    resources.getString(R.string.passMustBeAtLeastEightChar)

                //Grey hint color
                binding.createNewPasswordLengthError.setTextColor(
                    getColorCompat(
                        this,
                        R.color.grey64
                    )
                )

            }
        }

    /**
     * True hides the length message and resets the underline; false changes nothing and leaves
     * whatever the error observer last showed.
     */
    private val renderValidateNewPassword =
        Observer<Boolean> { isValid ->
            LogEx.d(TAG, "ValidateNewPassword "+isValid)
            if (isValid) {
                binding.createPasswordLine.setBackgroundColor(
                    getColorCompat(
                        this,
                        R.color.grey16
                    )
                )
                binding.createNewPasswordLengthError.visibility = View.GONE
            }
        }

    /**
     * True shows the mismatch message and colours the confirm field's line; false resets the line
     * and hides the message.
     */
    private val renderValidateConfirmNewPasswordError =
        Observer<Boolean> { isValid ->
            LogEx.d(TAG, "ValidateConfirmNewPasswordError "+isValid)
            //Confirm New Password Error
            if (isValid) {
                binding.confirmPasswordLine.setBackgroundColor(
                    getColorCompat(
                        this,
                        R.color.secondaryColor
                    )
                )

                binding.confirmNewPasswordLengthError.visibility = View.VISIBLE
                binding.confirmNewPasswordLengthError.text =
                    resources.getString(R.string.passNotMatch)
            } else {
                binding.confirmPasswordLine.setBackgroundColor(
                    getColorCompat(
                        this,
                        R.color.grey16
                    )
                )
                binding.confirmNewPasswordLengthError.visibility = View.GONE
            }
        }

    /**
     * True clears the confirm field's line and message; false leaves the error observer's state
     * untouched.
     */
    private val renderValidateConfirmNewPassword =
        Observer<Boolean> { isValid ->
            LogEx.d(TAG, "ValidateConfirmNewPassword "+isValid)
            if (isValid) {
                binding.confirmPasswordLine.setBackgroundColor(
                    getColorCompat(
                        this,
                        R.color.grey16
                    )
                )
                binding.confirmNewPasswordLengthError.visibility = View.GONE
            }
        }

    /**
     * Only the styling helpers run here; the click listener set in setupUI is not removed in
     * either case.
     */
    private val renderValidateButton =
        Observer<Boolean> { isValid ->
            LogEx.d(TAG, "ValidateButton "+isValid)
            if (isValid) {
                setContainedButton(this@SignUpActivity, binding.btnNext)
            } else {
                setDisabledButton(this, binding.btnNext)
            }
        }

    /**
     * Sets the state before any data arrives: the button and both fallback layouts hidden, the
     * country preset, the password hint in grey, both password fields masked and the button
     * disabled. It then attaches listeners for retry, submit, scrolling and each field.
     */
    private fun setupUI() {
        setSecondaryColorContainedButton(this, binding.btnTryagain)

        binding.btnNext.visibility = View.GONE
        binding.noInternetLayout.visibility = View.GONE
        binding.recordNotFoundLayout.visibility = View.GONE
        // Retry hides everything again and repeats the initial request; renderSignUpData shows the
        // button once data returns.
        binding.btnTryagain.setOnClickListener {
            binding.btnNext.visibility = View.GONE
            binding.noInternetLayout.visibility = View.GONE
            binding.recordNotFoundLayout.visibility = View.GONE
            viewModel.getPrimaryInfoSignUpData()
        }

        // Only the seven listed names are looked up; any other name falls back to "au". Example:
        // "New Zealand" yields "NZ" from getCountryCode, and the picker selects that country.
        if (selectedSiteCountry.isEmpty()) {
            binding.ccp.setCountryForNameCode("au")
        } else when (selectedSiteCountry) {
            "United States" -> binding.ccp.setCountryForNameCode(getCountryCode(selectedSiteCountry))
            "United Kingdom" -> binding.ccp.setCountryForNameCode(getCountryCode(selectedSiteCountry))
            "New Zealand" -> binding.ccp.setCountryForNameCode(getCountryCode(selectedSiteCountry))
            "China" -> binding.ccp.setCountryForNameCode(getCountryCode(selectedSiteCountry))
            "Japan" -> binding.ccp.setCountryForNameCode(getCountryCode(selectedSiteCountry))
            "Singapore" -> binding.ccp.setCountryForNameCode(getCountryCode(selectedSiteCountry))
            "Indonesia" -> binding.ccp.setCountryForNameCode(getCountryCode(selectedSiteCountry))
            else -> binding.ccp.setCountryForNameCode("au")
        }

        //New Password Length
        binding.createNewPasswordLengthError.visibility = View.VISIBLE
        // Shown from the start as a grey hint; the password observers later recolour or hide it.
        binding.createNewPasswordLengthError.text =
            resources.getString(R.string.passMustBeAtLeastEightChar)
        binding.createNewPasswordLengthError.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.grey64
            )
        )

        // Both password fields mask their text while the user types.
        binding.createPasswordTextInputEditText.inputType =
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        binding.confirmPasswordTextInputEditText.inputType =
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD

        // The button starts disabled; only renderValidateButton enables it, after a text change
        // reports that the form passes.
        setDisabledButton(this, binding.btnNext)


        // postSignUp runs first on every press, so postFields holds the current text whichever
        // branch follows.
        binding.btnNext.setOnClickListener {
            postSignUp()
            // Branches on the label set in renderSignUpData, not on policiesList. Example: with
            // two policies the label is the btnNext string, so this press opens PoliciesActivity
            // and nothing is posted from here.
            if(binding.btnNext.text.toString() == resources.getString(R.string.btnNext)){
                binding.progressBar.setBackgroundColor(Color.WHITE)
                val gson = Gson()
                // PoliciesActivity gets the list as a JSON string and the fields as a Serializable
                // HashMap. The screen type goes as an enum ordinal, so both sides must share
                // PolicyScreenType's order.
                var orderDataInString : String = gson.toJson(policiesList);
                val intent = Intent(this, PoliciesActivity::class.java)
                intent.putExtra("policyScreenType", PolicyScreenType.FromSignUp.ordinal)
                intent.putExtra("signUpPostFields", postFields)
                intent.putExtra("policiesList", orderDataInString)
                startActivity(intent)
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            }else{
                // Direct sign-up path: the result arrives in renderSignUpInfoData. When offline,
                // only a toast is shown and nothing is posted.
                binding.progressBar.setBackgroundColor(Color.TRANSPARENT)
                if(MethodHelper.isConnectingToInternet()){
                    signUpViewModel.postSignUp(postFields)
                }else{
                    Toast.makeText(this, resources.getString(R.string.noInternetLongText), Toast.LENGTH_SHORT).show()
                }
            }

        }

        // Two thresholds leave a dead band: the title appears above 170 and hides below 90, and
        // nothing changes in between. Example: scrolling to 200 shows it, back to 120 keeps it,
        // and to 60 hides it.
        binding.nestedScrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            LogEx.d(TAG, scrollY.toString())

            if(scrollY > 170){
                binding.toolbar.elevation = 8f
                binding.signUpTextView.visibility = View.VISIBLE

            }
            if(scrollY < 90){
                binding.toolbar.elevation = 0f
                binding.signUpTextView.visibility = View.GONE

            }
        })

        //Selected Country Code
        binding.ccp.setOnCountryChangeListener {
            // Only logs the new code; postSignUp reads selectedCountryCode at submit time, so
            // nothing needs storing here.
            LogEx.d(TAG, binding.ccp.selectedCountryCode)
        }

        //First Name
        binding.firstNameTextInputEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Each watcher validates its own field on every change, then recomputes the button
                // from all six fields, because one edit can change whether the whole form passes.
                val firstName = binding.firstNameTextInputEditText.text.toString()

                signUpViewModel.validateFirstNameValidOrNot(
                    firstName
                )

                signUpViewModel.validateButton(
                    binding.firstNameTextInputEditText.text.toString(),
                    binding.lastNameTextInputEditText.text.toString(),
                    binding.emailAddressTextInputEditText.text.toString(),
                    binding.phoneNumberInputEditText.text.toString(),
                    binding.createPasswordTextInputEditText.text.toString(),
                    binding.confirmPasswordTextInputEditText.text.toString(),
                    phoneFieldRequired
                )

            }
        })

        //Last Name
        binding.lastNameTextInputEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Same two steps as the first name watcher, applied to the last name.
                val lastName = binding.lastNameTextInputEditText.text.toString()

                signUpViewModel.validateLastNameValidOrNot(
                    lastName
                )

                signUpViewModel.validateButton(
                    binding.firstNameTextInputEditText.text.toString(),
                    binding.lastNameTextInputEditText.text.toString(),
                    binding.emailAddressTextInputEditText.text.toString(),
                    binding.phoneNumberInputEditText.text.toString(),
                    binding.createPasswordTextInputEditText.text.toString(),
                    binding.confirmPasswordTextInputEditText.text.toString(),
                    phoneFieldRequired
                )
            }
        })

        //Email Address
        binding.emailAddressTextInputEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Validation runs on each keystroke, so the email error can appear while an
                // address is still being typed.
                val emailId = binding.emailAddressTextInputEditText.text.toString()

                signUpViewModel.validateEmailValidOrNot(
                    emailId
                )

                signUpViewModel.validateButton(
                    binding.firstNameTextInputEditText.text.toString(),
                    binding.lastNameTextInputEditText.text.toString(),
                    binding.emailAddressTextInputEditText.text.toString(),
                    binding.phoneNumberInputEditText.text.toString(),
                    binding.createPasswordTextInputEditText.text.toString(),
                    binding.confirmPasswordTextInputEditText.text.toString(),
                    phoneFieldRequired
                )
            }
        })

        //Phone Number
        binding.phoneNumberInputEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Only the local number is validated here; postSignUp prefixes "+" and the
                // picker's country code when it builds the phone value.
                val phnNumber = binding.phoneNumberInputEditText.text.toString()

                signUpViewModel.validatePhoneValidOrNot(
                    phnNumber
                )

                signUpViewModel.validateButton(
                    binding.firstNameTextInputEditText.text.toString(),
                    binding.lastNameTextInputEditText.text.toString(),
                    binding.emailAddressTextInputEditText.text.toString(),
                    binding.phoneNumberInputEditText.text.toString(),
                    binding.createPasswordTextInputEditText.text.toString(),
                    binding.confirmPasswordTextInputEditText.text.toString(),
                    phoneFieldRequired
                )
            }
        })

        binding.createPasswordTextInputEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                val createPassword =
                    binding.createPasswordTextInputEditText.text.toString()

                // The current confirm text is sent along with the new password.
                signUpViewModel.validateNewPassword(
                    createPassword,
                    binding.confirmPasswordTextInputEditText.text.toString()
                )

                signUpViewModel.validateButton(
                    binding.firstNameTextInputEditText.text.toString(),
                    binding.lastNameTextInputEditText.text.toString(),
                    binding.emailAddressTextInputEditText.text.toString(),
                    binding.phoneNumberInputEditText.text.toString(),
                    binding.createPasswordTextInputEditText.text.toString(),
                    binding.confirmPasswordTextInputEditText.text.toString(),
                    phoneFieldRequired
                )

            }
        })

        binding.confirmPasswordTextInputEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // Checks the confirm text against the current first password; this watcher and the
                // one above keep the match state up to date whichever field changes last.
                val createPassword =
                    binding.createPasswordTextInputEditText.text.toString()
                val confirmPassword =
                    binding.confirmPasswordTextInputEditText.text.toString()

                signUpViewModel.validateConfirmNewPassword(
                    createPassword,
                    confirmPassword
                )

                signUpViewModel.validateButton(
                    binding.firstNameTextInputEditText.text.toString(),
                    binding.lastNameTextInputEditText.text.toString(),
                    binding.emailAddressTextInputEditText.text.toString(),
                    binding.phoneNumberInputEditText.text.toString(),
                    binding.createPasswordTextInputEditText.text.toString(),
                    binding.confirmPasswordTextInputEditText.text.toString(),
                    phoneFieldRequired
                )

            }
        })

    }

    /**
     * The toolbar's home arrow closes the screen with the back animation; the super result is
     * still returned for every item.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                backPressed()

            }

        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * super.onBackPressed already finishes the activity by default; backPressed is called
     * afterwards to apply the back transition.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        backPressed()
    }

    /**
     * The transition call comes right after finish, which is when it applies to this exit.
     */
    fun backPressed() {
        finish()
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
    }

    /**
     * Stops at the first entry whose fieldName is "phone". Example: a "phone" entry with required
     * false shows the phone row with the optional hint and passes false to validateButton. With no
     * match, both flags keep their earlier values, which start as false.
     */
    private fun setData(primaryInfoValueList: ArrayList<PrimaryInfoValue>) {
        //Phone
        for (item in primaryInfoValueList) {
            if(item.fieldName == "phone"){
                phoneFieldAvailable = true
                if(item.required){
                    phoneFieldRequired = true
                }else{
                    phoneFieldRequired = false
                }
                break
            }
        }
        if(phoneFieldAvailable){
            binding.phoneLayout.visibility = View.VISIBLE
            if(phoneFieldRequired){
                binding.phoneNumberInputLayout.hint = resources.getString(R.string.placeHolderPhoneNumber)
            }else{
                binding.phoneNumberInputLayout.hint = resources.getString(R.string.placeHolderPhoneNumberOptional)
            }
        }else{
            binding.phoneLayout.visibility = View.GONE
        }
    }

    /**
     * Clears postFields first so no key from an earlier press survives; keys come from
     * SignUpFieldType values.
     */
    private fun postSignUp() {
        postFields.clear()

        val defaultPrefs = PreferenceHelper.defaultPrefs(OFSApplication.getContext())
        // A missing stored site ID is sent as an empty string rather than left out.
        val recentSiteID = defaultPrefs.getString("recentSiteID", null)?:""
        postFields[SignUpFieldType.SiteID.value] = recentSiteID

        //First Name
        postFields[SignUpFieldType.FirstName.value] = binding.firstNameTextInputEditText.text.toString()

        //Last Name
        postFields[SignUpFieldType.LastName.value] = binding.lastNameTextInputEditText.text.toString()

        //Email
        postFields[SignUpFieldType.Email.value] = binding.emailAddressTextInputEditText.text.toString()

        //Phone (an empty or hidden field sends no country code alone)
        postFields[SignUpFieldType.Phone.value] = if (binding.phoneNumberInputEditText.text.isNullOrEmpty()) "" else "+"+binding.ccp.selectedCountryCode + binding.phoneNumberInputEditText.text

        //Password
        postFields[SignUpFieldType.Password.value] = binding.createPasswordTextInputEditText.text.toString()

        //Confirm Password
        postFields[SignUpFieldType.ConfirmPassword.value] = binding.confirmPasswordTextInputEditText.text.toString()
    }

    // First ISO code whose display name matches, or null
    private fun getCountryCode(countryName: String): String? {
        // The display name is read in English, so it matches the English name passed in whatever
        // the device locale is. Otherwise the result is null.
        return Locale.getISOCountries().firstOrNull { cc ->
            Locale("", cc).getDisplayCountry(Locale.ENGLISH) == countryName
        }
    }
}
