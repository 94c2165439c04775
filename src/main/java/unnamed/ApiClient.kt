/*
 * Sends POSTs through one shared OkHttpClient and returns the body text. post form-encodes each
 * value's toString() and postJson sends a JSON string. Both go through execute, which runs the
 * blocking call on Dispatchers.IO, so callers can suspend from the main thread.
 */
package unnamed

import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * 网络请求。系统属性 qxcxx.api.origin（如 http://127.0.0.1:8089）设置后，请求保留路径和参数，改发到该地址。
 */
object ApiClient {
    val gson = Gson()
    private val client = OkHttpClient()

    suspend fun post(url: String, params: Map<String, Any>): String {
        val body = FormBody.Builder()
        params.forEach { (key, value) -> body.add(key, value.toString()) }
        return execute(url, body.build())
    }

    suspend fun postJson(url: String, json: String): String =
        execute(url, json.toRequestBody("application/json; charset=utf-8".toMediaType()))

    fun toJson(any: Any): String = gson.toJson(any)

    private suspend fun execute(url: String, body: RequestBody): String = withContext(Dispatchers.IO) {
        // use closes the response after the body has been read.
        client.newCall(Request.Builder().url(target(url)).post(body).build()).execute().use { it.body?.string() ?: "" }
    }

    private fun target(url: String): String {
        val origin = System.getProperty("qxcxx.api.origin")
        if (origin.isNullOrEmpty()) return url
        val base = origin.toHttpUrl()
        // Only scheme, host and port are replaced; path and query stay. An origin without a port
        // takes the scheme's default, so an http origin gives port 80.
        return url.toHttpUrl().newBuilder().scheme(base.scheme).host(base.host).port(base.port).build().toString()
    }
}
