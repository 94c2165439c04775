/*
 * Profile tab: each entry opens a screen through ActivityLauncher. The targets are
 * AboutUsActivity, FeedbackActivity, or WebAgreeActivity with a URL, a title and an Int type. Both
 * agreements pass type 0 and 备案查询 passes 2. The top bar is set up with darkFont true.
 */
package unnamed

import android.view.View
import com.evravio.enterprise.qxcxx.R
import com.evravio.enterprise.qxcxx.activity.AboutUsActivity
import com.evravio.enterprise.qxcxx.activity.FeedbackActivity
import com.evravio.enterprise.qxcxx.activity.WebAgreeActivity

/**
 * 我的页：关于我们、意见反馈、用户协议、隐私协议、备案查询
 */
class MineFragment : BaseFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_mine

    override fun initView() {
        initTopBar(requireView().findViewById(R.id.rl_top), true)
        requireView().findViewById<View>(R.id.tv_about).setOnClickListener {
            ActivityLauncher.internalStartActivity(requireContext(), AboutUsActivity::class.java)
        }
        requireView().findViewById<View>(R.id.tv_feedback).setOnClickListener {
            ActivityLauncher.internalStartActivity(requireContext(), FeedbackActivity::class.java)
        }
        requireView().findViewById<View>(R.id.tv_user_agreement).setOnClickListener {
            openWeb(AGREEMENT_USER, "用户协议", 0)
        }
        requireView().findViewById<View>(R.id.tv_privacy_agreement).setOnClickListener {
            openWeb(AGREEMENT_PRIVACY, "隐私协议", 0)
        }
        requireView().findViewById<View>(R.id.tv_beian).setOnClickListener {
            openWeb(BEIAN_URL, "备案查询", 2)
        }
    }

    private fun openWeb(url: String, title: String, type: Int) {
        // The URL and title go in through putString and the type through putInt, under the keys
        // AGREE_URL, AGREE_TITLE and AGREE_TYPE.
        ActivityLauncher.internalStartActivity(
            requireContext(), WebAgreeActivity::class.java,
            Pair(AGREE_URL, url), Pair(AGREE_TITLE, title), Pair(AGREE_TYPE, type)
        )
    }
}
