/*
 * Lets the user pick reminder times as a set of nine checkboxes, loading and saving them through
 * the `RemindBean` list shared in the companion object. `start` stores the caller's list and
 * launches the screen for a result. `initData` builds the UI, installs the listeners, then ticks
 * boxes from that list. The box listeners keep box 1 exclusive with boxes 2 to 9, and box 9 also
 * opens `CustomDateDialog` to fill `customTime` and `customType`. Saving rewrites the same list
 * from the ticked boxes and returns it under "remindSettingList"; cancel and back only finish
 * after `ReminderSettingDialog` confirms.
 */
package com.evravio.enterprise.qxcxx.rc

import android.app.Activity
import android.content.Intent
import android.widget.CheckBox
import android.widget.RelativeLayout
import android.widget.TextView
import com.evravio.enterprise.qxcxx.R
import com.evravio.enterprise.qxcxx.base.BaseActivity
import com.evravio.enterprise.qxcxx.rc.bean.RemindBean
import unnamed.CustomDateDialog
import unnamed.ReminderSettingDialog
import java.io.Serializable
import unnamed.extClick

class ReminderSettingActivity : BaseActivity() {

    companion object {
        /**
         * Shared between `start` and the activity instance. The activity clears and refills this
         * same list object when saving, so the list the caller passed in is changed in place.
         */
        @JvmField
        var reminderList: MutableList<RemindBean>? = null
        /**
         * The list must be assigned before `startActivityForResult`, because `initData` reads it
         * while the screen is being built.
         */
        fun start(activity: Activity, requestCode: Int, remindList: MutableList<RemindBean>?) {
            val intent = Intent(activity, ReminderSettingActivity::class.java)
            reminderList = remindList
            activity.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * Quantity for box 9. It starts at 1 and is overwritten by a loaded type-9 entry or by a
     * dialog selection, then saved as the bean's second argument.
     */
    private var customTime = 1
    /**
     * Type for box 9, handled the same way as `customTime` and passed to `CustomDateDialog` as the
     * initial value.
     */
    private var customType = 1
    private var customDateDialog: CustomDateDialog? = null
    private var reminderSettingDialog: ReminderSettingDialog? = null

    override fun setContentLayout(): Int {
        return R.layout.activity_reminder_setting
    }

    /**
     * Settings are loaded last, after every listener is installed, so the programmatic ticks
     * during loading also run the listeners.
     */
    override fun initData() {
        setupTopBar()
        setupTipText()
        setupClickListeners()
        setupCheckBoxListeners()
        loadReminderSettings()
    }

    private fun setupTopBar() {
        // 使用通用方法设置顶部bar
        val topBar = findViewById<RelativeLayout>(R.id.rl_reminder_top)
        initTopBar(topBar, true)
    }

    private fun setupTipText() {
        val appName = resources.getString(R.string.app_name)
        findViewById<TextView>(R.id.reminder_setting_tip).text =
            "提示：只有当您开启了${appName}的系统通知，并且将${appName}加入了360手机助手、手机管家等管理软件的通知白名单，您才能收到日程提醒"
    }

    private fun setupClickListeners() {
        // Cancel never sets a result. The activity only finishes once the user confirms in the
        // exit dialog.
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener { showExitConfirmationDialog() }
        findViewById<TextView>(R.id.tv_right_title).extClick { saveReminderSettings() }
    }

    private fun setupCheckBoxListeners() {
        setupNoRemindCheckBox()
        setupStandardRemindCheckBoxes()
        setupCustomRemindCheckBox()
    }

    /**
     * 设置"不提醒"复选框的监听器
     * 当选中"不提醒"时，自动取消其他所有复选框
     */
    private fun setupNoRemindCheckBox() {
        // This listener has no `isPressed` check, so it also runs when box 1 is ticked by code,
        // for example during loading or from `checkIfShouldEnableNoRemind`.
        findViewById<CheckBox>(R.id.reminder_setting_state1).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                uncheckAllOtherStates()
            }
        }
    }

    /**
     * 取消选择其他所有状态
     */
    private fun uncheckAllOtherStates() {
        findViewById<CheckBox>(R.id.reminder_setting_state2).isChecked = false
        findViewById<CheckBox>(R.id.reminder_setting_state3).isChecked = false
        findViewById<CheckBox>(R.id.reminder_setting_state4).isChecked = false
        findViewById<CheckBox>(R.id.reminder_setting_state5).isChecked = false
        findViewById<CheckBox>(R.id.reminder_setting_state6).isChecked = false
        findViewById<CheckBox>(R.id.reminder_setting_state7).isChecked = false
        findViewById<CheckBox>(R.id.reminder_setting_state8).isChecked = false
        findViewById<CheckBox>(R.id.reminder_setting_state9).isChecked = false
    }

