/*
 * Base for fragments: it inflates getLayoutId without attaching the view, because the
 * FragmentManager adds it, then calls initView from onViewCreated so subclasses can use
 * requireView. initTopBar forwards to the host when that host is a BaseActivity and does nothing
 * under any other host.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.evravio.enterprise.qxcxx.base.BaseActivity

abstract class BaseFragment : Fragment() {

    abstract fun getLayoutId(): Int

    /**
     * 视图创建后调用
     */
    open fun initView() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    fun initTopBar(view: View?, darkFont: Boolean) {
        (activity as? BaseActivity)?.initTopBar(view, darkFont)
    }
}
