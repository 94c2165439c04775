/*
 * Holds a protocol type and URL; either may be null.
 */
package com.evravio.enterprise.qxcxx.bean

data class AgreementResponse(val protocolType: Int?, val protocolUrl: String?)
