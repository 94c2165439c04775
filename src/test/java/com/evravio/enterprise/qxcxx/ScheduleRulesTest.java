/*
 * Checks the schedule rules apart from any screen: how the store replaces, updates and deletes
 * memos; when reminder and repeat alarms fire; the lunar date converter; and date formatting. memo
 * and alarmAt are shared with the other schedule tests.
 */
package com.evravio.enterprise.qxcxx;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;

import com.evravio.enterprise.qxcxx.rc.bean.Memo;
import com.evravio.enterprise.qxcxx.rc.bean.RemindBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import unnamed.AlarmHelper;
import unnamed.DateFormatter;
import unnamed.KeyValueStore;
import unnamed.LunarConverter;
import unnamed.ScheduleStore;

@RunWith(RobolectricTestRunner.class)
public class ScheduleRulesTest {

    static Memo memo(int id, String content, int year, int month, int day, int hour, int minute) {
        Memo memo = AlarmHelper.INSTANCE.newEmptyMemo();
        memo.setId(id);
        memo.setContent(content);
        // Months are 1-based in both the date string and the begin fields. timeInMinutes is hour *
        // 60 + minute, so 9:05 gives 545. No end date or time is set.
        memo.setDate(year + "年" + month + "月" + day + "日");
        memo.setBeginYear(year);
        memo.setBeginMonth(month);
        memo.setBeginDay(day);
        memo.setBeginHour(hour);
        memo.setBeginMinute(minute);
        memo.setTimeInMinutes(hour * 60 + minute);
        return memo;
    }

