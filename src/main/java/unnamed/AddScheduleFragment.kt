/*
 * Lets the user create or edit one schedule memo. The host hands in a Memo through setSchedule
 * before initView runs. initView then either fills defaults for a new memo (id 0) or copies the
 * memo's fields into the fragment's own begin, end, reminder, repeat, category and remarks state.
 * Picker dialogs and setting activities update that state, and each change redraws the matching
 * row; the reminder rows and repeat text both derive from the begin time, so they are redrawn
 * whenever it changes. saveSchedule writes the state back into the same Memo, stores it, posts an
 * EventBus event and finishes the activity, while an EventBus subscriber keeps the category name
 * current.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evravio.enterprise.qxcxx.R
import com.evravio.enterprise.qxcxx.rc.CategorySettingActivity
import com.evravio.enterprise.qxcxx.rc.RemarksSettingActivity
import com.evravio.enterprise.qxcxx.rc.ReminderSettingActivity
import com.evravio.enterprise.qxcxx.rc.RepeatSettingActivity
import com.evravio.enterprise.qxcxx.rc.bean.CategoryBean
import com.evravio.enterprise.qxcxx.rc.bean.Memo
import com.evravio.enterprise.qxcxx.rc.bean.RemindBean
import java.text.DecimalFormat
import java.util.Calendar
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Form state lives in plain fields rather than being read back from views, so saving only needs
 * the content text from the layout.
 */
class AddScheduleFragment : BaseFragment() {

    /**
     * Begin and end fields hold calendar values with months counted from 1, as initNewSchedule
     * adds 1 to Calendar.MONTH; an end date of all zeros means no end time is set.
     */
    private var beginYear = 0
    private var endDay = 0
    private var endYear = 0
    private var beginMinute = 0
    private var beginHour = 0
    private var beginDay = 0
    private var beginMonth = 0
    private var scheduleId = 0
    private var endMonth = 0
    private var endMinute = 0
    private var remindAdapter: RemindAdapter? = null
    /**
     * Must be supplied through setSchedule before initView, which reads it at once; otherwise the
     * lateinit access throws.
     */
    private lateinit var schedule: Memo
    private var timeDialog: BeginEndDateDialog? = null
    /**
     * Repeat choice code 0 to 6 as read by updateRepeatText; repeatDays is the weekday mask
     * derived from it and written into the memo.
     */
    private var repeatSetting = 0
    private var repeatDays = 0
    private var endHour = 0
    private var remindList: MutableList<RemindBean> = mutableListOf<RemindBean>()
    /**
     * Stays -1 until a category is chosen or loaded; onCategoryEvent compares incoming ids against
     * it.
     */
    private var categoryId = -1
    private var categoryString = ""
    private var remarksString = ""

    companion object {
        /**
         * Request codes passed to the setting activities and matched again in onSettingResult to
         * tell which result arrived.
         */
        const val REQUEST_REPEAT_SETTING = 10002
        const val REQUEST_REMARKS_SETTING = 10004
        const val REQUEST_REMIND_SETTING = 10001
        const val REQUEST_CATEGORY_SETTING = 10003
    }

    override fun getLayoutId() = R.layout.fragment_add_schedule

