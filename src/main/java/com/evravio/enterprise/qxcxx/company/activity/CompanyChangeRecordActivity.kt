/*
 * Shows the change history of one company. It reads the name and credit number from the intent,
 * fetches the records with the stored app key and lists each one as a date-and-item line over a
 * before/after line. When no key is stored it calls getAccountData and retries the same query from
 * the callback. onDestroy cancels the running request.
 */
package com.evravio.enterprise.qxcxx.company.activity

import android.util.Log
import android.widget.SimpleAdapter
import com.evravio.enterprise.qxcxx.R
import com.evravio.enterprise.qxcxx.base.BaseActivity
import kotlinx.android.synthetic.main.activity_company_change_record.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.AppUtils
import unnamed.KeyValueStore
import unnamed.getAccountData
import unnamed.queryCompanyChangerecordApi

/**
 * 企业信息变更记录
 */
class CompanyChangeRecordActivity : BaseActivity() {

    private var recordJob: Job? = null

    override fun setContentLayout(): Int = R.layout.activity_company_change_record

    override fun initData() {
        initTopBar(rl_top, true)
        iv_back.setOnClickListener { finish() }
        tv_title.text = "企业信息变更"
        tv_name.text = intent.getStringExtra("name")
        // A missing creditno extra becomes an empty string and is still sent.
        queryChangerecord(intent.getStringExtra("creditno") ?: "")
    }

    private fun queryChangerecord(creditNo: String) {
        // The key is read again on every call, so a retry from getAccountData sends the request
        // only once the key is non-empty.
        if (AppUtils.isNotEmptyOrNull(KeyValueStore.getMmkvString("jisu_appkey"))) {
            recordJob = CoroutineScope(Dispatchers.Main).launch {
                try {
                    val record = queryCompanyChangerecordApi(KeyValueStore.getMmkvString("jisu_appkey"), creditNo)
                    // Only status 0 fills the list; any other status, or an exception, leaves it
                    // empty.
                    if (record.status == 0) {
                        lv_record.adapter = SimpleAdapter(
                            this@CompanyChangeRecordActivity,
                            (record.result ?: listOf()).map {
                                // Null fields print as empty text. For example, a null changedate
                                // gives two leading spaces before the item.
                                mapOf(
                                    "item" to "${it.changedate ?: ""}  ${it.changeitem ?: ""}",
                                    "content" to "变更前：${it.before ?: ""}\n变更后：${it.after ?: ""}"
                                )
                            },
                            android.R.layout.simple_list_item_2,
                            arrayOf("item", "content"),
                            intArrayOf(android.R.id.text1, android.R.id.text2)
                        )
                    }
                } catch (e: Exception) {
                    Log.e("123::", "报错信息" + e.message)
                }
            }
        } else {
            getAccountData {
                queryChangerecord(creditNo)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        recordJob?.cancel()
    }
}
