/*
 * Shows an input screen for one of seven income categories chosen by the "type" extra, fills the
 * title and description from string resources, and for type 7 also reveals a cost field. The start
 * button validates the amount, and for type 7 the cost as well, showing a type-specific toast on
 * empty or non-positive input. Valid input is handed to TaxCalculator.startAct together with the
 * type. The same type value drives the labels in initData and the messages in the click handler,
 * so adding a category means extending both when blocks.
 */
package com.evravio.enterprise.qxcxx.tax.activity

import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.evravio.enterprise.qxcxx.R
import com.evravio.enterprise.qxcxx.base.BaseActivity
import unnamed.TaxCalculator
import unnamed.extClick

class CalculateAct : BaseActivity() {
    /**
     * Starts at 1 and is replaced from the Intent in initData before the click handler can read
     * it.
     */
    var type: Int = 1;
    override fun setContentLayout(): Int {
        return R.layout.act_calculate
    }

    override fun initData() {
        initTopBar(findViewById<ImageView>(R.id.rl_nzj_top), false)
        findViewById<ImageView>(R.id.iv_nzj_back).setOnClickListener { finish() }
        // A missing extra gives 1; a value outside 1..7 leaves the title views as the layout
        // defines them and reaches the else branch in the click handler.
        type = intent.getIntExtra("type", 1)
        when (type) {
            1 -> {
                findViewById<TextView>(R.id.tv_type_title).text = resources.getString(R.string.text_nz)
                findViewById<TextView>(R.id.tv_type_desc).text = resources.getString(R.string.text_nz_desc)
            }

            2 -> {
                findViewById<TextView>(R.id.tv_type_title).text = resources.getString(R.string.text_ld)
                findViewById<TextView>(R.id.tv_type_desc).text = resources.getString(R.string.text_ld_desc)
            }

            3 -> {
                findViewById<TextView>(R.id.tv_type_title).text = resources.getString(R.string.text_gc)
                findViewById<TextView>(R.id.tv_type_desc).text = resources.getString(R.string.text_gc_desc)
            }

            4 -> {
                findViewById<TextView>(R.id.tv_type_title).text = resources.getString(R.string.text_cw)
                findViewById<TextView>(R.id.tv_type_desc).text = resources.getString(R.string.text_cw_desc)
            }

            5 -> {
                findViewById<TextView>(R.id.tv_type_title).text = resources.getString(R.string.text_gx)
                findViewById<TextView>(R.id.tv_type_desc).text = resources.getString(R.string.text_gx_desc)
            }

            6 -> {
                findViewById<TextView>(R.id.tv_type_title).text = resources.getString(R.string.text_or)
                findViewById<TextView>(R.id.tv_type_desc).text = resources.getString(R.string.text_or_desc)
            }

            7 -> {
                findViewById<TextView>(R.id.tv_type_title).text = resources.getString(R.string.text_gt)
                findViewById<TextView>(R.id.tv_type_desc).text = resources.getString(R.string.text_gt_desc)
                // Only type 7 shows the cost section, and only type 7 reads et_gtshjy_cost in the
                // click handler.
                findViewById<LinearLayout>(R.id.ll_gt).visibility = LinearLayout.VISIBLE
            }
        }
        findViewById<TextView>(R.id.bt_start_2).extClick {
            val titleM: String
            val titleZero: String
            // titleM is the prompt for empty input; titleZero is shown for a value that is zero,
            // negative or not a number.
            when (type) {
                1 -> {
                    titleM = "请输入年终奖"
                    titleZero = "年终奖不能为0！"
                }

                2 -> {
                    titleM = "请输入劳动报酬"
                    titleZero = "劳动报酬不能为0！"
                }

                3 -> {
                    titleM = "请输入稿酬所得金额"
                    titleZero = "稿酬所得金额不能为0！"
                }

                4 -> {
                    titleM = "请输入财务租赁金额"
                    titleZero = "财务租赁金额不能为0！"
                }

                5 -> {
                    titleM = "请输入股息利息分红金额"
                    titleZero = "股息利息分红金额不能为0！"
                }

                6 -> {
                    titleM = "请输入偶然所得金额"
                    titleZero = "偶然所得金额不能为0！"
                }

                7 -> {
                    titleM = "请输入经营所得金额"
                    titleZero = "请输入经营所得金额"
                }

                else -> {
                    titleM = ""
                    titleZero = ""
                }
            }

            if (findViewById<EditText>(R.id.et_awards).text.toString().isEmpty()) {
                Toast.makeText(this, titleM, Toast.LENGTH_SHORT).show()
            } else if ((findViewById<EditText>(R.id.et_awards).text.toString().toDoubleOrNull() ?: 0.0) <= 0) {
                Toast.makeText(this, titleZero, Toast.LENGTH_SHORT).show()
            } else {
                // Example: type 7 with amount "50000" and an empty cost shows the cost prompt;
                // with cost "8000", both strings are passed on.
                if (type == 7) {
                    if (findViewById<EditText>(R.id.et_gtshjy_cost).text.toString().isEmpty()) {
                        Toast.makeText(this, "请输入成本、费用及损失金额", Toast.LENGTH_SHORT).show()
                    } else if ((findViewById<EditText>(R.id.et_gtshjy_cost).text.toString().toDoubleOrNull() ?: 0.0) <= 0) {
                        Toast.makeText(this, "请输入成本、费用及损失金额", Toast.LENGTH_SHORT).show()
                    } else {
                        // Passes the raw text, not the parsed doubles, so any numeric use happens
                        // in the callee.
                        TaxCalculator.startAct(
                            this,
                            type,
                            findViewById<EditText>(R.id.et_awards).text.toString(),
                            findViewById<EditText>(R.id.et_gtshjy_cost).text.toString()
                        )
                    }
                } else {
                    // Every type other than 7 uses the three-argument call with only the amount.
                    TaxCalculator.startAct(
                        this,
                        type,
                        findViewById<EditText>(R.id.et_awards).text.toString()
                    )
                }
            }
        }
    }
}
