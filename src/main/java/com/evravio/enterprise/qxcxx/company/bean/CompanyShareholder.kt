/*
 * Shareholder and executive response. Both lists, and each element in them, may be null, so code
 * that turns them into rows must skip null entries. status defaults to -1.
 */
package com.evravio.enterprise.qxcxx.company.bean

/**
 * 股东与高管
 */
data class CompanyShareholder(val status: Int = -1, val result: Result? = null) {
    data class Result(val executive: List<Executive?>? = null, val shareholder: List<Shareholder?>? = null)

    data class Executive(val name: String? = null, val position: String? = null, val islegalperson: Int? = null)

    data class Shareholder(
        val name: String? = null,
        val type: String? = null,
        val subcapital: String? = null,
        val currency: String? = null,
        val country: String? = null,
        val paidcapitaldate: String? = null
    )
}
