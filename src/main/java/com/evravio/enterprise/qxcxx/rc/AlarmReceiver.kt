/*
 * Handles a schedule alarm broadcast. It looks up the schedule by the id extra and posts a
 * notification with the schedule's content. It then sends a MemoWrap on the default EventBus for
 * whichever BaseActivity is resumed, and asks AlarmHelper to set the next alarm.
 */
package com.evravio.enterprise.qxcxx.rc

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import com.evravio.enterprise.qxcxx.R
import com.evravio.enterprise.qxcxx.rc.bean.MemoWrap
import org.greenrobot.eventbus.EventBus
import unnamed.AlarmHelper
import unnamed.ScheduleStore

/**
 * 日程闹钟：发系统通知，通知前台页面弹出提醒，再设下一次闹钟
 */
class AlarmReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        // A missing extra gives 0. An unknown id returns before notifying, so no next alarm is set
        // for it either.
        val schedule = ScheduleStore.INSTANCE.getScheduleById(intent.getIntExtra(AlarmHelper.SCHEDULE_ID, 0)) ?: return
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels are required from Android O on; creating an existing channel again changes
            // nothing, so this can run on every alarm.
            manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, "日程提醒", NotificationManager.IMPORTANCE_HIGH))
        }
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(context.getString(R.string.app_name))
            .setContentText(schedule.content)
            .setContentIntent(AlarmHelper.createOpenTabIntent())
            .setAutoCancel(true)
            .build()
        // The fixed id means each reminder replaces the previous notification.
        manager.notify(AlarmHelper.ALARM_NOTIF_ID, notification)
        EventBus.getDefault().post(MemoWrap.getInstance(schedule.content, schedule.id))
        AlarmHelper.scheduleNextAlarm(schedule)
    }

    companion object {
        const val CHANNEL_ID = "schedule_remind"
    }
}
