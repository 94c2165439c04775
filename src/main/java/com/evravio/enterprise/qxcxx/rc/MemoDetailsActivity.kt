/*
 * Shows one saved memo read-only and lets the user mark it, delete it or open it for editing.
 * initData first resolves the memo, either from ScheduleStore by the id in the intent or from the
 * companion slot that start() filled. It then wires the views and copies the memo's fields into
 * private fields, from which every display method builds its text. The tip switch flips
 * schedule.iSign and persists it through ScheduleStore.updateSchedule, going through
 * MemoRepeatDialog when the memo repeats. Both dialogs are kept in fields so onDestroy can dismiss
 * them.
 */
package com.evravio.enterprise.qxcxx.rc

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.evravio.enterprise.qxcxx.R
import com.evravio.enterprise.qxcxx.base.BaseActivity
import com.evravio.enterprise.qxcxx.rc.bean.Memo
import com.evravio.enterprise.qxcxx.rc.bean.RemindBean
import com.evravio.enterprise.qxcxx.rc.dialog.MemoDeleteDialog
import com.evravio.enterprise.qxcxx.rc.dialog.MemoRepeatDialog
import java.text.DecimalFormat
import java.util.Calendar
import unnamed.AlarmHelper
import unnamed.DateFormatter
import unnamed.LunarConverter
import unnamed.ScheduleStore
import unnamed.extClick

class MemoDetailsActivity : BaseActivity() {

    //重复状态 0不重复，1每天，2每周，3每月，4每年，5农历每月，6农历每年
    private var repeatState = 0

    /**
     * Begin and end date fields are copied from schedule in loadDateTimeData; endDay comes from
     * enDay, and an end year, month or day of zero or less hides the end line.
     */
    private var endMonth = 0
    private var endYear = 0
    private var beginMonth = 0
    private var beginYear: Int = 0
    private var endHour = 0
    private var beginDay = 0
    private var endDay = 0
    private var scheduleDeleteDialog: MemoDeleteDialog? = null
    private var scheduleRepeatDialog: MemoRepeatDialog? = null
    private var endMinute = 0//结束分
    private var beginHour = 0 //开始时
    /**
     * Decides whether switch clicks go through MemoRepeatDialog, and is passed to
     * MemoDeleteDialog.
     */
    private var isRepeat = false //是否重复
    private var beginMinute = 0
    /**
     * Replaced by schedule.remindList on load, with null turned into an empty list; only the first
     * entry is ever shown.
     */
    private var remindList : MutableList< RemindBean> = mutableListOf() //提醒
    private var remarkString = ""//备注
    private var categoryState = -1 //分类
    //数字format
    private val decimalFormat = DecimalFormat("00")
    /**
     * Reused by calculateRemindTime to split an offset date back into fields.
     */
    private val calendar = Calendar.getInstance()

    companion object {
        // Shared static slot that start() fills before launching; start() also puts the memo's id
        // in the intent, so a screen recreated with the process reads the memo again from the store.
        lateinit var schedule: Memo

        fun start(activity: Context, schedule: Memo) {
            MemoDetailsActivity.schedule = schedule
            activity.startActivity(Intent(activity, MemoDetailsActivity::class.java).putExtra(AlarmHelper.SCHEDULE_ID, schedule.id))
        }
    }


    override fun setContentLayout(): Int = R.layout.activity_schedule_details

    override fun initData() {
        if (intent.hasExtra(AlarmHelper.SCHEDULE_ID)) {
            // An id missing from the store ends the activity before any view is touched; `return
            // finish()` works because both return Unit. Without the extra, the companion slot must
            // already be set, or reading the lateinit property throws.
            schedule = ScheduleStore.INSTANCE.getScheduleById(intent.getIntExtra(AlarmHelper.SCHEDULE_ID, 0)) ?: return finish()
        }
        // Order matters: every later step reads schedule, and loadScheduleData needs the views the
        // earlier steps prepare.
        setupTopBar()
        setupClickListeners()
        loadScheduleData()
    }

    private fun setupTopBar() {
        val topLayout = findViewById<RelativeLayout>(R.id.schedule_details_rl_top)
        initTopBar(topLayout, true)

        findViewById<TextView>(R.id.schedule_details_tv_title).text = "日程详情"
        findViewById<TextView>(R.id.schedule_details_tv_right_title).text = " 编辑 "
        findViewById<TextView>(R.id.schedule_details_tv_right_title)
            .setTextColor(resources.getColor(R.color.colorAccent, null))
    }

    private fun setupClickListeners() {
        findViewById<ImageView>(R.id.schedule_details_iv_back)
            .setOnClickListener { finish() }
        findViewById<TextView>(R.id.schedule_details_tv_right_title).extClick { editSchedule() }
        findViewById<TextView>(R.id.schedule_details_delete).extClick { showDeleteDialog() }
        // The switch image and its label share one handler, so either tap has the same effect.
        findViewById<ImageView>(R.id.schedule_details_tip_switch).extClick { handleTipSwitchClick() }
        findViewById<TextView>(R.id.schedule_details_switch_tip).extClick { handleTipSwitchClick() }
    }

