/*
 * Shows one company's header (logo, name, status badge, type, scope) above a list of its
 * executives followed by its shareholders, both fetched for the credit number in the launching
 * intent. initData sets up the top bar, back button and a vertical RecyclerView, then starts both
 * queries. Each query reads an app key from the key-value store; if the key is empty it calls
 * getAccountData and retries itself in the callback. Otherwise it launches a main-dispatcher
 * coroutine and keeps the Job so onDestroy can cancel it. Failures are only logged.
 */
package com.evravio.enterprise.qxcxx.company.activity

import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.evravio.enterprise.qxcxx.R
import com.evravio.enterprise.qxcxx.base.BaseActivity
import com.evravio.enterprise.qxcxx.company.adapter.CompanyShareholderAdapter
import unnamed.getAccountData
import unnamed.queryCompanyDetailApi
import unnamed.queryCompanyShareholderApi
import com.evravio.enterprise.qxcxx.company.bean.CustomCompanyShareholder
import unnamed.AppUtils
import unnamed.KeyValueStore
import com.evravio.enterprise.qxcxx.utils.NetworkUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class CompanyShareholderActivity : BaseActivity() {

    /**
     * Overwritten on every detail query; only the latest job is cancelled in onDestroy.
     */
    private var detailJob: Job? = null
    override fun setContentLayout(): Int = R.layout.activity_company_shareholder
    private var shareholderJob: Job? = null
    /**
     * Stays null until initData creates it, so updateData calls before then do nothing.
     */
    private var adapter: CompanyShareholderAdapter? = null
    /**
     * Builds one flat list: every executive as item type 0, then every shareholder as item type 1.
     */
    private fun queryCompanyShareholder(creditNo: String) {
        // The toast does not stop the method; the request is still attempted without a network.
        if (!NetworkUtils.isInternetAvailable()) {
            AppUtils.showShortToast(this, "当前网络错误，请检查网络")
        }

        // An empty key sends control to the else branch, which retries after the account data is
        // fetched.
        if (AppUtils.isNotEmptyOrNull(KeyValueStore.getMmkvString("jisu_appkey"))) {
            shareholderJob = CoroutineScope(Dispatchers.Main).launch {
                run {
                    try {
                        val shareholder = queryCompanyShareholderApi(
                            KeyValueStore.getMmkvString("jisu_appkey"),
                            creditNo
                        )
                        // Clearing first makes a repeated query replace the rows instead of
                        // appending. This happens even when status is not 0, but the adapter is
                        // then not told.
                        shareholderList.clear()
                        if (shareholder.status == 0) {
                            shareholder.result?.let {
                                // A null executive list gives a range of 0 until 0, so the loop is
                                // skipped.
                                for (index in 0 until (it.executive?.size ?: 0)) {
                                    // A null entry makes !! throw. The catch below logs it, and
                                    // the adapter keeps its previous data.
                                    val position = it.executive?.get(index)!!.position
                                    val name = it.executive?.get(index)?.name
                                    val islegalperson = it.executive?.get(index)?.islegalperson
                                    // Type 0 marks a manager row; islegalperson must be non-null
                                    // or !! throws.
                                    shareholderList.add(
                                        CustomCompanyShareholder(
                                            // manager item
                                            0,
                                            position,
                                            name,
                                            islegalperson!!
                                        )
                                    )
                                }
                                // Shareholders follow executives. For example, 2 executives and 3
                                // shareholders give positions 0–1 of type 0 and positions 2–4 of
                                // type 1.
                                for (index in 0 until (it.shareholder?.size ?: 0)) {

                                    val type = it.shareholder?.get(index)!!.type
                                    val name = it.shareholder?.get(index)?.name
                                    val subcapital = it.shareholder?.get(index)?.subcapital
                                    val currency = it.shareholder?.get(index)?.currency
                                    val country = it.shareholder?.get(index)?.country
                                    val paidcapitaldate =
                                        it.shareholder?.get(index)?.paidcapitaldate
                                    // Shareholder rows pass 0 for the legal-person flag.
                                    shareholderList.add(
                                        CustomCompanyShareholder(
                                            // shareholder item
                                            1,
                                            type,
                                            name,
                                            0,
                                            subcapital,
                                            currency,
                                            country,
                                            paidcapitaldate
                                        )
                                    )
                                }


                                // The adapter receives the same list instance this activity keeps
                                // clearing and refilling.
                                adapter?.updateData(shareholderList)
                            }

                        }

                    } catch (e: Exception) {
                        // Catches API errors and the !! failures above; nothing is shown to the
                        // user.
                        Log.e("123::", "报错信息" + e.message)
                    }
                }

            }
        } else {
            // The callback calls this method again, which re-checks the key before querying.
            getAccountData {
                queryCompanyShareholder(creditNo)
            }
        }


    }

    private fun onBackClick(view: View) {
        finish()
    }

    /**
     * Fills the header views from the detail result's basic section; other sections are ignored.
     */
    private fun queryCompanyDetail(creditNo: String) {
        if (!NetworkUtils.isInternetAvailable()) {
            AppUtils.showShortToast(this, "当前网络错误，请检查网络")
        }

        if (AppUtils.isNotEmptyOrNull(KeyValueStore.getMmkvString("jisu_appkey"))) {
            detailJob = CoroutineScope(Dispatchers.Main).launch {
                run {
                    try {
                        val detail = queryCompanyDetailApi(
                            KeyValueStore.getMmkvString("jisu_appkey"),
                            creditNo
                        )
                        // Any non-zero status leaves the header as laid out.
                        if (detail.status == 0) {
                            detail.result?.let {
                                it.basic?.let { it2 ->
                                    Glide.with(findViewById<ImageView>(R.id.iv_company).context)
                                        .load(it2.logo)
                                        .placeholder(R.mipmap.company_defaule)
                                        .into(findViewById<ImageView>(R.id.iv_company))
                                    findViewById<TextView>(R.id.tv_name).setText(it2.name)
                                    findViewById<AppCompatTextView>(R.id.tv_state).setText(it2.status)
                                    // A status containing "存续" gives green text and a green
                                    // outline; any other status gives red. A null status throws
                                    // here after the name and status text are set, and the catch
                                    // only logs it.
                                    if (it2.status!!.contains("存续")) {
                                        findViewById<AppCompatTextView>(R.id.tv_state).setTextColor(
                                            resources.getColor(R.color.color_1bdc70)
                                        )
                                        findViewById<AppCompatTextView>(R.id.tv_state).setBackgroundDrawable(
                                            resources.getDrawable(R.drawable.shape_1bdc70_stroke_1)
                                        )
                                    } else {
                                        findViewById<AppCompatTextView>(R.id.tv_state).setTextColor(
                                            resources.getColor(R.color.color_ff3030)
                                        )
                                        findViewById<AppCompatTextView>(R.id.tv_state).setBackgroundDrawable(
                                            resources.getDrawable(R.drawable.shape_ff3030_stroke_1)
                                        )
                                    }

                                    // The type and scope are set only when the status check above
                                    // did not throw.
                                    findViewById<AppCompatTextView>(R.id.tv_type).setText(it2.type)
                                    findViewById<AppCompatTextView>(R.id.tv_scope).setText(it2.scope)


                                }


                            }


                        }

                    } catch (e: Exception) {
                        Log.e("123::", "报错信息" + e.message)
                    }

                }

            }
        } else {
            getAccountData {
                queryCompanyDetail(creditNo)
            }
        }


    }

    /**
     * The adapter is attached before the queries start, so results always find it.
     */
    override fun initData() {
        initTopBar(findViewById<RelativeLayout>(R.id.rl_top), true)

        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this::onBackClick)
        findViewById<TextView>(R.id.tv_title).setText("股东高管")

        adapter = CompanyShareholderAdapter()
        findViewById<RecyclerView>(R.id.rv_list).layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rv_list)?.adapter = adapter

        // A missing extra becomes an empty string, which is still sent to both APIs.
        creditno = intent.getStringExtra("creditno")?:""
        queryCompanyDetail(creditno)
        queryCompanyShareholder(creditno)
    }

    var creditno = ""
    /**
     * Shared by every shareholder query and handed to the adapter.
     */
    private var shareholderList: MutableList<CustomCompanyShareholder> = mutableListOf()

    /**
     * Cancelling the jobs keeps late results from touching views of a destroyed activity.
     */
    override  fun onDestroy() {
        super.onDestroy()
        detailJob?.cancel()
        shareholderJob?.cancel()

    }

}
