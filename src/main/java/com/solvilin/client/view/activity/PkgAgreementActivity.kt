/*
 * Shows a package agreement as HTML in a WebView, lets the user draw a signature, uploads it as a
 * PNG through PkgAgreementViewModel, and then moves on according to the screen mode passed in the
 * intent. onCreate registers the view model observers first, then reads the intent extras, which
 * may start a fetch of the agreement text, and only then builds the UI. The mode integer is
 * compared with PackageAgreementMode ordinals and later indexes PackageAgreementMode.values(), so
 * callers must send ordinals of that enum. isSaved and saveBitmap carry the last confirmed
 * signature between the Done and Cancel handlers, while visibility flags switch between the
 * agreement layout and the drawing pad.
 */
package com.solvilin.client.view.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.gson.Gson
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.data.response.AutoRenewInfo
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.PackageAgreementInfo
import com.solvilin.client.data.response.SignatureInfo
import com.solvilin.client.data.response.ValidCredit
import com.solvilin.client.databinding.ActivityPkgagreementBinding
import com.solvilin.client.extensions.setContainedButton
import com.solvilin.client.extensions.setDisabledButton
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.setRectangleOutlinedDrawable
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.set
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.packages.PkgAgreementViewModel
import java.io.File
import java.io.FileOutputStream

/**
 * Screen for reading and signing a package agreement; the server replies arrive through LiveData
 * observers declared at the end of the class.
 */
class PkgAgreementActivity : AppCompatActivity() {
    companion object {
        const val TAG = "PkgAgreementActivity"
    }

    /**
     * Set only when the intent carries "pkgAutoRenewInfo"; it is forwarded to PaymentActivity in
     * Package mode.
     */
    private lateinit var autoRenewInfo: AutoRenewInfo
    /**
     * Parsed from the "packageValidCredit" JSON extra and returned as JSON to the caller in
     * Session mode.
     */
    private lateinit var validCredit: ValidCredit
    /**
     * Becomes true after Done accepts a non-empty signature; Cancel reads it to decide whether to
     * wipe the canvas before restoring saveBitmap.
     */
    private var isSaved: Boolean = false
    private lateinit var binding: ActivityPkgagreementBinding
    private lateinit var viewModel: PkgAgreementViewModel
    private var checkoutAmount: Double = 0.0
    private var packageID: String = ""
    private var siteID: String = ""
    private var packageSubscriptionID: String = ""
    /**
     * Ordinal of PackageAgreementMode; when the extra is absent it defaults to 0, the ordinal of
     * the first constant.
     */
    private var packageAgreementMode: Int = 0
    private var packageAgreementText: String = ""
    private var agreementID: String = ""
    /**
     * Image URL of an existing signature, shown read-only in More mode.
     */
    private var agreementSignatureUrl: String = ""
    /**
     * Last signature confirmed with Done; it stays null until the first successful Done.
     */
    private var saveBitmap: Bitmap? = null

    /**
     * The order of the three setup calls matters: setupIntent may call the view model through
     * setUpCall, and setupUI reads packageAgreementMode, which setupIntent fills in.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPkgagreementBinding.inflate(layoutInflater)
        setContentView(binding.root)
        statusBarColor(window)

        // The title is cleared before the toolbar becomes the action bar, so no text appears in
        // it.
        binding.toolbar.title = ""
        setSupportActionBar(binding.toolbar)

        setupViewModel()
        setupIntent()
        setupUI()
    }

    /**
     * Each extra overwrites its field's default only when present. The mode then decides where the
     * agreement text comes from: the server, or the "pkgAgreementText" extra.
     */
    private fun setupIntent() {

        // The extra is read twice: once for the null check and once for Gson.
        if (intent.getStringExtra("packageValidCredit") != null) {
            validCredit = Gson().fromJson(
                intent.getStringExtra("packageValidCredit"),
                ValidCredit::class.java
            )
        }

        (intent.getSerializableExtra("pkgAutoRenewInfo"))?.let {
            // The serializable extra is cast directly, so it must be an AutoRenewInfo.
            autoRenewInfo = it as AutoRenewInfo
        }

        intent.getStringExtra("pkgAgreementText")?.let {
            packageAgreementText = it
        }

        intent.getStringExtra("packageID")?.let {
            packageID = it
        }

        intent.getStringExtra("agreementID")?.let {
            agreementID = it
        }

        intent.getStringExtra("packageSubscriptionID")?.let {
            packageSubscriptionID = it
        }

        intent.getStringExtra("agreementSignature")?.let {
            agreementSignatureUrl = it
        }

        intent.getStringExtra("siteID")?.let {
            siteID = it
        }

        checkoutAmount =
            intent.getDoubleExtra("CheckoutPrice", 0.00)

        packageAgreementMode = intent.getIntExtra("pkgScreenMode", 0)

        // Example: with mode More, setUpCall calls fetchClientPackageAgreement(siteID,
        // agreementID). With mode Package, the text passed in the intent is rendered at once.
        when(packageAgreementMode){
            PackageAgreementMode.Session.ordinal, PackageAgreementMode.HomePending.ordinal,
            PackageAgreementMode.More.ordinal ->
                setUpCall()
            else -> {
                loadPackageAgreementText(packageAgreementText)
            }
        }

    }

