/*
 * Tax tab: one entry opens ShxzActivity, and seven entries open CalculateAct with an Int extra
 * "type" from 1 to 7. The safe calls skip any view missing from the layout.
 */
package unnamed

import android.content.Intent
import android.view.View
import com.evravio.enterprise.qxcxx.R
import com.evravio.enterprise.qxcxx.tax.activity.CalculateAct
import com.evravio.enterprise.qxcxx.tax.activity.ShxzActivity

/**
 * 个税页
 */
class TaxFragmet : BaseFragment() {

    override fun getLayoutId() = R.layout.fragment_tax

    override fun initView() {
        initTopBar(requireView().findViewById(R.id.rl_tax_home_top), true)
        requireView().findViewById<View>(R.id.tv_tax_shxz)?.extClick {
            startActivity(Intent(requireContext(), ShxzActivity::class.java))
        }
        // 类型1-7：年终奖、劳务报酬、稿酬所得、财产租赁、股息红利、偶然所得、个体经营
        listOf(R.id.tv_tax_nz, R.id.tv_tax_ld, R.id.tv_tax_gc, R.id.tv_tax_cw, R.id.tv_tax_gx, R.id.tv_tax_or, R.id.tv_tax_gt)
            .forEachIndexed { i, id ->
                requireView().findViewById<View>(id)?.extClick {
                    // The type is the index plus one, so tv_tax_nz at index 0 sends type 1 and
                    // tv_tax_gt at index 6 sends 7.
                    startActivity(Intent(requireContext(), CalculateAct::class.java).putExtra("type", i + 1))
                }
            }
    }
}
