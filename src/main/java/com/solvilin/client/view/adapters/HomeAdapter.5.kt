/*
 * Binds the home screen's upcoming-session row of a RecyclerView. It chooses between a "no
 * bookings" card with an explore button and a card for the first entry of homeInfo.nextBooking,
 * based on the homeInfo.sessions string. homeInfoData supplies only the view types; homeInfo and
 * siteDetailsInfo supply all row content, and listener receives every click and the calendar-sync
 * request. For a booked or checked-in session with a join link, a single CountDownTimer rewrites
 * the "starts in" label once per second and switches it to a join label once the site's current
 * time passes the start. The timer is keyed by booking and times so rebinding does not restart it,
 * and it is cancelled and reset when the adapter is detached.
 */
package com.solvilin.client.view.adapters

import android.app.Activity
import android.graphics.Color
import android.os.CountDownTimer
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.solvilin.client.R
import com.solvilin.client.data.response.HomeInfo
import com.solvilin.client.data.response.SiteDetailsInfo
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.DateFormat
import com.solvilin.client.extensions.calculateStartTimeDiff
import com.solvilin.client.extensions.calculateStartTimeDiffLiveSession
import com.solvilin.client.extensions.convertDate
import com.solvilin.client.extensions.currentDate
import com.solvilin.client.extensions.tomorrowDate
import com.solvilin.client.extensions.setCircleContainedDrawable
import com.solvilin.client.extensions.setRectangleContainedDrawable
import com.solvilin.client.extensions.setRectangleOutlinedDrawable
import com.solvilin.client.extensions.getColorCompat
import com.solvilin.client.extensions.setTextColorRes
import com.solvilin.client.helpers.MethodHelper
import kotlinx.coroutines.Job
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * Takes an Activity rather than a plain Context because it reads resources, resolves colors and
 * builds ImageSpans from it. Every listener call and timer tick runs on this adapter's state, so
 * the fields below must be set before the first bind.
 */
