/*
 * Schedules exact alarm-clock broadcasts for memos through AlarmManager and holds the shared
 * constants for weekday masks, intent extras, notification ids and durations. scheduleNextAlarm is
 * the entry point: it works in minutes counted from local midnight (via getCurrentMinutes), turns
 * the result into seconds and hands it to setAlarm. setAlarm pairs a broadcast PendingIntent keyed
 * by the memo id with the activity PendingIntent from createOpenTabIntent. Weekdays are a
 * seven-bit mask with Monday in the lowest bit. newEmptyMemo builds a blank memo dated today.
 */
package unnamed

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.core.app.AlarmManagerCompat

import com.evravio.enterprise.qxcxx.activity.MainActivity
import com.evravio.enterprise.qxcxx.app.MyApplication
import com.evravio.enterprise.qxcxx.rc.AlarmReceiver
import com.evravio.enterprise.qxcxx.rc.bean.Memo
import com.evravio.enterprise.qxcxx.rc.bean.RemindBean

import java.util.Calendar
import java.util.Date

import kotlin.math.pow

object AlarmHelper {
    /**
     * Equals 127, which sets all seven weekday bits from MONDAY_BIT to SUNDAY_BIT.
     */
    const val EVERYDAY_BIT = (1 shl 7) - 1
    /**
     * Negative sentinels that cannot equal any weekday mask; scheduleNextAlarm checks for them
     * before it reads days as bits.
     */
    const val TOMORROW_BIT = -2
    const val TODAY_BIT = -1
    const val ALARM_ID = "alarm_id"
    const val SCHEDULE_ID = "schedule_id"
    const val BIRTHDAY_ID = "birthday_id"
    const val COMMEMORATION_DAY_ID = "commemoration_day_id"
    const val BIRTHDAY_STATE = "birthday_state"
    const val COMMEMORATION_DAY_STATE = "commemoration_day_state"
    /**
     * The three notification ids are consecutive: 9998, 9999 and 10000.
     */
    const val ALARM_NOTIF_ID = 9998
    const val TIMER_NOTIF_ID = ALARM_NOTIF_ID + 1
    const val TIMER_RUNNING_NOTIF_ID = TIMER_NOTIF_ID + 1
    const val MINUTE_SECONDS = 60
    const val HOUR_SECONDS = MINUTE_SECONDS * 60
    const val DAY_SECONDS = 24 * HOUR_SECONDS
    const val WEEK_SECONDS = 7 * DAY_SECONDS
    /**
     * Month and year are fixed at 30 and 365 days.
     */
    const val MONTH_SECONDS = 30 * DAY_SECONDS
    const val YEAR_SECONDS = 365 * DAY_SECONDS
    const val HOUR_MINUTES = 60
    const val DAY_MINUTES = 24 * HOUR_MINUTES
    const val WEEK_MINUTES = 7 * DAY_MINUTES
    const val MONTH_MINUTES = 30 * DAY_MINUTES
    const val YEAR_MINUTES = 365 * DAY_MINUTES


    /* bit position for each week-day
    * e.g.: everyday = 0b01111111;
    * e.g.: every week-day = 0b00011111;
    * e.g.: sunday = 0b0100 0000;
    * e.g.: thursday = 0b0000 1000;
    * */
    const val MONDAY_BIT = 1 shl 0
    const val TUESDAY_BIT = 1 shl 1
    const val WEDNESDAY_BIT = 1 shl 2
    const val THURSDAY_BIT = 1 shl 3
    const val FRIDAY_BIT = 1 shl 4
    const val SATURDAY_BIT = 1 shl 5
    const val SUNDAY_BIT = 1 shl 6

    /**
     * Index 0 is Monday, and weekNames holds the labels in the same order.
     */
    val weekBits = arrayListOf<Int>(
        MONDAY_BIT,
        TUESDAY_BIT,
        WEDNESDAY_BIT,
        THURSDAY_BIT,
        FRIDAY_BIT,
        SATURDAY_BIT,
        SUNDAY_BIT
    )
    val weekNames = arrayListOf("周一", "周二", "周三", "周四", "周五", "周六", "周日")
    const val OPEN_ALARMS_TAB_INTENT_ID = 9996
    const val TAB_ALARM = 1
    const val TAB_TIMER = 4
    const val OPEN_TAB = "open_tab"

