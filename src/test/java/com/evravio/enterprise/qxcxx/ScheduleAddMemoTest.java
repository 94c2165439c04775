/*
 * Drives the memo editor end to end. The memo under edit is passed through a static companion
 * field rather than the intent. Dates are set through BeginEndDateDialog pickers. Each setting
 * screen the editor starts for a result runs as its own activity, and its result is handed back
 * with receiveResult. The checks then read ScheduleStore and the scheduled alarms, using helpers
 * shared with ScheduleRulesTest and ScheduleTabTest.
 */
package com.evravio.enterprise.qxcxx;

import static com.evravio.enterprise.qxcxx.ScheduleRulesTest.alarmAt;
import static com.evravio.enterprise.qxcxx.ScheduleRulesTest.memo;
import static com.evravio.enterprise.qxcxx.ScheduleTabTest.row;
import static com.evravio.enterprise.qxcxx.ScheduleTabTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.evravio.enterprise.qxcxx.activity.MainActivity;
import com.evravio.enterprise.qxcxx.rc.AddMemoActivity;
import com.evravio.enterprise.qxcxx.rc.CategorySettingActivity;
import com.evravio.enterprise.qxcxx.rc.RemarksSettingActivity;
import com.evravio.enterprise.qxcxx.rc.ReminderSettingActivity;
import com.evravio.enterprise.qxcxx.rc.RepeatSettingActivity;
import com.evravio.enterprise.qxcxx.rc.bean.Memo;
import com.evravio.enterprise.qxcxx.rc.dialog.EditOutDialog;
import com.evravio.enterprise.qxcxx.rc.dialog.UpdateCategoryDialog;
import com.shawnlin.numberpicker.NumberPicker;

import java.util.Calendar;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AlarmHelper;
import unnamed.BeginEndDateDialog;
import unnamed.CustomCategoryDialog;
import unnamed.CustomDateDialog;
import unnamed.ScheduleStore;

@RunWith(RobolectricTestRunner.class)
public class ScheduleAddMemoTest {

    /**
     * These are the picker ids in the order pick fills them: year, month, day, hours, minutes.
     * Passing fewer values leaves the later pickers unchanged.
     */
    private static final int[] PICKERS = {R.id.begin_end_date_set_year, R.id.begin_end_date_set_month,
            R.id.begin_end_date_set_day, R.id.begin_end_date_set_hours, R.id.begin_end_date_set_minutes};

    private static Dialog open(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Assumes the click shows a dialog synchronously. Otherwise an earlier dialog would be
        // returned.
        return ShadowDialog.getLatestDialog();
    }

    private static void pick(AddMemoActivity add, int id, int... values) {
        Dialog dialog = open(add, id);
        assertTrue(dialog instanceof BeginEndDateDialog);
        // Months are 1-based here. Picking 2030, 1, 15, 9, 0 is shown as "2030-1-15  9:00", with
        // the month and hour unpadded and two spaces before the time.
        for (int i = 0; i < values.length; i++) ((NumberPicker) dialog.findViewById(PICKERS[i])).setValue(values[i]);
        dialog.findViewById(R.id.begin_end_date_set_sure).performClick();
    }

    /** Runs the setting screen the editor started and hands its result back to the editor. */
    private static <T extends Activity> void viaScreen(AddMemoActivity add, int id, Class<T> screen, Consumer<T> work) {
        add.findViewById(id).performClick();
        // Taking the recorded request and reusing its intent in receiveResult lets the result
        // reach the editor's matching handler.
        Intent started = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(screen.getName(), started.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, started).setup().get();
        work.accept(activity);
        // Each work block must end on the screen's confirm button, which finishes the screen and
        // sets the result passed back below.
        assertTrue(activity.isFinishing());
        shadowOf(add).receiveResult(started, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
    }

    /** Opens the editor on the memo, as AddMemoActivity.start does. */
    private static AddMemoActivity editor(Memo memo) {
        // The editor takes the memo from this static field, so it must be set before the activity
        // is built.
        AddMemoActivity.Companion.setSchedule(memo);
        return Robolectric.buildActivity(AddMemoActivity.class).setup().get();
    }

    private static RecyclerView categories(Activity screen) {
        return screen.findViewById(R.id.category_setting_recycler);
    }

    @Test
    public void memoMadeThroughTheSettingScreensIsSavedListedAndArmed() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.tab_2).performClick();
        AddMemoActivity add = editor(AlarmHelper.INSTANCE.newEmptyMemo());
        ((EditText) add.findViewById(R.id.add_schedule_edit)).setText("开 会");
        pick(add, R.id.add_schedule_begin_time_date, 2030, 1, 15, 9, 0);
        pick(add, R.id.add_schedule_end_time_date, 2030, 1, 15, 18, 0);
        assertEquals("2030-1-15  9:00", text(add, R.id.add_schedule_begin_time_date));
        assertEquals("2030-1-15  18:00", text(add, R.id.add_schedule_end_time_date));

