/*
 * Shows a bottom-anchored dialog that cannot be cancelled, with pickers for year, month, day, hour
 * and minute; mode decides whether it edits the begin or the end of a time range. onCreate binds
 * the views and seeds the pickers from the begin or end fields, or from the current time when the
 * year is 0. It then makes the day limit and the weekday label follow the year and month pickers.
 * The confirm button builds unpadded "y-M-d H:m" strings for the chosen time and the other end of
 * the range, compares them through DateFormatter, and reports the result to listener.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.TextView

import com.evravio.enterprise.qxcxx.R
import com.shawnlin.numberpicker.NumberPicker

import java.util.Calendar

class BeginEndDateDialog(
    context: Context,
    // 1 edits the begin time, any other value the end time
    private val mode: Int = 1,
    private val startYear: Int,
    private val startMonth: Int,
    private val startDay: Int,
    private val startHour: Int,
    private val startMinute: Int,
    private val endYear: Int,
    private val endMonth: Int,
    private val endDay: Int,
    private val endHour: Int,
    private val endMinute: Int
) : Dialog(context, R.style.BaseDialogTheme) {

    /**
     * Captured once at construction and never refreshed, so the fallback time is the moment the
     * dialog object was built.
     */
    private val calendar: Calendar = Calendar.getInstance()

    /**
     * All views below are assigned in onCreate; touching them before the dialog is created throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var titleView: TextView
    private lateinit var switchView: CheckBox
    private lateinit var yearPicker: NumberPicker
    private lateinit var monthPicker: NumberPicker
    private lateinit var dayPicker: NumberPicker
    private lateinit var todayView: TextView
    private lateinit var hourPicker: NumberPicker
    private lateinit var minutePicker: NumberPicker

    /**
     * May stay null: every callback goes through ?., so without a listener the confirm button only
     * closes the dialog or shows the toast.
     */
    var listener: OnDateSetListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_begin_end_date_setting)
        // Together with setCancelable(false), neither outside taps nor Back close the dialog; only
        // the cancel and confirm buttons do.
        setCanceledOnTouchOutside(false)
        setCancelable(false)

        // Pins the dialog to the bottom of the screen at full width and content height.
        val window: Window? = window
        if (window != null) {
            val lp: WindowManager.LayoutParams = window.attributes
            lp.gravity = Gravity.BOTTOM
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
            window.attributes = lp
        }

        titleView = findViewById(R.id.begin_end_date_set_title)
        switchView = findViewById(R.id.begin_end_date_set_switch)
        yearPicker = findViewById(R.id.begin_end_date_set_year)
        monthPicker = findViewById(R.id.begin_end_date_set_month)
        dayPicker = findViewById(R.id.begin_end_date_set_day)
        todayView = findViewById(R.id.begin_end_date_set_today)
        hourPicker = findViewById(R.id.begin_end_date_set_hours)
        minutePicker = findViewById(R.id.begin_end_date_set_minutes)

        findViewById<View>(R.id.begin_end_date_set_cancel).setOnClickListener {
            dismiss()
        }
        findViewById<View>(R.id.begin_end_date_set_sure).setOnClickListener {
            val year: Int = yearPicker.getValue()
            val month: Int = monthPicker.getValue()
            val day: Int = dayPicker.getValue()
            val hour: Int = hourPicker.getValue()
            val minute: Int = minutePicker.getValue()
            // Read in both modes, even though in begin mode the box is hidden and the user cannot
            // change it.
            val isChecked: Boolean = switchView.isChecked()
            if (mode == 1) {
                // With a chosen begin of 2024-3-5 9:7 and a stored end of 2024-3-6 8:0, the
                // strings are "2024-3-6 8:0" and "2024-3-5 9:7". The result is only passed on as
                // isVerifyPassed and never blocks the callback or the dismiss.
                val isVerifyPassed = DateFormatter.isNotAfter(
                    "$endYear-$endMonth-$endDay $endHour:$endMinute",
                    "$year-$month-$day $hour:$minute"
                )
                listener?.onDateSelected(
                    isChecked,
                    year,
                    month,
                    day,
                    hour,
                    minute,
                    isVerifyPassed
                )
            } else {
                // An end time after the stored start is reported at once; otherwise the checkbox
                // decides whether it is rejected or reported anyway.
                if (DateFormatter.isEndAfterStart(
                        "$startYear-$startMonth-$startDay $startHour:$startMinute",
                        "$year-$month-$day $hour:$minute"
                    )
                ) {
                    // isVerifyPassed is omitted here and at the unchecked branch, so in end mode
                    // the listener always receives the default false.
                    listener?.onDateSelected(isChecked, year, month, day, hour, minute)
                } else if (isChecked) {
                    // Reached only when the box is checked. The toast says the end may not be
                    // earlier than or equal to the start, and the dialog stays open.
                    AppUtils.showShortToast(
                        getContext(),
                        "结束时间不能早于或等于开始时间"
                    )
                    return@setOnClickListener
                } else {
                    listener?.onDateSelected(isChecked, year, month, day, hour, minute)
                }
            }
            // Runs on every branch but the toast, so a rejected end time can be corrected.
            dismiss()
        }


        val year: Int
        val month: Int
        val dayOfMonth: Int
        val hour: Int
        val minute: Int
        // Mode chooses the title, whether the checkbox shows, and which stored fields seed the
        // pickers.
        if (mode == 1) {
            titleView.setText("设置开始时间")
            switchView.setVisibility(View.GONE)
            year = startYear
            month = startMonth
            dayOfMonth = startDay
            hour = startHour
            minute = startMinute
        } else {
            titleView.setText("设置结束时间")
            switchView.setVisibility(View.VISIBLE)
            year = endYear
            month = endMonth
            dayOfMonth = endDay
            hour = endHour
            minute = endMinute
        }
        setPickerValues(
            year,
            month,
            dayOfMonth,
            hour,
            minute
        )
        updateTodayText()
        // Sets the day limit from the seeded year and month; for example, 2023 and 2 give 28.
        updateDayMax()

        // The day limit clamps the day first, so the text shows the day the picker holds.
        yearPicker.setOnValueChangedListener { picker: NumberPicker?, oldVal: Int, newVal: Int ->
            updateDayMax()
            updateTodayText()
        }
        monthPicker.setOnValueChangedListener { picker: NumberPicker?, oldVal: Int, newVal: Int ->
            updateDayMax()
            updateTodayText()
        }
        // A day change only moves the weekday label; hour and minute have no listeners because the
        // label ignores them.
        dayPicker.setOnValueChangedListener { picker: NumberPicker?, oldVal: Int, newVal: Int ->
            updateTodayText()
        }
    }

    private fun setPickerValues(year: Int, month: Int, dayOfMonth: Int, hour: Int, minute: Int) {
        // An unset date (year 0) takes the current date and time from the calendar read at
        // construction. Calendar.MONTH counts from 0, so March reads 2 and shows 3.
        yearPicker.setValue(if (year == 0) calendar.get(Calendar.YEAR) else year)
        monthPicker.setValue(if (year == 0) calendar.get(Calendar.MONTH) + 1 else month)
        dayPicker.setValue(if (year == 0) calendar.get(Calendar.DAY_OF_MONTH) else dayOfMonth)
        hourPicker.setValue(if (year == 0) calendar.get(Calendar.HOUR_OF_DAY) else hour)
        minutePicker.setValue(if (year == 0) calendar.get(Calendar.MINUTE) else minute)
    }

    private fun updateDayMax() {
        // The month comes from monthPicker as 1 to 12, matching the cases in getMonthDays.
        val days: Int = getMonthDays(yearPicker.getValue(), monthPicker.getValue())
        dayPicker.setMaxValue(days)
    }

    private fun getMonthDays(year: Int, month: Int): Int {
        // Any month not listed, including values outside 1 to 12, falls through to 30.
        return when (month) {
            2 -> {
                if (isLeapYear(year)) {
                    29
                } else {
                    28
                }
            }

            1, 3, 5, 7, 8, 10, 12 ->                 // 大月: 1, 3, 5, 7, 8, 10, 12
                31

            else -> 30
        }
    }

    private fun isLeapYear(year: Int): Boolean {
        // 2024 and 2000 are leap years; 1900 is not, because it divides by 100 but not by 400.
        return (year % 4 == 0 && year % 100 != 0) || (year % 400 == 0)
    }

    /**
     * Puts DateFormatter.getWeekDay for the current year, month and day values into the label
     * beside the day picker.
     */
    private fun updateTodayText() {
        val year: Int = yearPicker.getValue()
        val month: Int = monthPicker.getValue()
        val dayOfMonth: Int = dayPicker.getValue()
        todayView.setText(
            DateFormatter.getWeekDay(
                year,
                month,
                dayOfMonth
            )
        )
    }

    /**
     * Has the same effect as assigning listener directly; passing null stops further callbacks.
     */
    fun setCallback(listener: OnDateSetListener?) {
        this.listener = listener
    }

    /**
     * Months arrive as 1 to 12, the way the pickers show them.
     */
    interface OnDateSetListener {
        /**
         * Begin mode always supplies isVerifyPassed; end mode relies on the default false.
         */
        fun onDateSelected(
            isChecked: Boolean,
            year: Int, month: Int,
            day: Int, hour: Int,
            minute: Int,
            isVerifyPassed: Boolean = false
        )
    }
}
