/*
 * Company search tab: each of the three entries opens SearchActivity with an Int extra "type" of
 * 1, 2 or 3, which ActivityLauncher stores through putInt. The top bar is set up with darkFont
 * false.
 */
package unnamed

import android.view.View
import com.evravio.enterprise.qxcxx.R
import com.evravio.enterprise.qxcxx.company.activity.SearchActivity

/**
 * 企业查询页：法人查询、企业信息变更、股东高管
 */
class CompanyFragment : BaseFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_company

    override fun initView() {
        initTopBar(requireView().findViewById(R.id.rl_top), false)
        requireView().findViewById<View>(R.id.ll_fr).setOnClickListener { openSearch(1) }
        requireView().findViewById<View>(R.id.ll_qyxxbg).setOnClickListener { openSearch(2) }
        requireView().findViewById<View>(R.id.ll_gdgg).setOnClickListener { openSearch(3) }
    }

    private fun openSearch(type: Int) {
        ActivityLauncher.internalStartActivity(requireContext(), SearchActivity::class.java, Pair("type", type))
    }
}