    /**
     * More mode fetches by agreementID; Session and HomePending fetch by packageSubscriptionID.
     * The answer comes back through isFetchAgreementSuccessLiveData to renderFetchAgreement, which
     * renders it.
     */
    private fun setUpCall() {
        when (packageAgreementMode) {
            PackageAgreementMode.More.ordinal ->
                viewModel.fetchClientPackageAgreement(siteID, agreementID)
            else ->
                viewModel.fetchPackageAgreement(siteID, packageSubscriptionID)
        }
    }

    private fun setupViewModel() {
        // The factory is given the application and an empty argument array.
        viewModel = ViewModelProvider(
            this, MyViewModelFactory(
                application, arrayOf()
            )
        )[PkgAgreementViewModel::class.java]

        // Because the activity is the lifecycle owner, these observers receive values only while
        // it is started and are removed when it is destroyed.
        viewModel.apply {
            isImageSuccessLiveData.observe(this@PkgAgreementActivity, renderPostAgreement)
            isFetchAgreementSuccessLiveData.observe(this@PkgAgreementActivity, renderFetchAgreement)
            isViewLoading.observe(this@PkgAgreementActivity, isViewLoadingObserver)
            onMessageError.observe(this@PkgAgreementActivity, onMessageErrorObserver)
        }
    }

    /**
     * The accept button starts disabled. It is enabled only when Done, or Cancel, leaves a
     * non-empty signature in the pad.
     */
    private fun setupUI() {

        //Set buttons Disabled
        setDisabledButton(binding.btnAgreeAndProceed)

        // More mode is read-only: the stored signature is loaded from its URL, and both the edit
        // link and the accept button are hidden.
        if (packageAgreementMode == PackageAgreementMode.More.ordinal) {
            binding.addASignatureLayout.visibility = View.GONE
            binding.showSignatureLayout.visibility = View.VISIBLE
            binding.editSignature.visibility = View.GONE
            binding.btnAgreeAndProceed.visibility = View.GONE
            // The primary-colour placeholder shows until the image loads; the corners are rounded
            // with a radius of 20 pixels.
            Glide.with(this).load(agreementSignatureUrl)
                .placeholder(ColorDrawable(Color.parseColor(ColorHelper.primaryColor)))
                .transform(RoundedCorners(20))
                .into(binding.signatureBitmapImage);

        } else {
            binding.addASignatureLayout.visibility = View.VISIBLE
            binding.showSignatureLayout.visibility = View.GONE
            binding.btnAgreeAndProceed.visibility = View.VISIBLE
        }
        // Both signature containers get the same grey outlined rectangle, so switching between
        // them keeps the look.
        binding.addASignatureLayout.setRectangleOutlinedDrawable(
            strokeWidth = 4,
            borderColor = getColorCompat(R.color.grey12),
            innerColor = getColorCompat(R.color.white),
            mRadius = 12f
        )
        binding.showSignatureLayout.setRectangleOutlinedDrawable(
            strokeWidth = 4,
            borderColor = getColorCompat(R.color.grey12),
            innerColor = getColorCompat(R.color.white),
            mRadius = 12f
        )

        binding.Cancel.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
        binding.Done.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
        binding.editSignature.setTextColor(Color.parseColor(ColorHelper.secondaryColor))


        // At start the agreement is visible and the drawing pad is hidden.
        binding.pkgAgreementLayout.visibility = View.VISIBLE
        binding.signatureLayout.visibility = View.GONE

        setupClickEvents()

    }

