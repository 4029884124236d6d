/*
 * Holds the home adapter's view holder types, each wrapping one generated view binding. Each
 * holder's constructor receives an already inflated binding, passes its root view to
 * RecyclerView.ViewHolder, and copies the child views it needs into read-only properties. Binding
 * code then reads those properties instead of looking the views up again. The binding object
 * itself is not stored, so only the extracted views remain after construction.
 */
package com.solvilin.client.view.adapters

import androidx.recyclerview.widget.RecyclerView
import com.solvilin.client.databinding.FailedPaymentBlockBinding
import com.solvilin.client.databinding.InstructorBlockBinding
import com.solvilin.client.databinding.MilestoneBlockBinding
import com.solvilin.client.databinding.OutstandingPaymentBlockBinding
import com.solvilin.client.databinding.PackageOnholdBlockBinding
import com.solvilin.client.databinding.PendingAgreementBlockBinding
import com.solvilin.client.databinding.QuickAccessBlockBinding
import com.solvilin.client.databinding.RatingSessionBlockBinding
import com.solvilin.client.databinding.StatsBlockBinding
import com.solvilin.client.databinding.UpcomingSessionBlockBinding

// Inner view holders, each taking the bound layout of one home block and
// exposing its views.
class HomeAdapter(private val siteName: String) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Being an inner class, each holder keeps a reference to its HomeAdapter instance and can read
     * the adapter's siteName string. Creating one therefore needs an adapter instance as the
     * receiver.
     */
    inner class PendingAgreementHolder(itemView: PendingAgreementBlockBinding) :
        RecyclerView.ViewHolder(itemView.root) {

        val title = itemView.title
        val btnReviewAgreement = itemView.btnReviewAgreement

    }


    /**
     * Exposes the same two views as FailedPaymentHolder, but the two holders take different
     * generated binding classes, so neither can stand in for the other.
     */
    inner class OutstandingPaymentHolder(itemView: OutstandingPaymentBlockBinding) :
        RecyclerView.ViewHolder(itemView.root) {
        val title = itemView.title
        val btnPayment = itemView.btnPayment
    }

    inner class FailedPaymentHolder(itemView: FailedPaymentBlockBinding) :
        RecyclerView.ViewHolder(itemView.root) {
        val title = itemView.title
        val btnPayment = itemView.btnPayment
    }

    /**
     * Only the title is exposed; any other view in this block is reachable only through the
     * holder's itemView root.
     */
    inner class PackageOnHoldHolder(itemView: PackageOnholdBlockBinding) :
        RecyclerView.ViewHolder(itemView.root) {
        val title = itemView.title
    }

    /**
     * All of these views are resolved once, when the holder is created, and are reused each time
     * RecyclerView rebinds this holder.
     */
    inner class RatingSessionHolder(itemView: RatingSessionBlockBinding) :
        RecyclerView.ViewHolder(itemView.root) {
        val date = itemView.date
        val sessionName = itemView.sessionName
        val status = itemView.status
        val time = itemView.time
        val instructorName = itemView.instructorName
        val siteName = itemView.siteName
        val btnRateSession = itemView.btnRateSession
        val seeVisitHistory = itemView.seeVisitHistory
        val progressBar = itemView.progressBar
        val ratingSessionCard = itemView.ratingSessionCard
        val siteLayout = itemView.siteLayout
        val timeZoneShortName = itemView.timeZoneShortName
        val timeZoneShortNameLayout = itemView.timeZoneShortNameLayout
        val ratingSessionLayout = itemView.ratingSessionLayout
    }

    /**
     * Exposes both the upcoming-booking layouts and the no-future-booking layouts from one
     * binding, so both sets of views exist in every holder of this type.
     */
    inner class UpcomingSessionHolder(itemView: UpcomingSessionBlockBinding) :
        RecyclerView.ViewHolder(itemView.root) {
        val noFutureBookingLayout = itemView.noFutureBookingLayout
        val upComingBookingLayout = itemView.upComingBookingLayout
        val checkinStatusLayout = itemView.checkinStatusLayout
        val checkIn = itemView.checkIn
        val upComingBookingSubLayout = itemView.upComingBookingSubLayout
        val zoomLayout = itemView.zoomLayout
        val zoomTitle = itemView.zoomTitle
        val btnExplore = itemView.btnExplore
        val nofutureBookingTitle = itemView.nofutureBookingTitle
        val seeFullSchedule = itemView.seeFullSchedule
        val blockTitle = itemView.blockTitle
        val sessionTime = itemView.sessionTime
        val sessionName = itemView.sessionName
        val sessionTimeDuration = itemView.sessionTimeDuration
        val sessionType = itemView.sessionType
        /**
         * Same shadowing as in RatingSessionHolder: here siteName is a view, not the adapter's
         * string.
         */
        val siteName = itemView.siteName
        val spotNumber = itemView.spotNumber
        val sessionStatus = itemView.sessionStatus
        val classStartTime = itemView.classStartTime
        val timeZoneShortName = itemView.timeZoneShortName
        val timeZoneShortNameLayout = itemView.timeZoneShortNameLayout
    }

    inner class StatsHolder(itemView: StatsBlockBinding) :
        RecyclerView.ViewHolder(itemView.root) {
        val statsSeeMore = itemView.statsSeeMore
        val statsLifeTimeValue = itemView.statsLifeTimeValue
        val statsLast30DaysValue = itemView.statsLast30DaysValue
        val statsWeeklyStreakValue = itemView.statsWeeklyStreakValue
    }

    /**
     * Exposes a nested RecyclerView whose adapter and layout manager are not set here, so the code
     * that binds this holder has to provide them.
     */
    inner class MilestonesHolder(itemView: MilestoneBlockBinding) :
        RecyclerView.ViewHolder(itemView.root) {
        val rvMilestoneList = itemView.rvMilestoneList
    }

    inner class InstructorViewHolder(itemView: InstructorBlockBinding) :
        RecyclerView.ViewHolder(itemView.root) {
        val rvInstructorList = itemView.rvInstructorList
    }

    /**
     * Each action has a text view and a button exposed separately.
     */
    inner class QuickAccessHolder(itemView: QuickAccessBlockBinding) :
        RecyclerView.ViewHolder(itemView.root) {
        val txvReferFriend = itemView.txvReferFriend
        val txvBuyGiftCard = itemView.txvBuyGiftCard
        val btnReferFriend = itemView.btnReferFriend
        val btnBuyGiftCard = itemView.btnBuyGiftCard
    }
}