    private fun loadScheduleData() {
        findViewById<TextView>(R.id.schedule_details_name).text = schedule.content
        // Any repeatSetting above zero counts as repeating, which changes how the switch and the
        // delete dialog behave.
        isRepeat = schedule.repeatSetting > 0

        loadDateTimeData()
        // The switch's selected state mirrors iSign and is kept in step by every handler below.
        findViewById<ImageView>(R.id.schedule_details_tip_switch).isSelected = schedule.iSign
    }

    private fun loadDateTimeData() {
        beginYear = schedule.beginYear
        beginMonth = schedule.beginMonth
        beginDay = schedule.beginDay
        beginHour = schedule.beginHour
        beginMinute = schedule.beginMinute
        endYear = schedule.endYear
        endMonth = schedule.endMonth
        endDay = schedule.enDay
        endHour = schedule.endHour
        endMinute = schedule.endMinute
        // Defaulting to an empty list makes updateRemindDisplay show the "不提醒" state instead of
        // failing on null.
        remindList = schedule.remindList ?: mutableListOf()
        repeatState = schedule.repeatSetting
        categoryState = schedule.categoryId
        remarkString = schedule.remarksString

        updateTimeDisplay()
        updateRemindDisplay()
        updateRepeatDisplay()
        updateCategoryDisplay()
    }

