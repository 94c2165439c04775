/*
 * Base for yes/no dialogs. Subclasses pass the message and implement onSure, and both buttons
 * dismiss the dialog before calling their hook.
 */
package com.evravio.enterprise.qxcxx.rc.dialog

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.evravio.enterprise.qxcxx.R
import unnamed.BaseDialog

/**
 * 日程的确认弹窗：一句提示，取消和确定两个按钮
 */
abstract class ConfirmDialog(activity: Activity, private val message: String) : BaseDialog(activity) {

    abstract fun onSure()

    /**
     * Does nothing by default, so cancel only closes the dialog unless a subclass overrides this.
     */
    open fun onCancel() {}

    override fun getWidthRatio() = 0.8f

    override fun getLayoutId() = R.layout.dialog_confirm_rc

    override fun initViews() {
        findViewById<TextView>(R.id.dialog_confirm_message).text = message
        findViewById<View>(R.id.dialog_confirm_cancel).setOnClickListener {
            dismiss()
            onCancel()
        }
        findViewById<View>(R.id.dialog_confirm_sure).setOnClickListener {
            dismiss()
            onSure()
        }
    }
}
