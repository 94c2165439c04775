/*
 * Shows a reminder dialog for one memo. When initViews runs, it fills the memo's start time and
 * content into the layout and wires two buttons. One button re-arms an alarm for the memo through
 * AlarmHelper with a delay of 600 and then closes the dialog; the other only closes it.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.evravio.enterprise.qxcxx.R;
import com.evravio.enterprise.qxcxx.rc.bean.Memo;

import java.text.DecimalFormat;

import org.jetbrains.annotations.NotNull;

/**
 * 日程提醒弹窗
 */
public final class ScheduleRemindDialog extends BaseDialog {

    public ScheduleRemindDialog(@NotNull Activity context, @NotNull Memo schedule) {
        super(context);
        this.schedule = schedule;
        // Pads the minute to two digits, so a memo starting at hour 9, minute 5 shows as 9:05; the
        // hour itself is not padded.
        timeFormat = new DecimalFormat("00");
    }

    /**
     * 10min后提醒，重新设置1个指定的闹钟
     */
    public static final void onTenLateClick(ScheduleRemindDialog dialog, View view) {
        AlarmHelper.INSTANCE.setAlarm(dialog.schedule, 600);
        dialog.dismiss();
    }

    /**
     * 不提醒，直接关闭dialog，不设置闹钟
     */
    public static final void onKnowClick(ScheduleRemindDialog dialog, View view) {
        dialog.dismiss();
    }


    @NotNull
    public Memo schedule;
    @NotNull
    public DecimalFormat timeFormat;

    @Override
    public float getWidthRatio() {
        return 0.8f;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_schedule_remind_rc;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initViews() {
        ((TextView) findViewById(R.id.dialog_schedule_remind_begin))
                .setText("本条开始时间：" + schedule.getBeginHour() + ':'
                        + timeFormat.format(schedule.getBeginMinute()));
        ((TextView) findViewById(R.id.dialog_schedule_remind_message)).setText(schedule.getContent());
        // The lambdas pass this dialog to the static handlers, which read its schedule field and
        // dismiss it.
        findViewById(R.id.dialog_schedule_remind_ten_late).setOnClickListener(view -> onTenLateClick(this, view));
        findViewById(R.id.dialog_schedule_remind_i_know).setOnClickListener(view -> onKnowClick(this, view));
    }
}
