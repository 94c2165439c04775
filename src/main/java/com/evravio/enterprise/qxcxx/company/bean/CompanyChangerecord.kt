/*
 * Change-record response; status defaults to -1, which the callers' status == 0 check treats as
 * failure.
 */
package com.evravio.enterprise.qxcxx.company.bean

/**
 * 企业信息变更记录
 */
data class CompanyChangerecord(val status: Int = -1, val result: List<Item>? = null) {
    data class Item(
        val changedate: String? = null,
        val changeitem: String? = null,
        val before: String? = null,
        val after: String? = null
    )
}
