/*
 * Shows an introduction screen for one of three company lookups, chosen by the integer "type"
 * extra. It forwards that same type to CompanySearchActivity when the user taps search or confirms
 * the warning dialog. Both paths start the next screen and then finish this one.
 */
package com.evravio.enterprise.qxcxx.company.activity

import android.text.Html
import com.evravio.enterprise.qxcxx.R
import com.evravio.enterprise.qxcxx.base.BaseActivity
import com.evravio.enterprise.qxcxx.company.dialog.WarnSearchDialog
import kotlinx.android.synthetic.main.activity_search.*
import unnamed.ActivityLauncher
import unnamed.extClick

class SearchActivity : BaseActivity() {

    /**
     * Lookup kind read in initData, defaulting to 1 when the extra is absent; it is passed on
     * unchanged as the "type" extra of CompanySearchActivity.
     */
    var type = 1

    private var dialog: WarnSearchDialog? = null

    /**
     * The dialog is built once and reused, but its listener is replaced on every call; confirming
     * dismisses it, launches the search with the current type and finishes this screen, while
     * close does nothing.
     */
    fun showDialog() {
        if (dialog == null) {
            dialog = WarnSearchDialog(this)
        }
        dialog?.setListener(object : WarnSearchDialog.OnActionListener {
            override fun onConfirm() {
                dialog?.dismiss()
                ActivityLauncher.internalStartActivity(
                    this@SearchActivity,
                    CompanySearchActivity::class.java,
                    Pair("type", type),

                    )
                finish()
            }

            override fun close() {

            }

        })
        // The dialog is shown only while the activity is alive, since Android cannot show a window
        // for a finishing or destroyed activity.
        if (isFinishing || isDestroyed) {

        } else {
            dialog?.show()
        }
    }

    override fun initData() {
        iv_back.setOnClickListener { finish() }
        type = intent.getIntExtra("type", 1)
        // Each case sets the header image and a tip whose leading label is colored by the font
        // tag; a type outside 1..3 leaves both views as the layout defines them.
        when (type) {
            1 -> {
                im_type.setImageResource(R.mipmap.search_top_fr)
                tv_tip.text =
                        Html.fromHtml(
                            "<font color='#333333'>法人查询功能：</font>通过法人查询功能，" +
                                    "可以获取企业的基本信息，" +
                                    "包括企业名称、注册资本、成立时间、经营范围等。" +
                                    "这些信息有助于了解企业的规模、经营状态和业务范围，" +
                                    "为商业合作或投资决策提供参考。"
                        )
            }

            2 -> {
                im_type.setImageResource(R.mipmap.search_top_qyxxbg)
                tv_tip.text =
                        Html.fromHtml(
                            "<font color='#333333'>企业信息变更查询功能：</font>通过企业信息变更查询功能，" +
                                    "可以获取企业的基本信息，包括企业新旧地址、经营范围、注册资本、统一社会信用代码等。这些信息有助于了解企业发展过程，为商业合作或投资决策提供参考。"
                        )
            }

            3 -> {
                im_type.setImageResource(R.mipmap.search_top_gdggxx)
                tv_tip.text =
                        Html.fromHtml(
                            "<font color='#333333'>股东高管查询功能：</font>通过股东高管查询功能，" +
                                    "可以获取企业高层结构组成，" +
                                    "这些信息有助于了解企业的管理架构，为商业合作或投资决策提供参考。"
                        )
            }
        }
        tv_search.extClick {
            ActivityLauncher.internalStartActivity(
                this@SearchActivity,
                CompanySearchActivity::class.java,
                Pair("type", type)
            )
            finish()
        }
    }

    override fun setContentLayout(): Int {
        return R.layout.activity_search
    }


}
