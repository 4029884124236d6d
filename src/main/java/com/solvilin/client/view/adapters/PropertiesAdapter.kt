/*
 * Binds one titled section of editable profile properties into a sectioned RecyclerView and picks
 * each row's widget and input rules from the property's field type. Typed text, option-dialog
 * picks, date-picker choices, checkbox toggles and addresses returned through updatePlace are
 * written into the row's PropertiesValue and into the shared postFields map. The whole map is then
 * handed to PropertiesViewModel.postFields. Rows are recycled, so every bind first calls
 * ItemViewHolder.reset to drop the previous watcher and listeners before new ones are attached.
 * The date picker's last chosen day and its set-or-cancelled flag are adapter-wide fields shared
 * by all date rows. First- and last-name edits also rewrite the name entries in shared
 * preferences.
 */
package com.solvilin.client.view.adapters

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Patterns
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import cn.refactor.library.SmoothCheckBox
import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment
import com.codetroopers.betterpickers.calendardatepicker.MonthAdapter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.data.response.PropertiesValue
import com.solvilin.client.data.response.SiteDetailsInfo
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.DateFormat
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.convertDate
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.view.activity.AddressActivity
import com.solvilin.client.view.activity.PropertiesActivity
import com.solvilin.client.viewmodel.profile.PropertiesViewModel
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * mContext must be an AppCompatActivity once a datepicker row is tapped, because the picker is
 * shown through its supportFragmentManager. postFields is mutated in place and re-sent whole after
 * each change, so every posted map carries all earlier edits too. section is compared to "All" for
 * the header and to the customString resource for input types.
 */