    @SuppressLint("ClickableViewAccessibility")
    private fun setupListeners() {
        requireView().findViewById<EditText>(R.id.add_schedule_edit)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                // Stripping spaces by setting the text fires this watcher again, but the second
                // pass finds no space, so it does not loop.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    s?.let {
                        val input = it.toString()
                        // spaces are not allowed in the content
                        if (input.contains(" ")) {
                            val filtered = input.replace(" ", "")
                            requireView().findViewById<EditText>(R.id.add_schedule_edit).setText(filtered)
                            requireView().findViewById<EditText>(R.id.add_schedule_edit).setSelection(start)
                        }
                    }
                }
                override fun afterTextChanged(s: Editable?) {}
            })

        // Touch handling lets the field scroll its own text while it sits inside a scrolling
        // parent.
        requireView().findViewById<EditText>(R.id.add_schedule_edit).setOnTouchListener { v, event ->
            onEditTouch(v, event)
        }

    }

    private fun onEditTouch(v: View, event: MotionEvent): Boolean {
        // Keeps the parent from taking over the gesture while a finger is on the field, so a drag
        // scrolls the text rather than the page.
        v.parent.requestDisallowInterceptTouchEvent(true)
        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_UP -> {
                requireView().findViewById<EditText>(R.id.add_schedule_edit).isFocusable = true
                requireView().findViewById<EditText>(R.id.add_schedule_edit).isFocusableInTouchMode = true
                v.parent.requestDisallowInterceptTouchEvent(false)
            }

            // While dragging, the field drops focusability so a scroll does not raise the
            // keyboard; lifting the finger restores it and hands interception back to the parent.
            MotionEvent.ACTION_MOVE -> {
                requireView().findViewById<EditText>(R.id.add_schedule_edit).isFocusable = false
            }
        }
        // Returning false lets the EditText still handle the event itself.
        return false
    }

    /**
     * Each setup looks its row up through requireView, so this must run after the view exists, as
     * initView ensures.
     */
    private fun setupClicks() {
        setupBeginTimeClick()
        setupEndTimeClick()
        setupRemindClick()
        setupRepeatClick()
        setupTypeClick()
        setupRemarksClick()
    }

    private fun setupBeginTimeClick() {
        val v = requireView().findViewById<TextView>(R.id.add_schedule_begin_time_date)
        v.extClick { showBeginTimePicker() }
    }

    /**
     * The dialog gets both the current begin and end values; the begin picker passes 1 here and
     * the end picker passes 2.
     */
    private fun showBeginTimePicker() {
        timeDialog = BeginEndDateDialog(
            requireContext(), 1,
            beginYear, beginMonth, beginDay, beginHour, beginMinute,
            endYear, endMonth, endDay, endHour, endMinute
        )
        timeDialog?.setCallback(object : BeginEndDateDialog.OnDateSetListener {
            override fun onDateSelected(
                isChecked: Boolean, year: Int, month: Int, day: Int,
                hour: Int, minute: Int, isReset: Boolean
            ) {
                // Order matters: the begin fields are updated first because the reminder rows and
                // repeat label read them. A reset flag from the dialog also clears the end time.
                setBeginTime(year, month, day, hour, minute)
                if (isReset) resetEndTime()
                refreshRemindView()
                updateRepeatText(repeatSetting)
            }
        })
        timeDialog?.show()
    }

    private fun setBeginTime(year: Int, month: Int, day: Int, hour: Int, minute: Int) {
        beginYear = year
        beginMonth = month
        beginDay = day
        beginHour = hour
        beginMinute = minute
        requireView().findViewById<TextView>(R.id.add_schedule_begin_time_date).text =
            formatDateTime(year, month, day, hour, minute)
    }

    private fun setupEndTimeClick() {
        val v = requireView().findViewById<TextView>(R.id.add_schedule_end_time_date)
        v.extClick { showEndTimePicker() }
    }

    private fun showEndTimePicker() {
        timeDialog = BeginEndDateDialog(
            requireContext(), 2,
            beginYear, beginMonth, beginDay, beginHour, beginMinute,
            endYear, endMonth, endDay, endHour, endMinute
        )
        timeDialog?.setCallback(object : BeginEndDateDialog.OnDateSetListener {
            override fun onDateSelected(
                isChecked: Boolean, year: Int, month: Int, day: Int,
                hour: Int, minute: Int, isReset: Boolean
            ) {
                // Unchecking the end option clears the end time instead of storing the picked
                // values.
                if (isChecked) setEndTime(year, month, day, hour, minute) else resetEndTime()
            }
        })
        timeDialog?.show()
    }

    /**
     * Zeroing every end field makes hasEndTime false and makes fillSchedule store zeros for the
     * end.
     */
    private fun resetEndTime() {
        endMinute = 0
        endHour = 0
        endDay = 0
        endMonth = 0
        endYear = 0
        requireView().findViewById<TextView>(R.id.add_schedule_end_time_date).text = ""
    }

    /**
     * The end time counts as set when the end date fields are positive; resetEndTime zeroes them
     * all.
     */
    private fun hasEndTime() =
        endYear > 0 && endMonth > 0 && endDay > 0

    private fun setEndTime(year: Int, month: Int, day: Int, hour: Int, minute: Int) {
        endYear = year
        endMonth = month
        endDay = day
        endHour = hour
        endMinute = minute
        requireView().findViewById<TextView>(R.id.add_schedule_end_time_date).text =
            formatDateTime(year, month, day, hour, minute)
    }

    private fun setupRemindClick() {
        val v = requireView().findViewById<TextView>(R.id.add_schedule_remind)
        // The current list is handed over; the edited one comes back through onSettingResult under
        // REQUEST_REMIND_SETTING.
        v.extClick {
            ReminderSettingActivity.start(requireActivity(), REQUEST_REMIND_SETTING, remindList)
        }
    }

    private fun setupRepeatClick() {
        val v = requireView().findViewById<TextView>(R.id.add_schedule_repeat)
        v.extClick {
            // The begin date is passed along with the current choice so the repeat screen can base
            // its options on it.
            RepeatSettingActivity.start(
                requireActivity(), REQUEST_REPEAT_SETTING,
                repeatSetting, beginYear, beginMonth, beginDay
            )
        }
    }

    private fun setupTypeClick() {
        val v = requireView().findViewById<TextView>(R.id.add_schedule_type)
        v.extClick {
            CategorySettingActivity.start(
                requireActivity(), REQUEST_CATEGORY_SETTING,
                categoryId, categoryString
            )
        }
    }

    private fun setupRemarksClick() {
        val v = requireView().findViewById<TextView>(R.id.add_schedule_remarks)
        v.extClick {
            RemarksSettingActivity.start(requireActivity(), REQUEST_REMARKS_SETTING, remarksString)
        }
    }

    /**
     * Rebuilds the repeat label and repeatDays from the setting and the begin date; codes outside
     * 0 to 6 leave the label untouched and the mask at 0.
     */
    @SuppressLint("SetTextI18n")
    private fun updateRepeatText(setting: Int) {
        // Only a daily or weekly repeat keeps a weekday mask.
        repeatDays = 0
        when (setting) {
            0 -> {
                requireView().findViewById<TextView>(R.id.add_schedule_repeat).text = "不重复"
            }
            1 -> {
                // all seven weekday bits set
                repeatDays = AlarmHelper.EVERYDAY_BIT
                requireView().findViewById<TextView>(R.id.add_schedule_repeat).text = "每天"
            }
            2 -> {
                // Weekly repeat takes the weekday of the begin date, so a new begin time also
                // moves the bit; a weekday name not matched gives 0.
                val weekDay = DateFormatter.getWeekDay(beginYear, beginMonth, beginDay)
                repeatDays = repeatToWeekFlag(weekDay)
                requireView().findViewById<TextView>(R.id.add_schedule_repeat).text = "每$weekDay"
            }
            3 -> {
                // Monthly uses only the begin day, so day 31 shows that number whatever the month.
                val s = StringBuilder("每月").append(beginDay).append('日').toString()
                requireView().findViewById<TextView>(R.id.add_schedule_repeat).text = s
            }
            4 -> {
                val s = StringBuilder("每年").let { sb ->
                    sb.append(beginMonth).append('月')
                    sb.append(beginDay).append('日').toString()
                }
                requireView().findViewById<TextView>(R.id.add_schedule_repeat).text = s
            }
            5 -> {
                // Lunar labels use the first two elements of the array LunarConverter returns for
                // the solar begin date: monthly shows only the second, yearly both.
                val lunar = LunarConverter.solarToLunar(beginYear, beginMonth, beginDay)
                val s = StringBuilder("农历每月")
                    .append(lunar[1])
                    .append('号')
                    .toString()
                requireView().findViewById<TextView>(R.id.add_schedule_repeat).text = s
            }
            6 -> {
                val lunar = LunarConverter.solarToLunar(beginYear, beginMonth, beginDay)
                val s = StringBuilder("农历每年").apply {
                    append(lunar[0])
                    append(lunar[1])
                    append('号')
                }.toString()
                requireView().findViewById<TextView>(R.id.add_schedule_repeat).text = s
            }
        }
    }

    /**
     * Created once in initView before any refreshRemindView, so showMultipleReminds finds a
     * non-null adapter.
     */
    private fun setupRecycler() {
        requireView().findViewById<RecyclerView>(R.id.rcv_add_schedule).apply {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        }
        remindAdapter = RemindAdapter()
        requireView().findViewById<RecyclerView>(R.id.rcv_add_schedule).adapter = remindAdapter
    }

    @SuppressLint("SetTextI18n")
    private fun refreshRemindView() {
        // Picks the reminder display by list size: nothing, a single summary line, or the full
        // list in the RecyclerView.
        when {
            remindList.isEmpty() -> showNoRemind()
            remindList.size == 1 -> showSingleRemind()
            else -> showMultipleReminds()
        }
    }

    private fun showNoRemind() {
        requireView().findViewById<RecyclerView>(R.id.rcv_add_schedule).visibility = View.GONE
        requireView().findViewById<View>(R.id.add_schedule_remind_view1)
            .setBackgroundColor(requireActivity().resources.getColor(R.color.color_f5f5f5, null))
        requireView().findViewById<TextView>(R.id.add_schedule_remind_title).text = "提醒"
        requireView().findViewById<TextView>(R.id.add_schedule_remind).text = "不提醒"
    }

    private fun showSingleRemind() {
        requireView().findViewById<RecyclerView>(R.id.rcv_add_schedule).visibility = View.GONE
        requireView().findViewById<View>(R.id.add_schedule_remind_view1)
            .setBackgroundColor(requireActivity().resources.getColor(R.color.color_f5f5f5, null))
        val remind = remindList[0]
        // Types 3 to 8 are fixed offsets and 9 a custom one; type 1 falls back to the empty
        // display, and any other type leaves title and time as they were.
        when (remind.type) {
            1 -> showNoRemind()
            2 -> showExactRemind()
            in 3..8 -> updateRemindText(remind.type)
            9 -> updateCustomRemindText(remind)
        }
    }

    private fun showExactRemind() {
        requireView().findViewById<TextView>(R.id.add_schedule_remind_title).text = "正点提醒"
        requireView().findViewById<TextView>(R.id.add_schedule_remind).text =
            formatDateTime(beginYear, beginMonth, beginDay, beginHour, beginMinute)
    }

    private fun updateCustomRemindText(remind: RemindBean) {
        // custom type: 1 = minutes, 2 = hours, 3 = days
        val minutes = when (remind.customType) {
            1 -> remind.data
            2 -> remind.data * 60
            3 -> remind.data * 24 * 60
            else -> 0
        }
        val text = when (remind.customType) {
            1 -> "${remind.data}分钟前提醒"
            2 -> "${remind.data}小时前提醒"
            3 -> "${remind.data}天前提醒"
            else -> ""
        }
        requireView().findViewById<TextView>(R.id.add_schedule_remind_title).text = text
        requireView().findViewById<TextView>(R.id.add_schedule_remind).text = formatRemindTime(minutes)
    }

    private fun updateRemindText(type: Int) {
        // Preset offsets in minutes: type 6 gives 60, so the row shows the begin time one hour
        // earlier; type 8 gives 4320, three days.
        val minutes = when (type) {
            3 -> 5
            4 -> 10
            5 -> 30
            6 -> 60
            7 -> 24 * 60
            8 -> 3 * 24 * 60
            else -> 0
        }
        val text = when (type) {
            3 -> "5分钟前提醒"
            4 -> "10分钟前提醒"
            5 -> "30分钟前提醒"
            6 -> "1小时前提醒"
            7 -> "1天前提醒"
            8 -> "3天前提醒"
            else -> ""
        }
        requireView().findViewById<TextView>(R.id.add_schedule_remind_title).text = text
        requireView().findViewById<TextView>(R.id.add_schedule_remind).text = formatRemindTime(minutes)
    }

    private fun showMultipleReminds() {
        // With several reminders the list is shown on a white background, the summary line shows
        // the count, and the adapter gets the begin time to work out each entry's time.
        requireView().findViewById<RecyclerView>(R.id.rcv_add_schedule).visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.add_schedule_remind_view1)
            .setBackgroundColor(requireActivity().resources.getColor(R.color.color_ffffff, null))
        requireView().findViewById<TextView>(R.id.add_schedule_remind_title).text = "提醒次数"
        requireView().findViewById<TextView>(R.id.add_schedule_remind).text =
            "${remindList.size}次"
        remindAdapter?.setDateTime(beginYear, beginMonth, beginDay, beginHour, beginMinute)
        remindAdapter?.setRemindList(remindList)
    }

    // returns the begin time moved back by the given number of minutes
    private fun formatRemindTime(minutes: Int): String {
        // The begin time is rebuilt as unpadded text for DateFormatter to parse; the offset is
        // minutes times 60, so a 30-minute reminder passes -1800.
        val time = DateFormatter.getDateWithOffset(
            "$beginYear-$beginMonth-$beginDay $beginHour:$beginMinute",
            -(minutes * 60)
        )
        // The shared calendar field is reused on every call; Calendar.MONTH is zero-based, hence
        // the +1 to match the rest of the fragment.
        calendar.time = time
        return formatDateTime(
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH) + 1,
            calendar.get(Calendar.DAY_OF_MONTH),
            calendar.get(Calendar.HOUR_OF_DAY),
            calendar.get(Calendar.MINUTE)
        )
    }

    /**
     * Pads only the minute: minute 7 prints as 07 while month, day and hour stay unpadded, with
     * two spaces between date and time.
     */
    private val timeFormat = DecimalFormat("00")
    private val calendar = Calendar.getInstance()

    private fun formatDateTime(year: Int, month: Int, day: Int, hour: Int, minute: Int): String {
        return "$year-$month-$day  $hour:${timeFormat.format(minute.toLong())}"
    }

    /**
     * Registration here pairs with unregister in onDestroy; setupRecycler has to precede the
     * branch because both branches redraw reminders.
     */
    override fun initView() {
        EventBus.getDefault().register(this)
        setupListeners()
        setupClicks()
        setupRecycler()
        // Id 0 marks a memo that has not been saved yet.
        if (schedule.getId() == 0) {
            initNewSchedule()
        } else {
            bindSchedule()
        }
    }

    private fun initNewSchedule() {
        // New ids are 1 for an empty store, otherwise one past the last saved alarm id.
        // fillSchedule writes the id back through saveAlarmId, so the next new schedule gets the
        // following number.
        val nextId = if (ScheduleStore.getScheduleList().isEmpty()) 1
        else AlarmHelper.getAlarmId() + 1
        scheduleId = nextId
        // A new schedule starts at the current local time with no end time.
        val cal = Calendar.getInstance()
        beginYear = cal.get(Calendar.YEAR)
        beginMonth = cal.get(Calendar.MONTH) + 1
        beginDay = cal.get(Calendar.DAY_OF_MONTH)
        beginHour = cal.get(Calendar.HOUR_OF_DAY)
        beginMinute = cal.get(Calendar.MINUTE)
        requireView().findViewById<TextView>(R.id.add_schedule_begin_time_date).text =
            formatDateTime(beginYear, beginMonth, beginDay, beginHour, beginMinute)
        // One default entry means a new schedule starts with a reminder, and refreshRemindView
        // takes the single-entry path.
        val defaultRemind = RemindBean(2, 0, 0, 4, null)
        remindList.add(defaultRemind)
        refreshRemindView()
    }

    /**
     * Times load before refreshViews because the reminder rows and repeat label read the begin
     * fields.
     */
    private fun bindSchedule() {
        scheduleId = schedule.getId()
        requireView().findViewById<EditText>(R.id.add_schedule_edit).setText(schedule.getContent())
        loadScheduleTimes()
        loadScheduleFields()
        refreshViews()
    }

    private fun loadScheduleTimes() {
        beginYear = schedule.getBeginYear()
        beginMonth = schedule.getBeginMonth()
        beginDay = schedule.getBeginDay()
        beginHour = schedule.getBeginHour()
        beginMinute = schedule.getBeginMinute()
        endYear = schedule.getEndYear()
        endMonth = schedule.getEndMonth()
        endDay = schedule.getEnDay()
        endHour = schedule.getEndHour()
        endMinute = schedule.getEndMinute()
        requireView().findViewById<TextView>(R.id.add_schedule_begin_time_date).text =
            formatDateTime(beginYear, beginMonth, beginDay, beginHour, beginMinute)
        // Without an end time the end row keeps its text from the layout.
        if (hasEndTime()) {
            requireView().findViewById<TextView>(R.id.add_schedule_end_time_date).text =
                formatDateTime(endYear, endMonth, endDay, endHour, endMinute)
        }
    }

    private fun loadScheduleFields() {
        // A memo without a reminder list gets an empty one and shows the no-reminder state.
        remindList = schedule.getRemindList() ?: mutableListOf()
        repeatSetting = schedule.getRepeatSetting()
        categoryId = schedule.getCategoryId()
        categoryString = schedule.getCategoryString()
        remarksString = schedule.getRemarksString()
    }

    private fun refreshViews() {
        // An empty stored category name shows a placeholder label, while categoryString itself
        // stays empty.
        requireView().findViewById<TextView>(R.id.add_schedule_type).text =
            if (categoryString.isNullOrEmpty()) "未分类" else categoryString
        requireView().findViewById<TextView>(R.id.add_schedule_remarks).text = remarksString
        refreshRemindView()
        updateRepeatText(repeatSetting)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled setting screen leaves all state unchanged.
        if (resultCode != Activity.RESULT_OK) return
        onSettingResult(requestCode, data)
    }

    private fun onSettingResult(requestCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_REMIND_SETTING -> {
                // Anything but an ArrayList under that key, a missing extra included, clears the
                // reminders.
                @Suppress("UNCHECKED_CAST")
                remindList = data?.getSerializableExtra("remindSettingList")
                    ?.takeIf { it is ArrayList<*> }
                    ?.let { it as ArrayList<RemindBean> }
                    ?: mutableListOf()
                refreshRemindView()
            }
            REQUEST_REPEAT_SETTING -> {
                // A missing extra falls back to 0, the no-repeat code; label and mask are rebuilt
                // at once.
                repeatSetting = data?.getIntExtra("repeatSettingState", 0) ?: 0
                updateRepeatText(repeatSetting)
            }
            REQUEST_CATEGORY_SETTING -> {
                // Missing extras give id 0 and an empty name, and the row shows that name directly
                // without the placeholder.
                categoryId = data?.getIntExtra("categoryId", 0) ?: 0
                categoryString = data?.getStringExtra("categoryString") ?: ""
                requireView().findViewById<TextView>(R.id.add_schedule_type).text = categoryString
            }
            REQUEST_REMARKS_SETTING -> {
                remarksString = data?.getStringExtra("remarkString") ?: ""
                requireView().findViewById<TextView>(R.id.add_schedule_remarks).text = remarksString
            }
        }
    }

    /**
     * Called by the host to save; content that is empty after trimming stops with a toast and
     * nothing is stored.
     */
    fun saveSchedule() {
        // Trimming also removes surrounding whitespace such as newlines, which the watcher does
        // not strip.
        val content = requireView().findViewById<EditText>(R.id.add_schedule_edit).text.toString().trim()
        if (TextUtils.isEmpty(content)) {
            requireActivity().showShortToast("内容不能为空")
            return
        }
        // updateRepeatText leaves repeatDays at 0 for no-repeat, monthly, yearly and lunar
        // settings, so those take this branch. Only the time of day is compared: a 9:30 begin is
        // 570 minutes.
        if (repeatDays <= 0) {
            // no weekday repeat: -1 when the begin time is later than now, else -2
            repeatDays = if (beginTimeInMinutes > AlarmHelper.getCurrentMinutes()) AlarmHelper.TODAY_BIT else AlarmHelper.TOMORROW_BIT
        }
        // The fields are written into the same Memo object passed to setSchedule before it is
        // stored.
        fillSchedule(content)
        ScheduleStore.saveSchedule(schedule)
        // Subscribers on the default EventBus learn of the save through this string event before
        // the activity closes.
        EventBus.getDefault().post("addSchedule")
        requireActivity().finish()
    }

    // weekday name to its bit in the repeat days mask
    private fun repeatToWeekFlag(day: String): Int = when (day) {
        "周日" -> AlarmHelper.SUNDAY_BIT
        "周一" -> AlarmHelper.MONDAY_BIT
        "周二" -> AlarmHelper.TUESDAY_BIT
        "周三" -> AlarmHelper.WEDNESDAY_BIT
        "周四" -> AlarmHelper.THURSDAY_BIT
        "周五" -> AlarmHelper.FRIDAY_BIT
        "周六" -> AlarmHelper.SATURDAY_BIT
        else -> 0
    }

    /**
     * Minutes since midnight, for example 9:30 gives 570; used for the stored time and for the
     * today-or-tomorrow choice.
     */
    private val beginTimeInMinutes get() = beginHour * 60 + beginMinute

    /**
     * Writes every piece of fragment state into the memo, including zero end values when no end
     * time is set.
     */
    private fun fillSchedule(content: String) {
        // Recording this id as the latest one is what initNewSchedule adds 1 to; an edited older
        // schedule does not move it back.
        if (scheduleId > AlarmHelper.getAlarmId()) AlarmHelper.saveAlarmId(scheduleId)
        schedule.setId(scheduleId)
        schedule.setContent(content)
        // Display date built from the begin date with year, month and day characters.
        schedule.setDate("${beginYear}年${beginMonth}月${beginDay}日")
        schedule.setTimeInMinutes(beginTimeInMinutes)
        schedule.setDays(repeatDays)
        schedule.setBeginYear(beginYear)
        schedule.setBeginMonth(beginMonth)
        schedule.setBeginDay(beginDay)
        schedule.setBeginHour(beginHour)
        schedule.setBeginMinute(beginMinute)
        schedule.setEndYear(endYear)
        schedule.setEndMonth(endMonth)
        schedule.setEnDay(endDay)
        schedule.setEndHour(endHour)
        schedule.setEndMinute(endMinute)
        schedule.setRemindList(remindList)
        schedule.setRepeatSetting(repeatSetting)
        schedule.setCategoryId(categoryId)
        schedule.setCategoryString(categoryString)
        schedule.setRemarksString(remarksString)
    }

    /**
     * Must be called before the view is created, since initView chooses between new and edit from
     * this memo's id.
     */
    fun setSchedule(schedule: Memo) {
        this.schedule = schedule
    }

    /**
     * Unregisters from EventBus and dismisses any open picker so neither outlives the fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        timeDialog?.dismiss()
        timeDialog = null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCategoryEvent(event: CategoryBean) {
        // The name changes only when the event concerns the category currently picked; it is read
        // again from the store by id, so the saved memo carries the new name too.
        if (event.getId() == categoryId) {
            // If the store has no category with that id, the current name is kept.
            categoryString = ScheduleStore.getCategoryById(event.getId())?.getData() ?: categoryString
            requireView().findViewById<TextView>(R.id.add_schedule_type).text = categoryString
        }
    }
}
