package com.evravio.enterprise.qxcxx.company.bean

/**
 * 股东高管列表的一行：itemType 0 高管（title 为职位），1 股东（title 为股东类型）
 */
data class CustomCompanyShareholder(
    val itemType: Int,
    val title: String?,
    val name: String?,
    val islegalperson: Int,
    val subcapital: String? = null,
    val currency: String? = null,
    val country: String? = null,
    val paidcapitaldate: String? = null
)
