/*
 * Asks before leaving an unsaved schedule edit. Only confirm reaches the listener; cancel just
 * closes.
 */
package com.evravio.enterprise.qxcxx.rc.dialog

import android.app.Activity

/**
 * 放弃编辑日程的确认
 */
class EditOutDialog(activity: Activity) : ConfirmDialog(activity, "日程尚未保存，确定退出编辑？") {

    private var listener: OnActionListener? = null

    fun setListener(listener: OnActionListener) {
        this.listener = listener
    }

    /**
     * Does nothing if no listener has been set.
     */
    override fun onSure() {
        listener?.onConfirm()
    }

    interface OnActionListener {
        fun onConfirm()
    }
}