    /**
     * The zoom is lowered relative to its current value, so the reductions add up. With the
     * default of 100, the first call gives 75 and a second call would give 50.
     */
    private fun loadPackageAgreementText(packageAgreementText: String) {
        binding.webView.settings.textZoom = binding.webView.settings.textZoom - 25
        // Returning true consumes every touch, so the WebView neither scrolls nor follows links by
        // touch.
        binding.webView.setOnTouchListener { _, _ -> true }
        // The HTML string is loaded with no base URL and no history URL.
        binding.webView.loadDataWithBaseURL(
            null,
            packageAgreementText,
            "text/html", "utf-8", null
        )
    }

    private fun setupClickEvents() {

        // Opening the pad wipes any strokes already drawn, so a signature is always redrawn from
        // scratch. saveBitmap still holds the last confirmed one for Cancel.
        binding.addASignatureLayout.setOnClickListener {
            binding.pkgAgreementLayout.visibility = View.GONE
            binding.signatureLayout.visibility = View.VISIBLE
            if (!binding.signatureView.isBitmapEmpty) {
                binding.signatureView.clearCanvas()
            }
        }

        // Same behaviour as tapping the empty signature box; this link is the way in once a
        // signature is shown.
        binding.editSignature.setOnClickListener {
            binding.pkgAgreementLayout.visibility = View.GONE
            binding.signatureLayout.visibility = View.VISIBLE
            if (!binding.signatureView.isBitmapEmpty) {
                binding.signatureView.clearCanvas()
            }
        }

        // Before any Done, isSaved is false, so the canvas is cleared and saveBitmap is null.
        // After a Done, the canvas is left alone and the saved bitmap is handed back to the pad.
        binding.Cancel.setOnClickListener {
            if (!isSaved) {
                binding.signatureView.clearCanvas()
            }
            binding.signatureView.setBitmap(saveBitmap)
            // Both outer branches return to the agreement layout. The inner check of isBitmapEmpty
            // then sets the final state of the preview, the add box and the accept button.
            if (!binding.signatureView.isBitmapEmpty) {
                binding.pkgAgreementLayout.visibility = View.VISIBLE
                binding.signatureLayout.visibility = View.GONE
                binding.addASignatureLayout.visibility = View.GONE
                binding.showSignatureLayout.visibility = View.VISIBLE
                if (!binding.signatureView.isBitmapEmpty) {
                    binding.signatureBitmapImage.setImageBitmap(binding.signatureView.signatureBitmap)
                    //Enable Accept button
                    setContainedButton(binding.btnAgreeAndProceed)
                    binding.addASignatureLayout.visibility = View.GONE
                    binding.showSignatureLayout.visibility = View.VISIBLE
                } else {
                    //Disable Accept button
                    setDisabledButton(binding.btnAgreeAndProceed)
                    binding.addASignatureLayout.visibility = View.VISIBLE
                    binding.showSignatureLayout.visibility = View.GONE
                }
            } else {
                binding.pkgAgreementLayout.visibility = View.VISIBLE
                binding.signatureLayout.visibility = View.GONE
                binding.addASignatureLayout.visibility = View.VISIBLE
                binding.showSignatureLayout.visibility = View.GONE
                if (!binding.signatureView.isBitmapEmpty) {
                    binding.signatureBitmapImage.setImageBitmap(binding.signatureView.signatureBitmap)
                    //Enable Accept button
                    setContainedButton(binding.btnAgreeAndProceed)
                    binding.addASignatureLayout.visibility = View.GONE
                    binding.showSignatureLayout.visibility = View.VISIBLE
                } else {
                    //Disable Accept button
                    setDisabledButton(binding.btnAgreeAndProceed)
                    binding.addASignatureLayout.visibility = View.VISIBLE
                    binding.showSignatureLayout.visibility = View.GONE
                }
            }
        }

        // An empty pad is rejected with a toast, and the user stays on the pad. Otherwise the
        // drawing becomes the confirmed signature and the accept button is enabled.
        binding.Done.setOnClickListener {
            if (!binding.signatureView.isBitmapEmpty) {
                binding.pkgAgreementLayout.visibility = View.VISIBLE
                binding.signatureLayout.visibility = View.GONE
                binding.addASignatureLayout.visibility = View.GONE
                binding.showSignatureLayout.visibility = View.VISIBLE
                if (!binding.signatureView.isBitmapEmpty) {
                    // saveBitmap keeps the bitmap that Cancel will later hand back to the pad.
                    saveBitmap = binding.signatureView.signatureBitmap
                    binding.signatureBitmapImage.setImageBitmap(binding.signatureView.signatureBitmap)
                    //Enable Accept button
                    setContainedButton(binding.btnAgreeAndProceed)
                    binding.addASignatureLayout.visibility = View.GONE
                    binding.showSignatureLayout.visibility = View.VISIBLE
                } else {
                    //Disable Accept button
                    setDisabledButton(binding.btnAgreeAndProceed)
                    binding.addASignatureLayout.visibility = View.VISIBLE
                    binding.showSignatureLayout.visibility = View.GONE
                }
                // From now on, Cancel no longer wipes the canvas before restoring saveBitmap.
                isSaved = true
            } else {
                Toast.makeText(
                    this,
                    resources.getString(R.string.youDidNotSign),
                    Toast.LENGTH_LONG
                ).show()
            }
        }

        // If siteID is empty, it falls back to the stored "recentSiteID", or to an empty string
        // when none is stored. Session and HomePending send the subscription id; every other mode
        // sends an empty one. The PNG is written on the main thread before the post.
        binding.btnAgreeAndProceed.setOnClickListener {
            if (siteID.isEmpty()) {
                siteID = PreferenceHelper.defaultPrefs(OFSApplication.context).getString(
                    "recentSiteID",
                    null
                ).orEmpty()
            }

            if (packageAgreementMode == PackageAgreementMode.Session.ordinal
                || packageAgreementMode == PackageAgreementMode.HomePending.ordinal
            )
                viewModel.postAgreement(
                    packageID, siteID, createSignatureFile(), packageSubscriptionID
                )
            else
                viewModel.postAgreement(
                    packageID, siteID, createSignatureFile(), ""
                )

        }
    }

