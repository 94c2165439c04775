package com.evravio.enterprise.qxcxx.tax.bean

import java.io.Serializable

/**
 * 个税计算参数：城市、税前工资、专项附加扣除，及五险一金比例(%)
 */
data class TaxBean(
    val city: String,
    val salary: String,
    val add: Int,
    val personalPension: String,
    val unitPension: String,
    val personalTreatment: String,
    val unitTreatment: String,
    val personalUnemployment: String,
    val unitUnemployment: String,
    val personalInjury: String,
    val unitInjury: String,
    val personalFertility: String,
    val unitFertility: String,
    val personalProvidentFund: String,
    val unitProvidentFund: String
) : Serializable
