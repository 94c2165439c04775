/*
 * Common base for screens that inflates setContentLayout and then calls initData, so subclasses
 * can reach their views inside initData. While resumed it is registered on the default EventBus
 * and shows a ScheduleRemindDialog for each MemoWrap, so only the foreground screen reacts to a
 * reminder.
 */
package com.evravio.enterprise.qxcxx.base

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.evravio.enterprise.qxcxx.rc.bean.MemoWrap
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ScheduleRemindDialog
import unnamed.ScheduleStore
import unnamed.StatusBarStyler

abstract class BaseActivity : AppCompatActivity() {

    val mainHandler = Handler(Looper.getMainLooper())
    private val viewCache = HashMap<Int, View>()

    abstract fun setContentLayout(): Int

    abstract fun initData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(setContentLayout())
        initData()
    }

    /**
     * Memoizes lookups; a missing view is not cached and is looked up again next time. Call
     * clearFindViewByIdCache after replacing the content view.
     */
    open fun findCachedViewById(id: Int): View? =
        viewCache[id] ?: findViewById<View>(id)?.also { viewCache[id] = it }

    open fun clearFindViewByIdCache() {
        viewCache.clear()
    }

    /**
     * 顶部栏让出状态栏高度，并设置状态栏字体颜色（true 为深色）
     */
    fun initTopBar(view: View?, darkFont: Boolean) {
        StatusBarStyler.with(this).darkFont(darkFont).apply()
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        val height = if (id > 0) resources.getDimensionPixelSize(id) else 0
        // Adds the status bar height on top of the existing top padding, so a second call on the
        // same view doubles the offset. When the system dimension is not found, height is 0 and
        // only the font style changes.
        view?.setPadding(view.paddingLeft, view.paddingTop + height, view.paddingRight, view.paddingBottom)
    }

    override fun onResume() {
        super.onResume()
        EventBus.getDefault().register(this)
    }

    override fun onPause() {
        EventBus.getDefault().unregister(this)
        super.onPause()
    }

    /**
     * 日程提醒：前台页面弹出提醒框
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRemind(wrap: MemoWrap) {
        // An id the store does not know yields null, and no dialog is shown.
        ScheduleStore.INSTANCE.getScheduleById(wrap.schedule_id)?.let { ScheduleRemindDialog(this, it).show() }
    }
}
