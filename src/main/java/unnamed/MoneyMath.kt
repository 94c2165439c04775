/*
 * Multiplies exactly with BigDecimal, then rounds half up: 0.2 × 12345.67 = 2469.134, which gives
 * 2469.13.
 */
package unnamed

import java.math.BigDecimal
import java.math.RoundingMode

object MoneyMath {

    /**
     * 金额乘以比例，保留2位小数(四舍五入)
     */
    fun multiplyByRate(rate: String, money: BigDecimal): BigDecimal =
        money.multiply(BigDecimal(rate)).setScale(2, RoundingMode.HALF_UP)
}
