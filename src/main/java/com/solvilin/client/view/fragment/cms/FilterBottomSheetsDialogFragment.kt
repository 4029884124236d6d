/*
 * Shows a bottom-sheet dialog that lists the options of one filter group, chosen by an integer
 * type read from the fragment arguments, together with the selections already made for that group.
 * onAttach takes three callback interfaces from the host, onCreate unpacks the arguments written
 * by the companion factories, and onCreateView sizes the list from the screen height before wiring
 * the matching adapter, the Clear and Cancel labels and the View Results button. Scrolling the
 * list upward grows it up to a cap, expands the sheet and plays a scale animation once. When the
 * dialog shows, the listener set in onViewCreated turns off hiding and sets the peek height from
 * the sheet's measured height.
 */
package com.solvilin.client.view.fragment.cms

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.ScaleAnimation

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.solvilin.client.R
import com.solvilin.client.data.response.ContentfulType
import com.solvilin.client.databinding.FragmentFilterBottomSheetsDialogBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.setContainedButton
import com.solvilin.client.view.adapters.cms.FilterCategoriesAdapter
import com.solvilin.client.view.adapters.cms.FilterEquipmentsAdapter
import com.solvilin.client.view.adapters.cms.FilterFocusAdapter
import com.solvilin.client.view.adapters.cms.FilterInstructorsAdapter
import com.solvilin.client.view.adapters.cms.FilterIntensityAdapter
import com.solvilin.client.view.adapters.cms.FilterLengthAdapter
import com.solvilin.client.view.adapters.cms.FilterMealsAdapter
import com.solvilin.client.view.callbacks.MostRecentRecyclerClickListener
import com.solvilin.client.view.callbacks.NewsFeedFiltersListener
import com.solvilin.client.view.callbacks.ScrollUpListener
import com.solvilin.client.view.callbacks.ViewResultsListener

/**
 * The host activity must implement NewsFeedFiltersListener, ViewResultsListener and
 * MostRecentRecyclerClickListener, and only the first two are handed to the adapters below. Create
 * it through one of the companion factories so that onCreate finds every argument key it reads.
 */
class FilterBottomSheetsDialogFragment : BottomSheetDialogFragment(), ScrollUpListener {