    /**
     * Closes the screen with the reverse slide animation.
     */
    fun backPressed() {
        this.finish()
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow behaves like back, then the default handling runs.
        if (item.itemId == android.R.id.home) {
            backPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The default back handling finishes the activity; backPressed then applies the back
     * transition animation.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        backPressed()

    }

    /**
     * Writes the pad's bitmap as a lossless PNG to cacheDir/images/<packageID>.png; for example,
     * packageID 42 gives images/42.png. A second signature for the same package overwrites the
     * file. Returns null when signatureBitmap is null.
     */
    private fun createSignatureFile(): File? {

        var signFile: File? = null

        binding.signatureView.signatureBitmap?.let { bitmap ->

            val imagesFolder = File(cacheDir, "images")

            // The folder must exist before FileOutputStream opens the file; the result of mkdirs
            // is ignored, so a folder that already exists is fine.
            imagesFolder.mkdirs()

            var directory =
                File(imagesFolder.toString() + "/" + packageID + ".png")
            val stream = FileOutputStream(directory)
            // For PNG the quality argument of 100 has no effect, since the format is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
            stream.close()

            // Refers to the same path that was just written.
            signFile = File(imagesFolder, packageID + ".png")
        }

        return signFile
    }

    /**
     * A null emission is ignored; a SignatureInfo moves the flow on with its signatureID.
     */
    private val renderPostAgreement = Observer<SignatureInfo?> {
        LogEx.d(TAG, "Signature Info $it")
        if (it != null) {
            navigateScreen(it.signatureID)
        }
    }
    /**
     * Renders the server's agreementContent into the WebView, with the same zoom reduction.
     */
    private val renderFetchAgreement = Observer<PackageAgreementInfo> {
        LogEx.d(TAG, "Package Agreement Info $it")
        it?.apply {

            loadPackageAgreementText(agreementContent)
        }
    }

    /**
     * Package mode continues to PaymentActivity with the package as the checkout item. The two
     * Activate modes return the signature id to the caller. Session returns the credit JSON.
     * HomePending goes back to the home tab. OutStanding and any other mode do nothing, so the
     * user stays here.
     */
    private fun navigateScreen(signatureID: String?) {
        when (PackageAgreementMode.values()[packageAgreementMode]) {
            PackageAgreementMode.Package -> {
                val intent = Intent(this, PaymentActivity::class.java)
                intent.putExtra("checkoutID", packageID)
                intent.putExtra("CheckoutPrice", checkoutAmount)
                intent.putExtra("paymentType", PaymentType.Packages.ordinal)
                intent.putExtra(
                    "pkgAutoRenewInfo", autoRenewInfo
                )
                // Repeats the "recentSiteID" fallback, so PaymentActivity receives a site id
                // whenever one is stored.
                if (siteID.isEmpty()) {
                    siteID = PreferenceHelper.defaultPrefs(OFSApplication.context).getString(
                        "recentSiteID",
                        null
                    ).orEmpty()
                }
                intent.putExtra("siteID", siteID)
                intent.putExtra("packageSignatureID", signatureID)
                startActivity(intent)
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            }
            PackageAgreementMode.OutStanding -> {
                LogEx.d(TAG, "Future development")
            }
            // Both modes hand the new signature id back to the activity that started this one for
            // a result.
            PackageAgreementMode.OutStandingActivate,
            PackageAgreementMode.PackageActivate -> {
                val intent = Intent()
                intent.putExtra("packageSignatureID", signatureID)
                setResult(Activity.RESULT_OK, intent)
                this.finish()
                overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
            }
            PackageAgreementMode.Session -> {
                val intent = Intent()
                val gson = Gson()
                intent.putExtra("packageValidCredit", gson.toJson(validCredit))
                setResult(Activity.RESULT_OK, intent)
                this.finish()
                overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
            }
            PackageAgreementMode.HomePending -> {
                // The flag is stored before the tab activity is started, so the flag is already
                // set when the tab activity handles the new intent.
                PreferenceHelper.defaultPrefs(this).set("reloadHome", true)
                val intent = Intent(this, BottomMenuTabsActivity::class.java)
                // If the tab activity is already in the task, CLEAR_TOP removes the activities
                // above it. SINGLE_TOP then delivers this intent to the existing instance instead
                // of creating a new one.
                intent.addFlags(
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                )
                intent.putExtra(
                    "reload_screen", resources.getString(R.string.tabHome)
                )
                startActivity(intent)
            }
            else -> {
            }
        }
    }


    /**
     * While loading, the progress bar shows and the window ignores all touches. When loading ends,
     * both are undone.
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

    /**
     * errorType indexes NetworkErrorType.values(), so it must be a valid ordinal. A server error
     * opens the logout dialog. No internet shows a fixed message, and the other listed types show
     * the server's msg.
     */
    private val onMessageErrorObserver = Observer<NetworkErrorInfo> {
        LogEx.d(TAG, "error $it")

        when (NetworkErrorType.values()[it.errorType]) {
            NetworkErrorType.NoDataMessage -> {
                Toast.makeText(
                    this, it.msg,
                    Toast.LENGTH_SHORT
                ).show()
            }
            NetworkErrorType.NoInternetMessage -> {
                Toast.makeText(
                    this,
                    resources.getString(R.string.noInternetLongText),
                    Toast.LENGTH_SHORT
                ).show()
            }
            NetworkErrorType.LogicError -> {
                Toast.makeText(this, it.msg, Toast.LENGTH_SHORT).show()
            }
            NetworkErrorType.ServerError -> {
                MethodHelper.logoutDialog(this)
            }
            NetworkErrorType.NoResponse -> {
                Toast.makeText(this, it.msg, Toast.LENGTH_SHORT).show()
            }
            else -> {
            }
        }

    }
}