    private fun updateCategoryDisplay() {
        if (TextUtils.isEmpty(schedule.categoryString)) {
            findViewById<TextView>(R.id.schedule_details_category_tip).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.schedule_details_category_tip).visibility = View.VISIBLE
            findViewById<TextView>(R.id.schedule_details_category_tip).text = schedule.categoryString
        }
    }

    @SuppressLint("SetTextI18n")
    private fun updateTimeDisplay() {
        val startTime = formatStartTime()
        val endTime = formatEndTime()
        // With a valid end date the start and end lines are joined by a newline; otherwise only
        // the start line is shown.
        findViewById<TextView>(R.id.schedule_details_time).text =
            if (isValidEndTime()) "$startTime\n$endTime" else startTime
    }

    @SuppressLint("SetTextI18n")
    private fun updateRemindDisplay() {
        if (remindList.isEmpty()) {
            showNoRemindState()
        } else if (remindList.size >= 1) {
            showSingleRemindState()
        }
    }

    private fun showNoRemindState() {
        findViewById<TextView>(R.id.schedule_details_remind_tip).text = "提醒"
        findViewById<TextView>(R.id.schedule_details_remind_time).text = "不提醒"
    }

    private fun showSingleRemindState() {
        val remindBean = remindList[0]
        // Type 1 displays like an empty list; a type outside 1..9 leaves both views with whatever
        // text they already hold.
        when (remindBean.type) {
            1 -> showNoRemindState()
            2 -> showOnTimeRemind()
            in 3..8 -> showPreRemind(remindBean.type)
            9 -> showCustomRemind(remindBean)
        }
    }


    private fun showOnTimeRemind() {
        findViewById<TextView>(R.id.schedule_details_remind_tip).text = "正点提醒"
        findViewById<TextView>(R.id.schedule_details_remind_time).text =
            formatDateTime(beginYear, beginMonth, beginDay, beginHour, beginMinute)
    }

    private fun showPreRemind(remindType: Int) {
        // Preset types map to minutes before the start: for example, type 5 gives 30, so a 9:10
        // start shows a reminder at 8:40; 1440 is one day and 4320 three days.
        val minutes = when (remindType) {
            3 -> 5
            4 -> 10
            5 -> 30
            6 -> 60
            7 -> 1440
            8 -> 4320
            else -> 0
        }
        val remindText = when (remindType) {
            3 -> "5分钟前提醒"
            4 -> "10分钟前提醒"
            5 -> "30分钟前提醒"
            6 -> "1小时前提醒"
            7 -> "1天前提醒"
            8 -> "3天前提醒"
            else -> ""
        }

        findViewById<TextView>(R.id.schedule_details_remind_tip).text = remindText
        findViewById<TextView>(R.id.schedule_details_remind_time).text =
            calculateRemindTime(minutes)
    }


    private fun showCustomRemind(remindBean: RemindBean) {
        // customType picks the unit for data: data 2 with customType 2 gives 120 minutes and the
        // label "2小时前提醒". Any other customType gives offset 0, so the start time is shown with an
        // empty label.
        val (minutes, text) = when (remindBean.customType) {
            1 -> remindBean.data to "${remindBean.data}分钟前提醒"
            2 -> remindBean.data * 60 to "${remindBean.data}小时前提醒"
            3 -> remindBean.data * 60 * 24 to "${remindBean.data}天前提醒"
            else -> 0 to ""
        }

        findViewById<TextView>(R.id.schedule_details_remind_tip).text = text
        findViewById<TextView>(R.id.schedule_details_remind_time).text =
            calculateRemindTime(minutes)
    }


    private fun updateRepeatDisplay() {
        // Values match the field comment above; case 2 names the weekday of the begin date. Cases
        // 5 and 6 build their text from elements 1, and 0 plus 1, of LunarConverter's result for
        // the begin date.
        val repeatText = when (repeatState) {
            1 -> "每天"
            2 -> "每${DateFormatter.getWeekDay(beginYear, beginMonth, beginDay)}"
            3 -> "每月${beginDay}日"
            4 -> "每年${beginMonth}月${beginDay}日"
            5 -> LunarConverter.solarToLunar(
                beginYear,
                beginMonth,
                beginDay
            ).let { date ->
                StringBuilder("农历每月")
                    .append(date[1])
                    .append('号')
                    .toString() }
            6 -> LunarConverter.solarToLunar(
                beginYear,
                beginMonth,
                beginDay).let { date ->
                StringBuilder("农历每年")
                    .append(date[0])
                    .append(date[1])
                    .append('号')
                    .toString() }
            else -> "不重复"
        }

        findViewById<TextView>(R.id.schedule_details_repeat_tip).text = repeatText
    }

    private fun handleTipSwitchClick() {
        // For a repeating memo, the current switch state is passed to the dialog as isFinished,
        // and the dialog's choice sets the new value.
        if (isRepeat) {
            showRepeatDialog(findViewById<ImageView>(R.id.schedule_details_tip_switch).isSelected)
        } else {
            toggleScheduleStatus()
        }
    }

    private fun showRepeatDialog(isFinished: Boolean) {
        scheduleRepeatDialog = MemoRepeatDialog(this, isFinished).apply {
            setOnDialogClicksListener(object : MemoRepeatDialog.OnDialogClicksListener {
                // Reverse stores the opposite of isFinished and keep stores it unchanged. Both
                // update the view, the model and the store together.
                override fun onReverseClick(isFinished: Boolean) {
                    this@MemoDetailsActivity.findViewById<ImageView>(R.id.schedule_details_tip_switch).isSelected = !isFinished
                    schedule.iSign = !isFinished
                    ScheduleStore.updateSchedule(schedule)
                }

                override fun onKeepClick(isFinished: Boolean) {
                    this@MemoDetailsActivity.findViewById<ImageView>(R.id.schedule_details_tip_switch).isSelected = isFinished
                    schedule.iSign = isFinished
                    ScheduleStore.updateSchedule(schedule)

                }
            })
        }
        scheduleRepeatDialog?.show()
    }

    private fun showDeleteDialog() {
        scheduleDeleteDialog = MemoDeleteDialog(this, isRepeat).apply {
            setOnDialogClicksListener(object : MemoDeleteDialog.OnDialogClicksListener {
                override fun onDeleteClick() {
                    // The memo is removed from the store before the screen closes, so nothing on
                    // this screen reads it afterwards.
                    ScheduleStore.deleteSchedule(schedule)
                    this@MemoDetailsActivity.finish()
                }
            })
        }
        scheduleDeleteDialog?.show()
    }

    private fun toggleScheduleStatus() {
        val iv = findViewById<ImageView>(R.id.schedule_details_tip_switch)
        // The view takes the flipped value before the model flips, so both end equal; the store is
        // then written with the new value.
        iv.isSelected = !schedule.iSign
        schedule.iSign = !schedule.iSign
        ScheduleStore.updateSchedule(schedule)
    }

    private fun editSchedule() {
        // The 0 and the memo go to AddMemoActivity. Closing this screen means going back does not
        // show the fields copied before the edit.
        AddMemoActivity.start(this, 0, schedule)
        finish()
    }

    /**
     * The end line is shown only when the end date fields are positive.
     */
    private fun isValidEndTime(): Boolean =
        endYear > 0 && endMonth > 0 && endDay > 0

    private fun formatStartTime(): String =
        "$beginYear-$beginMonth-$beginDay ${DateFormatter.getWeekDay(beginYear, beginMonth, beginDay)}  $beginHour:${decimalFormat.format(beginMinute)}开始"

    private fun formatEndTime(): String =
        "$endYear-$endMonth-$endDay ${DateFormatter.getWeekDay(endYear, endMonth, endDay)}  $endHour:${decimalFormat.format(endMinute)}结束"

    private fun formatDateTime(
        year: Int,
        month: Int,
        day: Int,
        hour: Int,
        minute: Int
    ): String = "$year-$month-$day  $hour:${decimalFormat.format(minute)}"

    private fun calculateRemindTime(minutes: Int): String {
        // offset is given in seconds
        val date = DateFormatter.getDateWithOffset("$beginYear-$beginMonth-$beginDay $beginHour:$beginMinute", -(minutes * 60))
        calendar.time = date
        // Calendar.MONTH counts from zero, hence the +1 to match how the begin month is printed.
        return formatDateTime(
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH) + 1,
            calendar.get(Calendar.DAY_OF_MONTH),
            calendar.get(Calendar.HOUR_OF_DAY),
            calendar.get(Calendar.MINUTE)
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dialogs still showing are dismissed and their references dropped along with the
        // activity.
        scheduleDeleteDialog?.dismiss()
        scheduleRepeatDialog?.dismiss()
        scheduleDeleteDialog = null
        scheduleRepeatDialog = null
    }


}