    /**
     * Selects the branch of the when in onCreateView. The default of -1 matches no branch, so
     * without arguments the list gets no adapter and neither Cancel, Clear nor View Results gets a
     * click handler.
     */
    private var bottomSheetType: Int = -1
    /**
     * Assigned in onCreateView and read later by the scroll listeners and click lambdas, so none
     * of them can run before the view is inflated.
     */
    private lateinit var binding: FragmentFilterBottomSheetsDialogBinding
    /**
     * Option labels passed to the adapter. Its size drives both the starting list height and the
     * height computed on scroll.
     */
    private var filterList: ArrayList<String> = ArrayList()
    /**
     * Maps a ContentfulType value to the options chosen under it. Each branch reads only its own
     * key to colour the Clear label, and passes this same map object to its adapter.
     */
    private var selectedFilters: HashMap<String, ArrayList<String>> = HashMap()
    /**
     * Appended after the localized label, with a single space between them, to form the sheet
     * title.
     */
    private var filterTitle: String = ""
    /**
     * Stays null until onAttach casts the host context. A null value here makes every branch skip
     * its adapter.
     */
    private var newsFeedFilterListener: NewsFeedFiltersListener? = null
    /**
     * Used in the adapter guard and also called directly by the View Results button before the
     * sheet is dismissed.
     */
    private var viewResultClick: ViewResultsListener? = null
    private var mostRecentRecyclerListener: MostRecentRecyclerClickListener? = null
    /**
     * One fifteenth of the display height in pixels, by integer division. It serves as the height
     * of one row in every list-height formula.
     */
    private var cellDynamicHeight = 0
    /**
     * Display height read in onCreateView. It is the base for the scroll cap of heightInPixels -
     * 440 and the peek height set on scroll.
     */
    private var heightInPixels = 0
    private var firstVisibleInListview = 0
    /**
     * Set when the dialog shows, to the view with id design_bottom_sheet. It is null before then
     * or if the lookup fails.
     */
    private var bottomSheet:View? = null
    /**
     * Limits the scale animation to the first upward scroll. Each branch resets it to false before
     * it adds its listener.
     */
    private var firstTimeScroll=false
    /**
     * Each as cast below throws ClassCastException if the host does not implement that interface,
     * so a host missing any one of the three fails at attach time.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        newsFeedFilterListener = context as NewsFeedFiltersListener
        viewResultClick = context as ViewResultsListener
        mostRecentRecyclerListener = context as MostRecentRecyclerClickListener

    }

    /**
     * Reads the four values the factories store. If arguments is null every field keeps its
     * default, so bottomSheetType stays -1 and filterList stays empty.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {

            // getSerializable gives null for a missing key, and casting null to the non-null Int
            // throws. Whenever arguments exist, they must therefore carry the type.
            bottomSheetType = it.getSerializable(BOTTOM_SHEET_TYPE) as Int
            // Only the ArrayList class is checked at run time. The String element type is erased,
            // so a list of other objects would fail later, when an element is read as a String.
            filterList = it.getSerializable(FILTER_ITEMS_LIST) as java.util.ArrayList<String>
            // Same erasure rule: only HashMap is checked, not the key or value types. A missing
            // entry makes the cast throw.
            selectedFilters =
                it.getSerializable(SELECTED_FILTERS) as java.util.HashMap<String, ArrayList<String>>
            // A missing title also makes this non-null cast throw.
            filterTitle = it.getSerializable(FILTER_TITLE) as String

        }
    }

    /**
     * Runs after the dialog has been created, so the dialog and its behaviour can be read here. It
     * sizes the list, installs the branch for bottomSheetType, and returns the inflated root.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Non-null cast. The fragment must be attached to an activity when this runs.
        val activity = activity as Activity
        // Inflates with the fragment's own layoutInflater rather than the inflater parameter, and
        // does not attach to container, because the dialog hosts the returned root itself.
        binding = FragmentFilterBottomSheetsDialogBinding.inflate(layoutInflater, container, false)
        // Color.parseColor throws IllegalArgumentException if ColorHelper.secondaryColor is not a
        // parsable colour string. The same applies to primaryColor in the branches below.
        binding.tvCancel.setTextColor(Color.parseColor(ColorHelper.secondaryColor))
        // For a label L and a title T the result is "L T". An empty filterTitle still leaves a
        // trailing space.
        binding.tvTitle.text =
            activity.resources.getString(R.string.labelFilterTitle) + " " + filterTitle
        // Applied to btnViewResults once, before any branch sets its click handler.
        setContainedButton(activity, binding.btnViewResults)
        // The layout manager and animator are set before the adapter, which each branch attaches
        // further down.
        val linearLayoutManager = LinearLayoutManager(activity)
        binding.rcActionRecyclerView.layoutManager = linearLayoutManager
        binding.rcActionRecyclerView.itemAnimator = DefaultItemAnimator()


        firstVisibleInListview = linearLayoutManager.findFirstVisibleItemPosition()

        // Fills displayMetrics from the default display of the activity's window manager.
        // heightPixels is the only value read from it.
        val displayMetrics = DisplayMetrics()
        val windowManager = activity.windowManager
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        heightInPixels = displayMetrics.heightPixels
        LogEx.d("CMSHomeContentTypeBlockAdapter", "heightInPixels=" + heightInPixels)
        // Worked example: a heightInPixels of 2400 gives a cellDynamicHeight of 160, and 2399
        // gives 159 because the division truncates.
        cellDynamicHeight = heightInPixels / 15
        LogEx.d("CMSHomeContentTypeBlockAdapter", "cellDynamicHeight=" + cellDynamicHeight)
        // BottomSheetDialogFragment creates a BottomSheetDialog, so the cast holds. d is captured
        // by every scroll listener below, and they change its behaviour on later scrolls.
        val d = dialog as BottomSheetDialog
        val behavior = d.behavior
        // Lets the user drag the sheet, while the scroll listeners also set its state directly.
        behavior.isDraggable=true
        // Size the list for at most four rows; the sheet peeks 240px above it
        if (filterList.size >= 4) {
            // Assigning layoutParams back, rather than only changing its height, makes the view
            // request a new layout so that the new height takes effect.
            val listParams = binding.rcActionRecyclerView.layoutParams
            // With a cellDynamicHeight of 160, every list of four or more options gets 160 * 4 +
            // 260 = 900 px and a peek height of 1140 px, however many options it holds.
            listParams.height = (cellDynamicHeight * 4) + 260
            binding.rcActionRecyclerView.layoutParams = listParams
            d.behavior.peekHeight = listParams.height + 240
        } else if (filterList.size == 3) {
            val listParams = binding.rcActionRecyclerView.layoutParams
            listParams.height = (filterList.size * cellDynamicHeight) + 195
            binding.rcActionRecyclerView.layoutParams = listParams
            d.behavior.peekHeight = listParams.height + 240
        } else if (filterList.size == 2) {
            val listParams = binding.rcActionRecyclerView.layoutParams
            listParams.height = (filterList.size * cellDynamicHeight) + 130
            binding.rcActionRecyclerView.layoutParams = listParams
            d.behavior.peekHeight = listParams.height + 240
        } else {
            val listParams = binding.rcActionRecyclerView.layoutParams
            listParams.height = (filterList.size * cellDynamicHeight) + 65
            binding.rcActionRecyclerView.layoutParams = listParams
            // The show listener set in onViewCreated overwrites this peek height with the sheet's
            // measured height, whenever design_bottom_sheet is found.
            d.behavior.peekHeight = listParams.height + 240

        }

        // 0 category, 1 meals, 2 length, 3 focus, 4 intensity, 5 equipment, 6 instructors
        when (bottomSheetType) {
            0 -> {
                // This field belongs to the fragment rather than to the listener, so it is reset
                // here before the new listener is registered.
                firstTimeScroll=false
                // The listener reads filterList, cellDynamicHeight and heightInPixels when a
                // scroll happens, so it sees their values at that time, not at registration.
                binding.rcActionRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        // Only a positive dy, meaning content moving up, resizes the list.
                        // RecyclerView also calls onScrolled with dy 0 after a layout pass, and
                        // that case only logs.
                        if (dy > 0) {
                            // With a cell of 160, ten options give 1600 px with no padding, six
                            // give 960 + 240 = 1200 px, and two give 320 + 120 = 440 px. Eight
                            // options give 1520 px while nine give 1440 px.
                            val scrollSize = if(filterList.size>8){
                                (filterList.size * cellDynamicHeight)
                            }else if(filterList.size > 2){
                                (filterList.size * cellDynamicHeight) + 240
                            }else{
                                (filterList.size * cellDynamicHeight) + 120
                            }
                            LogEx.d("RecyclerView scrolled: ", "scroll Height= $scrollSize")
                            // This same LayoutParams object is changed and assigned back below,
                            // which triggers the new layout.
                            val params = binding.rcActionRecyclerView.layoutParams


                            // The cap leaves 440 px of the display free. At a display height of
                            // 2400 the list never exceeds 1960 px, so 13 options (2080 px) are
                            // clamped to 1960, while 12 options (1920 px) fit.
                            if(scrollSize > heightInPixels-440){
                                params.height =heightInPixels-440
                                binding.rcActionRecyclerView.layoutParams=params
                                // Both arms expand the sheet and use the same peek height, so only
                                // the list height differs between them.
                                d.behavior.state = BottomSheetBehavior.STATE_EXPANDED
                                // Replaces both the row-based peek from onCreateView and the peek
                                // set when the dialog showed.
                                d.behavior.peekHeight = heightInPixels
                            }else{
                                params.height =scrollSize
                                binding.rcActionRecyclerView.layoutParams=params
                                d.behavior.state = BottomSheetBehavior.STATE_EXPANDED
                                d.behavior.peekHeight = heightInPixels
                            }
                            LogEx.d("RecyclerView scrolled: ", "scroll up!11 ")
                            if(!firstTimeScroll) {
                                // design_bottom_sheet is the Material container that wraps the
                                // inflated root inside the dialog, so scaling it animates the
                                // whole sheet.
                                val view = d.findViewById<View>(R.id.design_bottom_sheet)
                                if (view != null) {
                                    // Scales Y from 0.9 to 1 around the bottom edge, so the sheet
                                    // appears to grow upward.
                                    scaleView(view, 0.9f, 1f)
                                }
                                // Set outside the null check, so if the sheet view is missing the
                                // animation is skipped for good rather than tried again on the
                                // next scroll.
                                firstTimeScroll=true
                            }
                        } else {
                            LogEx.d("RecyclerView scrolled: ", "scroll down!11 ")
                        }



                    }


                })
                // The adapter is built only when both listeners arrived through onAttach.
                // Otherwise it is null and the list shows no rows.
                val adapter = if (newsFeedFilterListener != null && viewResultClick != null) {
                    FilterCategoriesAdapter(
                        newsFeedFilterListener!!,
                        viewResultClick!!,
                        filterList,
                        activity,
                        selectedFilters,
                        binding.tvClear
                    )
                } else null
                // A null adapter leaves the list empty, but the sizing above still used
                // filterList.size, so the list keeps its computed height with no rows.
                binding.rcActionRecyclerView.adapter = adapter
                // Cancel dismisses the sheet without calling either listener.
                binding.tvCancel.setOnClickListener {
                    dismiss()
                }
                // The Clear label is coloured here only when the Category key is present. Without
                // the key it keeps its colour from the layout. A null or empty list makes it grey;
                // one or more entries give ColorHelper.primaryColor.
                if (selectedFilters.containsKey(ContentfulType.Category.value)) {
                    if (selectedFilters[ContentfulType.Category.value] == null) {
                        binding.tvClear.setTextColor(
                            ContextCompat.getColor(
                                activity,
                                R.color.grey40
                            )
                        )
                    } else {
                        // The !! is covered by the null test on the same key just above.
                        if (selectedFilters[ContentfulType.Category.value]!!.size > 0) {
                            binding.tvClear.setTextColor(Color.parseColor(ColorHelper.primaryColor))
                        } else {
                            binding.tvClear.setTextColor(
                                ContextCompat.getColor(
                                    activity,
                                    R.color.grey40
                                )
                            )
                        }
                    }
                }

                // Clearing always greys the label, even when the adapter is null and nothing was
                // unselected.
                binding.tvClear.setOnClickListener {
                    // With a null adapter the safe call skips unselectAll, and only the colour
                    // changes.
                    adapter?.unselectAll()
                    binding.tvClear.setTextColor(
                        ContextCompat.getColor(
                            activity,
                            R.color.grey40
                        )
                    )
                }
                binding.btnViewResults.setOnClickListener {
                    // The callback runs before dismiss is requested, so the host handles the
                    // results while this fragment is still attached.
                    viewResultClick?.onViewResultsClick()
                    dismiss()
                }
            }

            // Same flow as the category branch, with FilterFocusAdapter and the Focus key.
            3 -> {
                firstTimeScroll=false
                binding.rcActionRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        if (dy > 0) {
                            val scrollSize = if(filterList.size>8){
                                (filterList.size * cellDynamicHeight)
                            }else if(filterList.size > 2){
                                (filterList.size * cellDynamicHeight) + 240
                            }else{
                                (filterList.size * cellDynamicHeight) + 120
                            }
                            LogEx.d("RecyclerView scrolled: ", "scroll Height= $scrollSize")
                            val params = binding.rcActionRecyclerView.layoutParams


                            if(scrollSize > heightInPixels-440){
                                params.height =heightInPixels-440
                                binding.rcActionRecyclerView.layoutParams=params
                                d.behavior.state = BottomSheetBehavior.STATE_EXPANDED
                                d.behavior.peekHeight = heightInPixels
                            }else{
                                params.height =scrollSize
                                binding.rcActionRecyclerView.layoutParams=params
                                d.behavior.state = BottomSheetBehavior.STATE_EXPANDED
                                d.behavior.peekHeight = heightInPixels
                            }
                            LogEx.d("RecyclerView scrolled: ", "scroll up!11 ")
                            if(!firstTimeScroll) {
                                val view = d.findViewById<View>(R.id.design_bottom_sheet)
                                if (view != null) {
                                    scaleView(view, 0.9f, 1f)
                                }
                                firstTimeScroll=true
                            }
                        } else {
                            LogEx.d("RecyclerView scrolled: ", "scroll down!11 ")
                        }



                    }


                })
                // FilterFocusAdapter gets the same six arguments in the same order as the category
                // adapter, and the same null guard applies.
                val adapter = if (newsFeedFilterListener != null && viewResultClick != null) {
                    FilterFocusAdapter(
                        newsFeedFilterListener!!,
                        viewResultClick!!,
                        filterList,
                        activity,
                        selectedFilters,
                        binding.tvClear
                    )
                } else null
                binding.rcActionRecyclerView.adapter = adapter
                binding.tvCancel.setOnClickListener {
                    dismiss()
                }
                // Only the Focus key decides this label's colour. Selections stored under other
                // keys in the same map have no effect on it.
                if (selectedFilters.containsKey(ContentfulType.Focus.value)) {
                    if (selectedFilters[ContentfulType.Focus.value] == null) {
                        binding.tvClear.setTextColor(
                            ContextCompat.getColor(
                                activity,
                                R.color.grey40
                            )
                        )
                    } else {
                        if (selectedFilters[ContentfulType.Focus.value]!!.size > 0) {
                            binding.tvClear.setTextColor(Color.parseColor(ColorHelper.primaryColor))
                        } else {
                            binding.tvClear.setTextColor(
                                ContextCompat.getColor(
                                    activity,
                                    R.color.grey40
                                )
                            )
                        }
                    }
                }

                // Unselecting goes through the focus adapter, and the grey colour is applied
                // whether or not anything was selected.
                binding.tvClear.setOnClickListener {
                    adapter?.unselectAll()
                    binding.tvClear.setTextColor(
                        ContextCompat.getColor(
                            activity,
                            R.color.grey40
                        )
                    )
                }
                binding.btnViewResults.setOnClickListener {
                    viewResultClick?.onViewResultsClick()
                    dismiss()
                }
            }
            // The button and Clear wiring are the same as in the category branch. Only the
            // scroll-size formula below has no separate case above eight options.
            2 -> {
                firstTimeScroll=false
                binding.rcActionRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        if (dy > 0) {
                            // Every list of more than two options gets the 240 px padding here.
                            // With a cell of 160, ten options give 1840 px (1600 px in the other
                            // branches), and eleven options (2000 px) are already clamped to 1960
                            // px.
                            val scrollSize = if(filterList.size > 2){
                                (filterList.size * cellDynamicHeight) + 240
                            }else{
                                (filterList.size * cellDynamicHeight) + 120
                            }
                            LogEx.d("RecyclerView scrolled: ", "scroll Height= $scrollSize")
                            val params = binding.rcActionRecyclerView.layoutParams


                            if(scrollSize > heightInPixels-440){
                                params.height =heightInPixels-440
                                binding.rcActionRecyclerView.layoutParams=params
                                d.behavior.state = BottomSheetBehavior.STATE_EXPANDED
                                d.behavior.peekHeight = heightInPixels
                            }else{
                                params.height =scrollSize
                                binding.rcActionRecyclerView.layoutParams=params
                                d.behavior.state = BottomSheetBehavior.STATE_EXPANDED
                                d.behavior.peekHeight = heightInPixels
                            }
                            LogEx.d("RecyclerView scrolled: ", "scroll up!11 ")
                            if(!firstTimeScroll) {
                                val view = d.findViewById<View>(R.id.design_bottom_sheet)
                                if (view != null) {
                                    scaleView(view, 0.9f, 1f)
                                }
                                firstTimeScroll=true
                            }
                        } else {
                            LogEx.d("RecyclerView scrolled: ", "scroll down!11 ")
                        }



                    }


                })
                // FilterLengthAdapter is created only when both listeners are non-null, like the
                // other adapters.
                val adapter = if (newsFeedFilterListener != null && viewResultClick != null) {
                    FilterLengthAdapter(
                        newsFeedFilterListener!!,
                        viewResultClick!!,
                        filterList,
                        activity,
                        selectedFilters,
                        binding.tvClear
                    )
                } else null
                binding.rcActionRecyclerView.adapter = adapter
                binding.tvCancel.setOnClickListener {
                    dismiss()
                }
                // The Length key decides the Clear colour. An absent key leaves the layout colour
                // untouched.
                if (selectedFilters.containsKey(ContentfulType.Length.value)) {
                    if (selectedFilters[ContentfulType.Length.value] == null) {
                        binding.tvClear.setTextColor(
                            ContextCompat.getColor(
                                activity,
                                R.color.grey40
                            )
                        )
                    } else {
                        if (selectedFilters[ContentfulType.Length.value]!!.size > 0) {
                            binding.tvClear.setTextColor(Color.parseColor(ColorHelper.primaryColor))
                        } else {
                            binding.tvClear.setTextColor(
                                ContextCompat.getColor(
                                    activity,
                                    R.color.grey40
                                )
                            )
                        }
                    }
                }

                binding.tvClear.setOnClickListener {
                    adapter?.unselectAll()
                    binding.tvClear.setTextColor(
                        ContextCompat.getColor(
                            activity,
                            R.color.grey40
                        )
                    )
                }
                binding.btnViewResults.setOnClickListener {
                    viewResultClick?.onViewResultsClick()
                    dismiss()
                }
            }
            // Uses FilterEquipmentsAdapter and the Equipment key, with the three-case scroll
            // formula.
            5 -> {
                firstTimeScroll=false
                binding.rcActionRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        if (dy > 0) {
                            // On a 2250 px display the cell is 150 and the cap is 1810 px. Twelve
                            // options give 1800 px and fit, while thirteen give 1950 px and are
                            // clamped.
                            val scrollSize = if(filterList.size > 8){
                                (filterList.size * cellDynamicHeight)
                            }else if(filterList.size > 2){
                                (filterList.size * cellDynamicHeight) + 240
                            }else{
                                (filterList.size * cellDynamicHeight) + 120
                            }
                            LogEx.d("RecyclerView scrolled: ", "scroll Height= $scrollSize")
                            val params = binding.rcActionRecyclerView.layoutParams


                            if(scrollSize > heightInPixels-440){
                                params.height =heightInPixels-440
                                binding.rcActionRecyclerView.layoutParams=params
                                d.behavior.state = BottomSheetBehavior.STATE_EXPANDED
                                d.behavior.peekHeight = heightInPixels
                            }else{
                                params.height =scrollSize
                                binding.rcActionRecyclerView.layoutParams=params
                                d.behavior.state = BottomSheetBehavior.STATE_EXPANDED
                                d.behavior.peekHeight = heightInPixels
                            }
                            LogEx.d("RecyclerView scrolled: ", "scroll up!11 ")
                            if(!firstTimeScroll) {
                                val view = d.findViewById<View>(R.id.design_bottom_sheet)
                                if (view != null) {
                                    scaleView(view, 0.9f, 1f)
                                }
                                firstTimeScroll=true
                            }
                        } else {
                            LogEx.d("RecyclerView scrolled: ", "scroll down!11 ")
                        }



                    }


                })
                // The null guard again depends on both listeners taken from the host in onAttach.
                val adapter = if (newsFeedFilterListener != null && viewResultClick != null) {
                    FilterEquipmentsAdapter(
                        newsFeedFilterListener!!,
                        viewResultClick!!,
                        filterList,
                        activity,
                        selectedFilters,
                        binding.tvClear
                    )
                } else null
                binding.rcActionRecyclerView.adapter = adapter
                binding.tvCancel.setOnClickListener {
                    dismiss()
                }
                // Colours the Clear label from the Equipment entry only. A present but empty list
                // still turns it grey.
                if (selectedFilters.containsKey(ContentfulType.Equipment.value)) {
                    if (selectedFilters[ContentfulType.Equipment.value] == null) {
                        binding.tvClear.setTextColor(
                            ContextCompat.getColor(
                                activity,
                                R.color.grey40
                            )
                        )
                    } else {
                        if (selectedFilters[ContentfulType.Equipment.value]!!.size > 0) {
                            binding.tvClear.setTextColor(Color.parseColor(ColorHelper.primaryColor))
                        } else {
                            binding.tvClear.setTextColor(
                                ContextCompat.getColor(
                                    activity,
                                    R.color.grey40
                                )
                            )
                        }
                    }
                }

                binding.tvClear.setOnClickListener {
                    adapter?.unselectAll()
                    binding.tvClear.setTextColor(
                        ContextCompat.getColor(
                            activity,
                            R.color.grey40
                        )
                    )
                }
                binding.btnViewResults.setOnClickListener {
                    viewResultClick?.onViewResultsClick()
                    dismiss()
                }
            }
            // Uses FilterInstructorsAdapter and the Instructors key, and is otherwise wired like
            // the category branch.
            6 -> {
                firstTimeScroll=false
                binding.rcActionRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        if (dy > 0) {
                            // With a cell of 160, three instructors give 3 * 160 + 240 = 720 px,
                            // well under the 1960 px cap.
                            val scrollSize = if(filterList.size > 8){
                                (filterList.size * cellDynamicHeight)
                            }else if(filterList.size > 2){
                                (filterList.size * cellDynamicHeight) + 240
                            }else{
                                (filterList.size * cellDynamicHeight) + 120
                            }
                            LogEx.d("RecyclerView scrolled: ", "scroll Height= $scrollSize")
                            val params = binding.rcActionRecyclerView.layoutParams


                            if(scrollSize > heightInPixels-440){
                                params.height =heightInPixels-440
                                binding.rcActionRecyclerView.layoutParams=params
                                d.behavior.state = BottomSheetBehavior.STATE_EXPANDED
                                d.behavior.peekHeight = heightInPixels
                            }else{
                                params.height =scrollSize
                                binding.rcActionRecyclerView.layoutParams=params
                                d.behavior.state = BottomSheetBehavior.STATE_EXPANDED
                                d.behavior.peekHeight = heightInPixels
                            }
                            LogEx.d("RecyclerView scrolled: ", "scroll up!11 ")
                            if(!firstTimeScroll) {
                                val view = d.findViewById<View>(R.id.design_bottom_sheet)
                                if (view != null) {
                                    scaleView(view, 0.9f, 1f)
                                }
                                firstTimeScroll=true
                            }
                        } else {
                            LogEx.d("RecyclerView scrolled: ", "scroll down!11 ")
                        }



                    }


                })
                // FilterInstructorsAdapter receives the shared selectedFilters map and the tvClear
                // view alongside the listeners.
                val adapter = if (newsFeedFilterListener != null && viewResultClick != null) {
                    FilterInstructorsAdapter(
                        newsFeedFilterListener!!,
                        viewResultClick!!,
                        filterList,
                        activity,
                        selectedFilters,
                        binding.tvClear
                    )
                } else null
                binding.rcActionRecyclerView.adapter = adapter
                binding.tvCancel.setOnClickListener {
                    dismiss()
                }
                // The Instructors entry alone sets the Clear colour here.
                if (selectedFilters.containsKey(ContentfulType.Instructors.value)) {
                    if (selectedFilters[ContentfulType.Instructors.value] == null) {
                        binding.tvClear.setTextColor(
                            ContextCompat.getColor(
                                activity,
                                R.color.grey40
                            )
                        )
                    } else {
                        if (selectedFilters[ContentfulType.Instructors.value]!!.size > 0) {
                            binding.tvClear.setTextColor(Color.parseColor(ColorHelper.primaryColor))
                        } else {
                            binding.tvClear.setTextColor(
                                ContextCompat.getColor(
                                    activity,
                                    R.color.grey40
                                )
                            )
                        }
                    }
                }

                binding.tvClear.setOnClickListener {
                    adapter?.unselectAll()
                    binding.tvClear.setTextColor(
                        ContextCompat.getColor(
                            activity,
                            R.color.grey40
                        )
                    )
                }
                binding.btnViewResults.setOnClickListener {
                    viewResultClick?.onViewResultsClick()
                    dismiss()
                }
            }
            // Uses FilterIntensityAdapter and the Intensity key, with the three-case scroll
            // formula.
            4 -> {
                firstTimeScroll=false
                binding.rcActionRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        if (dy > 0) {
                            // An empty list still gets 0 * cell + 120 = 120 px once a positive dy
                            // arrives.
                            val scrollSize = if(filterList.size > 8){
                                (filterList.size * cellDynamicHeight)
                            }else if(filterList.size > 2){
                                (filterList.size * cellDynamicHeight) + 240
                            }else{
                                (filterList.size * cellDynamicHeight) + 120
                            }
                            LogEx.d("RecyclerView scrolled: ", "scroll Height= $scrollSize")
                            val params = binding.rcActionRecyclerView.layoutParams


                            if(scrollSize > heightInPixels-440){
                                params.height =heightInPixels-440
                                binding.rcActionRecyclerView.layoutParams=params
                                d.behavior.state = BottomSheetBehavior.STATE_EXPANDED
                                d.behavior.peekHeight = heightInPixels
                            }else{
                                params.height =scrollSize
                                binding.rcActionRecyclerView.layoutParams=params
                                d.behavior.state = BottomSheetBehavior.STATE_EXPANDED
                                d.behavior.peekHeight = heightInPixels
                            }
                            LogEx.d("RecyclerView scrolled: ", "scroll up!11 ")
                            if(!firstTimeScroll) {
                                val view = d.findViewById<View>(R.id.design_bottom_sheet)
                                if (view != null) {
                                    scaleView(view, 0.9f, 1f)
                                }
                                firstTimeScroll=true
                            }
                        } else {
                            LogEx.d("RecyclerView scrolled: ", "scroll down!11 ")
                        }



                    }


                })
                // The intensity adapter is skipped, and the list left empty, if either listener is
                // null.
                val adapter = if (newsFeedFilterListener != null && viewResultClick != null) {
                    FilterIntensityAdapter(
                        newsFeedFilterListener!!,
                        viewResultClick!!,
                        filterList,
                        activity,
                        selectedFilters,
                        binding.tvClear
                    )
                } else null
                binding.rcActionRecyclerView.adapter = adapter
                binding.tvCancel.setOnClickListener {
                    dismiss()
                }
                // Only the Intensity entry is checked. A null value and an empty list both give
                // the grey colour.
                if (selectedFilters.containsKey(ContentfulType.Intensity.value)) {
                    if (selectedFilters[ContentfulType.Intensity.value] == null) {
                        binding.tvClear.setTextColor(
                            ContextCompat.getColor(
                                activity,
                                R.color.grey40
                            )
                        )
                    } else {
                        if (selectedFilters[ContentfulType.Intensity.value]!!.size > 0) {
                            binding.tvClear.setTextColor(Color.parseColor(ColorHelper.primaryColor))
                        } else {
                            binding.tvClear.setTextColor(
                                ContextCompat.getColor(
                                    activity,
                                    R.color.grey40
                                )
                            )
                        }
                    }
                }

                binding.tvClear.setOnClickListener {
                    adapter?.unselectAll()
                    binding.tvClear.setTextColor(
                        ContextCompat.getColor(
                            activity,
                            R.color.grey40
                        )
                    )
                }
                binding.btnViewResults.setOnClickListener {
                    viewResultClick?.onViewResultsClick()
                    dismiss()
                }
            }
            // Uses FilterMealsAdapter and the Meals key, and is otherwise the same flow as the
            // category branch.
            1 -> {
                firstTimeScroll=false
                binding.rcActionRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        if (dy > 0) {
                            // With a cell of 160, nine meals give 1440 px, because lists above
                            // eight options get no padding.
                            val scrollSize = if(filterList.size > 8){
                                (filterList.size * cellDynamicHeight)
                            }else if(filterList.size > 2){
                                (filterList.size * cellDynamicHeight) + 240
                            }else{
                                (filterList.size * cellDynamicHeight) + 120
                            }
                            LogEx.d("RecyclerView scrolled: ", "scroll Height= $scrollSize")
                            val params = binding.rcActionRecyclerView.layoutParams


                            if(scrollSize > heightInPixels-440){
                                params.height =heightInPixels-440
                                binding.rcActionRecyclerView.layoutParams=params
                                d.behavior.state = BottomSheetBehavior.STATE_EXPANDED
                                d.behavior.peekHeight = heightInPixels
                            }else{
                                params.height =scrollSize
                                binding.rcActionRecyclerView.layoutParams=params
                                d.behavior.state = BottomSheetBehavior.STATE_EXPANDED
                                d.behavior.peekHeight = heightInPixels
                            }

                            LogEx.d("RecyclerView scrolled: ", "scroll up!11 ")
                            if(!firstTimeScroll) {
                                val view = d.findViewById<View>(R.id.design_bottom_sheet)
                                if (view != null) {
                                    scaleView(view, 0.9f, 1f)
                                }
                                firstTimeScroll=true
                            }
                        } else {
                            LogEx.d("RecyclerView scrolled: ", "scroll down!11 ")
                        }



                    }


                })
                // FilterMealsAdapter is built under the same two-listener guard as the others.
                val adapter = if (newsFeedFilterListener != null && viewResultClick != null) {
                    FilterMealsAdapter(
                        newsFeedFilterListener!!,
                        viewResultClick!!,
                        filterList,
                        activity,
                        selectedFilters,
                        binding.tvClear
                    )
                } else null
                binding.rcActionRecyclerView.adapter = adapter
                binding.tvCancel.setOnClickListener {
                    dismiss()
                }
                // The Meals entry decides whether Clear starts grey or in the primary colour.
                if (selectedFilters.containsKey(ContentfulType.Meals.value)) {
                    if (selectedFilters[ContentfulType.Meals.value] == null) {
                        binding.tvClear.setTextColor(
                            ContextCompat.getColor(
                                activity,
                                R.color.grey40
                            )
                        )
                    } else {
                        if (selectedFilters[ContentfulType.Meals.value]!!.size > 0) {
                            binding.tvClear.setTextColor(Color.parseColor(ColorHelper.primaryColor))
                        } else {
                            binding.tvClear.setTextColor(
                                ContextCompat.getColor(
                                    activity,
                                    R.color.grey40
                                )
                            )
                        }
                    }
                }

                binding.tvClear.setOnClickListener {
                    adapter?.unselectAll()
                    binding.tvClear.setTextColor(
                        ContextCompat.getColor(
                            activity,
                            R.color.grey40
                        )
                    )
                }
                binding.btnViewResults.setOnClickListener {
                    viewResultClick?.onViewResultsClick()
                    dismiss()
                }
            }
        }



        // The returned root already carries every listener installed above, and the dialog hosts
        // it inside its sheet container.
        return binding.root
    }

    override fun onScrollUp() {

    }
    /**
     * Declared as a nested class rather than an inner class, so it holds no reference to the
     * fragment. Its overrides only log. Every callback except onLongPress returns true, which
     * tells GestureDetector the event was consumed.
     */
    class MyGestureListener : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(event: MotionEvent): Boolean {
            Log.d("TAG", "onDown: ")

