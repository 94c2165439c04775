/*
 * Computes income tax for seven income kinds with BigDecimal bracket formulas, and either writes
 * results into given TextViews or launches CalculateResultAct with the raw input. calculateM picks
 * a formula by an integer type and derives the tax from the income. It then shows after-tax
 * amount, income and tax at two decimals. Types 1, 2 and 7 also reveal an optional layout and set
 * an icon. Every rate product goes through MoneyMath.multiplyByRate.
 */
package unnamed

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.evravio.enterprise.qxcxx.R
import com.evravio.enterprise.qxcxx.tax.activity.CalculateResultAct
import java.math.BigDecimal
import java.math.RoundingMode

object TaxCalculator {

    /**
     * Income up to 800 has no taxable base; up to 4000 the base is income minus 800, above that
     * 80% of income. The base is taxed at 20%, 30% less 2000, or 40% less 7000 by band. Example:
     * 30000 gives a base of 24000, taxed as 7200 minus 2000 = 5200.00.
     */
    private fun calculateWageTax(income: BigDecimal): BigDecimal {
        val taxableIncome = when {
            income <= BigDecimal(800) -> BigDecimal.ZERO
            income <= BigDecimal(4000) -> income.subtract(BigDecimal(800))
            else -> MoneyMath.multiplyByRate("0.8", income)
        }
        // Band limits are inclusive, so a base of exactly 20000 stays in the 20% band.
        val tax = when {
            taxableIncome <= BigDecimal.ZERO -> BigDecimal.ZERO
            taxableIncome <= BigDecimal(20000) -> MoneyMath.multiplyByRate("0.20", taxableIncome)
            taxableIncome <= BigDecimal(50000) -> MoneyMath.multiplyByRate("0.30", taxableIncome).subtract(BigDecimal(2000))
            else -> MoneyMath.multiplyByRate("0.40", taxableIncome).subtract(BigDecimal(7000))
        }
        return tax.setScale(2, RoundingMode.HALF_UP)
    }

    /**
     * Negative income yields zero tax; otherwise a flat 20% applies, so 1000 gives 200.00. Both
     * type 5 and type 6 use this formula.
     */
    private fun calculateDividendTax(income: BigDecimal): BigDecimal {
        val tax = if (income < BigDecimal.ZERO) BigDecimal.ZERO else MoneyMath.multiplyByRate("0.20", income)
        return tax.setScale(2, RoundingMode.HALF_UP)
    }

    // The bracket is chosen by the monthly average of the bonus, the rate applies to the whole bonus.
    fun calculateAnnualBonusTax(preTaxIncome: BigDecimal, averageIncome: BigDecimal): BigDecimal {
        // The average is compared as a Double, so band edges are tested in floating point. Each
        // band takes rate times the whole bonus minus a fixed amount. Example: a bonus of 60000
        // averages 5000.00, lands in the 10% band, and gives 6000 minus 210 = 5790. The result is
        // not rescaled here; calculateM rounds it for display.
        val value = averageIncome.toDouble()
        return when {
            value <= 3000.0 -> MoneyMath.multiplyByRate("0.03", preTaxIncome)
            value <= 12000.0 -> MoneyMath.multiplyByRate("0.1", preTaxIncome).subtract(BigDecimal("210"))
            value <= 25000.0 -> MoneyMath.multiplyByRate("0.2", preTaxIncome).subtract(BigDecimal("1410"))
            value <= 35000.0 -> MoneyMath.multiplyByRate("0.25", preTaxIncome).subtract(BigDecimal("2660"))
            value <= 55000.0 -> MoneyMath.multiplyByRate("0.3", preTaxIncome).subtract(BigDecimal("4410"))
            value <= 80000.0 -> MoneyMath.multiplyByRate("0.35", preTaxIncome).subtract(BigDecimal("7160"))
            value > 80000.0 -> MoneyMath.multiplyByRate("0.45", preTaxIncome).subtract(BigDecimal("15160"))
            else -> BigDecimal.ZERO
        }
    }