    /**
     * 设置标准提醒时间复选框的监听器（2-8号）
     * 当选中任一标准提醒时，自动取消"不提醒"选项
     * 当取消所有标准提醒时，自动选择"不提醒"选项
     */
    private fun setupStandardRemindCheckBoxes() {
        // The `isPressed` check makes these listeners react only to user touches. Ticks set by
        // code, such as loading or clearing from box 1, therefore do not cascade back into box 1.
        arrayOf<CheckBox>(
            findViewById(R.id.reminder_setting_state2), findViewById(R.id.reminder_setting_state3),
            findViewById(R.id.reminder_setting_state4), findViewById(R.id.reminder_setting_state5),
            findViewById(R.id.reminder_setting_state6), findViewById(R.id.reminder_setting_state7),
            findViewById(R.id.reminder_setting_state8)).forEach { checkBox ->
            checkBox.setOnCheckedChangeListener { _, isChecked ->
                if (checkBox.isPressed) {
                    if (isChecked) {
                        findViewById<CheckBox>(R.id.reminder_setting_state1).isChecked = false
                    } else {
                        // Unticking one box only re-enables box 1 when none of boxes 2 to 9 remain
                        // ticked.
                        checkIfShouldEnableNoRemind()
                    }
                }
            }
        }
    }

    /**
     * 检查是否有其他选项被选中，如果没有则自动选择"不提醒"
     */
    private fun checkIfShouldEnableNoRemind() {
        // Box 1 is left out on purpose, because the question is whether any real reminder is still
        // selected.
        val hasAnyOtherChecked = listOf(
            findViewById<CheckBox>(R.id.reminder_setting_state2),
            findViewById<CheckBox>(R.id.reminder_setting_state3),
            findViewById<CheckBox>(R.id.reminder_setting_state4),
            findViewById<CheckBox>(R.id.reminder_setting_state5),
            findViewById<CheckBox>(R.id.reminder_setting_state6),
            findViewById<CheckBox>(R.id.reminder_setting_state7),
            findViewById<CheckBox>(R.id.reminder_setting_state8),
            findViewById<CheckBox>(R.id.reminder_setting_state9)
        ).any { it.isChecked }

        if (!hasAnyOtherChecked) {
            findViewById<CheckBox>(R.id.reminder_setting_state1).isChecked = true
        }
    }

    /**
     * 设置自定义提醒时间复选框的监听器
     * 当选中自定义提醒时，自动取消"不提醒"选项并显示自定义日期对话框
     * 当取消自定义提醒时，检查是否需要选择"不提醒"
     */
    private fun setupCustomRemindCheckBox() {
        findViewById<CheckBox>(R.id.reminder_setting_state9).setOnCheckedChangeListener { _, isChecked ->
            if (findViewById<CheckBox>(R.id.reminder_setting_state9).isPressed) {
                if (isChecked) {
                    findViewById<CheckBox>(R.id.reminder_setting_state1).isChecked = false
                } else {
                    checkIfShouldEnableNoRemind()
                }
            }
        }
        // The click listener runs after the check toggle. It re-ticks box 9 on every click, so a
        // click on an already-ticked box reopens the dialog instead of clearing the box.
        findViewById<CheckBox>(R.id.reminder_setting_state9).setOnClickListener {
            findViewById<CheckBox>(R.id.reminder_setting_state9).isChecked = true
            showCustomDateDialog()
        }
    }

    /**
     * 显示自定义提醒日期对话框
     */
    private fun showCustomDateDialog() {
        // The dialog is seeded with the current custom values, so it reopens on the last chosen or
        // loaded setting.
        customDateDialog = CustomDateDialog(this@ReminderSettingActivity, customType, customTime)
        customDateDialog?.setOnCustomDateListener(object : CustomDateDialog.OnCustomDateListener {
            override fun onDateSelected(reminderType: Int, reminderQuantity: Int) {
                findViewById<CheckBox>(R.id.reminder_setting_state9).isChecked = true
                customTime = reminderQuantity
                customType = reminderType
            }

            // Cancelling unticks box 9 but leaves `customTime` and `customType` as they were.
            override fun cancel() {
                findViewById<CheckBox>(R.id.reminder_setting_state9).isChecked = false
            }
        })
        customDateDialog?.show()
    }

