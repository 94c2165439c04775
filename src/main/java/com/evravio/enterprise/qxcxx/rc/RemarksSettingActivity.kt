/*
 * Edits a short remarks text and returns it to the caller in the "remarkString" result extra.
 * start stores the incoming text in the companion field, and initData puts that text into the
 * EditText. A text watcher keeps a length counter in the form "n/30" up to date. Saving reads the
 * field and sets RESULT_OK, while the back button and the back key finish without a result.
 */
package com.evravio.enterprise.qxcxx.rc

import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import com.evravio.enterprise.qxcxx.R
import com.evravio.enterprise.qxcxx.base.BaseActivity
import unnamed.extClick

class RemarksSettingActivity : BaseActivity() {
    companion object {
        /**
         * Carries the starting text from start into the new instance. Saving does not update it.
         */
        var remarks = ""
        /**
         * Here it is used only as the denominator of the counter, so 12 characters display as
         * "12/30".
         */
        const val MAX_REMARKS_LENGTH = 30

        fun start(activity: Activity, requestCode: Int, remarks: String) {
            this.remarks = remarks
            activity.startActivityForResult(Intent(activity, RemarksSettingActivity::class.java), requestCode)
        }
    }

    override fun setContentLayout() = R.layout.activity_remarks_setting

    override fun initData() {
        setupTopBar()
        initializeRemarks()
        setupClickListeners()
        setupEditText()
    }

    private fun setupTopBar() {
        initTopBar(findViewById<RelativeLayout>(R.id.remarks_setting_rl_top), true)
    }

    private fun initializeRemarks() {
        findViewById<EditText>(R.id.remarks_setting_edit_remarks).setText(remarks)
        // The counter is set by hand because setText runs before the watcher is attached and so
        // does not trigger it.
        updateRemarksCount(remarks.length)
        setupTextWatcher()
    }

    private fun setupTextWatcher() {
        findViewById<EditText>(R.id.remarks_setting_edit_remarks)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    // A null Editable counts as length 0.
                    updateRemarksCount(s?.length ?: 0)
                }
            })
    }

    private fun setupClickListeners() {
        findViewById<TextView>(R.id.remarks_setting_back).setOnClickListener { onBackClick(it) }
        findViewById<TextView>(R.id.remarks_setting_right_title).extClick { saveRemarks() }
    }

    private fun setupEditText() {
        updateRemarksCount(remarks.length)
    }

    private fun updateRemarksCount(currentLength: Int) {
        findViewById<TextView>(R.id.remarks_setting_remarks_quantity).text =
            "$currentLength/$MAX_REMARKS_LENGTH"
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun saveRemarks() {
        val updatedRemarks = findViewById<EditText>(R.id.remarks_setting_edit_remarks)
            .text.toString()
        Intent().apply {
            // The caller reads the edited text back under this key.
            putExtra("remarkString", updatedRemarks)
            setResult(Activity.RESULT_OK, this)
        }
        finish()
    }

    /**
     * Replaces the default back handling with a plain finish, so no result is set and the caller
     * gets RESULT_CANCELED.
     */
    override fun onBackPressed() {
        finish()
    }
}
