/*
 * Adapts the home screen's row data for a RecyclerView. Each row is a map from a HomeViewType
 * ordinal to that row's payload, and each init method reads the payload for its own type at a
 * given position and binds it to the matching holder. Click handlers either start other activities
 * or switch tabs. Those that act on the next booking all read element 0 of homeInfo.nextBooking,
 * so they need that list to be non-empty. The upcoming-session holder's live-join label is updated
 * every second by a CountDownTimer that keeps its remaining time in fields shared with the tick
 * callback.
 */
package com.solvilin.client.view.adapters

import android.app.Activity
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.CountDownTimer
import android.os.Handler
import android.text.SpannableString
import android.text.Spanned
import android.view.View
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.data.response.ActivePackages
import com.solvilin.client.data.response.HomeInfo
import com.solvilin.client.data.response.LastAttendanceFeedbackInfo
import com.solvilin.client.data.response.SessionCheckInData
import com.solvilin.client.data.response.VisitHistoryInfo
import com.solvilin.client.databinding.InstructorBlockBinding
import com.solvilin.client.databinding.PackageOnholdBlockBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.DateFormat
import com.solvilin.client.extensions.convertDate
import com.solvilin.client.extensions.getAcronyms
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.extensions.setRectangleContainedDrawable
import com.solvilin.client.extensions.setRectangleOutlinedDrawable
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.view.activity.BannerDetailActivity
import com.solvilin.client.view.activity.RateSessionActivity
import com.solvilin.client.view.activity.SessionDetailActivity
import com.solvilin.client.view.activity.SlideCheckInActivity
import com.solvilin.client.view.activity.VisitHistoryActivity
import com.solvilin.client.view.activity.cms.CMSDetailActivity
import com.solvilin.client.view.activity.cms.VideoScreenType
import com.solvilin.client.view.callbacks.CheckInHomeListener
import com.solvilin.client.view.callbacks.SwitchFragmentListener
import com.solvilin.client.view.fragment.HomeViewType
import com.solvilin.client.view.widgets.CustomTypefaceSpan
import com.solvilin.client.viewmodel.home.HomeViewModel
import java.io.Serializable
import java.util.ArrayList
import java.util.HashMap
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * Two activity references are kept. mContext1 is used only for string resources in the countdown
 * code, and mContext is used for every other resource lookup and activity launch.
 */
