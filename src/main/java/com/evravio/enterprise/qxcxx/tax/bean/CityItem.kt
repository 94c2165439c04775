/*
 * Row data for the city list: id, title, pinyin, and an optional flag icon and name.
 */
package com.evravio.enterprise.qxcxx.tax.bean

data class CityItem(val id: Int, val title: String, val pinyin: String, val flagIcon: String?, val name: String?)
