/*
 * Starts an Activity with extras given as key–value pairs, choosing the Bundle put call that
 * matches each value's runtime type; for example Pair("type", 1) becomes putInt("type", 1). Types
 * not listed, such as Float, throw IllegalArgumentException naming the key and class, and nothing
 * is started.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import java.io.Serializable

object ActivityLauncher {
    /**
     * 以键值对为 extras 启动页面
     */
    fun internalStartActivity(ctx: Context, cls: Class<out Activity>, vararg pairs: Pair<String, Any?>) {
        val intent = Intent(ctx, cls)
        val extras = Bundle()
        pairs.forEach { (key, value) ->
            when (value) {
                null -> extras.putSerializable(key, null)
                is Int -> extras.putInt(key, value)
                is Long -> extras.putLong(key, value)
                is Boolean -> extras.putBoolean(key, value)
                is Double -> extras.putDouble(key, value)
                is String -> extras.putString(key, value)
                is Serializable -> extras.putSerializable(key, value)
                else -> throw IllegalArgumentException("extra $key: ${value.javaClass.name}")
            }
        }
        intent.putExtras(extras)
        // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a non-Activity
        // context such as the application.
        if (ctx !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ctx.startActivity(intent)
    }
}
