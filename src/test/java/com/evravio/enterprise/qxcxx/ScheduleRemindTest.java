/*
 * Fires an alarm armed by AlarmHelper for a stored memo while MainActivity is at the front, then
 * checks the notification, the in-app remind dialog and the snooze button.
 */
package com.evravio.enterprise.qxcxx;

import static com.evravio.enterprise.qxcxx.ScheduleRulesTest.alarmAt;
import static com.evravio.enterprise.qxcxx.ScheduleRulesTest.memo;
import static com.evravio.enterprise.qxcxx.ScheduleTabTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Application;
import android.os.Looper;

import com.evravio.enterprise.qxcxx.activity.MainActivity;
import com.evravio.enterprise.qxcxx.rc.bean.Memo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AlarmHelper;
import unnamed.ScheduleRemindDialog;
import unnamed.ScheduleStore;

@RunWith(RobolectricTestRunner.class)
public class ScheduleRemindTest {

    @Test
    public void firedAlarmNotifiesRemindsOnTheFrontScreenAndSnoozesTenMinutes() {
        Application app = RuntimeEnvironment.getApplication();
        Memo memo = memo(9, "吃药", 2030, 1, 15, 9, 5);
        ScheduleStore.saveSchedule(memo);
        // A resumed main screen is needed for the remind dialog to be shown.
        Robolectric.buildActivity(MainActivity.class).setup();
        AlarmHelper.INSTANCE.setAlarm(memo, 60);
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        // Runs the work the fired alarm posted, which posts the notification and shows the dialog.
        shadowOf(Looper.getMainLooper()).idle();

        Notification notification = shadowOf(app.getSystemService(NotificationManager.class))
                .getNotification(AlarmHelper.ALARM_NOTIF_ID);
        assertEquals("吃药", shadowOf(notification).getContentText().toString());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ScheduleRemindDialog);
        assertEquals("吃药", text(dialog.getWindow().getDecorView(), R.id.dialog_schedule_remind_message));
        assertEquals("本条开始时间：9:05", text(dialog.getWindow().getDecorView(), R.id.dialog_schedule_remind_begin));

        // Taken before the click, so the 1000 ms tolerance covers the time the click takes.
        long now = System.currentTimeMillis();
        dialog.findViewById(R.id.dialog_schedule_remind_ten_late).performClick();
        assertFalse(dialog.isShowing());
        // Snoozing closes the dialog and re-arms memo 9 at now plus 600000 ms, which is ten
        // minutes.
        assertEquals(now + 600_000, alarmAt(9), 1000);
    }
}