class HomeAdapter(
    private val mContext1: FragmentActivity,
    private var homeInfo: HomeInfo,
    private var arrayofMultimap: ArrayList<HashMap<Int, Any>>,
    private var switchFragmentListener: SwitchFragmentListener?,
    private var checkInHomeListener: CheckInHomeListener,
    private var viewModel: HomeViewModel,
    val mContext: Activity
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds the remaining countdown in milliseconds. It is set when the timer starts and
     * overwritten on each tick, so it always reflects the last value shown.
     */
    var timeInMilliSeconds: Long = 0
    /**
     * Only ever reset to false here, when the countdown finishes.
     */
    private var timeWorking = false
    /**
     * Not initialised until startCountDownTimer runs, so it cannot be read before that call.
     */
    private lateinit var countdownTimer: CountDownTimer

    inner class InstructorViewHolder(binding: InstructorBlockBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val rvInstructorList: RecyclerView = binding.rvInstructorList
    }

    inner class PackageOnHoldHolder(binding: PackageOnholdBlockBinding) :
        RecyclerView.ViewHolder(binding.root) {

        val title: TextView = binding.title
    }

    /**
     * Builds a nested horizontal list from the ArrayList stored under the instructors key. A new
     * layout manager, animator and InstructorBlockAdapter are created on every bind instead of
     * reusing the holder's existing ones.
     */
    private fun initLayoutInstructors(
        viewHolder: InstructorViewHolder,
        position: Int
    ) {
        val item = arrayofMultimap[position]
        // getValue throws if the row has no instructors entry, so this must only be called for
        // rows of that type.
        val mData = item.getValue(HomeViewType.TYPE_INSTRUCTORS.ordinal) as ArrayList<*>
        val intLayoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        viewHolder.rvInstructorList.layoutManager = intLayoutManager
        viewHolder.rvInstructorList.itemAnimator = DefaultItemAnimator()
        val adapter = InstructorBlockAdapter(mContext, mData)
        viewHolder.rvInstructorList.adapter = adapter
    }

    /**
     * Shows or hides the rating block depending on whether the row has a rating entry. An empty
     * string under that key stands for "not loaded yet" and shows a spinner in place of the card.
     * A LastAttendanceFeedbackInfo fills the card and wires the rate button.
     */
    private fun initLayoutRatingSession(holder: RatingSessionHolder, position: Int) {

        val item = arrayofMultimap[position]

        if (item.containsKey(HomeViewType.TYPE_RATING_SESSIONS.ordinal)) {


            holder.ratingSessionLayout.visibility = View.VISIBLE
            // The value is compared with "" before the cast, so the placeholder never reaches the
            // LastAttendanceFeedbackInfo cast.
            if (item.getValue(HomeViewType.TYPE_RATING_SESSIONS.ordinal) != "") {
                val mData =
                    item.getValue(HomeViewType.TYPE_RATING_SESSIONS.ordinal) as LastAttendanceFeedbackInfo

                holder.ratingSessionCard.visibility = View.VISIBLE
                holder.siteLayout.visibility = View.VISIBLE
                holder.progressBar.visibility = View.GONE
                // Sentence-cases the booking status, so "ATTENDED" becomes "Attended". The status
                // needs at least one character for substring(0, 1).
                val title =
                    mData.bookingStatus.substring(0, 1).toUpperCase() + mData.bookingStatus
                        .substring(1).toLowerCase()
                // Computed from the device's default time zone but not used afterwards; the
                // displayed zone comes from mData.digitalTimeZone.
                val shortTimeZone = TimeZone.getDefault().displayName.getAcronyms()

                holder.seeVisitHistory.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
                // Reformats the digital session date from DateFormat2 into DateFormat19 for
                // display.
                holder.date.text = convertDate(
                    mData.digitalSessionDate,
                    DateFormat.DateFormat2.value,
                    DateFormat.DateFormat19.value
                )

                holder.time.text = mData.digitalStartTime
                holder.sessionName.text = mData.sessionName
                holder.instructorName.text = mData.instructorName
                holder.siteName.text = mData.siteName
                holder.status.text = title

                holder.btnRateSession.setRectangleOutlinedDrawable(2,
                    mContext.getColorCompat(R.color.grey12),
                    mContext.getColorCompat(R.color.white),
                    50f)
                holder.btnRateSession.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
                holder.timeZoneShortName.text = mData.digitalTimeZone
                // Tints the time zone badge with the secondary colour at alpha 25 out of 255,
                // giving a faint background behind text in the full colour.
                holder.timeZoneShortNameLayout.setRectangleContainedDrawable(ColorUtils.setAlphaComponent(
                    Color.parseColor(ColorHelper.secondaryColor),
                    25),
                    75f)
                holder.timeZoneShortName.setTextColor(Color.parseColor(ColorHelper.secondaryColor))

                holder.btnRateSession.setOnClickListener {

                    // The rating screen gets sessionDate converted to DateFormat4, while
                    // digitalSessionDate is passed through unconverted further down the list.
                    val date = convertDate(mData.sessionDate,
                        DateFormat.DateFormat2.value,
                        DateFormat.DateFormat4.value)

                    // Arguments are positional. The blank strings and the repeated
                    // digitalStartTime fill slots that this screen has no separate data for, so
                    // their order must match the VisitHistoryInfo constructor.
                    val visitHistory = VisitHistoryInfo(
                        mData.sessionID,
                        "",
                        mData.siteID,
                        "",
                        "",
                        mData.sessionName,
                        date,
                        mData.digitalStartTime,
                        mData.digitalSessionDate,
                        mData.digitalStartTime,
                        mData.siteName,
                        mData.instructorName,
                        mData.roomName,
                        mData.bookingStatus,
                        mData.sessionFeedback
                    )

                    // "Home" as screenType tells RateSessionActivity where it was opened from.
                    val intent =
                        Intent(mContext, RateSessionActivity::class.java)
                            .putExtra("selectVisitHistory", visitHistory as Serializable)
                            .putExtra("screenType", "Home")
                    mContext.startActivity(intent)
                    mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)


                }
            } else {
                holder.seeVisitHistory.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
                holder.ratingSessionCard.visibility = View.GONE
                holder.siteLayout.visibility = View.GONE
                holder.progressBar.visibility = View.VISIBLE

                // A reload is requested only when the home data says feedback is pending.
                // Otherwise the spinner stays until the row is rebound with other data.
                if (homeInfo.sessionFeedBackPending) {
                    // The request runs after 1000 ms on the looper of the thread that binds the
                    // row.
                    Handler().postDelayed({
                        viewModel.getLastAttendanceFeedback()
                    }, 1000)


                }


            }


        } else {
            holder.ratingSessionLayout.visibility = View.GONE
        }

        // Set on every bind whatever the row's state, including when the rating layout is hidden.
        holder.seeVisitHistory.setOnClickListener {
            val intentVisitHistory = Intent(mContext, VisitHistoryActivity::class.java)
            mContext.startActivity(intentVisitHistory)
            mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)


        }
    }

    /**
     * Starts a one-second countdown from the given number of seconds, for example 90 seconds
     * becomes 90000 ms. Each tick rewrites the holder's live-join label through updateTextUI. When
     * the countdown finishes, the label loses its counter.
     */
    private fun startCountDownTimer(
        holder: UpcomingSessionHolder,
        secondsInProgress: Int,
    ) {
        timeInMilliSeconds = TimeUnit.SECONDS.toMillis(secondsInProgress.toLong())

        // Each call assigns a new timer to the shared field, and the earlier timer object is not
        // cancelled here.
        countdownTimer = object : CountDownTimer(timeInMilliSeconds, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                timeInMilliSeconds = millisUntilFinished
                updateTextUI(holder, timeInMilliSeconds)
            }

            override fun onFinish() {
                timeWorking = false
                holder.zoomTitle.text =
                    mContext1.resources.getString(R.string.labelJoinLiveSession)
            }
        }
        countdownTimer.start()
    }

    /**
     * Splits the remaining milliseconds into hours, the minutes left over after whole hours, and
     * the seconds left over after whole minutes. For example, 3725000 ms gives 1 h, then 62 − 60 =
     * 2 min, then 3725 − 3720 = 5 s, shown as "01:02:05".
     */
    private fun updateTextUI(holder: UpcomingSessionHolder, timeInMilliSeconds: Long) {
        val hh =
            TimeUnit.MILLISECONDS.toHours(timeInMilliSeconds)
        val mmn =
            TimeUnit.MILLISECONDS.toMinutes(timeInMilliSeconds) - TimeUnit.HOURS.toMinutes(
                TimeUnit.MILLISECONDS.toHours(
                    timeInMilliSeconds))
        val ss =
            TimeUnit.MILLISECONDS.toSeconds(timeInMilliSeconds) - TimeUnit.MINUTES.toSeconds(
                TimeUnit.MILLISECONDS.toMinutes(timeInMilliSeconds))
        // %02d pads each part to two digits; a total over 99 hours would print more digits.
        val counterText = String.format("%02d:%02d:%02d", hh, mmn, ss)
        holder.zoomTitle.text =
            mContext1.resources.getString(R.string.labelJoinLiveSession) + " ($counterText) "
    }

    /**
     * Builds the on-hold message as first label, package name, then last label. Only the package
     * name is set in the semibold font.
     */
    private fun initLayoutPackageOnHold(holder: PackageOnHoldHolder, position: Int) {

        val item = arrayofMultimap[position]
        val mData = item.getValue(HomeViewType.TYPE_PACKAGE_ON_HOLD.ordinal) as ActivePackages
        val firstString = mContext.resources.getString(R.string.labelPackageOnHoldFirstString) + " "
        val secondString = mData.packageName
        val lastString =
            " " + mContext.resources.getString(R.string.labelPackageOnHoldLastString) + " "
        val mainTitle = "$firstString$secondString"
        // For example, with an 8-character first string and a 6-character package name, the span
        // covers indices 8 to 14 and leaves both labels in the default typeface.
        val bindingTitle = mainTitle + lastString


        val spanTitle = SpannableString(bindingTitle)
        // The font asset is loaded again on every bind.
        val typefaceAvertaSemiBold: Typeface =
            Typeface.createFromAsset(mContext.assets,
                "fonts/averta_semibold.otf")
        //set bold

        spanTitle.setSpan(CustomTypefaceSpan("", typefaceAvertaSemiBold),
            firstString.length,
            mainTitle.length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        holder.title.text = spanTitle
    }

    /**
     * Sets the "reloadMyBooking" flag in default preferences before switching tabs. If no listener
     * is attached, only the flag is written.
     */
    private fun onMyBookingsClick(view: View?) {
        val prefrences: SharedPreferences = PreferenceHelper.defaultPrefs(OFSApplication.context)
        PreferenceHelper.set(prefrences, "reloadMyBooking", true)
        if (switchFragmentListener != null)
            switchFragmentListener!!.switchTab(mContext.resources.getString(R.string.tabMyBookings))
    }

    /**
     * Same as onMyBookingsClick but with the "reloadExplore" flag and the Explore tab.
     */
    private fun onExploreClick(view: View?) {
        val prefrences: SharedPreferences = PreferenceHelper.defaultPrefs(OFSApplication.context)
        PreferenceHelper.set(prefrences, "reloadExplore", true)
        if (switchFragmentListener != null)
            switchFragmentListener!!.switchTab(mContext.resources.getString(R.string.tabExplore))

    }

    /**
     * Copies fields of the first next booking into a SessionCheckInData, passes it as a
     * Serializable extra and opens the slide check-in screen.
     */
    private fun onSlideCheckInClick(view: View?) {

        val sessionCheckInData = SessionCheckInData(
            homeInfo.nextBooking[0].sessionName,
            homeInfo.nextBooking[0].instructorName,
            homeInfo.nextBooking[0].bookingID,
            homeInfo.nextBooking[0].siteName,
            homeInfo.nextBooking[0].roomName,
            homeInfo.nextBooking[0].startTime,
            homeInfo.nextBooking[0].digitalStartTime, homeInfo.nextBooking[0].duration)

        val intentSlideCheckIn = Intent(mContext, SlideCheckInActivity::class.java).putExtra("sessionCheckInData", sessionCheckInData as Serializable)
        mContext.startActivity(intentSlideCheckIn)
        mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
    }

    /**
     * Chooses where to open the join link by its text. Links containing "zoom" go to an external
     * ACTION_VIEW. The two listed video hosts open CMSDetailActivity in JoinLive mode. Any other
     * link opens BannerDetailActivity with the session name as title.
     */
    private fun onJoinLiveClick(view: View?) {
        val joinURL = homeInfo.nextBooking[0].zoomJoinURL


        // Null or empty links do nothing at all, including no check-in post.
        if (!joinURL.isNullOrEmpty()) {
            if (joinURL.contains("zoom")) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(joinURL))
                // Only this branch omits the custom transition, because it hands off to another
                // app.
                mContext.startActivity(intent)
            } else {
                if (joinURL.contains("cdn.jwplayer.com") ||
                    joinURL.contains("content.jwplatform.com")) {
                    val intent = Intent(mContext, CMSDetailActivity::class.java)
                    intent.putExtra(
                        "videoScreenType",
                        VideoScreenType.JoinLive.ordinal)
                    intent.putExtra(
                        "playerUrl",
                        joinURL)
                    mContext.startActivity(intent)

                } else {
                    val intent = Intent(mContext, BannerDetailActivity::class.java)
                    intent.putExtra("bannerLink", joinURL)
                    intent.putExtra("title", homeInfo.nextBooking[0].sessionName)
                    mContext.startActivity(intent)
                    mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)

                }

            }
            // Posted for every non-empty link once the launch call returns, whichever branch was
            // taken.
            checkInHomeListener.postCheckIn(homeInfo.nextBooking[0].bookingID)
        }
    }

    /**
     * Opens session details for the first next booking, identified by session ID, session date and
     * site ID together.
     */
    private fun onSessionDetailClick(view: View?) {
        val intent = Intent(mContext, SessionDetailActivity::class.java)
        intent.putExtra("sessionID", homeInfo.nextBooking[0].sessionID)
        intent.putExtra("sessionDate", homeInfo.nextBooking[0].sessionDate)
        intent.putExtra("siteID", homeInfo.nextBooking[0].siteID)
        mContext.startActivity(intent)
        mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
    }


    companion object
}
