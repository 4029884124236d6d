/*
 * Shows the member's bookings as a list with one section per session date, and passes the booked
 * ones to the view model's event store. MyBookingsViewModel supplies three LiveData streams. The
 * booking list goes through renderMyBookingInfo into setData, which builds the sections and starts
 * the event sync. Loading state toggles a progress bar and touch blocking. Errors choose between a
 * toast, an offline or empty panel, and a logout dialog. The sync is a chain: getCalEvents, then
 * either addDatabaseEvents or removeAllEvents, updateDashboardEvents and removeDatabaseEvents,
 * ending in a final insert of calEvents. The preference keys reloadMyBooking and sessionStatusMsg
 * carry a one-time status message that is shown when the list renders or the tab is unhidden.
 */
package com.solvilin.client.view.fragment

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.data.response.MyBookingInfo
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.SiteDetailsInfo
import com.solvilin.client.database.CalEvent
import com.solvilin.client.databinding.FragmentMybookingsBinding
import com.solvilin.client.databinding.NointernetAndNodataLayoutBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.setSecondaryColorContainedButton
import com.solvilin.client.extensions.statusBarColored
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.get
import com.solvilin.client.helpers.PreferenceHelper.set
import com.solvilin.client.view.adapters.MyBookingsAdapter
import com.solvilin.client.view.callbacks.SwitchFragmentListener
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.classes.MyBookingsViewModel
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds the fetched bookings in myBookingList and their "booked" subset in calEvents. Both are
 * rebuilt on every render and are read later by the sync chain, which runs after the list is
 * shown.
 */
class MyBookingsFragment : Fragment() {

    private lateinit var viewModel: MyBookingsViewModel

    private var switchFragmentListener: SwitchFragmentListener? = null

    private var title: String? = null
    private var pullToRefresh: Boolean = false
    /**
     * Reused across renders: it is cleared and refilled in place, so the sections are always built
     * from the latest emission.
     */
    private lateinit var myBookingList: ArrayList<MyBookingInfo>
    /**
     * Bookings with status "booked" from the last render, or empty after a no-data error.
     * insertAllEvent and updateDashboardEventsInDb read it when they run, so it must be set before
     * getCalEvents is called.
     */
    private lateinit var calEvents: List<MyBookingInfo>
    private lateinit var sectionAdapter: SectionedRecyclerViewAdapter
    private lateinit var rootView: FragmentMybookingsBinding
    private lateinit var noInternetNoDataLayoutBinding: NointernetAndNodataLayoutBinding

    /**
     * Parsed in initComponents from the cached siteDetailsResponse JSON. Its three explore flags
     * decide whether the empty panel offers the Explore button.
     */
    lateinit var siteDetailsInfo: SiteDetailsInfo

    /**
     * Collects the Rx subscriptions of the sync chain so onDestroy can dispose those still
     * pending.
     */
    private val disposable = CompositeDisposable()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement SwitchFragmentListener; any other host makes this cast throw
        // ClassCastException.
        switchFragmentListener = context as SwitchFragmentListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Read with getSerializable to match newInstance, which stores the title with
            // putSerializable.
            title = it.getSerializable(TITLE) as String?
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        rootView = FragmentMybookingsBinding.inflate(layoutInflater, container, false)
        // The error panel's views sit inside this fragment's layout, so binding it to the same
        // root reuses them instead of inflating a second view.
        noInternetNoDataLayoutBinding = NointernetAndNodataLayoutBinding.bind(rootView.root)

        val mActivity = activity as Activity

        // initComponents must run before setupViewModel. The observers registered there use
        // myBookingList, sectionAdapter and siteDetailsInfo, which are lateinit and would throw if
        // an emission arrived first.
        initComponents(rootView, mActivity)
        setupViewModel()
        setupCall()
        // The calendar sync writes booked sessions only with both permissions: asked once, when the tab is made.
        val calendar = arrayOf(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        // Request code 5 leads to onRequestPermissionsResult. When both permissions are already
        // granted, no request is made; setData starts the sync on every render either way.
        if (calendar.any { ContextCompat.checkSelfPermission(mActivity, it) != PackageManager.PERMISSION_GRANTED }) requestPermissions(calendar, 5)

        return rootView.root
    }

