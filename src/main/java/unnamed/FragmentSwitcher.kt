/*
 * Hides from and shows to in one transaction, adding to first when needed under the tag
 * position.toString(), so position 2 gives the tag "2". A null manager or target, or to being the
 * same as from, returns from with nothing done. commit applies the change later on the main
 * thread.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

object FragmentSwitcher {
    /**
     * 显示 to（未添加时先添加），隐藏 from，返回当前显示的 Fragment
     */
    fun switchContent(fm: FragmentManager?, from: Fragment?, to: Fragment?, containerId: Int, position: Int, addToBackStack: Boolean): Fragment? {
        if (fm == null || to == null || from === to) return from
        val transaction = fm.beginTransaction()
        if (from != null) transaction.hide(from)
        if (to.isAdded) transaction.show(to) else transaction.add(containerId, to, position.toString())
        if (addToBackStack) transaction.addToBackStack(null)
        transaction.commit()
        return to
    }
}
