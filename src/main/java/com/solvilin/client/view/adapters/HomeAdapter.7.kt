/*
 * Fills the home screen's summary blocks from a single HomeInfo: pending agreements, session
 * invites, outstanding payments, failed payments and lifetime stats. Each block follows the same
 * pattern. With several items it shows a count and a button that opens a list screen, passing the
 * whole list. With exactly one item it shows a sentence, with key parts in a semi-bold typeface,
 * and a button for that one item. The holders only keep view references, while the private init
 * methods read homeInfo and start activities from mContext with the same enter and exit
 * animations.
 */
package com.solvilin.client.view.adapters

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import androidx.recyclerview.widget.RecyclerView
import com.solvilin.client.R
import com.solvilin.client.data.response.FailedPayment
import com.solvilin.client.data.response.HomeInfo
import com.solvilin.client.data.response.OutstandingPayment
import com.solvilin.client.data.response.PendingAgreement
import com.solvilin.client.data.response.SessionInvite
import com.solvilin.client.databinding.FailedPaymentBlockBinding
import com.solvilin.client.databinding.OutstandingPaymentBlockBinding
import com.solvilin.client.databinding.PendingAgreementBlockBinding
import com.solvilin.client.databinding.SessionInviteBlockBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.DateFormat
import com.solvilin.client.extensions.convertDate
import com.solvilin.client.extensions.getAvertaSemiBoldFont
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.extensions.setRectangleOutlinedDrawable
import com.solvilin.client.view.activity.FailedPaymentsActivity
import com.solvilin.client.view.activity.OutstandingPaymentActivity
import com.solvilin.client.view.activity.PackageAgreementMode
import com.solvilin.client.view.activity.PaymentActivity
import com.solvilin.client.view.activity.PaymentType
import com.solvilin.client.view.activity.PendingAgreementsActivity
import com.solvilin.client.view.activity.PkgAgreementActivity
import com.solvilin.client.view.activity.SessionInvitesActivity
import com.solvilin.client.view.activity.StatsActivity
import com.solvilin.client.view.widgets.CustomTypefaceSpan
import java.io.Serializable

/**
 * Adapter whose binding methods all read the mutable homeInfo property, so a reassigned value is
 * what later binds and later button clicks see. mContext supplies resources, colours, fonts and
 * the Activity used to start screens; the constructor's siteName is not read by the methods shown
 * here.
 */
