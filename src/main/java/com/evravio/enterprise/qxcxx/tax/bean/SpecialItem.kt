package com.evravio.enterprise.qxcxx.tax.bean

/**
 * 专项附加扣除项
 */
data class SpecialItem(val title: String, val account: Int, var isCheck: Boolean = false)
