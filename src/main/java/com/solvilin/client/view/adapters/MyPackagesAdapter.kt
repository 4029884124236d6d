/*
 * Shows the user's purchased packages in a RecyclerView, one card per MyPackagesInfo, and opens a
 * detail screen when a card is tapped. onCreateViewHolder inflates a row binding and
 * onBindViewHolder passes the item at each position to ChildViewHolder.bind. bind picks the
 * status, billing and schedule texts and their colors from packageType and packageStatus. Status
 * lines that have a prefix are built by customSpannedString, which styles only that prefix. The
 * constructor's list is read directly on every bind and count, so changes to it appear only after
 * the caller notifies the adapter.
 */
package com.solvilin.client.view.adapters

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.solvilin.client.R
import com.solvilin.client.data.response.MyPackagesInfo
import com.solvilin.client.databinding.MypackagesRowBinding
import com.solvilin.client.extensions.getPriceText
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.helpers.IntentsConstants
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.view.activity.MyPackageDetailActivity
import com.solvilin.client.view.widgets.CustomTypefaceSpan

/**
 * mContext must be an Activity because the click handler starts activities and overrides their
 * transitions on it; it also supplies the strings, colors and font asset used while binding.
 */
class MyPackagesAdapter(private val mContext: Activity, private var myPackagesList: ArrayList<MyPackagesInfo>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val prefs: SharedPreferences = PreferenceHelper.defaultPrefs(mContext)

    companion object{
        const val TAG = "MyPackagesAdapter"
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = MypackagesRowBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ChildViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val childAgentItem = myPackagesList[position]
        // The cast always holds because onCreateViewHolder only ever creates ChildViewHolder.
        val chvHldr = holder as ChildViewHolder
        chvHldr.bind(childAgentItem)
    }

    override fun getItemCount(): Int {
        return myPackagesList.size
    }

    inner class ChildViewHolder(private var itemControllerRowBinding: MypackagesRowBinding) :
        RecyclerView.ViewHolder(itemControllerRowBinding.root) {

        /**
         * Holders are reused for other rows, so each branch sets visibilities to both VISIBLE and
         * GONE rather than relying on layout defaults. Only session and membership types set the
         * status and billing views; any other type sets only the name and site and the click
         * listener.
         */
        fun bind(itemName: MyPackagesInfo) {

            itemControllerRowBinding.pkgName.text = itemName.packageName
            itemControllerRowBinding.siteName.text = itemName.siteName

            // Session packages always show the status line, and it reports remaining credits, with
            // an on-hold prefix when the package is on hold.
            if (itemName.packageType == PackageType.SessionPackage.value) {
                itemControllerRowBinding.pkgStatusLayout.visibility = View.VISIBLE
                itemControllerRowBinding.pkgStatus.visibility = View.VISIBLE
                if (itemName.packageStatus == PackageStatusType.OnHold .value) {

                    // The base text color is grey; customSpannedString then colors only the
                    // on-hold prefix orange, so the credit part stays grey.
                    itemControllerRowBinding.pkgStatus.setTextColor(mContext.getColorCompat(R.color.grey64))

                    val onHoldString: String =
                        "${mContext.resources.getString(R.string.labelOnHold)} \u2022 "
                    // A count of 1000 or more is shown as the unlimited label instead of a number.
                    // For example, 1000 gives "<labelOnHold> • <labelUnlimited>" and 12 gives
                    // "<labelOnHold> • 12 <labelRemaining>".
                    if (itemName.creditsRemaining >= 1000) {
                        val unlimitedString =
                            mContext.resources.getString(R.string.labelUnlimited)
                        itemControllerRowBinding.pkgStatus.text = customSpannedString(
                            onHoldString,
                            unlimitedString,
                            mContext.getColorCompat(R.color.orange)
                        )
                    }else{
                        val remCredits: String =
                            "${itemName.creditsRemaining} ${mContext.resources.getString(R.string.labelRemaining)}"
                        itemControllerRowBinding.pkgStatus.text = customSpannedString(
                            onHoldString,
                            remCredits,
                            mContext.getColorCompat(R.color.orange)
                        )
                    }
                }else {
                    // No span is used here, so the whole status text is grey.
                    itemControllerRowBinding.pkgStatus.setTextColor(mContext.getColorCompat(R.color.grey64))
                    if(itemName.creditsRemaining >= 1000){
                        itemControllerRowBinding.pkgStatus.text =
                            mContext.resources.getString(R.string.labelUnlimited)
                    }else{
                        val remCredits: String =
                            "${itemName.creditsRemaining} ${mContext.resources.getString(R.string.labelRemaining)}"
                        itemControllerRowBinding.pkgStatus.text = remCredits
                    }
                }

                // expirationDate is compared with the localized unending label, so this branch
                // matches only when the value equals that resource text in the current locale. Any
                // other non-empty value is treated as a date, e.g. "2/3" becomes
                // "<labelExpiresOnMessage> 2/3 • <price>".
                if(itemName.expirationDate == mContext.resources.getString(R.string.labelUnending)){
                    itemControllerRowBinding.billingAndPriceLayout.visibility = View.VISIBLE
                    itemControllerRowBinding.billingCycle.text =  "${mContext.resources.getString(R.string.labelUnending)}" + " "
                    itemControllerRowBinding.pkgPrice.text = "\u2022" + " ${itemName.amount.getPriceText()}"
                }else if (itemName.expirationDate.isNotEmpty()) {
                    itemControllerRowBinding.billingAndPriceLayout.visibility = View.VISIBLE
                    itemControllerRowBinding.billingCycle.text =  "${mContext.resources.getString(R.string.labelExpiresOnMessage)}" + " ${itemName.expirationDate}" + " "
                    itemControllerRowBinding.pkgPrice.text = "\u2022" + " ${itemName.amount.getPriceText()}"
                } else {
                    // The price is cleared as well as hidden, so a reused holder cannot show the
                    // previous row's price if the layout is made visible again.
                    itemControllerRowBinding.pkgPrice.text = ""
                    itemControllerRowBinding.billingAndPriceLayout.visibility =
                        View.GONE
                }
                // Session packages never show the schedule line.
                itemControllerRowBinding.scheduleStatusText.visibility = View.GONE

            } else if (itemName.packageType == PackageType.Membership.value) {
                itemControllerRowBinding.pkgStatusLayout.visibility = View.VISIBLE
                // A next billing date takes priority; without one, a cancellation hides billing
                // entirely, and otherwise the plain amount is shown with no bullet or cycle text.
                if (itemName.nextBillingDate.isNotEmpty()) {
                    itemControllerRowBinding.billingAndPriceLayout.visibility = View.VISIBLE
                    itemControllerRowBinding.billingCycle.text =
                        "${mContext.resources.getString(R.string.labelNextBillingOn)}" + " ${itemName.nextBillingDate}" + " "
                    itemControllerRowBinding.pkgPrice.text =
                        "\u2022" + " ${itemName.nextBillingAmount.getPriceText()}"
                } else {
                    itemControllerRowBinding.billingCycle.text =  ""
                    if(itemName.cancellationDate.isNotEmpty()){
                       itemControllerRowBinding.pkgPrice.text = ""
                       itemControllerRowBinding.billingAndPriceLayout.visibility = View.GONE
                    }else{
                        itemControllerRowBinding.pkgPrice.text = itemName.amount.getPriceText()
                        itemControllerRowBinding.billingAndPriceLayout.visibility = View.VISIBLE
                    }
                }

                // Active memberships show the status in green, with a credit count when credits
                // remain.
                if (itemName.packageStatus == PackageStatusType.Active.value) {
                    itemControllerRowBinding.pkgStatus.visibility = View.VISIBLE
                    itemControllerRowBinding.scheduleStatusText.visibility = View.GONE
                    itemControllerRowBinding.pkgStatus.setTextColor(mContext.getColorCompat(R.color.grey64))

                if (itemName.creditsRemaining > 0) {
                    // The prefix uses the raw packageStatus value rather than a string resource,
                    // so the server's status text is shown as received.
                    val activeString: String = "${itemName.packageStatus} \u2022 "

                    // Same 1000 rule as for sessions, but using the labelUnlimitedRemaining1 and
                    // labelUnlimitedRemaining3 resources and a green prefix.
                    if (itemName.creditsRemaining >= 1000) {
                        val unlimitedString =
                            mContext.resources.getString(R.string.labelUnlimitedRemaining1)

                        itemControllerRowBinding.pkgStatus.text = customSpannedString(activeString, unlimitedString, mContext.getColorCompat(R.color.green))
                        }
                        else {
                            val remCredits: String =
                                "${itemName.creditsRemaining} ${mContext.resources.getString(R.string.labelUnlimitedRemaining3)}"
                            itemControllerRowBinding.pkgStatus.text = customSpannedString(activeString, remCredits, mContext.getColorCompat(R.color.green))
                        }
                    } else {
                        // With zero or negative credits, the status appears alone with a trailing
                        // space, and the whole text is green.
                        itemControllerRowBinding.pkgStatus.text = "${itemName.packageStatus} "
                        itemControllerRowBinding.pkgStatus.setTextColor(mContext.getColorCompat(R.color.green))
                    }
                    // The schedule line is shown only when scheduledStatus is non-empty and either
                    // suspensionEnd or cancellationDate is set. If neither date is set, the final
                    // else hides it again.
                    if(itemName.scheduledStatus.isNotEmpty()){
                        itemControllerRowBinding.scheduleStatusText.visibility = View.VISIBLE
                        itemControllerRowBinding.scheduleStatusText.text =
                            itemName.scheduledStatus
                    } else{
                        itemControllerRowBinding.scheduleStatusText.visibility = View.GONE
                    }
                    // A pending suspension colors the schedule text orange and is checked before
                    // cancellation, so when both dates are set the text is orange.
                    if(itemName.suspensionEnd.isNotEmpty())
                        itemControllerRowBinding.scheduleStatusText.setTextColor(
                            mContext.getColorCompat(
                                R.color.orange
                            )
                    )
                    else if(itemName.cancellationDate.isNotEmpty())
                        itemControllerRowBinding.scheduleStatusText.setTextColor(
                            mContext.getColorCompat(
                                R.color.red
                            )
                    )
                    else{
                        itemControllerRowBinding.scheduleStatusText.visibility = View.GONE
                    }

                } else if (itemName.packageStatus == PackageStatusType.Suspended.value) {
                    // The status reads "<status> <labelUntil> <suspensionEnd>" when an end date is
                    // known and falls back to labelSuspended otherwise; either way it is orange.
                    itemControllerRowBinding.pkgStatus.visibility = View.VISIBLE
                    if (itemName.suspensionEnd.isNotEmpty())
                        itemControllerRowBinding.pkgStatus.text =
                            "${itemName.packageStatus} ${mContext.resources.getString(R.string.labelUntil)} ${itemName.suspensionEnd}"
                    else
                        itemControllerRowBinding.pkgStatus.text = mContext.resources.getString(R.string.labelSuspended)
                    itemControllerRowBinding.pkgStatus.setTextColor(mContext.getColorCompat(R.color.orange))
                    itemControllerRowBinding.scheduleStatusText.visibility = View.GONE
                } else if (itemName.packageStatus == PackageStatusType.OnHold.value) {
                    // With credits, the on-hold membership status follows the active layout but
                    // has an orange prefix over grey text; with none, it shows labelOnHold fully
                    // in orange.
                    if (itemName.creditsRemaining > 0) {
                        itemControllerRowBinding.pkgStatus.setTextColor(mContext.getColorCompat(R.color.grey64))
                        val onHoldString: String =
                            "${mContext.resources.getString(R.string.labelOnHold)}" + " \u2022 "
                        if (itemName.creditsRemaining >= 1000) {
                            val unlimitedString =
                                mContext.resources.getString(R.string.labelUnlimitedRemaining1)
                            itemControllerRowBinding.pkgStatus.text = customSpannedString(onHoldString, unlimitedString, mContext.getColorCompat(R.color.orange))
                        }
                        else{
                            val remCredits: String =
                                "${itemName.creditsRemaining} ${mContext.resources.getString(R.string.labelUnlimitedRemaining3)}"
                            itemControllerRowBinding.pkgStatus.text = customSpannedString(onHoldString, remCredits, mContext.getColorCompat(R.color.orange))
                        }
                    } else {
                        itemControllerRowBinding.pkgStatus.text =
                            mContext.resources.getString(R.string.labelOnHold)
                        itemControllerRowBinding.pkgStatus.setTextColor(
                            mContext.getColorCompat(
                                R.color.orange
                            )
                        )
                    }
                    itemControllerRowBinding.scheduleStatusText.visibility = View.GONE
                }

            }
            // The listener captures this bind's item, so rebinding the holder replaces it with a
            // listener for the new item.
            itemControllerRowBinding.packageCardView.setOnClickListener {
                val intent = Intent(mContext, MyPackageDetailActivity::class.java)
                intent.putExtra(
                    "packageSubscriptionID",
                    itemName.packageSubscriptionID
                )
                intent.putExtra("packageID", itemName.packageID)
                intent.putExtra("siteID", itemName.siteID)

                // Only active memberships are opened for a result, so the hosting activity
                // receives a result under MY_PACKAGE_REQUEST_CODE for them alone.
                if (itemName.packageType == PackageType.Membership.value && itemName.packageStatus == PackageStatusType.Active.value)
                    mContext.startActivityForResult(intent, IntentsConstants.MY_PACKAGE_REQUEST_CODE)
                else
                    mContext.startActivity(intent)
                // This must run after starting the activity to replace its default transition
                // animation.
                mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            }
        }

        // Prefix is shown in the semibold font and the given color, the rest stays plain
        private fun customSpannedString(activeString: String, remCredits: String, color: Int):SpannableString{

            // The styled range is [0, activeString.length). For example, a 10-character prefix
            // styles characters 0 to 9 and leaves remCredits plain.
            val creditsSpan = SpannableString(activeString + remCredits)
            // The font is loaded from assets on every call, and createFromAsset throws if the file
            // is missing.
            val averta_semibold = Typeface.createFromAsset(mContext.assets, "fonts/averta_semibold.otf")
            // EXCLUSIVE_INCLUSIVE lets text inserted right after the prefix take the semibold
            // font, while the color span with EXCLUSIVE_EXCLUSIVE does not extend to it.
            creditsSpan.setSpan(CustomTypefaceSpan("", averta_semibold), 0, activeString.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            creditsSpan.setSpan(ForegroundColorSpan(color), 0, activeString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            return  creditsSpan
        }
    }
}
