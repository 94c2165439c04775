package com.evravio.enterprise.qxcxx.tax.bean

import java.io.Serializable

/**
 * 城市五险一金比例(%)，默认为北京
 */
data class CityBean(
    val id: Int = 8,
    val title: String = "北京",
    val personalPension: String = "8",
    val unitPension: String = "20",
    val personalTreatment: String = "2",
    val unitTreatment: String = "10",
    val personalUnemployment: String = "0.2",
    val unitUnemployment: String = "1",
    val personalInjury: String = "0",
    val unitInjury: String = "1",
    val personalFertility: String = "0",
    val unitFertility: String = "0.8",
    val personalProvidentFund: String = "12",
    val unitProvidentFund: String = "12"
) : Serializable
