/*
 * Keeps simple settings in a private SharedPreferences file. Java calls the @JvmStatic members and
 * Kotlin calls the top-level forwarders at the end. A missing key falls back to the default given
 * in each getter.
 */
package unnamed

import android.content.Context
import com.evravio.enterprise.qxcxx.app.MyApplication

/**
 * 键值存储（SharedPreferences）
 */
object KeyValueStore {
    private val prefs get() = MyApplication.context.getSharedPreferences("mmkv", Context.MODE_PRIVATE)

    @JvmStatic
    fun getMmkvString(key: String): String = prefs.getString(key, "") ?: ""

    @JvmStatic
    fun getMmkvInt(key: String): Int = prefs.getInt(key, 0)

    @JvmStatic
    fun getMmkvBoolean(key: String): Boolean = prefs.getBoolean(key, false)

    @JvmStatic
    fun setMmkv(key: String, value: Any) {
        val editor = prefs.edit()
        when (value) {
            is Int -> editor.putInt(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, value.toString())
        }
        // apply updates memory at once and writes to disk in the background.
        editor.apply()
    }
}

fun getMmkvString(key: String) = KeyValueStore.getMmkvString(key)

fun getMmkvInt(key: String) = KeyValueStore.getMmkvInt(key)

fun getMmkvBoolean(key: String) = KeyValueStore.getMmkvBoolean(key)

fun setMmkv(key: String, value: Any) = KeyValueStore.setMmkv(key, value)
