/*
 * Renames a category. The input starts with the current name, and on confirm the trimmed text is
 * written into the given CategoryBean before the listener is told.
 */
package com.evravio.enterprise.qxcxx.rc.dialog

import android.app.Activity
import android.view.View
import android.widget.EditText
import com.evravio.enterprise.qxcxx.R
import com.evravio.enterprise.qxcxx.rc.bean.CategoryBean
import unnamed.AppUtils
import unnamed.BaseDialog

/**
 * 修改自定义类别的名称
 */
class UpdateCategoryDialog(activity: Activity, private val bean: CategoryBean) : BaseDialog(activity) {

    private var listener: OnConfirmListener? = null

    fun setCategoryListener(listener: OnConfirmListener) {
        this.listener = listener
    }

    override fun getWidthRatio() = 0.8f

    override fun getLayoutId() = R.layout.dialog_custom_category

    override fun initViews() {
        val input = findViewById<EditText>(R.id.custom_category_input_nickname)
        input.setText(bean.data)
        // Cancel closes the dialog and leaves the bean unchanged.
        findViewById<View>(R.id.custom_category_cancel).setOnClickListener { dismiss() }
        findViewById<View>(R.id.custom_category_complete).setOnClickListener {
            val category = input.text.toString().trim()
            // Blank input, such as only spaces, shows a toast and keeps the dialog open.
            if (category.isEmpty()) {
                AppUtils.showShortToast(context, "请输入类别")
            } else {
                // The bean passed in is changed in place, so every list holding it sees the new
                // name, such as CategoryAdapter after refresh().
                bean.data = category
                listener?.onConfirm(bean)
                dismiss()
            }
        }
    }

    interface OnConfirmListener {
        fun onConfirm(category: CategoryBean)
    }
}
