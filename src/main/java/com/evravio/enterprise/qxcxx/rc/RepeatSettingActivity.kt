/*
 * Lets the user pick a schedule's repeat mode (0 for none, 1 for daily, 2 for weekly on the start
 * date's weekday) and returns it to the caller as the "repeatSettingState" extra. start stores the
 * incoming mode and start date in companion-object fields before launching, so the activity reads
 * them from there rather than from Intent extras, and start must run before each launch. initData
 * wires the top bar, buttons and radio listener, then checks the button for the current mode.
 * Cancel and back compare the current mode with the initial one and show a confirmation dialog
 * only when they differ.
 */
package com.evravio.enterprise.qxcxx.rc

import android.app.Activity
import android.content.Intent
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.evravio.enterprise.qxcxx.R
import com.evravio.enterprise.qxcxx.base.BaseActivity
import unnamed.DateFormatter
import unnamed.ReminderSettingDialog
import unnamed.extClick


class RepeatSettingActivity : BaseActivity() {
    companion object {
        /**
         * Companion fields are shared by every instance and outlive it; each call to start
         * overwrites them.
         */
        private var repeatState: Int = 0
        /**
         * Kept apart from repeatState so hasRepeatStateChanged can tell whether the user altered
         * the choice.
         */
        private var initialRepeatState: Int = 0
        private var startYear: Int = 0
        private var startMonth: Int = 0
        private var startDay: Int = 0


        /**
         * year, month and day go unchanged to DateFormatter.getWeekDay, so they must follow
         * whatever convention it expects.
         */
        fun start(activity: Activity, requestCode: Int, state: Int, year: Int, month: Int, day: Int) {
            initialRepeatState = state
            repeatState = state
            startYear = year
            startMonth = month
            startDay = day

            val intent = Intent(activity, RepeatSettingActivity::class.java)
            activity.startActivityForResult(intent, requestCode)

        }
    }


    private var reminderSettingDialog: ReminderSettingDialog? = null
    override fun setContentLayout(): Int {
        return R.layout.activity_repeat_setting
    }

    /**
     * The radio listener is installed before initializeRepeatState checks a button, so that
     * initial check also runs handleRadioButtonSelection and rewrites repeatState with the same
     * value.
     */
    override fun initData() {
        setupTopBar()
        setupClickListeners()
        setupRadioGroupListener()
        initializeRepeatState()
    }


    /**
     * The result carries the latest repeatState, and setResult has to come before finish for the
     * caller to receive it.
     */
    private fun returnResult() {
        val intent = Intent().apply {
            putExtra("repeatSettingState", repeatState)
        }
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    private fun initializeRepeatState() {
        // A value other than 0, 1 or 2 checks no button and leaves the label as the layout defines
        // it.
        when (repeatState) {
            0 -> selectRadioButton(findViewById(R.id.schedule_repeat_radio_one), "不重复")
            1 -> selectRadioButton(findViewById(R.id.schedule_repeat_radio_two), "每天")
            2 -> {
                // Builds the same weekday label that handleRadioButtonSelection builds for mode 2,
                // so both paths show identical text.
                val weekDay = DateFormatter.getWeekDay(startYear, startMonth, startDay)
                val checkedStr = "每${weekDay}"
                selectRadioButton(findViewById(R.id.schedule_repeat_radio_three), checkedStr)
            }
        }
    }

    private fun setupRadioGroupListener() {
        val radioGroup: RadioGroup = findViewById(R.id.schedule_repeat_radio_all)
        radioGroup.setOnCheckedChangeListener { _, checkedId ->
            handleRadioButtonSelection(checkedId)
        }
    }

    private fun selectRadioButton(radioButton: RadioButton, text: String) {
        radioButton.isSelected = true
        radioButton.isChecked = true
        findViewById<TextView>(R.id.repeat_setting_checked).text = text
    }

    /**
     * The activity finishes only when the dialog reports onExit.
     */
    private fun showExitConfirmationDialog() {
        reminderSettingDialog = ReminderSettingDialog(this).apply {
            setOnExitListener(object : ReminderSettingDialog.OnExitListener {
                override fun onExit() {
                    finish()
                }
            })
        }
        reminderSettingDialog?.show()
    }

    private fun setupClickListeners() {
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener { handleCancelClick() }
        findViewById<TextView>(R.id.tv_right_title).extClick { returnResult() }
    }

    private fun handleRadioButtonSelection(checkedId: Int) {
        // Any other id leaves repeatState and the label unchanged.
        when (checkedId) {
            R.id.schedule_repeat_radio_one -> updateRepeatState(0, "不重复")
            R.id.schedule_repeat_radio_two -> updateRepeatState(1, "每天")
            R.id.schedule_repeat_radio_three -> {
                val weekDay = DateFormatter.getWeekDay(startYear, startMonth, startDay)
                val checkedStr = "每${weekDay}"
                updateRepeatState(2, checkedStr)
            }
        }
    }

    private fun updateRepeatState(state: Int, text: String) {
        repeatState = state
        findViewById<TextView>(R.id.repeat_setting_checked).text = text
    }

    private fun hasRepeatStateChanged(): Boolean {
        return initialRepeatState != repeatState
    }

    private fun handleCancelClick() {
        // Example: opened with state 1 and switched to 2, cancel shows the dialog; after switching
        // back to 1, cancel closes at once without setting a result.
        if (hasRepeatStateChanged()) {
            showExitConfirmationDialog()
        } else {
            finish()
        }
    }

    private fun setupTopBar() {
        val top = findViewById<RelativeLayout>(R.id.rl_repeat_setting_top)
        initTopBar(top, true)
    }

    /**
     * Back goes through the same unsaved-change check as the cancel button instead of closing
     * directly.
     */
    override fun onBackPressed() {
        handleCancelClick()
    }

    /**
     * Dismissing here keeps a showing dialog from outliving its activity window.
     */
    override fun onDestroy() {
        super.onDestroy()
        reminderSettingDialog?.dismiss()
        reminderSettingDialog = null
    }
}
