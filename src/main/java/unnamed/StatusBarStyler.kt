/*
 * Created through with(activity), configured with darkFont and finished by apply(). Content is
 * laid out under a transparent status bar, and darkFont true adds SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
 * so icons and text are drawn dark.
 */
package unnamed

import android.app.Activity
import android.view.View

/**
 * 状态栏样式：透明状态栏，字体深色或浅色
 */
class StatusBarStyler private constructor(private val activity: Activity) {
    private var darkFont = false

    fun darkFont(dark: Boolean) = apply { darkFont = dark }

    fun apply() {
        val flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        activity.window.decorView.systemUiVisibility =
            if (darkFont) flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR else flags
        activity.window.statusBarColor = android.graphics.Color.TRANSPARENT
    }

    companion object {
        @JvmStatic
        fun with(activity: Activity) = StatusBarStyler(activity)
    }
}