        viaScreen(add, R.id.add_schedule_remind, ReminderSettingActivity.class, screen -> {
            screen.findViewById(R.id.reminder_setting_state2).performClick();
            Dialog custom = open(screen, R.id.reminder_setting_state9);
            assertTrue(custom instanceof CustomDateDialog);
            ((NumberPicker) custom.findViewById(R.id.custom_date_number)).setValue(2);
            ((NumberPicker) custom.findViewById(R.id.custom_date_unit)).setValue(2);
            custom.findViewById(R.id.custom_date_sure).performClick();
            screen.findViewById(R.id.tv_right_title).performClick();
        });
        assertEquals("2小时前提醒", text(add, R.id.add_schedule_remind_title));
        assertEquals("2030-1-15  7:00", text(add, R.id.add_schedule_remind));

        viaScreen(add, R.id.add_schedule_repeat, RepeatSettingActivity.class, screen -> {
            // The weekly option repeats on the begin date's weekday. 2030-1-15 is a Tuesday, hence
            // "每周二".
            screen.findViewById(R.id.schedule_repeat_radio_three).performClick();
            screen.findViewById(R.id.tv_right_title).performClick();
        });
        assertEquals("每周二", text(add, R.id.add_schedule_repeat));

        viaScreen(add, R.id.add_schedule_type, CategorySettingActivity.class, screen -> {
            // Row 3 of the category list is the "工作" category.
            row(categories(screen), 3).performClick();
            screen.findViewById(R.id.tv_right_title).performClick();
        });
        assertEquals("工作", text(add, R.id.add_schedule_type));

        viaScreen(add, R.id.add_schedule_remarks, RemarksSettingActivity.class, screen -> {
            ((EditText) screen.findViewById(R.id.remarks_setting_edit_remarks)).setText("带电脑");
            // The counter shows characters typed out of the 30 allowed; "带电脑" is 3.
            assertEquals("3/30", text(screen, R.id.remarks_setting_remarks_quantity));
            screen.findViewById(R.id.remarks_setting_right_title).performClick();
        });
        assertEquals("带电脑", text(add, R.id.add_schedule_remarks));

        add.findViewById(R.id.tv_right_title).performClick();
        assertTrue(add.isFinishing());
        Memo saved = ScheduleStore.getScheduleList().get(0);
        // 540 is 9 * 60 + 0. The literal ":0" before getEndMinute yields "18:00" only because the
        // end minute is 0.
        assertEquals("开会 2030年1月15日 540 18:00 工作 带电脑", saved.getContent() + " " + saved.getDate() + " "
                + saved.getTimeInMinutes() + " " + saved.getEndHour() + ":0" + saved.getEndMinute() + " "
                + saved.getCategoryString() + " " + saved.getRemarksString());
        // The custom reminder, type 9, is the first one in the saved list.
        assertEquals(9, saved.getRemindList().get(0).getType());
        // the weekly repeat is armed for the next Tuesday, 9:00
        Calendar alarm = Calendar.getInstance();
        // Although the memo starts in 2030, its weekly repeat is armed for the coming Tuesday at
        // 9:00, less than a week from now.
        alarm.setTimeInMillis(alarmAt(saved.getId()));
        assertEquals(Calendar.TUESDAY, alarm.get(Calendar.DAY_OF_WEEK));
        assertEquals(9 * 60, alarm.get(Calendar.HOUR_OF_DAY) * 60 + alarm.get(Calendar.MINUTE));
        assertTrue(alarm.getTimeInMillis() - System.currentTimeMillis() < 7 * 24 * 3600 * 1000L);