    /** Once the member grants them, the booked sessions are synced into the device calendar. */
    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Any result whose entries are all granted reruns the sync. An empty array, which Android
        // delivers when the request is cancelled, does nothing.
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) getCalEvents()
    }

    private fun initComponents(
        rootView: FragmentMybookingsBinding,
        mActivity: Activity
    ) {
        rootView.toolbar.title = ""
        mActivity.statusBarColored(mActivity.window)
        // The colour is a string from ColorHelper; Color.parseColor throws
        // IllegalArgumentException if it is not a valid colour string.
        rootView.toolbar.setBackgroundColor(Color.parseColor(ColorHelper.getPrimaryColor()))
        rootView.myBookings.setTextColor(ContextCompat.getColor(mActivity, R.color.white))

        calEvents = ArrayList()
        myBookingList = ArrayList()
        sectionAdapter = SectionedRecyclerViewAdapter()

        val mLayoutManager = LinearLayoutManager(mActivity)
        rootView.recyclerViewMyBookings.layoutManager = mLayoutManager
        rootView.recyclerViewMyBookings.itemAnimator = DefaultItemAnimator()

        val prefs = PreferenceHelper.defaultPrefs(mActivity)

        // Cached JSON is parsed once here and not refreshed while this view lives.
        val jsonResponse = prefs.get<String>("siteDetailsResponse")
        siteDetailsInfo = Gson().fromJson(jsonResponse, object : TypeToken<SiteDetailsInfo>() {}.type)


        // A pull refetches through setupCall and hides the swipe spinner at once. Loading feedback
        // comes from the progress bar driven by isViewLoadingObserver instead.
        rootView.itemsSwipeToRefresh.setOnRefreshListener {
            pullToRefresh = true
            setupCall()
            rootView.itemsSwipeToRefresh.isRefreshing = false
        }

        noInternetNoDataLayoutBinding.btnTryagain.setOnClickListener {
            noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.GONE
            // The button's label carries its role. The offline panel sets it to btnTryAgain, which
            // refetches; the no-data panel sets it to tabExplore, which switches tab. Any other
            // label only hides the panel.
            if (noInternetNoDataLayoutBinding.btnTryagain.text == resources.getString(R.string.btnTryAgain)) {
                setupCall()
            } else if (noInternetNoDataLayoutBinding.btnTryagain.text == resources.getString(R.string.tabExplore)) {
                // reloadMyBooking makes onHiddenChanged refetch when this tab is shown again;
                // reloadExplore is left set for the Explore tab to read.
                prefs["reloadExplore"] = true
                prefs["reloadMyBooking"] = true
                switchFragmentListener?.switchTab(requireContext().resources.getString(R.string.tabExplore))
            }
        }
    }

    private fun setupViewModel() {
        activity?.let {
            // Scoped to this fragment, so later requests here or in setupCall return this same
            // instance.
            viewModel =
                ViewModelProvider(
                    this,
                    MyViewModelFactory(it.application)
                ).get(MyBookingsViewModel::class.java)
            // The fragment's view is the lifecycle owner, so these observers stay registered until
            // the fragment's view is destroyed.
            viewModel.getMyBookingLiveData()
                .observe(viewLifecycleOwner, renderMyBookingInfo)
            viewModel.isViewLoading().observe(viewLifecycleOwner, isViewLoadingObserver)
            viewModel.getOnMessageError().observe(viewLifecycleOwner, onMessageErrorObserver)
        }
    }

    private fun setupCall() {
        try {
            // Covers calls that arrive before setupViewModel has set the view model. If activity
            // is null, it stays unset, the access below throws, and the catch prints the error, so
            // no fetch happens.
            if (!this::viewModel.isInitialized) {
                activity?.let {
                    viewModel =
                        ViewModelProvider(
                            this,
                            MyViewModelFactory(it.application)
                        ).get(MyBookingsViewModel::class.java)
                }
            }
            // Results arrive only through the observers registered in setupViewModel, not as a
            // return value.
            viewModel.getMyBookings()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private val renderMyBookingInfo =
        Observer<ArrayList<MyBookingInfo>> { list ->
            if (list != null) {
                val prefs = PreferenceHelper.defaultPrefs(OFSApplication.getContext())
                // A status message is shown once. When reloadMyBooking is set, the toast colour
                // follows the text: orange if it contains "waitlist", else red for "cancelled",
                // else green. Both keys are then reset. A message containing both words is orange,
                // because waitlist is tested first.
                if (prefs.get<Boolean>("reloadMyBooking") ?: false) {
                    LogEx.d(TAG, "reloading my booking first time")
                    val result = prefs.get<String>("sessionStatusMsg") ?: ""
                    if (result.isNotEmpty()) {
                        context?.let { ctx ->
                            if (result.contains("waitlist")) {
                                MethodHelper.showColorToast(
                                    ctx,
                                    result,
                                    R.color.orange, 0
                                )
                            } else if (result.contains("cancelled")) {
                                MethodHelper.showColorToast(
                                    ctx,
                                    result,
                                    R.color.red, 0
                                )
                            } else {
                                MethodHelper.showColorToast(
                                    ctx,
                                    result,
                                    R.color.green, 0
                                )
                            }
                        }
                        prefs["sessionStatusMsg"] = ""
                    }
                    prefs["reloadMyBooking"] = false
                }
                noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.GONE
                rootView.recyclerViewMyBookings.visibility =
                    View.VISIBLE
                LogEx.d("MyBookingFragment", myBookingList.size.toString())
                // The list is refilled in place rather than reassigned, and every section is
                // removed below, so no entry from an earlier emission survives.
                myBookingList.clear()
                LogEx.d("MyBookingFragment", myBookingList.size.toString())

                calEvents = ArrayList()

                myBookingList.addAll(list)

                sectionAdapter.removeAllSections()
                LogEx.d("MyBookingFragment", myBookingList.size.toString())

                setData()
            }
        }

    private fun setData() {
        try {
            // Any exception while building sections, including the cast failing with no activity,
            // is printed and ends setData, so no sections are added.
            val mActivity = activity as Activity
            val sectionList: ArrayList<String> = ArrayList()
            sectionList.clear()
            // Section keys keep the first-seen order of digitalSessionDate, because distinct keeps
            // first occurrences; sections are not sorted by date. Example: dates D2, D1, D2 give
            // sections D2 then D1.
            sectionList.addAll(myBookingList.map { it.digitalSessionDate }.distinct())

            // Only bookings whose status is exactly "booked" enter the sync; the comparison is
            // case-sensitive.
            calEvents = myBookingList.filter { it.bookingStatus == "booked" }

            // The sync is subscribed on the IO scheduler, so the adapter below is attached without
            // waiting for it.
            getCalEvents()

            for (section in sectionList) {
                // Each section holds that date's bookings in the natural order of
                // digitalSessionTime. For date D2 with times t1 later than t2, the t2 booking
                // comes first.
                val bookingList = myBookingList.filter { it.digitalSessionDate == section }
                    .sortedBy { it.digitalSessionTime }
                if (bookingList.isNotEmpty())
                    sectionAdapter.addSection(
                        MyBookingsAdapter(
                            mActivity,
                            section,
                            bookingList
                        )
                    )
            }

            // Setting the adapter again, even the same object, makes RecyclerView drop its current
            // views and bind all sections afresh after removeAllSections and the new addSection
            // calls.
            rootView.recyclerViewMyBookings.adapter = sectionAdapter
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Entry point of the sync. If stored events exist, the removal chain rewrites them. If none
     * are stored but calEvents is non-empty, the events are inserted and then re-read. Trace for a
     * first render with three booked sessions and an empty store: insert three, re-read; if rows
     * now come back, each is passed to removeAllEvents, then updateDashboardEvents runs over the
     * three, then deleteEvents, and a final insert with eventsExist true ends the loop.
     */
    private fun getCalEvents() {
        try {
            this.disposable.add(
                viewModel.getCalEvents()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { calEventList: List<CalEvent> ->
                            LogEx.e(TAG, calEventList.size.toString())
                            if (calEventList.isNotEmpty()) {
                                removeAllEvents(calEventList)
                            } else if (calEvents.isNotEmpty()) {
                                // false asks addDatabaseEvents to re-read afterwards. If both
                                // lists are empty, nothing runs.
                                addDatabaseEvents(false)
                            }
                        },
                        { throwable ->
                            LogEx.e(
                                TAG,
                                "Unable to insert events",
                                throwable
                            )
                        }
                    )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun removeAllEvents(calEventList: List<CalEvent>) {
        // The helpers run on the IO dispatcher, and updateDashboardEvents starts only after they
        // finish, which keeps the chain's steps in order.
        GlobalScope.launch(
            context = Dispatchers.Main
        ) {
            withContext(Dispatchers.IO) { removeAllEventsInDb(calEventList) }
            updateDashboardEvents()
        }
    }

    private fun updateDashboardEvents() {
        // Runs the per-booking helper over calEvents on IO, then starts removeDatabaseEvents back
        // on the main thread.
        GlobalScope.launch(
            context = Dispatchers.Main
        ) {
            withContext(Dispatchers.IO) {
                updateDashboardEventsInDb()
            }
            removeDatabaseEvents()
        }
    }

    /**
     * Fully qualified, because an unqualified removeAllEvents here would resolve to this
     * fragment's own method of the same name.
     */
    private fun removeAllEventsInDb(calEventList: List<CalEvent>) =
        calEventList.forEach { com.solvilin.client.helpers.removeAllEvents(it) }

    /**
     * Qualified for the same reason. It reads calEvents when it runs, so a render that finishes in
     * between changes which bookings are processed.
     */
    private fun updateDashboardEventsInDb() =
        calEvents.forEach { com.solvilin.client.helpers.updateDashboardEvents(it) }

    /**
     * eventsExist false means this insert started from an empty store, so the events are re-read
     * to drive the removal chain; true ends the chain.
     */
    private fun addDatabaseEvents(eventsExist: Boolean) {
        try {
            this.disposable.add(
                viewModel.insertAllEvent(calEvents)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        {
                            LogEx.d(TAG, "Events inserted")
                            if (!eventsExist) {
                                getCalEvents()
                            }
                        },
                        { throwable ->
                            LogEx.e(
                                TAG,
                                "Unable to insert events",
                                throwable
                            )
                        }
                    )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Last removal step. deleteEvents is subscribed on IO, and on success the current calEvents
     * are inserted with eventsExist true, so no re-read follows.
     */
    private fun removeDatabaseEvents() {
        try {
            this.disposable.add(
                viewModel.deleteEvents()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        {
                            LogEx.d(TAG, "Events removed")
                            addDatabaseEvents(true)
                        },
                        { throwable ->
                            LogEx.e(
                                TAG,
                                "Unable to insert events",
                                throwable
                            )
                        }
                    )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private val isViewLoadingObserver =
        Observer<Boolean> {
            LogEx.d(TAG, "isViewLoading $it")

            try {
                // The flag applies to the whole activity window, so a true emission must be
                // followed by false, or the screen stays untouchable even after leaving this tab.
                if (it) {
                    // Block touches while loading
                    activity?.window?.setFlags(
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                    )
                    rootView.progressBar.visibility = View.VISIBLE
                } else {
                    activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
                    rootView.progressBar.visibility = View.GONE
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    private val onMessageErrorObserver =
        Observer<NetworkErrorInfo> { it ->
            LogEx.d(TAG, "error $it")
            val mActivity = activity as Activity
            // errorType is an index into NetworkErrorType's declaration order; a value outside
            // that range throws ArrayIndexOutOfBoundsException before any branch runs.
            when (NetworkErrorType.values()[it.errorType]) {///api cases
                NetworkErrorType.NoInternetMessage -> {
                    Toast.makeText(
                        mActivity,
                        resources.getString(R.string.noInternetLongText),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }
                // Offline panel: it hides the list and labels the button btnTryAgain, which the
                // click listener in initComponents treats as a refetch.
                NetworkErrorType.NoInternetLayout -> {

                    rootView.recyclerViewMyBookings.visibility =
                        View.GONE
                    noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility =
                        View.VISIBLE
                    noInternetNoDataLayoutBinding.noInternetLogo.setImageResource(R.drawable.ic_img_noconnection)
                    noInternetNoDataLayoutBinding.noInternetTitle.text =
                        resources.getString(R.string.noConnection)
                    noInternetNoDataLayoutBinding.noInternetDescription.text =
                        resources.getString(R.string.noInternetLongText)
                    mActivity.setSecondaryColorContainedButton(
                        noInternetNoDataLayoutBinding.btnTryagain
                    )
                    noInternetNoDataLayoutBinding.btnTryagain.text =
                        resources.getString(R.string.btnTryAgain)
                    noInternetNoDataLayoutBinding.purchasePackageLayout.visibility = View.GONE

                }
                NetworkErrorType.LogicError -> {
                    Toast.makeText(mActivity, it.msg, Toast.LENGTH_SHORT).show()
                }
                NetworkErrorType.NoDataMessage -> {
                    Toast.makeText(mActivity, it.msg, Toast.LENGTH_SHORT).show()
                }
                // No bookings: calEvents is cleared before getCalEvents, so the sync holds no
                // booked sessions. If events are stored, the removal chain deletes them and the
                // closing insert receives an empty list.
                NetworkErrorType.NoDataLayout -> {
                    myBookingList.clear()
                    calEvents = ArrayList()
                    getCalEvents()
                    rootView.recyclerViewMyBookings.visibility = View.GONE
                    noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility =
                        View.VISIBLE
                    // Layout params are in pixels, so the logo is 250 by 250 pixels on every
                    // screen density.
                    noInternetNoDataLayoutBinding.noInternetLogo.layoutParams.height = 250
                    noInternetNoDataLayoutBinding.noInternetLogo.layoutParams.width = 250
                    noInternetNoDataLayoutBinding.noInternetLogo.scaleType =
                        ImageView.ScaleType.FIT_XY
                    noInternetNoDataLayoutBinding.noInternetLogo.setImageResource(R.drawable.ic_noschedule_calendar)
                    noInternetNoDataLayoutBinding.noInternetTitle.text =
                        resources.getString(R.string.noMyBookingsTitle)

                    mActivity.setSecondaryColorContainedButton(
                        noInternetNoDataLayoutBinding.btnTryagain
                    )

                    // Labelled tabExplore so the click listener switches tabs instead of
                    // refetching.
                    noInternetNoDataLayoutBinding.btnTryagain.text =
                        resources.getString(R.string.tabExplore)
                    noInternetNoDataLayoutBinding.purchasePackageLayout.visibility = View.GONE


                    // When classes, workshops and privates are all disabled for exploring, the
                    // button is hidden and noMyBookingsDescription2 is shown. If any one is
                    // enabled, the button appears with noMyBookingsDescription.
                    if (!siteDetailsInfo.exploreClasses && !siteDetailsInfo.exploreWorkshop && !siteDetailsInfo.explorePrivates) {
                        noInternetNoDataLayoutBinding.noInternetDescription.visibility = View.VISIBLE
                        noInternetNoDataLayoutBinding.btnTryagain.visibility = View.GONE
                        noInternetNoDataLayoutBinding.noInternetDescription.text =
                            resources.getString(R.string.noMyBookingsDescription2)
                    } else {
                        noInternetNoDataLayoutBinding.noInternetDescription.visibility = View.VISIBLE
                        noInternetNoDataLayoutBinding.btnTryagain.visibility = View.VISIBLE
                        noInternetNoDataLayoutBinding.noInternetDescription.text =
                            resources.getString(R.string.noMyBookingsDescription)
                    }
                }
                NetworkErrorType.NoResponse -> {
                    Toast.makeText(mActivity, it.msg, Toast.LENGTH_SHORT).show()
                }
                // A server error opens MethodHelper.logoutDialog; any enum value not listed does
                // nothing.
                NetworkErrorType.ServerError -> MethodHelper.logoutDialog(mActivity)
                else -> {
                }
            }
        }

    override fun onDestroy() {
        // Disposes any pending Rx step of the sync. clear, unlike dispose, leaves the container
        // usable for later additions.
        disposable.clear()
        super.onDestroy()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        // Runs on show/hide tab switching. When reloadMyBooking is set, the status message is
        // shown once with the same colour rules as renderMyBookingInfo, both keys are reset, and
        // the list is refetched; otherwise nothing reloads.
        if (!hidden) {
            val prefs = PreferenceHelper.defaultPrefs(OFSApplication.getContext())
            if (prefs.get<Boolean>("reloadMyBooking") ?: false) {
                val result = prefs.get<String>("sessionStatusMsg") ?: ""
                LogEx.d(TAG, "Reloading my booking on show")
                if (result.isNotEmpty()) {

                    if (result.contains("waitlist")) {
                        MethodHelper.showColorToast(context!!, result, R.color.orange, 0)
                    } else if (result.contains("cancelled")) {
                        MethodHelper.showColorToast(context!!, result, R.color.red, 0)
                    } else {
                        MethodHelper.showColorToast(context!!, result, R.color.green, 0)
                    }
                    prefs["sessionStatusMsg"] = ""
                }
                prefs["reloadMyBooking"] = false
                setupCall()
            }
            LogEx.d(TAG, "my booking fragment shown")
        }else{
            LogEx.d(TAG, "my booking fragment hidden")
        }
    }

    companion object {
        const val TAG = "MyBookingsFragment"
        private const val TITLE = "title"
        /**
         * Stores the title under TITLE, which onCreate reads back into title.
         */
        fun newInstance(
            title: String?
        ): MyBookingsFragment {
            val fragment = MyBookingsFragment()
            val args = Bundle()
            args.putSerializable(TITLE, title)
            fragment.arguments = args
            return fragment
        }
    }
}
