/*
 * Detail response with the company fields under result.basic. Each level may be null, and status
 * defaults to -1, which callers treat as failure.
 */
package com.evravio.enterprise.qxcxx.company.bean

/**
 * 企业基本信息
 */
data class CompanyDetail(val status: Int = -1, val result: Result? = null) {
    data class Result(val basic: Basic? = null)

    data class Basic(
        val name: String? = null,
        val logo: String? = null,
        val legalperson: String? = null,
        val regcapital: String? = null,
        val establishdate: String? = null,
        val status: String? = null,
        val type: String? = null,
        val scope: String? = null
    )
}
