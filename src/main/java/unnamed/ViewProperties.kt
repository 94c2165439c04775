/*
 * Static wrapper around TextView.setTextColor, callable from Java as ViewProperties.setTextColor.
 */
package unnamed

import android.widget.TextView

object ViewProperties {
    @JvmStatic
    fun setTextColor(view: TextView, color: Int) = view.setTextColor(color)
}
