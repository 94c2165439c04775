/*
 * Sends free-text feedback, a type picked from a radio group and an optional phone number through
 * postFeedBack on the main dispatcher. The screen closes only after the server answers with code
 * 200.
 */
package com.evravio.enterprise.qxcxx.activity

import com.evravio.enterprise.qxcxx.R
import com.evravio.enterprise.qxcxx.base.BaseActivity
import kotlinx.android.synthetic.main.activity_feedback.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.AppUtils
import unnamed.extClick
import unnamed.postFeedBack

/**
 * 意见反馈
 */
class FeedbackActivity : BaseActivity() {

    override fun setContentLayout(): Int = R.layout.activity_feedback

    override fun initData() {
        initTopBar(rl_top, true)
        iv_back.setOnClickListener { finish() }
        tv_title.text = "意见反馈"
        tv_submit.extClick { submit() }
    }

    private fun submit() {
        val content = et_content.text.toString().trim()
        // Content is trimmed first, so input of only spaces counts as empty and stops here with a
        // toast before any request is made.
        if (content.isEmpty()) {
            AppUtils.showShortToast(this, "请输入反馈内容")
            return
        }
        // 反馈类型：1 功能建议，2 内容错误，3 其他
        val feedbackType = when (rg_type.checkedRadioButtonId) {
            // Only rb_type_2 and rb_type_3 map to 2 and 3; any other checked id, including -1 when
            // nothing is checked, becomes 1.
            R.id.rb_type_2 -> 2
            R.id.rb_type_3 -> 3
            else -> 1
        }
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val res = postFeedBack(feedbackType, content, et_phone.text.toString().trim())
                // A null result, any other code or an exception leaves the screen open with no
                // message.
                if (res?.code == 200) {
                    AppUtils.showShortToast(this@FeedbackActivity, "提交成功，感谢您的反馈")
                    finish()
                }
            } catch (e: Exception) {
            }
        }
    }
}
