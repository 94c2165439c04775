package com.evravio.enterprise.qxcxx.tax.activity

import android.app.Activity
import android.content.Intent
import com.evravio.enterprise.qxcxx.R
import com.evravio.enterprise.qxcxx.base.BaseActivity
import com.evravio.enterprise.qxcxx.tax.bean.TaxBean
import kotlinx.android.synthetic.main.act_tax_result.*
import unnamed.MoneyMath
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * 工资个税计算结果
 */
class ResultActivity : BaseActivity() {

    companion object {
        fun start(activity: Activity, taxBean: TaxBean) {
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
        val insurance = salary.multiply(rate).divide(BigDecimal(100), 2, RoundingMode.HALF_UP)
        // 应纳税所得额 = 税前工资 - 个人缴纳 - 起征点5000 - 专项附加扣除
        val taxable = salary.subtract(insurance).subtract(BigDecimal(5000)).subtract(BigDecimal(bean.add))
        val tax = monthTax(taxable)

        tv_result_city.text = bean.city
        tv_result_salary.text = salary.setScale(2, RoundingMode.HALF_UP).toString()
        tv_result_insurance.text = insurance.toString()
        tv_result_tax.text = tax.toString()
        tv_result_hand.text = salary.subtract(insurance).subtract(tax).setScale(2, RoundingMode.HALF_UP).toString()
    }

    /**
     * 月度税率表：税率及速算扣除数
     */
    private fun monthTax(taxable: BigDecimal): BigDecimal {
        val (rate, deduction) = when {
            taxable <= BigDecimal.ZERO -> return BigDecimal.ZERO.setScale(2)
            taxable <= BigDecimal(3000) -> "0.03" to 0
            taxable <= BigDecimal(12000) -> "0.10" to 210
            taxable <= BigDecimal(25000) -> "0.20" to 1410
            taxable <= BigDecimal(35000) -> "0.25" to 2660
            taxable <= BigDecimal(55000) -> "0.30" to 4410
            taxable <= BigDecimal(80000) -> "0.35" to 7160
            else -> "0.45" to 15160
        }
        return MoneyMath.multiplyByRate(rate, taxable).subtract(BigDecimal(deduction))
    }
}
