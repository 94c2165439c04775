/*
 * Wraps four JisuAPI enterprise lookups as suspend functions. Each one builds a parameter map that
 * holds the app key, posts it with ApiClient.post, and parses the returned body into a bean with
 * ApiClient.gson. The functions share no state, because the caller passes the key in, while
 * getAccountData separately stores a key under "jisu_appkey" through setMmkv before it invokes its
 * callback.
 */
package unnamed

import com.evravio.enterprise.qxcxx.company.bean.CompanyChangerecord
import com.evravio.enterprise.qxcxx.company.bean.CompanyDetail
import com.evravio.enterprise.qxcxx.company.bean.CompanyList
import com.evravio.enterprise.qxcxx.company.bean.CompanyShareholder

// Stores the API app key, then runs the optional callback.
fun getAccountData(callback: (() -> Unit)? = null) {
    setMmkv("jisu_appkey", "YOUR_JISU_APPKEY")
    callback?.invoke()
}

const val searchUrl = "https://api.jisuapi.com/enterprise/search"

suspend fun getCompanyListApi(appKey: String, keyword: String, page: Int, pageSize: Int): CompanyList {
    // Mixing String and Int values makes this map's value type a common supertype rather than
    // String, so page 1 and pagesize 20, for example, go in as Ints.
    val params = mutableMapOf(
        "appkey" to appKey,
        "keyword" to keyword,
        "page" to page,
        "pagesize" to pageSize,
    )
    val result = ApiClient.post(searchUrl, params)
    // Gson fills CompanyList by matching JSON field names, and a body that is not valid JSON makes
    // fromJson throw JsonSyntaxException.
    return ApiClient.gson.fromJson(result, CompanyList::class.java)
}

const val queryUrl = "https://api.jisuapi.com/enterprise/query"

suspend fun queryCompanyDetailApi(appKey: String, creditNo: String): CompanyDetail {
    val params = mutableMapOf(
        "appkey" to appKey,
        "creditno" to creditNo
    )
    val result = ApiClient.post(queryUrl, params)
    return ApiClient.gson.fromJson(result, CompanyDetail::class.java)
}


const val changerecordUrl = "https://api.jisuapi.com/enterprise/changerecord"

suspend fun queryCompanyChangerecordApi(appKey: String, creditNo: String): CompanyChangerecord {
    val params = mutableMapOf(
        "appkey" to appKey,
        "creditno" to creditNo
    )
    val result = ApiClient.post(changerecordUrl, params)
    return ApiClient.gson.fromJson(result, CompanyChangerecord::class.java)
}

const val shareholderUrl = "https://api.jisuapi.com/enterprise/shareholder"

suspend fun queryCompanyShareholderApi(appKey: String, creditNo: String): CompanyShareholder {
    val params = mutableMapOf(
        "appkey" to appKey,
        "creditno" to creditNo
    )
    val result = ApiClient.post(shareholderUrl, params)
    return ApiClient.gson.fromJson(result, CompanyShareholder::class.java)
}
