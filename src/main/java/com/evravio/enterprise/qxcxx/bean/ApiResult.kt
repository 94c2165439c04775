/*
 * Response envelope with a code, an optional message and an optional payload of type T.
 */
package com.evravio.enterprise.qxcxx.bean

data class ApiResult<T>(val code: Int, val msg: String?, val data: T?)