    /**
     * 加载已保存的提醒设置
     * 遍历现有提醒列表，根据提醒类型选中对应的复选框
     */
    private fun loadReminderSettings() {
        // A null or empty list both fall back to ticking box 1.
        if (reminderList.isNullOrEmpty()) {
            findViewById<CheckBox>(R.id.reminder_setting_state1).isChecked = true
            return
        }

        // The order of entries matters because ticking box 1 unticks all others. With types [2,
        // 1], box 2 is ticked first and then cleared when type 1 arrives; with [1, 2], both boxes
        // end up ticked. Types outside 1 to 9 are ignored.
        for (remind in reminderList!!) {
            when (remind.type) {
                1 -> findViewById<CheckBox>(R.id.reminder_setting_state1).isChecked = true
                2 -> findViewById<CheckBox>(R.id.reminder_setting_state2).isChecked = true
                3 -> findViewById<CheckBox>(R.id.reminder_setting_state3).isChecked = true
                4 -> findViewById<CheckBox>(R.id.reminder_setting_state4).isChecked = true
                5 -> findViewById<CheckBox>(R.id.reminder_setting_state5).isChecked = true
                6 -> findViewById<CheckBox>(R.id.reminder_setting_state6).isChecked = true
                7 -> findViewById<CheckBox>(R.id.reminder_setting_state7).isChecked = true
                8 -> findViewById<CheckBox>(R.id.reminder_setting_state8).isChecked = true
                // Only type 9 carries extra values, restored from `data` and `customType`.
                9 -> {
                    findViewById<CheckBox>(R.id.reminder_setting_state9).isChecked = true
                    customTime = remind.data
                    customType = remind.customType
                }
            }
        }
    }

    /**
     * 构建提醒设置列表
     * 根据当前选中的复选框生成对应的提醒数据
     */
    private fun buildReminderList() {
        // If `reminderList` is null, every `?.add` below does nothing and the list stays null.
        reminderList?.clear()
        // Every checked box in order 1 to 9 is saved. The second argument rises with the option: 0,
        // 5, 10, 30, 60, 1440 (60 * 24) and 4320 (60 * 24 * 3). Type 1 uses -1.
        if (findViewById<CheckBox>(R.id.reminder_setting_state1).isChecked) reminderList?.add(RemindBean(1, -1))
        if (findViewById<CheckBox>(R.id.reminder_setting_state2).isChecked) reminderList?.add(RemindBean(2, 0))
        if (findViewById<CheckBox>(R.id.reminder_setting_state3).isChecked) reminderList?.add(RemindBean(3, 5))
        if (findViewById<CheckBox>(R.id.reminder_setting_state4).isChecked) reminderList?.add(RemindBean(4, 10))
        if (findViewById<CheckBox>(R.id.reminder_setting_state5).isChecked) reminderList?.add(RemindBean(5, 30))
        if (findViewById<CheckBox>(R.id.reminder_setting_state6).isChecked) reminderList?.add(RemindBean(6, 60))
        if (findViewById<CheckBox>(R.id.reminder_setting_state7).isChecked) reminderList?.add(RemindBean(7, 60 * 24))
        if (findViewById<CheckBox>(R.id.reminder_setting_state8).isChecked) reminderList?.add(RemindBean(8, 60 * 24 * 3))
        // Box 9 is the only entry that uses the three-argument constructor, saving the custom
        // quantity and type.
        if (findViewById<CheckBox>(R.id.reminder_setting_state9).isChecked) reminderList?.add(RemindBean(9, customTime, customType))
    }

    /**
     * 保存提醒设置并返回结果
     */
    private fun saveReminderSettings() {
        buildReminderList()
        // A result is only set when at least one box is ticked. If the user unticks box 1 directly
        // and leaves everything empty, or the list is null, the screen finishes without
        // `RESULT_OK`.
        if (!reminderList.isNullOrEmpty()) {
            val result = Intent().apply {
                putExtra("remindSettingList", reminderList as Serializable)
            }
            setResult(Activity.RESULT_OK, result)
        }
        // The screen finishes whether or not a result was set.
        finish()
    }

    /**
     * 显示退出确认对话框
     */
    private fun showExitConfirmationDialog() {
        reminderSettingDialog = ReminderSettingDialog(this@ReminderSettingActivity)
        reminderSettingDialog?.setOnExitListener(object : ReminderSettingDialog.OnExitListener {
            // Exiting through this dialog discards the selections, because `setResult` is never
            // called on this path.
            override fun onExit() {
                finish()
            }
        })
        reminderSettingDialog?.show()
    }

    /**
     * Back is routed to the same confirmation as the cancel button, instead of finishing right
     * away.
     */
    override fun onBackPressed() {
        showExitConfirmationDialog()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dialogs still showing are dismissed so they are not left attached to the destroyed
        // activity's window. The references are then cleared.
        customDateDialog?.dismiss()
        reminderSettingDialog?.dismiss()
        customDateDialog = null
        reminderSettingDialog = null
    }
}
