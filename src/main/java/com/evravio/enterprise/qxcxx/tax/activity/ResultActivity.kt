/*
 * Takes the TaxBean sent by start() and shows the salary, personal contributions, monthly tax and
 * take-home pay, with the tax coming from TaxCalculator.
 */
package com.evravio.enterprise.qxcxx.tax.activity

import android.app.Activity
import android.content.Intent
import com.evravio.enterprise.qxcxx.R
import com.evravio.enterprise.qxcxx.base.BaseActivity
import com.evravio.enterprise.qxcxx.tax.bean.TaxBean
import kotlinx.android.synthetic.main.act_tax_result.*
import unnamed.TaxCalculator
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * 工资个税计算结果
 */
class ResultActivity : BaseActivity() {

    companion object {
        fun start(activity: Activity, taxBean: TaxBean) {
            // The taxBean key must match the one read in initData.
            activity.startActivity(Intent(activity, ResultActivity::class.java).putExtra("taxBean", taxBean))
        }
    }

    override fun setContentLayout() = R.layout.act_tax_result

    override fun initData() {
        initTopBar(rl_result_top, true)
        iv_result_back.setOnClickListener { finish() }

        val bean = intent.getSerializableExtra("taxBean") as TaxBean
        val salary = BigDecimal(bean.salary)
        // 个人缴纳 = 税前工资 x 个人缴纳比例之和 / 100
        val rate = listOf(
            bean.personalPension, bean.personalTreatment, bean.personalUnemployment,
            bean.personalInjury, bean.personalFertility, bean.personalProvidentFund
        ).fold(BigDecimal.ZERO) { sum, it -> sum.add(it.toBigDecimalOrNull() ?: BigDecimal.ZERO) }
        // A rate that is not a number counts as 0. Example: salary 10000 with rates 8, 2, 0.5 and
        // 12 sums to 22.5, giving 10000 x 22.5 / 100 = 2250.00. Results round half up to two
        // places, so 874.99965 becomes 875.00.
        val insurance = salary.multiply(rate).divide(BigDecimal(100), 2, RoundingMode.HALF_UP)
        // 应纳税所得额 = 税前工资 - 个人缴纳 - 起征点5000 - 专项附加扣除
        val taxable = salary.subtract(insurance).subtract(BigDecimal(5000)).subtract(BigDecimal(bean.add))
        // Zero or negative taxable income yields 0.00 without calling TaxCalculator; <= compares
        // BigDecimal by value, so 0.00 counts as zero.
        val tax = monthTax(taxable)

        tv_result_city.text = bean.city
        tv_result_salary.text = salary.setScale(2, RoundingMode.HALF_UP).toString()
        tv_result_insurance.text = insurance.toString()
        tv_result_tax.text = tax.toString()
        // Take-home pay is salary minus contributions minus tax, for example 10000 - 2250 - tax in
        // the example above.
        tv_result_hand.text = salary.subtract(insurance).subtract(tax).setScale(2, RoundingMode.HALF_UP).toString()
    }

    /**
     * 月度税率表与年终奖按月均所得的税率表相同
     */
    private fun monthTax(taxable: BigDecimal): BigDecimal =
        if (taxable <= BigDecimal.ZERO) BigDecimal.ZERO.setScale(2) else TaxCalculator.calculateAnnualBonusTax(taxable, taxable)
}