            // don't return false here or else none of the other
            // gestures will work
            return true
        }

        /**
         * GestureDetector calls this only after it has ruled out a double tap.
         */
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            Log.i("TAG", "onSingleTapConfirmed: ")
            return true
        }

        override fun onLongPress(e: MotionEvent) {
            Log.i("TAG", "onLongPress: ")
        }

        /**
         * Returning true marks the second tap as handled.
         */
        override fun onDoubleTap(e: MotionEvent): Boolean {
            Log.i("TAG", "onDoubleTap: ")
            return true
        }

        /**
         * e1 is declared nullable, so any code added here must handle a missing first event.
         */
        override fun onScroll(
            e1: MotionEvent?,
            e2: MotionEvent,
            distanceX: Float,
            distanceY: Float
        ): Boolean {
            Log.i("TAG", "onScroll: ")
            return true
        }

        /**
         * event1 is nullable in the same way as e1 in onScroll.
         */
        override fun onFling(
            event1: MotionEvent?,
            event2: MotionEvent,
            velocityX: Float,
            velocityY: Float
        ): Boolean {
            Log.d("TAG", "onFling: ")
            return true
        }
    }

    /**
     * Installs two dialog tweaks: a show listener that adjusts the sheet when it appears, and a
     * window animation style.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val sheetDialog = getDialog()
        // getDialog() is null when the fragment is not shown as a dialog, and in that case neither
        // tweak runs.
        sheetDialog?.let { dialog ->
            dialog.setOnShowListener { di ->
                val bottomSheet = di as BottomSheetDialog
                // Back presses and outside taps may still dismiss the sheet, while hiding by
                // dragging is turned off below.
                bottomSheet.setCancelable(true);
               // Stores the sheet container in the field. Inside this lambda, the local
               // bottomSheet refers to the dialog instead.
               this.bottomSheet = bottomSheet.findViewById<View>(R.id.design_bottom_sheet)
                this.bottomSheet?.let {
                    val sheetBehavior = BottomSheetBehavior.from(it)
                    // With hiding off, dragging down cannot move the sheet past its collapsed
                    // state.
                    sheetBehavior.isHideable = false
                    // Sets the peek height to the sheet's current height, which replaces the
                    // row-based peek chosen in onCreateView.
                    bottomSheet.behavior.peekHeight = it.height

                    // Asks the sheet's grandparent for a new layout so that the changed peek
                    // height is applied.
                    it.parent.parent.requestLayout()
                }
            }
        }

        val dialog = dialog
        var params: WindowManager.LayoutParams? = null
        if (dialog != null) {
            // The window attributes are read only when both the dialog and its window exist.
            params = dialog.window?.attributes
        }
        if (params != null) {
            // Assigns the DialogAnimation style as the window's animation resource.
            params!!.windowAnimations = R.style.DialogAnimation
        }

    }

    /**
     * These keys must match the ones read in onCreate. Every factory stores the same four entries
     * under them.
     */
    companion object {
        /**
         * Public, unlike the argument keys below.
         */
        const val TAG = "FilterBottomSheetsDialogFragment"
        private const val BOTTOM_SHEET_TYPE = "bottomSheetType"
        /**
         * The string value differs from the constant's name. onCreate reads through the constant,
         * so only the constant has to stay in sync.
         */
        private const val FILTER_ITEMS_LIST = "categoryList"
        private const val SELECTED_LISTENER = "selectedListener"
        private const val SELECTED_FILTERS = "selectedFilters"
        private const val FILTER_TITLE = "filterTitle"

        /**
         * Stores the type, option list, selections and title in a new Bundle. The two listener
         * parameters are not stored, because the fragment takes its listeners from the host in
         * onAttach. The type written is exactly the one passed, so the caller must pass 0 for the
         * category branch to run.
         */
        fun newInstanceForCategory(
            bottomSheetType: Int,
            feedCategories: ArrayList<String>,
            newsFeedFiltersListener: NewsFeedFiltersListener,
            viewResultClick: ViewResultsListener,
            selectedFilters: HashMap<String, ArrayList<String>>,
            categoryTitle: String

        ): FilterBottomSheetsDialogFragment {
            val fragment = FilterBottomSheetsDialogFragment()
            val args = Bundle()
            // putSerializable boxes the Int, and onCreate casts it back with as Int.
            args.putSerializable(BOTTOM_SHEET_TYPE, bottomSheetType)
            // ArrayList is Serializable, which lets the whole option list go into the Bundle.
            args.putSerializable(FILTER_ITEMS_LIST, feedCategories)
            // HashMap and its ArrayList values are Serializable too, so the selections travel in
            // the same Bundle.
            args.putSerializable(SELECTED_FILTERS, selectedFilters)
            args.putSerializable(FILTER_TITLE, categoryTitle)
            // Arguments must be set before the fragment's state is saved, because
            // Fragment.setArguments throws IllegalStateException after that.
            fragment.arguments = args
            return fragment

        }

        /**
         * Stores the same four entries as newInstanceForCategory. Only the bottomSheetType passed,
         * 1 for meals, picks the branch.
         */
        fun newInstanceForMeals(
            bottomSheetType: Int,
            feedCategories: ArrayList<String>,
            newsFeedFiltersListener: NewsFeedFiltersListener,
            viewResultClick: ViewResultsListener,
            selectedFilters: HashMap<String, ArrayList<String>>,
            categoryTitle: String

        ): FilterBottomSheetsDialogFragment {
            val fragment = FilterBottomSheetsDialogFragment()
            val args = Bundle()
            args.putSerializable(BOTTOM_SHEET_TYPE, bottomSheetType)
            args.putSerializable(FILTER_ITEMS_LIST, feedCategories)
            args.putSerializable(SELECTED_FILTERS, selectedFilters)
            args.putSerializable(FILTER_TITLE, categoryTitle)
            fragment.arguments = args
            return fragment

        }

        /**
         * Same entries again. Passing 2 selects the length branch, which has the two-case scroll
         * formula.
         */
        fun newInstanceForLength(
            bottomSheetType: Int,
            feedCategories: ArrayList<String>,
            newsFeedFiltersListener: NewsFeedFiltersListener,
            viewResultClick: ViewResultsListener,
            selectedFilters: HashMap<String, ArrayList<String>>,
            categoryTitle: String

        ): FilterBottomSheetsDialogFragment {
            val fragment = FilterBottomSheetsDialogFragment()
            val args = Bundle()
            args.putSerializable(BOTTOM_SHEET_TYPE, bottomSheetType)
            args.putSerializable(FILTER_ITEMS_LIST, feedCategories)
            args.putSerializable(SELECTED_FILTERS, selectedFilters)
            args.putSerializable(FILTER_TITLE, categoryTitle)
            fragment.arguments = args
            return fragment

        }

        /**
         * Identical body. Passing 3 selects the focus branch.
         */
        fun newInstanceForFocus(
            bottomSheetType: Int,
            feedCategories: ArrayList<String>,
            newsFeedFiltersListener: NewsFeedFiltersListener,
            viewResultClick: ViewResultsListener,
            selectedFilters: HashMap<String, ArrayList<String>>,
            categoryTitle: String

        ): FilterBottomSheetsDialogFragment {
            val fragment = FilterBottomSheetsDialogFragment()
            val args = Bundle()
            args.putSerializable(BOTTOM_SHEET_TYPE, bottomSheetType)
            args.putSerializable(FILTER_ITEMS_LIST, feedCategories)
            args.putSerializable(SELECTED_FILTERS, selectedFilters)
            args.putSerializable(FILTER_TITLE, categoryTitle)
            fragment.arguments = args
            return fragment

        }

        /**
         * Identical body. Passing 4 selects the intensity branch.
         */
        fun newInstanceForIntensity(
            bottomSheetType: Int,
            feedCategories: ArrayList<String>,
            newsFeedFiltersListener: NewsFeedFiltersListener,
            viewResultClick: ViewResultsListener,
            selectedFilters: HashMap<String, ArrayList<String>>,
            categoryTitle: String

        ): FilterBottomSheetsDialogFragment {
            val fragment = FilterBottomSheetsDialogFragment()
            val args = Bundle()
            args.putSerializable(BOTTOM_SHEET_TYPE, bottomSheetType)
            args.putSerializable(FILTER_ITEMS_LIST, feedCategories)
            args.putSerializable(SELECTED_FILTERS, selectedFilters)
            args.putSerializable(FILTER_TITLE, categoryTitle)
            fragment.arguments = args
            return fragment

        }

        /**
         * Identical body. Passing 5 selects the equipment branch.
         */
        fun newInstanceForEquipment(
            bottomSheetType: Int,
            feedCategories: ArrayList<String>,
            newsFeedFiltersListener: NewsFeedFiltersListener,
            viewResultClick: ViewResultsListener,
            selectedFilters: HashMap<String, ArrayList<String>>,
            categoryTitle: String

        ): FilterBottomSheetsDialogFragment {
            val fragment = FilterBottomSheetsDialogFragment()
            val args = Bundle()
            args.putSerializable(BOTTOM_SHEET_TYPE, bottomSheetType)
            args.putSerializable(FILTER_ITEMS_LIST, feedCategories)
            args.putSerializable(SELECTED_FILTERS, selectedFilters)
            args.putSerializable(FILTER_TITLE, categoryTitle)
            fragment.arguments = args
            return fragment

        }

        /**
         * Identical body. Passing 6 selects the instructors branch.
         */
        fun newInstanceForInstructor(
            bottomSheetType: Int,
            feedCategories: ArrayList<String>,
            newsFeedFiltersListener: NewsFeedFiltersListener,
            viewResultClick: ViewResultsListener,
            selectedFilters: HashMap<String, ArrayList<String>>,
            categoryTitle: String

        ): FilterBottomSheetsDialogFragment {
            val fragment = FilterBottomSheetsDialogFragment()
            val args = Bundle()
            args.putSerializable(BOTTOM_SHEET_TYPE, bottomSheetType)
            args.putSerializable(FILTER_ITEMS_LIST, feedCategories)
            args.putSerializable(SELECTED_FILTERS, selectedFilters)
            args.putSerializable(FILTER_TITLE, categoryTitle)
            fragment.arguments = args
            return fragment

        }


    }

    /**
     * Called from the scroll listeners on the sheet container. Each call starts a new animation on
     * v, replacing any animation already running on it.
     */
    fun scaleView(v: View, startScale: Float, endScale: Float) {
        // X stays at 1 throughout, so its pivot has no effect. With the Y pivot at 1 relative to
        // the view itself, the bottom edge stays fixed while Y goes from startScale to endScale.
        val anim: Animation = ScaleAnimation(
            1f, 1f,  // Start and end values for the X axis scaling
            startScale, endScale,  // Start and end values for the Y axis scaling
            Animation.RELATIVE_TO_SELF, 0f,  // Pivot point of X scaling
            Animation.RELATIVE_TO_SELF, 1f
        ) // Pivot point of Y scaling
        anim.fillAfter = true // Needed to keep the result of the animation
        // Lasts 500 ms. This kind of animation changes only how the view is drawn, not its layout
        // size, so the layout params set by the caller stay as they are.
        anim.duration = 500
        v.startAnimation(anim)
    }
}
