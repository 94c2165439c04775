/*
 * Wraps DataDTO, which carries a nullable currency code, flag icon and name.
 */
package com.evravio.enterprise.qxcxx.tax.bean

class Currency {
    data class DataDTO(val currency: String?, val flagIcon: String?, val currencyName: String?)
}
