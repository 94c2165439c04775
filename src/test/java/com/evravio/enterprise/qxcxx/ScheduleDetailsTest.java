/*
 * Checks the memo details screen. The screen is given its memo through a static field or, when
 * that field is null, reads it from the store using the starting intent. The tests cover the
 * displayed fields, the switch that marks a memo done (through a dialog when the memo repeats),
 * delete confirmation, and handing the memo to the editor.
 */
package com.evravio.enterprise.qxcxx;

import static com.evravio.enterprise.qxcxx.ScheduleRulesTest.memo;
import static com.evravio.enterprise.qxcxx.ScheduleTabTest.assertStarted;
import static com.evravio.enterprise.qxcxx.ScheduleTabTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.evravio.enterprise.qxcxx.rc.AddMemoActivity;
import com.evravio.enterprise.qxcxx.rc.MemoDetailsActivity;
import com.evravio.enterprise.qxcxx.rc.bean.Memo;
import com.evravio.enterprise.qxcxx.rc.bean.RemindBean;
import com.evravio.enterprise.qxcxx.rc.dialog.MemoDeleteDialog;
import com.evravio.enterprise.qxcxx.rc.dialog.MemoRepeatDialog;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ScheduleStore;

@RunWith(RobolectricTestRunner.class)
public class ScheduleDetailsTest {

    private static MemoDetailsActivity details(Memo memo) {
        // Saved first so that switch and delete actions have a stored entry to update.
        ScheduleStore.saveSchedule(memo);
        MemoDetailsActivity.schedule = memo;
        return Robolectric.buildActivity(MemoDetailsActivity.class).setup().get();
    }

    private static Dialog click(MemoDetailsActivity details, int id) {
        details.findViewById(id).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void detailsShowTheMemoAndARepeatingOneIsDoneThroughItsDialog() {
        Memo memo = memo(5, "中秋聚餐", 2024, 9, 17, 18, 30);
        memo.setEndYear(2024);
        memo.setEndMonth(9);
        memo.setEnDay(17);
        memo.setEndHour(21);
        // A reminder of 30 minutes before an 18:30 start gives "30分钟前提醒" and a reminder time of
        // 18:00.
        memo.setRemindList(Collections.singletonList(new RemindBean(5, 30, 0, 0, null)));
        memo.setCategoryString("生活");
        memo.setRepeatSetting(5);
        // 2024-9-17 falls on lunar 八月十五. Repeat setting 5 therefore shows a monthly lunar repeat
        // on the 十五, and setting 6 a yearly repeat in 八月.
        assertEquals("农历每月十五号", text(details(memo), R.id.schedule_details_repeat_tip));
        memo.setRepeatSetting(6);
        MemoDetailsActivity details = details(memo);
        assertEquals("中秋聚餐", text(details, R.id.schedule_details_name));
        assertEquals("2024-9-17 周二  18:30开始\n2024-9-17 周二  21:00结束", text(details, R.id.schedule_details_time));
        assertEquals("30分钟前提醒", text(details, R.id.schedule_details_remind_tip));
        assertEquals("2024-9-17  18:00", text(details, R.id.schedule_details_remind_time));
        assertEquals("农历每年八月十五号", text(details, R.id.schedule_details_repeat_tip));
        assertEquals("生活", text(details, R.id.schedule_details_category_tip));

        Dialog ask = click(details, R.id.schedule_details_tip_switch);
        assertTrue(ask instanceof MemoRepeatDialog);
        // Opening the dialog changes nothing. Only confirming sets ISign in the store and selects
        // the switch.
        assertFalse(ScheduleStore.getScheduleList().get(0).getISign());
        ask.findViewById(R.id.dialog_confirm_sure).performClick();
        assertTrue(ScheduleStore.getScheduleList().get(0).getISign());
        assertTrue(details.findViewById(R.id.schedule_details_tip_switch).isSelected());
    }

    @Test
    public void singleMemoSwitchesDirectlyIsDeletedAfterAskingAndOpensTheEditor() {
        Memo memo = memo(8, "交报告", 2030, 1, 15, 9, 0);
        MemoDetailsActivity details = details(memo);
        // A memo without a repeat uses the other switch id and is marked done at once, without a
        // dialog.
        details.findViewById(R.id.schedule_details_switch_tip).performClick();
        assertTrue(ScheduleStore.getScheduleList().get(0).getISign());

        details.findViewById(R.id.schedule_details_tv_right_title).performClick();
        assertStarted(details, AddMemoActivity.class);
        // The editor receives the very same memo instance through its static field.
        assertSame(memo, AddMemoActivity.Companion.getSchedule());
        assertTrue(details.isFinishing());

        // opened as the list does, then recreated with the process: the memo is read from the store
        MemoDetailsActivity.Companion.start(details, memo);
        Intent started = shadowOf(details).getNextStartedActivity();
        // Clearing the static field forces the rebuilt screen to find the memo from the intent
        // alone.
        MemoDetailsActivity.schedule = null;
        details = Robolectric.buildActivity(MemoDetailsActivity.class, started).setup().get();
        assertEquals("交报告", text(details, R.id.schedule_details_name));
        Dialog ask = click(details, R.id.schedule_details_delete);
        assertTrue(ask instanceof MemoDeleteDialog);
        ask.findViewById(R.id.dialog_confirm_sure).performClick();
        assertTrue(ScheduleStore.getScheduleList().isEmpty());
        assertTrue(details.isFinishing());
    }
}