    /**
     * Using the memo id as the request code with FLAG_UPDATE_CURRENT yields one PendingIntent per
     * memo. Building it again for the same id updates the extras of the existing intent instead of
     * adding a second one.
     */
    private fun buildAlarmIntent(schedule: Memo): PendingIntent {
        val alarmIntent = Intent(MyApplication.getContext(), AlarmReceiver::class.java)
        alarmIntent.putExtra(SCHEDULE_ID, schedule.id)
        return PendingIntent.getBroadcast(
            MyApplication.getContext(),
            schedule.id,
            alarmIntent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    fun setAlarm(schedule: Memo, afterSeconds: Int) {
        val am = MyApplication.getContext().getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // The delay is multiplied by 1000L so the millisecond value is a Long and large delays do
        // not overflow Int. Setting a new alarm with an equal PendingIntent replaces the earlier
        // alarm for that memo.
        AlarmManagerCompat.setAlarmClock(
            am,
            System.currentTimeMillis() + afterSeconds * 1000L,
            createOpenTabIntent(),
            buildAlarmIntent(schedule)
        )
    }

    fun saveAlarmId(id: Int) {
        setMmkv(SCHEDULE_ID, id)
    }

    fun getAlarmId() = getMmkvInt(SCHEDULE_ID)

    fun scheduleNextAlarm(schedule: Memo) {
        if (schedule.iSign) {
            return
        }
        val currentCalendar = Calendar.getInstance() // gets current time and zone
        val currentMinutes = getCurrentMinutes()
//		如果设置了提醒时间
        if (DateFormatter.isValidDateTime("${schedule.beginYear}-${schedule.beginMonth}-${schedule.beginDay} ${schedule.beginHour}:${schedule.beginMinute}") && schedule.remindList != null && schedule.remindList!!.size > 0)

            // Walks the reminders from last to first, skips types 0 and 1, and schedules only the
            // first one whose time is still ahead, then stops.
            for (i in schedule.remindList!!.size - 1 downTo 0) {
                if (schedule.remindList!![i].type > 1) {
                    // The lead time is in minutes. For example, customType 2 with data 3 gives
                    // 180, and an unknown customType gives no lead.
                    val leadMinutes = when {
                        schedule.remindList!![i].type < 9 -> {
                            schedule.remindList!![i].data
                        }
                        else -> {
                            when (schedule.remindList!![i].customType) {
                                1 -> {
                                    schedule.remindList!![i].data
                                }
                                2 -> {
                                    schedule.remindList!![i].data * HOUR_MINUTES
                                }
                                3 -> {
                                    schedule.remindList!![i].data * DAY_MINUTES
                                }
                                else -> {
                                    0
                                }
                            }
                        }
                    }
                    // The deprecated Date constructor takes year minus 1900 and a zero-based
                    // month, so beginMonth has 1 subtracted while Calendar.MONTH is already
                    // zero-based.
                    val daysDiff = DateFormatter.daysBetween(
                        Date(
                            currentCalendar.get(Calendar.YEAR) - 1900,
                            currentCalendar.get(Calendar.MONTH),
                            currentCalendar.get(
                                Calendar.DAY_OF_MONTH
                            )
                        ),
                        Date(schedule.beginYear - 1900, schedule.beginMonth - 1, schedule.beginDay)
                    )
                    // Minutes from today's midnight. For example, a start tomorrow at 09:00 with a
                    // 30-minute lead gives 1440 + 540 - 30 = 1950, so at 22:00 (1320) the alarm is
                    // 630 minutes away.
                    val targetMinutes = daysDiff * DAY_MINUTES + schedule.beginHour * HOUR_MINUTES +
                            schedule.beginMinute - leadMinutes
                    Log.e("scheduleNextSchedule", "$daysDiff  $targetMinutes")
                    val minutesFromNow = targetMinutes - currentMinutes
                    if (minutesFromNow > 0) {
                        // Subtracting the current second aims the alarm at the start of the target
                        // minute. For example, 630 minutes at second 20 gives 37780 seconds. If
                        // the repeat branch below also runs, its alarm replaces this one.
                        this.setAlarm(
                            schedule,
                            minutesFromNow * MINUTE_SECONDS - currentCalendar.get(
                                Calendar.SECOND
                            )
                        )
                        break
                    }
                }
            }

//		如果设置了重复提醒
        if ((schedule.endYear != 0 || schedule.endMonth != 0 || schedule.enDay != 0) && !DateFormatter.isEndDateTimeValid("${schedule.endYear}-${schedule.endMonth}-${schedule.enDay} ${schedule.endHour}:${schedule.endMinute}"))
            return
        // Only repeatSetting 1 or 2 leads to a repeat alarm.
        if (schedule.repeatSetting > 0 && (schedule.repeatSetting == 1 || schedule.repeatSetting == 2)) {
            val whenToScheduleInMinutes = when {
                schedule.days == TODAY_BIT -> { // schedule is set for today
                    (schedule.timeInMinutes - currentMinutes)
                }
                schedule.days == TOMORROW_BIT -> { // schedule is set for tomorrow
                    (schedule.timeInMinutes - currentMinutes + DAY_MINUTES)
                }
                else -> { // schedule day is chosen from the bits
                    // forward from today only 1 week. schedule must be supported today too. indeed, depending on the time, an
                    // schedule might have to be scheduled for today or for that day next week
                    var minutesForward: Int? = null
                    // Eight iterations, so the same weekday a week later is reached at i = 7. For
                    // example, with a Monday-only mask, on Monday at 10:00 and a time of 09:00, i
                    // = 0 fails and i = 7 gives 10080 - 60 = 10020.
                    for (i in 0..7) {
                        // Maps Calendar's Sunday=1 to Saturday=7 onto bit indexes: Monday 2
                        // becomes 0 and Sunday 1 becomes 6. Because the calendar advances on each
                        // miss, the day changes on every pass.
                        val day = (currentCalendar.get(Calendar.DAY_OF_WEEK) + 5) % 7 // respective to today
                        val flag = 2.0.pow(day.toDouble()).toInt()
                        if ((schedule.days and flag) != 0 && (schedule.timeInMinutes > currentMinutes || i > 0)) {
                            minutesForward = i * DAY_MINUTES + (schedule.timeInMinutes - currentMinutes)
                            break
                        } else
                            currentCalendar.add(Calendar.DAY_OF_MONTH, 1) // go to next day
                    }
                    // The result stays null when days has no weekday bit set, and then no alarm is
                    // set.
                    if (minutesForward != null) {
                        minutesForward
                    } else {
                        return
                    }
                }
            }
            /* got the minutes to schedule. */
            // set the schedule.
            this.setAlarm(
                schedule,
                whenToScheduleInMinutes * MINUTE_SECONDS - currentCalendar.get(
                    Calendar.SECOND
                )
            )
        }
    }

    /**
     * The fixed request code means every alarm shares this single show intent, which opens
     * MainActivity on the alarm tab.
     */
    fun createOpenTabIntent(): PendingIntent {
        val alarmIntent = Intent(MyApplication.getContext(), MainActivity::class.java)
        alarmIntent.putExtra(OPEN_TAB, TAB_ALARM)
        return PendingIntent.getActivity(
            MyApplication.getContext(),
            OPEN_ALARMS_TAB_INTENT_ID,
            alarmIntent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    /**
     * For example, 14:05 gives 845.
     */
    fun getCurrentMinutes(): Int {
        val currentCalendar = Calendar.getInstance()
        val hour = currentCalendar[Calendar.HOUR_OF_DAY]
        val min = currentCalendar[Calendar.MINUTE]
        return hour * HOUR_MINUTES + min
    }

    /**
     * All other numeric fields are zero, the strings are empty and the reminder list is empty but
     * not null.
     */
    fun newEmptyMemo(): Memo {
        // Elements 0 to 2 are used as year, month and day.
        val currentDate = getCurrentDate()
        val beginYear = currentDate[0]
        val beginMonth = currentDate[1]
        val beginDay = currentDate[2]
        val emptyList = ArrayList<RemindBean>()
        return Memo(
            "",
            0,
            0,
            0,
            "",
            beginYear,
            beginMonth,
            beginDay,
            0,
            0,
            0,
            0,
            0,
            0,
            0,
            emptyList,
            0,
            0,
            "",
            ""
        )
    }
}