        // Pausing and resuming reloads the memo list. The new memo is checked at position 1 of
        // that list.
        main.pause().resume();
        RecyclerView list = main.get().memoFragment.requireView().findViewById(R.id.rcv_schedule_list);
        assertEquals("开会", text(row(list, 1), R.id.item_schedule_content));
    }

    @Test
    public void emptyContentIsRefusedAndCancelAsksFirst() {
        AddMemoActivity add = editor(AlarmHelper.INSTANCE.newEmptyMemo());
        ((EditText) add.findViewById(R.id.add_schedule_edit)).setText("  ");
        add.findViewById(R.id.tv_right_title).performClick();
        // Idling the main looper runs the posted work, so the refusal toast exists before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(ScheduleStore.getScheduleList().isEmpty());

        Dialog ask = open(add, R.id.tv_cancel);
        assertTrue(ask instanceof EditOutDialog);
        // Cancel only asks. The editor stays open until the dialog is confirmed.
        assertFalse(add.isFinishing());
        ask.findViewById(R.id.dialog_confirm_sure).performClick();
        assertTrue(add.isFinishing());
    }

    @Test
    public void customCategoryIsAddedAndItsRenameReachesTheOpenEditor() {
        AddMemoActivity add = editor(AlarmHelper.INSTANCE.newEmptyMemo());
        viaScreen(add, R.id.add_schedule_type, CategorySettingActivity.class, screen -> {
            row(categories(screen), 0).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof CustomCategoryDialog);
            ((EditText) dialog.findViewById(R.id.custom_category_input_nickname)).setText("健 身");
            dialog.findViewById(R.id.custom_category_complete).performClick();
            row(categories(screen), 6).performClick();
            screen.findViewById(R.id.tv_right_title).performClick();
        });
        assertEquals("健身", text(add, R.id.add_schedule_type));

        // A second, separate category screen renames row 6 with a long click. The editor still
        // shows the new name without receiving another result, so the rename reaches it directly.
        CategorySettingActivity screen = Robolectric.buildActivity(CategorySettingActivity.class).setup().get();
        row(categories(screen), 6).performLongClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        assertTrue(rename instanceof UpdateCategoryDialog);
        ((EditText) rename.findViewById(R.id.custom_category_input_nickname)).setText("跑步");
        rename.findViewById(R.id.custom_category_complete).performClick();
        assertEquals("跑步", ScheduleStore.getCategoryById(6).getData());
        assertEquals("跑步", text(add, R.id.add_schedule_type));
    }

    @Test
    public void severalCheckedRemindersAreAllKept() {
        AddMemoActivity add = editor(AlarmHelper.INSTANCE.newEmptyMemo());
        ((EditText) add.findViewById(R.id.add_schedule_edit)).setText("体检");
        viaScreen(add, R.id.add_schedule_remind, ReminderSettingActivity.class, screen -> {
            // This single option stores two reminders, summarised as "提醒次数" and "2次".
            screen.findViewById(R.id.reminder_setting_state5).performClick();
            screen.findViewById(R.id.tv_right_title).performClick();
        });
        assertEquals("提醒次数 2次", text(add, R.id.add_schedule_remind_title) + " " + text(add, R.id.add_schedule_remind));
        add.findViewById(R.id.tv_right_title).performClick();
        assertEquals(2, ScheduleStore.getScheduleList().get(0).getRemindList().size());
    }

    @Test
    public void editingAnOlderMemoLeavesTheNextIdToNewOnes() {
        ScheduleStore.saveSchedule(memo(1, "早会", 2030, 1, 15, 9, 0));
        ScheduleStore.saveSchedule(memo(2, "午餐", 2030, 1, 15, 12, 0));
        // Records 2 as the last issued id. Re-saving memo 1 must not lower it, so the next new
        // memo gets id 3 and memo 2 is kept.
        AlarmHelper.INSTANCE.saveAlarmId(2);
        editor(ScheduleStore.INSTANCE.getScheduleById(1)).findViewById(R.id.tv_right_title).performClick();
        AddMemoActivity add = editor(AlarmHelper.INSTANCE.newEmptyMemo());
        ((EditText) add.findViewById(R.id.add_schedule_edit)).setText("晚会");
        add.findViewById(R.id.tv_right_title).performClick();
        assertEquals(3, ScheduleStore.getScheduleList().size());
        assertEquals("午餐", ScheduleStore.INSTANCE.getScheduleById(2).getContent());
    }

    @Test
    public void editorShowsTheStoredMemo() {
        Memo memo = memo(7, "年会", 2030, 1, 15, 9, 0);
        memo.setEndYear(2030);
        memo.setEndMonth(1);
        memo.setEnDay(15);
        memo.setEndHour(18);
        // Repeat setting 4 repeats yearly on the begin month and day, shown as "每年1月15日".
        memo.setRepeatSetting(4);
        AddMemoActivity.Companion.setSchedule(memo);
        ActivityController<AddMemoActivity> controller = Robolectric.buildActivity(AddMemoActivity.class).setup();
        AddMemoActivity add = controller.get();
        assertEquals("年会", text(add, R.id.add_schedule_edit));
        assertEquals("2030-1-15  18:00", text(add, R.id.add_schedule_end_time_date));
        assertEquals("每年1月15日", text(add, R.id.add_schedule_repeat));
        Dialog dialog = open(add, R.id.add_schedule_begin_time_date);
        // The begin-time dialog opens on the stored 9:00, not on the current time.
        assertEquals(9, ((NumberPicker) dialog.findViewById(R.id.begin_end_date_set_hours)).getValue());
        assertEquals(0, ((NumberPicker) dialog.findViewById(R.id.begin_end_date_set_minutes)).getValue());
        // a configuration change keeps the memo being edited
        assertEquals("年会", text(controller.recreate().get(), R.id.add_schedule_edit));
    }
}
