/*
 * Binds one section of a sectioned RecyclerView that lets the user edit profile properties, one
 * row per PropertiesValue in propertyList. onBindItemViewHolder first resets the recycled row,
 * then picks its widget and input rules from fieldType: plain text input, a filtered input, an
 * option dialog, a date picker, an address screen launch or a checkbox. Every edit, dialog choice,
 * date pick or address result is written both into the row's PropertiesValue and into the shared
 * postFields map, and then the whole map is passed to viewModel.postFields. The date-picker fields
 * are shared by all date rows of this adapter, so a later picker opens on the date last chosen in
 * any of them.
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

import java.lang.reflect.Type
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale

/**
 * propertyList and postFields are mutated in place by the row listeners below, so whoever passed
 * them in sees every edit; postFields is keyed by each property's fieldName.
 */
class EditProfileAdapter(
        private val mContext: Activity,
        internal val section: String,
        private var propertyList: ArrayList<PropertiesValue>,
        private var postFields: HashMap<String, String>,
        private val viewModel: PropertiesViewModel
) : StatelessSection(SectionParameters.builder()
        .itemResourceId(R.layout.editprofile_row)
        .headerResourceId(R.layout.editprofile_header)
        .build()), PropertiesActivity.FilterableSection {

    //Date style fields
    private lateinit var datePicker: CalendarDatePickerDialogFragment
    private val FRAG_TAG_DATE_PICKER = "fragment_date_picker_name"
    /**
     * Set to true by the date-set callback and read and reset by the dismiss callback, so one flag
     * tells a confirmed pick from a cancelled one for whichever date row is open.
     */
    private var isDateSet = false
    /**
     * Zero-based like Calendar.MONTH, so the default 0 together with yearselected and dayselected
     * preselects the first of January 1990.
     */
    private var monthselected: Int = 0
    private var yearselected: Int = 1990
    private var dayselected: Int = 1
    /**
     * Compared with the site's dateFormat string: an exact match selects dateFormat1 (day first),
     * any other value selects dateFormat2 (month first).
     */
    private val dateFormatSite = "DD/MM/YYYY"
    private val dateFormat1 = "dd/MM/yyyy"
    private val dateFormat2 = "MM/dd/yyyy"

    /**
     * One content row per property, including rows whose PropertiesValue is null; those rows are
     * only reset and left blank.
     */
    override fun getContentItemsTotal(): Int {
        return propertyList.size
    }

    override fun getItemViewHolder(view: View): RecyclerView.ViewHolder {
        return ItemViewHolder(view)
    }

    /**
     * Binding order matters: reset clears the last holder state, the when block sets input type
     * and click behaviour per fieldType, the following block sets visibility, hint and text, and
     * only then is the text watcher attached, so the setText done while binding does not post a
     * value back.
     */
    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemChild = holder as ItemViewHolder
        // Rows are recycled, so without this the previous position's watcher and checkbox listener
        // would stay attached and write edits into another property.
        itemChild.reset()
        itemChild.checkBoxView.setColorChecked(Color.parseColor(ColorHelper.primaryColor))

        // A null entry skips all configuration, leaving the row in its reset state.
        if(!MethodHelper.isNull(propertyList[position])) {

            val fieldType = propertyList[position].fieldType
            when (fieldType) {
                "text" -> itemChild.editTextValue.inputType =
                    InputType.TYPE_CLASS_TEXT

                "select" -> {
                    // Select rows cannot be typed into; a tap opens the option dialog, which
                    // stores the option id while the field shows its label.
                    itemChild.editTextValue.isFocusable = false
                    itemChild.editTextValue.setOnClickListener { setListData(itemChild.editTextValue, itemChild.hintTextView, position) }
                }

                "alphaText" -> {
                    itemChild.editTextValue.inputType = InputType.TYPE_CLASS_TEXT
                    // Setting filters replaces the array that reset cleared, so only this filter
                    // applies to the row.
                    val inputFilter = arrayOf<InputFilter>(
                        AlphaNumericInputFilter()
                    )
                    itemChild.editTextValue.filters = inputFilter
                }

                "number" ->itemChild.editTextValue.inputType =
                    InputType.TYPE_CLASS_NUMBER

                "email" ->
                    itemChild.editTextValue.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS

                "phone" -> {
                    // Phone rows get a dialer keyboard plus PhoneInputFilter, which drops any
                    // pasted or typed character outside digits, + - ( ) and space characters.
                    itemChild.editTextValue.inputType =
                        InputType.TYPE_CLASS_PHONE
                    val inputFilter = arrayOf<InputFilter>(
                        PhoneInputFilter()
                    )
                    itemChild.editTextValue.filters = inputFilter
                }

                "textarea" -> {
                    itemChild.editTextValue.inputType =
                        InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
                    // Turning off horizontal scrolling lets the multi-line text wrap inside the
                    // row instead of running off to the side.
                    itemChild.editTextValue.setHorizontallyScrolling(false)

                }

                "datepicker" -> {
                    // The field is not typed into; taps open the picker, and fieldName is required
                    // here because it keys postFields.
                    itemChild.editTextValue.isFocusable = false
                    val fieldName = propertyList[position].fieldName!!

                    // Site details are read from the stored JSON on every bind of a date row to
                    // get minimumAge and later the site's date pattern.
                    val userPrefs: SharedPreferences = PreferenceHelper.defaultPrefs(mContext)
                    val json = userPrefs.getString("siteDetailsResponse", null)
                    val type: Type = object : TypeToken<SiteDetailsInfo>() {}.type
                    val siteDetailsResponse = Gson().fromJson<Any>(json, type) as SiteDetailsInfo
                    val minimumAge = siteDetailsResponse.minimumAge

                    // Only the "dob" field shows the minimum age in its hint, and only when
                    // minimumAge is not 0; with minimumAge 18 and a required field the hint reads
                    // "Date of birth (Minimum age: 18)*".
                    if (fieldName == "dob") {
                        if (minimumAge != 0) {
                            if (propertyList[position].required!!) {
                                itemChild.editTextValue.hint = "Date of birth (Minimum age: " +  minimumAge + ")" + "*"
                                itemChild.hintTextView.hint = "Date of birth (Minimum age: " +  minimumAge + ")" + "*"
                            } else {
                                itemChild.editTextValue.hint = "Date of birth (Minimum age: " +  minimumAge + ")"
                                itemChild.hintTextView.hint = "Date of birth (Minimum age: " +  minimumAge + ")"
                            }
                        }else {
                            if (propertyList[position].required!!) {
                                itemChild.editTextValue.hint = "Date of birth" + "*"
                                itemChild.hintTextView.hint = "Date of birth" + "*"
                            } else {
                                itemChild.editTextValue.hint = "Date of birth"
                                itemChild.hintTextView.hint = "Date of birth"
                            }
                        }

                    }else {
                        if (propertyList[position].required!!) {
                            itemChild.editTextValue.hint = propertyList[position].fieldLabel + "*"
                            itemChild.hintTextView.hint = propertyList[position].fieldLabel + "*"
                        } else {
                            itemChild.editTextValue.hint = propertyList[position].fieldLabel
                            itemChild.hintTextView.hint = propertyList[position].fieldLabel
                        }
                    }

                    // The listener captures this bind's site details, position and holder, so a
                    // recycled row gets a fresh listener on its next bind.
                    itemChild.editTextValue.setOnClickListener {
                            showDatePicker(siteDetailsResponse, this, fieldName, position, itemChild)
                    }
                }

                "checkbox" -> {}
            }

            // Checkbox rows hide the text layout and divider and show the checkbox with its title;
            // all other rows do the reverse in the else branch.
            if (fieldType == "checkbox") {
                itemChild.textLayout.visibility = View.GONE
                itemChild.checkBoxView.visibility = View.VISIBLE
                itemChild.checkBoxTitle.visibility = View.VISIBLE
                itemChild.line.visibility = View.GONE

                if (propertyList[position].required!!) {
                    itemChild.checkBoxTitle.text = propertyList[position].fieldLabel + "*"
                } else {
                    itemChild.checkBoxTitle.text = propertyList[position].fieldLabel
                }

                // Both "1" and "Yes" count as checked; any other non-empty value shows unchecked.
                if (!TextUtils.isEmpty(propertyList[position].fieldValue)) {
                    if (propertyList[position].fieldValue == "1" || propertyList[position].fieldValue == "Yes") {
                        itemChild.checkBoxView.isChecked = true
                    } else {
                        itemChild.checkBoxView.isChecked = false
                    }
                } else {
                    // An empty value becomes "No" in the row's model only; postFields is not
                    // changed until the user toggles the box.
                    propertyList[position].fieldValue = "No"
                    itemChild.checkBoxView.isChecked = false
                }

                // Tapping the title toggles the box as if the box itself were tapped, so it also
                // fires the change listener.
                itemChild.checkBoxTitle.setOnClickListener { itemChild.checkBoxView.performClick() }

                // Attached after isChecked was set above, so the initial state does not post; a
                // check stores "Yes" and an uncheck stores an empty string in both the model and
                // postFields.
                itemChild.checkBoxView.setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked) {
                        propertyList[position].fieldValue = "Yes"
                        postFields[propertyList[position].fieldName!!] = "Yes"
                    } else {
                        propertyList[position].fieldValue = ""
                        postFields[propertyList[position].fieldName!!] = ""
                    }
                    viewModel.postFields(postFields)
                }
            } else {
                // Non-checkbox rows reverse the checkbox layout, since reset does not restore
                // these visibilities.
                itemChild.textLayout.visibility = View.VISIBLE
                itemChild.checkBoxView.visibility = View.GONE
                itemChild.checkBoxTitle.visibility = View.GONE
                itemChild.line.visibility = View.VISIBLE

                //Set label for fields other than the date picker, which sets its own
                if ( fieldType != "datepicker") {
                    if (propertyList[position].required!!) {
                        itemChild.editTextValue.hint = propertyList[position].fieldLabel + "*"
                        itemChild.hintTextView.hint = propertyList[position].fieldLabel + "*"
                    } else {
                        itemChild.editTextValue.hint = propertyList[position].fieldLabel
                        itemChild.hintTextView.hint = propertyList[position].fieldLabel
                    }
                }

                // The floating hint label is shown only when there is a value; reset hid it for
                // empty rows.
                if (!TextUtils.isEmpty(propertyList[position].fieldValue)) {
                    // Select rows store an option id, so the id is mapped back to its label for
                    // display through optionLabel.
                    itemChild.editTextValue.setText(if (fieldType == "select") optionLabel(position) else propertyList[position].fieldValue)
                    itemChild.hintTextView.visibility = View.VISIBLE
                } else {
                    //Set label for empty fields other than the date picker
                    if ( fieldType != "datepicker") {
                        if (propertyList[position].required!!) {
                            itemChild.editTextValue.hint = propertyList[position].fieldLabel + "*"
                            itemChild.hintTextView.hint = propertyList[position].fieldLabel + "*"
                        } else {
                            itemChild.editTextValue.hint = propertyList[position].fieldLabel
                            itemChild.hintTextView.hint = propertyList[position].fieldLabel
                        }
                    }
                }

                // Only typed fields get a text watcher; select, datepicker and checkbox rows post
                // through their dialog or checkbox listeners instead.
                if(fieldType == "text" || fieldType == "alphaText" || fieldType == "number" || fieldType == "email" || fieldType == "phone" || fieldType == "textarea") {
                    // The "email" field is shown but cannot be edited; reset enables it again on
                    // the next bind.
                    if (propertyList[position].fieldName == "email")
                        itemChild.editTextValue.isEnabled = false


                    // Address rows are not typed into: a tap opens AddressActivity, passing the
                    // current value and an addressType of 1000 for the primary address or 1001 for
                    // the emergency one.
                    if (propertyList[position].fieldName == "primary_address" || propertyList[position].fieldName == "emergency_address") {
                        itemChild.editTextValue.isFocusable = false
                        itemChild.editTextValue.setOnClickListener{
                            val intent = Intent(mContext, AddressActivity::class.java)
                            if (propertyList[position].fieldName == "primary_address") {
                                intent.putExtra("addressType", 1000)
                                intent.putExtra("userAddress", propertyList[position].fieldValue)
                                // The result comes back through the host activity; updatePlace
                                // treats addressType 1000 as the primary row and any other value
                                // as the emergency row.
                                mContext.startActivityForResult(intent, 1100)
                                mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
                            } else {
                                intent.putExtra("addressType", 1001)
                                intent.putExtra("userAddress", propertyList[position].fieldValue)
                                mContext.startActivityForResult(intent, 1100)
                                mContext.overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
                            }
                        }
                    }

                    // Text Change Listener
                    itemChild.textWatcher = object : TextWatcher {
                        override fun beforeTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {}
                        override fun onTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {}
                        override fun afterTextChanged(p0: Editable) {
                            editTextChangedListener(fieldType, p0.toString(), itemChild, position)
                        }
                    }
                    // The watcher is kept on the holder so reset can remove exactly this instance
                    // before the row is bound again.
                    itemChild.editTextValue.addTextChangedListener(itemChild.textWatcher)
                }
            }

            // Rows in the custom section, and both address rows, have the input type set earlier
            // replaced: number and phone fields get a plain number keyboard and all others, email
            // included, become wrapping multi-line text; filters set earlier stay in place.
            if (section == mContext.resources.getString(R.string.customString)
                    || propertyList[position].fieldName == "primary_address"
                    || propertyList[position].fieldName == "emergency_address") {

                if (fieldType == "number" || fieldType == "phone")
                    itemChild.editTextValue.inputType = InputType.TYPE_CLASS_NUMBER
                else {
                    itemChild.editTextValue.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE
                    itemChild.editTextValue.setHorizontallyScrolling(false)
                }
            }

        }
    }

    /**
     * Builds a new picker on each tap; only "dob" gets a date range and a preselected date, while
     * other date fields open with the picker's own defaults.
     */
    private fun showDatePicker(siteDetailsResponse: SiteDetailsInfo, adapter: EditProfileAdapter, fieldName: String, position: Int, itemChild: ItemViewHolder) {
        var dateFormat = siteDetailsResponse.dateFormat
        // The chosen pattern is used both to parse a stored date of birth and as the output
        // pattern for a picked date, so stored values must follow the site's pattern to be
        // preselected.
        dateFormat = if (dateFormat == adapter.dateFormatSite)
            adapter.dateFormat1
        else
            adapter.dateFormat2


        // A new fragment per tap means listeners from an earlier opening are not reused.
        adapter.datePicker = CalendarDatePickerDialogFragment()

        val setMinMaxDate = fieldName == "dob"
        //Condition to check whether date picker for date of birth
        if (setMinMaxDate) {
            val calendar = Calendar.getInstance()
            calendar.time = Date()
            val day = calendar.get(Calendar.DAY_OF_MONTH)
            val month = calendar.get(Calendar.MONTH)
            val year = calendar.get(Calendar.YEAR)

            // The latest pickable birth date is minimumAge years before today and the earliest is
            // 100 years before; with minimumAge 18, a birthday 17 years back is outside the range.
            val maxDate = MonthAdapter.CalendarDay(year - siteDetailsResponse.minimumAge, month, day)
            val minDate = MonthAdapter.CalendarDay(year - 100, month, day)

            // Locale.US keeps the parse independent of the device locale; an unparsable stored
            // value yields null and falls back to the last picked date.
            val format = SimpleDateFormat(dateFormat, Locale.US)
            val dob = if (TextUtils.isEmpty(adapter.propertyList[position].fieldValue)) null
                    else try { format.parse(adapter.propertyList[position].fieldValue.toString()) } catch (e: ParseException) { null }
            if (dob != null) {
                val cal = Calendar.getInstance()
                cal.time = dob
                val day1 = cal.get(Calendar.DAY_OF_MONTH)
                val month1 = cal.get(Calendar.MONTH)
                val year1 = cal.get(Calendar.YEAR)

                adapter.datePicker.setDateRange(minDate, maxDate).setPreselectedDate(year1, month1, day1)

            } else {
                // With no stored value, or one not in the site pattern, the picker opens on the
                // last picked date or on the defaults 1990, 0, 1.
                adapter.datePicker.setDateRange(minDate, maxDate).setPreselectedDate(adapter.yearselected, adapter.monthselected, adapter.dayselected)

            }

        }

        // The dismiss handler clears the field, its model value and its posted value unless the
        // date-set callback set isDateSet first; it then resets the flag so the next opening
        // starts unconfirmed.
        adapter.datePicker.setDoneText("Ok").setCancelText("Cancel")
                .setOnDismissListener {
                    if (!adapter.isDateSet) {
                        itemChild.editTextValue.setText("")
                        itemChild.hintTextView.visibility = View.GONE
                        adapter.propertyList[position].fieldValue = ""
                        adapter.postFields[fieldName] = ""
                        adapter.viewModel.postFields(adapter.postFields)
                    }

                    adapter.isDateSet = false

                }.setOnDateSetListener { dialog, year, monthOfYear, dayOfMonth ->


            adapter.isDateSet = true
            // The picker's month is zero-based, so it is shifted to calendar numbering before
            // formatting; for example year 1995, monthOfYear 2, day 7 gives month 3.
            var month = monthOfYear + 1
            var monthStr = "00"
            if (month > 9) {
                monthStr = month.toString() + ""
            } else {
                monthStr = "0" + month
            }

            var dayOfMonthtStr = "00"
            if (dayOfMonth > 9) {
                dayOfMonthtStr = dayOfMonth.toString() + ""
            } else {
                dayOfMonthtStr = "0" + dayOfMonth
            }

            // The pick is remembered as the preselection for later openings, with the month stored
            // zero-based again, so the example gives 1995, 2, 7.
            adapter.yearselected = year
            adapter.monthselected = month - 1
            adapter.dayselected = dayOfMonth

            // Month and day are zero-padded to two digits, so the example builds "1995-03-07"
            // before conversion.
            val inputText = year.toString() + "-" + monthStr + "-" + dayOfMonthtStr

            // The built string is converted from the pattern held by DateFormat.DateFormat2 into
            // the site pattern picked above, and that converted text is what is shown, stored and
            // posted.
            val convertedDate = convertDate(inputText, DateFormat.DateFormat2.value, dateFormat)
            itemChild.editTextValue.setText(convertedDate)
            itemChild.hintTextView.visibility = View.VISIBLE
            adapter.propertyList[position].fieldValue = convertedDate
            adapter.postFields[fieldName] = convertedDate
            adapter.viewModel.postFields(adapter.postFields)
        }

        // Requires that mContext is an AppCompatActivity, since the picker is shown through its
        // support fragment manager.
        adapter.datePicker.show((adapter.mContext as AppCompatActivity).supportFragmentManager, adapter.FRAG_TAG_DATE_PICKER)
    }

    override fun getHeaderViewHolder(view: View): RecyclerView.ViewHolder {
        return HeaderViewHolder(view)
    }

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder) {
        val headerViewHolder = holder as HeaderViewHolder
        // The "All" section hides its header; any other section shows its own name as the header
        // text.
        if (section == "All") {
            headerViewHolder.profileHeader.visibility = View.GONE
        } else {
            headerViewHolder.profileHeader.text = section
        }
    }

    /**
     * Inner class so reset can read mContext for the default divider color.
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
         * Null until a typed field is bound; removing a null watcher in reset is a no-op.
         */
        var textWatcher: TextWatcher? = null

        /** Clears what the row's last bind set: its watcher and listeners, text, state and error. */
        fun reset() {
            // Besides detaching listeners, reset restores text, enabled state, filters, hint
            // label, error label and divider color, so each bind starts from the same state.
            editTextValue.removeTextChangedListener(textWatcher)
            checkBoxView.setOnCheckedChangeListener(null)
            editTextValue.setText("")
            editTextValue.isEnabled = true
            editTextValue.isFocusableInTouchMode = true
            editTextValue.filters = arrayOf()
            editTextValue.setOnClickListener(null)
            hintTextView.visibility = View.GONE
            editTextErrorTextview.visibility = View.GONE
            line.setBackgroundColor(ContextCompat.getColor(mContext, R.color.grey16))
        }
    }

    inner class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val profileHeader: TextView = view.findViewById<View>(R.id.profileHeader) as TextView

    }

    // The label of the option whose id is stored, or the stored value when none matches
    private fun optionLabel(position: Int): String? {
        val value = propertyList[position].fieldValue
        // With options A (id "1") and B (id "2") and a stored value "2", this returns "B"; a
        // stored "3", or a property with no options, returns "3" unchanged.
        return propertyList[position].fieldOptions?.firstOrNull { it.optionId == value }?.optionValue ?: value
    }

    /**
     * Shows the option labels in a list dialog; a choice shows its label in the field while the
     * model and postFields get the option's id, then the whole map is posted.
     */
    private fun setListData(editTextValue: EditText, hintTextView: TextView, position: Int) {
        val strOptions = propertyList[position].fieldOptions!!
        val fieldName = propertyList[position].fieldName!!
        // The label array is indexed the same as fieldOptions, so the dialog's selected index
        // picks both the label and its id.
        val items = arrayOfNulls<String>(strOptions.size)

        var i = 0
        while (i < items.size) {
            items[i] = strOptions[i].optionValue
            i = i + 1
        }

        val builder = AlertDialog.Builder(mContext)
        builder.setItems(items) { _, which ->
            editTextValue.setText(items[which])
            hintTextView.visibility = View.VISIBLE
            propertyList[position].fieldValue = strOptions[which].optionId
            postFields[fieldName] = strOptions[which].optionId!!
            viewModel.postFields(postFields)
        }
        val alertDialog: AlertDialog = builder.create()
        // The dialog is shown only when it has a window and is not already showing.
        if (alertDialog.window != null && !alertDialog.isShowing) alertDialog.show()
    }

    /**
     * Receives an address chosen elsewhere: addressType 1000 updates the "primary_address" row,
     * and any other value, null included, updates the "emergency_address" row.
     */
    override fun updatePlace(address: String?, addressType : Int?, countryShortName: String?, stateShortName: String?, city : String?) {
        LogEx.d(TAG, address)
        LogEx.d(TAG, addressType.toString())
        LogEx.d(TAG, countryShortName)
        LogEx.d(TAG, stateShortName)
        LogEx.d(TAG, city)
        // An empty or null address leaves the row's value unchanged, but the map is still posted;
        // for the primary row country, state and city are posted as well.
        if (addressType != null && addressType == 1000) {
            if (propertyList.isNotEmpty()) {
                var i = 0
                val size = propertyList.size
                while (i < size) {
                    if (propertyList[i].fieldName == "primary_address") {
                        LogEx.d(TAG, propertyList[i].fieldName)
                        if (address != null && address.isNotEmpty()) {
                            propertyList[i].fieldValue = address
                            postFields[propertyList[i].fieldName!!] = address
                        }
                        // toString on a null value stores the text "null" in postFields.
                        postFields["country"] = countryShortName.toString()
                        postFields["state"] = stateShortName.toString()
                        postFields["city"] = city.toString()
                        viewModel.postFields(postFields)

                    }
                    i++
                }
            }
        } else {
            // The emergency branch posts no country, state or city.
            if (propertyList.isNotEmpty()) {
                var i = 0
                val size = propertyList.size
                while (i < size) {
                    if (propertyList[i].fieldName == "emergency_address") {
                        LogEx.d(TAG, propertyList[i].fieldName)
                        if (address != null && address.isNotEmpty()) {
                            propertyList[i].fieldValue = address
                            postFields[propertyList[i].fieldName!!] = address
                        }
                        viewModel.postFields(postFields)

                    }
                    i++
                }
            }
        }
    }

    /**
     * Keeps only letters, hyphens, apostrophes and space characters from the inserted text; digits
     * and other symbols are dropped.
     */
    class AlphaNumericInputFilter : InputFilter {

        override fun filter(source:CharSequence, start:Int, end:Int, dest: Spanned, dstart:Int, dend:Int): CharSequence? {

            val builder = StringBuilder()
            for (i in start until end) {
                val currentChar = source[i]

                if (Character.isLetter(currentChar) || currentChar == '-' || currentChar == '\'' || Character.isSpaceChar(currentChar))
                    builder.append(currentChar)
            }

            // Returning null keeps the inserted text as is; otherwise the stripped text replaces
            // it, so pasting "ab1c" inserts "abc".
            return if (builder.length == end - start) {
                null
            } else builder.toString()
        }
    }

    /**
     * Keeps digits 0 to 9, plus, hyphen, parentheses and space characters; typing "+1 (55x)"
     * inserts "+1 (55)".
     */
    class PhoneInputFilter : InputFilter {

        override fun filter(source:CharSequence, start:Int, end:Int, dest: Spanned, dstart:Int, dend:Int): CharSequence? {

            val builder = StringBuilder()
            for (i in start until end) {
                val currentChar = source[i]

                // Only ASCII digits are matched, so other digit characters are dropped.
                if (currentChar == '0' || currentChar == '1' || currentChar == '2' || currentChar == '3' || currentChar == '4'
                        || currentChar == '5' || currentChar == '6' || currentChar == '7' || currentChar == '8' || currentChar == '9'
                        || currentChar == '+' || currentChar == '-' || currentChar == '(' || currentChar == ')' || Character.isSpaceChar(currentChar))
                    builder.append(currentChar)
            }

            return if (builder.length == end - start) {
                null
            } else builder.toString()
        }
    }

    /**
     * Called from the row's watcher after every change: it toggles the hint label, checks a few
     * field types and names, and always stores the text in the model and postFields before
     * posting, valid or not.
     */
    fun editTextChangedListener(fieldType: String?, changeText: String, itemChild: ItemViewHolder, position: Int) {
        LogEx.d(TAG, changeText)

        //Hiding the label after removing the text in the hint
        if (changeText.isNotEmpty()) {
            itemChild.hintTextView.visibility = View.VISIBLE
        } else {
            itemChild.hintTextView.visibility = View.GONE
        }

        // An invalid email shows the error text and colors the divider, yet the value is still
        // stored and posted.
        if (fieldType == "email") {
            if (!Patterns.EMAIL_ADDRESS.matcher(changeText).matches()) {
                itemChild.editTextErrorTextview.visibility = View.VISIBLE
                itemChild.editTextErrorTextview.text = mContext.resources.getString(R.string.emailIsInvalid)
                itemChild.line.setBackgroundColor(Color.parseColor("#f76744"))
                propertyList[position].fieldValue = changeText
                postFields[propertyList[position].fieldName!!] = changeText
                viewModel.postFields(postFields)
            } else {
                itemChild.editTextErrorTextview.visibility = View.GONE
                itemChild.line.setBackgroundColor(ContextCompat.getColor(mContext, R.color.grey16))
                propertyList[position].fieldValue = changeText
                postFields[propertyList[position].fieldName!!] = changeText
                viewModel.postFields(postFields)
            }

        } else if (fieldType == "phone") {
            // The length counts every character, punctuation included, so "555-12" (6 characters)
            // shows the minimum-digits error and "555-123" does not.
            if (changeText.length < 7) {
                itemChild.editTextErrorTextview.visibility = View.VISIBLE
                itemChild.editTextErrorTextview.text = mContext.resources.getString(R.string.phoneNumberMinimumSevenDigits)
                itemChild.line.setBackgroundColor(Color.parseColor("#f76744"))
                propertyList[position].fieldValue = changeText
                postFields[propertyList[position].fieldName!!] = changeText
                viewModel.postFields(postFields)
            } else {
                itemChild.editTextErrorTextview.visibility = View.GONE
                itemChild.line.setBackgroundColor(ContextCompat.getColor(mContext, R.color.grey16))
                propertyList[position].fieldValue = changeText
                postFields[propertyList[position].fieldName!!] = changeText
                viewModel.postFields(postFields)
            }
        } else if (propertyList[position].fieldName != null) {

            // First and last name need at least 2 characters to clear the error, and both branches
            // also refresh the stored name preferences.
            if (propertyList[position].fieldName == "firstname") {
                if (changeText.length < 2) {
                    itemChild.editTextErrorTextview.visibility = View.VISIBLE
                    itemChild.editTextErrorTextview.text = mContext.resources.getString(R.string.firstNameErrorMsg)
                    itemChild.line.setBackgroundColor(Color.parseColor("#f76744"))
                    propertyList[position].fieldValue = changeText
                    postFields[propertyList[position].fieldName!!] = changeText
                    viewModel.postFields(postFields)
                    upDateFirstLastName()
                } else {
                    itemChild.editTextErrorTextview.visibility = View.GONE
                    itemChild.line.setBackgroundColor(ContextCompat.getColor(mContext, R.color.grey16))
                    propertyList[position].fieldValue = changeText
                    postFields[propertyList[position].fieldName!!] = changeText
                    viewModel.postFields(postFields)
                    upDateFirstLastName()
                }

            } else if (propertyList[position].fieldName == "lastname") {
                if (changeText.length < 2) {
                    itemChild.editTextErrorTextview.visibility = View.VISIBLE
                    itemChild.editTextErrorTextview.text = mContext.resources.getString(R.string.lastNameErrorMsg)
                    itemChild.line.setBackgroundColor(Color.parseColor("#f76744"))
                    propertyList[position].fieldValue = changeText
                    postFields[propertyList[position].fieldName!!] = changeText
                    viewModel.postFields(postFields)
                    upDateFirstLastName()
                } else {
                    itemChild.editTextErrorTextview.visibility = View.GONE
                    itemChild.line.setBackgroundColor(ContextCompat.getColor(mContext, R.color.grey16))
                    propertyList[position].fieldValue = changeText
                    postFields[propertyList[position].fieldName!!] = changeText
                    viewModel.postFields(postFields)
                    upDateFirstLastName()
                }

            } else {
                // Any other named field is stored and posted without a check; a row with a null
                // fieldName is not stored at all.
                propertyList[position].fieldValue = changeText
                postFields[propertyList[position].fieldName!!] = changeText
                viewModel.postFields(postFields)
            }
        }
    }

    /**
     * Rewrites the stored first, last and full name from the current list, pairing each changed
     * name with the other one already stored; with a stored lastName "Y" and firstname field "X"
     * the full name becomes "X Y".
     */
    private fun upDateFirstLastName(){
        val userPrefs: SharedPreferences = PreferenceHelper.defaultPrefs(OFSApplication.context)
        for (item in propertyList){
            if (item.fieldName == "firstname"){
                // Each branch writes the partner name back unchanged, so only the matching name
                // and fullName really change.
                val lastName =  userPrefs.getString("lastName", null)
                PreferenceHelper.set(userPrefs, "firstName", item.fieldValue)
                PreferenceHelper.set(userPrefs, "lastName", lastName)
                PreferenceHelper.set(userPrefs, "fullName", item.fieldValue + " " + lastName)
            }

            if (item.fieldName == "lastname"){
                val firstName =  userPrefs.getString("firstName", null)
                PreferenceHelper.set(userPrefs, "firstName", firstName)
                PreferenceHelper.set(userPrefs, "lastName", item.fieldValue)
                PreferenceHelper.set(userPrefs, "fullName", firstName + " " +item.fieldValue)
            }
        }
    }

    /**
     * TAG labels every debug log line this adapter writes.
     */
    companion object {
        const val TAG = "EditProfileAdapter"
    }
}