class HomeAdapter(val mContext: Activity,
    private var homeInfo: HomeInfo, private val siteName: String) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Each holder copies the title and button references out of its generated binding, so the init
     * methods work with plain views and never touch the binding again.
     */
    inner class SessionInvitesHolder(itemView: SessionInviteBlockBinding) :
        RecyclerView.ViewHolder(itemView.root) {
        val title = itemView.title
        val btnPayment = itemView.btnPayment
    }

    inner class FailedPaymentHolder(itemView: FailedPaymentBlockBinding) :
        RecyclerView.ViewHolder(itemView.root) {
        val title = itemView.title
        val btnPayment = itemView.btnPayment
    }

    inner class OutstandingPaymentHolder(itemView: OutstandingPaymentBlockBinding) :
        RecyclerView.ViewHolder(itemView.root) {
        val title = itemView.title
        val btnPayment = itemView.btnPayment
    }

    /**
     * Unlike the other three holders, this one names its button btnReviewAgreement; its layout
     * method sets the text and listener for that button.
     */
    inner class PendingAgreementHolder(itemView: PendingAgreementBlockBinding) :
        RecyclerView.ViewHolder(itemView.root) {
        val title = itemView.title
        val btnReviewAgreement = itemView.btnReviewAgreement
    }

    /**
     * Chooses the layout by list size: more than one item gives a count and a list screen, exactly
     * one gives a detailed sentence and the agreement screen. An empty list matches neither
     * branch, so the recycled views keep whatever text and listener they already had.
     */
    private fun initLayoutPendingAgreement(pendingAgreementHolder: PendingAgreementHolder, position: Int) {
        if (homeInfo.pendingAgreement.size > 1) {
            pendingAgreementHolder.title.text = "${homeInfo.pendingAgreement.size} pending agreements"
            setRectangleOutlinedDrawable(pendingAgreementHolder.btnReviewAgreement,
                2,
                mContext.getColorCompat(R.color.grey12),
                mContext.getColorCompat(R.color.white),
                50f
            )
            pendingAgreementHolder.btnReviewAgreement.text = mContext.resources.getString(R.string.btnReviewAgreements)
            // The lambda reads homeInfo when it is clicked, not when it is bound, so it sends
            // whatever list the property holds at that moment.
            pendingAgreementHolder.btnReviewAgreement.setOnClickListener {
                val intent = Intent(mContext, PendingAgreementsActivity::class.java)
                // The cast picks the Serializable overload of putExtra and throws at runtime if
                // the list's class does not implement Serializable; PendingAgreementsActivity must
                // read it back under the same key.
                intent.putExtra("pendingAgreement", homeInfo.pendingAgreement as Serializable)
                mContext.startActivity(intent)
                mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            }
        } else if (homeInfo.pendingAgreement.size == 1) {
            // This local siteName comes from the single agreement and hides the constructor's
            // siteName inside this branch. The element casts throw ClassCastException if the list
            // holds another type.
            val siteName = (homeInfo.pendingAgreement[0] as PendingAgreement).siteName
            val packageName = (homeInfo.pendingAgreement[0] as PendingAgreement).packageName
            val completedString = "You have a pending agreement with $siteName"

            val spanSite = "You have a pending agreement with $siteName for "
            val spanWhole =
                "You have a pending agreement with $siteName for ${packageName}"

            // Bold the site name (it starts after the 34-character prefix) and the package name
            val spannableWholeString: Spannable = SpannableString(spanWhole)
            val fontSemiBold = getAvertaSemiBoldFont(mContext)
            // Bolds the site name. The prefix "You have a pending agreement with " is 34
            // characters long, so with siteName "Gym" the span covers 34 to 37. Changing the
            // prefix text without changing 34 shifts the bold range.
            spannableWholeString.setSpan(
                CustomTypefaceSpan("", fontSemiBold),
                34,
                completedString.length,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )

            // Bolds the package name. It starts at the end of spanSite, which includes the
            // trailing " for ", and runs to the end of the string. With SPAN_EXCLUSIVE_INCLUSIVE,
            // text typed at a span's end would join the span, but text typed at its start would
            // not.
            spannableWholeString.setSpan(
                CustomTypefaceSpan("", fontSemiBold),
                spanSite.length,
                spanWhole.length,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )

            pendingAgreementHolder.title.text = spannableWholeString
            setRectangleOutlinedDrawable(pendingAgreementHolder.btnReviewAgreement,
                2,
                mContext.getColorCompat(R.color.grey12),
                mContext.getColorCompat(R.color.white),
                50f
            )
            pendingAgreementHolder.btnReviewAgreement.text = mContext.resources.getString(R.string.btnReviewAgreement)
            pendingAgreementHolder.btnReviewAgreement.setOnClickListener {
                val intent = Intent(mContext, PkgAgreementActivity::class.java)
                intent.putExtra(
                    "packageID",
                    (homeInfo.pendingAgreement[0] as PendingAgreement).packageID
                )
                intent.putExtra(
                    "packageSubscriptionID",
                    (homeInfo.pendingAgreement[0] as PendingAgreement).packageSubscriptionID
                )
                intent.putExtra(
                    "siteID",
                    (homeInfo.pendingAgreement[0] as PendingAgreement).siteID
                )
                // The mode goes in as an ordinal, so the receiver must turn it back into the enum
                // by position, and reordering PackageAgreementMode changes the meaning of the
                // value sent.
                intent.putExtra(
                    "pkgScreenMode",
                    PackageAgreementMode.HomePending.ordinal
                )
                // The agreement screen is started for a result with request code 3001; the host
                // Activity's onActivityResult has to match that code to react to the outcome.
                mContext.startActivityForResult(intent, 3001)
                mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            }
        }
    }

    /**
     * Same size branching as the pending agreements, with the same caveat that an empty list
     * leaves the views untouched.
     */
    private fun initLayoutSessionInvites(sessionInvitesHolder: SessionInvitesHolder, position: Int) {
        if (homeInfo.sessionInvite.size > 1) {
            sessionInvitesHolder.title.text =
                "${homeInfo.sessionInvite.size} pending session invites"
            setRectangleOutlinedDrawable(sessionInvitesHolder.btnPayment,
                2,
                mContext.getColorCompat(R.color.grey12),
                mContext.getColorCompat(R.color.white),
                50f
            )
            sessionInvitesHolder.btnPayment.text = mContext.resources.getString(R.string.btnSessionInvites)
            sessionInvitesHolder.btnPayment.setOnClickListener {
                val intent = Intent(mContext, SessionInvitesActivity::class.java)
                intent.putExtra("sessionInvites", homeInfo.sessionInvite as Serializable)
                mContext.startActivity(intent)
                mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            }
        } else if (homeInfo.sessionInvite.size == 1) {
            // The session name, date and start time go into the sentence as they are stored, with
            // no date conversion and no bold span, unlike the other single-item blocks.
            sessionInvitesHolder.title.text =
                "You have been invited to ${(homeInfo.sessionInvite[0] as SessionInvite).sessionName} on ${(homeInfo.sessionInvite[0] as SessionInvite).sessionDate} at ${(homeInfo.sessionInvite[0] as SessionInvite).startTime}"
            setRectangleOutlinedDrawable(sessionInvitesHolder.btnPayment,
                2,
                mContext.getColorCompat(R.color.grey12),
                mContext.getColorCompat(R.color.white),
                50f
            )
            sessionInvitesHolder.btnPayment.text = mContext.resources.getString(R.string.btnSessionInvites)
            sessionInvitesHolder.btnPayment.setOnClickListener {
            }
        }
    }

    /**
     * Count and list screen for several payments. For a single payment, a sentence with the
     * description in semi-bold.
     */
    private fun initLayoutOutstandingPayment(
        outstandingPaymentHolder: OutstandingPaymentHolder,
        position: Int
    ) {
        if (homeInfo.outstandingPayments.size > 1) {
            outstandingPaymentHolder.title.text =
                "${homeInfo.outstandingPayments.size} outstanding payments"
            setRectangleOutlinedDrawable(outstandingPaymentHolder.btnPayment,
                2,
                mContext.getColorCompat(R.color.grey12),
                mContext.getColorCompat(R.color.white),
                50f
            )
            outstandingPaymentHolder.btnPayment.text = mContext.resources.getString(R.string.btnOutstandingPayments)
            outstandingPaymentHolder.btnPayment.setOnClickListener {
                val intent = Intent(mContext, OutstandingPaymentActivity::class.java)
                intent.putExtra(
                    "outstandingPayment",
                    homeInfo.outstandingPayments as Serializable
                )
                mContext.startActivity(intent)
                mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            }
        } else if (homeInfo.outstandingPayments.size == 1) {
            val completedString =
                "You have an outstanding payment for ${(homeInfo.outstandingPayments[0] as OutstandingPayment).paymentDescription}"
            // Bold the payment description that follows the 36-character prefix
            val spannableWholeString: Spannable = SpannableString(completedString)
            // The typeface is loaded from assets again on every bind of this branch, while the
            // pending agreement block gets it from getAvertaSemiBoldFont.
            val fontSemiBold = Typeface.createFromAsset(
                mContext.assets, "fonts/averta_semibold.otf"
            )
            // "You have an outstanding payment for " is 36 characters, so only the description is
            // bold. For example, a description "Yoga" gives a span from 36 to 40. An empty
            // description gives a zero-length span at the end.
            spannableWholeString.setSpan(
                CustomTypefaceSpan("", fontSemiBold),
                36,
                completedString.length,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
            outstandingPaymentHolder.title.text = spannableWholeString
            setRectangleOutlinedDrawable(
                outstandingPaymentHolder.btnPayment,
                2,
                mContext.getColorCompat(R.color.grey12),
                mContext.getColorCompat(R.color.white),
                50f
            )
            outstandingPaymentHolder.btnPayment.text = mContext.resources.getString(R.string.btnOutstandingPayments)
            outstandingPaymentHolder.btnPayment.setOnClickListener {
            }
        }
    }

    /**
     * For several failures, the title uses the count plus a string resource and opens
     * FailedPaymentsActivity. For exactly one failure, it shows the date and offers a direct retry
     * through PaymentActivity.
     */
    private fun initLayoutFailedPayment(failedPaymentHolder: FailedPaymentHolder, position: Int) {
        if (homeInfo.failedPayments.size > 1) {
            failedPaymentHolder.title.text =
                "${homeInfo.failedPayments.size} ${mContext.resources.getString(R.string.labelFailedPayments)}"
            setRectangleOutlinedDrawable(failedPaymentHolder.btnPayment,
                2,
                mContext.getColorCompat(R.color.grey12),
                mContext.getColorCompat(R.color.white),
                50f
            )
            failedPaymentHolder.btnPayment.text = mContext.resources.getString(R.string.btnFailedPayment)
            failedPaymentHolder.btnPayment.setOnClickListener {
                val intent = Intent(mContext, FailedPaymentsActivity::class.java)
                intent.putExtra("failedPayment", homeInfo.failedPayments as Serializable)
                mContext.startActivity(intent)
                mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            }
        } else if (homeInfo.failedPayments.size == 1) {
            val spanStartString = "${mContext.resources.getString(R.string.labelYourPaymentOn)} "
            // convertDate reformats paymentDate from the DateFormat2 pattern to the DateFormat5
            // pattern before it is placed in the sentence.
            val spanDateString = (homeInfo.failedPayments[0] as FailedPayment).paymentDate.let {
                convertDate(it, DateFormat.DateFormat2.value, DateFormat.DateFormat5.value)
            }
            val spanEndString = " ${mContext.resources.getString(R.string.labelHasFailed)}"
            val spanWhole =
                "${spanStartString}${spanDateString}${spanEndString}"
            val completedString =
                "${spanStartString}${spanDateString}"

            // Bold the payment date
            val spannableWholeString: Spannable = SpannableString(spanWhole)
            val fontSemiBold = Typeface.createFromAsset(
                mContext.assets, "fonts/averta_semibold.otf"
            )
            // Only the date is bold. The span starts after spanStartString, which ends with a
            // space, and stops at the end of completedString, which is the start plus the date.
            // The trailing text begins with its own space and stays regular, so for a 10-character
            // date after a 16-character start, the span runs from 16 to 26.
            spannableWholeString.setSpan(
                CustomTypefaceSpan("", fontSemiBold),
                spanStartString.length,
                completedString.length,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )

            failedPaymentHolder.title.text = spannableWholeString
            setRectangleOutlinedDrawable(failedPaymentHolder.btnPayment,
                2,
                mContext.getColorCompat(R.color.grey12),
                mContext.getColorCompat(R.color.white),
                50f
            )
            failedPaymentHolder.btnPayment.text = mContext.resources.getString(R.string.btnRetryFailedPayment)
            failedPaymentHolder.btnPayment.setOnClickListener {
                val intent = Intent(mContext, PaymentActivity::class.java)
                // The payment type travels as the RetryPayment ordinal, and the failed invoice's
                // ID is sent under the key "checkoutID". PaymentActivity must read both keys
                // exactly as they are written here.
                intent.putExtra("paymentType", PaymentType.RetryPayment.ordinal)
                intent.putExtra(
                    "checkoutID",
                    (homeInfo.failedPayments[0] as FailedPayment).invoiceID
                )
                intent.putExtra(
                    "siteID",
                    (homeInfo.failedPayments[0] as FailedPayment).siteID
                )
                mContext.startActivity(intent)
                mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            }
        }
    }

    /**
     * Writes the three counters with toString and makes "see more" open StatsActivity, which
     * receives no extras; unlike the other blocks, there is no size check.
     */
    private fun initLayoutStats(statsHolder: StatsHolder, position: Int) {
        statsHolder.statsLifeTimeValue.text = homeInfo.statsLifetime.toString()
        statsHolder.statsLast30DaysValue.text = homeInfo.statsLast30.toString()
        statsHolder.statsWeeklyStreakValue.text = homeInfo.statsWeekly.toString()
        // Color.parseColor throws IllegalArgumentException if ColorHelper.secondaryColor is not a
        // colour string it can parse, such as "#RRGGBB".
        statsHolder.statsSeeMore.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
        statsHolder.statsSeeMore.setOnClickListener {
            val intent = Intent(mContext, StatsActivity::class.java)
            mContext.startActivity(intent)
            mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
        }
    }
}