class HomeAdapter(private val mContext: Activity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Only getItemViewType reads this list, by adapter position; the row's content comes from
     * homeInfo instead.
     */
    var homeInfoData = MutableLiveData<MutableList<HomeInfoUtils>>()

    /**
     * Both lateinit properties must be assigned before an upcoming-session row is bound, and
     * before any click or tick that reads them. Reading either one earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var homeInfo: HomeInfo
    private lateinit var siteDetailsInfo: SiteDetailsInfo

    var jobCounterDeterMinate: Job? = null
    var jobCounterDeterMinateClass: Job? = null
    var isTimerWorking = false
    /**
     * Becomes true once a countdown has been started for the booking in timerBookingKey. It is
     * reset only in onDetachedFromRecyclerView.
     */
    var timeWorking = false
    /**
     * Holds the one countdown this adapter drives, so that starting a new one or detaching can
     * cancel it.
     */
    private var activeTimer: CountDownTimer? = null
    /**
     * The booking ID plus start and end strings of the session the running timer belongs to. A
     * change in any of the three starts a new timer.
     */
    private var timerBookingKey: String? = null
    lateinit var thisDate: String

    /**
     * lateinit, so it must be set before the user taps any button or a timer tick reaches the
     * started state. Otherwise the access throws.
     */
    lateinit var listener: HomeScreenListener

    override fun getItemViewType(position: Int): Int {
        // The !! throws a NullPointerException if the LiveData has no value yet. Each entry's
        // viewType decides which holder type the RecyclerView asks for.
        return homeInfoData.value!![position].viewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            // Only the upcoming-session type is bound here; a holder of any other view type
            // receives no data from this method. The cast relies on holders of this type always
            // being UpcomingSessionHolder.
            HomeScreenSection.UPCOMING_SESSION.value -> initLayoutUpcomingSession(holder as UpcomingSessionHolder, position)
        }
    }


    /**
     * The whole row is driven by homeInfo and nextBooking[0]; position is not read. Views not
     * touched in a given state keep what an earlier bind set, because holders are recycled.
     */
    private fun initLayoutUpcomingSession(
        upcomingSessionHolder: UpcomingSessionHolder,
        position: Int
    ) {
        // The sessions string selects the layout: "noBookings" shows the empty card and "upcoming"
        // shows the booking card. Any other value leaves the holder as it was.
        if (homeInfo.sessions == "noBookings") {
            upcomingSessionHolder.noFutureBookingLayout.visibility = View.VISIBLE
            upcomingSessionHolder.upComingBookingLayout.visibility = View.GONE
            upcomingSessionHolder.nofutureBookingTitle.text =
                mContext.resources.getString(R.string.labelNoUpcomingBooking)

            setRectangleOutlinedDrawable(upcomingSessionHolder.btnExplore,
                2,
                getColorCompat(mContext, R.color.grey12),
                getColorCompat(mContext, R.color.white),
                50f)

            upcomingSessionHolder.btnExplore.setTextColor(
                Color.parseColor(
                    ColorHelper.secondaryColor
                )
            )
            upcomingSessionHolder.btnExplore.text =
                mContext.resources.getString(R.string.tabExplore)

            // The explore button is shown when at least one of the three explore flags is set, and
            // hidden when all three are false.
            if (siteDetailsInfo.exploreClasses || siteDetailsInfo.exploreWorkshop || siteDetailsInfo.explorePrivates) {
                upcomingSessionHolder.btnExplore.visibility = View.VISIBLE
            } else {
                upcomingSessionHolder.btnExplore.visibility = View.GONE
            }

            // Registered again on every bind; the new listener replaces the previous one on the
            // same view.
            upcomingSessionHolder.btnExplore.setOnClickListener {
                listener.exploreClass()
            }
        } else if(homeInfo.sessions == "upcoming") {
            upcomingSessionHolder.noFutureBookingLayout.visibility = View.GONE
            upcomingSessionHolder.upComingBookingLayout.visibility = View.VISIBLE
            upcomingSessionHolder.seeFullSchedule.setTextColor(
                Color.parseColor(
                    ColorHelper.secondaryColor
                )
            )
            upcomingSessionHolder.seeFullSchedule.text =
                mContext.resources.getString(R.string.labelSeeFullSchedule)

            // The "upcoming" state requires nextBooking to hold at least one entry; an empty list
            // throws IndexOutOfBoundsException here. The date string is compared as text with
            // currentDate() and tomorrowDate(), so it must be in the same format they return.
            val separatedDate = homeInfo.nextBooking[0].digitalSessionDate
            if (separatedDate == currentDate()) {
                upcomingSessionHolder.blockTitle.text =
                    mContext.resources.getString(R.string.labelNextUpToday)
            } else if (separatedDate == tomorrowDate()) {
                upcomingSessionHolder.blockTitle.text =
                    mContext.resources.getString(R.string.labelNextUpTomorrow)
            } else {
                // Other dates are converted from DateFormat2 to DateFormat11 and appended directly
                // to the "next up on" label, with no separator added.
                upcomingSessionHolder.blockTitle.text =
                    mContext.resources.getString(R.string.labelNextUpOn) + convertDate(homeInfo.nextBooking[0].digitalSessionDate, DateFormat.DateFormat2.value,DateFormat.DateFormat11.value)
            }

            upcomingSessionHolder.sessionName.text = homeInfo.nextBooking[0].sessionName
            upcomingSessionHolder.sessionTime.text = homeInfo.nextBooking[0].digitalStartTime
            upcomingSessionHolder.sessionTimeDuration.text = homeInfo.nextBooking[0].duration
            upcomingSessionHolder.sessionType.text = homeInfo.nextBooking[0].instructorName
            upcomingSessionHolder.timeZoneShortName.text = homeInfo.nextBooking[0].digitalTimeZone

            // Produces a translucent chip behind the time-zone label: the secondary color with
            // alpha 25 out of 255, roughly 10% opacity.
            setRectangleContainedDrawable(upcomingSessionHolder.timeZoneShortNameLayout,
                ColorUtils.setAlphaComponent(
                    Color.parseColor(
                        ColorHelper.secondaryColor
                    ), 25
                ),
                75f)

            upcomingSessionHolder.timeZoneShortName.setTextColor(
                Color.parseColor(
                    ColorHelper.secondaryColor
                )
            )
            // Digital sessions replace the plain name set above. The text starts with two spaces;
            // the ImageSpan covers only the first one (0 to 1), so the live-stream icon takes the
            // place of that space and the second space separates it from the name.
            if (homeInfo.nextBooking[0].digitalLocation || homeInfo.nextBooking[0].sessionLocationType == "digital") {
                val imageSpan = ImageSpan(mContext, R.drawable.ic_live_stream)
                val sessionName: String = "" + "  " + homeInfo.nextBooking[0].sessionName
                val spannable: Spannable = SpannableStringBuilder(sessionName)
                spannable.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                upcomingSessionHolder.sessionName.text = spannable
            }

            // With an empty room the label shows only the site; otherwise it reads "Site • Room".
            if (homeInfo.nextBooking[0].roomName.isEmpty()) {
                upcomingSessionHolder.siteName.text = homeInfo.nextBooking[0].siteName
            } else {
                upcomingSessionHolder.siteName.text =
                    homeInfo.nextBooking[0].siteName + " • " + homeInfo.nextBooking[0].roomName
            }

            upcomingSessionHolder.checkIn.text =
                mContext.resources.getString(R.string.btnCheckin)
            upcomingSessionHolder.checkIn.setTextColor(
                Color.parseColor(
                    ColorHelper.secondaryColor
                )
            )

            upcomingSessionHolder.zoomLayout.setBackgroundColor(
                Color.parseColor(
                    ColorHelper.primaryColor
                )
            )


            // These lambdas read homeInfo.nextBooking[0] when the user taps, not when the row is
            // bound, so they act on whatever homeInfo holds at that moment.
            upcomingSessionHolder.zoomLayout.setOnClickListener {
                listener.startMeeting(homeInfo.nextBooking[0].joinURL,
                    homeInfo.nextBooking[0].zoomJoinURL,
                    homeInfo.nextBooking[0].title)
            }


            upcomingSessionHolder.seeFullSchedule.setOnClickListener {
                listener.openSchedule(homeInfo.nextBooking[0])
            }


            upcomingSessionHolder.upComingBookingSubLayout.setOnClickListener {
                // Passes the sessions string and -1 as the third argument together with the
                // booking.
                listener.openSessionDetail(homeInfo.sessions,
                    homeInfo.nextBooking[0],
                    -1)
            }


            upcomingSessionHolder.checkIn.setOnClickListener {
                listener.checkIn(homeInfo.nextBooking[0])
            }


            // Timing UI is computed only for booked or checked-in bookings that have both a start
            // and an end time. For all other statuses the zoom and check-in status layouts keep
            // their earlier visibility.
            if ((homeInfo.nextBooking[0].bookingStatus == "booked" || homeInfo.nextBooking[0].bookingStatus == "checkedIn") && homeInfo.nextBooking[0].startTime.isNotEmpty() && homeInfo.nextBooking[0].endTime.isNotEmpty()) {
                // Joins the session date and each time with a space, then converts from
                // CalendarDateFormat to DateFormat13 for the difference helper.
                val startTime = homeInfo.nextBooking[0].sessionDate.toString() + " " + homeInfo.nextBooking[0].startTime
                val endTime = homeInfo.nextBooking[0].sessionDate.toString() + " " + homeInfo.nextBooking[0].endTime

                val startTimeConverted = convertDate(startTime, DateFormat.CalendarDateFormat.value,DateFormat.DateFormat13.value)
                val endTimeConverted = convertDate(endTime, DateFormat.CalendarDateFormat.value,DateFormat.DateFormat13.value)

                val diff = calculateStartTimeDiffLiveSession(
                    startTimeConverted,
                    siteDetailsInfo.timezone
                )

                // diff is treated as seconds: it is turned into milliseconds and divided by
                // 60,000, truncating toward zero. For example, 1,530 gives 25 minutes, 45 gives 0
                // and -90 gives -1.
                val timeInSeconds = TimeUnit.SECONDS.toMillis(diff)
                val minutes = timeInSeconds / (60 * 1000)

                // With a join URL the row follows the live-session path and the check-in status
                // block is hidden. Without one, the check-in path below applies, but only to
                // bookings that are not yet checked in.
                if (homeInfo.nextBooking[0].zoomJoinURL.isNotEmpty()) {
                    upcomingSessionHolder.checkinStatusLayout.visibility = View.GONE
                    var cursec = 0
                    // Counts down to the start only inside the last 30 minutes. For example, a
                    // 15-minute gap asks again for the start difference and uses it as the timer
                    // length in seconds, about 900.
                    if (minutes > 0 && minutes.toInt() <= 30) {
                        cursec = calculateStartTimeDiffLiveSession(
                            startTimeConverted,
                            siteDetailsInfo.timezone
                        ).toInt()
                    } else if (minutes <= 0) {

                        // When minutes is zero or negative, which includes a start less than a
                        // minute away such as 45 seconds, the timer runs to the end time instead.
                        // If the end has also passed, cursec stays 0.
                        val diffEnd = calculateStartTimeDiffLiveSession(
                            endTimeConverted,
                            siteDetailsInfo.timezone
                        )
                        if (diffEnd > 0) {
                            cursec = diffEnd.toInt()
                        }
                    }

                    // A zero cursec, meaning more than 30 minutes before the start or after the
                    // end, hides the join area and starts no timer.
                    if (cursec > 0) {
                        upcomingSessionHolder.zoomLayout.visibility = View.VISIBLE
                        // Once one timer has been started, later rebinds for the same booking
                        // start no further timers. A different booking replaces the running timer.
                        val timerKey = homeInfo.nextBooking[0].bookingID + " " + startTime + " " + endTime
                        if (timeWorking == false || timerKey != timerBookingKey) {
                            if (cursec != 0) {
                                startCountDownTimer(upcomingSessionHolder, cursec)
                            }
                            // Recording the key after starting makes every later bind of the same
                            // booking skip the block above while the timer runs.
                            timerBookingKey = timerKey
                            timeWorking = true
                        }
                    } else {
                        upcomingSessionHolder.zoomLayout.visibility = View.GONE
                    }
                } else if (homeInfo.nextBooking[0].bookingStatus != "checkedIn") {
                    upcomingSessionHolder.zoomLayout.visibility = View.GONE
                    // checkinStatus gates the whole countdown label. When it is false the status
                    // block is hidden whatever the timing.
                    if (homeInfo.nextBooking[0].checkinStatus) {
                        // Within 120 minutes before the start the remaining minutes are shown;
                        // once started, the difference to the end time decides whether the label is shown
                        var remaining = 0
                        var diffEnd: Long = 0
                        // The check-in window is 120 minutes before the start. After the start,
                        // calculateStartTimeDiff against the end time decides whether the label
                        // still shows; a non-positive result leaves remaining at 0.
                        if (minutes > 0 && minutes.toInt() <= 120) {
                            remaining = minutes.toInt()
                        } else if (minutes <= 0) {
                            diffEnd = calculateStartTimeDiff(
                                endTime,
                                siteDetailsInfo.timezone
                            )
                            if (diffEnd > 0) {
                                remaining = diffEnd.toInt()
                            }
                        }


                        if (remaining > 0) {
                            upcomingSessionHolder.zoomLayout.visibility = View.GONE
                            upcomingSessionHolder.checkinStatusLayout.visibility =
                                View.VISIBLE
                            // A positive diffEnd means the session has started, so a fixed label
                            // is shown instead of a countdown.
                            if (diffEnd > 0) {
                                upcomingSessionHolder.classStartTime.text =
                                    mContext.resources.getString(R.string.labelSessionCheckPart2)
                            } else {
                                // Worked cases: remaining 45 gives hrs 0 and "Part1 45 Part3".
                                // Remaining 90 gives hrs 1 and min 30, which is shown as " 1 hr 30
                                // ". Remaining 60 gives min 0, so the label is "Part1 1 hr".
                                // Remaining 120 gives hrs 2 and min 60, so the label is "Part1 2
                                // hr".
                                val hrs = remaining / 60
                                val min = remaining - 60
                                if (hrs == 0) {
                                    upcomingSessionHolder.classStartTime.text =
                                        mContext.resources.getString(R.string.labelSessionCheckPart1) + " " + remaining + " " + mContext.resources.getString(
                                            R.string.labelSessionCheckPart3
                                        )
                                } else {
                                    if (min in 1..59) {
                                        upcomingSessionHolder.classStartTime.text =
                                            mContext.resources.getString(R.string.labelSessionCheckPart1) + " 1 hr " + (min) + " " + mContext.resources.getString(
                                                R.string.labelSessionCheckPart3
                                            )
                                    } else {
                                        upcomingSessionHolder.classStartTime.text =
                                            mContext.resources.getString(R.string.labelSessionCheckPart1) + " " + (hrs) + " hr"
                                    }
                                }

                            }
                            upcomingSessionHolder.checkIn.setTextColor(
                                Color.parseColor(
                                    ColorHelper.secondaryColor
                                )
                            )
                        } else {
                            upcomingSessionHolder.checkinStatusLayout.visibility = View.GONE
                        }
                    } else {
                        upcomingSessionHolder.checkinStatusLayout.visibility = View.GONE
                    }
                }
            }


            // Exactly one branch matches the booking status string. A status not listed leaves
            // sessionStatus with the text and colors of the previous bind.
            if (homeInfo.nextBooking[0].bookingStatus == BookingStatus.Booked.value) {
                upcomingSessionHolder.sessionStatus.setCompoundDrawablesWithIntrinsicBounds(
                    R.drawable.booked, 0, 0, 0
                )

                upcomingSessionHolder.sessionStatus.text =
                    mContext.resources.getString(R.string.bookStatusBooked)
                upcomingSessionHolder.sessionStatus.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.green
                    )
                )


                // A positive spotID shows the spot name in a circular badge in the primary color.
                // Disabling it keeps the badge display-only.
                if (homeInfo.nextBooking[0].spotID > 0) {
                    upcomingSessionHolder.spotNumber.visibility = View.VISIBLE
                    upcomingSessionHolder.spotNumber.text =
                        homeInfo.nextBooking[0].spotName
                    upcomingSessionHolder.spotNumber.setTextColor(Color.WHITE)

                    setCircleContainedDrawable(upcomingSessionHolder.spotNumber, Color.parseColor(
                        ColorHelper.primaryColor
                    ))

                    upcomingSessionHolder.spotNumber.isEnabled = false
                } else {
                    upcomingSessionHolder.spotNumber.visibility = View.GONE
                }
            } else if (homeInfo.nextBooking[0].bookingStatus == BookingStatus.Invite.value) {


                // An invite with no pending payment and a known booking ID is shown as confirmed,
                // with the waitlist icon. Otherwise the plain invite text is shown without an
                // icon.
                if (!homeInfo.nextBooking[0].paymentPending && homeInfo.nextBooking[0].bookingID.isNotEmpty()) {

                    val statusMessage =
                        mContext.resources.getString(R.string.bookStatusConfirm)
                    val imageSpan = ImageSpan(mContext, R.drawable.waitlist)

                    // When the helper returns true for the session name, the status stays on one
                    // line with a left compound drawable. Otherwise the message is split on
                    // spaces: one word gets the icon span, and two words are placed on two lines.
                    // A message of three or more words leaves the text unchanged.
                    if (MethodHelper.isStatusOneLineOrNot(upcomingSessionHolder.sessionName.text.toString())) {
                        upcomingSessionHolder.sessionStatus.text = statusMessage
                        upcomingSessionHolder.sessionStatus.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.waitlist, 0, 0, 0
                        )

                    } else {
                        val statusWords = statusMessage.split(" ")
                        if (statusWords.isNotEmpty()) {
                            if (statusWords.size == 1) {
                                // As with the session name, the icon replaces the first of the two
                                // leading spaces.
                                val sessionNameInvite: String = "" + "  " + statusWords[0]
                                val spannableWaitList: Spannable =
                                    SpannableStringBuilder(sessionNameInvite)
                                spannableWaitList.setSpan(
                                    imageSpan,
                                    0,
                                    1,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                                upcomingSessionHolder.sessionStatus.text = spannableWaitList

                            } else if (statusWords.size == 2) {
                                val sessionNameInvite: String =
                                    "" + "  " + statusWords[0] + "\n" + statusWords[1]
                                val spannableWaitList: Spannable =
                                    SpannableStringBuilder(sessionNameInvite)
                                spannableWaitList.setSpan(
                                    imageSpan,
                                    0,
                                    1,
                                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                                upcomingSessionHolder.sessionStatus.text = spannableWaitList
                            }
                        }
                    }

                    setTextColorRes(upcomingSessionHolder.sessionStatus, R.color.orange)

                } else {

                    // The color is set before the text here, but the order makes no difference
                    // because setting the text does not change the color.
                    setTextColorRes(upcomingSessionHolder.sessionStatus, R.color.orange)

                    if (MethodHelper.isStatusOneLineOrNot(upcomingSessionHolder.sessionName.text.toString())) {
                        upcomingSessionHolder.sessionStatus.text =
                            mContext.resources.getString(R.string.bookStatusInvite)
                    } else {
                        val statusMessage =
                            mContext.resources.getString(R.string.bookStatusInvite)
                        val statusWords = statusMessage.split(" ")
                        if (statusWords.isNotEmpty()) {
                            if (statusWords.size == 1) {
                                upcomingSessionHolder.sessionStatus.text =
                                    statusWords[0]


                            } else if (statusWords.size == 2) {
                                upcomingSessionHolder.sessionStatus.text =
                                    statusWords[0] + "\n" + statusWords[1]
                            }
                        }
                    }

                }

            } else if (homeInfo.nextBooking[0].bookingStatus == BookingStatus.WaitList.value) {
                // Reads like "Waitlist • #3" for waitlistNumber 3, with the icon replacing the
                // first leading space.
                val sessionNameWaitList: String =
                    mContext.resources.getString(R.string.bookStatusWaitlist) + " • #" + homeInfo.nextBooking[0].waitlistNumber
                val imageSpan = ImageSpan(mContext, R.drawable.waitlist)
                val sessionNameWaitListStr: String = "" + "  " + sessionNameWaitList
                val spannableWaitList: Spannable = SpannableStringBuilder(sessionNameWaitListStr)
                spannableWaitList.setSpan(imageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                upcomingSessionHolder.sessionStatus.text = spannableWaitList
                upcomingSessionHolder.sessionStatus.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.orange
                    )
                )
            } else if (homeInfo.nextBooking[0].bookingStatus == BookingStatus.AwaitingConfirmation.value) {

                // Uses the same one-line or two-line layout as the confirmed invite above, but
                // with the awaiting-confirmation message.
                val statusMessage =
                    mContext.resources.getString(R.string.bookStatusAwaiting)
                val imageSpan = ImageSpan(mContext, R.drawable.waitlist)

                if (MethodHelper.isStatusOneLineOrNot(upcomingSessionHolder.sessionName.text.toString())) {
                    upcomingSessionHolder.sessionStatus.text = statusMessage
                    upcomingSessionHolder.sessionStatus.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.waitlist, 0, 0, 0
                    )

                } else {
                    val statusWords = statusMessage.split(" ")
                    if (statusWords.isNotEmpty()) {
                        if (statusWords.size == 1) {
                            val sessionNameInvite: String = "" + "  " + statusWords[0]
                            val spannableWaitList: Spannable =
                                SpannableStringBuilder(sessionNameInvite)
                            spannableWaitList.setSpan(
                                imageSpan,
                                0,
                                1,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            upcomingSessionHolder.sessionStatus.text = spannableWaitList

                        } else if (statusWords.size == 2) {
                            val sessionNameInvite: String =
                                "" + "  " + statusWords[0] + "\n" + statusWords[1]
                            val spannableWaitList: Spannable =
                                SpannableStringBuilder(sessionNameInvite)
                            spannableWaitList.setSpan(
                                imageSpan,
                                0,
                                1,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            upcomingSessionHolder.sessionStatus.text = spannableWaitList
                        }
                    }
                }


                setTextColorRes(upcomingSessionHolder.sessionStatus, R.color.orange)
            } else if (homeInfo.nextBooking[0].bookingStatus == BookingStatus.WaitListConfirmation.value) {

                // Shares the confirmed-invite message and layout; only the status value that
                // selects it differs.
                val statusMessage =
                    mContext.resources.getString(R.string.bookStatusConfirm)
                val imageSpan = ImageSpan(mContext, R.drawable.waitlist)

                if (MethodHelper.isStatusOneLineOrNot(upcomingSessionHolder.sessionName.text.toString())) {
                    upcomingSessionHolder.sessionStatus.text = statusMessage
                    upcomingSessionHolder.sessionStatus.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.waitlist, 0, 0, 0
                    )
                } else {
                    val statusWords = statusMessage.split(" ")
                    if (statusWords.isNotEmpty()) {
                        if (statusWords.size == 1) {
                            val sessionNameInvite: String = "" + "  " + statusWords[0]
                            val spannableWaitList: Spannable =
                                SpannableStringBuilder(sessionNameInvite)
                            spannableWaitList.setSpan(
                                imageSpan,
                                0,
                                1,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            upcomingSessionHolder.sessionStatus.text = spannableWaitList

                        } else if (statusWords.size == 2) {
                            val sessionNameInvite: String =
                                "" + "  " + statusWords[0] + "\n" + statusWords[1]
                            val spannableWaitList: Spannable =
                                SpannableStringBuilder(sessionNameInvite)
                            spannableWaitList.setSpan(
                                imageSpan,
                                0,
                                1,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            upcomingSessionHolder.sessionStatus.text = spannableWaitList
                        }
                    }
                }


                setTextColorRes(upcomingSessionHolder.sessionStatus, R.color.orange)
            } else if (homeInfo.nextBooking[0].bookingStatus == BookingStatus.CheckedIn.value) {
                // Checked-in bookings always get the icon span inline, with no one-line check, and
                // the text is shown in green.
                val statusMessage =
                    mContext.resources.getString(R.string.bookStatusCheckedin)
                val imageSpan = ImageSpan(mContext, R.drawable.booked)
                val sessionNameInvite: String =
                    "" + "  " + statusMessage
                val spannableWaitList: Spannable =
                    SpannableStringBuilder(sessionNameInvite)
                spannableWaitList.setSpan(
                    imageSpan,
                    0,
                    1,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                upcomingSessionHolder.sessionStatus.text = spannableWaitList
                upcomingSessionHolder.sessionStatus.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.green
                    )
                )
            } else if (homeInfo.nextBooking[0].bookingStatus == BookingStatus.Cancelled.value) {
                // Cancelled bookings show plain red text and set no icon.
                upcomingSessionHolder.sessionStatus.text =
                    mContext.resources.getString(R.string.bookStatusCancelled)
                upcomingSessionHolder.sessionStatus.setTextColor(
                    ContextCompat.getColor(
                        mContext,
                        R.color.red
                    )
                )
            }
        }
    }


    /**
     * cursec is the timer length in seconds. The interval is one second, so onTick runs roughly
     * once per second until the time runs out.
     */
    private fun startCountDownTimer(holder: UpcomingSessionHolder, cursec: Int) {
        println("=========== startCountDownTimer$cursec")
        // Cancelling first keeps only one timer writing into a holder, even when a different
        // booking replaces the current one.
        activeTimer?.cancel()
        val countDownTimer: CounterClass = object : CounterClass(
            (cursec * 1000).toLong(), 1000
        ) {
            override fun onTick(millisUntilFinished: Long) {
                val siteDateTimeFormat: SimpleDateFormat
                var elapsedDays: Long
                var elapsedHours: Long
                var elapsedMinutes: Long
                var elapsedSeconds: Long
                // Splits the remaining milliseconds into parts. For 3,725,000 ms: days 0, hours 1,
                // minutes (3,725,000 % 3,600,000) / 60,000 = 2, seconds 3,725 % 60 = 5. The
                // minutes value does not include the hours.
                elapsedDays = millisUntilFinished / 86400000
                elapsedHours =
                    millisUntilFinished % 86400000 / 3600000
                elapsedMinutes =
                    millisUntilFinished % 86400000 % 3600000 / 60000
                elapsedSeconds =
                    millisUntilFinished / 1000 % 60
                if (elapsedMinutes < 0) {
                    holder.startsIn.text =
                        mContext.resources.getString(R.string.labelStartsIn) + " " + elapsedMinutes + "" +
                                ":" + elapsedSeconds + " minutes"
                } else if (elapsedMinutes <= 3) {
                    holder.startsIn.text =
                        mContext.resources.getString(R.string.labelStartsIn) + " " + elapsedMinutes + "" +
                                ":" + elapsedSeconds + " minutes"
                } else {
                    holder.startsIn.text =
                        mContext.resources.getString(R.string.labelStartsIn) + " " + elapsedMinutes + " minutes"
                }


                if (elapsedMinutes <= 3 && elapsedMinutes >= 0 && elapsedDays <= 0 && elapsedHours <= 0) {
                    holder.startsIn.text = "Starts in " + elapsedMinutes + "" +
                            ":" + elapsedSeconds + " minutes"
                } else {
                    holder.startsIn.text = "Starts in " + elapsedMinutes + " minutes"
                }

                // Until the session starts, this assignment wins, so the label shows whole minutes
                // only.
                holder.startsIn.text =
                    mContext.resources.getString(R.string.labelStartsIn) + " " + elapsedMinutes + " minutes"

                // The site's current time is read from siteDetailsInfo on each tick and compared
                // with the session start.
                val currentDate = siteDetailsInfo.currentTime
                try {
                    var intentDateTime: String =
                        homeInfo.nextBooking[0].sessionDate + " " + homeInfo.nextBooking[0].startTime
                    // Converts the start to CalendarDateFormat2 so it can be parsed with the
                    // explicit pattern below; the two formats must agree for the parse to succeed.
                    intentDateTime = convertDate(intentDateTime, DateFormat.CalendarDateFormat.value,DateFormat.CalendarDateFormat2.value)
                    // Both strings are parsed in the site's time zone, so the comparison does not
                    // depend on the device zone. TimeZone.getTimeZone falls back to GMT for an ID
                    // it does not recognise.
                    siteDateTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                    siteDateTimeFormat.timeZone =
                        TimeZone.getTimeZone(siteDetailsInfo.timezone)

                    val intentsethDate = siteDateTimeFormat.parse(intentDateTime)
                    val currentDateTime = siteDateTimeFormat.parse(currentDate)
                    // While this condition holds, each tick resets the label to the join text and
                    // calls callWebServiceCalendarSync, so the sync is requested about once a
                    // second.
                    if (currentDateTime.after(intentsethDate)) {
                        println("=========Current time is greater")
                        // Started: the timer counts down to the end, so the label offers the join.
                        holder.startsIn.text = mContext.resources.getString(R.string.labelJoinLiveSession)
                        listener.callWebServiceCalendarSync()
                    } else {
                        println("=========Current time is less")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    println("Exception : $e")
                }
            }

            // Nothing in the view changes when the time runs out; the label keeps its last text.
            override fun onFinish() {
                System.out.println("finished")
            }
        }
        countDownTimer.start()
        // Stored so that the next startCountDownTimer call or a detach can cancel it.
        activeTimer = countDownTimer
    }

    /**
     * Cancelling and clearing the key and flag means the next bind after reattaching starts a
     * fresh timer instead of being skipped as already running.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        activeTimer?.cancel()
        activeTimer = null
        timerBookingKey = null
        timeWorking = false
    }

    /**
     * As an inner class it holds the adapter instance. The abstract overrides force each subclass
     * to supply both callbacks.
     */
    abstract inner class CounterClass(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {
        abstract override fun onFinish()
        abstract override fun onTick(millisUntilFinished: Long)
    }

}
