/*
 * Holds the API host and paths and builds full URLs from them. It also offers two suspend calls
 * that POST JSON through ApiClient and parse the reply with Gson into ApiResult. Both calls catch
 * JsonSyntaxException and return null, so callers must treat null as a reply that could not be
 * read. Other exceptions, such as network errors from OkHttp, still propagate to the caller.
 */
package unnamed

import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.evravio.enterprise.qxcxx.app.MyApplication
import com.evravio.enterprise.qxcxx.bean.AgreementResponse
import com.evravio.enterprise.qxcxx.bean.ApiResult

//测试版
const val IS_DEBUG = false
//正式版
const val NEW_URL = 1
//测试版链接
const val debugUrl = "https://app-api.sampleco.example/"
//正式版链接
const val newUrl = "https://app-api.sampleco.example/"


/**
 * Only the value 1 selects a host; getUrl relies on it through NEW_URL.
 */
fun getHost(newOld: Int): String {
    lateinit var host: String
    when (newOld) {
        1 -> host = newUrl
    }
    return host
}

/**
 * Joins host and relative path, e.g. NEW_URL with FEEDBACK_URL gives newUrl followed by
 * "ntyyap/agmbrv/problem/feedback/save.json".
 */
fun getUrl(newOld: Int, endUrl: String): String = getHost(newOld) + endUrl
/**
 * Relative paths that getUrl appends to the host.
 */
const val AGREEMENT_LIST_URL = "ntyyap/agmbrv/protocol/config/getConfig.json"
const val FEEDBACK_URL = "ntyyap/agmbrv/problem/feedback/save.json"




const val APP_SOURCE = "qxc"
const val APP_THEME = "sampleco"

/**
 * The receiver is a non-null String, so callers must deal with null before calling. The result is
 * true when the length is above zero.
 */
fun String.isNotEmptyOrNull(): Boolean = this.length > 0

/**
 * Sends an empty body. Returns null when the response is not valid JSON for the expected shape.
 */
suspend fun getProtocolList(): ApiResult<List<AgreementResponse>>? {
    // The body is an empty string sent as application/json.
    val resData = ApiClient.postJson(
        getUrl(NEW_URL,AGREEMENT_LIST_URL),
        "")
    // The anonymous TypeToken subclass keeps the generic type at runtime, so Gson can build the
    // nested List<AgreementResponse>.
    val type = object : TypeToken<ApiResult<List<AgreementResponse>>>() {}.type
    var obj: ApiResult<List<AgreementResponse>>? = null
    try {
        obj = ApiClient.gson.fromJson<ApiResult<List<AgreementResponse>>>(resData, type)
    } catch (e: JsonSyntaxException) {
    }
    return obj
}



suspend fun postFeedBack(
    feedbackType: Int,
    content: String,
    phone: String): ApiResult<Any>? {
    // Nullable values are allowed here; all five entries become the JSON body.
    val params = mutableMapOf<String, Any?>()
    params["feedbackType"] = feedbackType
    params["content"] = content
    params["phone"] = phone
    params["deviceId"] = DeviceId.deviceId
    params["appVersion"] = AppUtils.getAppVersionName(MyApplication.context)
    // Gson writes the map as a single JSON object, and the map keys become its field names.
    val strParm = ApiClient.toJson(params)
    val resData = ApiClient.postJson(
        getUrl(NEW_URL, FEEDBACK_URL), strParm
    )
    val type = object : TypeToken<ApiResult<Any>>() {}.type
    var obj: ApiResult<Any>? = null
    try {
        obj = ApiClient.gson.fromJson<ApiResult<Any>>(resData, type)
    } catch (e: JsonSyntaxException) {
    }
    return obj
}
