package com.evravio.enterprise.qxcxx.rc.bean

import java.io.Serializable

/**
 * 提醒：type 1 不提醒，2 正点，3-8 固定提前量（data 为分钟数），9 自定义（data 为数量，customType 1 分钟 2 小时 3 天）
 */
data class RemindBean(
    val type: Int,
    val data: Int,
    val customType: Int = 0,
    val position: Int = 0,
    val remindTime: String? = null
) : Serializable
