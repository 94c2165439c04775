/*
 * Prompt shown before a search, with confirm and cancel reported through OnActionListener.
 */
package com.evravio.enterprise.qxcxx.company.dialog

import android.app.Activity
import android.widget.TextView
import com.evravio.enterprise.qxcxx.R
import unnamed.BaseDialog

/**
 * 查询前的提示弹窗
 */
class WarnSearchDialog(activity: Activity) : BaseDialog(activity) {

    interface OnActionListener {
        fun onConfirm()

        fun close()
    }

    private var listener: OnActionListener? = null

    fun setListener(listener: OnActionListener) {
        this.listener = listener
    }

    override fun getWidthRatio(): Float = 0.8f

    override fun getLayoutId(): Int = R.layout.dialog_warn_search

    override fun initViews() {
        // Confirm does not dismiss, so the dialog stays open unless the listener closes it. With
        // no listener set, confirm does nothing.
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener { listener?.onConfirm() }
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            // Cancel dismisses first and then calls close.
            dismiss()
            listener?.close()
        }
    }
}
