/*
 * Splash screen that checks agreement consent before continuing to MainActivity. initData starts
 * an asynchronous fetch of protocol URLs, and then either continues at once if consent was stored
 * earlier or shows the agreement dialog. The dialog's accept callback records consent and
 * initializes the SDKs before calling next(). next() plays the animation and posts toMainTask on
 * mainHandler, which opens the main screen three seconds later.
 */
package com.evravio.enterprise.qxcxx.activity

import android.view.KeyEvent
import android.view.View
import com.evravio.enterprise.qxcxx.R
import com.evravio.enterprise.qxcxx.app.MyApplication
import com.evravio.enterprise.qxcxx.base.BaseActivity
import com.evravio.enterprise.qxcxx.bean.AgreementResponse
import com.evravio.enterprise.qxcxx.bean.ApiResult
import kotlinx.android.synthetic.main.activity_splash.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.jetbrains.anko.startActivity
import unnamed.AgreementDialog
import unnamed.AppUtils
import unnamed.KeyValueStore
import unnamed.getProtocolList

class SplashActivity : BaseActivity() {

    private val toMainTask = Runnable { toMain() }

    private fun toMain() {
        startActivity<MainActivity>()
        // Finishing removes the splash from the back stack, so pressing back in MainActivity does
        // not return here.
        finish()
    }

    override fun setContentLayout(): Int = R.layout.activity_splash

    override fun initData() {
        getAgreementList()
        if (AppUtils.isAgree) {
            next()
        } else {
            showAgreeDialog()
        }
    }

    /**
     * 显示同意协议弹窗
     */
    private fun showAgreeDialog() {
        AgreementDialog(
            this,
            {
                // 同意并继续
                AppUtils.isAgree = true
                (MyApplication.instance as MyApplication).initSdk()
                // 继续执行初始化流程
                next()
            },
            {
                // 退出应用
                finish()
            },
            {
                // 打开隐私协议
                startActivity<WebAgreeActivity>("url" to "privacy_agreement",
                    "title" to "隐私协议", "type" to 1)
            },
            {
                // 打开用户协议
                startActivity<WebAgreeActivity>("url" to "user_agreement",
                    "title" to "用户协议", "type" to 1)
            }
        ).show()
    }

    /**
     * 下一步
     */
    private fun next() {
        iv_ani.visibility = View.VISIBLE
        iv_ani.playAnimation()
        // The 3000 ms delay gives the animation time to play before toMainTask switches screens.
        mainHandler.postDelayed(toMainTask, 3000)
    }

    private fun getAgreementList() {
        // The fetch is not awaited, so the consent check in initData runs straight away and the
        // dialog may appear before the URLs are stored.
        CoroutineScope(Dispatchers.Main).launch {
            // Any exception from the request is swallowed, so previously stored URLs stay in
            // place.
            try {
                val res: ApiResult<List<AgreementResponse>>? =
                    getProtocolList()
                if (res != null && res.code == 200) {
                    // Type 1 is saved under privacy_agreement and type 2 under user_agreement. A
                    // null URL is stored as an empty string, other types are ignored, and a later
                    // item of the same type overwrites an earlier one.
                    res.data?.forEach { item ->
                        if (item?.protocolType == 1) {
                            KeyValueStore.setMmkv("privacy_agreement",
                                item.protocolUrl ?: "")
                        }
                        if (item?.protocolType == 2) {
                            KeyValueStore.setMmkv("user_agreement",
                                item.protocolUrl ?: "")
                        }
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key is consumed by returning true, so the splash cannot be left with back,
        // while other keys go to super.
        return if (event!!.keyCode == KeyEvent.KEYCODE_BACK) {
            true
        } else super.onKeyDown(keyCode, event)
    }
}