    /** Trigger time of the memo's alarm, or -1 when none is set. */
    static long alarmAt(int id) {
        AlarmManager am = RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class);
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(am).getScheduledAlarms()) {
            // An alarm is matched to a memo by the SCHEDULE_ID extra in its PendingIntent. The
            // first match wins.
            if (shadowOf(alarm.operation).getSavedIntent().getIntExtra(AlarmHelper.SCHEDULE_ID, 0) == id) {
                return alarm.triggerAtTime;
            }
        }
        return -1;
    }

    private static long at(Calendar day, int hour, int minute) {
        // Mutates the Calendar passed in. Seconds and milliseconds are zeroed so times compare to
        // the minute.
        day.set(Calendar.HOUR_OF_DAY, hour);
        day.set(Calendar.MINUTE, minute);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day.getTimeInMillis();
    }

    private static List<String> contents() {
        List<String> list = new ArrayList<>();
        for (Memo memo : ScheduleStore.getScheduleList()) list.add(memo.getContent());
        return list;
    }

    @Test
    public void storeReplacesUpdatesDeletesAndKeepsEmptyListAsEmptyString() {
        ScheduleStore.saveSchedule(memo(1, "a", 2030, 1, 1, 8, 0));
        ScheduleStore.saveSchedule(memo(2, "b", 2030, 1, 1, 9, 0));
        // Saving an id that is already present removes the old entry and appends the new one,
        // giving order b, a2. updateSchedule replaces in place and ignores the unknown id 3.
        ScheduleStore.saveSchedule(memo(1, "a2", 2030, 1, 2, 8, 0));
        assertEquals(Arrays.asList("b", "a2"), contents());
        ScheduleStore.updateSchedule(memo(2, "b2", 2030, 1, 1, 9, 0));
        ScheduleStore.updateSchedule(memo(3, "c", 2030, 1, 1, 9, 0));
        assertEquals(Arrays.asList("b2", "a2"), contents());

        ScheduleStore.deleteSchedule(memo(1, "", 2030, 1, 1, 0, 0));
        ScheduleStore.deleteSchedule(memo(2, "", 2030, 1, 1, 0, 0));
        // Once the last memo is deleted, the stored value under "ddnz_schedule" is the empty
        // string.
        assertEquals("", KeyValueStore.getMmkvString("ddnz_schedule"));
        assertEquals(Collections.emptyList(), contents());
    }

    @Test
    public void reminderLeadCountsDaysAcrossMonthsOfOtherLength() {
        Calendar day = Calendar.getInstance();
        int length = day.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Starting from day 1 keeps Calendar from clamping the day while whole months are added.
        // The loop stops at the first month whose length differs from the current month's.
        day.set(Calendar.DAY_OF_MONTH, 1);
        do {
            day.add(Calendar.MONTH, 1);
        } while (day.getActualMaximum(Calendar.DAY_OF_MONTH) == length);
        day.set(Calendar.DAY_OF_MONTH, 10);
        Memo memo = memo(3, "x", day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, 10, 10, 0);
        memo.setRemindList(Arrays.asList(new RemindBean(4, 10, 0, 0, null)));

        AlarmHelper.INSTANCE.scheduleNextAlarm(memo);
        // The reminder of 10 before the start lands at 9:50 on the same day in that month.
        assertEquals(at(day, 9, 50), alarmAt(3), 1000);
    }

    @Test
    public void repeatAlarmFollowsDayBitsUntilTheEndDate() {
        // The begin dates are in 2020, so any alarm found must come from the repeat rules.
        Memo tomorrow = memo(4, "t", 2020, 1, 1, 12, 0);
        tomorrow.setRepeatSetting(1);
        tomorrow.setDays(AlarmHelper.TOMORROW_BIT);
        Calendar inTwoDays = Calendar.getInstance();
        inTwoDays.add(Calendar.DAY_OF_MONTH, 2);
        Memo weekday = memo(5, "w", 2020, 1, 1, 12, 0);
        weekday.setRepeatSetting(2);
        // Maps Calendar.DAY_OF_WEEK to a Monday-first index. For example, Monday (2) gives (2 + 5)
        // % 7 = 0 and Sunday (1) gives 6.
        weekday.setDays(AlarmHelper.INSTANCE.getWeekBits().get((inTwoDays.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        Memo ended = memo(6, "e", 2020, 1, 1, 12, 0);
        ended.setRepeatSetting(1);
        ended.setDays(AlarmHelper.EVERYDAY_BIT);
        ended.setEndYear(2020);
        ended.setEndMonth(1);
        ended.setEnDay(2);

        AlarmHelper.INSTANCE.scheduleNextAlarm(tomorrow);
        AlarmHelper.INSTANCE.scheduleNextAlarm(weekday);
        AlarmHelper.INSTANCE.scheduleNextAlarm(ended);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals(at(day, 12, 0), alarmAt(4), 1000);
        assertEquals(at(inTwoDays, 12, 0), alarmAt(5), 1000);
        // The end date 2020-1-2 has already passed, so no alarm is set.
        assertEquals(-1, alarmAt(6));
    }

    @Test
    public void lunarConverterKnowsFestivalsLeapMonthsAndShortMonths() {
        assertArrayEquals(new String[]{"八月", "十五"}, LunarConverter.INSTANCE.solarToLunar(2024, 9, 17));
        // These cases cover a leap month, the last day of a short 腊月, and a new year's day.
        assertArrayEquals(new String[]{"闰二月", "初一"}, LunarConverter.INSTANCE.solarToLunar(2023, 3, 22));
        assertArrayEquals(new String[]{"腊月", "廿九"}, LunarConverter.INSTANCE.solarToLunar(2025, 1, 28));
        assertArrayEquals(new String[]{"正月", "初一"}, LunarConverter.INSTANCE.solarToLunar(2000, 2, 5));
    }

    @Test
    public void dateFormatterWeekdayAndOffset() {
        assertEquals("周一", DateFormatter.INSTANCE.getWeekDay(2024, 1, 1));
        assertEquals("周日", DateFormatter.INSTANCE.getWeekDay(2023, 12, 31));
        // The offset is in seconds: -1800 seconds moves 2024-3-1 0:10 back across the leap day to
        // 2024-02-29 23:40.
        assertEquals("2024-02-29 23:40", new SimpleDateFormat("yyyy-MM-dd HH:mm")
                .format(DateFormatter.INSTANCE.getDateWithOffset("2024-3-1 0:10", -30 * 60)));
    }
}
