/*
 * Search response; each item's creditno and name are passed on when a result is opened.
 */
package com.evravio.enterprise.qxcxx.company.bean

/**
 * 企业搜索结果，status 为 0 时成功
 */
data class CompanyList(val status: Int = -1, val result: List<Item>? = null) {
    data class Item(val creditno: String? = null, val name: String? = null, val legalperson: String? = null)
}
