/*
 * Confirms flipping a repeating schedule's finished state. Both buttons report the state it had
 * before, so the listener decides what to set.
 */
package com.evravio.enterprise.qxcxx.rc.dialog

import android.app.Activity

/**
 * 重复日程改完成状态的确认：确定则改为相反状态，取消则保持
 */
class MemoRepeatDialog(activity: Activity, private val isFinished: Boolean) :
    ConfirmDialog(activity, if (isFinished) "这是重复日程，确定标记为未完成？" else "这是重复日程，确定标记为已完成？") {

    private var listener: OnDialogClicksListener? = null

    fun setOnDialogClicksListener(listener: OnDialogClicksListener) {
        this.listener = listener
    }

    override fun onSure() {
        // isFinished is the current state. When it is true, the message asks to mark the schedule
        // unfinished, and confirm passes true to onReverseClick.
        listener?.onReverseClick(isFinished)
    }

    override fun onCancel() {
        listener?.onKeepClick(isFinished)
    }

    interface OnDialogClicksListener {
        fun onReverseClick(isFinished: Boolean)
        fun onKeepClick(isFinished: Boolean)
    }
}