    /**
     * The deduction is subtracted first and a non-positive remainder returns 0.00. Higher
     * remainders run from 5% up to 30000 through 35% above 500000, each with a fixed subtraction.
     * Example: income 100000 with deduction 20000 leaves 80000, taxed as 8000 minus 1500 =
     * 6500.00.
     */
    private fun calculateBusinessTax(income: BigDecimal, deduction: BigDecimal): BigDecimal {
        val taxable = income.subtract(deduction)
        return when {
            // setScale(2) without a rounding mode is exact on zero and matches the two-decimal
            // scale of the other branches.
            taxable <= BigDecimal.ZERO -> BigDecimal.ZERO.setScale(2)
            taxable <= BigDecimal(30000) -> MoneyMath.multiplyByRate("0.05", taxable)
            taxable <= BigDecimal(90000) -> MoneyMath.multiplyByRate("0.10", taxable).subtract(BigDecimal(1500))
            taxable <= BigDecimal(300000) -> MoneyMath.multiplyByRate("0.20", taxable).subtract(BigDecimal(10500))
            taxable <= BigDecimal(500000) -> MoneyMath.multiplyByRate("0.30", taxable).subtract(BigDecimal(40500))
            else -> MoneyMath.multiplyByRate("0.35", taxable).subtract(BigDecimal(65500))
        }.setScale(2, RoundingMode.HALF_UP)
    }

    private fun calculateLeaseTax(income: BigDecimal): BigDecimal {
        // Example: 10000 gives a base of 8000, taxed at 20% for 1600.00.
        // 500 gives a negative base, so the tax is 0.00.
        val base = if (income <= BigDecimal(4000)) income.subtract(BigDecimal(800)) else MoneyMath.multiplyByRate("0.80", income)
        val tax = if (base < BigDecimal.ZERO) BigDecimal.ZERO else MoneyMath.multiplyByRate("0.20", base)
        return tax.setScale(2, RoundingMode.HALF_UP)
    }

    /**
     * Uses the same base as the lease formula, then cuts it to 70% before the 20% rate. Example:
     * 10000 gives a base of 8000, 5600 after the cut, and 1120.00 tax. Any income below 800 makes
     * the base negative and yields 0.00.
     */
    private fun calculateRoyaltyTax(income: BigDecimal): BigDecimal {
        val base = if (income <= BigDecimal(4000)) income.subtract(BigDecimal(800)) else MoneyMath.multiplyByRate("0.80", income)
        val taxable = base.multiply(BigDecimal("0.70"))
        val tax = if (taxable < BigDecimal.ZERO) BigDecimal.ZERO else MoneyMath.multiplyByRate("0.20", taxable)
        return tax.setScale(2, RoundingMode.HALF_UP)
    }

    /**
     * The intent carries the type as an Int and the amounts as raw strings under keys type,
     * preTaxIncome and lossmoney. An empty lossMoney is left out, so that extra is absent rather
     * than empty.
     */
    fun startAct(act: AppCompatActivity, type: Int, money: String, lossMoney: String = "") {
        val intent = Intent(act, CalculateResultAct::class.java).apply {
            putExtra("type", type)
            putExtra("preTaxIncome", money)
            if (lossMoney.isNotEmpty()) {
                putExtra("lossmoney", lossMoney)
            }
        }
        act.startActivity(intent)
    }

