/*
 * Confirmation before leaving unsaved settings. onSure, overridden here, tells the listener if one
 * was set; with no listener, confirming does nothing more.
 */
package unnamed

import android.app.Activity
import com.evravio.enterprise.qxcxx.rc.dialog.ConfirmDialog

/**
 * 设置未保存时离开的确认，确定后调用监听
 */
class ReminderSettingDialog(activity: Activity) : ConfirmDialog(activity, "设置尚未保存，确定离开？") {

    private var listener: OnExitListener? = null

    fun setOnExitListener(listener: OnExitListener) {
        this.listener = listener
    }

    override fun onSure() {
        listener?.onExit()
    }

    interface OnExitListener {
        fun onExit()
    }
}
