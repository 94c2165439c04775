/*
 * Shows a web page in a WebView, either an agreement address cached under a fixed key or an
 * address passed in the launch extras. initData reads the extras, sets the WebView up with no
 * cache, cookies or history, then picks a path by type: fetch the protocol list, use the cached
 * address for a known key, or load the extra directly. The fetch stores the privacy and user
 * agreement addresses and then calls loadWebView, which reads the cache again for the current key.
 * onDestroy cancels any pending fetch before it destroys the WebView.
 */
package com.evravio.enterprise.qxcxx.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.evravio.enterprise.qxcxx.R
import com.evravio.enterprise.qxcxx.base.BaseActivity
import kotlinx.android.synthetic.main.activity_webview.*
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import unnamed.getMmkvString
import unnamed.getProtocolList
import unnamed.setMmkv

/**
 *  webview
 */
class WebAgreeActivity: BaseActivity() {

    private var mUrl: String?= null
    private var mInitTitle: String ?= null

    private var mType:Int = 0 //0 拉取协议列表后展示，1 优先使用缓存的协议地址，其他直接加载网址
    private var agreementJob: Job? = null

    override fun setContentLayout(): Int {
        return R.layout.activity_webview
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initData() {
        // Without extras the fields keep their defaults, so mType is 0 and the list is fetched,
        // while mUrl stays null.
        intent.extras?.let {
            mUrl = it.getString("url", "")
            mInitTitle = it.getString("title", "")
            mType = it.getInt("type", 0)
        }
        initTopBar(rl_top, false)

        val webSettings = webView.getSettings()
        webSettings.javaScriptEnabled = true
        webSettings.domStorageEnabled = true
        webSettings.databaseEnabled = true
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE



        // Each opening wipes the cache, form data, history and all cookies, so a page never reuses
        // state from an earlier visit.
        webView.clearCache(true) // 清除缓存
        webView.clearFormData(); // 清除表单数据
        webView.clearHistory(); // 清除历史记录
        val manager = CookieManager.getInstance()
        manager.removeAllCookies(null)
        manager.flush()

        //设置Web视图
        webSettings.setSupportZoom(true)         //是否可以缩放
        webSettings.setUseWideViewPort(true);    //将图片调整到合适的大小
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN) //支持内容重新布局
        webSettings.setDisplayZoomControls(true) //缩放控件
        webSettings.setDefaultFontSize(12)  //设置字体大小


        //js调试
        WebView.setWebContentsDebuggingEnabled(true)


        webView.webViewClient = object : WebViewClient(){
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
            }
        }
        webView.webChromeClient = object : WebChromeClient(){
            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                // A non-empty title extra wins over the page's own title; an empty string counts
                // as absent, because the extra defaults to "".
                tv_title!!.text = if (mInitTitle.isNullOrEmpty()) title else mInitTitle
            }
        }
        // For example, type 1 with "privacy_agreement" loads the cached address if there is one,
        // else it fetches the list; type 1 with any other string loads nothing here, and type 2
        // loads mUrl as given.
        when (mType) {
            0 -> {
                getAgreementList()
            }

            1->{
                when(mUrl){
                    //协议类型
                    "user_agreement", "detailed_list_agreement",
                    "privacy_agreement", "sdk_list_agreement" -> {
                        if (getMmkvString(mUrl!!).isNullOrEmpty()){
                            getAgreementList()
                        }else {
                            webView?.loadUrl(getMmkvString(mUrl!!))
                        }
                    }
                }
            }

            else -> {
                // A null mUrl loads nothing.
                mUrl?.let { webView?.loadUrl(it) }
            }
        }
        iv_back.setOnClickListener { finish() }
    }

    //退出本页的时候 执行逆向销毁清理工作
    override fun onDestroy() {
        // Cancel a pending list request and destroy the WebView before the activity's own teardown.
        agreementJob?.cancel()
        webView.destroy()
        super.onDestroy()
    }

    override fun onBackPressed() {
        // Back steps through the WebView's history first, and only closes the screen when no
        // earlier page is left.
        if (webView.canGoBack()) {
            webView.goBack() // goBack()表示返回webView的上一页面
        } else {
            super.onBackPressed()
        }
    }

    private fun loadWebView(){
        // The fallback address stays unless mUrl is one of the four keys and its cached value is
        // non-empty; the fetch writes only the privacy and user keys, so "sdk_list_agreement"
        // shows the fallback unless that key was cached before.
        var url: String? = "https://error/"
        when(mUrl){
            //协议类型
            "user_agreement", "detailed_list_agreement",
            "privacy_agreement", "sdk_list_agreement" -> {
                if (!getMmkvString(mUrl!!).isNullOrEmpty()){
                    url = getMmkvString(mUrl!!)
                }
            }
        }
        webView?.loadUrl(url)
    }

    //查询协议列表并缓存隐私协议、用户协议地址
    private fun getAgreementList() {
        // Runs on the main dispatcher because loadWebView touches the WebView, which must be used
        // on the UI thread. The scope is not tied to the activity, so onDestroy cancels the job.
        agreementJob = CoroutineScope(Dispatchers.Main).launch {

            try {
                val result = getProtocolList()
                // Only a 200 response with data updates the cache: type 1 goes to the privacy key,
                // type 2 to the user key, and other types are skipped. A null address is stored as
                // "", which loadWebView treats as missing; if two entries share a type, the later
                // one wins.
                if (result?.code == 200 && result.data != null){
                    for (it in result.data){
                        if (it != null && it.protocolType == 1){
                            setMmkv("privacy_agreement", it.protocolUrl ?: "" )
                        }
                        if (it != null && it.protocolType == 2){
                            setMmkv("user_agreement", it.protocolUrl ?: "" )
                        }
                    }
                }
                // Runs even when the response is not 200 or has no data, so whatever is cached is
                // shown, else the fallback address; a failed request does the same, unless the
                // screen was closed and the job cancelled.
                loadWebView()
            }catch (e: Exception){
                // Cancelling from onDestroy raises a CancellationException that lands here, and
                // isActive is then false, so the destroyed WebView is not touched.
                if (isActive) loadWebView()
            }
        }
    }
}
