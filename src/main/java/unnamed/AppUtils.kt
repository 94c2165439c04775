/*
 * Shared helpers that convert dp to pixels and throttle view clicks. They also read the app's
 * version name and channel from package metadata, and read the current process name from
 * /proc/self/cmdline. Privacy-agreement consent is stored and read through the MMKV helpers under
 * the IS_AGREE key, and toasts are posted on the UI thread. The AppUtils object wraps several of
 * these as @JvmStatic members so Java code can call them without extension syntax.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.widget.Toast
import com.evravio.enterprise.qxcxx.app.MyApplication
import com.jakewharton.rxbinding.view.RxView
import com.umeng.analytics.AnalyticsConfig
import org.jetbrains.anko.runOnUiThread
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.util.concurrent.TimeUnit

const val AGREE_TITLE = "title"
const val AGREE_URL = "url"
const val IS_AGREE = "app_is_agree"
const val AGREEMENT_USER = "user_agreement"
const val AGREEMENT_PRIVACY = "privacy_agreement"
const val AGREEMENT_SDK_LIST = "sdk_list_agreement"
const val AGREEMENT_DETAILED_LIST = "detailed_list_agreement"
const val AGREE_TYPE = "type"
const val BEIAN_URL = "https://beian.miit.gov.cn/#/Integrated/recordQuery"

fun dp2px(dp: Int): Int {
    // Uses the system display metrics rather than a context's, and toInt truncates, so 3 dp at
    // density 2.75 gives 8.25 and then 8.
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), Resources.getSystem().displayMetrics).toInt()
}

/**
 * 点击事件，在 [windowDuration] 毫秒内只响应第一次点击
 */
fun View.extClick(windowDuration: Long = 2000, onClick: (() -> Unit)? = null) {
    // throttleFirst passes the first click and drops any further clicks until windowDuration
    // milliseconds have passed, so with the default 2000 ms a double tap runs onClick once.
    RxView.clicks(this).throttleFirst(windowDuration, TimeUnit.MILLISECONDS).subscribe { onClick?.invoke() }
}

/**
 * 获取当前应用版本
 * @return 应用版本名
 */
val Context.appVersionName: String?
    get() {
        // Starts as an empty string, so a blank package name or a failed lookup returns "" and
        // null comes back only when the package's versionName is null.
        var versionName: String? = ""
        val packageName = packageName
        if (packageName.isNullOrBlank().not()) {
            try {
                val packageManager = packageManager
                val packageInfo = packageManager.getPackageInfo(packageName, 0)
                versionName = packageInfo?.versionName
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
        }
        return versionName
    }


/**
 * 获取友盟渠道
 */
fun Context.getChannel(): String {
    var channel: String? = ""
    try {
        val pm = packageManager
        val applicationInfo = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
        channel = if (applicationInfo.metaData != null) {
            // A missing UMENG_CHANNEL key yields the text "null", because Kotlin's toString on a
            // null value returns that string.
            applicationInfo.metaData.get("UMENG_CHANNEL").toString()
        } else ""

    } catch (e: java.lang.Exception) {
        e.printStackTrace()
        // Any failure of the metadata lookup falls back to the channel that the analytics library
        // reports.
        channel = AnalyticsConfig.getChannel(this)
    }
    return channel ?: ""
}

fun getMainProcessName(): String? {
    var processName: String? = null
    try {
        val file = File("/proc/self/cmdline")
        val bufferedReader = BufferedReader(FileReader(file))
        // trim with it <= ' ' also strips the NUL padding that cmdline can carry; an empty file
        // makes readLine return null, the call throws, and the method returns null.
        processName = bufferedReader.use { it.readLine() }.trim { it <= ' ' }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return processName
}

/**
 * 是否同意隐私协议
 */
fun isAgree() =
    getMmkvBoolean(IS_AGREE)

/**
 * 设置是否同意隐私协议
 * @param isAgree 是否同意
 */
fun setAgree(isAgree: Boolean) {
    setMmkv(IS_AGREE, isAgree)
}

/**
 * 展示长Toast
 * @param strMsg msg
 */
fun Context.showLongToast(strMsg: String){
    // Posting to the UI thread lets background threads call this; the toast uses the application
    // context, not the receiver.
    this.runOnUiThread {
        Toast.makeText(
            MyApplication.context,
            strMsg,
            Toast.LENGTH_LONG
        ).show()
    }
}

/**
 * 展示短Toast
 * @param strMsg msg
 */
fun Context.showShortToast(strMsg: String) {
    this.runOnUiThread {
        Toast.makeText(
            MyApplication.context,
            strMsg,
            Toast.LENGTH_SHORT
        ).show()
    }
}

/**
 * Java-facing wrappers, so that Java callers read AppUtils.isAgree or call AppUtils.showShortToast
 * directly.
 */
object AppUtils {
    @JvmStatic
    var isAgree: Boolean
        get() = isAgree()
        set(value) = setAgree(value)

    @JvmStatic
    fun showShortToast(context: Context, msg: String) = context.showShortToast(msg)

    @JvmStatic
    fun isNotEmptyOrNull(s: String?) = s != null && s.isNotEmptyOrNull()

    @JvmStatic
    fun getAppVersionName(context: Context) = context.appVersionName ?: ""
}
