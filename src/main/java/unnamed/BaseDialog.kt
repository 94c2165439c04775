/*
 * Base for dialogs: it sets the subclass layout, sizes the window to getWidthRatio of the screen
 * width and then calls initViews. A ratio of 0.8 on a 1080-pixel screen gives a window 864 pixels
 * wide, with the height wrapping its content.
 */
package unnamed

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.ViewGroup
import com.evravio.enterprise.qxcxx.R

abstract class BaseDialog(activity: Activity) : Dialog(activity, R.style.BaseDialogTheme) {

    abstract fun getWidthRatio(): Float

    abstract fun getLayoutId(): Int

    abstract fun initViews()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        window?.setLayout((context.resources.displayMetrics.widthPixels * getWidthRatio()).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        initViews()
    }
}
