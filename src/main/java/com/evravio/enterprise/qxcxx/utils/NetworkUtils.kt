/*
 * Answers whether the active network offers internet capability. It reads ConnectivityManager
 * through MyApplication.context, so callers need no Context.
 */
package com.evravio.enterprise.qxcxx.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.evravio.enterprise.qxcxx.app.MyApplication

object NetworkUtils {
    fun isInternetAvailable(): Boolean {
        val cm = MyApplication.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network, or no capabilities for it, the answer is false.
        val caps = cm.getNetworkCapabilities(cm.activeNetwork) ?: return false
        return caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}
