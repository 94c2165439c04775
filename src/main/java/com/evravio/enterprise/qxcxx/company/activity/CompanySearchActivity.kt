/*
 * Searches companies by keyword and opens the chosen result in one of three screens, picked by the
 * type extra. Results are kept in companyList, and the list view is built by mapping that list in
 * order, so a tapped position indexes straight into it. Without a stored app key the search first
 * calls getAccountData and runs again from the callback. onDestroy cancels the running job.
 */
package com.evravio.enterprise.qxcxx.company.activity

import android.util.Log
import android.widget.SimpleAdapter
import com.evravio.enterprise.qxcxx.R
import com.evravio.enterprise.qxcxx.base.BaseActivity
import com.evravio.enterprise.qxcxx.company.bean.CompanyList
import kotlinx.android.synthetic.main.activity_company_search.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.ActivityLauncher
import unnamed.AppUtils
import unnamed.KeyValueStore
import unnamed.getAccountData
import unnamed.getCompanyListApi

/**
 * 企业搜索：按关键词查企业，点击结果按 type 打开 1 基本信息、2 变更记录、3 股东高管
 */
class CompanySearchActivity : BaseActivity() {

    /**
     * Set from the type extra in initData. 2 picks the change-record screen, 3 picks the
     * shareholder screen, and any other value picks the detail screen.
     */
    private var type = 1
    private var searchJob: Job? = null
    /**
     * Replaced only when a search answers with status 0, so a failed search leaves the earlier
     * results and their click targets in place.
     */
    private val companyList = mutableListOf<CompanyList.Item>()

    override fun setContentLayout(): Int = R.layout.activity_company_search

    override fun initData() {
        initTopBar(rl_top, true)
        iv_back.setOnClickListener { finish() }
        type = intent.getIntExtra("type", 1)
        tv_title.text = when (type) {
            2 -> "企业信息变更"
            3 -> "股东高管"
            else -> "法人查询"
        }
        // The position comes from the adapter built out of companyList, so both must be replaced
        // together, as search does.
        lv_company.setOnItemClickListener { _, _, position, _ -> openCompany(companyList[position]) }
        tv_search.setOnClickListener { search(et_keyword.text.toString().trim()) }
    }

    private fun search(keyword: String) {
        if (keyword.isEmpty()) {
            AppUtils.showShortToast(this, "请输入企业名称或法人")
            return
        }
        // 没有 app key 时先获取，再重新搜索
        if (AppUtils.isNotEmptyOrNull(KeyValueStore.getMmkvString("jisu_appkey"))) {
            searchJob = CoroutineScope(Dispatchers.Main).launch {
                try {
                    // The keyword was trimmed by the click handler and checked non-empty above.
                    val list = getCompanyListApi(KeyValueStore.getMmkvString("jisu_appkey"), keyword, 1, 20)
                    if (list.status == 0) {
                        companyList.clear()
                        list.result?.let { companyList.addAll(it) }
                        lv_company.adapter = SimpleAdapter(
                            this@CompanySearchActivity,
                            companyList.map { mapOf("name" to it.name, "legalperson" to "法定代表人：${it.legalperson ?: ""}") },
                            android.R.layout.simple_list_item_2,
                            arrayOf("name", "legalperson"),
                            intArrayOf(android.R.id.text1, android.R.id.text2)
                        )
                    }
                } catch (e: Exception) {
                    Log.e("123::", "报错信息" + e.message)
                }
            }
        } else {
            getAccountData {
                search(keyword)
            }
        }
    }

    private fun openCompany(item: CompanyList.Item) {
        val cls = when (type) {
            2 -> CompanyChangeRecordActivity::class.java
            3 -> CompanyShareholderActivity::class.java
            else -> CompanyDetailActivity::class.java
        }
        // Both extras are sent even when null. CompanyDetailActivity reads only creditno;
        // CompanyChangeRecordActivity also shows name.
        ActivityLauncher.internalStartActivity(this, cls, Pair("creditno", item.creditno), Pair("name", item.name))
    }

    override fun onDestroy() {
        super.onDestroy()
        searchJob?.cancel()
    }
}