class PropertiesAdapter(
    private val mContext: Activity,
    internal val section: String,
    private var propertyList: ArrayList<PropertiesValue>,
    private var postFields: HashMap<String, String>,
    private val viewModel: PropertiesViewModel
) : StatelessSection(
    SectionParameters.builder()
        .itemResourceId(R.layout.profile_row)
        .headerResourceId(R.layout.profile_header)
        .build()
), PropertiesActivity.FilterableSection {

    companion object {
        /**
         * Log tag used by updatePlace and editTextChangedListener.
         */
        const val TAG = "PropertiesAdapter"
    }

    /**
     * Compared exactly with SiteDetailsInfo.dateFormat. A match selects dateFormat1 (day first);
     * any other value, including a missing one, selects dateFormat2 (month first).
     */
    private val dateFormatSite = "DD/MM/YYYY"
    private val dateFormat1 = "dd/MM/yyyy"
    private val dateFormat2 = "MM/dd/yyyy"

    /**
     * One content item per property; the library adds the header row itself.
     */
    override fun getContentItemsTotal(): Int {
        return propertyList.size
    }

    override fun getItemViewHolder(view: View): RecyclerView.ViewHolder {
        return ItemViewHolder(view)
    }

    /**
     * Rebuilds a recycled row in three passes: type-specific input setup, then checkbox versus
     * text layout with hints and the stored value, then input-type overrides for the custom
     * section and address rows. Later passes overwrite what earlier ones set, so their order
     * matters.
     */
    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Safe only because getItemViewHolder always creates ItemViewHolder for content rows.
        val itemChild = holder as PropertiesAdapter.ItemViewHolder
        // Must run first. It detaches the previous bind's watcher before clearing the text, so the
        // clear cannot post an empty value under another row's position. It also removes stale
        // click listeners, filters and error state.
        itemChild.reset()

        // Applied on every bind, before the type check, so the colour is set even on rows whose
        // box stays hidden.
        itemChild.checkBoxView.setColorChecked(Color.parseColor(ColorHelper.getPrimaryColor()))


        if (!MethodHelper.isNull(propertyList[position])) {
            val fieldType = propertyList[position].getFieldType()

            LogEx.d("", "fieldType =" + fieldType )
            LogEx.d("", "fieldName="+ propertyList[position].getFieldName())

            // A field type that matches no branch still gets the text layout, hint and value
            // below, but no watcher, so its edits are never posted.
            when (fieldType) {
                "select" -> {
                    // Not focusable, so tapping opens the option list instead of the keyboard.
                    itemChild.editTextValue.setFocusable(false)
                    itemChild.editTextValue.setOnClickListener { view ->
                        setListData(
                            itemChild.editTextValue,
                            itemChild.hintTextView,
                            position
                        )
                    }
                }
                "alphaText" -> {
                    itemChild.editTextValue.setInputType(InputType.TYPE_CLASS_TEXT)

                    // setFilters replaces the whole filter array; reset empties it again on the
                    // next bind so the filter cannot follow the view to another row.
                    val list: MutableList<InputFilter> = ArrayList()
                    list.add(0,  AlphaNumericInputFilter())
                    val filters = list.toTypedArray<InputFilter>()
                    itemChild.editTextValue.setFilters(filters)

                }

                "datepicker" -> {

                    // A datepicker row must have a field name; it keys both the dob special case
                    // and the postFields entry.
                    var fieldName = propertyList[position].getFieldName()!!

                    // Site details are read from the cached JSON in default preferences under
                    // "siteDetailsResponse". They must be stored before any datepicker row binds,
                    // because the !! below needs a parsed object.
                    val sharedPrefs: SharedPreferences = PreferenceHelper.defaultPrefs(mContext)
                    val siteResponse = PreferenceHelper.get<String>(sharedPrefs, "siteDetailsResponse", null)
                    val type = object : TypeToken<SiteDetailsInfo>() {}.getType()
                    val siteDetailsInfo = Gson().fromJson<SiteDetailsInfo>(siteResponse, type)

                    var minimumAge = siteDetailsInfo!!.minimumAge
                    // Example: required dob with minimumAge 18 gets the hint "Date of birth
                    // (Minimum age: 18)*". With minimumAge 0 the age note is left out.
                    if (fieldName.equals("dob")) {
                        if (minimumAge != 0) {
                            if (propertyList[position].getRequired()!!) {
                                itemChild.editTextValue.setHint("Date of birth (Minimum age: " + minimumAge + ")" + "*")
                                itemChild.hintTextView.setHint("Date of birth (Minimum age: " + minimumAge + ")" + "*")

                            } else {

                                itemChild.editTextValue.setHint("Date of birth (Minimum age: " + minimumAge + ")")
                                itemChild.hintTextView.setHint("Date of birth (Minimum age: " + minimumAge + ")")
                            }
                        } else {
                            if (propertyList[position].getRequired()!!) {
                                itemChild.editTextValue.setHint("Date of birth" + "*")
                                itemChild.hintTextView.setHint("Date of birth" + "*")

                            } else {

                                itemChild.editTextValue.setHint("Date of birth")
                                itemChild.hintTextView.setHint("Date of birth")
                            }
                        }

                    } else {

                        // Other date fields use their label, with "*" appended when required.
                        if (propertyList[position].getRequired()!!) {


                            itemChild.editTextValue.setHint(propertyList[position].getFieldLabel() + "*")
                            itemChild.hintTextView.setHint(propertyList[position].getFieldLabel() + "*")


                        } else {

                            itemChild.editTextValue.setHint(propertyList[position].getFieldLabel())
                            itemChild.hintTextView.setHint(propertyList[position].getFieldLabel())
                        }
                    }

                    // These hints survive the later generic hint code, which skips datepicker
                    // rows.
                    itemChild.editTextValue.setFocusable(false)
                    itemChild.editTextValue.setOnClickListener { view ->
                        run {
                            // The pattern is resolved on each tap from the site details captured
                            // at bind; a null format becomes "" and falls to dateFormat2.
                            var dateFormat = siteDetailsInfo.dateFormat ?: ""
                            if (dateFormat.equals(dateFormatSite)) {
                                dateFormat = dateFormat1
                            } else {
                                dateFormat = dateFormat2
                            }

                            // A new dialog is made per tap and stored in the shared datePicker
                            // field, replacing any earlier one.
                            datePicker = CalendarDatePickerDialogFragment()

                            if (fieldName.equals("dob")) {

                                // Range for dob: from today's day and month 100 years back to the
                                // same day and month minimumAge years back. Example: with
                                // minimumAge 18, the newest pickable birthday is exactly 18 years
                                // ago today; with 0 it is today. Despite the names, dateMax is the
                                // earliest bound and dateMin the latest, and they are passed in
                                // that order.
                                var minDate = Calendar.getInstance()
                                minDate.time = Date()
                                val currentDay = minDate.get(Calendar.DAY_OF_MONTH)
                                var maxDate = Calendar.getInstance()
                                maxDate.time = Date()
                                val minMonth = maxDate.get(Calendar.MONTH)
                                val dateMax = MonthAdapter.CalendarDay(maxDate.get(Calendar.YEAR) - 100, minMonth, currentDay)
                                val dateMin = MonthAdapter.CalendarDay(maxDate.get(Calendar.YEAR) - siteDetailsInfo.minimumAge, minMonth, currentDay)

                                // A stored value is parsed with the same display pattern to
                                // preselect it. Otherwise (none, or one not in that pattern) the
                                // last date picked in this adapter is
                                // used, or the 1 January 1990 default. Only "dob" gets a range and
                                // preselection; other datepicker fields open unrestricted.
                                val data = if (TextUtils.isEmpty(propertyList[position].getFieldValue())) null
                                        else try { SimpleDateFormat(dateFormat, Locale.US).parse(propertyList[position].getFieldValue()) } catch (e: ParseException) { null }
                                if (data != null) {
                                    val cal = Calendar.getInstance()
                                    cal.time = data
                                    val currentDay = cal.get(Calendar.DAY_OF_MONTH)
                                    val currentMonth = cal.get(Calendar.MONTH)
                                    val currentYear = cal.get(Calendar.YEAR)
                                    datePicker.setDateRange(dateMax, dateMin).setPreselectedDate(currentYear, currentMonth, currentDay)
                                } else {
                                    datePicker.setDateRange(dateMax, dateMin).setPreselectedDate(yearselected, monthselected, dayselected)
                                }

                            }

                            // The date-set callback raises isDateSet before the dialog is
                            // dismissed. The dismiss handler then reads it: if no date was set,
                            // the dismissal counts as clearing the field.
                            datePicker.setDoneText("Ok")
                                .setCancelText("Cancel")
                                .setOnDismissListener {
                                    // Cancelling or closing without a date empties the row, stores
                                    // "" in the list and postFields, and posts the map.
                                    if (!isDateSet) {
                                        itemChild.editTextValue.setText("")
                                        itemChild.hintTextView.visibility = View.GONE
                                        propertyList[position].setFieldValue("")
                                        postFields.put(fieldName, "")
                                        viewModel.postFields(postFields)
                                    }
                                    // Lowered after every dismissal so the next dialog starts as
                                    // not set.
                                    isDateSet = false
                                }
                                .setOnDateSetListener { dialog, year, monthOfYear, dayOfMonth ->
                                    isDateSet = true
                                    // The picker's month is zero-based, so 1 is added before
                                    // formatting.
                                    val month = monthOfYear + 1
                                    var monthstring = month.toString()

                                    // Two-digit padding: month 3 becomes "03" and month 11 stays
                                    // "11"; days are padded the same way.
                                    if (month > 9) {
                                        monthstring = "" + month
                                    } else {
                                        monthstring = "0" + month
                                    }

                                    var daystring = dayOfMonth.toString()
                                    if (dayOfMonth > 9) {
                                        daystring = "" + dayOfMonth
                                    } else {
                                        daystring = "0" + dayOfMonth
                                    }

                                    // Remembered for the next dob picker whose stored value is
                                    // empty or unparsable; the month goes back to zero-based to
                                    // match Calendar.
                                    yearselected = year
                                    monthselected = month - 1
                                    dayselected = dayOfMonth

                                    // Example: year Y, zero-based month 2, day 7 builds "Y-03-07",
                                    // which convertDate turns from the DateFormat.DateFormat2
                                    // pattern into the display pattern chosen above.
                                    val date = year.toString() + "-" + monthstring + "-" + daystring

                                    val value = convertDate(date, DateFormat.DateFormat2.value, dateFormat)

                                    itemChild.editTextValue.setText(value)
                                    itemChild.hintTextView.visibility = View.VISIBLE
                                    // The display-formatted text is stored and posted, and it is
                                    // the same pattern the preselection code parses on the next
                                    // tap.
                                    propertyList[position].setFieldValue(value)

                                    postFields.put(fieldName, value)
                                    viewModel.postFields(postFields)
                                }


                            // Throws ClassCastException if mContext is not an AppCompatActivity.
                            datePicker.show((mContext as AppCompatActivity).supportFragmentManager, FRAG_TAG_DATE_PICKER)
                        }
                    }

                }

                "text" -> {
                    itemChild.editTextValue.setInputType(InputType.TYPE_CLASS_TEXT)

                }
                "textarea" -> {
                    itemChild.editTextValue.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE)
                    itemChild.editTextValue.setHorizontallyScrolling(false)
                }

                "number" -> {
                    itemChild.editTextValue.setInputType(InputType.TYPE_CLASS_NUMBER)
                }

                "email" -> {
                    itemChild.editTextValue.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
                }

                "phone" -> {
                    // The seven-digit note starts grey as guidance; editTextChangedListener turns
                    // it red or hides it as the user types.
                    itemChild.editTextErrorTextview.setVisibility(View.VISIBLE)
                    itemChild.editTextErrorTextview.setText(
                        mContext.getResources().getString(
                            R.string.phoneNumberMinimumSevenDigits
                        )
                    )
                    itemChild.editTextErrorTextview.setTextColor(
                        ContextCompat.getColor(
                            mContext,
                            R.color.grey64
                        )
                    )
                    // TYPE_CLASS_PHONE keyboard plus PhoneInputFilter, which drops typed or pasted
                    // characters other than digits, + - ( ) and spaces.
                    itemChild.editTextValue.setInputType(InputType.TYPE_CLASS_PHONE)

                    val list: MutableList<InputFilter> = ArrayList()
                    list.add(0,  PhoneInputFilter())
                    val filters = list.toTypedArray<InputFilter>()

                    itemChild.editTextValue.setFilters(filters)


                }

                "checkbox" -> {

                }
            }


            // Checkbox rows hide the text input and divider and show the box with its label, with
            // "*" when required.
            if (fieldType.equals("checkbox")) {
                itemChild.textLayout.visibility = View.GONE
                itemChild.checkBoxView.visibility = View.VISIBLE
                itemChild.checkBoxTitle.visibility = View.VISIBLE
                itemChild.line.visibility = View.GONE

                if (propertyList[position].getRequired()!!) {


                    itemChild.checkBoxTitle.setText(propertyList[position].getFieldLabel() + "*")

                } else {


                    itemChild.checkBoxTitle.setText(propertyList[position].getFieldLabel())

                }

                // An empty value is set to "No" in the list only; nothing is posted until the user
                // toggles.
                if (TextUtils.isEmpty(propertyList[position].getFieldValue())) {
                    propertyList[position].setFieldValue("No")
                    itemChild.checkBoxView.setChecked(false)
                } else {

                    // Only "1" or "Yes" counts as checked; any other value, such as "No", shows
                    // unchecked.
                    if (propertyList[position].getFieldValue().equals("1") || propertyList[position].getFieldValue()
                            .equals("Yes")
                    ) {
                        itemChild.checkBoxView.setChecked(true)

                    } else {
                        itemChild.checkBoxView.setChecked(false)

                    }
                }

                // Tapping the label toggles the box through the same change listener.
                itemChild.checkBoxTitle.setOnClickListener {
                    itemChild.checkBoxView.performClick()
                }


                // Attached after setChecked, so restoring the stored state during bind does not
                // post anything.
                itemChild.checkBoxView.setOnCheckedChangeListener { checkBox, isChecked ->
                    if (isChecked) {
                        // Checked stores "Yes"; unchecked stores "", not "No".
                        propertyList[position].setFieldValue("Yes")
                        postFields.put(propertyList[position].getFieldName()!!, "Yes")
                    } else {
                        propertyList[position].setFieldValue("")
                        postFields.put(propertyList[position].getFieldName()!!, "")
                    }
                    viewModel.postFields(postFields)
                }


            } else {
                // Every non-checkbox type, select and datepicker included, uses the text layout
                // with its divider.
                itemChild.textLayout.visibility = View.VISIBLE
                itemChild.checkBoxView.visibility = View.GONE
                itemChild.checkBoxTitle.visibility = View.GONE
                itemChild.line.visibility = View.VISIBLE

                // Datepicker rows are skipped so their dob or label hint set earlier is kept.
                if (!fieldType.equals("datepicker")) {
                    if (propertyList[position].getRequired()!!) {

                        itemChild.editTextValue.setHint(propertyList[position].getFieldLabel() + "*")
                        itemChild.hintTextView.setHint(propertyList[position].getFieldLabel() + "*")
                    } else {

                        itemChild.editTextValue.setHint(propertyList[position].getFieldLabel())
                        itemChild.hintTextView.setHint(propertyList[position].getFieldLabel())
                    }
                }

                if (TextUtils.isEmpty(propertyList[position].getFieldValue())) {

                    if (!fieldType.equals("datepicker")) {
                        if (propertyList[position].getRequired()!!) {
                            itemChild.editTextValue.setHint(propertyList[position].getFieldLabel() + "*")
                            itemChild.hintTextView.setHint(propertyList[position].getFieldLabel() + "*")
                        } else {
                            itemChild.editTextValue.setHint(propertyList[position].getFieldLabel())
                            itemChild.hintTextView.setHint(propertyList[position].getFieldLabel())
                        }
                    }
                } else {


                    // A stored value is shown with the floating hint label visible above it.
                    // A select row stores the option id, so the matching option's label is shown.
                    val option = propertyList[position].getFieldOptions()?.firstOrNull { it.optionId == propertyList[position].getFieldValue() }
                    itemChild.editTextValue.setText(if (fieldType.equals("select") && option != null) option.optionValue else propertyList[position].getFieldValue())
                    itemChild.hintTextView.visibility = View.VISIBLE

                }
                // Only typed fields get a watcher. Select, datepicker and checkbox rows post from
                // their own dialogs or listeners instead.
                if (fieldType.equals("text") || fieldType.equals("alphaText") || fieldType.equals("number") || fieldType.equals(
                        "email"
                    ) || fieldType.equals("phone") || fieldType.equals("textarea")
                ) {
                    // A field named "email" is shown read-only whatever its type.
                    if (propertyList[position].getFieldName().equals("email")) {
                        itemChild.editTextValue.setEnabled(false)
                    }


                    // Address rows are not typed into; a tap opens AddressActivity with the
                    // current text as "userAddress".
                    if (propertyList[position].getFieldName().equals("primary_address") || propertyList[position].getFieldName()
                            .equals("emergency_address")
                    ) {
                        itemChild.editTextValue.setFocusable(false)
                        itemChild.editTextValue.setOnClickListener {
                            val intent = Intent(mContext, AddressActivity::class.java)
                            // addressType 1000 marks the primary address and 1001 the emergency
                            // one; both use request code 1100. updatePlace treats 1000 as primary
                            // and any other value as emergency.
                            if (propertyList[position].getFieldName().equals("primary_address")) {
                                intent.putExtra(
                                    "addressType",
                                    1000
                                )
                                intent.putExtra("userAddress", propertyList[position].getFieldValue())
                                mContext.startActivityForResult(
                                    intent,
                                    1100
                                )
                                mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
                            } else {
                                intent.putExtra(
                                    "addressType",
                                    1001
                                )
                                intent.putExtra("userAddress", propertyList[position].getFieldValue())
                                mContext.startActivityForResult(
                                    intent,
                                    1100
                                )
                                mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
                            }
                        }
                    }
                    // Kept on the holder so reset can detach exactly this watcher when the view is
                    // rebound.
                    itemChild.textWatcher = object : TextWatcher {

                        override fun afterTextChanged(s: Editable) {


                            editTextChangedListener(fieldType, s.toString(), itemChild, position);

                        }

                        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

                        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
                    }
                    // Added after the stored value was set into the field, so showing it during
                    // bind does not post it.
                    itemChild.editTextValue.addTextChangedListener(itemChild.textWatcher)


                }

            }


            // Runs after the type-specific setup and overrides it for the custom section. Example:
            // a phone field there gets TYPE_CLASS_NUMBER, while the PhoneInputFilter set earlier
            // stays in place.
            if (section.equals(mContext.getResources().getString(R.string.customString))) {
                if (fieldType.equals("number") || fieldType.equals("phone")) {
                    itemChild.editTextValue.setInputType(InputType.TYPE_CLASS_NUMBER)
                } else {
                    itemChild.editTextValue.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE)
                    itemChild.editTextValue.setHorizontallyScrolling(false)
                }
            } else if (propertyList[position].getFieldName().equals("primary_address") || propertyList[position].getFieldName()
                    .equals("emergency_address")
            ) {
                // Address rows get the same override: number or phone types become numeric, and
                // everything else becomes multi-line text.
                if (fieldType.equals("number") || fieldType.equals("phone")) {
                    itemChild.editTextValue.setInputType(InputType.TYPE_CLASS_NUMBER)
                } else {
                    itemChild.editTextValue.setInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE)
                    itemChild.editTextValue.setHorizontallyScrolling(false)
                }
            }
        }
    }

    override fun getHeaderViewHolder(view: View): RecyclerView.ViewHolder {
        return HeaderViewHolder(view)
    }

    /**
     * The "All" section hides its header; other sections show their name as the title.
     */
    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder) {
        val holder = holder as HeaderViewHolder

        if (section.equals("All")) {
            holder.profileHeader.setVisibility(View.GONE)
        } else {
            holder.profileHeader.setText(section)
        }
    }

    inner class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val profileHeader: TextView = view.findViewById<View>(R.id.profileHeader) as TextView
    }

    /**
     * One holder per recycled profile_row view. It keeps both the text and checkbox widgets, and
     * each bind shows one set and hides the other.
     */
    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val checkBoxTitle: TextView = itemView.findViewById<View>(R.id.checkBoxTitle) as TextView
        val checkBoxView: SmoothCheckBox = itemView.findViewById<View>(R.id.checkBoxView) as SmoothCheckBox
        val line: View = itemView.findViewById<View>(R.id.line)
        val editTextValue: EditText = itemView.findViewById<View>(R.id.editTextValue) as EditText
        val hintTextView: TextView = itemView.findViewById<View>(R.id.hintTextView) as TextView
        val textLayout: LinearLayout = itemView.findViewById<View>(R.id.textLayout) as LinearLayout
        val editTextErrorTextview: TextView = itemView.findViewById<View>(R.id.editTextErrorTextview) as TextView

        /**
         * The watcher added by the last bind, or null before the first.
         */
        var textWatcher: TextWatcher? = null

        /** Clears what the row's last bind set: its watcher and listeners, text, state and error. */
        fun reset() {
            // Removing before setText("") stops the old watcher from posting an empty value for
            // the row this view showed before.
            editTextValue.removeTextChangedListener(textWatcher)
            checkBoxView.setOnCheckedChangeListener(null)
            editTextValue.setText("")
            editTextValue.isEnabled = true
            editTextValue.isFocusableInTouchMode = true
            // Drops the alphaText or phone filter so it cannot restrict a different field type.
            editTextValue.filters = arrayOf()
            editTextValue.setOnClickListener(null)
            hintTextView.visibility = View.GONE
            editTextErrorTextview.visibility = View.GONE
            // Restores the neutral divider colour in case editTextChangedListener left it in the
            // error colour.
            line.setBackgroundColor(ContextCompat.getColor(mContext, R.color.grey16))
        }
    }

    /**
     * Shared by every datepicker row of this adapter, not stored per row. The month is zero-based,
     * and the defaults give 1 January 1990 until a date is picked.
     */
    private var monthselected: Int = 0
    private var yearselected: Int = 1990
    private var dayselected: Int = 1
    /**
     * Fragment tag used when showing the date dialog.
     */
    private val FRAG_TAG_DATE_PICKER = "fragment_date_picker_name"

    /**
     * Assigned on each datepicker tap before any use, so it is never read uninitialised through
     * that path.
     */
    private lateinit var datePicker: CalendarDatePickerDialogFragment
    /**
     * Raised by the date-set callback and read and lowered by the dismiss callback of the same
     * dialog.
     */
    private var isDateSet = false

    /**
     * Shows the row's options as a plain list dialog. The chosen label goes into the field, while
     * the option id is stored and posted. The field options, field name and each chosen optionId
     * must be non-null because of the !! assertions.
     */
    private fun setListData(item: EditText, hintTextView: TextView, position: Int) {
        val fieldOption = propertyList[position].getFieldOptions()!!
        val fieldName = propertyList[position].getFieldName()!!

        // Labels are copied in option order, so the dialog's index maps straight back to
        // fieldOption.
        val size = fieldOption.size
        val name = arrayOfNulls<CharSequence>(size)
        for (i in 0 until size) {
            name[i] = fieldOption[i].optionValue
        }

        val builder = AlertDialog.Builder(mContext)
        // which is the tapped index into both name and fieldOption.
        builder.setItems(name) { dialog, which ->
            item.setText(name[which])
            hintTextView.visibility = View.VISIBLE
            // Storing the id rather than the label is why binding looks the id up again to display
            // the matching optionValue.
            propertyList[position].setFieldValue(fieldOption[which].optionId)
            postFields.put(fieldName, fieldOption[which].optionId!!)
            viewModel.postFields(postFields)
        }
        val dialog = builder.create()
        // Shown only when the dialog has a window and is not already showing.
        if (dialog.window != null) {
            if (!dialog.isShowing) {
                dialog.show()
            }
        }


    }


    /**
     * Filters phone input to digits, + - ( ) and space characters.
     */
    class PhoneInputFilter:InputFilter{

        /**
         * Keeps the allowed characters of source[start, end). Example: pasting "12a3" yields
         * "123".
         */
        override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
            val text = StringBuilder()
            if(start < end){
                for(i in start until end){
                    val ch = source[i]
                    if (ch == '0'
                        || ch == '1'
                        || ch == '2'
                        || ch == '3'
                        || ch == '4'
                        || ch == '5'
                        || ch == '6'
                        || ch == '7'
                        || ch == '8'
                        || ch == '9'
                        || ch == '+'
                        || ch == '-'
                        || ch == '('
                        || ch == ')'
                        || Character.isSpaceChar(ch)) {  // Accept only digits and phone symbols
                        text.append(ch)
                    }
                }
            }
            // Returning null tells the framework to accept the source unchanged; any other return
            // replaces the inserted range with the kept characters.
            return if (text.length == (end - start)) {  // All characters are valid in range
                null
            } else {
                text.toString()
            }
        }

    }


    /**
     * Filters alphaText input to letters, hyphen, apostrophe and space characters; digits and
     * other symbols are dropped.
     */
    class AlphaNumericInputFilter:InputFilter{

        /**
         * Same scheme as PhoneInputFilter, with a different allowed set. Example: typing "Ab-c1"
         * keeps "Ab-c".
         */
        override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
            val text = StringBuilder()
            if(start < end){
                for(i in start until end){
                    val ch = source[i]


                    // Character.isLetter accepts letters of any script, not only ASCII.
                    if (Character.isLetter(ch)
                        || ch == '-' || ch == '\''|| Character.isSpaceChar(ch)) {  // Accept only letters and select symbols
                        text.append(ch)
                    }
                }
            }
            return if (text.length == (end - start)) {  // All characters are valid in range
                null
            } else {
                text.toString()
            }
        }

    }



    /**
     * Receives the address screen's result and writes it into the matching address row of this
     * section's list. It does not rebind the row, so the field shows the new text only after the
     * next bind.
     */
    override fun updatePlace(address: String?, addressType: Int?,  countryShortName: String?, stateShortName: String?, city: String?) {

        LogEx.d(TAG, address)
        LogEx.d(TAG, addressType.toString())
        LogEx.d(TAG, countryShortName)
        LogEx.d(TAG, stateShortName)
        LogEx.d(TAG, city)

        // 1000 means primary; any other type, including null, goes to the emergency branch.
        if (addressType == 1000) {
            (0 until propertyList.size).forEach { i ->
                if (propertyList[i].getFieldName().equals("primary_address")) {
                    LogEx.d(TAG, propertyList[i].getFieldName())
                    // A null or empty address leaves the stored value unchanged, but the map is
                    // still posted.
                    if (address != null && address.length > 0) {
                        propertyList[i].setFieldValue(address)
                        postFields.put(propertyList[i].getFieldName()!!, address)
                    }

                    // Country, state and city are posted for the primary address even when the
                    // address is empty. A null argument becomes the text "null" through toString.
                    postFields.put("country", countryShortName.toString())
                    postFields.put("state", stateShortName.toString())
                    postFields.put("city", city.toString())
                    viewModel.postFields(postFields)
                }
            }
        } else {
            (0 until propertyList.size).forEach { i ->
                if (propertyList[i].getFieldName().equals("emergency_address")) {
                    LogEx.d(TAG, propertyList[i].getFieldName())

                    if (address != null && address.length > 0) {
                        propertyList[i].setFieldValue(address)
                        postFields.put(propertyList[i].getFieldName()!!, address)
                    }
                    // The emergency branch posts only the address and sends no country, state or
                    // city.
                    viewModel.postFields(postFields)
                }
            }
        }
    }



    /**
     * Called after every text change from a typed field's watcher. It updates the floating hint,
     * shows or clears a validation message, and always stores and posts the raw text, even when it
     * is invalid.
     */
    fun editTextChangedListener(fieldType:String?,changeText :String, itemChild:ItemViewHolder,position: Int) {

        LogEx.d(TAG, changeText)
        // The floating label shows only while the field has text.
        if (changeText.length > 0) {
            itemChild.hintTextView.visibility = View.VISIBLE
        } else {
            itemChild.hintTextView.visibility = View.GONE
        }


        // An empty string fails the email pattern, so clearing the field shows the invalid-email
        // message.
        if (fieldType.equals("email")) {
            if (!Patterns.EMAIL_ADDRESS.matcher(changeText).matches()) {

                itemChild.editTextErrorTextview.setVisibility(View.VISIBLE)
                itemChild.editTextErrorTextview.setText(mContext.getResources().getString(R.string.emailIsInvalid))
                itemChild.line.setBackgroundColor(Color.parseColor("#f76744"))
                // Invalid text is still stored and posted; the validation only changes the message
                // and divider colour.
                propertyList[position].setFieldValue(changeText)
                postFields.put(propertyList[position].getFieldName()!!, changeText)
                viewModel.postFields(postFields)

            } else{

                itemChild.editTextErrorTextview.setVisibility(View.GONE)
                itemChild.line.setBackgroundColor(ContextCompat.getColor(mContext, R.color.grey16))
                propertyList[position].setFieldValue(changeText)
                postFields.put(propertyList[position].getFieldName()!!, changeText)
                viewModel.postFields(postFields)
            }
        } else if (fieldType.equals("phone")) {

            // The length counts every character, so "555-12" (6 characters) shows the error even
            // though it has only 5 digits.
            if (changeText.length < 7) {
                itemChild.editTextErrorTextview.setVisibility(View.VISIBLE)
                itemChild.editTextErrorTextview.setText(
                    mContext.getResources().getString(
                        R.string.phoneNumberMinimumSevenDigits
                    )
                )
                itemChild.editTextErrorTextview.setTextColor(Color.parseColor("#f76744"))
                itemChild.line.setBackgroundColor(Color.parseColor("#f76744"))
                propertyList[position].setFieldValue(changeText)
                postFields.put(propertyList[position].getFieldName()!!, changeText)
                viewModel.postFields(postFields)
            } else {
                itemChild.editTextErrorTextview.setVisibility(View.GONE)
                itemChild.line.setBackgroundColor(ContextCompat.getColor(mContext, R.color.grey16))
                propertyList[position].setFieldValue(changeText)
                postFields.put(propertyList[position].getFieldName()!!, changeText)
                viewModel.postFields(postFields)
            }

        } else {


            /*Atleast two letters for first name and last Name*/
            if (propertyList[position].getFieldName() == null)
                // Rows without a field name stop here, before storing, so their text is never
                // posted.
                return

            // First and last names need at least two characters. Either way the text is posted and
            // the preference names are refreshed.
            if (propertyList[position].getFieldName() == "firstname") {
                if (changeText.length < 2) {
                    itemChild.editTextErrorTextview.setVisibility(View.VISIBLE)
                    itemChild.editTextErrorTextview.setText(
                        mContext.getResources().getString(
                            R.string.firstNameErrorMsg
                        )
                    )
                    itemChild.line.setBackgroundColor(Color.parseColor("#f76744"))
                    propertyList[position].setFieldValue(changeText)
                    postFields.put(propertyList[position].getFieldName()!!, changeText)
                    viewModel.postFields(postFields)

                    // Runs on every keystroke, so the preferences always match the latest text,
                    // even while it is invalid.
                    upDateFirstLastName()
                } else {
                    itemChild.editTextErrorTextview.setVisibility(View.GONE)
                    itemChild.line.setBackgroundColor(ContextCompat.getColor(mContext, R.color.grey16))
                    propertyList[position].setFieldValue(changeText)
                    postFields.put(propertyList[position].getFieldName()!!, changeText)
                    viewModel.postFields(postFields)

                    upDateFirstLastName()
                }

            } else if (propertyList[position].getFieldName() == "lastname") {
                if (changeText.length < 2) {
                    itemChild.editTextErrorTextview.setVisibility(View.VISIBLE)
                    itemChild.editTextErrorTextview.setText(
                        mContext.getResources().getString(
                            R.string.lastNameErrorMsg
                        )
                    )
                    itemChild.line.setBackgroundColor(Color.parseColor("#f76744"))
                    propertyList[position].setFieldValue(changeText)
                    postFields.put(propertyList[position].getFieldName()!!, changeText)
                    viewModel.postFields(postFields)

                    upDateFirstLastName()
                } else {
                    itemChild.editTextErrorTextview.setVisibility(View.GONE)
                    itemChild.line.setBackgroundColor(ContextCompat.getColor(mContext, R.color.grey16))
                    propertyList[position].setFieldValue(changeText)

                    postFields.put(propertyList[position].getFieldName()!!, changeText)
                    viewModel.postFields(postFields)
                    upDateFirstLastName()
                }

            } else {
                // Any other named field is stored and posted without validation.
                propertyList[position].setFieldValue(changeText)
                postFields.put(propertyList[position].getFieldName()!!, changeText)
                viewModel.postFields(postFields)
            }

        }
    }

    /**
     * Copies the name rows of this section into the preference entries firstName, lastName and
     * fullName.
     */
    private fun upDateFirstLastName() {

        // Uses the application context, not mContext, to open the default preferences.
        val sharedPrefs: SharedPreferences = PreferenceHelper.defaultPrefs(OFSApplication.context)

        // Rows are handled in list order. Example: with firstname "Ann" before lastname "Lee", the
        // first pass writes firstName "Ann" with the previously stored lastName. The second pass
        // reads "Ann" back and writes fullName "Ann Lee".
        for (value in propertyList) {
            if (value.getFieldName().equals("firstname")) {
                val lastName = PreferenceHelper.get<String>(sharedPrefs, "lastName", null)
                PreferenceHelper.set(sharedPrefs, "firstName", value.getFieldValue())
                PreferenceHelper.set(sharedPrefs, "lastName", lastName)
                PreferenceHelper.set(sharedPrefs, "fullName", value.getFieldValue() + " " + lastName)
            }

            if (value.getFieldName().equals("lastname")) {
                val firstName = PreferenceHelper.get<String>(sharedPrefs, "firstName", null)
                PreferenceHelper.set(sharedPrefs, "firstName", firstName)
                PreferenceHelper.set(sharedPrefs, "lastName", value.getFieldValue())
                // A missing stored name is joined as the text "null", for example "null Lee".
                PreferenceHelper.set(sharedPrefs, "fullName", firstName + " " + value.getFieldValue())
            }
        }
    }

}
