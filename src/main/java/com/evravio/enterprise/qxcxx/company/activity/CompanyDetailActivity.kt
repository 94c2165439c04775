/*
 * Shows the basic record of one company, looked up by the creditno extra with the stored app key,
 * and fills fixed text views with the returned fields. With no key it calls getAccountData and
 * retries from the callback. onDestroy cancels the request job.
 */
package com.evravio.enterprise.qxcxx.company.activity

import android.util.Log
import com.evravio.enterprise.qxcxx.R
import com.evravio.enterprise.qxcxx.base.BaseActivity
import kotlinx.android.synthetic.main.activity_company_detail.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.AppUtils
import unnamed.KeyValueStore
import unnamed.getAccountData
import unnamed.queryCompanyDetailApi

/**
 * 企业基本信息（法人查询）
 */
class CompanyDetailActivity : BaseActivity() {

    private var detailJob: Job? = null

    override fun setContentLayout(): Int = R.layout.activity_company_detail

    override fun initData() {
        initTopBar(rl_top, true)
        iv_back.setOnClickListener { finish() }
        tv_title.text = "法人查询"
        // A missing creditno is sent as an empty string.
        queryCompanyDetail(intent.getStringExtra("creditno") ?: "")
    }

    private fun queryCompanyDetail(creditNo: String) {
        // The key is read afresh on each call, so a retry from getAccountData passes this check
        // once the store holds a key.
        if (AppUtils.isNotEmptyOrNull(KeyValueStore.getMmkvString("jisu_appkey"))) {
            detailJob = CoroutineScope(Dispatchers.Main).launch {
                try {
                    val detail = queryCompanyDetailApi(KeyValueStore.getMmkvString("jisu_appkey"), creditNo)
                    // Views change only for status 0 with a non-null basic block; otherwise they
                    // keep their layout text.
                    if (detail.status == 0) {
                        detail.result?.basic?.let {
                            tv_name.text = it.name
                            tv_legal_person.text = it.legalperson
                            tv_capital.text = it.regcapital
                            tv_date.text = it.establishdate
                            tv_state.text = it.status
                            tv_type.text = it.type
                            tv_scope.text = it.scope
                        }
                    }
                } catch (e: Exception) {
                    Log.e("123::", "报错信息" + e.message)
                }
            }
        } else {
            getAccountData {
                queryCompanyDetail(creditNo)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        detailJob?.cancel()
    }
}