    /**
     * Types outside 1 to 7 change nothing. A null income still sets the title, and still shows the
     * detail layout for types 1, 2 and 7, but leaves afterTaxView, incomeView and taxView unchanged.
     */
    fun calculateM(
        type: Int,
        income: BigDecimal?,
        deduction: BigDecimal? = null,
        afterTaxView: TextView,
        incomeView: TextView,
        taxView: TextView,
        titleView: TextView,
        layout: LinearLayout? = null,
        iconView: ImageView? = null
    ) {
        when (type) {
            1 -> {
                titleView.text = "年终奖计算结果"
                income?.let {
                    // The monthly average is rounded to two places before the bracket is chosen.
                    // Example: 36001 averages 3000.08, so it lands in the 10% band, not the 3%
                    // band.
                    val average = it.divide(BigDecimal("12"), 2, RoundingMode.HALF_UP)
                    val tax = calculateAnnualBonusTax(it, average)
                    afterTaxView.text = it.subtract(tax).setScale(2, RoundingMode.HALF_UP).toString()
                    incomeView.text = it.setScale(2, RoundingMode.HALF_UP).toString()
                    taxView.text = tax.setScale(2, RoundingMode.HALF_UP).toString()
                }
                // iconView is set only when a layout is passed; a lone iconView is left unchanged.
                if (layout != null) {
                    layout.visibility = View.VISIBLE
                    iconView?.setImageResource(R.mipmap.icon_shxz_details)
                }
            }
            2 -> {
                titleView.text = "劳动报酬计算结果"
                income?.let {
                    val tax = calculateWageTax(it)
                    afterTaxView.text = it.subtract(tax).setScale(2, RoundingMode.HALF_UP).toString()
                    taxView.text = tax.setScale(2, RoundingMode.HALF_UP).toString()
                    incomeView.text = it.setScale(2, RoundingMode.HALF_UP).toString()
                }
                if (layout != null) {
                    layout.visibility = View.VISIBLE
                    iconView?.setImageResource(R.mipmap.icon_ldbc_details)
                }
            }
            // Types 3 to 6 never touch layout or iconView.
            3 -> {
                titleView.text = "稿酬所得计算结果"
                income?.let {
                    val tax = calculateRoyaltyTax(it)
                    afterTaxView.text = it.subtract(tax).setScale(2, RoundingMode.HALF_UP).toString()
                    taxView.text = tax.setScale(2, RoundingMode.HALF_UP).toString()
                    incomeView.text = it.setScale(2, RoundingMode.HALF_UP).toString()
                }
            }
            4 -> {
                titleView.text = "财务租赁计算结果"
                income?.let {
                    val tax = calculateLeaseTax(it)
                    afterTaxView.text = it.subtract(tax).setScale(2, RoundingMode.HALF_UP).toString()
                    taxView.text = tax.setScale(2, RoundingMode.HALF_UP).toString()
                    incomeView.text = it.setScale(2, RoundingMode.HALF_UP).toString()
                }
            }
            5 -> {
                titleView.text = "股息利息计算结果"
                income?.let {
                    val tax = calculateDividendTax(it)
                    afterTaxView.text = it.subtract(tax).setScale(2, RoundingMode.HALF_UP).toString()
                    taxView.text = tax.setScale(2, RoundingMode.HALF_UP).toString()
                    incomeView.text = it.setScale(2, RoundingMode.HALF_UP).toString()
                }
            }
            6 -> {
                titleView.text = "偶然所得计算结果"
                income?.let {
                    // Type 6 reuses the flat 20% dividend formula.
                    val tax = calculateDividendTax(it)
                    afterTaxView.text = it.subtract(tax).setScale(2, RoundingMode.HALF_UP).toString()
                    taxView.text = tax.setScale(2, RoundingMode.HALF_UP).toString()
                    incomeView.text = it.setScale(2, RoundingMode.HALF_UP).toString()
                }
            }
            7 -> {
                titleView.text = "个体经营计算结果"
                income?.let {
                    // deduction!! throws NullPointerException when type 7 is called with a
                    // non-null income but no deduction.
                    val tax = calculateBusinessTax(it, deduction!!)
                    afterTaxView.text = it.subtract(tax).setScale(2, RoundingMode.HALF_UP).toString()
                    taxView.text = tax.setScale(2, RoundingMode.HALF_UP).toString()
                    incomeView.text = it.setScale(2, RoundingMode.HALF_UP).toString()
                }
                if (layout != null) {
                    layout.visibility = View.VISIBLE
                    iconView?.setImageResource(R.mipmap.icon_gtshjy_details)
                }
            }
        }
    }
}
