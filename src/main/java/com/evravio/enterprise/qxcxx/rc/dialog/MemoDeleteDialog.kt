/*
 * Confirms deleting a schedule, with a different message when isRepeat is true. Only confirm calls
 * onDeleteClick; cancel just closes.
 */
package com.evravio.enterprise.qxcxx.rc.dialog

import android.app.Activity

/**
 * 删除日程的确认，重复日程另有提示
 */
class MemoDeleteDialog(activity: Activity, isRepeat: Boolean) :
    ConfirmDialog(activity, if (isRepeat) "这是重复日程，删除后将不再提醒，确定删除？" else "确定删除这条日程？") {

    private var listener: OnDialogClicksListener? = null

    fun setOnDialogClicksListener(listener: OnDialogClicksListener) {
        this.listener = listener
    }

    /**
     * Without a listener, confirm only closes the dialog.
     */
    override fun onSure() {
        listener?.onDeleteClick()
    }

    interface OnDialogClicksListener {
        fun onDeleteClick()
    }
}
